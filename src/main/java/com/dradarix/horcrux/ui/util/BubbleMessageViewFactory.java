/*
 * Builds the row views for a chat message list in the bubble layout. Each type-specific builder
 * first calls createBaseMessageView to inflate or reuse the outer layout and fill the header:
 * author, time, star, edited and send-state markers. It then fills message_text and
 * message_extra_container for its kind. The attachment and comment builders start from
 * createNormalMessageView and then repopulate the extra container. Database reads open a Realm
 * through RealmHelper and close it within the same method. Values used by click handlers are
 * copied into final locals first, except the file handler, which reads msg when clicked.
 */
package com.dradarix.horcrux.ui.util;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.MemberManager;
import com.dradarix.horcrux.data.MsgManager;
import com.dradarix.horcrux.data.RobotManager;
import com.dradarix.horcrux.data.model.Attachment;
import com.dradarix.horcrux.data.model.Author;
import com.dradarix.horcrux.data.model.BearyFile;
import com.dradarix.horcrux.data.model.BearyImage;
import com.dradarix.horcrux.data.model.Member;
import com.dradarix.horcrux.data.model.Msg;
import com.dradarix.horcrux.data.model.Robot;
import com.dradarix.horcrux.data.model.VChannel;
import com.dradarix.horcrux.filter.MentionDecodeFilter;
import com.dradarix.horcrux.utility.BearyFileHelper;
import com.dradarix.horcrux.utility.Helper;
import com.dradarix.horcrux.utility.AppUtils;
import com.dradarix.horcrux.utility.RealmHelper;
import com.dradarix.nagini.utils.DateUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BubbleMessageViewFactory extends MessageViewFactory {
    /**
     * The single shared factory, created on the first getInstance call and returned unchanged
     * afterwards.
     */
    private static BubbleMessageViewFactory instance;

    /**
     * Private so that getInstance is the only way to get a factory.
     */
    private BubbleMessageViewFactory() {}

    public static BubbleMessageViewFactory getInstance() {
        if (instance == null) {
            instance = new BubbleMessageViewFactory();
        }
        return instance;
    }

    /**
     * Fills the header shared by every message kind and returns the view for the caller to finish.
     * A non-null messageView is reused as is. Otherwise view_message_outer is inflated without
     * attaching, and parent only supplies layout params.
     */
    @Override protected View createBaseMessageView(final Context context, View messageView,
        ViewGroup parent, final Msg msg) {

        // A reused view still shows the previous message, so each header field below is set in
        // every branch to overwrite leftovers.
        if (messageView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            messageView = inflater.inflate(R.layout.view_message_outer, parent, false);
        }

        // 头像和名字
        SimpleDraweeView avatarView = getViewById(messageView,
            R.id.message_author_avatar);
        TextView nameView = getViewById(messageView, R.id.message_author_name);

        Author author = Author.getAuthorOfMsg(msg);

        // A missing author gets the deleted placeholder. Passing a null URI clears any avatar
        // image left from a reused view.
        if (author == null) {
            nameView.setText(R.string.deleted);
            avatarView.setImageURI((Uri) null);
            avatarView.setBackgroundResource(R.drawable.ic_deleted_avatar);
        } else {
            // The avatar is requested at the message_avatar_diameter dimension in pixels,
            // truncated to int.
            int avatarSize = (int) (avatarView.getContext().getResources().getDimension(
                R.dimen.message_avatar_diameter));
            Helper.setAvatarByUrl(avatarView, author.avatar,
                avatarSize);
            nameView.setText(author.name);
        }

        // The click handler is cleared first; only a member or a robot gets a new one.
        avatarView.setOnClickListener(null);
        // uid is checked before robotId, so a message carrying both opens member info only. If
        // neither lookup finds a record, the avatar keeps the null listener set above.
        if (!TextUtils.isEmpty(msg.getUid())) {
            Realm realm = RealmHelper.getRealmInstance(context);
            Member member = MemberManager.getInstance().getMemberById(realm, msg.getUid());

            if (member != null) {
                // The channel id is copied into a final local so the listener keeps only a string
                // after the realm below is closed.
                final String vChannelId = member.getVchannelId();
                avatarView.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        ActivityUtil.startMemberInfoActivity(context, vChannelId);
                    }
                });
            }
            realm.close();
        } else if (!TextUtils.isEmpty(msg.getRobotId())) {
            Realm realm = RealmHelper.getRealmInstance(context);
            // The click handler captures only the robot's id, read before this realm is closed
            // below.
            final Robot robot = RobotManager.getInstance().getRobotById(realm, msg.getRobotId());

            if (robot != null) {
                final String robotId = robot.getId();
                avatarView.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        ActivityUtil.startRobotInfoActivity(context, robotId);
                    }
                });
            }
            realm.close();
        }

        // 时间显示
        TextView timeView = getViewById(messageView, R.id.message_created_time);
        timeView.setText(DateUtils.prettyTime(msg.getCreatedTs()));

        // 星标图标显示
        View starView = getViewById(messageView, R.id.message_star);
        // File and share_file messages that have a file take the star from the file, and all
        // others from the message. For example, a "file" message whose file has a non-empty star
        // id shows the star even when the message's own star id is empty.
        String starId;
        if (("file".equals(msg.getSubtype()) || "share_file".equals(msg.getSubtype()))
            && msg.getFile() != null) {
            starId = msg.getFile().getStarId();
        } else {
            starId = msg.getStarId();
        }
        starView.setVisibility(TextUtils.isEmpty(starId) ? View.GONE : View.VISIBLE);

        // 编辑后标识显示
        View editedView = getViewById(messageView, R.id.message_edited);
        editedView.setVisibility(msg.isEdited() ? View.VISIBLE : View.GONE);

        // 发送状态显示
        View pendingView = getViewById(messageView, R.id.message_pending);
        // The key prefix carries the send state: "pending…" shows the pending marker and "failed…"
        // the failure marker. The key is dereferenced, so it must be non-null.
        boolean isPending = msg.getKey().startsWith("pending");
        pendingView.setVisibility(isPending ? View.VISIBLE : View.GONE);

        View sendFailedView = getViewById(messageView, R.id.message_send_failed);
        boolean isSendFailed = msg.getKey().startsWith("failed");
        sendFailedView.setVisibility(isSendFailed ? View.VISIBLE : View.GONE);

        // While a message is pending or failed, the time and star are hidden, overriding the star
        // visibility chosen above. Otherwise the time is shown again and the star keeps its
        // earlier setting.
        if (isPending || isSendFailed) {
            timeView.setVisibility(View.GONE);
            starView.setVisibility(View.GONE);
        } else {
            timeView.setVisibility(View.VISIBLE);
        }

        return messageView;
    }

    /**
     * 文字消息
     */
    @Override
    protected View createNormalMessageView(Context context, View messageView, ViewGroup parent,
        Msg msg) {

        // Plain text message: header, visible text, and a hidden extra container.
        messageView = createBaseMessageView(context, messageView, parent, msg);

        TextView messageTextView = getViewById(messageView, R.id.message_text);
        messageTextView.setVisibility(View.VISIBLE);

        // TextUtils.isEmpty is true for null and "", so in both cases the fallback text is shown
        // instead.
        String text = TextUtils.isEmpty(msg.getText()) ? msg.getFallback() : msg.getText();
        parseMessageTextView(messageTextView, text, msg.getVchannelId());

        String subtype = msg.getSubtype();
        // Info, file and share_file subtypes, matched case-insensitively, are drawn gray and all
        // others black. The color is set in both branches because reused views keep the previous
        // one.
        if ("info".equalsIgnoreCase(subtype) || "file".equalsIgnoreCase(subtype) ||
            "share_file".equalsIgnoreCase(subtype)) {

            messageTextView.setTextColor(ContextCompat.getColor(context, R.color.gray7));
        } else {
            messageTextView.setTextColor(ContextCompat.getColor(context, R.color.black2));
        }

        // Plain text has no extra content, so the container is hidden. Any children left from a
        // reused row stay in it but are not drawn.
        ViewGroup messageExtraContainer = getViewById(messageView, R.id.message_extra_container);
        messageExtraContainer.setVisibility(View.GONE);

        return messageView;
    }

    /**
     * 文件通知消息
     */
    @Override
    protected View createFileMessageView(final Context context, View messageView,
        ViewGroup parent, final Msg msg) {
        // File notice: the text view is hidden and a message_file card is shown in the extra
        // container.
        messageView = createBaseMessageView(context, messageView, parent, msg);

        TextView messageTextView = getViewById(messageView, R.id.message_text);
        messageTextView.setVisibility(View.GONE);

        ViewGroup messageExtraContainer = getViewById(messageView, R.id.message_extra_container);
        messageExtraContainer.setVisibility(View.VISIBLE);
        // Clearing first drops content from a reused row; without it each rebind would stack
        // another card.
        messageExtraContainer.removeAllViews();

        final LayoutInflater inflater = LayoutInflater.from(context);
        final View fileMessageView = inflater.inflate(R.layout.message_file, messageExtraContainer,
            false);
        messageExtraContainer.addView(fileMessageView);

        // Registering a long-click listener makes the card long-clickable. Returning false reports
        // the press as not handled.
        fileMessageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });

        fileMessageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file id is read from msg when the click happens, not when the view is bound.
                ActivityUtil.startFileInfoActivity(context, msg.getFile().getId());
            }
        });

        // The realm backs the VChannel that mention decoding needs and is closed once the card is
        // filled.
        Realm realm = RealmHelper.getRealmInstance(context);
        VChannel target = new VChannel(realm, msg.getVchannelId());

        final TextView fileTextView = (TextView) fileMessageView.findViewById(R.id.message_text);
        // Only share_file shows the decoded message text, and this check is case-sensitive, unlike
        // the case-insensitive subtype checks elsewhere in this class.
        if (TextUtils.equals("share_file", msg.getSubtype())) {
            fileTextView.setVisibility(View.VISIBLE);
            String text = MentionDecodeFilter.getInstance().filter(target,
                msg.getText());
            fileTextView.setText(text);
        } else {
            fileTextView.setVisibility(View.GONE);
        }

        final ImageView fileIcon = (ImageView) fileMessageView.findViewById(R.id.file_icon);
        fileIcon.setImageResource(BearyFileHelper.getFileIcon(msg.getFile()));

        final TextView fileTitleTextView = (TextView) fileMessageView.findViewById(
            R.id.file_title);
        // msg.getFile() is used without a null check here, so this builder requires a file. The
        // image builder checks for one.
        String title = msg.getFile().getTitle();
        fileTitleTextView.setText(title);

        final TextView fileSizeTextView = (TextView) fileMessageView.findViewById(R.id.file_size);
        // Formatter.formatFileSize turns the byte count into a short, locale-aware size string.
        fileSizeTextView.setText(Formatter.formatFileSize(context, msg.getFile().getSize()));

        realm.close();

        return messageView;
    }

    /**
     * Image message: a message_image view is sized from the file's metadata, loaded with Fresco,
     * and opens a multi-image preview when tapped.
     */
    @Override
    protected View createImageMessageView(final Context context, View messageView,
        ViewGroup parent, Msg msg) {
        messageView = createBaseMessageView(context, messageView, parent, msg);

        final TextView messageTextView = getViewById(messageView, R.id.message_text);
        messageTextView.setVisibility(View.GONE);

        ViewGroup messageExtraContainer = (ViewGroup) messageView.findViewById(
            R.id.message_extra_container);
        messageExtraContainer.setVisibility(View.VISIBLE);
        messageExtraContainer.removeAllViews();

        final LayoutInflater inflater = LayoutInflater.from(context);
        final View imageMessageView = inflater.inflate(R.layout.message_image,
            messageExtraContainer, false);
        messageExtraContainer.addView(imageMessageView);

        final BearyFile file = msg.getFile();
        // With a null file the empty message_image view stays in the container, with no title,
        // size or image set.
        if (file != null) {
            TextView imageTitleTextView = (TextView) imageMessageView.findViewById(
                R.id.image_title);
            // A shared image is titled with its decoded message text, a space, then the file
            // title. For example, text "look" and title "a.png" give "look a.png".
            if ("share_file".equalsIgnoreCase(msg.getSubtype())) {
                String title = file.getTitle();

                Realm realm = RealmHelper.getRealmInstance(context);
                VChannel target = new VChannel(realm, msg.getVchannelId());
                title = MentionDecodeFilter.getInstance().filter(target, msg.getText()) + " "
                    + title;
                realm.close();

                imageTitleTextView.setText(title);
                imageTitleTextView.setVisibility(View.VISIBLE);
            } else {
                imageTitleTextView.setVisibility(View.GONE);
            }

            RelativeLayout imageOuter = (RelativeLayout) imageMessageView.findViewById(
                R.id.image_outer);
            // The predicted width and height are used for the layout box, the resize query and the
            // decode size, so all three stay consistent.
            Pair<Integer, Integer> size = ImageMessageUtil.predictImageSize(file.getWidth(),
                file.getHeight(), file.getOrientation());

            LinearLayout.LayoutParams imageOuterParams = new LinearLayout.LayoutParams(size.first,
                size.second);
            imageOuter.setLayoutParams(imageOuterParams);

            SimpleDraweeView imageView = (SimpleDraweeView) imageMessageView.findViewById(
                R.id.image_view);
            final String imageUrl = AppUtils.resolveUrl(file);
            final String displayImageUrl;

            // GIFs load from the plain URL. Other images get a resize query: size (300, 200) turns
            // ".../x.png" into ".../x.png?imageView2/1/w/300/h/200".
            if (TextUtils.equals(file.getMime(), "image/gif")) {
                displayImageUrl = imageUrl;
            } else {
                // Locale.US is used for formatting so the %d values are plain ASCII integers.
                displayImageUrl = String.format(Locale.US,
                    "%s?imageView2/1/w/%d/h/%d",
                    imageUrl, size.first, size.second);
            }
            // ResizeOptions lets Fresco decode near the box size, and autoRotate applies the
            // image's orientation metadata.
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(
                Uri.parse(displayImageUrl))
                .setResizeOptions(new ResizeOptions(size.first, size.second))
                .setRotationOptions(RotationOptions.autoRotate()).build();

            // Auto-play makes animated images such as GIFs start as soon as they load.
            PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setAutoPlayAnimations(true);

            controller.setControllerListener(new BearyControllerListener(
                    Uri.parse(displayImageUrl))
            );
            imageView.setController(controller.build());

            // Prepare images for viewer
            Realm realm = RealmHelper.getRealmInstance(context);
            // Collects the ids of image files among the channel's file messages, in the order
            // getFileMsgs returns them, and notes where this message falls. For example, image,
            // pdf, image (this one) give images [id1, id3] and idx 1. If this message's key is
            // never matched, idx stays 0.
            List<Msg> fileMsgs = MsgManager.getInstance().getFileMsgs(realm, msg.getVchannelId());
            final ArrayList<String> images = new ArrayList<>();
            int filePos = 0;
            for (Msg m : fileMsgs) {
                BearyFile f = m.getFile();
                if (f != null && TextUtils.equals(f.getCategory(), "image")) {
                    images.add(f.getId());
                    if (m.getKey().equals(msg.getKey())) {
                        filePos = images.size() - 1;
                    }
                }
            }
            // The final copy lets the anonymous click listener capture the position.
            final int idx = filePos;
            realm.close();

            // Both the card and the image get long-click listeners that report the press as not
            // handled.
            imageMessageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override public boolean onLongClick(View v) {
                    return false;
                }
            });

            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override public boolean onLongClick(View v) {
                    return false;
                }
            });

            // Opens the preview over every collected image, starting at this message's position.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    ActivityUtil.startMultiImagePreviewActivity(context, images, idx);
                }
            });
        }

        return messageView;
    }

    @Override
    protected View createAttachmentMessageView(Context context, View messageView, ViewGroup parent,
        Msg msg) {
        // Starts from the normal text view, which hid the extra container, then shows the
        // container again for the attachments.
        messageView = createNormalMessageView(context, messageView, parent, msg);

        LayoutInflater inflater = LayoutInflater.from(context);

        ViewGroup messageExtraContainer = (ViewGroup) messageView.findViewById(
            R.id.message_extra_container);
        messageExtraContainer.setVisibility(View.VISIBLE);
        messageExtraContainer.removeAllViews();

        View attachmentView;
        // One view_attachment is inflated per attachment, in list order. An empty list leaves a
        // visible but empty container.
        for (Attachment attachment : msg.getAttachments()) {
            attachmentView = inflater.inflate(R.layout.view_attachment, messageExtraContainer, false);
            renderAttachment(context, attachmentView, attachment, msg.getVchannelId());
            messageExtraContainer.addView(attachmentView);
        }

        return messageView;
    }

    /**
     * 评论通知消息
     */
    @Override
    protected View createCommentFileMessageView(Context context, View messageView,
        ViewGroup parent, Msg msg) {
        // Comment notice: the message text is rendered normally, then parseCommentMsgTextView
        // fills the cleared extra container.
        messageView = createNormalMessageView(context, messageView, parent, msg);

        LayoutInflater inflater = LayoutInflater.from(context);

        ViewGroup messageExtraContainer = (ViewGroup) messageView.findViewById(
            R.id.message_extra_container);
        messageExtraContainer.setVisibility(View.VISIBLE);
        messageExtraContainer.removeAllViews();

        parseCommentMsgTextView(context, messageExtraContainer, inflater, msg);

        return messageView;
    }

    /**
     * 附件已删除消息
     */
    @Override
    protected View createDeletedFileMessageView(Context context, View messageView, ViewGroup parent,
        Msg msg) {
        // Deleted-file notice: a fixed gray string replaces the message content and the extra
        // container is hidden.
        messageView = createBaseMessageView(context, messageView, parent, msg);

        TextView messageTextView = getViewById(messageView, R.id.message_text);
        messageTextView.setVisibility(View.VISIBLE);

        messageTextView.setText(R.string.file_was_deleted);
        messageTextView.setTextColor(ContextCompat.getColor(context, R.color.gray7));

        ViewGroup messageExtraContainer = getViewById(messageView, R.id.message_extra_container);
        messageExtraContainer.setVisibility(View.GONE);

        return messageView;
    }

    /**
     * 不支持的消息
     */
    @Override
    protected View createUnknownMessageView(Context context, View messageView, ViewGroup parent,
        Msg msg) {
        messageView = createBaseMessageView(context, messageView, parent, msg);

        TextView messageTextView = getViewById(messageView, R.id.message_text);
        messageTextView.setVisibility(View.VISIBLE);

        // Unknown kinds prefer the fallback over the text, the reverse of the order in
        // createNormalMessageView.
        String text;
        if (!TextUtils.isEmpty(msg.getFallback())) {
            text = msg.getFallback();
        } else {
            text = msg.getText();
        }

        messageTextView.setText(text);
        parseMessageTextView(messageTextView, text, msg.getVchannelId());
        messageTextView.setTextColor(ContextCompat.getColor(context, R.color.black2));

        ViewGroup messageExtraContainer = getViewById(messageView, R.id.message_extra_container);
        messageExtraContainer.setVisibility(View.GONE);

        return messageView;
    }
    /**
     * Sticker message: reuses the message_image layout with msg.getImage, hides the title, and
     * loads the URL with no resize query, resize options or rotation.
     */
    @Override public View createStickerMessageView(Context context, View messageView,
        ViewGroup parent, Msg msg) {
        messageView = createBaseMessageView(context, messageView, parent, msg);

        final TextView messageTextView = getViewById(messageView, R.id.message_text);
        messageTextView.setVisibility(View.GONE);

        ViewGroup messageExtraContainer = (ViewGroup) messageView.findViewById(
            R.id.message_extra_container);
        messageExtraContainer.setVisibility(View.VISIBLE);
        messageExtraContainer.removeAllViews();

        final LayoutInflater inflater = LayoutInflater.from(context);
        final View imageMessageView = inflater.inflate(R.layout.message_image,
            messageExtraContainer, false);
        messageExtraContainer.addView(imageMessageView);

        final BearyImage image = msg.getImage();
        // With a null image the empty message_image view stays visible in the container.
        if (image != null) {
            TextView imageTitleTextView = (TextView) imageMessageView.findViewById(
                R.id.image_title);
            imageTitleTextView.setVisibility(View.GONE);
            RelativeLayout imageOuter = (RelativeLayout) imageMessageView.findViewById(
                R.id.image_outer);
            // The width and height come straight from the image record and are applied as pixel
            // layout params, without calling predictImageSize.
            LinearLayout.LayoutParams imageOuterParams = new LinearLayout.LayoutParams(image.getWidth(),
                    image.getHeight());
            imageOuter.setLayoutParams(imageOuterParams);

            SimpleDraweeView imageView = (SimpleDraweeView) imageMessageView.findViewById(
                R.id.image_view);
            final String imageUrl = image.getUrl();

            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(
                Uri.parse(imageUrl))
                    .build();

            PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setAutoPlayAnimations(true);

            controller.setControllerListener(new BearyControllerListener(
                            Uri.parse(imageUrl))
            );
            imageView.setController(controller.build());
        }
        return messageView;
    }
}
