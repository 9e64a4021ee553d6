/*
 * Abstract picker that pairs a ViewPager of item pages with a TabLayout of category icons, a
 * per-category page indicator and a repeating delete button. A subclass supplies a
 * DataPickerAdapter; setDataPickerAdapter binds it to the pager and rebuilds the tabs. The pages
 * of all categories sit back to back in one pager, so the helper methods convert between a global
 * page position and a category plus a page within it. onPageSelected and onTabSelected keep tab,
 * pager and indicator in step through setCurrentCategory.
 */
package com.dradarix.horcrux.ui.datapicker;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.view.CategoryPageIndicatorView;
import util.log.Logger;

public abstract class DataPickerView extends RelativeLayout implements TabLayout.OnTabSelectedListener,
        ViewPager.OnPageChangeListener {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * -1 until the first category is selected; setCurrentCategory treats it as "always move the
     * pager".
     */
    private int currentCategory = -1;
    private int currentPagePosition = 0;
    private ImageButton deleteBtn;
    private DataPickerAdapter dataPickerAdapter;
    private CategoryPageIndicatorView indicatorView;
    private OnBackspaceListener onBackspaceListener;
    // single instance so the repeated backspace can be removed again
    private final Runnable backspaceRunnable = new Runnable() {
        @Override
        public void run() {
            doBackspace();
            // Reposts itself, so deletes repeat at the key repeat delay until the touch listener
            // removes it.
            deleteBtn.postDelayed(this, ViewConfiguration.getKeyRepeatDelay());
        }
    };

    public DataPickerView(Context context) {
        super(context);
    }

    public DataPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DataPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This and the two-argument constructor inflate the layout; the one-argument constructor
        // leaves the child views null unless a subclass chains to an inflating one.
        initView();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // A tab tap routes through setCurrentCategory, which moves the pager to that category's
        // first page.
        setCurrentCategory(tab.getPosition());
    }

    @Override
    public void onPageSelected(int position) {
        // The page position is stored first, so setCurrentCategory finds the page already inside
        // the category and does not move the pager again.
        setCurrentPagePosition(position);
        int category = getCategoryFromPagePosition(position);
        setCurrentCategory(category);

        //change indicator view
        int currentPage = getCurrentCategoryPagePosition(position);
        // The indicator shows the page within its category, not the global pager position.
        int categoryPageCount = getDataPickerAdapter().getCategoryPageCount(category);
        getIndicatorView().setCategoryPageId(categoryPageCount, currentPage);
    }

    protected TabLayout getTabLayout() {
        return tabLayout;
    }

    protected ViewPager getViewPager() {
        return viewPager;
    }

    protected int getCurrentCategory() {
        return currentCategory;
    }

    /**
     * Does nothing if the category is unchanged. The pager jumps only on the first selection or
     * when the current page belongs to another category, and then the indicator restarts at page
     * 0. The stored category changes only if a tab exists at that index.
     */
    protected void setCurrentCategory(int currentCategory) {
        int currentPagePosition = getCurrentPagePosition();

        if (currentCategory == this.currentCategory) {
            return;
        }

        if (-1 == this.currentCategory
                || getCategoryFromPagePosition(currentPagePosition) != currentCategory) {
            int newIndex = getPagePositionFromCategory(currentCategory);
            getViewPager().setCurrentItem(newIndex);

            getIndicatorView().setCategoryPageId(
                    getDataPickerAdapter().getCategoryPageCount(currentCategory), 0);
        }

        if (getTabLayout().getTabCount() > currentCategory) {
            TabLayout.Tab toSelectTab = getTabLayout().getTabAt(currentCategory);
            if (null != toSelectTab) {
                toSelectTab.select();
                this.currentCategory = currentCategory;
            }
        }
    }

    protected int getCurrentPagePosition() {
        return currentPagePosition;
    }

    protected void setCurrentPagePosition(int currentPagePosition) {
        this.currentPagePosition = currentPagePosition;
    }

    protected ImageButton getDeleteBtn() {
        return deleteBtn;
    }

    protected CategoryPageIndicatorView getIndicatorView() {
        return indicatorView;
    }

    protected OnBackspaceListener getOnBackspaceListener() {
        return onBackspaceListener;
    }

    /**
     * Inflates the shared picker layout into this view and looks up its children; every getter
     * below returns null until this has run.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(
                R.layout.view_emoji_picker, this);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // This view listens to its own pager so swipes update the tab and indicator.
        viewPager.addOnPageChangeListener(this);
        deleteBtn = (ImageButton) findViewById(R.id.btn_delete_kb);
        indicatorView = (CategoryPageIndicatorView) findViewById(R.id.category_page_indicator);
        initDeleteBtn();
    }

    private void initDeleteBtn() {
        // DOWN deletes once and queues repeating deletes after the key repeat timeout, and
        // lifting cancels them.
        deleteBtn.setOnTouchListener((view, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    doBackspace();
                    view.postDelayed(backspaceRunnable,
                            ViewConfiguration.getKeyRepeatTimeout());
                    return true;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                case MotionEvent.ACTION_UP:
                    view.removeCallbacks(backspaceRunnable);
                    return true;
                // Moves are consumed so the button keeps the gesture and the repeat stops only on
                // up, cancel or outside.
                case MotionEvent.ACTION_MOVE:
                    return true;
                // Other actions are left unhandled and the repeat keeps running.
                default:
                    return false;
            }
        });
    }

    /**
     * Does nothing without an adapter. Otherwise it rebuilds one icon tab per category and selects
     * category 0, which returns early if category 0 is already current.
     */
    private void initTabs() {
        DataPickerAdapter adapter = getDataPickerAdapter();
        if (null != adapter){
            //清除已有标签
            tabLayout.removeAllTabs();
            // Old tabs are removed first so replacing the adapter does not leave stale tabs.
            for (int i = 0; i < adapter.getCategoryCount(); i++) {
                TabLayout.Tab tab = tabLayout.newTab().setIcon(adapter.getCategoryIcon(i));
                tabLayout.addTab(tab);
            }
            // The listener is set after the tabs are added, so adding them does not call back into
            // setCurrentCategory.
            tabLayout.setOnTabSelectedListener(this);
            setCurrentCategory(0);
        }
    }

    final void doBackspace() {
        if (null != onBackspaceListener) {
            onBackspaceListener.onBackspace();
        }
    }

    /**
     * Listener for backspace button events
     */
    public interface OnBackspaceListener {
        void onBackspace();
    }

    /**
     * Sets the listener for backspace clicks on the keyboard
     *
     * @param onBackspaceListener the handler to act on a delete button click
     */
    public void setOnBackspaceListener(OnBackspaceListener onBackspaceListener) {
        this.onBackspaceListener = onBackspaceListener;
    }

    /**
     * Sums the page counts of the categories before the given one: with counts 3, 2 and 4,
     * category 2 starts at page 3 + 2 = 5.
     */
    protected int getPagePositionFromCategory(int category) {
        int pagePosition = 0;
        for (int i = 0; i < dataPickerAdapter.getCount() && i != category; i++) {
            pagePosition += dataPickerAdapter.getCategoryPageCount(i);
        }

        return pagePosition;
    }

    /**
     * Subtracts each category's page count until the position falls inside one: with counts 3, 2
     * and 4, page 4 becomes 1 after category 0, which is below 2, so it belongs to category 1.
     * Positions past the end give 0.
     */
    protected int getCategoryFromPagePosition(int pagePosition) {
        for (int i = 0; i < dataPickerAdapter.getCount(); i++) {
            if (pagePosition < dataPickerAdapter.getCategoryPageCount(i)) {
                return i;
            }
            pagePosition -= dataPickerAdapter.getCategoryPageCount(i);
        }
        return 0;
    }

    /**
     * Same walk as getCategoryFromPagePosition but returns the leftover offset: with counts 3, 2
     * and 4, page 4 is page 1 of its category; positions past the end give 0.
     */
    protected int getCurrentCategoryPagePosition(int pagePosition) {
        for (int i = 0; i < dataPickerAdapter.getCount(); i++) {
            if (pagePosition < dataPickerAdapter.getCategoryPageCount(i)) {
                return pagePosition;
            }
            pagePosition -= dataPickerAdapter.getCategoryPageCount(i);
        }
        return 0;
    }

    public void setDataPickerAdapter(DataPickerAdapter dataPickerAdapter) {

        this.dataPickerAdapter = dataPickerAdapter;
        // The pager is null when only the one-argument constructor ran, so binding is skipped
        // then.
        if (null != viewPager) {
            viewPager.setAdapter(dataPickerAdapter);
        }
        initTabs();
    }

    public DataPickerAdapter getDataPickerAdapter() {
        return dataPickerAdapter;
    }

    /**
     * Forwards to the current adapter, so it must be called after setDataPickerAdapter; otherwise
     * only a warning is logged and the listener is dropped.
     */
    public void setOnItemClickListener(DataPickerAdapter.OnItemClickListener listener) {
        DataPickerAdapter adapter = getDataPickerAdapter();
        if (null != adapter) {
            adapter.setOnItemClickListener(listener);
        } else {
            Log.println(Log.WARN, "emoji", "Can't set the OnEmojiClickListener to a null adapter");
        }
    }
}
