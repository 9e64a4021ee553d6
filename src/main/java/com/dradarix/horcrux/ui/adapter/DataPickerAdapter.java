/*
 * Splits each category's items into fixed-size pages and serves each page to a ViewPager as a
 * grid. The constructor builds every page at once. It asks the subclass for the category count and
 * each category's items, and puts the pages of all categories into one flat list in category
 * order. A parallel array records how many pages each category took, so callers can map a page
 * index back to its category. When a page is shown, it is inflated as a GridLayout, filled with
 * item views made by the subclass, padded with blank cells, and wired to the shared click
 * listener.
 */
package com.dradarix.horcrux.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradarix.horcrux.R;

import java.util.ArrayList;
import java.util.List;

public abstract class DataPickerAdapter<T> extends PagerAdapter {
    private static final int GRID_ROW_COUNT = 3;
    private static final int GRID_COLUMN_COUNT = 7;
    private static final int GRID_SIZE = GRID_ROW_COUNT * GRID_COLUMN_COUNT;

    private Context context;
    private LayoutInflater inflater;
    /**
     * One entry per pager page across all categories; each page holds at most getGridSize() items.
     */
    private List<List<T>> dataPages;
    /**
     * Pages used by each category, indexed like getDataInCategory; summing the entries before
     * index i gives that category's first page in dataPages.
     */
    private int[] categoryPageCount;
    private OnItemClickListener onItemClickListener;

    public DataPickerAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // This runs inside the superclass constructor, so subclass overrides of getCategoryCount,
        // getDataInCategory and getGridSize are called before the subclass's own constructor body
        // runs.
        initDataPages();
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    public Context getContext() {
        return context;
    }

    public interface OnItemClickListener<T> {
        void onClick(T data);
    }

    public abstract List<T> getDataInCategory(int position);

    public abstract Drawable getCategoryIcon(int position);

    public abstract int getCategoryCount();

    protected abstract View createItemView(ViewGroup parent, T data);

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
        // instantiateItem returns the grid view itself as the page key, so an identity comparison
        // is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        List<T> data = dataPages.get(position);
        // Caps the page at one grid's worth of cells.
        if (data.size() > getGridSize()) {
            data = data.subList(0, getGridSize());
        }
        GridLayout gridLayout = (GridLayout) getInflater().inflate(R.layout.view_data_picker_grid, container, false);
        parseGridLayout(gridLayout, data);
        container.addView(gridLayout);
        return gridLayout;
    }

    protected void initDataPages() {
        int categoryCount = getCategoryCount();
        categoryPageCount = new int[categoryCount];
        dataPages = new ArrayList<>();
        for (int i = 0; i < categoryCount; i++) {
            categoryPageCount[i] = parseDataToPages(getDataInCategory(i));
        }
    }

    protected int parseDataToPages(List<T> data) {
        int pageCount;
        if (data == null || data.size() == 0) {
            // A null or empty category still gets one page with no items, which parseGridLayout
            // fills entirely with blank cells.
            dataPages.add(new ArrayList<T>());
            pageCount = 1;
        } else {
            // Ceiling division: with 21 cells and 45 items, 45 / 21 = 2 and 45 % 21 = 3, giving 3
            // pages of 21, 21 and 3 items.
            pageCount = data.size() / getGridSize() + (data.size() % getGridSize() == 0 ? 0 : 1);
            for (int pageIndex = 0; pageIndex < pageCount; pageIndex ++) {
                List<T> subList = data.subList(
                        pageIndex * getGridSize(),
                        Math.min((pageIndex + 1) * getGridSize(), data.size()));
                // Copies the range because subList is only a view onto the category's list.
                List<T> page = new ArrayList<>();
                page.addAll(subList);
                dataPages.add(page);
            }
        }
        return pageCount;
    }

    public int getCategoryPageCount(int position) {
        // Out-of-range positions yield 0 instead of throwing.
        return (position >= 0 && position < categoryPageCount.length) ? categoryPageCount[position] : 0;
    }

    protected void parseGridLayout(GridLayout gridLayout, List<T> items) {
        gridLayout.setColumnCount(getGridColumnCount());
        gridLayout.setRowCount(getGridRowCount());

        if (items != null) {
            for (T item : items) {
                View view = createItemView(gridLayout, item);
                view.setOnClickListener(v -> {
                    // The listener is read at click time, so a listener set after the pages were
                    // built still receives clicks; with none set, clicks do nothing.
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(item);
                    }
                });
                gridLayout.addView(view);
            }

            // Dummy views for perfect alignment
            for (int i = items.size(); i < getGridSize(); i ++) {
                // Blank cells get null data and no click handler; with the default 21-cell grid, a
                // 3-item page gets 18 of them.
                gridLayout.addView(createItemView(gridLayout, null));
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
