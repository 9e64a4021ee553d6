/*
 * Callback receiving the tapped child view and its position.
 */
package com.dradarix.nagini.views.recyclerview;

import android.view.View;

public interface OnItemClickListener {
	void onItemClick(View childView, int position);
}
