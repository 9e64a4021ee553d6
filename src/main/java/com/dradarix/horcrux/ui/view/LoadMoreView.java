/*
 * Stacks a progress bar and an end-of-list text in the centre of a frame; setState shows at most
 * one of them.
 */
package com.dradarix.horcrux.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dradarix.horcrux.R;

/**
 * List footer of paged lists. State 0: idle (more may follow), 1: loading, 2: no more items.
 */
public class LoadMoreView extends FrameLayout {
    private final ProgressBar progressBar;
    private final TextView endText;
    private int state;

    public LoadMoreView(Context context) {
        super(context);
        progressBar = new ProgressBar(context);
        endText = new TextView(context);
        endText.setText(R.string.no_more);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(endText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setState(0);
    }

    public int getState() {
        return state;
    }

    /**
     * Any value other than 1 or 2, including 0, hides both children. The value is stored unchecked
     * and getState returns it.
     */
    public void setState(int state) {
        this.state = state;
        progressBar.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        endText.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
    }
}
