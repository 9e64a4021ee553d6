/*
 * Supplies one image's URI, size, click handling and load-failure handling to a data-bound image
 * view. The image is set after construction, so setBearyImage must run before the bindings read
 * the getters. getBearyImageUri is the only getter that tolerates a null image.
 */
package com.dradarix.horcrux.ui.adapter.vm.adapter.vm.adapter.vm;

import android.content.Context;
import android.databinding.BaseObservable;
import android.net.Uri;
import android.view.View;

import com.dradarix.horcrux.data.personal.model.BearyImage;
import com.dradarix.horcrux.ui.util.ActivityUtil;
import com.dradarix.horcrux.utility.AppUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.image.ImageInfo;

public class AttachmentImageViewModel extends BaseObservable {

    private BearyImage bearyImage;
    private Context context;

    public AttachmentImageViewModel(Context context) {
        this.context = context;
    }

    public void setBearyImage(BearyImage bearyImage) {
        this.bearyImage = bearyImage;
    }

    public Uri getBearyImageUri() {
        // The stored URL goes through AppUtils.resolveUrl before parsing; a null image yields a
        // null URI.
        return bearyImage == null ? null : Uri.parse(AppUtils.resolveUrl(bearyImage.getUrl()));
    }

    public int getBearyImageWidth() {
        return bearyImage.getWidth();
    }

    public int getBearyImageHeight() {
        return bearyImage.getHeight();
    }

    public View.OnClickListener getBearyFileViewOnClickListener() {

        // The lambda reads bearyImage at click time, not when it is created, so a recycled holder
        // previews whichever image is bound then; the raw URL is passed, not the resolved one.
        return view -> ActivityUtil.INSTANCE.startSimpleImagePreviewActivity(context, bearyImage.getUrl());
    }

    public ControllerListener<ImageInfo> getBearyInfoControllerListener() {
        // The listener gets the same resolved URI that getBearyImageUri returns, so a failed load
        // evicts that URI.
        return new BearyControllerListener(Uri.parse(AppUtils.resolveUrl(bearyImage.getUrl())));
    }

    // Drops a failed image from the cache so a later load retries it
    private static class BearyControllerListener extends BaseControllerListener<ImageInfo> {
        private Uri uri;

        BearyControllerListener(final Uri uri) {
            this.uri = uri;
        }

        @Override
        public void onFailure(String id, Throwable throwable) {
            // The base handler runs first, then Fresco evicts the URI from its memory and disk
            // caches so the next load fetches it again.
            super.onFailure(id, throwable);
            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            imagePipeline.evictFromCache(uri);
        }
    }
}
