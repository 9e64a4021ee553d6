/*
 * A ProgressImageView that fits the whole picture inside its bounds, loads a URL through
 * DelegatingImageLoader, and routes both taps and long presses to one ImageClickListener.
 */
package com.dradarix.horcrux.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dradarix.horcrux.base.image.DelegatingImageLoader;

/**
 * Full-screen picture of the image previews; reports taps and long presses to its listener.
 */
public class HorcruxBigImageView extends ProgressImageView {

    public HorcruxBigImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void loadImage(String url) {
        DelegatingImageLoader.INSTANCE.loadImage(this, url);
    }

    /**
     * Overloads the platform setter by parameter type and installs two platform listeners that
     * forward to the given one; calling it again replaces both.
     */
    public void setOnClickListener(final ImageClickListener listener) {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
        setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The listener's result is passed back, so returning true consumes the long press
                // and no tap follows it.
                return listener.onLongClick();
            }
        });
    }

    public interface ImageClickListener {
        void onClick();

        boolean onLongClick();
    }
}
