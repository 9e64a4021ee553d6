/*
 * Supplies a file message's icon, title, formatted size and an optional caption to a bound layout.
 * The caption appears only for the share_file subtype. It is the message text passed through the
 * mention decoder together with the message's channel. That channel is built from a Realm instance
 * opened and closed inside the call. Tapping the message container opens the info screen for the
 * attached file.
 */
package com.dradarix.horcrux.ui.adapter.vm;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;

import com.dradarix.horcrux.data.model.VChannel;
import com.dradarix.horcrux.filter.MentionDecodeFilter;
import com.dradarix.horcrux.ui.util.ActivityUtil;
import com.dradarix.horcrux.utility.BearyFileHelper;
import com.dradarix.horcrux.utility.RealmHelper;

import io.realm.Realm;

public class FileMsgViewModel extends BaseMsgViewModel {

  public FileMsgViewModel(final Context context, ViewDataBinding binding) {
    super(context, binding);
  }

  public View.OnClickListener getMessageContainerViewOnClickListener() {
    // The file id is read when the click happens, not when the listener is created.
    return view -> ActivityUtil.startFileInfoActivity(context, msg.getFile().getId());
  }

  public int getMessageTextVisibility() {
    return TextUtils.equals("share_file", msg.getSubtype()) ? View.VISIBLE : View.GONE;
  }

  public String getMessageText() {
    Realm realm = RealmHelper.getRealmInstance(context);
    VChannel vChannel = new VChannel(realm, msg.getVchannelId());
    // Realm is closed right after the channel is built, before the filter runs.
    realm.close();
    // Other subtypes get an empty caption, though the channel lookup above still runs for them.
    return TextUtils.equals("share_file", msg.getSubtype())
        ? MentionDecodeFilter.getInstance().filter(vChannel, msg.getText()) : "";
  }

  public int getFileIcon() {
    return BearyFileHelper.getFileIcon(msg.getFile());
  }

  public String getFileTitle() {
    // Both msg and its file are null-checked, and either being null gives an empty title.
    return null != msg && null != msg.getFile() ? msg.getFile().getTitle() : "";
  }

  public String getFileSize() {
    // Formatter turns the byte count into a locale-aware, human-readable size string.
    return Formatter.formatFileSize(context, msg.getFile().getSize());
  }

}
