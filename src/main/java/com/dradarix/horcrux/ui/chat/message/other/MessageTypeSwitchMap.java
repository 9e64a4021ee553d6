/*
 * Maps MessageType ordinals to case 1 for TYPING and case 2 for CHANNEL_TYPING, and every other
 * constant keeps the array's default 0, so it matches neither case.
 */
package com.dradarix.horcrux.ui.chat.message.other;

import com.dradarix.horcrux.data.MessageType;

import kotlin.Metadata;

@Metadata
public final class MessageTypeSwitchMap {

  public static final int[] $SwitchMap$com$dradarix$horcrux$data$MessageType = new int[MessageType.values().length];

  static {
    $SwitchMap$com$dradarix$horcrux$data$MessageType[MessageType.TYPING.ordinal()] = 1;
    $SwitchMap$com$dradarix$horcrux$data$MessageType[MessageType.CHANNEL_TYPING.ordinal()] = 2;
  }

}
