/*
 * Builds a horizontal row from two text views created in code, a title on the left and a value
 * aligned to the end, each given half the width by equal weights. The title comes from the
 * layout's android:text attribute. setContent, getContent and setOnClickItemListener act on the
 * value view and on the whole row.
 */
package com.dradarix.horcrux.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of a profile screen: its label (the layout's android:text) and, at its end, the current
 * value; a tap on the row goes to its item listener.
 */
public class BearyProfileNavigationView extends LinearLayout {
    private final TextView titleView;
    private final TextView contentView;

    public BearyProfileNavigationView(Context context) {
        this(context, null);
    }

    public BearyProfileNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(context);
        contentView = new TextView(context);
        contentView.setGravity(Gravity.END);
        if (attrs != null) {
            // A resource reference such as @string/x yields a non-zero id and is resolved; a
            // literal string yields 0 and is read raw instead, and that raw value is null if the
            // attribute is absent.
            int title = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "text", 0);
            if (title != 0) {
                titleView.setText(title);
            } else {
                titleView.setText(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text"));
            }
        }
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(contentView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public void setContent(CharSequence content) {
        contentView.setText(content);
    }

    public CharSequence getContent() {
        return contentView.getText();
    }

    public void setOnClickItemListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }
}
