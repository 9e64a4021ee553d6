/*
 * Exposes one attachment's fields to a data-bound layout as colors, visibilities, a URI, spanned
 * text and a nested image adapter. The attachment arrives after construction through
 * setAttachment, and most getters dereference it, so it must be set before the bindings evaluate;
 * the owning adapter sets it and then calls notifyChange. Null and empty strings are both treated
 * as absent through TextUtils.isEmpty.
 */
package com.dradarix.horcrux.ui.adapter.vm.adapter.vm;

import android.content.Context;
import android.databinding.BaseObservable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.model.Attachment;
import com.dradarix.horcrux.data.model.Msg;
import com.dradarix.horcrux.ui.adapter.vm.adapter.vm.adapter.AttachmentImageAdapter;
import com.dradarix.horcrux.ui.util.BearyUrlSpan;
import com.dradarix.horcrux.utility.AppUtils;
import com.dradarix.nagini.utils.ColorUtils;

public class AttachmentMsgViewModel extends BaseObservable {

    private Attachment attachment;
    private Context context;
    private Msg msg;

    public AttachmentMsgViewModel(Context context, Msg msg) {
        this.context = context;
        this.msg = msg;
    }

    public void setAttachment(Attachment attachment) {
        this.attachment = attachment;
    }

    public int getBorderViewBackgroundColor() {
        int backgroundColor;

        try {
            // Any failure here, including a null or malformed color string or a null attachment,
            // falls back to the gray7 resource.
            backgroundColor = ColorUtils.parseColor(attachment.getColor());
        } catch (Exception ignored) {
            backgroundColor = ContextCompat.getColor(context, R.color.gray7);
        }

        return backgroundColor;
    }

    public int getTitleLayoutVisibility() {
        // The title row hides only when favicon and title are both empty; for example, a favicon
        // with no title keeps the row visible with just the icon.
        return TextUtils.isEmpty(attachment.getFavicon()) && TextUtils.isEmpty(attachment.getTitle()) ? View.GONE : View.VISIBLE;
    }

    public int getIconVisibility() {
        return !TextUtils.isEmpty(attachment.getFavicon()) ? View.VISIBLE : View.GONE;
    }

    public Uri getIconImageUri() {
        // Returns null when there is no favicon; otherwise the raw value goes through
        // AppUtils.resolveUrl before it is parsed.
        return !TextUtils.isEmpty(attachment.getFavicon()) ? Uri.parse(AppUtils.resolveUrl(attachment.getFavicon())) : null;
    }

    public SpannableStringBuilder getTitleText() {
        SpannableStringBuilder spannableStringBuilder = null;
        if (!TextUtils.isEmpty(attachment.getTitle())) {
            // The title is HTML-unescaped before wrapping; with no title the method returns null
            // rather than empty text.
            spannableStringBuilder = new SpannableStringBuilder(AppUtils.unescapeHtml(attachment.getTitle()));
            if (!TextUtils.isEmpty(attachment.getUrl())) {
                // The URL span runs from 0 to the full title length, and is added only when a URL
                // exists.
                spannableStringBuilder.setSpan(new BearyUrlSpan(attachment.getUrl()), 0, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableStringBuilder;
    }

    public int getTitleVisibility() {
        return !TextUtils.isEmpty(attachment.getTitle()) ? View.VISIBLE : View.GONE;
    }

    public int getTextVisibility() {
        return !TextUtils.isEmpty(attachment.getText()) ? View.VISIBLE : View.GONE;
    }

    public int getTextColor() {
        // Type "refer", in any letter case, gives gray7 text; every other type, including null,
        // gives black2.
        if ("refer".equalsIgnoreCase(attachment.getType())) {
            return ContextCompat.getColor(context, R.color.gray7);
        } else {
            return ContextCompat.getColor(context, R.color.black2);
        }
    }

    public String getAttachmentText() {
        return attachment.getText();
    }

    public String getMsgVChannelId() {
        return msg.getVchannelId();
    }

    public RecyclerView.Adapter getAttachmentImageAdapter() {
        // A new adapter is built on each call; a null or empty image list yields null instead.
        return attachment.getImages() != null && attachment.getImages().size() > 0 ? new AttachmentImageAdapter(context, attachment.getImages()) : null;
    }
}
