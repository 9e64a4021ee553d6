/*
 * Keeps two ordinal-indexed tables for MessageCardShowingType, each giving its five listed
 * constants case numbers 1 to 5 in a distinct order, and any other constant reads as 0. The static
 * block allocates the second table and fills both once, at class initialization.
 */
package com.dradarix.horcrux.ui.chat.message.vm;

@kotlin.Metadata
public final class MessageCardShowingTypeOrderSwitchMap {

    public static final int[] $SwitchMap$com$dradarix$horcrux$ui$chat$message$vm$NewBaseMsgViewModel$MessageCardShowingType = new int[NewBaseMsgViewModel.MessageCardShowingType.values().length];
    /**
     * Left unassigned at its declaration, so the static block must give it exactly one array, and
     * must do so before any entry is stored in it.
     */
    public static final int[] $SwitchMap$com$dradarix$horcrux$ui$chat$message$vm$NewBaseMsgViewModel$MessageCardShowingType$;

    static {
        // Order is MESSAGE_FLOW 1, FORWARD_PAGE 2, PIN_PAGE 3, MENTION_PAGE 4, STAR_PAGE 5.
        $SwitchMap$com$dradarix$horcrux$ui$chat$message$vm$NewBaseMsgViewModel$MessageCardShowingType[NewBaseMsgViewModel.MessageCardShowingType.MESSAGE_FLOW.ordinal()] = 1;
        $SwitchMap$com$dradarix$horcrux$ui$chat$message$vm$NewBaseMsgViewModel$MessageCardShowingType[NewBaseMsgViewModel.MessageCardShowingType.FORWARD_PAGE.ordinal()] = 2;
        $SwitchMap$com$dradarix$horcrux$ui$chat$message$vm$NewBaseMsgViewModel$MessageCardShowingType[NewBaseMsgViewModel.MessageCardShowingType.PIN_PAGE.ordinal()] = 3;
        $SwitchMap$com$dradarix$horcrux$ui$chat$message$vm$NewBaseMsgViewModel$MessageCardShowingType[NewBaseMsgViewModel.MessageCardShowingType.MENTION_PAGE.ordinal()] = 4;
        $SwitchMap$com$dradarix$horcrux$ui$chat$message$vm$NewBaseMsgViewModel$MessageCardShowingType[NewBaseMsgViewModel.MessageCardShowingType.STAR_PAGE.ordinal()] = 5;
        $SwitchMap$com$dradarix$horcrux$ui$chat$message$vm$NewBaseMsgViewModel$MessageCardShowingType$ = new int[NewBaseMsgViewModel.MessageCardShowingType.values().length];
        // The two tables agree on the first three slots and swap the last two: STAR_PAGE yields 5
        // in the first table and 4 here, and MENTION_PAGE yields 4 there and 5 here.
        $SwitchMap$com$dradarix$horcrux$ui$chat$message$vm$NewBaseMsgViewModel$MessageCardShowingType$[NewBaseMsgViewModel.MessageCardShowingType.MESSAGE_FLOW.ordinal()] = 1;
        $SwitchMap$com$dradarix$horcrux$ui$chat$message$vm$NewBaseMsgViewModel$MessageCardShowingType$[NewBaseMsgViewModel.MessageCardShowingType.FORWARD_PAGE.ordinal()] = 2;
        $SwitchMap$com$dradarix$horcrux$ui$chat$message$vm$NewBaseMsgViewModel$MessageCardShowingType$[NewBaseMsgViewModel.MessageCardShowingType.PIN_PAGE.ordinal()] = 3;
        $SwitchMap$com$dradarix$horcrux$ui$chat$message$vm$NewBaseMsgViewModel$MessageCardShowingType$[NewBaseMsgViewModel.MessageCardShowingType.STAR_PAGE.ordinal()] = 4;
        $SwitchMap$com$dradarix$horcrux$ui$chat$message$vm$NewBaseMsgViewModel$MessageCardShowingType$[NewBaseMsgViewModel.MessageCardShowingType.MENTION_PAGE.ordinal()] = 5;
    }

}
