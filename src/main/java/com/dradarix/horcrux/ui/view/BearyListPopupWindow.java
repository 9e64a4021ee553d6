/*
 * A PopupWindow showing a RecyclerView list above an anchor view, centered horizontally. show()
 * opens it at the given full height. resetView then shrinks it to fit the item count, capped by
 * maxShowItemCount and by that height, and dismisses it when there are no items. resetView only
 * resizes after an item height has been set with setItemViewHeight. An optional filter EditText
 * passes its text to a FilterDataListener after every change.
 */
package com.dradarix.horcrux.ui.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.util.TextWatcherHelper;
import com.dradarix.horcrux.utility.Config;

public class BearyListPopupWindow extends PopupWindow {

    private View anchorView;
    private int windowHeight, windowWidth;
    /**
     * Zero means the item height is unknown, and resetView then leaves the size unchanged.
     */
    private int itemViewHeight = 0;//item Height
    /**
     * Zero means no cap on the number of visible rows. The setter ignores values that are not
     * positive.
     */
    private int maxShowItemCount = 0;

    private RecyclerView.Adapter adapter;
    private EditText filterEditText;
    private FilterDataListener filterDataListener;


    public BearyListPopupWindow(Context context, RecyclerView.Adapter adapter, View anchorView,
                                int popupWindowHeight, int popupWindowWidth) {
        this.adapter = adapter;
        this.anchorView = anchorView;
        this.windowHeight = popupWindowHeight;
        this.windowWidth = popupWindowWidth;

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        final View contentView = layoutInflater.inflate(R.layout.view_list_popup_window, null);
        setContentView(contentView);

        initList();
    }

    private void initList() {
        RecyclerView atUserList = (RecyclerView) getContentView().findViewById(R.id.rv_popup_window_list);

        // The list's layout manager uses the application context rather than the constructor's
        // context.
        atUserList.setLayoutManager(new LinearLayoutManager(Config.getApplicationContext()));
        atUserList.setAdapter(adapter);
    }

    public void resetView(int itemCount) {
        if (itemCount == 0) {
            dismiss();
        } else if(itemViewHeight != 0){
            // Only the x offset is used here. The y offset is recomputed below from the new
            // height.
            final int[] BearyListPopupWindowXY = getXY();

            int popupWindowHeight;
            // Example: with an item height of 48 and a max of 5, 8 items give 240 and 3 items give
            // 144.
            if(maxShowItemCount > 0) {
                if(itemCount < maxShowItemCount){
                    popupWindowHeight = itemViewHeight * itemCount;
                }else {
                    popupWindowHeight = itemViewHeight * maxShowItemCount;
                }
            }else {
                popupWindowHeight = itemViewHeight * itemCount;
            }
            // The negative y offset moves the popup up by its own height plus the anchor's height,
            // so its bottom edge sits on the anchor's top. Example: a 144-high popup with a
            // 40-high anchor gives -184.
            if(popupWindowHeight < windowHeight) {
                update(anchorView,
                        BearyListPopupWindowXY[0],
                        -(popupWindowHeight + anchorView.getHeight()),
                        windowWidth,
                        popupWindowHeight);
            }else {
                // Taller content is clipped to windowHeight, and the list scrolls inside it.
                update(anchorView,
                        BearyListPopupWindowXY[0],
                        -(windowHeight + anchorView.getHeight()),
                        windowWidth,
                        windowHeight);
            }
        }
    }

    public void setFilterEditText(EditText editText, FilterDataListener temp) {
        filterDataListener = temp;
        filterEditText = editText;

        initFilterEditText();
    }

    private void initFilterEditText() {
        if (filterEditText != null) {
            filterEditText.addTextChangedListener(new TextWatcherHelper() {
                @Override
                public void afterTextChanged(Editable s) {
                    // The listener is read when the text changes, so setting it to null simply
                    // makes filter changes do nothing.
                    if (filterDataListener != null) {
                        filterDataListener.filter(s.toString());
                    }
                }
            });
        }
    }

    public void setItemViewHeight(Context context, int layoutId){
        // Inflates a throwaway item with no parent. measure(0,0) gives an unspecified spec, so the
        // result is the item's natural height.
        View tmpLayoutItem = LayoutInflater.from(context).inflate(layoutId, null);
        tmpLayoutItem.measure(0,0);
        itemViewHeight = tmpLayoutItem.getMeasuredHeight();
    }

    public void setItemViewHeight(int height){
        // Heights that are not positive are ignored, and the previous value is kept.
        if(height > 0){
            itemViewHeight = height;
        }
    }

    public void show() {
        // Opens at the full configured size. resetView later shrinks it to fit the items.
        setHeight(windowHeight);
        setWidth(windowWidth);
        final int[] BearyListPopupWindowXY = getXY();
        showAsDropDown(anchorView, BearyListPopupWindowXY[0], BearyListPopupWindowXY[1]);
    }

    private int[] getXY(){
        // Example: a 400-wide anchor and a 300-wide window give an x of 50, which centers the
        // popup over the anchor.
        return new int[]{(anchorView.getWidth() - windowWidth) / 2, -(windowHeight + anchorView.getHeight())};
    }

    public void setMaxShowItemCount(int maxShowItemCount) {
        if (maxShowItemCount > 0) {
            this.maxShowItemCount = maxShowItemCount;
        }
    }

    public interface FilterDataListener {
        void filter(String filterText);
    }
}
