/*
 * Drives a self-reposting runnable over an ArrayDeque. addText starts the chain only when idle,
 * and each run shows the next text and posts itself again after 1.5 s. The run that finds the
 * queue empty clears the text, resets showing and calls the listener. Texts added while one is
 * showing wait their turn: three quick adds take 4.5 s before onEmpty.
 */
package com.dradarix.horcrux.ui.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.ArrayDeque;

/**
 * Shows queued texts one after another, each for a short while (who is typing); tells its
 * listener when the queue has run empty.
 */
public class QueueTextView extends AppCompatTextView {
    private static final long SHOW_MILLIS = 1500;

    private final ArrayDeque<String> queue = new ArrayDeque<>();
    private EmptyQueueListener emptyQueueListener;
    private boolean showing;

    private final Runnable showNext = new Runnable() {
        @Override
        public void run() {
            // ArrayDeque rejects null, so addText(null) throws and poll returns null only when the
            // queue is empty.
            String next = queue.poll();
            if (next == null) {
                showing = false;
                setText(null);
                if (emptyQueueListener != null) {
                    emptyQueueListener.onEmpty();
                }
                return;
            }
            setText(next);
            postDelayed(this, SHOW_MILLIS);
        }
    };

    public QueueTextView(Context context) {
        this(context, null);
    }

    public QueueTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addText(String text) {
        queue.add(text);
        if (!showing) {
            showing = true;
            showNext.run();
        }
    }

    public void setEmptyQueueListener(EmptyQueueListener listener) {
        this.emptyQueueListener = listener;
    }

    public interface EmptyQueueListener {
        void onEmpty();
    }
}
