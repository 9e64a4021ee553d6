/*
 * Feeds the picker with emoji strings grouped by the categories in EmojiPicker.Categories. It uses
 * each category's icon for its tab and renders each emoji in an inflated TextView after
 * cheat-sheet replacement and the custom emoji filter.
 */
package com.dradarix.horcrux.ui.datapicker;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.AppCompatDrawableManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.filter.CustomEmojiFilter;
import com.dradarix.horcrux.ui.model.EmojiPicker;
import com.dradarix.horcrux.utility.EmojiMap;

import java.util.List;

public class EmojiPickerAdapter extends DataPickerAdapter<String> {

    public EmojiPickerAdapter(Context context) {
        super(context);
    }

    @Override
    public List<String> getDataInCategory(int categoryPosition) {
        return EmojiPicker.Categories[categoryPosition].emojis;
    }

    @Override
    public Drawable getCategoryIcon(int category) {
        // Indices outside the category table are rejected before the array is read.
        if (category < 0 || category >= getCategoryCount()) {
            throw new IllegalArgumentException("Wrong category");
        }

        final @DrawableRes int resId = EmojiPicker.Categories[category].iconId;
        return AppCompatDrawableManager.get().getDrawable(getContext(), resId);
    }

    @Override
    public int getCategoryCount() {
        // Reports zero categories when the table is null, so no tabs are built.
        return null != EmojiPicker.Categories ? EmojiPicker.Categories.length : 0;
    }

    @Override
    protected View createItemView(ViewGroup parent, String data) {
        TextView textView = (TextView) getInflater().inflate(
                R.layout.view_emoji_grid_item, parent, false);
        // A null item leaves the cell empty.
        if (null != data) {
            // Cheat-sheet codes are replaced first, and the filter then works on the text already
            // set on the view.
            textView.setText(EmojiMap.replaceCheatSheetEmojis(data));
            textView.setText(CustomEmojiFilter.getInstance().filter(textView, textView.getText()));
        }
        return textView;
    }

    @Override
    protected View createPopupView(String data) {
        // Returns null for every emoji, so this adapter builds no popup view.
        return null;
    }
}
