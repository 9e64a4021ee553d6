/*
 * Feeds the emoji categories held in EmojiPicker into the paged grid picker. Each category's emoji
 * strings become its items and its icon resource becomes its icon, and each cell is rendered as a
 * TextView.
 */
package com.dradarix.horcrux.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
    public List<String> getDataInCategory(int position) {
        return EmojiPicker.Categories[position].emojis;
    }

    @Override
    public Drawable getCategoryIcon(int position) {
        if (position < 0 || position >= getCategoryCount()) {
            throw new IllegalArgumentException("Wrong category");
        }
        int resId = EmojiPicker.Categories[position].iconId;
        return AppCompatDrawableManager.get().getDrawable(getContext(), resId);
    }

    @Override
    public int getCategoryCount() {
        // With no categories defined, the picker has no pages at all.
        return EmojiPicker.Categories != null ? EmojiPicker.Categories.length : 0;
    }

    @Override
    protected View createItemView(ViewGroup parent, String data) {
        TextView textView = (TextView) getInflater().inflate(R.layout.view_emoji_grid_item, parent, false);
        // Null data marks a padding cell, which is left as an empty TextView.
        if (data != null) {
            textView.setText(EmojiMap.replaceCheatSheetEmojis(data));
            // The first pass replaces text through EmojiMap; this second pass reads that result
            // back from the view and runs it through CustomEmojiFilter, so the two calls must stay
            // in this order.
            textView.setText(CustomEmojiFilter.getInstance().filter(textView, textView.getText()));
        }
        return textView;
    }
}
