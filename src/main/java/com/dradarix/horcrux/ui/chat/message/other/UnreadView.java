/*
 * An AppCompatTextView subclass with no behavior of its own; the one-argument constructor passes
 * null attributes to the two-argument one.
 */
package com.dradarix.horcrux.ui.chat.message.other;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * The "unread messages" button of the chat screen, floating over the message list.
 */
public class UnreadView extends AppCompatTextView {

    public UnreadView(Context context) {
        this(context, null);
    }

    public UnreadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
