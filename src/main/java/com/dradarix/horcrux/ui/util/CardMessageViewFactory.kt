/*
 * Builds card-style views for chat messages and shared files, all from the one `view_card_message`
 * layout, reusing a recycled `convertView` when one is given. Every message builder starts from
 * `createBaseMessageView`, which fills author, time and channel label from the current team's
 * Realm, then shows or hides the text, file fragment and attachment container for its own type.
 * Because views are recycled, each builder sets the visibility of every part it cares about rather
 * than relying on the layout's defaults. File builders follow the same pattern through
 * `createBaseFileView`, and `createFileView` picks the image or plain variant by category. A
 * single lazily created instance is shared through the companion's `instance` property.
 */
package com.dradarix.horcrux.ui.util

import android.content.Context
import android.net.Uri
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import dradarix.com.korealm_lib.checkValid

import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.BearyFile
import com.dradarix.horcrux.data.personal.model.BearyString
import com.dradarix.horcrux.data.personal.model.Msg
import com.dradarix.horcrux.data.utility.ChannelHelper
import com.dradarix.horcrux.data.utility.MemberHelper
import com.dradarix.horcrux.data.utility.RobotHelper
import com.dradarix.horcrux.data.utility.VChannelHelper
import com.dradarix.horcrux.utility.BearyFileHelper
import com.dradarix.horcrux.utility.Config
import com.dradarix.horcrux.utility.AppUtils
import com.dradarix.nagini.utils.DateUtils
import com.dradarix.nagini.utils.FrescoUtils
import com.facebook.drawee.view.SimpleDraweeView

import io.realm.Realm

import java.util.Locale

import kotlin.jvm.JvmStatic

class CardMessageViewFactory private constructor() : MessageViewFactory() {

    companion object {
        /**
         * Stays null until `instance` is first read, then holds the one factory for the rest of
         * the process.
         */
        private var _instance: CardMessageViewFactory? = null

        @JvmStatic
        val instance: CardMessageViewFactory
            get() {
                if (_instance == null) {
                    _instance = CardMessageViewFactory()
                }
                return _instance!!
            }
    }

    /**
     * The Realm is opened once for all three lookups and closed before returning, so everything
     * needed from it is copied into views first. The attachment container is hidden here so a
     * recycled view never shows another message's attachments; the attachment and comment builders
     * turn it back on.
     */
    override fun createBaseMessageView(context: Context, convertView: View?, parentView: ViewGroup?, msg: Msg): View {
        val messageView: View
        if (convertView == null) {
            // `attachToRoot` is false so the caller, typically a list adapter, attaches the view
            // itself.
            messageView = LayoutInflater.from(context).inflate(R.layout.view_card_message, parentView, false)
        } else {
            messageView = convertView
        }

        val currentTeam = TeamContext.current()

        // Throws if no team is current, so this must only run inside a team session.
        val realm = currentTeam!!.realmInstance()
        initUserInfo(messageView, realm, msg.uid, msg.robotId)
        val date = DateUtils.prettyDateTime(context, msg.createdTs)
        initTime(messageView, date)
        initVchannelLabelForMsg(messageView, realm, msg.vchannelId)
        realm.close()

        messageView.findViewById<View>(R.id.message_attachments_container).visibility = View.GONE

        return messageView
    }

    /**
     * Subtypes `info`, `file` and `share_file` match case-insensitively: `"FILE"` gets gray7,
     * while any other subtype, including null, gets black2.
     */
    override fun createNormalMessageView(context: Context, convertView: View?, parentView: ViewGroup?, msg: Msg): View {
        val messageView = createBaseMessageView(context, convertView, parentView, msg)
        val normalText = messageView.findViewById<TextView>(R.id.message_normal_text)
        normalText.visibility = View.VISIBLE
        val type = msg.subtype
        if ("info".equals(type, ignoreCase = true) || "file".equals(type, ignoreCase = true) || "share_file".equals(type, ignoreCase = true)) {
            normalText.setTextColor(ContextCompat.getColor(context, R.color.gray7))
        } else {
            normalText.setTextColor(ContextCompat.getColor(context, R.color.black2))
        }
        parseMessageTextView(normalText, msg.intermediateText, msg.vchannelId)
        // Hidden explicitly because a recycled view may still show the fragment from an earlier
        // image message.
        messageView.findViewById<View>(R.id.message_file_fragment).visibility = View.GONE

        return messageView
    }

