/*
 * Holds three independent ordinal-to-case tables over Type, each numbered from 1 for its own
 * switch. The first covers nine constants. The second covers only NormalMembers, Hubots, Visitors
 * and InactiveMembers. The third covers only Channels, JoinedChannels, JoinableChannels and
 * InactiveChannels. Each table is sized from Type.values(), so a constant absent from a table
 * reads 0 there.
 */
package com.dradarix.horcrux.ui.chat.ivchannelpicker;

@kotlin.Metadata
public final class ChannelTypeSwitchMapD {
    public static final int[] $SwitchMap$com$dradarix$horcrux$ui$chat$ivchannelpicker$Type = new int[Type.values().length];
    public static final int[] $SwitchMap$com$dradarix$horcrux$ui$chat$ivchannelpicker$Type$;
    /**
     * The two tables without initializers are assigned in the static block, which runs once before
     * any table can be read.
     */
    public static final int[] $SwitchMap$com$dradarix$horcrux$ui$chat$ivchannelpicker$Type$$;

    static {
        $SwitchMap$com$dradarix$horcrux$ui$chat$ivchannelpicker$Type[Type.NormalMembers.ordinal()] = 1;
        $SwitchMap$com$dradarix$horcrux$ui$chat$ivchannelpicker$Type[Type.Hubots.ordinal()] = 2;
        $SwitchMap$com$dradarix$horcrux$ui$chat$ivchannelpicker$Type[Type.Visitors.ordinal()] = 3;
        $SwitchMap$com$dradarix$horcrux$ui$chat$ivchannelpicker$Type[Type.InactiveMembers.ordinal()] = 4;
        $SwitchMap$com$dradarix$horcrux$ui$chat$ivchannelpicker$Type[Type.Channels.ordinal()] = 5;
        $SwitchMap$com$dradarix$horcrux$ui$chat$ivchannelpicker$Type[Type.JoinedChannels.ordinal()] = 6;
        $SwitchMap$com$dradarix$horcrux$ui$chat$ivchannelpicker$Type[Type.JoinableChannels.ordinal()] = 7;
        $SwitchMap$com$dradarix$horcrux$ui$chat$ivchannelpicker$Type[Type.InactiveChannels.ordinal()] = 8;
        $SwitchMap$com$dradarix$horcrux$ui$chat$ivchannelpicker$Type[Type.SessionChannels.ordinal()] = 9;
        // The second table repeats the first table's numbers 1 to 4 for the same constants but
        // stops there, so Channels reads 5 in the first table and 0 here.
        $SwitchMap$com$dradarix$horcrux$ui$chat$ivchannelpicker$Type$ = new int[Type.values().length];
        $SwitchMap$com$dradarix$horcrux$ui$chat$ivchannelpicker$Type$[Type.NormalMembers.ordinal()] = 1;
        $SwitchMap$com$dradarix$horcrux$ui$chat$ivchannelpicker$Type$[Type.Hubots.ordinal()] = 2;
        $SwitchMap$com$dradarix$horcrux$ui$chat$ivchannelpicker$Type$[Type.Visitors.ordinal()] = 3;
        $SwitchMap$com$dradarix$horcrux$ui$chat$ivchannelpicker$Type$[Type.InactiveMembers.ordinal()] = 4;
        // The third table restarts at 1, so Channels is 1 here but 5 in the first, and each switch
        // must read the table built for it.
        $SwitchMap$com$dradarix$horcrux$ui$chat$ivchannelpicker$Type$$ = new int[Type.values().length];
        $SwitchMap$com$dradarix$horcrux$ui$chat$ivchannelpicker$Type$$[Type.Channels.ordinal()] = 1;
        $SwitchMap$com$dradarix$horcrux$ui$chat$ivchannelpicker$Type$$[Type.JoinedChannels.ordinal()] = 2;
        $SwitchMap$com$dradarix$horcrux$ui$chat$ivchannelpicker$Type$$[Type.JoinableChannels.ordinal()] = 3;
        $SwitchMap$com$dradarix$horcrux$ui$chat$ivchannelpicker$Type$$[Type.InactiveChannels.ordinal()] = 4;
    }
}
