/*
 * Maps each MultipleType ordinal to a case number (PIN 1, STAR 2, FORWARD 3, DELETE 4) so a switch
 * over MultipleType can branch on these ints.
 */
package com.dradarix.horcrux.ui.chat.message;

import com.dradarix.horcrux.ui.chat.message.multiple.MultipleType;

import kotlin.Metadata;

@Metadata
public final class MultipleTypeSwitchMap {
    /**
     * Sized from MultipleType.values(), so any constant not set in the static block reads 0.
     */
    public static final int[] $SwitchMap$com$dradarix$horcrux$ui$chat$message$multiple$MultipleType = new int[MultipleType.values().length];

    static {
        $SwitchMap$com$dradarix$horcrux$ui$chat$message$multiple$MultipleType[MultipleType.PIN.ordinal()] = 1;
        $SwitchMap$com$dradarix$horcrux$ui$chat$message$multiple$MultipleType[MultipleType.STAR.ordinal()] = 2;
        $SwitchMap$com$dradarix$horcrux$ui$chat$message$multiple$MultipleType[MultipleType.FORWARD.ordinal()] = 3;
        $SwitchMap$com$dradarix$horcrux$ui$chat$message$multiple$MultipleType[MultipleType.DELETE.ordinal()] = 4;
    }
}
