/*
 * Builds or refills chat message row views. createMessageView chooses a renderer from the message
 * subtype, the file category and whether attachments exist. Every renderer starts with
 * createBaseMessageView, which inflates the shared row when no recycled view is passed in and sets
 * the author header, star, pending and failed marks. It then fills either the normal text frame or
 * the content frame and hides the other. getViewById caches child views in view tags so that
 * recycled rows skip repeated lookups. The file and image renderers open a Realm instance only for
 * channel and file lookups and close it before returning.
 */
package com.dradarix.horcrux.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.MsgManager;
import com.dradarix.horcrux.data.model.Attachment;
import com.dradarix.horcrux.data.model.Author;
import com.dradarix.horcrux.data.model.BearyFile;
import com.dradarix.horcrux.data.model.Msg;
import com.dradarix.horcrux.data.model.VChannel;
import com.dradarix.horcrux.filter.MentionDecodeFilter;
import com.dradarix.horcrux.snitch.SnitchAPI;
import com.dradarix.horcrux.ui.util.ActivityUtil;
import com.dradarix.horcrux.ui.util.BearyUrlSpan;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class MessageViewFactory {

    private static MessageViewFactory instance;
    /**
     * One parser shared by all rows. It turns message text and attachment text into styled text,
     * scoped by the message's channel id.
     */
    private MarkdownParser markdownParser = new MarkdownParser();

    private MessageViewFactory() {
    }

    public static MessageViewFactory getInstance() {
        if (instance == null) {
            instance = new MessageViewFactory();
        }
        return instance;
    }

    /**
     * Memoises findViewById in the parent's tags, using the resource id as the tag key, so a
     * recycled row finds the child without searching again. The cast is unchecked, so T must match
     * the view stored under that id. A null result is cached as null and looked up again on the
     * next call.
     */
    private <T extends View> T getViewById(View view, int id) {
        T result = (T) view.getTag(id);
        if (result == null) {
            result = (T) view.findViewById(id);
            view.setTag(id, result);
        }
        return result;
    }

    /**
     * Reuses messageView when one is given. Otherwise it inflates view_message_base with
     * attachToRoot false, so the caller adds it to the list. Every visibility and padding value is
     * set in both branches because a recycled row may come from either state. In merge mode the
     * header and avatar are hidden and the top padding is set to 0, so the row continues the
     * message above it. Only a small star remains, shown when the message has a star id.
     */
    private View createBaseMessageView(Context context, View messageView, ViewGroup parent, Msg msg, boolean merge) {
        if (messageView == null) {
            final LayoutInflater inflater = LayoutInflater.from(context);
            messageView = inflater.inflate(R.layout.view_message_base, parent, false);
        }

        final View messageBase = getViewById(messageView, R.id.message_base);
        final ImageView avatarView = getViewById(messageView, R.id.message_author_avatar);
        final ImageView mergedStar = getViewById(messageView, R.id.merged_star);

        if (merge) {
            messageBase.setVisibility(View.GONE);
            avatarView.setVisibility(View.GONE);
            messageView.setPadding(messageView.getPaddingLeft(), 0, messageView.getPaddingRight(), messageView.getPaddingBottom());
            if (TextUtils.isEmpty(msg.getStarId())) {
                mergedStar.setVisibility(View.GONE);
            } else {
                mergedStar.setVisibility(View.VISIBLE);
            }
        } else {
            messageBase.setVisibility(View.VISIBLE);
            avatarView.setVisibility(View.VISIBLE);
            final int padding = (int) context.getResources().getDimension(R.dimen.message_view_padding_top);
            messageView.setPadding(messageView.getPaddingLeft(), padding, messageView.getPaddingRight(), messageView.getPaddingBottom());
            mergedStar.setVisibility(View.GONE);

            final Author author = Author.getAuthorOfMsg(msg);
            // The radius passed is half the avatar diameter dimension, truncated to an int. For
            // example, a 40px diameter gives 20.
            final DisplayImageOptions options = Helper.getDisplayImageOptionsByRadius(
                (int) context.getResources().getDimension(R.dimen.avatar_diameter) / 2);
            ImageLoader.getInstance().displayImage(author.avatar, avatarView, options);

            TextView nameView = getViewById(messageView, R.id.message_author_name);
            nameView.setText(author.name);

            TextView timeView = getViewById(messageView, R.id.message_created_time);
            timeView.setText(Helper.prettyTime(context, msg.getCreatedTs()));

            final View starView = getViewById(messageView, R.id.message_star);
            // For file and share_file messages that carry a file, the star shown is the file's
            // star. Other messages use their own star id. An empty id hides the star.
            final String starId;
            if (("file".equals(msg.getSubtype()) || "share_file".equals(msg.getSubtype())) && msg.getFile() != null) {
                starId = msg.getFile().getStarId();
            } else {
                starId = msg.getStarId();
            }
            starView.setVisibility(starId.isEmpty() ? View.GONE : View.VISIBLE);

            final View pendingView = getViewById(messageView, R.id.message_pending);
            // The message key's prefix carries its send state. A key starting with "pending" shows
            // the pending mark, and one starting with "failed" shows the failure mark.
            final boolean pending = msg.getKey().startsWith("pending");
            pendingView.setVisibility(pending ? View.VISIBLE : View.GONE);

            final View failView = getViewById(messageView, R.id.message_send_failed);
            final boolean failed = msg.getKey().startsWith("failed");
            failView.setVisibility(failed ? View.VISIBLE : View.GONE);

            // While a message is pending or failed, the time and star are hidden even if they were
            // set above. Otherwise the time is made visible again, because a recycled row may have
            // hidden it.
            if (pending || failed) {
                timeView.setVisibility(View.GONE);
                starView.setVisibility(View.GONE);
            } else {
                timeView.setVisibility(View.VISIBLE);
            }
        }

        return messageView;
    }

    /**
     * Inflates message_normal into the normal frame only once and reuses child 0 on recycled rows.
     * When the text is null or empty, the fallback field is used instead. Cheat-sheet emoji codes
     * are replaced before markdown parsing. The content frame is hidden because a recycled row may
     * have shown file or attachment content. The attachment renderer shows that frame again after
     * this call.
     */
    private View createNormalMessageView(Context context, View messageView, ViewGroup parent, Msg msg, boolean merge) {
        messageView = createBaseMessageView(context, messageView, parent, msg, merge);

        ViewGroup mnf = getViewById(messageView, R.id.message_normal_frame);
        mnf.setVisibility(View.VISIBLE);

        View normalMessage;

        if (mnf.getChildCount() == 0) {
            normalMessage = LayoutInflater.from(context).inflate(R.layout.message_normal, mnf, false);
            mnf.addView(normalMessage);
        } else {
            normalMessage = mnf.getChildAt(0);
        }

        TextView textView = getViewById(normalMessage, R.id.message_text);
        String text;
        if (msg.getText() == null || msg.getText().isEmpty()) {
            text = msg.getFallback();
        } else {
            text = msg.getText();
        }
        text = EmojiMap.replaceCheatSheetEmojis(text);
        textView.setText(markdownParser.parse(text, msg.getVchannelId()));

        final String subType = msg.getSubtype();
        // Info, file and share_file messages get gray text and all other subtypes get black. The
        // subtype comparison ignores case.
        if ("info".equalsIgnoreCase(subType)
            || "file".equalsIgnoreCase(subType)
            || "share_file".equalsIgnoreCase(subType)) {
            textView.setTextColor(context.getResources().getColor(R.color.gray4));
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.black2));
        }

        ViewGroup mcf = getViewById(messageView, R.id.message_content_frame);
        mcf.setVisibility(View.GONE);

        return messageView;
    }

    /**
     * Renders a non-image file card. The normal frame is hidden, and the content frame is emptied
     * and refilled on every bind because a recycled row may hold another layout there. A click
     * opens the file info screen for the file's id. Returning true from the long-click handler
     * consumes long presses so they do nothing. msg.getFile() must not be null, and
     * createMessageView checks this before calling.
     */
    private View createFileMessageView(Context context, View view, ViewGroup parent, Msg msg) {
        view = createBaseMessageView(context, view, parent, msg, false);

        ViewGroup mnf = getViewById(view, R.id.message_normal_frame);
        mnf.setVisibility(View.GONE);

        ViewGroup mcf = getViewById(view, R.id.message_content_frame);
        mcf.setVisibility(View.VISIBLE);
        mcf.removeAllViews();

        View fileLayout = LayoutInflater.from(context).inflate(R.layout.message_file, mcf, false);
        mcf.addView(fileLayout);

        fileLayout.setOnLongClickListener(v -> {
            return true;
        });

        fileLayout.setOnClickListener(v -> {
            ActivityUtil.startFileInfoActivity(context, msg.getFile().getId());
        });

        // The Realm instance only backs the VChannel passed to MentionDecodeFilter and is closed
        // after the views are filled.
        Realm realm = RealmHelper.getRealmInstance(context);
        VChannel target = new VChannel(realm, msg.getVchannelId());

        TextView msgTextView = fileLayout.findViewById(R.id.message_text);
        String text = MentionDecodeFilter.getInstance().filter(target, msg.getText());
        msgTextView.setText(text);

        ImageView fileIconView = fileLayout.findViewById(R.id.file_icon);
        fileIconView.setImageResource(FileHelper.getFileIcon(msg.getFile()));

        TextView fileTitleView = fileLayout.findViewById(R.id.file_title);
        String title = msg.getFile().getTitle();
        // For shared files, the decoded message text is put before the title with a space between
        // them. For example, text "see" and title "a.pdf" give "see a.pdf".
        if ("share_file".equalsIgnoreCase(msg.getSubtype())) {
            title = MentionDecodeFilter.getInstance().filter(target, msg.getText()) + " " + title;
        }
        fileTitleView.setText(title);

        TextView fileSizeView = fileLayout.findViewById(R.id.file_size);
        // formatFileSize turns the byte count into a short size string with a unit, such as KB or
        // MB.
        fileSizeView.setText(Formatter.formatFileSize(context, msg.getFile().getSize()));

        realm.close();

        return view;
    }

    /**
     * Renders an image message in a freshly inflated content layout. The frame is sized from the
     * file's stored dimensions, a resized image is loaded with a spinner and failure icon, and a
     * click opens a preview of every image in the channel starting at this one. With no file, the
     * inflated layout is left unfilled.
     */
    private View createImageMessageView(Context context, View view, ViewGroup parent, Msg msg) {
        view = createBaseMessageView(context, view, parent, msg, false);

        ViewGroup mnf = getViewById(view, R.id.message_normal_frame);
        mnf.setVisibility(View.GONE);

        ViewGroup mcf = view.findViewById(R.id.message_content_frame);
        mcf.setVisibility(View.VISIBLE);
        mcf.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(context);
        View imageLayout = inflater.inflate(R.layout.message_image, mcf, false);
        mcf.addView(imageLayout);

        final BearyFile file = msg.getFile();
        if (file != null) {

            TextView msgTextView = imageLayout.findViewById(R.id.image_title);
            String title = file.getTitle();
            if ("share_file".equalsIgnoreCase(msg.getSubtype())) {
                Realm realm = RealmHelper.getRealmInstance(context);
                VChannel target = new VChannel(realm, msg.getVchannelId());
                title = MentionDecodeFilter.getInstance().filter(target, msg.getText()) + " " + title;
                realm.close();
            }
            msgTextView.setText(title);

            // When either stored dimension is 0 or negative, both values stay 0. The frame then
            // gets a 0 by 0 size and the URL asks for w 0 and h 0.
            int width = 0, height = 0;

            RelativeLayout imageOuter = imageLayout.findViewById(R.id.image_outer);
            // The width is clamped to the min and max widths, and the height is scaled with
            // integer division to keep the ratio. The height is then clamped to the min height and
            // to four thirds of the max width, and each time the width is recomputed and clamped
            // again. With max width 300, min width 100 and min height 80: 600x400 gives 300x200,
            // and 1000x100 gives 300x30, which is raised to 80 and then 300x80. For 200x1000,
            // 200x1000 is capped at height 400, giving 100x400.
            if (file.getHeight() > 0 && file.getWidth() > 0) {
                int maximumWidth = (int) context.getResources().getDimension(R.dimen.maximum_msg_image_width);
                int maximumHeight = maximumWidth * 4 / 3;
                int minimumWidth = (int) context.getResources().getDimension(R.dimen.minimum_msg_image_width);
                width = Math.max(minimumWidth, Math.min(file.getWidth(), maximumWidth));
                height = file.getHeight() * width / file.getWidth();

                int minimumHeight = (int) context.getResources().getDimension(R.dimen.minimum_msg_image_height);
                if (height < minimumHeight) {
                    height = minimumHeight;
                    width = file.getWidth() * height / file.getHeight();
                    width = Math.max(minimumWidth, Math.min(width, maximumWidth));
                }

                if (height > maximumHeight) {
                    height = maximumHeight;
                    width = file.getWidth() * height / file.getHeight();
                    width = Math.max(minimumWidth, Math.min(width, maximumWidth));
                }
            }
            imageOuter.setLayoutParams(new LinearLayout.LayoutParams(width, height));

            final ImageView failureInfo = imageLayout.findViewById(R.id.failure);
            final ProgressBar progressBar = imageLayout.findViewById(R.id.progress);
            final ImageView imageView = imageLayout.findViewById(R.id.image_view);

            // GIFs are loaded from the resolved URL unchanged. Other images get the box size
            // appended, for example 300 and 200 add "?imageView2/1/w/300/h/200/interface/1".
            final String imageUrl = AppUtils.resolveUrl(file);
            final String finalImageUrl =
                TextUtils.equals(file.getMime(), "image/gif")
                    ? imageUrl
                    : imageUrl + getImageDisplayParameters(width, height);

            // The listener switches between the spinner and the failure icon. A cancelled load
            // leaves both as they are.
            ImageLoader.getInstance().displayImage(finalImageUrl, imageView, null,
                    new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            failureInfo.setVisibility(View.GONE);
                            progressBar.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            failureInfo.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            // Only a successful load makes the image view visible. Its starting
                            // visibility comes from the layout.
                            imageView.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                        }
                    });

            // Collects the resolved URLs of the image files among the channel's file messages, in
            // the order getFileMsgs returns them. It records this message's position by matching
            // keys. If the key is not found, the preview starts at index 0.
            Realm realm = RealmHelper.getRealmInstance(context);
            List<Msg> fileMsgs = MsgManager.getInstance().getFileMsgs(realm, msg.getVchannelId());

            final ArrayList<String> images = new ArrayList<>();
            int index = 0;
            for (Msg m : fileMsgs) {
                BearyFile f = m.getFile();

                if (f != null && f.getCategory().equals("image")) {
                    images.add(AppUtils.resolveUrl(f));
                    if (m.getKey().equals(msg.getKey())) {
                        index = images.size() - 1;
                    }
                }
            }

            realm.close();

            // Lambdas can capture only effectively final locals, so the loop's result is copied
            // here.
            final int idx = index;

            imageLayout.setOnClickListener(v ->
                ActivityUtil.startMultiImagePreviewActivity(context, images, idx)
            );
        }
        return view;
    }

    /**
     * Builds the normal text view first, then shows the content frame that call hid. One
     * view_attachment is added per attachment and rebuilt on every bind, so no state from a
     * recycled row remains. Each part of an attachment is shown only when its field is non-empty:
     * a colored border, a favicon, a title and markdown text. getAttachments() must not be null
     * here, and createMessageView checks this.
     */
    private View createAttachmentMessageView(Context context, View view, ViewGroup parent, Msg msg, boolean isMerged) {
        view = createNormalMessageView(context, view, parent, msg, isMerged);

        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup mcf = view.findViewById(R.id.message_content_frame);
        mcf.setVisibility(View.VISIBLE);
        mcf.removeAllViews();
        for (Attachment attachment : msg.getAttachments()) {
            View attachmentView = inflater.inflate(R.layout.view_attachment, mcf, false);

            if (attachment.getColor() != null && !attachment.getColor().isEmpty()) {
                View borderView = attachmentView.findViewById(R.id.border);
                int color;
                try {
                    // Color.parseColor accepts forms such as #RRGGBB or a color name. Anything
                    // else throws IllegalArgumentException, and the border falls back to gray.
                    color = Color.parseColor(attachment.getColor());
                } catch (IllegalArgumentException e) {
                    color = context.getResources().getColor(R.color.gray4);
                }
                borderView.setBackgroundColor(color);
            }

            final View titleLayout = attachmentView.findViewById(R.id.title_layout);

            if (attachment.getFavicon() != null && !attachment.getFavicon().isEmpty()) {
                ImageView icon = attachmentView.findViewById(R.id.icon);

                String iconUrl = attachment.getFavicon();
                // URLs starting with http, including https, are used as they are. Any other
                // favicon value gets SnitchAPI.getProtocol() prepended.
                if (!iconUrl.startsWith("http")) {
                    iconUrl = SnitchAPI.getProtocol() + iconUrl;
                }

                ImageLoader.getInstance().displayImage(iconUrl, icon);

                icon.setVisibility(View.VISIBLE);
                titleLayout.setVisibility(View.VISIBLE);
            }

            if (attachment.getTitle() != null && !attachment.getTitle().isEmpty()) {
                TextView titleView = attachmentView.findViewById(R.id.title);

                // The title is HTML-unescaped. When the attachment has a URL, the whole title
                // becomes a single BearyUrlSpan link.
                SpannableStringBuilder builder = new SpannableStringBuilder(AppUtils.unescapeHtml(attachment.getTitle()));

                if (!TextUtils.isEmpty(attachment.getUrl())) {
                    builder.setSpan(new BearyUrlSpan(attachment.getUrl()), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                titleView.setText(builder);
                titleView.setVisibility(View.VISIBLE);
                titleLayout.setVisibility(View.VISIBLE);
            }

            if (attachment.getText() != null && !attachment.getText().isEmpty()) {
                TextView textView = attachmentView.findViewById(R.id.text);
                String text = attachment.getText();
                textView.setText(markdownParser.parse(text, msg.getVchannelId()));
                textView.setVisibility(View.VISIBLE);

                // Attachments of type refer have gray text, and the comparison ignores case. Other
                // types keep the layout's text color.
                if ("refer".equalsIgnoreCase(attachment.getType())) {
                    textView.setTextColor(context.getResources().getColor(R.color.gray4));
                }
            }

            mcf.addView(attachmentView);
        }
        return view;
    }

    /**
     * Follows the same steps as the normal renderer but always shows the fixed unknown-type string
     * in gray. It ignores the message text and never merges.
     */
    public View createUnknownMessageView(Context context, View view, ViewGroup parent, Msg msg) {
        view = createBaseMessageView(context, view, parent, msg, false);

        ViewGroup mnf = getViewById(view, R.id.message_normal_frame);
        mnf.setVisibility(View.VISIBLE);

        View normalMessage;

        if (mnf.getChildCount() == 0) {
            normalMessage = LayoutInflater.from(context).inflate(R.layout.message_normal, mnf, false);
            mnf.addView(normalMessage);
        } else {
            normalMessage = mnf.getChildAt(0);
        }

        TextView textView = getViewById(normalMessage, R.id.message_text);
        textView.setText(R.string.unknown_message_type);
        textView.setTextColor(context.getResources().getColor(R.color.gray4));

        ViewGroup mcf = getViewById(view, R.id.message_content_frame);
        mcf.setVisibility(View.GONE);

        return view;
    }

    /**
     * File and share_file messages that have a file go to the image or file renderer by category,
     * and those renderers never merge. Without a file they fall through to the text cases, where
     * attachments decide between the normal and attachment renderers. Any other subtype is shown
     * as unknown. The subtype must not be null, because switching on a null String throws
     * NullPointerException.
     */
    public View createMessageView(Context context, View view, ViewGroup parent, Msg msg, boolean merge) {
        View result = null;

        switch (msg.getSubtype()) {
            case "file":
            case "share_file":
                if (msg.getFile() != null) {
                    if (msg.getFile().getCategory().equals("image")) {
                        result = createImageMessageView(context, view, parent, msg);
                    } else {
                        result = createFileMessageView(context, view, parent, msg);
                    }
                    break;
                }
                // Without a file the message is shown like a normal one
            case "robot":
            case "normal":
            case "info":
            case "pending":
                if (msg.getAttachments() == null || msg.getAttachments().isEmpty()) {
                    result = createNormalMessageView(context, view, parent, msg, merge);
                } else {
                    result = createAttachmentMessageView(context, view, parent, msg, merge);
                }
                break;
            default:
                result = createUnknownMessageView(context, view, parent, msg);
        }

        return result;
    }

    /**
     * Overload that always renders the message unmerged, with its full header.
     */
    public View createMessageView(Context context, View view, ViewGroup parent, Msg msg) {
        return createMessageView(context, view, parent, msg, false);
    }

    /**
     * Appends the target width and height as query parameters to the image URL. Both values are 0
     * when the file's dimensions are unknown.
     */
    private String getImageDisplayParameters(int w, int h) {
        return "?imageView2/1/w/" + w + "/h/" + h + "/interface/1";
    }
}
