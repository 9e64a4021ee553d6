/*
 * Feeds a sticker message's image to a bound layout. setMsg caches the message's image, and the
 * width, height and URI getters read that cache, so setMsg must be called before them. The
 * controller listener is built around the same parsed URI.
 */
package com.dradarix.horcrux.ui.adapter.vm;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.net.Uri;

import com.dradarix.horcrux.data.model.BearyImage;
import com.dradarix.horcrux.data.model.Msg;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

public class StickerMsgViewModel extends BaseMsgViewModel {

  private BearyImage image;

  public StickerMsgViewModel(final Context context, ViewDataBinding binding) {
    super(context, binding);
  }

  @Override
  public void setMsg(final Msg msg) {
    super.setMsg(msg);
    image = msg.getImage();
  }

  public int getImageViewWidth() {
    // The stored width and height are returned unchanged, with no size prediction or scaling.
    return image.getWidth();
  }

  public int getImageViewHeight()  {
    return image.getHeight();
  }

  public Uri getImageViewUri() {
    // The URL is parsed exactly as stored, without any sizing query added.
    return Uri.parse(image.getUrl());
  }

  public ControllerListener<ImageInfo> getImageOuterControllerListener() {
    return new BearyControllerListener(getImageViewUri());
  }

}
