/*
 * A plain View with no drawing or measuring of its own, built only from code.
 */
package com.dradarix.horcrux.ui.view;

import android.content.Context;
import android.view.View;

/**
 * Empty placeholder row of a list, for items that show nothing.
 */
public class DummyView extends View {

    public DummyView(Context context) {
        super(context);
    }
}
