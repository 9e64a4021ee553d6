/*
 * A grid layout manager whose vertical scrolling can be switched off; StickerAdapter turns it off
 * while a sticker preview is showing and back on when the preview is dismissed.
 */
package com.dradarix.horcrux.ui.datapicker;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

class StickerLayoutManager extends GridLayoutManager {

    private boolean canScrollVertically = true;

    StickerLayoutManager(Context context, int STICKER_COLUMN) {
        super(context, STICKER_COLUMN);
    }

    @Override
    public boolean canScrollVertically() {
        return canScrollVertically;
    }

    void setCanScrollVertically(boolean canScrollVertically) {
        this.canScrollVertically = canScrollVertically;
    }
}
