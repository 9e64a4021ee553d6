/*
 * Builds six ordinal-indexed tables for MessageCardShowingType, each giving MESSAGE_FLOW case 1
 * and the four page constants cases 2 to 5 in its own order, and any constant left unlisted reads
 * as 0. The tables come in pairs that hold the same numbering: the first two put STAR_PAGE second,
 * the middle two put FORWARD_PAGE then STAR_PAGE, and the last two put FORWARD_PAGE then PIN_PAGE.
 * All six are filled once, in the static block, when the class initializes.
 */
package com.dradarix.horcrux.ui.chat.message.vm;

@kotlin.Metadata
public final class MessageCardShowingTypeSwitchMapSet {

    /**
     * Only this table is allocated at its declaration; the other five are blank finals whose
     * arrays the static block creates, so each must be assigned there exactly once.
     */
    public static final int[] $SwitchMap$com$dradarix$horcrux$ui$chat$message$vm$NewBaseMsgViewModel$MessageCardShowingType = new int[NewBaseMsgViewModel.MessageCardShowingType.values().length];
    /**
     * Same numbering as the table above, but a separate array, so writing to one leaves the other
     * unchanged.
     */
    public static final int[] $SwitchMap$com$dradarix$horcrux$ui$chat$message$vm$NewBaseMsgViewModel$MessageCardShowingType$;
    /**
     * Starts the numbering with FORWARD_PAGE second and STAR_PAGE third, which the next field
     * repeats.
     */
    public static final int[] $SwitchMap$com$dradarix$horcrux$ui$chat$message$vm$NewBaseMsgViewModel$MessageCardShowingType$$;
    public static final int[] $SwitchMap$com$dradarix$horcrux$ui$chat$message$vm$NewBaseMsgViewModel$MessageCardShowingType$$$;
    /**
     * Starts the FORWARD_PAGE, PIN_PAGE, STAR_PAGE numbering that the last field repeats.
     */
    public static final int[] $SwitchMap$com$dradarix$horcrux$ui$chat$message$vm$NewBaseMsgViewModel$MessageCardShowingType$$$$;
    public static final int[] $SwitchMap$com$dradarix$horcrux$ui$chat$message$vm$NewBaseMsgViewModel$MessageCardShowingType$$$$$;

