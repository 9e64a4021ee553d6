/*
 * Combines a message edit field, a send button, a strip of selected photos and one container
 * holding both a function panel and an emoticon panel into a single chat input view. The
 * constructor wires the views together. Call attach afterwards to build the keyboard panel
 * controller and load data into both panels; until then, panel toggles and hides do nothing.
 * Checking items in the function panel adds them to the photo adapter, whose change listener
 * updates the strip's visibility and the send button. Sending hands the normalized text, the photo
 * list and the negated checkbox state to msgAndPhotoSendClickListener, then clears the text, the
 * checks and the photos.
 */
package com.dradarix.horcrux.ui.chat.message.messageinput

import android.app.Activity
import android.content.Context
import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.model.IVChannel
import com.dradarix.horcrux.data.personal.model.Sticker
import com.dradarix.horcrux.databinding.ViewMessageInputWrapperBinding
import com.dradarix.horcrux.filter.EmojiSpanLoader
import com.dradarix.horcrux.ui.chat.message.messageinput.adapter.SelectedPhotoRecyclerAdapter
import com.dradarix.horcrux.ui.util.EmoticonKeyboard
import com.dradarix.horcrux.ui.util.SimpleTextWatcher
import com.dradarix.horcrux.ui.view.MessageEditText
import com.dradarix.horcrux.utility.UserStorage
import com.dradarix.horcrux.utility.EmojiMap as EmojiDelegate
import com.dradarix.nagini.utils.StringUtils
import io.realm.Realm

class MessageInputWrapperView : LinearLayout {

    companion object

    /**
     * Read once when the view is built, so a later change to the setting does not affect an
     * existing view.
     */
    private val enterSendsMessage = UserStorage.getSettings().getSendByEnter()

    var stickerItemClickListener: ((Sticker) -> Unit)? = null
    var functionItemClickListener: ((Int) -> Unit)? = null
    var msgAndPhotoSendClickListener: ((String, ArrayList<String>, Boolean) -> Unit)? = null

    /**
     * Stays null until attach, and every use goes through a safe call.
     */
    private var keyboardPanel: EmoticonKeyboard? = null

    // -1: no panel yet, 1: function panel, 2: emoticon panel
    private var currentPanel = -1
    private var photoListShown = false

    private val photoRecycler: RecyclerView
    private lateinit var msgEditText: MessageEditText
    private lateinit var msgSendBtn: ImageButton
    private val panelContainer: FrameLayout
    private val emoticonButton: ImageButton

    private val photoAdapter: SelectedPhotoRecyclerAdapter = SelectedPhotoRecyclerAdapter(context)
    private lateinit var functionLayout: FunctionLayout
    private val emoticonLayout: EmoticonLayout

