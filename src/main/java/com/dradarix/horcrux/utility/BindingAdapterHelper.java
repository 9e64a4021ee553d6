/*
 * Static data binding adapters that layouts call when bound attributes change, turning URLs,
 * resource IDs, message text, file metadata and sizes into view calls. The text adapters share one
 * pipeline in _parseTextView: cheat-sheet emoji replacement, then a markdown parse scoped to the
 * channel ID, then the custom emoji filter. The image adapters give requests or prepared
 * controllers to Fresco's SimpleDraweeView. Several adapters read the application context or the
 * current team to pick strings, spans and menu visibility.
 */
package com.dradarix.horcrux.utility;

import android.app.Activity;
import android.databinding.BindingAdapter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.MenuRes;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import dradarix.com.korealm_lib.KorealmUtilKt;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.personal.TeamContext;
import com.dradarix.horcrux.data.personal.model.Member;
import com.dradarix.horcrux.data.personal.model.Msg;
import com.dradarix.horcrux.filter.CustomEmojiFilter;
import com.dradarix.nagini.views.BottomBar;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Binding Adapter Helper, provides many custom settings for special view.
 */
public class BindingAdapterHelper {

    /**
     * ImageView binding source drawable.
     *
     * @param view is an image view
     * @param src  is a drawable
     */
    @BindingAdapter("android:src")
    public static void setSrc(ImageView view, Drawable src) {
        view.setImageDrawable(src);
    }

    /**
     * ImageView binding source resource ID.
     *
     * @param view is an image view
     * @param res  is a resource ID
     */
    @BindingAdapter("android:src")
    public static void setSrc(ImageView view, int res) {
        view.setImageResource(res);
    }

    /**
     * SimpleDraweeView binding source url.
     *
     * @param view is an image view
     * @param url  is an image url
     */
    @BindingAdapter("src")
    public static void setSrc(SimpleDraweeView view, String url) {
        // A null or empty URL leaves the image already shown in place rather than clearing it.
        if (!TextUtils.isEmpty(url)) {
            view.setImageURI(Uri.parse(url));
        }
    }

    /**
     * BottomBar binding onSubmitListener.
     *
     * @param bottomBar is a bottom bar
     * @param listener  is a onSubmitListener
     */
    @BindingAdapter("onSubmit")
    public static void setOnSubmitListener(BottomBar bottomBar,
                                           BottomBar.OnSubmitListener listener) {
        bottomBar.setOnSubmitListener(listener);
    }

    /**
     * Bind onBackListener to an activity.
     */
    @BindingAdapter("onBack")
    public static void setBack(Toolbar toolbar, final Activity activity) {
        // A navigation click finishes the bound activity, which the listener keeps a reference to.
        toolbar.setNavigationOnClickListener(view -> activity.finish());
    }

    /**
     * Bind adapter to an auto-complete text view.
     */
    @BindingAdapter("adapter")
    public static void setAdapter(AppCompatAutoCompleteTextView textView, ArrayAdapter adapter) {
        textView.setAdapter(adapter);
    }

    /**
     * Bind seletion to Spinner
     */
    @BindingAdapter("selection")
    public static void setSelection(Spinner spinner, int selection) {
        spinner.setSelection(selection);
    }

    /**
     * Bind refresh to SwipeRefreshLayout
     */
    @BindingAdapter("onRefresh")
    public static void setOnRefreshListener(SwipeRefreshLayout swipeRefreshLayout, SwipeRefreshLayout.OnRefreshListener listener) {
        swipeRefreshLayout.setOnRefreshListener(listener);
    }

