package com.dradarix.nagini.utils;

import android.content.Context;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Uris in the forms Fresco loads, and compressed (resized) loading into a drawee.
 */
public class FrescoUtils {

    public static Uri getWebUri(String url) {
        return UriUtils.parseUri(url);
    }

    public static Uri getFileUri(String path) {
        return UriUtils.fileUri(path);
    }

    public static Uri getResUri(Context context, int resId) {
        return Uri.parse("res://" + context.getPackageName() + "/" + resId);
    }

    public static void setCompressedUri(SimpleDraweeView view, Uri uri, int width, int height) {
        setCompressedUri(view, uri, width, height, RotationOptions.autoRotate());
    }

    public static void setCompressedUri(SimpleDraweeView view, Uri uri, int width, int height, int degree) {
        setCompressedUri(view, uri, width, height, RotationOptions.forceRotation(degree));
    }

    private static void setCompressedUri(SimpleDraweeView view, Uri uri, int width, int height, RotationOptions rotationOptions) {
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri)
                .setRotationOptions(rotationOptions);
        if (width > 0 && height > 0) {
            builder.setResizeOptions(new ResizeOptions(width, height));
        }
        view.setController(Fresco.newDraweeControllerBuilder()
                .setOldController(view.getController())
                .setImageRequest(builder.build())
                .build());
    }
}
