/*
 * Splits categories of items into pages of a 3-by-7 grid and serves each page to a ViewPager as a
 * DataPickerGridLayout. Subclasses supply the categories, their items, and the item and popup
 * views. The constructor calls initDataPages at once, so these abstract methods run before any
 * subclass field initializer or constructor body. Pages of all categories sit in one flat list in
 * category order, and getCategoryPageCount reports how many belong to each. Long-pressing an item
 * shows a shared popup above it, releasing hides it, and a click forwards the item to the
 * registered listener.
 */
package com.dradarix.horcrux.ui.datapicker;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dradarix.horcrux.R;

import java.util.ArrayList;
import java.util.List;

public abstract class DataPickerAdapter<T> extends PagerAdapter {
    private static final int GRID_ROW_COUNT = 3;
    private static final int GRID_COLUMN_COUNT = 7;
    /**
     * 3 rows times 7 columns gives 21 cells per page.
     */
    private static final int GRID_SIZE = GRID_ROW_COUNT * GRID_COLUMN_COUNT;

    private LayoutInflater inflater;
    private Context context;
    private PopupWindow popupWindow;
    private OnItemClickListener onItemClickListener;

    /**
     * Flat list of pages across all categories; its size is the pager's page count.
     */
    private List<List<T>> dataPages;
    /**
     * Indexed by category: how many consecutive pages in dataPages belong to that category.
     */
    private int[] categoryPageCount;

    public DataPickerAdapter(Context context) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        initDataPages();
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    public Context getContext() {
        return context;
    }

    public int getGridRowCount() {
        return GRID_ROW_COUNT;
    }

    public int getGridColumnCount() {
        return GRID_COLUMN_COUNT;
    }

    public int getGridSize() {
        return GRID_SIZE;
    }

    @Override
    public int getCount() {
        return dataPages != null ? dataPages.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the grid view itself as the page key, so an identity check is
        // enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        List<T> data = dataPages.get(position);
        // parseDataToPages builds pages of at most getGridSize items, so this trim only cuts when
        // a subclass builds larger pages.
        if (data.size() > getGridSize()) {
            data = data.subList(0, getGridSize());
        }
        DataPickerGridLayout gridLayout = (DataPickerGridLayout) getInflater().inflate(R.layout.view_data_picker_grid, container, false);
        parseDataPickerGridLayout(gridLayout, data);
        container.addView(gridLayout);
        return gridLayout;
    }

    public abstract int getCategoryCount();

    public abstract List<T> getDataInCategory(int position);

    public abstract Drawable getCategoryIcon(int position);

    protected abstract View createItemView(ViewGroup parentView, T data);

    protected abstract View createPopupView(T data);

    protected void initDataPages() {
        int categoryCount = getCategoryCount();
        // Both structures are rebuilt from scratch, so calling this again replaces all earlier
        // pages.
        categoryPageCount = new int[categoryCount];
        dataPages = new ArrayList<>();
        for (int i = 0; i < categoryCount; i++) {
            List<T> data = getDataInCategory(i);
            int pages = parseDataToPages(data);
            categoryPageCount[i] = pages;
        }
    }

    protected int parseDataToPages(List<T> data) {
        int pageCount = 1;
        // A null or empty category still gets one empty page, so it keeps a pager slot and a count
        // of 1.
        if (data == null || data.size() == 0) {
            dataPages.add(new ArrayList<T>());
        } else {
            // Ceiling division: 45 items at 21 per page gives 45 / 21 = 2, plus 1 for the
            // remainder 3, so 3 pages holding 21, 21 and 3; 42 items give exactly 2.
            pageCount = ((data.size() % getGridSize() == 0) ? 0 : 1) + (data.size() / getGridSize());
            for (int i = 0; i < pageCount; i++) {
                List<T> dataOnePage = data.subList(i * getGridSize(), Math.min((i + 1) * getGridSize(), data.size()));
                List<T> pageData = new ArrayList<T>();
                // The subList view is copied into a new list, so each page holds its own items
                // rather than a view onto the category's list.
                pageData.addAll(dataOnePage);
                dataPages.add(pageData);
            }
        }
        return pageCount;
    }

    public int getCategoryPageCount(int category) {
        // A category outside the array returns 0 instead of throwing.
        return category >= 0 && category < categoryPageCount.length ? categoryPageCount[category] : 0;
    }

    protected void parseDataPickerGridLayout(DataPickerGridLayout gridLayout, final List<T> data) {
        // The cell count is this page's item count; the factory passes null for any position
        // outside the data, so createItemView must accept null.
        gridLayout.initialize(getGridRowCount(), getGridColumnCount(), data.size(),
                (parent, position) -> createItemView(parent, position >= 0 && position < data.size() ? data.get(position) : null));
        gridLayout.setOnItemLongPressListener((view, position) -> showPopupView(view, data.get(position)));
        gridLayout.setOnItemReleaseListener((view, position) -> hidePopupView());
        gridLayout.setOnItemClickListener((view, position) -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(data.get(position));
            }
        });
    }

    /**
     * Only one listener is held; setting null stops click forwarding.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private void showPopupView(View parentView, T data) {
        if (popupWindow == null) {
            // Created once, sized 1.5 times the height of the first long-pressed item in both
            // directions, and reused afterward; only its content is replaced on each show.
            popupWindow = new PopupWindow((int) (parentView.getHeight() * 1.5), (int) (parentView.getHeight() * 1.5));
            popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bg_feedback_input));
        }
        popupWindow.setContentView(createPopupView(data));
        // Center the popup above the item, clamped to the screen edges
        int xOffset = (parentView.getWidth() - popupWindow.getWidth()) / 2;
        // Left clamp: an item at x 10, width 60, with a popup width of 90 gives xOffset -15; since
        // 10 - 15 < 0, xOffset becomes -10, putting the popup's left edge at x 0.
        if (parentView.getX() + xOffset < 0) {
            xOffset = 0 - (int) parentView.getX();
        } else if (parentView.getX() + popupWindow.getWidth() + xOffset > getContext().getResources().getDisplayMetrics().widthPixels) {
            // Right clamp: xOffset is chosen so the popup's right edge lands exactly on the
            // display width.
            xOffset = (int) (getContext().getResources().getDisplayMetrics().widthPixels - parentView.getX() - popupWindow.getWidth());
        }
        // A vertical offset of minus the popup height minus the item height moves the popup from
        // below the item to just above its top edge.
        popupWindow.showAsDropDown(parentView, xOffset, -popupWindow.getHeight() - parentView.getHeight());
    }

    private void hidePopupView() {
        // Does nothing if no popup has been created yet, so a release before any long press is
        // harmless.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T data);
    }
}