    /**
     * Bind left drawable to TextView
     */
    @BindingAdapter("android:drawableLeft")
    public static void setDrawableLeft(TextView textView, Drawable drawable) {
        // Replaces all four compound drawables, so any top, right or bottom drawable is cleared;
        // the new one is sized at its intrinsic bounds.
        textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    @BindingAdapter("menu")
    public static void setMenuId(Toolbar toolbar, @MenuRes int oldMenuId, @MenuRes int newMenuId) {
        // Data binding passes the old and new values, so the menu is rebuilt only when the
        // resource changes, which avoids inflating it again on every rebind.
        if (oldMenuId != newMenuId) {
            toolbar.getMenu().clear();
            toolbar.inflateMenu(newMenuId);
        }
    }

    @BindingAdapter("android:layout_height")
    public static void setLayoutHeight(View view, float height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The cast truncates, e.g. 48.7 becomes 48 pixels; the view must already have layout
        // params.
        layoutParams.height = (int) height;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Bind the text of a {@link TextView}.
     */
    @BindingAdapter({"text", "vchannel_id"})
    public static void parseTextTextView(TextView textView, String text, String vchannelId) {
        _parseTextView(textView, text, vchannelId, true);
    }

    /**
     * Bind the emoji of a {@link TextView}.
     */
    @BindingAdapter("load_emoji")
    public static void parseEmojiTextView(TextView textView, String text) {
        // Replacement runs first so that cheat-sheet codes become emoji before any other handling.
        String parsedText = EmojiMap.INSTANCE.replaceCheatSheetEmojis(text);
        // If replacement changed the string, the plain result is shown and the custom filter is
        // skipped; only unchanged text goes through the filter.
        if (!TextUtils.equals(parsedText, text)) {
            textView.setText(parsedText);
        } else {
            // not a cheat-sheet emoji, fall back to the custom emoji filter
            textView.setText(CustomEmojiFilter.getInstance().filter(textView, text, true));
        }
    }

    /**
     * Add corresponding text for different msg kind.
     */
    @BindingAdapter("msg")
    public static void parseMessageTextView(TextView textView, Msg message) {
        // Uses the message's intermediate text together with its own channel ID, so markdown is
        // parsed in that message's channel context.
        _parseTextView(textView, message.getIntermediateText(), message.getVchannelId(), true);
    }


    private static void _parseTextView(TextView textView, String text, String vchannelId,
                                       boolean needParseEmoji) {
        // Null or empty text returns without touching the view, which keeps whatever it showed
        // before.
        if (!TextUtils.isEmpty(text)) {
            String parsedText = needParseEmoji ? EmojiMap.INSTANCE.replaceCheatSheetEmojis(text) : text;
            // Order matters: shortcodes become emoji before markdown parsing, and the custom emoji
            // filter runs last on the parsed spannable.
            CharSequence markdownSpannable = MarkdownUtilKt.getMarkdownParser().parse(
                    parsedText, vchannelId);
            CharSequence emojiSpannable = CustomEmojiFilter.getInstance().filter(textView, markdownSpannable, false);
            textView.setText(emojiSpannable);
        }
    }

    /**
     * Format  file name as  "comment XXX.pic"
     * Bind the FileNameSpannable for a msg.
     */
    @BindingAdapter({"file_name", "clickable_span"})
    public static void parseMessageFileName(TextView textView, String fileName, ClickableSpan fileNameClickableSpan) {
        if (fileName == null) {
            // A null name marks a deleted file: the comment prefix is followed by a deleted-file
            // notice, with no clickable span.
            textView.setText(Config.getApplicationContext().getString(R.string.comment)
                    + " " + Config.getApplicationContext().getString(R.string.file_was_deleted));
        } else {
            SpannableString spannableLtr = new SpannableString(
                    Config.getApplicationContext().getString(R.string.comment) + " " + fileName);
            // The name's start index comes from an integer resource, not from the prefix length,
            // so it must equal the length of the comment string plus the space. For example, a
            // 7-character comment string needs 8, giving a span from 8 to 13 for "a.png".
            int head = Config.getApplicationContext().getResources().getInteger(R.integer.comment_head);

            // setSpan throws if head plus the name length runs past the end of the string, so the
            // resource and the string must stay in step.
            spannableLtr.setSpan(fileNameClickableSpan, head,
                    head + fileName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableLtr);
        }
    }

    /**
     * Set width and height
     */
    @BindingAdapter({"android:layout_width", "android:layout_height"})
    public static void setLayoutSize(View view, int width, int height) {
        // Values are applied as given, so MATCH_PARENT or WRAP_CONTENT work as well as pixel
        // sizes; the view must already have layout params.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = width;
        lp.height = height;

        view.setLayoutParams(lp);
    }

    @Deprecated
    @BindingAdapter(requireAll = false,
            value = {"image_uri", "image_width", "image_height", "image_controller"})
    public static void setMsgImageViewController(SimpleDraweeView simpleDraweeView,
                                                 Uri imageUri, int width, int height,
                                                 ControllerListener<ImageInfo> controllerListener) {
        // A null URI leaves the current controller unchanged.
        if (imageUri != null) {
            ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(imageUri);
            // With requireAll false an unbound size arrives as 0, so resizing is requested only
            // when both sizes are positive; otherwise the image decodes at full size.
            if (width > 0 && height > 0) {
                builder.setResizeOptions(new ResizeOptions(width, height));
            }
            // Rotation is taken automatically from the image's metadata.
            builder.setRotationOptions(RotationOptions.autoRotate()).build();

            // Passing the old controller lets Fresco reuse it when the view is rebound, and
            // animated images start playing once loaded.
            PipelineDraweeControllerBuilder controller =
                    Fresco.newDraweeControllerBuilder()
                            .setOldController(simpleDraweeView.getController())
                            .setImageRequest(builder.build())
                            .setAutoPlayAnimations(true);

            // The listener is null when image_controller is not bound.
            controller = controller.setControllerListener(controllerListener);

            AbstractDraweeController abstractDraweeController = controller.build();
            simpleDraweeView.setController(abstractDraweeController);
        }
    }

    /**
     * Perform onClick event
     */
    @BindingAdapter("performClick")
    public static void setViewPerformClick(View view, boolean performClick) {
        // False does nothing; true triggers the view's click handling from code.
        if (performClick) {
            view.performClick();
        }
    }

    /**
     * Set type for preview
     */
    @BindingAdapter({"fileType", "icon", "controller"})
    public static void setShareReceiverPreview(SimpleDraweeView simpleDraweeView, int fileType,
                                               int icon,
                                               DraweeController controller) {
        // fileType 1 shows the prepared controller and 2 sets icon as the background; any other
        // value leaves the view untouched.
        if (1 == fileType) {
            simpleDraweeView.setController(controller);
        } else if (2 == fileType) {
            simpleDraweeView.setBackgroundResource(icon);
        }
    }

    /**
     * Set View focused
     */
    @BindingAdapter("focused")
    public static void setViewFocused(View view, boolean focused) {
        if (focused) {
            view.requestFocus();
        } else {
            view.clearFocus();
        }
    }

    @BindingAdapter({"file_star_id", "file_uid", "file_source"})
    public static void onCreateFileInfoToolbar(Toolbar toolbar, String fileStarId,
                                               String fileUid, String fileSource) {
        // Without a current team there is no user to check permissions against, so the toolbar
        // stays as it is.
        if (TeamContext.current() == null) {
            return;
        }
        Member user = TeamContext.current().getSelf();
        // Skips setup when there is no valid current user. Each call clears the menu and
        // inflates it again.
        if (KorealmUtilKt.checkValid(user)) {
            toolbar.getMenu().clear();
            toolbar.inflateMenu(R.menu.menu_file_info);
            MenuItem starAction = toolbar.getMenu().findItem(R.id.action_star);
            // A null or empty star ID shows the unstar icon, and any other value shows the star
            // icon.
            starAction.setIcon(TextUtils.isEmpty(fileStarId)
                    ? R.drawable.ic_toolbar_unstar_light
                    : R.drawable.ic_toolbar_star_light);

            MenuItem deleteAction = toolbar.getMenu().findItem(R.id.action_delete);
            // Delete is visible to admins and owners, or to the user whose ID equals fileUid.
            deleteAction.setVisible(user.isAdminOrOwner() || TextUtils.equals(user.getId(), fileUid));

            MenuItem downloadAction = toolbar.getMenu().findItem(R.id.action_download);
            // Download is visible only for files whose source is exactly "internal".
            downloadAction.setVisible(TextUtils.equals(fileSource, "internal"));
        }
    }

    @BindingAdapter("start_expanded")
    public static void startExpanded(AppBarLayout appBarLayout, boolean starExpanded) {
        if (starExpanded) {
            // True collapses the bar with animation, because setExpanded receives false; false
            // leaves the bar as it is.
            appBarLayout.setExpanded(false, true);
        }
    }

    @BindingAdapter({"file_type", "controller", "imageURI"})
    public static void startPreviewFile(SimpleDraweeView previewView, int fileType,
                                        DraweeController controller, Uri imageURI) {
        // Same 1/2 scheme as setShareReceiverPreview, except that 2 loads imageURI into the view
        // instead of setting a background.
        if (1 == fileType) {
            previewView.setController(controller);
        } else if (2 == fileType) {
            previewView.setImageURI(imageURI);
        }
    }

    @BindingAdapter({"color", "mode"})
    public static void setProcessBarStyle(ProgressBar processBar, int color, PorterDuff.Mode mode) {
        // Tints the existing progress drawable in place, using the given blend mode.
        processBar.getProgressDrawable().setColorFilter(color, mode);
    }

    @BindingAdapter({"width", "height"})
    public static void setImageViewLayoutParams(View view, int width, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Unlike setLayoutSize, a view that has no layout params yet is skipped instead of
        // failing.
        if (lp != null) {
            lp.width = width;
            lp.height = height;
            view.setLayoutParams(lp);
        }
    }
}
