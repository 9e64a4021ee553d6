/*
 * Maps Type ordinals for one switch that singles out Hubots (1) and NormalMembers (2), while every
 * other constant reads 0.
 */
package com.dradarix.horcrux.ui.chat.ivchannelpicker;

@kotlin.Metadata
public final class ChannelTypeSwitchMapC {
    public static final int[] $SwitchMap$com$dradarix$horcrux$ui$chat$ivchannelpicker$Type = new int[Type.values().length];

    static {
        $SwitchMap$com$dradarix$horcrux$ui$chat$ivchannelpicker$Type[Type.Hubots.ordinal()] = 1;
        $SwitchMap$com$dradarix$horcrux$ui$chat$ivchannelpicker$Type[Type.NormalMembers.ordinal()] = 2;
    }
}
