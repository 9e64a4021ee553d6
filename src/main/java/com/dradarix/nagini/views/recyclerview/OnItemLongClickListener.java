/*
 * Callback receiving the long-pressed child view and its position.
 */
package com.dradarix.nagini.views.recyclerview;

import android.view.View;

public interface OnItemLongClickListener {
	void onItemLongClick(View childView, int position);
}
