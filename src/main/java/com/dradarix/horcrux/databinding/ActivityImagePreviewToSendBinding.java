/*
 * Connects the image preview screen's toolbar, page indicator, two tabs, back button and ViewPager
 * to one observable ImagePreviewPresenter. setViewModel places the presenter in observed slot 0.
 * Its property notifications come through onFieldChange, which turns each one into a dirty bit,
 * and requestRebind later runs executeBindings. That pass reads from the presenter only the values
 * whose masks match the dirty bits, then writes only the views in those groups. Values are read
 * during the pass, not when a change is reported, so several changes before one pass are applied
 * together.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.chat.imagepreview.ImagePreviewPagerAdapter;
import com.dradarix.horcrux.ui.chat.imagepreview.ImagePreviewPresenter;
import com.dradarix.horcrux.ui.view.InnerScrollableViewPager;

/**
 * Binds the image preview screen to an ImagePreviewPresenter. Bits: 0x1 is the whole model, 0x2 is
 * field 53 (title), 0x4 is field 9 (compressed), 0x8 is field 42 (currentSelected), and 0x10 is a
 * full rebind.
 */
public class ActivityImagePreviewToSendBinding extends ViewDataBinding {

    private  static final IncludedLayouts sIncludes = null;

    private  static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The app bar and the footer are looked up by id only, at slots 7 and 8. Their tags are
        // left as they are.
        sViewsWithIds.put(R.id.appbar_layout, 7);
        sViewsWithIds.put(R.id.footer, 8);
    }

    public final AppBarLayout appBarLayout;

    public final TextView backButton;

    public final RelativeLayout footer;

    private final RelativeLayout rootLayout;

    public final TextView firstTab;

    public final TextView secondTab;

    public final TextView pageIndicator;

    public final Toolbar toolbar;

    public final InnerScrollableViewPager viewPager;

    @Nullable
    private ImagePreviewPresenter viewModel;

    /**
     * -1 sets every bit, so until the first pass clears it, hasPendingBindings reports true and
     * every mask in executeBindings matches.
     */
    private long mDirtyFlags = -1L;

    public ActivityImagePreviewToSendBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed slots, and only slot 0, the presenter, is ever
        // registered.
        super(bindingComponent, root, 1);
        // Nine slots in all: slots 0 to 6 come from tagged views in the layout, and slots 7 and 8
        // come from the id map above.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.appBarLayout = (AppBarLayout) bindings[7];
        this.backButton = (TextView) bindings[5];
        this.backButton.setTag(null);
        this.footer = (RelativeLayout) bindings[8];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.firstTab = (TextView) bindings[3];
        this.firstTab.setTag(null);
        this.secondTab = (TextView) bindings[4];
        this.secondTab.setTag(null);
        this.pageIndicator = (TextView) bindings[2];
        this.pageIndicator.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.toolbar.setTag(null);
        this.viewPager = (InnerScrollableViewPager) bindings[6];
        this.viewPager.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // A full rebind. Every mask below includes 0x10, so all the groups run.
            mDirtyFlags = 0x10L;
        }
        // requestRebind schedules executeBindings instead of running it at once, so repeated
        // invalidations before the pass cost one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id is left untouched and answered with false, so the caller can tell this
        // layout has no such variable.
        if (BR.viewModel == variableId) {
            setViewModel((ImagePreviewPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ImagePreviewPresenter viewModel) {
        // Swaps the object observed in slot 0. The previous presenter's notifications stop
        // reaching this binding, and a null presenter leaves the slot unobserved.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x1 lies in every mask, so a new presenter rewrites all views. For example, 0x1 &
            // 0x13 = 0x1, which is non-zero.
            mDirtyFlags |= 0x1L;
        }
        // Reports to observers of this binding that its viewModel variable changed.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable

    public ImagePreviewPresenter getViewModel() {

        return viewModel;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered slot. Any other slot falls through to false, which
                // asks for no rebind.
                return onChangeViewModel((ImagePreviewPresenter) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(ImagePreviewPresenter ViewModel, int fieldId) {
        // Each field id sets only its own bit, so a title change (0x2) re-runs only the 0x13 group
        // and does not recreate the listeners or the adapter.
        if (fieldId == BR._all) {
            synchronized (this) {
                    // BR._all means any property may have changed, so it marks the whole model
                    // (0x1) rather than a single field.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        if (fieldId == BR.title) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        if (fieldId == BR.compressed) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        if (fieldId == BR.currentSelected) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // Field ids not used by this layout return false and cause no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener viewModelDoneClick = null;
        ViewPager.OnPageChangeListener viewModelPageChangeListener = null;
        View.OnClickListener viewModelBackClickListener = null;
        boolean viewModelCompressedCompressed = false;
        // These defaults stand when the presenter is null: index 0, both flags false, and null
        // title, listeners and adapter. The views are then cleared to these values rather than
        // left as they were.
        int viewModelIndex = 0;
        boolean viewModelCurrentSelectedCurrentSelected = false;
        ImagePreviewPagerAdapter viewModelPagerAdapter = null;
        String viewModelTitle = null;
        View.OnClickListener viewModelCompressToggleClickListener = null;
        View.OnClickListener viewModelSelectClickListener = null;
        ImagePreviewPresenter viewModel = this.viewModel;

        // 0x1f is the union of all the per-field masks. It skips all the reads when nothing is
        // dirty.
        if ((dirtyFlags & 0x1fL) != 0) {



            // Example: with dirtyFlags 0x2 (title only), 0x2 & 0x11 = 0, so listeners and adapter
            // are skipped. Then 0x2 & 0x13 = 0x2, so only the title is read.
            if ((dirtyFlags & 0x11L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.index
                        viewModelIndex = viewModel.getIndex();
                        // The create methods are called on every model-level change, so the
                        // listeners are rebuilt, not cached.
                        viewModelDoneClick = viewModel.createDoneClickListener();
                        viewModelSelectClickListener = viewModel.createSelectClickListener();
                        viewModelCompressToggleClickListener = viewModel.createCompressToggleListener();
                        viewModelPagerAdapter = viewModel.getPagerAdapter();
                        viewModelBackClickListener = viewModel.createBackClickListener();
                        viewModelPageChangeListener = viewModel.createPageChangeListener();
                    }
            }
            if ((dirtyFlags & 0x13L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
            }
            if ((dirtyFlags & 0x15L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.compressed
                        viewModelCompressedCompressed = viewModel.isCompressed();
                    }


                    // read !viewModel.compressed
                    viewModelCompressedCompressed = !viewModelCompressedCompressed;
            }
            // This group matches currentSelected (0x8) together with the model bit 0x1 and the
            // full-rebind bit 0x10.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.currentSelected
                        viewModelCurrentSelectedCurrentSelected = viewModel.isCurrentSelected();
                    }
            }
        }
        if ((dirtyFlags & 0x11L) != 0) {


            // The back button receives the presenter's done listener, while the toolbar's
            // navigation button below receives its back listener.
            this.backButton.setOnClickListener(viewModelDoneClick);
            this.firstTab.setOnClickListener(viewModelCompressToggleClickListener);
            this.secondTab.setOnClickListener(viewModelSelectClickListener);
            this.toolbar.setNavigationOnClickListener(viewModelBackClickListener);
            // The adapter is set before setCurrentItem, so the index applies to the new adapter's
            // pages. With a null model, the index 0 is applied to a null adapter.
            this.viewPager.setAdapter(viewModelPagerAdapter);
            this.viewPager.setCurrentItem(viewModelIndex);
            // Set after setCurrentItem, so moving to the initial index is not reported to the new
            // page-change listener.
            this.viewPager.setOnPageChangeListener(viewModelPageChangeListener);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            // The first tab is selected when isCompressed reports false, because the value was
            // negated above. With a null presenter the default false is negated too, so the tab
            // ends up selected.
            this.firstTab.setSelected(viewModelCompressedCompressed);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // The second tab's selected state follows isCurrentSelected directly, and is false
            // with no presenter.
            this.secondTab.setSelected(viewModelCurrentSelectedCurrentSelected);
        }
        if ((dirtyFlags & 0x13L) != 0) {


            // The title text goes to the page indicator. It is null when the presenter is null.
            TextViewBindingAdapter.setText(this.pageIndicator, viewModelTitle);
        }
    }
}
