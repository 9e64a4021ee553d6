/*
 * Base view model for one message row, exposing the values data binding reads: date, author name
 * and avatar, send state, star and edited markers, and click handlers. setMsg has to run before
 * binding, because it stores the message and resolves its author once, and most getters
 * dereference the message without a null check. The activity's long-click, send-failed and avatar
 * long-click handlers are injected through setters and are read only when an event fires. Avatar
 * loading pairs a thumbnail-sized URI with a listener that evicts that URI from Fresco's caches
 * when the load fails.
 */
package com.dradarix.horcrux.ui.adapter.vm;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.MemberManager;
import com.dradarix.horcrux.data.RobotManager;
import com.dradarix.horcrux.data.model.Author;
import com.dradarix.horcrux.data.model.Member;
import com.dradarix.horcrux.data.model.Msg;
import com.dradarix.horcrux.data.model.Robot;
import com.dradarix.horcrux.ui.MessagesActivity;
import com.dradarix.horcrux.ui.util.ActivityUtil;
import com.dradarix.horcrux.ui.view.MessageContainerView;
import com.dradarix.horcrux.utility.Config;
import com.dradarix.horcrux.utility.AppUtils;
import com.dradarix.horcrux.utility.MarkdownParser;
import com.dradarix.horcrux.utility.RealmHelper;
import com.dradarix.nagini.utils.DateUtils;
import com.dradarix.nagini.utils.FrescoUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

import io.realm.Realm;

public abstract class BaseMsgViewModel extends BaseObservable{

    protected Msg msg;
    protected Context context;
    protected ViewDataBinding binding;

    /**
     * Resolved once in setMsg; it stays null when no author can be resolved, which drives the
     * deleted-name and no-avatar cases.
     */
    private Author author;
    /**
     * These hold View visibility constants set by whoever owns this model; they are not derived
     * from the message.
     */
    private int dateVisibility;
    private int messageAuthorNameVisibility;

    private MessagesActivity.MessageContainerLongClickListener messageContainerLongClickListener;
    private MessagesActivity.SendFailedOnClickListener sendFailedOnClickListener;
    private MessagesActivity.AvatarViewOnLongClickListener avatarViewOnLongClickListener;

    /**
     * A single parser shared by every instance and subclass.
     */
    public static final MarkdownParser markdownParser = new MarkdownParser();

    public BaseMsgViewModel(Context context, ViewDataBinding binding) {
        this.context = context;
        this.binding = binding;
    }

    public void setMsg(Msg msg) {
        this.msg = msg;
        this.author = Author.getAuthorOfMsg( msg );
    }

    public CharSequence getDate() {
        // Returns an empty date when no message is set.
        return null == msg ? "" : DateUtils.prettyDate(context, msg.getCreatedTs());
    }

    @Bindable
    public int getDateVisibility() {
        return dateVisibility;
    }

    public void setDateVisibility(int dateVisibility) {
        this.dateVisibility = dateVisibility;
        // data-binding property id of dateVisibility
        notifyPropertyChanged(17);
    }

    public String getMessageAuthorName() {
        // The deleted-name string is used both when no message is set and when the author could
        // not be resolved.
        return (msg == null || author == null) ? context.getString(R.string.deleted) : author.name;
    }

    @Bindable
    public int getMessageAuthorNameVisibility() {
        return messageAuthorNameVisibility;
    }

    public void setMessageAuthorNameVisibility(int messageAuthorNameVisibility) {
        this.messageAuthorNameVisibility = messageAuthorNameVisibility;
        // data-binding property id of messageAuthorNameVisibility
        notifyPropertyChanged(36);
    }

    public Uri getAvatarUri() {
        if (author == null) {
            return null;
        }
        // Thumbnail parameters for a square of the avatar diameter are appended to the author's
        // avatar URL, so the same author and diameter always give the same URI.
        int diameter = (int) context.getResources().getDimension(R.dimen.message_avatar_diameter);
        String params = AppUtils.buildThumbnailUrl(diameter, diameter);
        return FrescoUtils.getWebUri(author.avatar + params);
    }

    public int getAvatarWidth() {
        return (int)Config.getApplicationContext().getResources().getDimension(R.dimen.message_avatar_diameter);
    }

    public int getAvatarHeight() {
        return (int)Config.getApplicationContext().getResources().getDimension(R.dimen.message_avatar_diameter);
    }

    public ControllerListener<ImageInfo> getAvatarControllerListener() {
        // No listener is created when there is no avatar URI; the URI is computed a second time
        // for the listener.
        return getAvatarUri() == null ? null : new BearyControllerListener(getAvatarUri());
    }

