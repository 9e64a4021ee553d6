/*
 * Backs a full-screen pager for previewing local images before sending them. The launching intent
 * supplies the image paths, any already-selected paths, the starting index, the compression flag,
 * and whether the screen was opened from the photos screen. The page listener keeps the current
 * index in step with the pager, and that index drives the title, the selected flag and what select
 * and send act on. Selecting adds or removes the current path in a list shared with the horizontal
 * preview adapter, capped at nine. Send returns the selection with finish true, while back returns
 * it with finish false only when opened from the photos screen.
 */
package com.dradarix.horcrux.ui.vm;

import com.dradarix.horcrux.BR;
import android.app.Activity;
import android.content.Intent;
import android.databinding.Bindable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.databinding.ActivityImagePreviewToSendBinding;
import com.dradarix.horcrux.ui.adapter.PreviewAdapter;
import com.dradarix.horcrux.ui.view.ZoomableDraweeView;
import com.dradarix.horcrux.utility.AppUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.ArrayList;

public class ImagePreviewToSendViewModel extends BearyViewModel<ActivityImagePreviewToSendBinding> {

    /**
     * Adding stops at nine paths; removals are never limited.
     */
    private static final int MAX_SELECTED_PHOTO_NUM = 9;
    /**
     * True means compressed sending; the original button toggles it and both results carry it as
     * "compressed".
     */
    private boolean compressed;
    private ArrayList<String> images = new ArrayList<>();
    private String title;
    /**
     * The same list instance is handed to PreviewAdapter, so in-place adds and removes appear
     * there after notifyDataSetChanged.
     */
    private ArrayList<String> selectedImages = new ArrayList<>();
    private PreviewAdapter previewAdapter;
    /**
     * Zero-based position of the visible page; the title shows it plus one.
     */
    private int index = 0;
    private boolean selected = false;
    private boolean fromPhotos;

