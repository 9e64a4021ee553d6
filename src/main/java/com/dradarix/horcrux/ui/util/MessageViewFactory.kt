/*
 * Builds and refills the row views for chat messages, picking a layout from each message's subtype
 * and attached file. The public createMessageView routes each message to one create*View method.
 * Every route starts from createBaseMessageView, which fills the shared header: avatar, author
 * name, time, star and send state. Each route then fills either the normal text frame or the
 * content frame and hides the other. Recycled rows come in as convertView, and their sub-views are
 * found once and then cached in the root's tags by getViewById. Image loads go through Fresco with
 * a listener that evicts a URI's cache entries when its load fails.
 */
package com.dradarix.horcrux.ui.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.support.annotation.IdRes
import android.support.v4.content.ContextCompat
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.format.Formatter
import android.text.style.BackgroundColorSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.Attachment
import com.dradarix.horcrux.data.personal.model.Msg
import com.dradarix.horcrux.data.personal.model.MsgState
import com.dradarix.horcrux.data.utility.isGif
import com.dradarix.horcrux.data.utility.MemberHelper
import com.dradarix.horcrux.filter.CustomEmojiFilter
import com.dradarix.horcrux.ui.view.UrlTextView
import com.dradarix.horcrux.utility.BearyFileHelper
import com.dradarix.horcrux.utility.Config
import com.dradarix.horcrux.utility.EmojiMap
import com.dradarix.horcrux.utility.AppUtils
import com.dradarix.horcrux.utility.markdownParser
import com.dradarix.nagini.utils.ColorUtils
import com.dradarix.nagini.utils.DateUtils
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.common.RotationOptions
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequestBuilder

import java.util.Locale

/**
 * The constructor is protected, so callers outside subclasses get the shared instance from
 * getInstance in the companion; subclasses can override the open create*View methods.
 */
open class MessageViewFactory protected constructor() {
    /**
     * The id must exist under root; otherwise findViewById gives null, null is stored as the tag,
     * and the non-null assertion below throws. A cached entry outlives later removeAllViews calls,
     * so only views that stay for the life of root should be fetched this way.
     */
    protected fun <T: View> getViewById(root: View, @IdRes id: Int): T {
        // looked-up views are cached in the root's tags under their own id
        var view = root.getTag(id) as? View
        if (view == null) {
            view = root.findViewById(id)
            root.setTag(id, view)
        }
        @Suppress("UNCHECKED_CAST")
        return view!! as T
    }

    /**
     * Empty text hides the view, so a recycled row does not show old text. Otherwise the text goes
     * through the markdown parser with vid first, and the custom emoji filter then works on that
     * parsed result, so the two calls must stay in this order.
     */
    protected fun parseMessageTextView(textView: TextView, text: String, vid: String) {
        if (TextUtils.isEmpty(text)) {
            textView.visibility = View.GONE
        } else {
            textView.visibility = View.VISIBLE
            var parsed = markdownParser.parse(text, vid)
            parsed = CustomEmojiFilter.getInstance().filter(textView, parsed)
            textView.setText(parsed)
        }
    }