    /**
     * File messages are drawn exactly like normal text messages.
     */
    override fun createFileMessageView(context: Context, convertView: View?, parentView: ViewGroup?, msg: Msg): View {
        return createNormalMessageView(context, convertView, parentView, msg)
    }

    /**
     * Shows only the file fragment with the image; `msg.file` must be non-null or the `!!` throws.
     */
    override fun createImageMessageView(context: Context, convertView: View?, parentView: ViewGroup?, msg: Msg): View {
        val messageView = createBaseMessageView(context, convertView, parentView, msg)
        messageView.findViewById<View>(R.id.message_normal_text)!!.visibility = View.GONE
        var fileView = messageView.findViewById<View>(R.id.message_file_fragment)
        fileView.visibility = View.VISIBLE
        val imageView = fileView.findViewById<View>(R.id.message_image) as SimpleDraweeView
        val imageUrl = AppUtils.resolveUrl(msg!!.file!!.imageUrl)
        // Not measured yet: wait for layout so the size can be requested
        if (imageView!!.width == 0 || imageView.height == 0) {
            // A fresh view reports 0×0 until laid out; `post` runs after the layout pass, so
            // `renderImageView` can request an image matching the measured size.
            imageView.post { renderImageView(imageView, imageUrl) }
        } else {
            renderImageView(imageView, imageUrl)
        }

        return messageView
    }

    /**
     * Attachment rows are grown to match the message but never removed, so a recycled container
     * keeps its extra children hidden. Example: a container with 1 child and 3 attachments
     * inflates 2 rows. One with 5 children and 2 attachments inflates none, renders rows 0–1 and
     * hides rows 2–4.
     */
    override fun createAttachmentMessageView(context: Context, convertView: View?, parentView: ViewGroup?, msg: Msg): View {
        val messageView = createNormalMessageView(context, convertView, parentView, msg)
        val attachmentsContainer = messageView.findViewById<ViewGroup>(R.id.message_attachments_container)
        attachmentsContainer.visibility = View.VISIBLE
        val currentAttachmentCount = attachmentsContainer.childCount
        if (currentAttachmentCount < msg.attachments.size) {
            val childrenToAddCount = msg.attachments.size - currentAttachmentCount
            for (i in 0 until childrenToAddCount) {
                // With a non-null root and no `attachToRoot` argument, the inflated row is added
                // to `attachmentsContainer` directly.
                LayoutInflater.from(context).inflate(R.layout.view_attachment, attachmentsContainer)
            }
        }

        var i = 0
        val len = msg.attachments.size
        while (i < len) {
            val attachmentView = attachmentsContainer.getChildAt(i)
            attachmentView.visibility = View.VISIBLE
            val attachment = msg.attachments.get(i)
            // A null attachment leaves its row visible but not re-rendered, so that row keeps
            // whatever it last showed.
            if (attachment != null) {
                renderAttachment(context, attachmentView, attachment, msg.vchannelId)
            }
            ++i
        }

        // Hides rows left over from a message that had more attachments.
        i = msg.attachments.size
        val len2 = attachmentsContainer.childCount
        while (i < len2) {
            attachmentsContainer.getChildAt(i).visibility = View.GONE
            ++i
        }

        return messageView
    }

    /**
     * Unlike the attachment path, the container is emptied on every call.
     * `parseCommentMsgTextView` then fills it from scratch, using the inflater passed in.
     */
    override fun createCommentFileMessageView(context: Context, convertView: View?, parentView: ViewGroup?, msg: Msg): View {
        val messageView = createNormalMessageView(context, convertView, parentView, msg)
        val inflater = LayoutInflater.from(context)
        val mac = messageView.findViewById<ViewGroup>(R.id.message_attachments_container)
        mac.visibility = View.VISIBLE
        mac.removeAllViews()
        parseCommentMsgTextView(context, mac, inflater, msg)

        return messageView
    }

    public override fun createStickerMessageView(context: Context, convertView: View?, parentView: ViewGroup?,
                                                 msg: Msg): View {
        return createNormalMessageView(context, convertView, parentView, msg)
    }


