/*
 * Shows every emoji from EmojiPicker in a RecyclerView backed by EmojiAdapter. A tapped item is
 * passed on as its original emoji string to onEmojiSelectListener, which can be left unset.
 */
package com.dradarix.horcrux.ui.view

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import com.dradarix.horcrux.ui.datapicker.EmojiAdapter
import com.dradarix.horcrux.ui.model.EmojiPicker

class ReactionEmojiView(context: Context, attributeSet: AttributeSet) : RecyclerView(context, attributeSet) {

    private val allEmojis: List<String> = EmojiPicker.getAllEmojis()
    private val emojiAdapter = EmojiAdapter(context)

    var onEmojiSelectListener: ((String) -> Unit)? = null


    init {
        // The fixed-size flag tells RecyclerView that adapter changes do not resize the view
        // itself.
        setHasFixedSize(true)
        adapter = emojiAdapter

        with(emojiAdapter) {
            setData(allEmojis)
            setOnEmojiItemClickListener(object : EmojiAdapter.OnEmojiItemClickListener {
                override fun onItemClick(parsedEmoji: CharSequence, originalEmoji: CharSequence) {
                    // The original emoji, not the parsed display form, is what listeners receive.
                    onEmojiSelectListener?.invoke(originalEmoji.toString())
                }
            })
        }


    }

}
