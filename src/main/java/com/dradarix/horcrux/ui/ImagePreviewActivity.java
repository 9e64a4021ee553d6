/*
 * Shows a swipeable full-screen preview of the image paths passed in the launching intent. It lets
 * the user mark up to nine of them for sending and choose between original and compressed output.
 * Nothing is built until the storage permission is granted; init then reads the extras and wires
 * the toolbar, the send, select and original buttons, a pager of zoomable Fresco images and a
 * horizontal strip of selected images. The current page index and the selectedImages list are
 * shared by the pager listener, the select and send buttons and the strip. Results go back through
 * setResult with "compressed" and "finish" extras.
 */
package com.dradarix.horcrux.ui;

import com.dradarix.horcrux.ui.util.BearySwipeBackActivity;
import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.adapter.PreviewAdapter;
import com.dradarix.horcrux.ui.view.InnerScrollableViewPager;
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
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;

public class ImagePreviewActivity extends BearySwipeBackActivity {

  /**
   * Cap on selectedImages, checked only when the select button adds an image; it is also shown
   * beside the count on the send button.
   */
  private static final int MAX_SELECTED_PHOTO_NUM = 9;

  private ArrayList<String> images = new ArrayList<>();
  private ArrayList<String> selectedImages = new ArrayList<>();
  /**
   * Position of the visible page, kept in step by onPageSelected so the select and send buttons
   * act on the image on screen.
   */
  private int index = 0;
  private TextView sendBtn;
  private RecyclerView previewList;
  /**
   * When true, leaving with back returns the current selection as a result instead of finishing
   * with none.
   */
  private boolean fromPhotos;
  private TextView originalBtn;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_image_preview_to_send);

    // init runs only after the grant; on refusal the activity closes without building any views.
    new RxPermissions(this)
        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        .subscribe(granted -> {
          if (granted) {
            init();
          } else {
            Toast.makeText(this, R.string.permissions_not_granted, Toast.LENGTH_SHORT).show();
            finish();
          }
        });
  }

  private void init() {
    Intent intent = getIntent();
    // The intent's lists replace the field defaults, so later selection edits change these lists.
    images = intent.getStringArrayListExtra("images");
    selectedImages = intent.getStringArrayListExtra("selected");
    index = intent.getIntExtra("index", 0);
    fromPhotos = intent.getBooleanExtra("from_photos", false);
    // The original button's selected state means "send original", hence the inversion here and
    // again when results are built.
    Boolean compressed = intent.getBooleanExtra("compressed", true);

    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    toolbar.setNavigationOnClickListener(v -> onBackPressed());

    final TextView titleView = (TextView) findViewById(R.id.title);
    // Position is shown 1-based, e.g. index 0 of 5 images is formatted as 1 and 5.
    titleView.setText(getString(R.string.preview_title, index + 1, images.size()));

    originalBtn = (TextView) findViewById(R.id.original_btn);
    originalBtn.setSelected(!compressed);

    originalBtn.setOnClickListener(v -> originalBtn.setSelected(!originalBtn.isSelected()));

    sendBtn = (TextView) findViewById(R.id.btn_send);
    refreshSendBtn();
    sendBtn.setOnClickListener(v -> {
      Intent i = new Intent();
      // Result priority: exactly one selected image goes as the data URI, two or more as the
      // "photos" list, and with none selected the image on the current page is sent.
      if (selectedImages != null && selectedImages.size() == 1) {
        i.setData(Uri.parse(selectedImages.get(0)));
      } else if (selectedImages != null && !selectedImages.isEmpty()) {
        i.putStringArrayListExtra("photos", selectedImages);
      } else {
        i.setData(Uri.parse(images.get(index)));
      }
      i.putExtra("compressed", !originalBtn.isSelected());
      i.putExtra("finish", true);
      setResult(RESULT_OK, i);
      finish();
    });

    final TextView selectBtn = (TextView) findViewById(R.id.select_btn);
    selectBtn.setSelected(isSelected(images.get(index)));
    // Toggles the current page's image in the selection; with 9 already selected, a tenth tap only
    // shows the limit toast and changes nothing.
    selectBtn.setOnClickListener(v -> {
      if (selectBtn.isSelected()) {
        selectBtn.setSelected(false);
        selectedImages.remove(images.get(index));
      } else {
        if (selectedImages.size() >= MAX_SELECTED_PHOTO_NUM) {
          Toast.makeText(this, R.string.reach_the_limit, Toast.LENGTH_SHORT).show();
          return;
        }
        selectBtn.setSelected(true);
        selectedImages.add(images.get(index));
        selectBtn.setEnabled(true);
      }
      // Both the count label and the strip read selectedImages, so each is refreshed after every
      // change.
      refreshSendBtn();
      previewList.getAdapter().notifyDataSetChanged();
    });


    InnerScrollableViewPager viewPager = (InnerScrollableViewPager) findViewById(R.id.view_pager);
    viewPager.setAdapter(new PagerAdapter() {
      @Override
      public int getCount() {
        return images.size();
      }

      @Override
      public boolean isViewFromObject(View view, Object object) {
        return view == object;
      }

      @Override
      public Object instantiateItem(ViewGroup container, int position) {
        View view = getLayoutInflater().inflate(R.layout.activity_simple_image_preview, container, false);
        ZoomableDraweeView imageView = (ZoomableDraweeView) view.findViewById(R.id.image);

        // Entries are local paths, so the file scheme is prefixed; the resize options ask Fresco
        // to decode at no more than 4096 on a side.
        Uri uri = Uri.parse("file://" + images.get(position));
        ImageRequest imageRequest = ImageRequestBuilder
            .newBuilderWithSource(uri)
            .setResizeOptions(new ResizeOptions(4096, 4096))
            .build();

        DraweeController ctrl = Fresco.newDraweeControllerBuilder()
            .setImageRequest(imageRequest)
            .setAutoPlayAnimations(true)
            .build();

        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
            .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
            .setFailureImage(getResources().getDrawable(R.drawable.ic_download_fail))
            .setPlaceholderImage(AppUtils.getLoadingDrawable(ImagePreviewActivity.this))
            .build();
        imageView.setController(ctrl);
        imageView.setHierarchy(hierarchy);

        // The inflated page is both added to the container and returned as its key, which
        // isViewFromObject matches by identity and destroyItem removes.
        container.addView(view);
        return view;
      }

      @Override
      public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
      }
    });

    // The listener is attached after the initial page is set, so the title and select state for
    // the starting page come from the setup above.
    viewPager.setCurrentItem(index);
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        index = position;
        titleView.setText(getString(R.string.preview_title, position + 1, images.size()));
        selectBtn.setSelected(isSelected(images.get(position)));
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });

    previewList = (RecyclerView) findViewById(R.id.preview_list);
    LinearLayoutManager llm = new LinearLayoutManager(this);
    llm.setOrientation(LinearLayoutManager.HORIZONTAL);
    previewList.setLayoutManager(llm);
    // The strip adapter is given selectedImages, which the select button edits in place before
    // calling notifyDataSetChanged.
    previewList.setAdapter(new PreviewAdapter(selectedImages));
  }

  @Override
  public void onBackPressed() {
    // Returns the selection and the compression choice with "finish" false, unlike the send
    // button's true; when not from photos, the activity finishes with no result set.
    if (fromPhotos) {
      Intent i = new Intent();
      i.putStringArrayListExtra("photos", selectedImages);
      i.putExtra("compressed", !originalBtn.isSelected());
      i.putExtra("finish", false);
      setResult(RESULT_OK, i);
    }
    finish();
  }

  /**
   * Linear, case-insensitive match of the path against every selected entry.
   */
  private boolean isSelected(String path) {
    for (String p : selectedImages) {
      if (p.equalsIgnoreCase(path)) {
        return true;
      }
    }

    return false;
  }

  /**
   * Label is empty with nothing selected; otherwise it is formatted with preview_title as the
   * count and the limit, e.g. 3 and 9.
   */
  private void refreshSendBtn() {
    if (selectedImages == null || selectedImages.isEmpty()) {
      sendBtn.setText("");
    } else {
      sendBtn.setText(getString(R.string.preview_title, selectedImages.size(), MAX_SELECTED_PHOTO_NUM));
    }
  }
}