    /**
     * Fills the same card layout from a `BearyFile` instead of a message. There is no robot id,
     * and the date comes from `formatDateTime` rather than the relative `prettyDateTime` used for
     * messages. The text line is hidden, the file fragment is shown, and the description appears
     * only when non-empty.
     */
    fun createBaseFileView(context: Context, convertView: View?, parentView: ViewGroup?, file: BearyFile): View {
        val fileView: View
        if (convertView == null) {
            fileView = LayoutInflater.from(context).inflate(R.layout.view_card_message, parentView, false)
        } else {
            fileView = convertView
        }

        val currentTeam = TeamContext.current()

        val realm = currentTeam!!.realmInstance()
        initUserInfo(fileView, realm, file.uid, null)
        val date = DateUtils.formatDateTime(file.created)
        initTime(fileView, date)
        initVchannelLabelForFile(fileView, realm, file.vcids)
        realm.close()

        val normalText = fileView.findViewById<TextView>(R.id.message_normal_text)
        normalText.setTextColor(ContextCompat.getColor(context, R.color.black))
        normalText.visibility = View.GONE

        val fileFragment = fileView.findViewById<View>(R.id.message_file_fragment)
        fileFragment.visibility = View.VISIBLE

        val descriptionView = fileView.findViewById<TextView>(R.id.message_file_description)
        // Empty and null descriptions both hide the view, so stale text from a recycled card is
        // never left visible.
        if (TextUtils.isEmpty(file.description)) {
            descriptionView.visibility = View.GONE
        } else {
            descriptionView.visibility = View.VISIBLE
            descriptionView.text = file.description
        }

        return fileView
    }

    /**
     * Uses the image slot in both branches. A category of `"image"` loads a thumbnail sized to the
     * view, and any other category shows the file-type icon as a resource URI. Through
     * `createFileView` only the first branch is reached.
     */
    fun createImageFileView(context: Context, convertView: View?, parentView: ViewGroup?, file: BearyFile): View {
        val fileView = createBaseFileView(context, convertView, parentView, file)
        fileView.findViewById<View>(R.id.message_file).visibility = View.GONE
        val imageView = fileView.findViewById<SimpleDraweeView>(R.id.message_image)
        imageView.visibility = View.VISIBLE
        if ("image" == file.category) {
            val imageUrl = AppUtils.resolveUrl(file.imageUrl)
            // Same deferral as in `createImageMessageView`: size is unknown until after layout.
            if (imageView.width == 0 || imageView.height == 0) {
                imageView.post { renderImageView(imageView, imageUrl) }
            } else {
                renderImageView(imageView, imageUrl)
            }
        } else {
            imageView.setImageURI(FrescoUtils.getResUri(context, BearyFileHelper.getFileIcon(file)))
        }
        return fileView
    }

    /**
     * Hides the image slot and shows the icon, title and size row instead.
     */
    fun createNormalFileView(context: Context, convertView: View?, parentView: ViewGroup?, file: BearyFile): View {
        val fileView = createBaseFileView(context, convertView, parentView, file)
        fileView.findViewById<View>(R.id.message_image).visibility = View.GONE
        val normalFileView = fileView.findViewById<View>(R.id.message_file).apply { visibility = View.VISIBLE }

        val fileIconView = normalFileView.findViewById<ImageView>(R.id.file_icon)
        fileIconView.setImageResource(BearyFileHelper.getFileIcon(file))

        val fileTitleView = normalFileView.findViewById<TextView>(R.id.file_title)
        fileTitleView.text = file.title

        val fileSizeView = normalFileView.findViewById<TextView>(R.id.file_size)
        // `Formatter` turns the byte count into a short, locale-aware unit string, so raw byte
        // values never reach the UI.
        fileSizeView.text = Formatter.formatFileSize(context, file.size.toLong())

        return fileView
    }

    fun createFileView(context: Context, convertView: View?, parentView: ViewGroup?, file: BearyFile): View {
        // `TextUtils.equals` treats a null category as unequal, so files without a category get
        // the plain file view.
        if (TextUtils.equals(file.category, "image")) {
            return createImageFileView(context, convertView, parentView, file)
        } else {
            return createNormalFileView(context, convertView, parentView, file)
        }
    }

    /**
     * Reuses the base card, hides any file fragment a recycled view may show, and replaces the
     * text with the gray "file was deleted" string.
     */
    override fun createDeletedFileMessageView(context: Context, convertView: View?, parentView: ViewGroup?, msg: Msg): View {
        val messageView = createBaseMessageView(context, convertView, parentView, msg)
        messageView.findViewById<View>(R.id.message_file_fragment).visibility = View.GONE
        val normalText = messageView.findViewById<TextView>(R.id.message_normal_text)
        normalText.setText(R.string.file_was_deleted)
        normalText.setTextColor(ContextCompat.getColor(context, R.color.gray7))
        normalText.visibility = View.VISIBLE
        return messageView
    }

