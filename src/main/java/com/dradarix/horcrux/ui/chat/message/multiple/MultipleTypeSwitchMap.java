/*
 * Numbers the four MultipleType constants PIN, STAR, FORWARD and DELETE as cases 1 to 4, keyed by
 * ordinal, in one table that is filled once when the class initializes.
 */
package com.dradarix.horcrux.ui.chat.message.multiple;

import kotlin.Metadata;

@Metadata
public final class MultipleTypeSwitchMap {

  /**
   * Sized by values().length so every ordinal is a valid index, and any constant not listed below
   * keeps the default 0.
   */
  public static final int[] $SwitchMap$com$dradarix$horcrux$ui$chat$message$multiple$MultipleType = new int[MultipleType.values().length];

  static {
    $SwitchMap$com$dradarix$horcrux$ui$chat$message$multiple$MultipleType[MultipleType.PIN.ordinal()] = 1;
    $SwitchMap$com$dradarix$horcrux$ui$chat$message$multiple$MultipleType[MultipleType.STAR.ordinal()] = 2;
    $SwitchMap$com$dradarix$horcrux$ui$chat$message$multiple$MultipleType[MultipleType.FORWARD.ordinal()] = 3;
    $SwitchMap$com$dradarix$horcrux$ui$chat$message$multiple$MultipleType[MultipleType.DELETE.ordinal()] = 4;
  }

}
