package com.dradarix.horcrux.ui.util;

/**
 * The name some screens use for {@link SimpleTextWatcher}.
 */
public class TextWatcherHelper extends SimpleTextWatcher {
}
