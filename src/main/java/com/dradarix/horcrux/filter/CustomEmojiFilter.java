/*
 * Turns :name: codes in a message into inline image spans for a TextView. filter() looks up each
 * code as a custom emoji: when its image is already in the emoji cache the span is set at once;
 * otherwise a download starts, and the builder that is returned is kept in a Target so the span
 * can be added and the text set again once the file arrives. Decoded drawables are kept per file
 * path for the life of the singleton, sized from the line height in effect when each was first
 * decoded. Codes that match no emoji stay as plain text.
 */
package com.dradarix.horcrux.filter;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.util.ArrayMap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.dradarix.horcrux.data.personal.TeamContext;
import com.dradarix.horcrux.data.personal.model.Emoji;
import com.dradarix.horcrux.data.utility.EmojiHelper;
import com.dradarix.horcrux.download.DownloadListener;
import com.dradarix.horcrux.download.Downloader;
import com.dradarix.horcrux.download.EmojiDownloadCache;
import com.dradarix.horcrux.utility.Config;

import io.realm.Realm;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import timber.log.Timber;

public class CustomEmojiFilter {

    /**
     * Pixels taken off the line height for each side of an emoji; a line height of 48 gives a 43
     * by 43 drawable.
     */
    private static final int CUSTOM_EMOJI_PADDING = 5;

    private static CustomEmojiFilter instance;
    /**
     * A colon, one or more word characters or hyphens, then a colon; for :party-parrot: group 1 is
     * party-parrot, and :: does not match.
     */
    private static Pattern emojiPattern = Pattern.compile(":" + "([\\w-]+)" + ":");

    /**
     * Keyed by absolute file path, so bounds set on the first decode are reused for every later
     * span of that file.
     */
    private Map<String, Drawable> cacheDrawable = new ArrayMap<>();

    private CustomEmojiFilter() {

    }

    public static CustomEmojiFilter getInstance() {
        if (instance == null) {
            instance = new CustomEmojiFilter();
        }
        return instance;
    }

    public CharSequence filter(TextView textView, CharSequence message) {
        return filter(textView, message, true);
    }

    public CharSequence filter(TextView textView, CharSequence message, boolean isExpectLineHeight) {

        SpannableStringBuilder ssb = createSpannableStringBuilder(message, isExpectLineHeight);
        Realm realm = TeamContext.current().realmInstance();
        Matcher matcher;

        try {
            // Offsets are found in message but applied to the builder; they agree because the
            // builder starts with the message text and at most a trailing space follows it.
            matcher = emojiPattern.matcher(message);
            while (matcher.find()) {
                Emoji emoji = EmojiHelper.INSTANCE.getEmojiByName(realm, matcher.group(1));
                if (emoji != null) {
                    // Each miss builds a new Request and Downloader, so the same uncached emoji
                    // appearing twice starts two downloads.
                    Downloader.Request request
                            = Downloader.Request.newInstance(
                                emoji.getUrl(),
                                new EmojiDownloadCache(Config.getApplicationContext())
                            );
                    File cacheFile = request.getCacheFile();
                    if (cacheFile != null) {
                        int lineHeight = textView.getLineHeight();
                        parseEmojiSpannableBuilder(ssb, matcher.start(), matcher.end(),
                                cacheFile.getAbsolutePath(), lineHeight);
                    } else {
                        // Target holds the same builder that is returned, so the later span is set
                        // on the object the caller received and is then pushed to the view with
                        // setText.
                        Target target = new Target(textView,
                                matcher.start(), matcher.end(), ssb);

                        Downloader downloader = new Downloader();
                        downloader.download(request, new EmojiDownloadListener(target));
                    }
                }
            }
        } catch (Exception ex) {
            // Any failure is logged and the builder is returned with whatever spans were already
            // set.
            Timber.e(ex);
        } finally {
            // The Realm instance is opened per call and closed here even when a lookup throws.
            realm.close();
        }

        return ssb;
    }

    /**
     * Acts only on completion; after an error or cancellation the code stays as text.
     */
    private class EmojiDownloadListener implements DownloadListener {
        private Target target;

        EmojiDownloadListener(Target target) {
            this.target = target;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onProgress(long total, long current) {
        }

        @Override
        public void onComplete(File dst) {
            // The view may have been collected while the download ran; then the result is dropped.
            TextView textView = target.textViewHolder.get();
            if (textView != null) {
                // onComplete runs on the download thread, so the span update and setText are
                // posted to the view's thread.
                textView.post(() -> {
                    int lineHeight = textView.getLineHeight();
                    parseEmojiSpannableBuilder(target.builder,
                            target.start, target.end,
                            dst.getAbsolutePath(), lineHeight);
                    textView.setText(target.builder);
                });
            }
        }

        @Override
        public void onError(Exception e) {
        }

        @Override
        public void onCancelled() {
        }
    }

    /**
     * Keeps the view weakly so that a pending download does not keep it alive.
     */
    private class Target {
        private WeakReference<TextView> textViewHolder;
        private int start;
        private int end;
        private SpannableStringBuilder builder;

        Target(TextView textView,
               int start, int end, SpannableStringBuilder builder) {

            this.textViewHolder = new WeakReference<>(textView);
            this.start = start;
            this.end = end;
            this.builder = builder;
        }
    }

    private SpannableStringBuilder createSpannableStringBuilder(CharSequence message,
                                                                boolean isExpectLineHeight) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(message);
        // When isExpectLineHeight is true a trailing space is appended after the message.
        if (isExpectLineHeight) {
            ssb.append(' ');
        }

        return ssb;
    }

    private void parseEmojiSpannableBuilder(SpannableStringBuilder builder,
                                            int start, int end, String emojiPath, int lineHeight) {
        if (emojiPath == null) {
            Timber.d("parseEmojiSpannableBuilder path == null");
            return;
        }

        Drawable drawable = cacheDrawable.get(emojiPath);
        if (drawable == null) {
            // createFromPath returns null when the file cannot be decoded; no span is set then,
            // and nothing is cached, so the next call tries again.
            drawable = BitmapDrawable.createFromPath(emojiPath);
            if (drawable == null) {
                Timber.d("parseEmojiSpannableBuilder image decode failed: " + emojiPath);
                return;
            }

            drawable.setBounds(0, 0, lineHeight - CUSTOM_EMOJI_PADDING, lineHeight - CUSTOM_EMOJI_PADDING);
            cacheDrawable.put(emojiPath, drawable);
        }

        ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
        // ALIGN_BOTTOM lines the image up with the bottom of the line, and
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
        builder.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
