/*
 * Turns typed text into tag chips inside an editable field. When a comma or space is typed after a
 * valid token, or the editor action fires, the token is replaced by a single comma carrying a
 * TagSpan that draws the tag as a colored box. A delete key pressed right after a chip first
 * highlights it; a second delete falls through and removes the one-character chip. getTags reads
 * the tags back from the spans, not from the raw text, which holds only commas in their place.
 */
package com.dradarix.horcrux.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;

import com.dradarix.horcrux.R;
import com.dradarix.nagini.utils.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

public class TagEditText extends AppCompatEditText implements TextView.OnEditorActionListener {

    /**
     * Decides whether a token may become a tag; every commit path calls it first.
     */
    public interface TagValidator {
        boolean isValid(String tag);
    }

    /**
     * Starts as a validator that accepts every non-empty token. Setting it to null stops all
     * commits.
     */
    @Nullable
    private TagValidator validator;
    private final MultiAutoCompleteTextView.CommaTokenizer tokenizer = new MultiAutoCompleteTextView.CommaTokenizer();

    /**
     * The chip highlighted by the first delete press, if any. At most one is highlighted, because
     * it is cleared before a new one is set.
     */
    @Nullable
    private TagSpan readyToDeleteSpan = null;

    public TagEditText(Context context) {
        this(context, null);
    }

    public TagEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public TagEditText(Context context, AttributeSet attrs,
                       int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.validator = TagEditText::alwaysValid;
        initListeners();
    }

    private void initListeners() {
        setOnEditorActionListener(this);
        setFilters(new InputFilter[]{
                (source, start, end, dest, dstart, dend) -> filterInput(source, start, end, dest, dstart, dend)
        });
    }

    /**
     * Runs for every text change, including deletions, where source is empty.
     */
    private CharSequence filterInput(
            CharSequence source, int start, int end,
            Spanned dest, int dstart, int dend) {
        if (source.length() == 1) {
            // Acts only on a single comma or space inserted without replacing a selection.
            // Returning an empty string drops the separator because commitToken has already
            // written a comma.
            if (dstart == dend
                    && (source.charAt(0) == ',' || source.charAt(0) == ' ')) {
                String currentToken = getCurrentToken();
                if (!TextUtils.isEmpty(currentToken)
                        && validator != null
                        && validator.isValid(currentToken)) {
                    commitToken();
                    return "";
                }
            }
        }

        // Any other edit cancels a pending chip deletion and keeps the input unchanged.
        clearReadyToDeleteSpan();
        return source;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Also handles action id 0, which hardware Enter produces. Key events other than
        // ACTION_DOWN are not consumed, so a key press commits only once.
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == 0) {
            if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                return false;
            }
            commitToken();
            KeyboardUtils.closeKeyBoard(getContext(), getWindowToken());
            return true;
        }

        return false;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        return new InputConnectionWrapper(super.onCreateInputConnection(outAttrs), false) {
            @Override
            public boolean sendKeyEvent(KeyEvent event) {
                // A delete whose cursor sits at the end of an unhighlighted chip is consumed and
                // only highlights the chip. If the chip is already highlighted, the key passes to
                // super and deletes it, and filterInput then clears the highlight.
                if (event.getKeyCode() == KeyEvent.KEYCODE_DEL
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    int selectionStart = getSelectionStart();
                    int selectionEnd = getSelectionEnd();
                    Editable text = getText();
                    for (TagSpan span : text.getSpans(selectionStart, selectionEnd, TagSpan.class)) {
                        if (text.getSpanEnd(span) == selectionStart && !span.isHighlighted()) {
                            clearReadyToDeleteSpan();
                            setReadyToDeleteSpan(span);
                            return true;
                        }
                    }
                }
                return super.sendKeyEvent(event);
            }
        };
    }

    private void clearReadyToDeleteSpan() {
        if (readyToDeleteSpan != null) {
            readyToDeleteSpan.setHighlighted(false);
            readyToDeleteSpan = null;
        }
    }

    private void setReadyToDeleteSpan(TagSpan span) {
        readyToDeleteSpan = span;
        readyToDeleteSpan.setHighlighted(true);
    }

    /**
     * The comma tokenizer scans back to the last comma and skips the spaces after it. For "a,bob"
     * with the cursor at 5 the token is "bob".
     */
    private String getCurrentToken() {
        Editable text = getText();
        int end = getSelectionEnd();
        int start = tokenizer.findTokenStart(text, end);
        return TextUtils.substring(text, start, end);
    }

    /**
     * With "a,bob" and the cursor at the end, the text becomes "a,," and the last comma carries a
     * TagSpan for "bob". EXCLUSIVE_EXCLUSIVE keeps text typed next to the chip out of the span.
     */
    public void commitToken() {
        Editable text = getText();
        int end = getSelectionEnd();
        int start = tokenizer.findTokenStart(text, end);
        String token = TextUtils.substring(text, start, end);
        String commaStr = String.valueOf(',');
        if (!TextUtils.isEmpty(token) && validator != null && validator.isValid(token)) {
            text.replace(start, end, commaStr);
            text.setSpan(new TagSpan(token), start, start + commaStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Returns an empty list when no chip has been committed.
     */
    public List<String> getTags() {
        Editable text = getText();
        TagSpan[] tagSpans = text.getSpans(0, text.length(), TagSpan.class);
        List<String> tags = new ArrayList<>();
        if (tagSpans != null) {
            for (TagSpan tagSpan : tagSpans) {
                tags.add(tagSpan.getTag());
            }
        }
        return tags;
    }

    public void setTagValidator(@Nullable TagValidator validator) {
        this.validator = validator;
    }

    private static boolean alwaysValid(String tag) {
        return true;
    }

    /**
     * An inner class, so its color lookups and redraw requests use the enclosing view.
     */
    class TagSpan extends ReplacementSpan {

        private boolean highlighted = false;
        private final String tag;
        /**
         * Set in getSize and read in draw, so draw relies on a measure having happened first.
         */
        private int width;

        public TagSpan(String tag) {
            this.tag = tag;
        }

        @Override
        public int getSize(
                @NonNull Paint paint,
                CharSequence text,
                int start, int end,
                @Nullable Paint.FontMetricsInt fontMetricsInt) {
            // The tag is padded with a space on each side. The 10 added to the result leaves a gap
            // after the drawn box.
            width = (int) paint.measureText(String.format(" %s ", tag));
            return width + 10;
        }

        @Override
        public void draw(
                @NonNull Canvas canvas,
                CharSequence text,
                int start, int end, float x, int top,
                int y, int bottom,
                @NonNull Paint paint) {
            int color = highlighted
                    ? R.color.green_dark
                    : R.color.green;
            paint.setColor(ContextCompat.getColor(getContext(), color));
            canvas.drawRect(x, top, x + width, bottom, paint);
            paint.setColor(ContextCompat.getColor(getContext(), R.color.white));
            String tagText = String.format(" %s ", tag);
            canvas.drawText(tagText, 0, tagText.length(), x, y, paint);
        }

        public String getTag() {
            return tag;
        }

        public void setHighlighted(boolean highlighted) {
            this.highlighted = highlighted;
            // Calls reach the enclosing TagEditText, which re-measures and redraws the chip in its
            // new color.
            requestLayout();
            invalidate();
        }

        public boolean isHighlighted() {
            return highlighted;
        }
    }
}