    public View.OnClickListener getMessageAuthorAvatarViewOnClickListener() {
        // A user id takes precedence over a robot id. Null is returned when neither is set or the
        // member or robot is not found, so the avatar then has no click action.
        if (!TextUtils.isEmpty(msg.getUid())) {
            Realm realm = RealmHelper.getRealmInstance(context);
            final Member member = MemberManager.getInstance().getMemberById(realm, msg.getUid());
            realm.close();
            if (null != member) {
                // Only the member's vchannel id string is captured by the click handler.
                final String vchannelId = member.getVchannelId();
                return view -> ActivityUtil.startMemberInfoActivity(context, vchannelId);
            }
        } else if (!TextUtils.isEmpty(msg.getRobotId())) {
            Realm realm = RealmHelper.getRealmInstance(context);
            final Robot robot = RobotManager.getInstance().getRobotById(realm, msg.getRobotId());
            final String robotId = null == robot ? null : robot.getId();
            realm.close();
            if (null != robot) {
                // Only the robot id is captured, so the click does not touch the closed Realm.
                return view -> ActivityUtil.startRobotInfoActivity(context, robotId);
            }
        }
        return null;
    }

    public CharSequence getMessageCreatedTime() {
        return DateUtils.prettyTime(msg.getCreatedTs());
    }

    public int getMessageCreatedTimeVisibility() {
        // The created time shows only when neither the pending nor the failed marker is visible.
        return getPendingVisibility() != View.GONE || getSendFailedVisibility() != View.GONE ? View.GONE : View.VISIBLE;
    }

    public int getPendingVisibility() {
        // Send state is read from the key prefix: a key starting with "pending" shows the pending
        // marker. The key is dereferenced, so it has to be non-null.
        final boolean pending = msg.getKey().startsWith("pending");
        return pending ? View.VISIBLE : View.GONE;
    }

    public int getSendFailedVisibility() {
        final boolean failed = msg.getKey().startsWith("failed");
        return failed ? View.VISIBLE : View.GONE;
    }

    public int getMessageStarVisibility() {
        String starId;
        // For file and share_file messages the star id comes from the attached file when there is
        // one, falling back to the message's own star id.
        if("file".equals(msg.getSubtype()) || "share_file".equals(msg.getSubtype())) {
            starId = msg.getFile() == null ? msg.getStarId() : msg.getFile().getStarId();
        } else {
            starId = msg.getStarId();
        }
        return TextUtils.isEmpty(starId) ? View.GONE : View.VISIBLE;
    }

    public int getEditedVisibility() {
        return msg.isEdited() ? View.VISIBLE : View.GONE;
    }

    public void setMessageContainerLongClickListener(MessagesActivity.MessageContainerLongClickListener messageContainerLongClickListener) {
        this.messageContainerLongClickListener = messageContainerLongClickListener;
    }

    public void setSendFailedOnClickListener(MessagesActivity.SendFailedOnClickListener sendFailedOnClickListener){
        this.sendFailedOnClickListener = sendFailedOnClickListener;
    }

    public void setAvatarViewOnLongClickListener(MessagesActivity.AvatarViewOnLongClickListener avatarViewOnLongClickListener) {
        this.avatarViewOnLongClickListener = avatarViewOnLongClickListener;
    }

    public MessageContainerView.LongClickListener getMessageContainerViewLongClickListener() {
        // The returned handlers read the injected listener only when the event fires, so a setter
        // called after binding still takes effect, and a missing listener makes the event do
        // nothing.
        return () -> {
            if (messageContainerLongClickListener != null) {
                messageContainerLongClickListener.longClickMessageContainer(msg);
            }
        };
    }

    public View.OnClickListener getSendFailedOnClickListener() {
        return v -> {
            if (sendFailedOnClickListener != null) {
                sendFailedOnClickListener.onClickSendFailed(msg);
            }
        };
    }

    public View.OnLongClickListener getAvatarOnLongClickListener() {
        // Messages without a user id get no long-click handler on the avatar.
        return !TextUtils.isEmpty(msg.getUid()) ? v -> {
            if (avatarViewOnLongClickListener != null) {
                avatarViewOnLongClickListener.longClickAvatarView(msg);
            }
            // Returning false leaves the long press unconsumed.
            return false;
        } : null;
    }

    /**
     * Remembers the avatar URI it was created for, so that a failed load evicts that URI from the
     * image pipeline's caches and a later bind requests it again.
     */
    static class BearyControllerListener extends BaseControllerListener<ImageInfo> {
        private Uri uri;

        BearyControllerListener(Uri uri) {
            this.uri = uri;
        }

        @Override
        public void onFailure(String id, Throwable throwable) {
            super.onFailure(id, throwable);
            Fresco.getImagePipeline()
                    .evictFromCache(uri);
        }
    }


}