    /**
     * When there is no current TeamContext or it gives no realm, the whole setup block is skipped,
     * and a recycled convertView keeps the header of the message it showed before.
     */
    protected open fun createBaseMessageView(context: Context, convertView: View?, parentView: ViewGroup?, msg: Msg): View {
        //inflate
        val messageView: View
        if (convertView == null) {
            val inflater: LayoutInflater = LayoutInflater.from(context)
            messageView = inflater.inflate(R.layout.view_message_base, parentView, false)
        } else {
            messageView = convertView
        }

        //setup
        TeamContext.current()?.realmInstance()?.let {
            val realm = it
            val avatarView = getViewById<SimpleDraweeView>(messageView, R.id.message_author_avatar)
            val nameView = getViewById<TextView>(messageView, R.id.message_author_name)

            // A sender that cannot be found is shown as deleted: the image URI is cleared and a
            // placeholder background is set instead.
            val author = msg.fetchSender(realm)
            if (author == null) {
                nameView.setText(R.string.deleted)
                avatarView.setImageURI(null as Uri?)
                avatarView.setBackgroundResource(R.drawable.ic_deleted_avatar)
            } else {
                AppUtils.setAvatarByUrl(avatarView, author.avatar)
                nameView.text = author.name
            }

            // The avatar click listener is cleared first and only set again when a member matches
            // the uid.
            avatarView.setOnClickListener(null)
            if (!TextUtils.isEmpty(msg.uid)) {
                MemberHelper.getMemberById(realm, msg.uid)?.let { member ->
                    val vchannelId = member.vchannelId
                    avatarView.setOnClickListener {
                       ActivityUtil.startMemberInfoActivity(context, vchannelId)
                    }
                }
            }
            // The realm is closed here, after the last lookup (sender and member) that needs it;
            // the steps below only read fields already on msg.
            realm.close()

            val timeView = getViewById<TextView>(messageView, R.id.message_created_time)
            timeView.text = DateUtils.prettyDateTime(context, msg.createdTs)

            val starView = getViewById<View>(messageView, R.id.message_star)
            // File and share_file messages that carry a file take the star id from the file; all
            // others use the message's own starId. For example, a "file" message whose file has an
            // empty starId hides the star even if msg.starId is set.
            starView.visibility = if (TextUtils.isEmpty((if ((msg.subtype == "file" || msg.subtype == "share_file") && msg.file != null) msg.file?.starId else msg.starId)))
                View.GONE
            else
                View.VISIBLE

            val pendingView = getViewById<View>(messageView, R.id.message_pending)
            val pending = msg.state == MsgState.SENDING
            pendingView.visibility = if (pending) View.VISIBLE else View.GONE

            val failView = getViewById<View>(messageView, R.id.message_send_failed)
            val failed = msg.state == MsgState.SEND_FAILED
            failView.visibility = if (failed) View.VISIBLE else View.GONE

            // This runs after the star visibility was set above, so a pending or failed message
            // hides the star whatever its star id is; only the time is shown again on the other
            // path.
            if (pending || failed) {
                timeView.visibility = View.GONE
                starView.visibility = View.GONE
            } else {
                timeView.visibility = View.VISIBLE
            }
        }

        return messageView
    }

