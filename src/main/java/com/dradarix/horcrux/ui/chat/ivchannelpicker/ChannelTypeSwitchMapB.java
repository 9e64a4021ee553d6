/*
 * Keeps two separate ordinal-to-case tables over Type, each numbered from 1 for its own switch.
 * The first numbers only NormalMembers and Channels, and the second numbers ten constants from 1
 * to 10. Both are sized from Type.values(), so left-out constants read 0.
 */
package com.dradarix.horcrux.ui.chat.ivchannelpicker;

@kotlin.Metadata
public final class ChannelTypeSwitchMapB {
    public static final int[] $SwitchMap$com$dradarix$horcrux$ui$chat$ivchannelpicker$Type = new int[Type.values().length];
    /**
     * Declared without an initializer and assigned in the static block, which runs once when the
     * class is first initialized.
     */
    public static final int[] $SwitchMap$com$dradarix$horcrux$ui$chat$ivchannelpicker$Type$;

    static {
        $SwitchMap$com$dradarix$horcrux$ui$chat$ivchannelpicker$Type[Type.NormalMembers.ordinal()] = 1;
        $SwitchMap$com$dradarix$horcrux$ui$chat$ivchannelpicker$Type[Type.Channels.ordinal()] = 2;
        // Built apart from the first table, so one constant can carry different numbers, for
        // example Channels is 2 there and 6 here.
        $SwitchMap$com$dradarix$horcrux$ui$chat$ivchannelpicker$Type$ = new int[Type.values().length];
        $SwitchMap$com$dradarix$horcrux$ui$chat$ivchannelpicker$Type$[Type.NormalMembers.ordinal()] = 1;
        $SwitchMap$com$dradarix$horcrux$ui$chat$ivchannelpicker$Type$[Type.Hubots.ordinal()] = 2;
        $SwitchMap$com$dradarix$horcrux$ui$chat$ivchannelpicker$Type$[Type.Visitors.ordinal()] = 3;
        $SwitchMap$com$dradarix$horcrux$ui$chat$ivchannelpicker$Type$[Type.InactiveMembers.ordinal()] = 4;
        $SwitchMap$com$dradarix$horcrux$ui$chat$ivchannelpicker$Type$[Type.Robots.ordinal()] = 5;
        $SwitchMap$com$dradarix$horcrux$ui$chat$ivchannelpicker$Type$[Type.Channels.ordinal()] = 6;
        $SwitchMap$com$dradarix$horcrux$ui$chat$ivchannelpicker$Type$[Type.JoinedChannels.ordinal()] = 7;
        $SwitchMap$com$dradarix$horcrux$ui$chat$ivchannelpicker$Type$[Type.JoinableChannels.ordinal()] = 8;
        $SwitchMap$com$dradarix$horcrux$ui$chat$ivchannelpicker$Type$[Type.InactiveChannels.ordinal()] = 9;
        $SwitchMap$com$dradarix$horcrux$ui$chat$ivchannelpicker$Type$[Type.SessionChannels.ordinal()] = 10;
    }
}
