/*
 * Serves as the base for paged pickers. It combines a ViewPager whose pages are grouped into
 * categories, one tab per category, an indicator for the page within the current category, and a
 * delete key that repeats while held. Pages are numbered across all categories, and the helpers
 * convert a global page to a category and an offset by subtracting each category's page count in
 * turn. Tab taps and page swipes both pass through setCurrentCategory, which moves the pager only
 * when the current page lies outside the chosen category. A subclass installs its adapter with
 * setDataPickerAdapter, which binds the pager and rebuilds the tabs.
 */
package com.dradarix.horcrux.ui.view;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.adapter.DataPickerAdapter;
import util.log.Logger;

public abstract class DataPickerView extends RelativeLayout implements TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener {
  public interface OnBackspaceListener {
    void onBackspace();
  }

  private DataPickerAdapter dataPickerAdapter;

  private TabLayout tabLayout;
  private ViewPager viewPager;
  private ImageButton deleteBtn;
  private CategoryPageIndicatorView indicatorView;
  private OnBackspaceListener onBackspaceListener;

  /**
   * -1 means nothing is selected yet, which makes the first setCurrentCategory call jump the pager
   * to that category's first page.
   */
  private int currentCategory = -1;
  private int currentPagePosition = 0;

  // Shared instance so a pending repeat can be cancelled when the touch ends
  private final Runnable backspaceRunnable = new Runnable() {
    @Override
    public void run() {
      doBackspace();
      // The runnable reposts itself at the key repeat delay until removeCallbacks cancels it.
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

  /**
   * This and the two-argument constructor inflate the views; the one-argument constructor leaves
   * them null, so subclasses must chain to an inflating one.
   */
  public DataPickerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initView();
  }

  @Override
  public void onTabSelected(TabLayout.Tab tab) {
    setCurrentCategory(tab.getPosition());
  }

  @Override public void onTabUnselected(TabLayout.Tab tab) {
  }

  @Override public void onTabReselected(TabLayout.Tab tab) {
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public void onPageSelected(int position) {
    // The page is stored before the category changes, so setCurrentCategory sees the new page
    // inside its category and does not move the pager. With category page counts 3 and 2, a swipe
    // to page 3 gives category 1, offset 0, and indicator (2, 0).
    setCurrentPagePosition(position);
    int category = getCategoryFromPagePosition(position);
    setCurrentCategory(category);
    int pagePositionInCategory = getCurrentCategoryPagePosition(position);
    int categoryPageCount = getDataPickerAdapter().getCategoryPageCount(category);
    getIndicatorView().setCategoryPageId(categoryPageCount, pagePositionInCategory);
  }

  @Override public void onPageScrollStateChanged(int state) {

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

  protected void setCurrentCategory(int category) {
    final int currentPagePositionIndx = getCurrentPagePosition();
    // Reselecting the same category returns here without touching the pager, tabs or indicator.
    if(category == currentCategory) {
      return;
    }

    // With page counts 3 and 2, choosing category 1 from page 0 jumps to page 3 and resets the
    // indicator to (2, 0).
    if(-1 == currentCategory || getCategoryFromPagePosition(currentPagePositionIndx) != category) {
      int page = getPagePositionFromCategory(category);
      getViewPager().setCurrentItem(page);
      getIndicatorView().setCategoryPageId(getDataPickerAdapter().getCategoryPageCount(category), 0);
    }

    // currentCategory changes only when a matching tab exists. Otherwise the old value stays, even
    // if the pager already moved.
    if (getTabLayout().getTabCount() > category) {
      TabLayout.Tab tabToSelect = getTabLayout().getTabAt(category);
      if (tabToSelect != null) {
        tabToSelect.select();
        currentCategory = category;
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

  private void initView() {
    LayoutInflater.from(getContext()).inflate(R.layout.view_emoji_picker, this);

    tabLayout = (TabLayout) findViewById(R.id.tabs);
    viewPager = (ViewPager) findViewById(R.id.view_pager);
    // This view handles its own page changes, which keeps the tabs and indicator in step with
    // swipes.
    viewPager.addOnPageChangeListener(this);
    deleteBtn = (ImageButton) findViewById(R.id.btn_delete_kb);
    indicatorView = (CategoryPageIndicatorView) findViewById(R.id.category_page_indicator);

    initDeleteBtn();
  }

  private void initDeleteBtn() {
    deleteBtn.setOnTouchListener(new OnTouchListener() {
      @Override
      public boolean onTouch(final View view, MotionEvent motionEvent) {
        // A tap deletes once at once; while the finger is held, repeats start after the key
        // repeat timeout.
        final int action = motionEvent.getActionMasked();
        switch (action) {
          case MotionEvent.ACTION_DOWN:
            doBackspace();
            // The first repeat waits for the key repeat timeout, and later repeats follow
            // backspaceRunnable's shorter delay.
            view.postDelayed(backspaceRunnable, ViewConfiguration.getKeyRepeatTimeout());
            return true;

          case MotionEvent.ACTION_MOVE:
            return true;

          case MotionEvent.ACTION_UP:
          case MotionEvent.ACTION_CANCEL:
          case MotionEvent.ACTION_OUTSIDE:
            // The same runnable instance is removed, which cancels any pending repeat as soon as
            // the finger lifts or the gesture ends.
            view.removeCallbacks(backspaceRunnable);
            return true;
        }

        // Any other action is not consumed.
        return false;
      }
    });
  }

  private void initTabs() {
    DataPickerAdapter dataPickerAdapter = getDataPickerAdapter();
    if (dataPickerAdapter != null) {
      // Tabs are cleared first so that installing an adapter again does not duplicate them.
      tabLayout.removeAllTabs();
      for (int i = 0; i < dataPickerAdapter.getCategoryCount(); i++) {
        TabLayout.Tab tab = tabLayout.newTab().setIcon(dataPickerAdapter.getCategoryIcon(i));
        tabLayout.addTab(tab);
      }

      tabLayout.setOnTabSelectedListener(this);
      // Selecting category 0 here puts a freshly bound pager on its first page.
      setCurrentCategory(0);
    }
  }

  final void doBackspace() {
    if (onBackspaceListener != null) {
      onBackspaceListener.onBackspace();
    }
  }

  public void setOnBackspaceListener(OnBackspaceListener onBackspaceListener) {
    this.onBackspaceListener = onBackspaceListener;
  }

  protected int getPagePositionFromCategory(int category) {
    int pageCount = 0;
    // The page counts of the categories before the given one are summed. With counts 3, 2 and 4,
    // category 2 starts at page 5.
    for(int i = 0; i < dataPickerAdapter.getCount() && i != category ; i++) {
      pageCount += dataPickerAdapter.getCategoryPageCount(i);
    }

    return pageCount;
  }

  /**
   * The loop subtracts each category's page count until the page fits. With counts 3 and 2, page 4
   * becomes 1 after the first category, which puts it in category 1. A page past every category
   * returns 0.
   */
  protected int getCategoryFromPagePosition(int page)  {
    for(int i = 0; i< dataPickerAdapter.getCount(); i++) {
      if(page < dataPickerAdapter.getCategoryPageCount(i)) {
        return i;
      }
      else {
        page -= dataPickerAdapter.getCategoryPageCount(i);
      }
    }
    return 0;
  }

  /**
   * This is the same walk as getCategoryFromPagePosition, but it returns the leftover offset. With
   * counts 3 and 2, page 4 gives 1.
   */
  protected int getCurrentCategoryPagePosition(int page)  {
    for(int i = 0; i< dataPickerAdapter.getCount(); i++) {
      if(page < dataPickerAdapter.getCategoryPageCount(i)) {
        return page;
      }
      else {
        page -= dataPickerAdapter.getCategoryPageCount(i);
      }
    }
    return 0;
  }

  public void setDataPickerAdapter(DataPickerAdapter dataPickerAdapter) {
    this.dataPickerAdapter = dataPickerAdapter;
    // viewPager is null only when the one-argument constructor skipped initView.
    if (viewPager != null) {
      viewPager.setAdapter(this.dataPickerAdapter);
    }
    initTabs();
  }

  public DataPickerAdapter getDataPickerAdapter() { return dataPickerAdapter; }

  /**
   * The listener is stored on the adapter, so it must be set after setDataPickerAdapter. Otherwise
   * it is dropped with a warning.
   */
  public void setOnItemClickListener(DataPickerAdapter.OnItemClickListener listener) {
    DataPickerAdapter currentDataPickerAdapter = getDataPickerAdapter();
    if (currentDataPickerAdapter != null) {
      currentDataPickerAdapter.setOnItemClickListener(listener);
    } else {
      Log.println(Log.WARN, "emoji", "Can't set the OnEmojiClickListener to a null adapter");
    }
  }
}