    @Bindable
    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
        notifyPropertyChanged(BR.compressed);
    }

    @Bindable
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        notifyPropertyChanged(BR.selected);
    }

    @Bindable
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        notifyPropertyChanged(BR.title);
    }

    public int getIndex() {
        return index;
    }

    public ImagePreviewToSendViewModel(Activity activity, ActivityImagePreviewToSendBinding binding) {
        super(activity, binding);
        // Compression is on unless the caller passes false.
        compressed = activity.getIntent().getBooleanExtra("compressed", true);
        // The "images" extra is required here, since the title below calls size() on it.
        images = activity.getIntent().getStringArrayListExtra("images");
        selectedImages = activity.getIntent().getStringArrayListExtra("selected");
        // A missing selection extra becomes an empty list, so the select handler can add and
        // remove without null checks.
        if (selectedImages == null) {
            selectedImages = new ArrayList<>();
        }
        index = activity.getIntent().getIntExtra("index", 0);
        fromPhotos = activity.getIntent().getBooleanExtra("from_photos", false);
        // For example, index 2 with 5 images gives the format arguments 3 and 5.
        title = activity.getString(R.string.preview_title, index + 1, images.size());
        // Marks the opening page as selected when its path is already in the selection.
        selected = isSelected(index);

        previewAdapter = new PreviewAdapter(selectedImages);
    }

    public RecyclerView.LayoutManager getPreviewListLayoutManager() {
        LinearLayoutManager llm = new LinearLayoutManager(activity);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        return llm;
    }

    public PreviewAdapter getPreviewListAdapter() {
        return previewAdapter;
    }

    public View.OnClickListener getNavigationOnClickListener() {
        return v -> activity.onBackPressed();
    }

    public View.OnClickListener getOriginalOnClickListener() {
        return v -> setCompressed(!isCompressed());
    }

    public View.OnClickListener getSendOnClickListener() {
        return v -> {
            Intent i = new Intent();
            // One selected path goes back as the intent data URI, several as the "photos" string
            // list, and none falls back to the path of the visible page.
            if (selectedImages != null && selectedImages.size() == 1) {
                i.setData(Uri.parse(selectedImages.get(0)));
            } else if (selectedImages != null && !selectedImages.isEmpty()) {
                i.putStringArrayListExtra( "photos", selectedImages);
            } else {
                i.setData(Uri.parse(getImage(index)));
            }
            i.putExtra("compressed", compressed);
            // Send always sets finish to true, whereas onBackPressed sets it to false.
            i.putExtra("finish", true);
            activity.setResult(Activity.RESULT_OK, i);
            activity.finish();
        };
    }

    public View.OnClickListener getSelectOnClickListener() {
        return v -> {
            // The selected flag mirrors whether the current path is in the list, so it decides
            // between removing and adding.
            if (isSelected()) { // delete
                selectedImages.remove(getImage(index));
                setSelected(false);
            } else { // add
                // With nine already chosen, a toast is shown and the list and flag stay unchanged.
                if (selectedImages.size() >= MAX_SELECTED_PHOTO_NUM) {
                    Toast.makeText(activity, R.string.reach_the_limit, Toast.LENGTH_SHORT).show();
                    return;
                }
                selectedImages.add(getImage(index));
                setSelected(true);
            }
            // Refreshes the preview list, which shares selectedImages.
            previewAdapter.notifyDataSetChanged();
        };
    }

    public PagerAdapter getPagerAdapter() {
        return new PagerAdapter() {
            @Override
            public int getCount() {
                // A null image list gives an empty pager.
                return images != null ? images.size() : 0;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = activity.getLayoutInflater()
                        .inflate(R.layout.activity_simple_image_preview, container, false);
                ZoomableDraweeView imageView = (ZoomableDraweeView) view.findViewById(R.id.image);
                // The paths are plain file paths, so the file scheme is prefixed to form a URI
                // that Fresco can load.
                Uri uri = Uri.parse("file://" + images.get(position));
                ImageRequest imageRequest =
                        ImageRequestBuilder.newBuilderWithSource(uri)
                                .setResizeOptions(new ResizeOptions(4096, 4096))
                                .build();
                DraweeController ctrl =
                        Fresco.newDraweeControllerBuilder()
                                .setImageRequest(imageRequest)
                                .setAutoPlayAnimations(true)
                                .build();
                GenericDraweeHierarchy hierarchy =
                        new GenericDraweeHierarchyBuilder(activity.getResources())
                                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                                .setFailureImage(ContextCompat
                                        .getDrawable(activity, R.drawable.ic_download_fail))
                                .setPlaceholderImage(AppUtils.getLoadingDrawable(activity))
                                .build();
                imageView.setController(ctrl);
                imageView.setHierarchy(hierarchy);

                // The page view is added to the container here and returned as its key, which
                // isViewFromObject matches by identity.
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Because the key is the view itself, it is removed directly.
                container.removeView((View) object);
            }
        };
    }

    public ViewPager.OnPageChangeListener getOnPageChangeListener() {
        return new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeping index current makes select, send and the title follow the visible page.
                index = position;
                setTitle(activity.getString(R.string.preview_title, position + 1, images.size()));
                setSelected(isSelected(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
    }

    public void onBackPressed() {
        // Only when opened from the photos screen is the selection returned; otherwise the
        // activity just finishes with no result set here.
        if (fromPhotos) {
            Intent i = new Intent();
            i.putStringArrayListExtra("photos", selectedImages);
            i.putExtra("compressed", compressed);
            i.putExtra("finish", false);
            activity.setResult(Activity.RESULT_OK, i);
        }
        activity.finish();
    }

    private String getImage(int index) {
        // Returns null when the list is missing or the index is past its end, instead of throwing.
        return images != null && images.size() > index ? images.get(index) : null;
    }

    private boolean isSelected(String path) {
        if (selectedImages != null) {
            for (String p : selectedImages) {
                // Paths match regardless of letter case, so "A.JPG" and "a.jpg" count as the same
                // image.
                if (p.equalsIgnoreCase(path)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isSelected(int index) {
        // Checks the list and its bounds before reading the path at that position.
        return images != null && images.size() > index && isSelected(images.get(index));
    }
}
