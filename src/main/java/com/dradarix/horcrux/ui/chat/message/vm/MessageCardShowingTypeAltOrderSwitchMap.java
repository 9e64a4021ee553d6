/*
 * Holds two tables that number five MessageCardShowingType constants by ordinal, each in its own
 * order, so a lookup yields a case number from 1 to 5, or 0 for any constant left unlisted. Both
 * tables are filled once, in the static block, when the class first initializes.
 */
package com.dradarix.horcrux.ui.chat.message.vm;

@kotlin.Metadata
public final class MessageCardShowingTypeAltOrderSwitchMap {

    /**
     * Case order here is MESSAGE_FLOW 1, FORWARD_PAGE 2, PIN_PAGE 3, STAR_PAGE 4, MENTION_PAGE 5.
     */
    public static final int[] $SwitchMap$com$dradarix$horcrux$ui$chat$message$vm$NewBaseMsgViewModel$MessageCardShowingType = new int[NewBaseMsgViewModel.MessageCardShowingType.values().length];
    /**
     * A blank final, so Java requires the static block to assign it exactly once, and it is
     * allocated there before any of its entries are written.
     */
    public static final int[] $SwitchMap$com$dradarix$horcrux$ui$chat$message$vm$NewBaseMsgViewModel$MessageCardShowingType$;

    static {
        $SwitchMap$com$dradarix$horcrux$ui$chat$message$vm$NewBaseMsgViewModel$MessageCardShowingType[NewBaseMsgViewModel.MessageCardShowingType.MESSAGE_FLOW.ordinal()] = 1;
        $SwitchMap$com$dradarix$horcrux$ui$chat$message$vm$NewBaseMsgViewModel$MessageCardShowingType[NewBaseMsgViewModel.MessageCardShowingType.FORWARD_PAGE.ordinal()] = 2;
        $SwitchMap$com$dradarix$horcrux$ui$chat$message$vm$NewBaseMsgViewModel$MessageCardShowingType[NewBaseMsgViewModel.MessageCardShowingType.PIN_PAGE.ordinal()] = 3;
        $SwitchMap$com$dradarix$horcrux$ui$chat$message$vm$NewBaseMsgViewModel$MessageCardShowingType[NewBaseMsgViewModel.MessageCardShowingType.STAR_PAGE.ordinal()] = 4;
        $SwitchMap$com$dradarix$horcrux$ui$chat$message$vm$NewBaseMsgViewModel$MessageCardShowingType[NewBaseMsgViewModel.MessageCardShowingType.MENTION_PAGE.ordinal()] = 5;
        $SwitchMap$com$dradarix$horcrux$ui$chat$message$vm$NewBaseMsgViewModel$MessageCardShowingType$ = new int[NewBaseMsgViewModel.MessageCardShowingType.values().length];
        // Differs from the first table from the second slot on: looking up FORWARD_PAGE yields 2
        // in the first table but 4 here, while PIN_PAGE moves from 3 to 2.
        $SwitchMap$com$dradarix$horcrux$ui$chat$message$vm$NewBaseMsgViewModel$MessageCardShowingType$[NewBaseMsgViewModel.MessageCardShowingType.MESSAGE_FLOW.ordinal()] = 1;
        $SwitchMap$com$dradarix$horcrux$ui$chat$message$vm$NewBaseMsgViewModel$MessageCardShowingType$[NewBaseMsgViewModel.MessageCardShowingType.PIN_PAGE.ordinal()] = 2;
        $SwitchMap$com$dradarix$horcrux$ui$chat$message$vm$NewBaseMsgViewModel$MessageCardShowingType$[NewBaseMsgViewModel.MessageCardShowingType.STAR_PAGE.ordinal()] = 3;
        $SwitchMap$com$dradarix$horcrux$ui$chat$message$vm$NewBaseMsgViewModel$MessageCardShowingType$[NewBaseMsgViewModel.MessageCardShowingType.FORWARD_PAGE.ordinal()] = 4;
        $SwitchMap$com$dradarix$horcrux$ui$chat$message$vm$NewBaseMsgViewModel$MessageCardShowingType$[NewBaseMsgViewModel.MessageCardShowingType.MENTION_PAGE.ordinal()] = 5;
    }
}
