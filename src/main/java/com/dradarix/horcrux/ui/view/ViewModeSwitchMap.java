/*
 * Holds a table from each StateViewMode ordinal to a small case number: 1 for ONLINE, 2 for LEAVE,
 * 3 for OFFLINE. The array is sized from values(), so any mode not listed keeps 0.
 */
package com.dradarix.horcrux.ui.view;

import kotlin.Metadata;

// Maps avatar state modes to switch case indices.
@Metadata
public final class ViewModeSwitchMap {

	public static final int[] $SwitchMap$com$dradarix$horcrux$ui$view$BearyAvatarImageView$StateViewMode = new int[BearyAvatarImageView.StateViewMode.values().length];

	static {
		$SwitchMap$com$dradarix$horcrux$ui$view$BearyAvatarImageView$StateViewMode[BearyAvatarImageView.StateViewMode.ONLINE.ordinal()] = 1;
		$SwitchMap$com$dradarix$horcrux$ui$view$BearyAvatarImageView$StateViewMode[BearyAvatarImageView.StateViewMode.LEAVE.ordinal()] = 2;
		$SwitchMap$com$dradarix$horcrux$ui$view$BearyAvatarImageView$StateViewMode[BearyAvatarImageView.StateViewMode.OFFLINE.ordinal()] = 3;
	}
}
