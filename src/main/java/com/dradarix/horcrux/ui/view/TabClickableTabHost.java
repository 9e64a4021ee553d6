/*
 * A TabHost that also reports when the tab that is already selected is selected again. It
 * overrides setCurrentTab to compare the requested index with the current one and notify the
 * listener on a match, then always passes the call on to TabHost.
 */
package com.dradarix.horcrux.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TabHost;

public class TabClickableTabHost extends TabHost {

    private OnTabClickedListener onTabClickedListener;

    public TabClickableTabHost(Context context) {
        super(context);
    }

    public TabClickableTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabClickableTabHost(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TabClickableTabHost(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setOnTabClickedListener(OnTabClickedListener listener) {
        onTabClickedListener = listener;
    }

    /**
     * The listener is called before super.setCurrentTab, so getCurrentTab still equals index
     * inside the callback. Switching to a different tab never notifies. With no listener set, the
     * check does nothing.
     */
    @Override
    public void setCurrentTab(int index) {
        if (index == getCurrentTab()) {
            if (onTabClickedListener != null) {
                onTabClickedListener.onTabClicked(getCurrentTab());
            }
        }
        super.setCurrentTab(index);
    }

    public interface OnTabClickedListener {
        void onTabClicked(int tabIndex);
    }
}
