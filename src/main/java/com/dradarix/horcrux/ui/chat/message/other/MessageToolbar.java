/*
 * A Toolbar subclass that adds no behavior of its own; both constructors hand off to the framework
 * Toolbar, the one-argument one with null attributes.
 */
package com.dradarix.horcrux.ui.chat.message.other;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;

/**
 * The chat screen's toolbar; a tap on it scrolls the conversation (its click listener).
 */
public class MessageToolbar extends Toolbar {

    public MessageToolbar(Context context) {
        this(context, null);
    }

    public MessageToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
