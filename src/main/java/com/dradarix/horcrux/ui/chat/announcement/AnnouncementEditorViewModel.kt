/*
 * Backs the announcement editor screen for one channel, found by vchannelId in the given Realm.
 * Construction loads the channel and its announcement, fills the edit text with the formatted
 * content and mention popups, and sets the toolbar's close icon. It then wires the emoji panel and
 * keyboard. The listener returned by getClickListener reads the edited text and asks for
 * confirmation: empty text offers deletion, anything else offers publishing. A confirmed choice
 * calls the pensieve client, dismisses the confirmation when the request ends, and finishes the
 * activity only on success.
 */
package com.dradarix.horcrux.ui.chat.announcement

import android.app.Activity
import android.content.DialogInterface
import android.databinding.BaseObservable
import android.graphics.Color
import android.graphics.PorterDuff
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.Announcement
import com.dradarix.horcrux.data.personal.model.Channel
import com.dradarix.horcrux.data.personal.model.IVChannel
import com.dradarix.horcrux.data.utility.ChannelHelper
import com.dradarix.horcrux.databinding.AnnouncementFragmentBinding
import com.dradarix.horcrux.filter.EmojiSpanLoader
import com.dradarix.horcrux.filter.encodeMentionNames
import com.dradarix.horcrux.ui.chat.message.messageinput.adapter.EmojiAdapter
import com.dradarix.horcrux.ui.util.EmojiPicker
import com.dradarix.horcrux.ui.util.EmoticonKeyboard
import com.dradarix.horcrux.utility.ToastErrorHandler
import com.dradarix.horcrux.utility.ViewBindings
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.realm.Realm

class AnnouncementEditorViewModel(private val activity: Activity, private val teamContext: TeamContext, private val vchannelId: String, private val realm: Realm, private val binding: AnnouncementFragmentBinding) : BaseObservable() {
    /**
     * Stays null when no channel matches vchannelId, in which case no mention popups or content
     * are set up.
     */
    private var channel: Channel? = null
    /**
     * Null when the channel has no announcement, leaving the editor empty.
     */
    private var announcement: Announcement? = null
    private val helper: EmoticonKeyboard
    private val clickListener: View.OnClickListener

    init {
        // Runs before helper is assigned because it only touches the binding and toolbar;
        // setupEmojiPicker must come after EmoticonKeyboard.create because it configures helper.
        loadAnnouncement()
        helper = EmoticonKeyboard.create(activity)

        setupEmojiPicker()
        clickListener = View.OnClickListener {
            // The text is read at click time, so it reflects the latest edits as a plain string.
            val announcementText = binding.editText.text.toString()

            // Empty text is treated as a request to delete the announcement rather than publish an
            // empty one.
            if (announcementText.isEmpty()) {
                AlertDialog.Builder(activity, R.style.GreenDialog)
                        .setMessage(R.string.empty_ann)
                        .setPositiveButton(R.string.yes) { dialog, _ -> deleteAnnouncement(dialog) }
                        .setNegativeButton(R.string.no, null)
                        .show()
            } else {
                AlertDialog.Builder(activity, R.style.GreenDialog)
                        .setMessage(R.string.pub_ann)
                        .setPositiveButton(R.string.yes) { dialog, _ -> updateAnnouncement(announcementText, dialog) }
                        .setNegativeButton(R.string.no, null)
                        .show()
            }
        }
    }

    private fun setupEmojiPicker() {
        helper.setContentView(binding.scrollView)
                .setEditText(binding.editText)
                .setEmotionButton(binding.emojiButton)
                .setEmoticonPanel(binding.emojiContent)
                .resetInputMode()

        binding.emojiRecyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        val adapter = EmojiAdapter(EmojiPicker.getEmojiNames(realm))
        // A tapped emoji is inserted as a span built from its name, not as the raw name text.
        adapter.emojiClickListener = { emojiName ->
            binding.editText.insertSpannableText(EmojiSpanLoader.buildEmojiText(binding.editText, emojiName, false))
        }
        binding.emojiRecyclerView.adapter = adapter
    }

    /**
     * Asks the helper how to handle back: true when it closed the emoji panel or the keyboard.
     */
    fun isEmojiPickerShown(): Boolean {
        return helper.handleBackPressed()
    }

    private fun loadAnnouncement() {
        channel = ChannelHelper.getChannelByVid(realm, vchannelId)
        announcement = channel?.announcement
        populateEditText()
        setupToolbar()
    }

    private fun populateEditText() {
        // The mention popup lists at most 5 suggestions at once.
        binding.editText.setPopupMaxShowItemCount(5)
        channel?.let { c ->
            binding.editText.setupMentionPopups(c as IVChannel, c.realm)
        }

        val a = announcement
        val c = channel
        // Content is shown only when both the announcement's content and the channel's vchannelId
        // are non-null.
        if (a != null) {
            a.content?.let { content ->
                c?.vchannelId?.let { vid ->
                    ViewBindings.setFormattedText(binding.editText, content, vid)
                    // Puts the cursor after the formatted text; for example, 12 rendered
                    // characters give selection 12.
                    binding.editText.setSelection(binding.editText.text.toString().length)
                }
            }
        }
    }

    private fun setupToolbar() {
        // mutate() lets the black tint apply to this copy without changing the shared drawable
        // used elsewhere.
        ContextCompat.getDrawable(activity, R.drawable.ic_cancel_white)?.mutate()?.let { buttonIcon ->
            buttonIcon.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN)
            binding.toolbar.navigationIcon = buttonIcon
            // Closing from the toolbar finishes the activity without saving anything.
            binding.toolbar.setNavigationOnClickListener { activity.finish() }
        }
    }

    fun getClickListener(): View.OnClickListener {
        return clickListener
    }

    private fun deleteAnnouncement(dialog: DialogInterface) {
        teamContext
                .snitchClient
                .pensieve
                .deleteAnnouncement(vchannelId)
                .doFinally(Action { dialog.dismiss() })
                .subscribe(Consumer { activity.finish() }, Consumer(ToastErrorHandler::reportError))
    }

    private fun updateAnnouncement(newText: String, dialog: DialogInterface) {
        // Mention names in the text are encoded against the Realm before the patch is sent.
        val text = newText.encodeMentionNames(realm)
        teamContext
                .snitchClient
                .pensieve
                .patchAnnouncement(vchannelId, text)
                .doFinally(Action { dialog.dismiss() })
                .subscribe(Consumer { activity.finish() }, Consumer(ToastErrorHandler::reportError))
    }
}
