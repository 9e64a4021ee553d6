/*
 * Feeds the picker with stickers from the packs in StickerPicker. It shows them eight at a time in
 * a 2 x 4 grid, loads each image from its resolved URL into a drawee view, and builds a larger
 * preview whose animations play on their own.
 */
package com.dradarix.horcrux.ui.datapicker;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.AppCompatDrawableManager;
import android.view.View;
import android.view.ViewGroup;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.personal.model.Sticker;
import com.dradarix.horcrux.ui.model.StickerPicker;
import com.dradarix.horcrux.utility.AppUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.List;

public class StickerPickerAdapter extends DataPickerAdapter<Sticker> {

    private static final int GRID_ROW_COUNT = 2;
    private static final int GRID_COLUMN_COUNT = 4;
    /**
     * Eight cells per page, the product of the row and column counts above.
     */
    private static final int GRID_SIZE = GRID_ROW_COUNT * GRID_COLUMN_COUNT;
    private static final int[] CATEGORY_ICON_IDS = {R.drawable.ic_sticker_kb, R.drawable.ic_gif_sticker_kb};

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
        return GRID_SIZE;
    }

    @Override
    public int getCategoryCount() {
        // Counts the loaded packs, or zero when there are none, so no tabs are built.
        return null != StickerPicker.packs ? StickerPicker.packs.size() : 0;
    }

    @Override
    public List<Sticker> getDataInCategory(int categoryPosition) {
        return StickerPicker.packs.get(categoryPosition).getStickers();
    }

    @Override
    public Drawable getCategoryIcon(int category) {
        // Icons come from the fixed two-entry table rather than from the packs, so any category
        // index other than 0 or 1 throws.
        if (category < 0 || category >= CATEGORY_ICON_IDS.length) {
            throw new IllegalArgumentException("Wrong category");
        }

        final @DrawableRes int resId = CATEGORY_ICON_IDS[category];
        return AppCompatDrawableManager.get().getDrawable(getContext(), resId);
    }

    @Override
    protected View createItemView(ViewGroup parent, Sticker data) {
        SimpleDraweeView stickerView = (SimpleDraweeView) getInflater().inflate(
                R.layout.view_sticker_grid_item, parent, false);
        // A null sticker leaves the cell without an image.
        if (null != data) {
            stickerView.setImageURI(Uri.parse(AppUtils.resolveUrl(data.getUrl())));
        }
        return stickerView;
    }

    @Override
    protected View createPopupView(Sticker data) {
        // Inflated without a parent, since the preview is placed by whoever shows it.
        SimpleDraweeView stickerView = (SimpleDraweeView) getInflater().inflate(
                R.layout.view_sticker_popup_preview, null);
        if (null != data) {
            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(AppUtils.resolveUrl(data.getUrl())))
                    .build();
            // A controller is built instead of a plain URI so animations start by themselves once
            // the image loads.
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setAutoPlayAnimations(true)
                    .build();
            stickerView.setController(controller);
        }
        return stickerView;
    }
}