    /**
     * Also the base for the attachment, comment_file and unknown routes. It hides the content
     * frame at the end, so those callers must make it visible again after this returns.
     */
    protected open fun createNormalMessageView(context: Context, convertView: View?, parentView: ViewGroup?, msg: Msg): View {
        //inflate
        val messageView = createBaseMessageView(context, convertView, parentView, msg)
        //setup
        val mnf = getViewById<ViewGroup>(messageView, R.id.message_normal_frame)
        mnf.visibility = View.VISIBLE
        val normalMessage: View
        // The normal frame holds at most one child, message_normal. It is inflated the first time
        // and reused on later binds of a recycled row.
        if (mnf.childCount == 0) {
            normalMessage = LayoutInflater.from(context).inflate(R.layout.message_normal, mnf, false)
            mnf.addView(normalMessage)
        } else {
            normalMessage = mnf.getChildAt(0)
        }
        val textView = getViewById<TextView>(normalMessage, R.id.message_text)
        parseMessageTextView(textView, msg.intermediateText, msg.vchannelId)

        // Worked spans: if the edited string had 6 characters, edited would be 8 long with its
        // padding spaces, and editedMark 9 long. The range 1 to 9 then covers exactly the padded
        // label, and the leading space stays unstyled as a gap after the text.
        if (msg.edited) {
            val edited = String.format(" %s ", Config.getApplicationContext().getString(R.string.edited))
            val editedMark = SpannableStringBuilder(" $edited")
            editedMark.setSpan(BackgroundColorSpan(ContextCompat.getColor(context, R.color.gray5)), 1, edited.length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            editedMark.setSpan(ForegroundColorSpan(Color.WHITE), 1, edited.length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            editedMark.setSpan(RelativeSizeSpan(0.8f), 1, edited.length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            textView.append(editedMark)
        }
        // The subtype check ignores case here, unlike the exact matching in createMessageView.
        if ("info".equals(msg.subtype, true) || "file".equals(msg.subtype, true) || "share_file".equals(msg.subtype, true)) {
            textView.setTextColor(ContextCompat.getColor(context, R.color.gray7))
        } else {
            textView.setTextColor(ContextCompat.getColor(context, R.color.black2))
        }
        //clear
        getViewById<ViewGroup>(messageView, R.id.message_content_frame).visibility = View.GONE

        return messageView
    }

    /**
     * Requires msg.file to be non-null; createMessageView only routes here when the file exists,
     * and the non-null assertions below throw otherwise.
     */
    protected open fun createFileMessageView(context: Context, convertView: View?, parentView: ViewGroup?, msg: Msg): View {
        //inflate
        val messageView = createBaseMessageView(context, convertView, parentView, msg)

        //clear
        getViewById<ViewGroup>(messageView, R.id.message_normal_frame).visibility = View.GONE

        //setup
        val mcf = getViewById<ViewGroup>(messageView, R.id.message_content_frame)
        mcf.visibility = View.VISIBLE
        // The content frame is emptied and a new message_file layout is inflated on each bind, so
        // nothing from a previous message stays in it.
        mcf.removeAllViews()
        val fileLayout = LayoutInflater.from(context).inflate(R.layout.message_file, mcf, false)
        mcf.addView(fileLayout)

        // Returning false leaves the long click unconsumed.
        fileLayout.setOnLongClickListener {
            false
        }
        fileLayout.setOnClickListener {
            // The context must be an Activity for this cast to work.
            ActivityUtil.startFileInfoActivity(context as Activity, msg.file!!.id)
        }

        //description text
        val msgTextView = fileLayout.findViewById<TextView>(R.id.message_text)
        val text = msg.unescapedText
        msgTextView.text = text

        //file info
        val fileIconView = fileLayout.findViewById<ImageView>(R.id.file_icon)
        fileIconView.setImageResource(BearyFileHelper.getFileIcon(msg.file))
        val fileTitleView = fileLayout.findViewById<TextView>(R.id.file_title)

        val file = msg.file!!
        var title = file.title
        // For share_file, the unescaped message text goes before the file title, separated by a
        // space.
        if ("share_file".equals(msg.subtype, true)) {
            title = msg.unescapedText + " " + title
        }
        fileTitleView.text = title
        val fileSizeView = fileLayout.findViewById<TextView>(R.id.file_size)
        fileSizeView.text = Formatter.formatFileSize(context, msg.file!!.size.toLong())

        return messageView
    }

    /**
     * A null file returns early, after the content frame has been emptied and an image layout
     * added, so the row shows an empty image layout.
     */
    protected open fun createImageMessageView(context: Context, convertView: View?, parentView: ViewGroup?, msg: Msg): View {
        //inflate
        val messageView = createBaseMessageView(context, convertView, parentView, msg)

        //clear
        val mnf = getViewById<ViewGroup>(messageView, R.id.message_normal_frame)
        mnf.visibility = View.GONE

        val mcf = messageView.findViewById<ViewGroup>(R.id.message_content_frame)
        mcf.visibility = View.VISIBLE
        mcf.removeAllViews()

        //setup
        val inflater = LayoutInflater.from(context)
        val imageLayout = inflater.inflate(R.layout.message_image, mcf, false)
        mcf.addView(imageLayout)

        val file = msg.file ?: return messageView
        //description text
        val msgTextView = imageLayout.findViewById<TextView>(R.id.image_title)
        var title = file.title
        if ("share_file".equals(msg.subtype, true)) {
            title = "${msg.unescapedText} $title"
        }
        msgTextView.text = title

        val imageOuter = imageLayout.findViewById<RelativeLayout>(R.id.image_outer)

        // ImageMessageUtil gives the display size as a width and height pair from the file's
        // dimensions and orientation. That size sets the outer container, the URL query and the
        // decode resize.
        val size = ImageMessageUtil.getProperPixelSize(file.width, file.height, file.orientation)
        imageOuter.layoutParams = LinearLayout.LayoutParams(size.first, size.second)

        val imageView = imageLayout.findViewById<SimpleDraweeView>(R.id.image_view)

        // GIF URLs are used as resolved. Other URLs get the size appended: for a 300 by 200 size
        // the result is url + "?imageView2/1/w/300/h/200". Locale.US keeps the digits ASCII.
        val imageUrl = AppUtils.resolveUrl(file.imageUrl).let { url ->
            if (file.isGif())
                url
            else
                String.format(Locale.US, "%s?imageView2/1/w/%d/h/%d", url, size.first, size.second)
        }
        // autoRotate lets Fresco apply the image's own rotation metadata when decoding.
        val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl))
                .setResizeOptions(ResizeOptions(size.first, size.second))
                .setRotationOptions(RotationOptions.autoRotate())
                .build()
        val builder = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setAutoPlayAnimations(true)
        val controller= builder
                .setControllerListener(BearyControllerListener(Uri.parse(imageUrl)))
                .build()
        imageView.controller = controller
        return messageView
    }

    /**
     * The normal text frame stays filled with the message text, and one view_attachment is added
     * to the content frame for each attachment. attachments is asserted non-null;
     * createMessageView only routes here when the list is non-empty.
     */
    protected open fun createAttachmentMessageView(context: Context, convertView: View?, parentView: ViewGroup?, msg: Msg): View {
        //inflate
        val messageView = createNormalMessageView(context, convertView, parentView, msg)
        val inflater = LayoutInflater.from(context)
        val mcf = messageView.findViewById<ViewGroup>(R.id.message_content_frame)
        mcf.visibility = View.VISIBLE
        mcf.removeAllViews()
        for (attachment in msg.attachments!!) {
            val attachmentView = inflater.inflate(R.layout.view_attachment, mcf, false)
            renderAttachment(context, attachmentView, attachment, msg.vchannelId)
            mcf.addView(attachmentView)
        }
        return messageView
    }

    /**
     * Used when a file or share_file message has no file. The message's own text is replaced by
     * the file_was_deleted string in gray.
     */
    protected open fun createDeletedFileMessageView(context: Context, convertView: View?, parentView: ViewGroup?, msg: Msg): View {
        //inflate
        val messageView = createBaseMessageView(context, convertView, parentView, msg)
        //setup
        val mnf = getViewById<ViewGroup>(messageView, R.id.message_normal_frame)
        mnf.visibility = View.VISIBLE
        getViewById<ViewGroup>(messageView, R.id.message_content_frame).visibility = View.GONE
        val normalMessage: View
        if (mnf.childCount == 0) {
            normalMessage = LayoutInflater.from(context).inflate(R.layout.message_normal, mnf, false)
            mnf.addView(normalMessage)
        } else {
            normalMessage = mnf.getChildAt(0)
        }
        val textView = getViewById<TextView>(normalMessage, R.id.message_text)
        textView.visibility = View.VISIBLE
        textView.setText(R.string.file_was_deleted)
        textView.setTextColor(ContextCompat.getColor(context, R.color.gray7))

        return messageView
    }

    protected fun createUnknownMessageView(context: Context, convertView: View?, parentView: ViewGroup?, msg: Msg): View {
        return createNormalMessageView(context, convertView, parentView, msg)
    }

    /**
     * Unlike the image route, the container is sized straight from the image's width and height,
     * and the request has no resize or rotation options.
     */
    open fun createStickerMessageView(context: Context, convertView: View?, parentView: ViewGroup?, msg: Msg): View {
        //inflate
        val messageView = createBaseMessageView(context, convertView, parentView, msg)

        //clear
        getViewById<ViewGroup>(messageView, R.id.message_normal_frame).visibility = View.GONE

        val mcf = messageView.findViewById<ViewGroup>(R.id.message_content_frame)
        mcf.visibility = View.VISIBLE
        mcf.removeAllViews()

        //setup
        val imageLayout = LayoutInflater.from(context).inflate(R.layout.message_image, mcf, false)
        mcf.addView(imageLayout)

        // A message without image data keeps the empty image layout that was just added.
        val image = msg.image ?: return messageView
        //description text
        imageLayout.findViewById<View>(R.id.image_title).visibility = View.GONE

        val imageOuter = imageLayout.findViewById<RelativeLayout>(R.id.image_outer)

        val width = image.width
        val height = image.height
        imageOuter.layoutParams = LinearLayout.LayoutParams(width, height)

        val imageView = imageLayout.findViewById<SimpleDraweeView>(R.id.image_view)
        val imageUrl = image.url
        val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl)).build()
        val builder = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setAutoPlayAnimations(true)
        val controller = builder
                .setControllerListener(BearyControllerListener(Uri.parse(imageUrl)))
                .build()
        imageView.setController(controller)

