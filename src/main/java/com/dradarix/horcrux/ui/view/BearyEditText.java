/*
 * Edit text where inserted text can be marked as one unit, so a single backspace right after it
 * removes the whole run. Insertion replaces the current selection and moves the cursor to the end
 * of the new text. Backspace arrives by two routes, hardware keys through onKeyDown and
 * input-method key events through the wrapped input connection; both try deleteSpanBeforeCursor
 * first and fall back to normal handling when it deletes nothing.
 */
package com.dradarix.horcrux.ui.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import util.log.Logger;

public class BearyEditText extends AppCompatEditText {
    public BearyEditText(Context context) {
        super(context);
    }

    public BearyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BearyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection ic = super.onCreateInputConnection(outAttrs);
        // Wrapping the connection lets key events from the input method reach the atomic-delete
        // check.
        return new DeleteAwareInputConnection(ic, true);
    }

    public void insertText(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            Logger.e("Error inserting text: can't be empty.");
            return;
        }

        Editable editable = getEditableText();

        if (editable == null) {
            return;
        }

        int start = getSelectionStart();
        int end = getSelectionEnd();

        // A negative selection index means there is no cursor, and the method then only logs.
        if (start >= 0 && end >= 0) {
            // Selection can be reversed when dragged backwards; ordering it keeps replace given a
            // valid start and end.
            if (start > end) { // swap if necessary
                int _pos = start;
                start = end;
                end = _pos;
            }

            int countToInsert = text.length();

            editable.replace(start, end, text);
            // Places the cursor after the inserted text, for example selection 2..5 replaced by
            // "abcd" leaves the cursor at 6.
            setSelection(start + countToInsert);
            return;
        }

        Logger.e("Error inserting text: focus not in edit text.");
    }

    public void insertSpannableText(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            Logger.e("Error inserting text as whole: can't be empty.");
            return;
        }

        int countToInsert = text.length();
        SpannableString sText = new SpannableString(text);
        // The span covers exactly the inserted run, and the exclusive flags keep text typed later
        // at either edge outside it.
        sText.setSpan(new AtomicSpan(), 0, countToInsert,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        insertText(sText);
    }

    /**
     * Marker type only; its presence on a range is what makes deleteSpanBeforeCursor treat that
     * range as one unit.
     */
    private static class AtomicSpan {
    }

    private class DeleteAwareInputConnection extends InputConnectionWrapper {
        public DeleteAwareInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // Only the key-down of a delete with no selected range is intercepted; if a span was
            // removed the event is consumed, otherwise it goes on to the wrapped connection.
            return event.getKeyCode() == KeyEvent.KEYCODE_DEL
                    && event.getAction() == KeyEvent.ACTION_DOWN
                    && isSelectionCollapsed()
                    && deleteSpanBeforeCursor()
                    || super.sendKeyEvent(event);
        }
    }

    public boolean isSelectionCollapsed() {
        int start = getSelectionStart();
        int end = getSelectionEnd();
        // False also when there is no cursor at all.
        return start >= 0 && end >= 0 && start == end;
    }

    // if delete success, return true
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return event.getKeyCode() == KeyEvent.KEYCODE_DEL
                && isSelectionCollapsed()
                && deleteSpanBeforeCursor()
                || super.onKeyDown(keyCode, event);
    }

    /**
     * Deletes the first atomic span that ends exactly at the cursor, for example a span over 3..7
     * with the cursor at 7 removes 3..7 and returns true. Spans that merely contain or start at
     * the cursor are left alone, and the caller then does the normal backspace.
     */
    private boolean deleteSpanBeforeCursor() {
        int start = getSelectionStart();
        int end = getSelectionEnd();

        Editable e = getEditableText();

        if (e != null) {
            for (AtomicSpan span : e.getSpans(start, end, AtomicSpan.class)) {
                int localeEnd = e.getSpanEnd(span);

                if (localeEnd == start) {
                    e.delete(e.getSpanStart(span), localeEnd);
                    return true;
                }
            }
        }

        return false;
    }
}
