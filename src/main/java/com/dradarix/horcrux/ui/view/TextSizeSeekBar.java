/*
 * Maps seek bar progress 0 to 6 onto text sizes 16 to 22 by an offset of 16, in both directions.
 * Users get one size per step, and the listener hears only changes made by touch.
 */
package com.dradarix.horcrux.ui.view;

import android.content.Context;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Seek bar over the message text sizes 16 to 22, one step per size.
 */
public class TextSizeSeekBar extends AppCompatSeekBar {
    private static final int MIN_SIZE = 16;
    private static final int MAX_SIZE = 22;

    private OnTextSizeChangeListener listener;

    public TextSizeSeekBar(Context context) {
        this(context, null);
    }

    public TextSizeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(MAX_SIZE - MIN_SIZE);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are reported, so when selectTextSize sets the progress from code
                // the listener is never called back.
                if (fromUser && listener != null) {
                    listener.onTextSizeChange(MIN_SIZE + progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void selectTextSize(int size) {
        // Clamps to the range first: 30 becomes 22 and progress 6, and 10 becomes 16 and progress
        // 0.
        setProgress(Math.max(MIN_SIZE, Math.min(MAX_SIZE, size)) - MIN_SIZE);
    }

    public void setOnTextSizeChangeListener(OnTextSizeChangeListener listener) {
        this.listener = listener;
    }

    public interface OnTextSizeChangeListener {
        void onTextSizeChange(int size);
    }
}
