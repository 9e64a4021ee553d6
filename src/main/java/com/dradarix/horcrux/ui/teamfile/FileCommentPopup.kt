/*
 * Shows a full-width popup where the user types a comment on one file and sends it through the
 * team's client. The init block builds the view, keeps the send button enabled only while the
 * input holds text, and lets back from the input close the popup. showAtLocation opens the
 * keyboard and dims the activity a moment later, and every dismiss, from any source, undims it. A
 * successful send clears the input and dismisses the popup, and errors go to simpleHandler.
 */
package com.dradarix.horcrux.ui.teamfile

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.PopupWindow
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.net.snitch.SnitchResponseModel
import com.dradarix.horcrux.utility.SimpleRetrofitErrorHandler.simpleHandler
import com.dradarix.nagini.utils.KeyboardUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class FileCommentPopup(
    val activity: Activity,
    private val fileId: String,
    private val teamContext: TeamContext
) : PopupWindow(activity) {
    private val commentInput: FileCommentEditText
    private val sendButton: ImageButton

    init {
        val inflater: LayoutInflater = LayoutInflater.from(activity)
        val contentView = inflater.inflate(R.layout.view_file_comment_input, null, false)
        commentInput = contentView.findViewById<FileCommentEditText>(R.id.edittext)
        sendButton = contentView.findViewById<ImageButton>(R.id.send)
        // The input starts empty, so sending is off until the text watcher sees text.
        sendButton.isEnabled = false

        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        setContentView(contentView)
        isFocusable = true
        isOutsideTouchable = true
        @Suppress("DEPRECATION")
        setBackgroundDrawable(BitmapDrawable())
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        // The isShowing check keeps a back press from calling dismiss on a popup that is already
        // closed.
        commentInput.onClickBackListener = {
            if (isShowing) {
                dismiss()
            }
        }
        commentInput.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Typing "a" enables the button and deleting back to empty disables it. Text made
                // only of spaces still counts as non-empty.
                sendButton.isEnabled = s != null && s.isNotEmpty()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) {}
        })
        sendButton.setOnClickListener { submitComment() }
        setOnDismissListener {
            setWindowDimmed(false)
        }
    }

    @SuppressLint("CheckResult")
    private fun submitComment() {
        teamContext.snitchClient.pensieve.addFileComment(
            fileId,
            this.commentInput.text.toString()
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<SnitchResponseModel.FileCommentResponse> {
                // Clearing the input fires the text watcher and disables the button again, so a
                // reopened popup starts empty.
                commentInput.setText("")
                this@FileCommentPopup.dismiss()
            }, ::simpleHandler)
    }

    override fun showAtLocation(parent: View, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        // Opening the keyboard and dimming run 200 ms after the popup is shown, not at once.
        commentInput.postDelayed(
            {
                KeyboardUtils.showKeyBoard(activity, commentInput)
                setWindowDimmed(true)
            },
            200
        )
    }

    private fun setWindowDimmed(dim: Boolean) {
        val attributes = activity.window.attributes
        // Dimming and restoring differ only in alpha, 0.4 against 1. The dim flag is added in both
        // cases, and the attributes are assigned back so the change applies.
        attributes.alpha = if (dim) 0.4F else 1F
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        activity.window.attributes = attributes
    }
}
