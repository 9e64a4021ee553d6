/*
 * Shows a swipeable, zoomable gallery of files whose ids come from the launching intent. The
 * constructor opens a Realm, resolves each id into a detached copy, and finishes the activity when
 * no image is found. The pager adapter inflates one zoomable page per file; a single tap goes back
 * and a long press opens a bottom sheet whose items the inner listener turns into forward, star or
 * unstar, and download actions. close() releases the Realm.
 */
package com.dradarix.horcrux.ui.vm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.FileManager;
import com.dradarix.horcrux.data.personal.model.BearyFile;
import com.dradarix.horcrux.databinding.MultiImagePreviewBinding;
import com.dradarix.horcrux.ui.util.ActionHelper;
import com.dradarix.horcrux.ui.view.ZoomableDraweeView;
import com.dradarix.horcrux.utility.AppUtils;
import com.dradarix.horcrux.data.personal.TeamContext;
import com.cocosw.bottomsheet.BottomSheet;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MultiImagePreviewViewModel extends BearyViewModel<MultiImagePreviewBinding> {
  /**
   * Unmanaged copies of the resolved files, in intent order, with unresolvable ids left out.
   */
  ArrayList<BearyFile> images;
  /**
   * Page to open first, already shifted to match the filtered list.
   */
  private int index;
  private Realm realm;

  public MultiImagePreviewViewModel(Activity activity, MultiImagePreviewBinding binding) {
    super(activity, binding);

    // The Realm must be opened before parseImages, which looks up every id in it.
    realm = TeamContext.current().realmInstance();
    parseImages();
    // images is null when the intent has no "imageIds" extra, and empty when none of the ids
    // resolve.
    if (images == null || images.size() == 0) {
      activity.finish();
    }
  }

  public int getIndex() {
    return index;
  }

  public PagerAdapter getAdapter() {
    return new PagerAdapter() {
      @Override
      public int getCount() {
        return images.size();
      }

      @Override
      public boolean isViewFromObject(View view, Object object) {
        // Each page is keyed by its own root view, as returned from instantiateItem.
        return view == object;
      }

      @Override
      public Object instantiateItem(ViewGroup container, final int position) {
        final View view = activity.getLayoutInflater()
            .inflate(R.layout.activity_simple_image_preview, container, false);

        ZoomableDraweeView imageView = (ZoomableDraweeView) view.findViewById(R.id.image);
        // Appends an imageView2 query with width and height 0 to the resolved image URL.
        Uri uri = Uri.parse(String.format(Locale.US, "%s?imageView2/1/w/%d/h/%d",
            AppUtils.resolveUrl(images.get(position).getImageUrl()), 0, 0));
        ImageRequest request = ImageRequestBuilder
            .newBuilderWithSource(uri)
            .setResizeOptions(new ResizeOptions(4096, 4096))
            .build();
        DraweeController ctrl = Fresco.newDraweeControllerBuilder()
            .setImageRequest(request)
            .setAutoPlayAnimations(true)
            .build();
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(activity.getResources())
            .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
            .setFailureImage(ContextCompat.getDrawable(activity, R.drawable.ic_download_fail))
            .setPlaceholderImage(AppUtils.getLoadingDrawable(activity))
            .build();
        imageView.setController(ctrl);
        imageView.setHierarchy(hierarchy);
        imageView.setOnSingleTapListener(v -> activity.onBackPressed());
        imageView.setOnLongPressListener(v -> {
          // The file is looked up by the captured position when the press happens, so the menu
          // reflects its current star id.
          BearyFile image = images.get(position);
          BottomSheet bottomSheet = new BottomSheet.Builder(activity).sheet(R.menu.menu_image_preview)
              .listener(new ImageOnMenuItemClickListener(activity, image)).build();
          MenuItem starItem = bottomSheet.getMenu().findItem(R.id.action_star);
          if (starItem != null) {
            // An empty star id means the file is not starred, so the item offers to add a star.
            if (TextUtils.isEmpty(image.getStarId())) {
              starItem.setIcon(R.drawable.ic_toolbar_unstar);
              starItem.setTitle(R.string.add_star);
            } else {
              starItem.setIcon(R.drawable.ic_toolbar_star);
              starItem.setTitle(R.string.remove_star);
            }
          }
          bottomSheet.show();
        });

        container.addView(view);
        return view;
      }

      @Override
      public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
      }
    };
  }

  private void parseImages() {
    Intent intent = activity.getIntent();
    final List<String> ids = intent.getStringArrayListExtra("imageIds");
    index = intent.getIntExtra("index", 0);
    if (ids != null) {
      int invalidCount = 0;
      images = new ArrayList<>();
      // Example: ids [a, b, c, d] with index 2 and b missing gives images [a, c, d]; b precedes
      // the index, so the index becomes 1, which is still c.
      for (int i = 0; i < ids.size(); i++) {
        BearyFile image = FileManager.getInstance().getFileById(realm, ids.get(i));
        if (image != null && image.isValid()) {
          // copyFromRealm detaches the object, so it stays readable after close() and star changes
          // only edit this copy.
          images.add(realm.copyFromRealm(image));
        } else {
          if (i < index) {
            invalidCount++;
          }
        }
      }
      // shift the start index back by the skipped images before it
      index -= invalidCount;
    }
  }

  @Override
  public void close() {
    super.close();
    // The null check and reset let close() run more than once.
    if (realm != null) {
      realm.close();
      realm = null;
    }
  }

  /**
   * Maps a bottom-sheet item to an ActionHelper call for one file; returns false for unknown items
   * or when an action needs an Activity and the context is not one.
   */
  class ImageOnMenuItemClickListener implements MenuItem.OnMenuItemClickListener {
    private BearyFile file;
    private Context context;

    ImageOnMenuItemClickListener(Context context, BearyFile file) {
      this.file = file;
      this.context = context;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
      switch (item.getItemId()) {
        case R.id.action_forward:
          if (context instanceof Activity) {
            return ActionHelper.INSTANCE.onActionForward((Activity) context, file);
          }
          break;
        case R.id.action_star:
          if (TextUtils.isEmpty(file.getStarId())) {
            // On success the callback stores the new star id, so the next long press shows "remove
            // star".
            return ActionHelper.INSTANCE.onActionStarFile(context, file,
                (e) -> file.setStarId((String) e));
          }
          return ActionHelper.INSTANCE.onActionUnstar(context, file.getStarId(),
              (e) -> file.setStarId(""));
        case R.id.action_download:
          if (context instanceof Activity) {
            return ActionHelper.INSTANCE.onActionDownload((Activity) context, file);
          }
          break;
      }
      return false;
    }
  }
}