    private val textWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(editable: Editable?) {
            if (editable !== null) {
                // With enter-to-send, a newline typed before the cursor sends the message instead
                if (enterSendsMessage) {
                    val selectionStart = msgEditText.selectionStart
                    // For example, pressing Enter after "hi" leaves "hi\n" with the cursor at 3,
                    // so the character in range 2..3 is checked, deleted and the send button
                    // clicked; the > 0 check keeps subSequence from a negative start.
                    if (selectionStart > 0
                            && editable.subSequence(selectionStart - 1, selectionStart).toString()
                                .equals("\n", true)) {
                        editable.delete(selectionStart - 1, selectionStart)
                        msgSendBtn.callOnClick()
                        // Skips the enable update below, because sendMessage has already reset the
                        // text and its setText runs this watcher again.
                        return
                    }
                }
                // Send stays enabled while any photo is selected, even when the text is empty.
                msgSendBtn.isEnabled = (editable.isNotEmpty()
                    || photoAdapter.hasPhotos())
            }
        }
    }

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        val binding: ViewMessageInputWrapperBinding =
            DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.view_message_input_wrapper, this, true)
        // Unchecks the newest photo in the function panel before removing it, so the panel's
        // checks and the adapter stay in step; does nothing when no photo is selected.
        binding.removePhotoButton.setOnClickListener {
            if (photoAdapter.hasNoPhotos()) return@setOnClickListener
            functionLayout.setItemChecked(photoAdapter.lastPhoto(), false)
            photoAdapter.removeLastPhoto()
        }
        // Only stores the checked state; sendMessage passes its negation with each send.
        binding.originalCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            photoListShown = isChecked
        }

        photoRecycler = binding.photoRecyclerView
        photoAdapter.bindToRecyclerView(photoRecycler)
        // The listener receives true when the adapter is empty. It hides the strip, recomputes the
        // send state from text or photos, and otherwise scrolls to the newest photo.
        photoAdapter.selectionChangeListener = { noPhotos ->
            binding.photoListLayout.visibility =
                if (noPhotos) View.GONE else View.VISIBLE
            msgSendBtn.isEnabled =
                msgEditText.text.toString().isNotEmpty() || !noPhotos
            if (!noPhotos) photoRecycler.scrollToPosition(
                photoAdapter.lastPhotoIndex())
        }

        binding.functionButton.setOnClickListener { showFunctionPanel() }
        emoticonButton = binding.emoticonButton
        emoticonButton.setOnClickListener { showEmoticonPanel() }

        msgEditText = binding.messageEdit
        msgEditText.addTextChangedListener(textWatcher)

        msgSendBtn = binding.sendButton
        // With enter-to-send the button is invisible but still used, because the text watcher
        // clicks it in code.
        msgSendBtn.visibility = if (enterSendsMessage) View.INVISIBLE else View.VISIBLE
        // No photos exist yet, so the text alone decides the initial state.
        msgSendBtn.isEnabled = msgEditText.text.toString().isNotEmpty()
        msgSendBtn.setOnClickListener { sendMessage() }
        panelContainer = binding.panelContainer
        functionLayout = FunctionLayout(context, attrs)
        emoticonLayout = EmoticonLayout(context, attrs)
        // Both panels share one container; the show functions switch which one is visible.
        panelContainer.addView(functionLayout)
        panelContainer.addView(emoticonLayout)

        msgEditText.initCmdPopup()
    }

    /**
     * Passes the back press to the panel controller and returns its answer; returns false before
     * attach.
     */
    fun isPanelShown() = keyboardPanel?.handleBackPressed() ?: false

    fun attach(activity: Activity, realm: Realm, target: IVChannel, contentView: View) {
        // Sets up the mention popups, then binds the panel controller to the emoticon button, the
        // container, the content view and the edit text.
        msgEditText.setupMentionPopups(target, realm)

        keyboardPanel = EmoticonKeyboard.create(activity)
            .setEmotionButtonView(emoticonButton)
            .setEmoticonPanel(panelContainer)
            .setContentView(contentView)
            .setEditText(msgEditText)
            .resetInputMode()

        initEmoticonLayoutWithData(realm)
        initFunctionLayout()
    }

    private fun initEmoticonLayoutWithData(realm: Realm) {
        emoticonLayout.initData(realm)
        // Type 0 carries an emoji string that is inserted as a span; type 1 carries a Sticker that
        // is forwarded; any other type is ignored.
        emoticonLayout.emoticonItemClickListener = { type, emoticon ->
            when (type) {
                0 -> msgEditText.insertSpannableText(
                    EmojiSpanLoader.buildEmojiText(msgEditText, emoticon as String, false))
                1 -> stickerItemClickListener?.invoke(emoticon as Sticker)
            }
        }
        emoticonLayout.emoticonDeleteListener = { deleteLastCharacter() }
    }

    private fun initFunctionLayout() {
        functionLayout.itemClickListener = { position ->
            this.functionItemClickListener?.invoke(position)
        }

        // Item strings are used as photo keys: checking one adds it to the strip and unchecking
        // removes it, and the adapter's listener then refreshes the UI.
        functionLayout.itemCheckedChangeListener = { item: String, isChecked: Boolean ->
            if (isChecked) {
                photoAdapter.addPhoto(item)
            } else {
                photoAdapter.removePhoto(item)
            }
        }
    }

    /**
     * Pressing the button for the panel that is already current toggles the controller; otherwise
     * it opens the panel area and swaps in the function layout. Both paths record 1 as the current
     * panel.
     */
    private fun showFunctionPanel() {
        if (currentPanel == 1) {
            keyboardPanel?.toggle()
        } else {
            keyboardPanel?.showEmoticonPanel()
            functionLayout.visibility = View.VISIBLE
            emoticonLayout.visibility = View.GONE
        }
        currentPanel = 1
    }

    /**
     * Uses the same scheme as showFunctionPanel, with 2 marking the emoticon panel.
     */
    private fun showEmoticonPanel() {
        if (currentPanel == 2) {
            keyboardPanel?.toggle()
        } else {
            keyboardPanel?.showEmoticonPanel()
            emoticonLayout.visibility = View.VISIBLE
            functionLayout.visibility = View.GONE
        }
        currentPanel = 2
    }

    /**
     * Adds another watcher next to the internal one; nothing here removes it.
     */
    fun setTextChangedListener(helper: SimpleTextWatcher) {
        msgEditText.addTextChangedListener(helper)
    }

    private fun deleteLastCharacter() {
        // Dispatches a delete key-down, so the edit text handles it as a backspace at the cursor.
        msgEditText.dispatchKeyEvent(
            KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
        msgEditText.performHapticFeedback(3)
    }

    fun getMsgText() = msgEditText.text.toString()

    fun setDraft(draft: String) {
        // Cheat-sheet emoji codes are replaced first, then emoji spans are built. setText also
        // runs the text watchers.
        msgEditText.setText(
            EmojiSpanLoader.buildEmojiText(msgEditText, EmojiDelegate.replaceCheatSheetEmojis(draft), false))
    }

    fun refreshPanel() {
        // If a popup was showing, closing it is the only action; otherwise the panel and the
        // keyboard are hidden.
        if (msgEditText.dismissShowingPopup()) return
        keyboardPanel?.hideEmoticonAndKeyboard()
    }

    fun insertMention(mention: String, addSpace: Boolean) {
        msgEditText.insertMention(mention, addSpace)
        keyboardPanel?.hideEmoticonAndKeyboard()
    }

    private fun sendMessage() {
        val msg = StringUtils.normalize(getMsgText())
        val photos = photoAdapter.getPhotos()
        msgAndPhotoSendClickListener?.invoke(msg, photos, !photoListShown)

        msgEditText.setText("")
        // Unchecking runs before clearPhotos, while photos still holds the paths that were sent.
        for (photo: String in photos) functionLayout.setItemChecked(photo, false)
        photoAdapter.clearPhotos()
    }
}