    /**
     * `uid` takes priority over `robotId`. If both are null nothing is set, and a recycled view
     * keeps the previous author. An unknown member or robot shows the "deleted" label with the
     * placeholder avatar.
     */
    private fun initUserInfo(messageView: View, realm: Realm, uid: String?, robotId: String?) {
        val avatarView = getViewById(messageView, R.id.message_author_avatar) as SimpleDraweeView
        val nameView = getViewById(messageView, R.id.message_author_name) as TextView
        val fullNameView = getViewById(messageView, R.id.message_author_fullname) as TextView

        if (uid != null) {
            val member = MemberHelper.getMemberById(realm, uid)
            if (member != null) {
                nameView!!.text = member.priorName
                fullNameView!!.text = member!!.secondaryName
                // The avatar is requested as a square whose side comes from the
                // `card_avatar_height_width` dimension, converted to whole pixels.
                val height = avatarView!!.context.resources.getDimension(R.dimen.card_avatar_height_width).toInt()
                val width = height
                avatarView!!.setImageURI(FrescoUtils.getWebUri(member!!.avatarUrl + AppUtils.buildThumbnailUrl(
                        height, width)))
            } else {
                nameView?.setText(R.string.deleted)
                fullNameView?.text = ""
                avatarView!!.setImageURI(FrescoUtils.getResUri(Config.getApplicationContext(),
                        R.drawable.ic_deleted_avatar))
            }
        } else if (robotId != null) {
            // Robots have no full name, so it is cleared up front. Robot avatars are loaded from
            // their URL as-is, with no thumbnail suffix.
            fullNameView?.text = ""
            val robot = RobotHelper.getRobotById(realm, robotId)
            if (robot != null) {
                nameView?.text = robot.name
                avatarView?.setImageURI(Uri.parse(robot.avatarUrl))
            } else {
                nameView?.setText(R.string.deleted)
                fullNameView?.text = ""
                avatarView?.setImageURI(FrescoUtils.getResUri(Config.getApplicationContext(),
                        R.drawable.ic_deleted_avatar))
            }
        }
    }

    private fun initTime(messageView: View, time: CharSequence) {
        val timeView = getViewById(messageView, R.id.message_time) as TextView
        timeView!!.setText(time)
    }

    private fun initVchannelLabelForMsg(messageView: View, realm: Realm, vchannelId: String?) {
        val vchannelLabel = messageView.findViewById<TextView>(R.id.vchannel_label)
        val channel = ChannelHelper.getChannelByVid(realm, vchannelId ?: return)
        if (channel != null) {
            vchannelLabel.text = String.format(Locale.getDefault(), "#%s", channel.name)
        } else {
            val member = MemberHelper.getMemberByVid(realm, vchannelId)
            if (member != null) {
                vchannelLabel.text = String.format(Locale.getDefault(), "@%s", member.name)
            }
        }
    }

    private fun initVchannelLabelForFile(messageView: View, realm: Realm, vcids: List<BearyString>?) {
        val vchannelLabel = messageView.findViewById<TextView>(R.id.vchannel_label)
        var labels = ""
        if (vcids != null) {
            for (vcid in vcids) {
                val vchannel = VChannelHelper.fetch(realm, vcid.string)
                if (vchannel.checkValid()) {
                    // A separator is only added once a label already exists, so the result never
                    // starts with a comma.
                    if ("" != labels) {
                        labels += ", "
                    }
                    labels += (if (vchannel!!.isCommonChannel) "#" else "@") + vchannel.name!!
                }
            }
        }
        vchannelLabel.text = labels
    }

    /**
     * Appends the view's current pixel size to the URL query, so a 300×200 view requests
     * `"<url>?imageView2/1/w/300/h/200"`. The same size is passed to `setCompressedUri`.
     * `Locale.US` keeps the digits ASCII whatever the device locale.
     */
    private fun renderImageView(imageView: SimpleDraweeView, imageUrl: String) {
        val url = String.format(Locale.US, "%s?imageView2/1/w/%d/h/%d",
                imageUrl, imageView.getWidth(), imageView.getHeight())
        val imageUri = Uri.parse(url)
        FrescoUtils.setCompressedUri(imageView, imageUri, imageView.getWidth(),
                imageView.getHeight())
    }
}
