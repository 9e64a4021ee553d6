/*
 * Adds chainable switches and a pager link to the design library's bottom navigation.
 * enableAnimation toggles horizontal item translation, and enableShiftingMode chooses between a
 * label on the selected item only and labels on every item. setupWithViewPager pairs menu items
 * and pages by index.
 */
package com.dradarix.horcrux.ui.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MenuItem;

/**
 * Stands in for BottomNavigationViewEx (com.github.ittianyu, not served by Maven Central): the
 * design library's bottom navigation with switches for its item animation and shifting mode, and
 * a two-way link to a view pager.
 */
public class BottomNavigationViewEx extends BottomNavigationView {

    public BottomNavigationViewEx(Context context) {
        this(context, null);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomNavigationViewEx enableAnimation(boolean enable) {
        setItemHorizontalTranslationEnabled(enable);
        return this;
    }

    public BottomNavigationViewEx enableShiftingMode(boolean enable) {
        setLabelVisibilityMode(enable ? LabelVisibilityMode.LABEL_VISIBILITY_SELECTED : LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        return this;
    }

    /** Selecting an item shows its page; turning to a page selects its item. */
    public void setupWithViewPager(final ViewPager viewPager) {
        // Replaces any item-selected listener set earlier. The selected item's index in the menu
        // becomes the page, switched without a scroll animation: the third item shows page 2.
        setOnNavigationItemSelectedListener(new OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                for (int i = 0; i < getMenu().size(); i++) {
                    if (getMenu().getItem(i) == item) {
                        viewPager.setCurrentItem(i, false);
                        return true;
                    }
                }
                // An item not found in the menu is refused, so the view does not mark it selected.
                return false;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Pages beyond the menu's item count are ignored, so a pager with more pages than
                // items checks no item for them.
                if (position < getMenu().size()) {
                    getMenu().getItem(position).setChecked(true);
                }
            }
        });
    }
}
