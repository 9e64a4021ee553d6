/*
 * Holds a lookup table from each Type constant's ordinal to a case number from 1 to 11. A switch
 * over Type can then branch on plain ints that do not depend on how the enum is ordered. The table
 * is sized from Type.values(), and any constant not listed keeps the int default 0.
 */
package com.dradarix.horcrux.ui.chat.ivchannelpicker;

@kotlin.Metadata
public final class ChannelTypeSwitchMapA {
    /**
     * Indexed by ordinal, so reading it with a constant's ordinal() gives that constant's case
     * number, for example Type.Channels gives 3.
     */
    public static final int[] $SwitchMap$com$dradarix$horcrux$ui$chat$ivchannelpicker$Type = new int[Type.values().length];

    static {
        $SwitchMap$com$dradarix$horcrux$ui$chat$ivchannelpicker$Type[Type.InactiveMembers.ordinal()] = 1;
        $SwitchMap$com$dradarix$horcrux$ui$chat$ivchannelpicker$Type[Type.NormalMembers.ordinal()] = 2;
        $SwitchMap$com$dradarix$horcrux$ui$chat$ivchannelpicker$Type[Type.Channels.ordinal()] = 3;
        $SwitchMap$com$dradarix$horcrux$ui$chat$ivchannelpicker$Type[Type.JoinedChannels.ordinal()] = 4;
        $SwitchMap$com$dradarix$horcrux$ui$chat$ivchannelpicker$Type[Type.JoinableChannels.ordinal()] = 5;
        $SwitchMap$com$dradarix$horcrux$ui$chat$ivchannelpicker$Type[Type.AllChannels.ordinal()] = 6;
        $SwitchMap$com$dradarix$horcrux$ui$chat$ivchannelpicker$Type[Type.SessionChannels.ordinal()] = 7;
        $SwitchMap$com$dradarix$horcrux$ui$chat$ivchannelpicker$Type[Type.Hubots.ordinal()] = 8;
        $SwitchMap$com$dradarix$horcrux$ui$chat$ivchannelpicker$Type[Type.Robots.ordinal()] = 9;
        $SwitchMap$com$dradarix$horcrux$ui$chat$ivchannelpicker$Type[Type.Visitors.ordinal()] = 10;
        $SwitchMap$com$dradarix$horcrux$ui$chat$ivchannelpicker$Type[Type.InactiveChannels.ordinal()] = 11;
    }
}