        return messageView
    }

    /**
     * On a failed load, the URI's entries are evicted from the pipeline caches, so a later request
     * for the same URI is not answered from those caches.
     */
    inner class BearyControllerListener(private val uri: Uri) : BaseControllerListener<ImageInfo>() {
        override fun onFailure(id: String?, throwable: Throwable?) {
            super.onFailure(id, throwable)
            Fresco.getImagePipeline().evictFromCache(uri)
        }
    }

    /**
     * Matching on subtype is exact and case-sensitive. A file or share_file message goes to the
     * image view when the file's category is "image", to the file view for other categories, and
     * to the deleted-file view when file is null. normal, info and robot messages with a non-empty
     * attachments list get the attachment view. Any other subtype, including null, gets the plain
     * normal view.
     */
    fun createMessageView(context: Context, convertView: View?, parentView: ViewGroup?, msg: Msg): View {
        return when(msg.subtype) {
            "sticker" -> {
                createStickerMessageView(context, convertView, parentView, msg)
            }
            "share_file", "file" -> {
                msg.file?.let {
                    if (TextUtils.equals(it.category, "image")) {
                        createImageMessageView(context, convertView, parentView, msg)
                    } else {
                        createFileMessageView(context, convertView, parentView, msg)
                    }
                } ?: createDeletedFileMessageView(context, convertView, parentView, msg)
            }
            "normal", "info", "robot" -> {
                if (!msg.attachments.isNullOrEmpty()) {
                    createAttachmentMessageView(context, convertView, parentView, msg)
                } else {
                    createNormalMessageView(context, convertView, parentView, msg)
                }
            }
            "comment_file" -> {
                createCommentFileMessageView(context, convertView, parentView, msg)
            }
            else -> {
                createUnknownMessageView(context, convertView, parentView, msg)
            }
        }
    }

    /**
     * The normal text frame shows the comment text, and the content frame holds one
     * view_comment_file block that names the commented file.
     */
    protected open fun createCommentFileMessageView(context: Context, convertView: View?, parentView: ViewGroup?, msg: Msg): View {
        val messageView = createNormalMessageView(context, convertView, parentView, msg)
        val inflater = LayoutInflater.from(context)

        val mcf = messageView.findViewById<ViewGroup>(R.id.message_content_frame)
        mcf.visibility = View.VISIBLE
        mcf.removeAllViews()

        parseCommentMsgTextView(context, mcf, inflater, msg)

        return messageView
    }

    @SuppressLint("SetTextI18n")
    fun parseCommentMsgTextView(context: Context, vg: ViewGroup?, inflater: LayoutInflater, msg: Msg) {
        vg?.let {
            val commentFileView = inflater.inflate(R.layout.view_comment_file, vg, false)
            val fileNameTextView = commentFileView.findViewById<UrlTextView>(R.id.file_name)
            msg.file?.let { file ->
                val fileName = file.name
                val spannableString = SpannableString(context.getString(R.string.comment) + " " + fileName)
                // The clickable span starts at the comment_head integer resource and runs for the
                // file name's length. It lands on the name only when that integer equals the
                // length of the comment string plus the space.
                val headLength = context.resources.getInteger(R.integer.comment_head)
                spannableString.setSpan(object : ClickableSpan() {
                    // Opens the file captured when the span was built, and only while msg.file is
                    // still non-null; the context must be an Activity.
                    override fun onClick(widget: View) {
                        msg.file?.let {
                            ActivityUtil.startFileInfoActivity(context as Activity, file.id)
                        }
                    }

                    // Draws the linked name in the link color and fake bold, without an underline
                    // setting of its own.
                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = ContextCompat.getColor(context, R.color.beary_link)
                        ds.isFakeBoldText = true
                        ds.isLinearText = false
                    }

                }, headLength, headLength + fileName.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                fileNameTextView.text = spannableString
            } ?: let {
                fileNameTextView.text = context.getString(R.string.comment) + " " + context.getString(R.string.file_was_deleted)
            }
            vg.addView(commentFileView)
        }
    }

    /**
     * The attachmentView is freshly inflated by createAttachmentMessageView, so each optional part
     * is only switched to VISIBLE when its data is present.
     */
    protected fun renderAttachment(context: Context, attachmentView: View, attachment: Attachment, vchannelId: String) {
        if (!TextUtils.isEmpty(attachment.color)) {
            val borderView = attachmentView.findViewById<View>(R.id.border)
            var borderColor: Int
            // A color string that ColorUtils cannot parse falls back to gray7 instead of throwing.
            borderColor = try {
                ColorUtils.parseColor(attachment.color)
            } catch (e: IllegalArgumentException) {
                ContextCompat.getColor(context, R.color.gray7)
            }
            borderView.setBackgroundColor(borderColor)
        }

        val titleLayout = attachmentView.findViewById<View>(R.id.title_layout)
        if (!TextUtils.isEmpty(attachment.favicon)) {
            val icon = attachmentView.findViewById<SimpleDraweeView>(R.id.icon)
            val iconUrl = AppUtils.resolveUrl(attachment.favicon)
            icon.setImageURI(Uri.parse(iconUrl))
            icon.visibility = View.VISIBLE
            titleLayout.visibility = View.VISIBLE
        }

        if (!TextUtils.isEmpty(attachment.title)) {
            val titleView = attachmentView.findViewById<TextView>(R.id.title)
            // The title is HTML-unescaped, and when a url is present the whole title becomes one
            // BearyUrlSpan.
            val builder = SpannableStringBuilder(AppUtils.unescapeHtml(attachment.title))
            attachment.url?.let {
                builder.setSpan(BearyUrlSpan(it), 0, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            titleView.text = builder
            titleView.visibility = View.VISIBLE
            titleLayout.visibility = View.VISIBLE
        }

        if (!TextUtils.isEmpty(attachment.text)) {
            val textView = attachmentView.findViewById<TextView>(R.id.text)
            // Cheat-sheet emoji codes are replaced before the text reaches the markdown and emoji
            // pipeline of parseMessageTextView, which may make the view visible again.
            parseMessageTextView(textView, EmojiMap.replaceCheatSheetEmojis(attachment.text!!), vchannelId)
            textView.visibility = View.VISIBLE
            // "refer" attachments ignore case and are drawn in gray.
            if ("refer".equals(attachment.type, true)) {
                textView.setTextColor(ContextCompat.getColor(context, R.color.gray7))
            }
        }

        val imageContainer = attachmentView.findViewById<LinearLayout>(R.id.image_container)
        // Cleared first so image views from an earlier render are not kept.
        imageContainer.removeAllViews()
        if (attachment.images.size > 0) {
            val inflater = LayoutInflater.from(context)
            for (image in attachment.images) {
                // Images without a url are skipped.
                image.url?.let { url ->
                    inflater.inflate(R.layout.view_attachment_image, imageContainer, false).let { view ->
                        val imageView = view as SimpleDraweeView
                        // The request is built in the global layout callback because the view has
                        // a measured width and height only after layout, and those sizes become
                        // the ResizeOptions for decoding.
                        imageView.viewTreeObserver.addOnGlobalLayoutListener(
                                object : ViewTreeObserver.OnGlobalLayoutListener {
                                    override fun onGlobalLayout() {
                                        val uri = Uri.parse(AppUtils.resolveUrl(url))
                                        val request = ImageRequestBuilder.newBuilderWithSource(uri)
                                                .setResizeOptions(ResizeOptions(imageView.width, imageView.height))
                                                .build()
                                        val builder = Fresco.newDraweeControllerBuilder()
                                                .setImageRequest(request)
                                                .setAutoPlayAnimations(true)
                                        val controller = builder
                                                .setControllerListener(BearyControllerListener(uri))
                                                .build()
                                        imageView.setController(controller)
                                    }
                                })

                        imageContainer.addView(imageView)

                        // A tap opens a simple preview of the raw url, not the resolved one.
                        view.setOnClickListener {
                            ActivityUtil.startSimpleImagePreviewActivity(context, url)
                        }
                        return@let view
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Created lazily on the first getInstance call and reused after that.
         */
        private var _instance: MessageViewFactory? = null

        @JvmStatic
        fun getInstance(): MessageViewFactory {
            if (_instance == null) {
                _instance = MessageViewFactory()
            }
            return _instance!!
        }
    }
}
