/*
 * Feeds the sticker packs in StickerPicker into the paged grid picker with a smaller 2-by-4 grid.
 * It loads each sticker image from its URL into a Fresco SimpleDraweeView.
 */
package com.dradarix.horcrux.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.AppCompatDrawableManager;
import android.view.View;
import android.view.ViewGroup;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.personal.model.Sticker;
import com.dradarix.horcrux.ui.model.StickerPicker;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class StickerPickerAdapter extends DataPickerAdapter<Sticker> {

    /**
     * These hide the base class's private constants; the overridden getters below are what make
     * the base paging use 8 cells per page.
     */
    private static final int GRID_ROW_COUNT = 2;
    private static final int GRID_COLUMN_COUNT = 4;
    private static final int GRID_SIZE = GRID_ROW_COUNT * GRID_COLUMN_COUNT;
    private static final int[] CATEGORY_ICON_IDS = {
            R.drawable.ic_sticker_kb,
            R.drawable.ic_gif_sticker_kb
    };

    public StickerPickerAdapter(Context context) {
        super(context);
    }

    @Override
    public int getGridRowCount() {
        return GRID_ROW_COUNT;
    }

    @Override
    public int getGridColumnCount() {
        return GRID_COLUMN_COUNT;
    }

    @Override
    public int getGridSize() {
        // Called from the base constructor while pages are built, and it works there because it
        // only returns a static constant; with 10 stickers a pack spans 2 pages, the second
        // holding 2 stickers and 6 blank cells.
        return GRID_SIZE;
    }

    @Override
    public int getCategoryCount() {
        return StickerPicker.packs != null ? StickerPicker.packs.size() : 0;
    }

    @Override
    public List<Sticker> getDataInCategory(int position) {
        return StickerPicker.packs.get(position).getStickers();
    }

    @Override
    public Drawable getCategoryIcon(int position) {
        // Icons come from a fixed two-entry array, so only positions 0 and 1 have an icon,
        // whatever the number of packs.
        if (position < 0 || position >= CATEGORY_ICON_IDS.length) {
            throw new IllegalArgumentException("Wrong category");
        }
        int resId = CATEGORY_ICON_IDS[position];
        return AppCompatDrawableManager.get().getDrawable(getContext(), resId);
    }

    @Override
    protected View createItemView(ViewGroup parent, Sticker data) {
        SimpleDraweeView stickerView = (SimpleDraweeView) getInflater().inflate(R.layout.view_sticker_grid_item, parent, false);
        // Null data marks a padding cell, which stays empty.
        if (data != null) {
            stickerView.setImageURI(Uri.parse(data.getUrl()));
        }
        return stickerView;
    }
}