    static {
        // Each write stores the case number at the constant's ordinal, so whatever ordinal
        // STAR_PAGE has, the slot at that index receives 2.
        $SwitchMap$com$dradarix$horcrux$ui$chat$message$vm$NewBaseMsgViewModel$MessageCardShowingType[NewBaseMsgViewModel.MessageCardShowingType.MESSAGE_FLOW.ordinal()] = 1;
        $SwitchMap$com$dradarix$horcrux$ui$chat$message$vm$NewBaseMsgViewModel$MessageCardShowingType[NewBaseMsgViewModel.MessageCardShowingType.STAR_PAGE.ordinal()] = 2;
        $SwitchMap$com$dradarix$horcrux$ui$chat$message$vm$NewBaseMsgViewModel$MessageCardShowingType[NewBaseMsgViewModel.MessageCardShowingType.PIN_PAGE.ordinal()] = 3;
        $SwitchMap$com$dradarix$horcrux$ui$chat$message$vm$NewBaseMsgViewModel$MessageCardShowingType[NewBaseMsgViewModel.MessageCardShowingType.MENTION_PAGE.ordinal()] = 4;
        $SwitchMap$com$dradarix$horcrux$ui$chat$message$vm$NewBaseMsgViewModel$MessageCardShowingType[NewBaseMsgViewModel.MessageCardShowingType.FORWARD_PAGE.ordinal()] = 5;
        // Java rejects any store into this blank final before it is definitely assigned, so the
        // allocation has to come ahead of its entries.
        $SwitchMap$com$dradarix$horcrux$ui$chat$message$vm$NewBaseMsgViewModel$MessageCardShowingType$ = new int[NewBaseMsgViewModel.MessageCardShowingType.values().length];
        // Entries repeat the first table: MESSAGE_FLOW 1, STAR_PAGE 2, PIN_PAGE 3, MENTION_PAGE 4,
        // FORWARD_PAGE 5.
        $SwitchMap$com$dradarix$horcrux$ui$chat$message$vm$NewBaseMsgViewModel$MessageCardShowingType$[NewBaseMsgViewModel.MessageCardShowingType.MESSAGE_FLOW.ordinal()] = 1;
        $SwitchMap$com$dradarix$horcrux$ui$chat$message$vm$NewBaseMsgViewModel$MessageCardShowingType$[NewBaseMsgViewModel.MessageCardShowingType.STAR_PAGE.ordinal()] = 2;
        $SwitchMap$com$dradarix$horcrux$ui$chat$message$vm$NewBaseMsgViewModel$MessageCardShowingType$[NewBaseMsgViewModel.MessageCardShowingType.PIN_PAGE.ordinal()] = 3;
        $SwitchMap$com$dradarix$horcrux$ui$chat$message$vm$NewBaseMsgViewModel$MessageCardShowingType$[NewBaseMsgViewModel.MessageCardShowingType.MENTION_PAGE.ordinal()] = 4;
        $SwitchMap$com$dradarix$horcrux$ui$chat$message$vm$NewBaseMsgViewModel$MessageCardShowingType$[NewBaseMsgViewModel.MessageCardShowingType.FORWARD_PAGE.ordinal()] = 5;
        // The third table moves FORWARD_PAGE from 5 to 2, pushes STAR_PAGE to 3 and PIN_PAGE to 4,
        // and gives MENTION_PAGE 5.
        $SwitchMap$com$dradarix$horcrux$ui$chat$message$vm$NewBaseMsgViewModel$MessageCardShowingType$$ = new int[NewBaseMsgViewModel.MessageCardShowingType.values().length];
        $SwitchMap$com$dradarix$horcrux$ui$chat$message$vm$NewBaseMsgViewModel$MessageCardShowingType$$[NewBaseMsgViewModel.MessageCardShowingType.MESSAGE_FLOW.ordinal()] = 1;
        $SwitchMap$com$dradarix$horcrux$ui$chat$message$vm$NewBaseMsgViewModel$MessageCardShowingType$$[NewBaseMsgViewModel.MessageCardShowingType.FORWARD_PAGE.ordinal()] = 2;
        $SwitchMap$com$dradarix$horcrux$ui$chat$message$vm$NewBaseMsgViewModel$MessageCardShowingType$$[NewBaseMsgViewModel.MessageCardShowingType.STAR_PAGE.ordinal()] = 3;
        $SwitchMap$com$dradarix$horcrux$ui$chat$message$vm$NewBaseMsgViewModel$MessageCardShowingType$$[NewBaseMsgViewModel.MessageCardShowingType.PIN_PAGE.ordinal()] = 4;
        $SwitchMap$com$dradarix$horcrux$ui$chat$message$vm$NewBaseMsgViewModel$MessageCardShowingType$$[NewBaseMsgViewModel.MessageCardShowingType.MENTION_PAGE.ordinal()] = 5;
        // The fourth table copies the third slot for slot.
        $SwitchMap$com$dradarix$horcrux$ui$chat$message$vm$NewBaseMsgViewModel$MessageCardShowingType$$$ = new int[NewBaseMsgViewModel.MessageCardShowingType.values().length];
        $SwitchMap$com$dradarix$horcrux$ui$chat$message$vm$NewBaseMsgViewModel$MessageCardShowingType$$$[NewBaseMsgViewModel.MessageCardShowingType.MESSAGE_FLOW.ordinal()] = 1;
        $SwitchMap$com$dradarix$horcrux$ui$chat$message$vm$NewBaseMsgViewModel$MessageCardShowingType$$$[NewBaseMsgViewModel.MessageCardShowingType.FORWARD_PAGE.ordinal()] = 2;
        $SwitchMap$com$dradarix$horcrux$ui$chat$message$vm$NewBaseMsgViewModel$MessageCardShowingType$$$[NewBaseMsgViewModel.MessageCardShowingType.STAR_PAGE.ordinal()] = 3;
        $SwitchMap$com$dradarix$horcrux$ui$chat$message$vm$NewBaseMsgViewModel$MessageCardShowingType$$$[NewBaseMsgViewModel.MessageCardShowingType.PIN_PAGE.ordinal()] = 4;
        $SwitchMap$com$dradarix$horcrux$ui$chat$message$vm$NewBaseMsgViewModel$MessageCardShowingType$$$[NewBaseMsgViewModel.MessageCardShowingType.MENTION_PAGE.ordinal()] = 5;
        // The fifth table swaps PIN_PAGE and STAR_PAGE relative to the third, so PIN_PAGE is 3 and
        // STAR_PAGE is 4.
        $SwitchMap$com$dradarix$horcrux$ui$chat$message$vm$NewBaseMsgViewModel$MessageCardShowingType$$$$ = new int[NewBaseMsgViewModel.MessageCardShowingType.values().length];
        $SwitchMap$com$dradarix$horcrux$ui$chat$message$vm$NewBaseMsgViewModel$MessageCardShowingType$$$$[NewBaseMsgViewModel.MessageCardShowingType.MESSAGE_FLOW.ordinal()] = 1;
        $SwitchMap$com$dradarix$horcrux$ui$chat$message$vm$NewBaseMsgViewModel$MessageCardShowingType$$$$[NewBaseMsgViewModel.MessageCardShowingType.FORWARD_PAGE.ordinal()] = 2;
        $SwitchMap$com$dradarix$horcrux$ui$chat$message$vm$NewBaseMsgViewModel$MessageCardShowingType$$$$[NewBaseMsgViewModel.MessageCardShowingType.PIN_PAGE.ordinal()] = 3;
        $SwitchMap$com$dradarix$horcrux$ui$chat$message$vm$NewBaseMsgViewModel$MessageCardShowingType$$$$[NewBaseMsgViewModel.MessageCardShowingType.STAR_PAGE.ordinal()] = 4;
        $SwitchMap$com$dradarix$horcrux$ui$chat$message$vm$NewBaseMsgViewModel$MessageCardShowingType$$$$[NewBaseMsgViewModel.MessageCardShowingType.MENTION_PAGE.ordinal()] = 5;
        // The sixth table repeats the fifth, so looking up STAR_PAGE gives 2 in the first two
        // tables, 3 in the middle two and 4 in the last two, while MENTION_PAGE is 4 in the first
        // two and 5 in the rest.
        $SwitchMap$com$dradarix$horcrux$ui$chat$message$vm$NewBaseMsgViewModel$MessageCardShowingType$$$$$ = new int[NewBaseMsgViewModel.MessageCardShowingType.values().length];
        $SwitchMap$com$dradarix$horcrux$ui$chat$message$vm$NewBaseMsgViewModel$MessageCardShowingType$$$$$[NewBaseMsgViewModel.MessageCardShowingType.MESSAGE_FLOW.ordinal()] = 1;
        $SwitchMap$com$dradarix$horcrux$ui$chat$message$vm$NewBaseMsgViewModel$MessageCardShowingType$$$$$[NewBaseMsgViewModel.MessageCardShowingType.FORWARD_PAGE.ordinal()] = 2;
        $SwitchMap$com$dradarix$horcrux$ui$chat$message$vm$NewBaseMsgViewModel$MessageCardShowingType$$$$$[NewBaseMsgViewModel.MessageCardShowingType.PIN_PAGE.ordinal()] = 3;
        $SwitchMap$com$dradarix$horcrux$ui$chat$message$vm$NewBaseMsgViewModel$MessageCardShowingType$$$$$[NewBaseMsgViewModel.MessageCardShowingType.STAR_PAGE.ordinal()] = 4;
        $SwitchMap$com$dradarix$horcrux$ui$chat$message$vm$NewBaseMsgViewModel$MessageCardShowingType$$$$$[NewBaseMsgViewModel.MessageCardShowingType.MENTION_PAGE.ordinal()] = 5;
    }
}
