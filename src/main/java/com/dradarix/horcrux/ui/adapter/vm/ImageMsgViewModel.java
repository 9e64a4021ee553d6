/*
 * Drives an image message row by caching the message's file when the message is set. From that
 * file it derives a display size, a sized image URL, a caption and a tap handler. The size comes
 * from predictImageSize using width, height and orientation. The same prediction feeds the view
 * dimensions and the URL query, so the requested image matches the view. The tap handler gathers
 * the image files among the channel's file messages in order and opens a multi-image preview at
 * this message's place in that list.
 */
package com.dradarix.horcrux.ui.adapter.vm;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.dradarix.horcrux.data.MsgManager;
import com.dradarix.horcrux.data.model.BearyFile;
import com.dradarix.horcrux.data.model.Msg;
import com.dradarix.horcrux.data.model.VChannel;
import com.dradarix.horcrux.filter.MentionDecodeFilter;
import com.dradarix.horcrux.ui.util.ActivityUtil;
import com.dradarix.horcrux.ui.util.ImageMessageUtil;
import com.dradarix.horcrux.utility.AppUtils;
import com.dradarix.horcrux.utility.RealmHelper;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ImageMsgViewModel extends BaseMsgViewModel {

  /**
   * Set in setMsg; the title, size and URL getters read it, so setMsg must run before them.
   */
  private BearyFile file;

  public ImageMsgViewModel(final Context context, ViewDataBinding binding) {
    super(context, binding);
  }

  @Override
  public void setMsg(final Msg msg) {
    super.setMsg(msg);
    file = msg.getFile();
  }

  public String getImageTitle() {
    String imageTitle = "";

    if ("share_file".equalsIgnoreCase(msg.getSubtype())) {
      String title = file.getTitle();
      Realm realm = RealmHelper.getRealmInstance(context);
      VChannel vChannel = new VChannel(realm, msg.getVchannelId());
      String text = MentionDecodeFilter.getInstance().filter(vChannel, msg.getText());
      // The caption is the decoded text, a space, then the file title.
      imageTitle = text + " " + title;
      realm.close();
    }

    return imageTitle;
  }

  public int getImageTitleVisibility() {
    return "share_file".equalsIgnoreCase(msg.getSubtype()) ? View.VISIBLE : View.GONE;
  }

  public Uri getImageViewUri() {
    Pair<Integer, Integer> imageWidthAndHeight = ImageMessageUtil.predictImageSize(file.getWidth(),
        file.getHeight(), file.getOrientation());
    String imageUrl = AppUtils.resolveUrl(file);
    // GIFs keep the plain URL. Other images get an imageView2 query for the predicted size, so a
    // 300x200 prediction yields url?imageView2/1/w/300/h/200.
    if (!TextUtils.equals(file.getMime(), "image/gif")) {
      imageUrl = String.format(Locale.US, "%s?imageView2/1/w/%d/h/%d", imageUrl,
          imageWidthAndHeight.first, imageWidthAndHeight.second);
    }
    return Uri.parse(imageUrl);
  }

  public int getImageViewWidth() {
    Pair<Integer, Integer> imageWidthAndHeight = ImageMessageUtil.predictImageSize(file.getWidth(),
        file.getHeight(), file.getOrientation());
    return imageWidthAndHeight.first;
  }

  public int getImageViewHeight() {
    Pair<Integer, Integer> imageWidthAndHeight = ImageMessageUtil.predictImageSize(file.getWidth(),
        file.getHeight(), file.getOrientation());
    return imageWidthAndHeight.second;
  }

  public ControllerListener<ImageInfo> getImageViewControllerListener() {
    // The listener is given the same sized URI the view loads.
    return new BearyControllerListener(getImageViewUri());
  }

  public View.OnClickListener getImageViewOnClickListener() {
    Realm realm = RealmHelper.getRealmInstance(context);
    List<Msg> msgs = MsgManager.getInstance().getFileMsgs(realm, msg.getVchannelId());
    int position = 0;
    ArrayList<String> fileIds = new ArrayList<>();
    // The loop variable shadows the msg field, so the current message is reached through this.msg.
    for (Msg msg : msgs) {
      BearyFile file = msg.getFile();
      if (null != file && TextUtils.equals(file.getCategory(), "image")) {
        fileIds.add(file.getId());
        if (msg.getKey().equals(this.msg.getKey())) {
          // The position counts only image files. For example, if this message is the third image
          // and a PDF came before it, the position is 2. If no key matches, the position stays 0.
          position = fileIds.size() - 1;
        }
      }
    }
    // A final copy is needed because the lambda cannot capture the reassigned position.
    final int idx = position;
    // Realm is closed once the id list is built; the returned listener uses only that list and the
    // index.
    realm.close();
    return view -> ActivityUtil.startMultiImagePreviewActivity(context, fileIds, idx);
  }

}
