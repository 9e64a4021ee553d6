package com.dradarix.horcrux.ui.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.MemberManager;
import com.dradarix.horcrux.data.model.BearyFile;
import com.dradarix.horcrux.data.model.Member;
import com.dradarix.horcrux.utility.FileHelper;
import com.dradarix.horcrux.utility.Helper;
import com.dradarix.horcrux.utility.AppUtils;
import com.dradarix.horcrux.utility.RealmHelper;
import com.facebook.drawee.view.SimpleDraweeView;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class FileItemHelper {

  public static View renderFileItemView(
      Context context, View convertView, final BearyFile file
  ) {
    // A non-null convertView is reused, so every field below is overwritten on each call except
    // the uploader text when no member is found.
    if (convertView == null) {
      LayoutInflater inflater = LayoutInflater.from(context);
      convertView = inflater.inflate(R.layout.file_item, null);
    }

    SimpleDraweeView fileIcon = (SimpleDraweeView) convertView.findViewById(R.id.file_icon);
    if ("image".equals(file.getCategory())) {
      String imgUrl = AppUtils.resolveUrl(file.getImageUrl());
      // The avatar diameter in pixels is used for both width and height. For example, 40 produces
      // "<url>?imageView2/1/w/40/h/40".
      int size = (int) context.getResources().getDimension(R.dimen.avatar_diameter);
      fileIcon.setImageURI(
          Uri.parse(String.format(Locale.US, "%s?imageView2/1/w/%d/h/%d",
              imgUrl, size, size)));
    } else {
      fileIcon.setImageURI(Uri.parse(
          String.format("res://com.dradarix.horcrux/%s",  FileHelper.getFileIcon(file))));
    }

    TextView fileTitle = (TextView) convertView.findViewById(R.id.file_title);
    fileTitle.setText(file.getTitle());

    TextView fileUser = (TextView) convertView.findViewById(R.id.file_info);
    // A Realm instance is opened and closed for each rendered row, so no instance outlives this
    // call.
    Realm realm = RealmHelper.getRealmInstance(context);
    Member member = MemberManager.getInstance().getMemberById(realm, file.getUid());
    // When no member matches the uid, the text view is left as it was.
    if (member != null) {
      fileUser.setText(String.format("@%s", member.getName()));
    }
    realm.close();

    TextView fileSizeTime = (TextView) convertView.findViewById(R.id.file_meta);
    String time = "";
    // If formatting fails, time stays empty and the meta line reads " · 1.2 MB" with just the
    // size.
    try {
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());
      time = sdf.format(file.getCreated());
    } catch (Exception e) {
      e.printStackTrace();
    }
    fileSizeTime.setText(String.format("%s \u00b7 %s",
        time, Formatter.formatFileSize(context, file.getSize())));

    ImageView star = (ImageView) convertView.findViewById(R.id.star);
    // TextUtils.isEmpty treats both null and "" as empty, so only a real star id shows the icon.
    star.setVisibility(Helper.visibleOrNot(!TextUtils.isEmpty(file.getStarId())));

    return convertView;
  }

}
