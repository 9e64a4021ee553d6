/*
 * Shows one row per recent conversation, bound from a Realm-backed list of RecentMsg records. Each
 * bind resolves the record's vchannel id to a VChannel, then fills the row with either a
 * red-labelled draft or the author-prefixed latest message, plus the time, avatar, name, mention
 * badge and unread mark. The base class's own collection updating is turned off; instead a
 * listener on the whole Realm redraws every row on any change, and it is removed when the adapter
 * leaves its RecyclerView. Tapping a row opens the messages screen for that vchannel.
 */
package com.dradarix.horcrux.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.MsgManager;
import com.dradarix.horcrux.data.model.Author;
import com.dradarix.horcrux.data.model.Member;
import com.dradarix.horcrux.data.model.Msg;
import com.dradarix.horcrux.data.model.RecentMsg;
import com.dradarix.horcrux.data.model.VChannel;
import com.dradarix.horcrux.filter.CustomEmojiFilter;
import com.dradarix.horcrux.filter.MentionDecodeFilter;
import com.dradarix.horcrux.ui.util.ActivityUtil;
import com.dradarix.horcrux.utility.Config;
import com.dradarix.horcrux.utility.EmojiMap;
import com.dradarix.horcrux.utility.Helper;
import com.dradarix.horcrux.utility.AppUtils;
import util.log.Logger;
import com.dradarix.horcrux.utility.RealmHelper;
import com.dradarix.nagini.utils.DateUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmRecyclerViewAdapter;

import java.util.Locale;

public class RecentMsgAdapter extends RealmRecyclerViewAdapter<RecentMsg, RecentMsgAdapter.ViewHolder> {
    /**
     * Realm used to build VChannel wrappers and to carry the redraw listener; nothing in this
     * adapter closes it.
     */
    private Realm realm;
    private final RealmChangeListener<Realm> listener;

    public RecentMsgAdapter(@NonNull Context context, Realm realm, @Nullable OrderedRealmCollection<RecentMsg> data) {
        // The false turns off the base class's automatic updating, so refreshes come only from the
        // Realm-wide listener registered below.
        super(context, data, false);
        this.realm = realm;
        // Any commit to this Realm, even one unrelated to recent messages, triggers a full redraw
        // of every row.
        listener = results -> notifyDataSetChanged();
        this.realm.addChangeListener(listener);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.recent_message_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        RecentMsg recentMsg = getItem(position);
        // A null item leaves the holder exactly as it was.
        if (null == recentMsg) {
            return;
        }
        final VChannel target = new VChannel(realm, recentMsg.getVchannelId());
        // When the vchannel cannot be resolved, only an error with its id and timestamp is logged,
        // and none of the row's views are set.
        if (!target.isValid()) {
            Logger.log(Log.ERROR, "kyno", String.format(Locale.getDefault(), "vid = %s  ts = %d", recentMsg.getVchannelId(), recentMsg.getCreatedTs()));
        } else {
            CharSequence textSeq = "";
            // A draft is shown only when its text is non-empty; a draft flag with empty text falls
            // through to the latest-message preview.
            if (recentMsg.isDraft() && !TextUtils.isEmpty(recentMsg.getDraftText())) {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(String.format("[%s]", context.getResources().getString(R.string.draft)));
                final int redColor = ContextCompat.getColor(context, R.color.red);
                // The span is set before the draft text is appended and is exclusive at both ends,
                // so only the bracketed label turns red and the appended draft keeps the default
                // colour.
                builder.setSpan(new ForegroundColorSpan(redColor), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(recentMsg.getDraftText());
                textSeq = builder;
            } else {
                // The latest message is looked up through a separate Realm taken from the
                // application context, which is closed right after the lookup.
                Realm realm = RealmHelper.getRealmInstance(Config.getApplicationContext());
                Msg msg = MsgManager.getInstance().getLatestMsg(realm, recentMsg.getVchannelId());
                realm.close();
                // With no stored message the preview stays an empty string.
                if (null != msg) {
                    String text = msg.getText();
                    // A non-empty fallback replaces the text, so text "hi" with fallback "sent a
                    // file" previews as "sent a file".
                    if (!TextUtils.isEmpty(msg.getFallback())) {
                        text = msg.getFallback();
                    }
                    // HTML entities are unescaped first, then cheat-sheet emoji codes are
                    // replaced.
                    text = EmojiMap.replaceCheatSheetEmojis(AppUtils.unescapeHtml(text));
                    MentionDecodeFilter mentionDecodeFilter = MentionDecodeFilter.getInstance();
                    Author author = Author.getAuthorOfMsg(msg);
                    // Mentions are decoded and the author name prefixed only when an author is
                    // found; otherwise the unescaped text is shown without a name and with
                    // mentions left as they are.
                    if (null != author) {
                        text = author.name + " : " + mentionDecodeFilter.filter(target, text);
                    }
                    textSeq = text;
                }
            }
            // Custom emoji filtering runs on both the draft and the message preview, using the
            // target TextView.
            textSeq = CustomEmojiFilter.getInstance().filter(holder.textView, textSeq);
            holder.textView.setText(textSeq);
            holder.timeView.setText(DateUtils.prettyDateTime(context, recentMsg.getCreatedTs()));

            // Channels use their avatar URI directly; other vchannels load the avatar sized to the
            // message avatar diameter and show the member's prior name.
            if (target.isChannel()) {
                holder.avatarView.setImageURI(target.getAvatar());
                holder.nameView.setText(target.getName());
            } else {
                int avatarDiameter = (int) holder.avatarView.getContext().getResources().getDimension(R.dimen.message_avatar_diameter);
                Helper.setAvatarByUrl(holder.avatarView, target.getAvatar(), avatarDiameter);
                Member member = target.toMember();
                holder.nameView.setText(member.getPriorName());
            }
            int count = target.getMentionCount();
            // The badge is hidden explicitly for zero, so a recycled row does not keep a previous
            // count; the unread mark below is reset the same way.
            if (count > 0) {
                holder.mentionCountView.setVisibility(View.VISIBLE);
                holder.mentionCountView.setText(String.format(Locale.getDefault(), "%d", count));
            } else {
                holder.mentionCountView.setVisibility(View.GONE);
            }

            holder.unreadMark.setVisibility(target.hasNewMsg() ? View.VISIBLE : View.GONE);

            holder.itemView.setOnClickListener(view -> {
                        // The item is looked up again at click time from the captured position,
                        // and nothing opens if that lookup returns null.
                        RecentMsg msg = getItem(position);
                        if (null != msg) {
                            ActivityUtil.startMessagesActivity(context, msg.getVchannelId());
                        }
                    }
            );
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Pairs with the registration in the constructor, so the Realm stops redrawing an adapter
        // that is no longer attached.
        if (realm != null && listener != null)
            realm.removeChangeListener(listener);
    }

    /**
     * Caches the row's child views once per inflated layout, so each bind avoids repeated view
     * lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView avatarView;
        private ImageView unreadMark;
        private TextView nameView;
        private TextView timeView;
        private TextView textView;
        private TextView mentionCountView;

        public ViewHolder(View itemView) {
            super(itemView);
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.sdv_avatar);
            unreadMark = (ImageView) itemView.findViewById(R.id.iv_unread_mark);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            textView = (TextView) itemView.findViewById(R.id.tv_text);
            mentionCountView = (TextView) itemView.findViewById(R.id.tv_mention_count);
        }
    }
}
