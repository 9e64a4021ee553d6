/*
 * Exposes a message's text, fallback text and channel id to a bound layout. The text is hidden
 * when both text and fallback are empty, and it is drawn gray for the info subtype and black
 * otherwise.
 */
package com.dradarix.horcrux.ui.adapter.vm;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.dradarix.horcrux.R;

public class NormalMsgViewModel extends BaseMsgViewModel {

  public NormalMsgViewModel(final Context context, ViewDataBinding binding) {
    super(context, binding);
  }

  public int getMessageTextVisibility() {
    String str;
    if (!TextUtils.isEmpty(msg.getText())) {
      str = msg.getText();
    } else {
      str = msg.getFallback();
    }
    return TextUtils.isEmpty(str) ? View.GONE : View.VISIBLE;
  }

  public String getMsgText() {
    return msg.getText();
  }

  public String getMsgFallback(){
    return msg.getFallback();
  }

  public String getVchannelId(){
    return msg.getVchannelId();
  }

  public int getMessageTextColor() {
    String subType = msg.getSubtype();
    // A null or any non-info subtype falls to black, because the comparison is called on the
    // literal.
    return "info".equalsIgnoreCase(subType)
        ? ContextCompat.getColor(context, R.color.gray7) : ContextCompat.getColor(context, R.color.black2);
  }

}
