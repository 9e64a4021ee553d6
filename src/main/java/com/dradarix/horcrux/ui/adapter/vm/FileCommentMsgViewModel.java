/*
 * Exposes a message's text, fallback text, channel id and attached file name to a data-bound
 * layout. It also derives a text visibility and a subtype-based text colour. The visibility uses
 * the text and falls back to the fallback string, so the text view hides only when both are empty.
 * The clickable span opens the attached file's info screen and draws the link bold in the link
 * colour.
 */
package com.dradarix.horcrux.ui.adapter.vm;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.util.ActivityUtil;
import com.dradarix.horcrux.utility.Config;

public class FileCommentMsgViewModel extends BaseMsgViewModel {

  public FileCommentMsgViewModel(final Context context, ViewDataBinding binding) {
    super(context, binding);
  }

  public int getMessageTextVisibility() {
    String str;
    if (!TextUtils.isEmpty(msg.getText())) {
      str = msg.getText();
    } else {
      str = msg.getFallback();
    }
    // For example, text "" with fallback "x" gives VISIBLE, and empty text with an empty fallback
    // gives GONE.
    return TextUtils.isEmpty(str) ? View.GONE : View.VISIBLE;
  }

  public String getMsgText() {
    return msg.getText();
  }

  public String getMsgFallback() {
    return msg.getFallback();
  }

  public String getVchannelId() {
    return msg.getVchannelId();
  }

  public String getFileName() {
    return msg.getFile() == null ? null : msg.getFile().getName();
  }

  public int getMessageTextColor() {
    String subType = msg.getSubtype();
    // The share_file subtype renders gray and any other subtype renders black. Calling
    // equalsIgnoreCase on the literal means a null subtype falls to black instead of throwing.
    return "share_file".equalsIgnoreCase(subType)
        ? ContextCompat.getColor(context, R.color.gray7) : ContextCompat.getColor(context, R.color.black2);
  }

  public ClickableSpan getFileNameClickableSpan() {
    return new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        // Clicks do nothing when the message has no file, so the span can be attached to any
        // message.
        if (msg.getFile() != null) {
          ActivityUtil.startFileInfoActivity(context, msg.getFile().getId());
        }
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        // The colour is read through the application context rather than the view model's context.
        ds.setColor(Config.getApplicationContext().getResources().getColor(R.color.beary_link));
        ds.setFakeBoldText(true);
        ds.setLinearText(false);
      }
    };
  }

}
