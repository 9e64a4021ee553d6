/*
 * Adds background highlight spans to text. highlightMarkers highlights each "§§...§§" run in an
 * existing Spannable and hides the markers from view. highlightFirstMatch returns a copy of a
 * string with only the first regex match highlighted.
 */
package com.dradarix.horcrux.filter

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.text.style.ImageSpan
import java.util.regex.Pattern

object SpanHighlighter {
    /**
     * The lazy .+? ends each match at the nearest closing "§§", and . does not match line breaks,
     * so markers on different lines never pair.
     */
    private val highlightPattern = Pattern.compile("§§.+?§§")


    fun highlightMarkers(context: Context, spannable: Spannable?) {
        if (spannable == null) {
            return
        }

        val matcher = highlightPattern.matcher(spannable)

        val transparentDrawable: Drawable? = ContextCompat.getDrawable(context, android.R.color.transparent)
        transparentDrawable?.setBounds(0, 0, 0, 0)

        //Fill background color and hide the "§§" markers
        while (matcher.find()) {
            // For "a§§hi§§b" the match spans 1..7: the background covers 1..7, and zero-size
            // transparent images cover 1..3 and 5..7, so only "hi" shows, highlighted.
            spannable.setSpan(BackgroundColorSpan(0xFFFFF078.toInt()), matcher.start(),
                matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(ImageSpan(transparentDrawable, ImageSpan.ALIGN_BASELINE), matcher.start(),
                matcher.start() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(ImageSpan(transparentDrawable, ImageSpan.ALIGN_BASELINE), matcher.end() - 2,
                matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    fun highlightFirstMatch(content: String, regex: String?): CharSequence {
        // regex is compiled as a pattern, so characters such as "." or "(" in it act as regex
        // syntax rather than as literal text.
        val pattern = Pattern.compile(regex)
        val matcher = pattern.matcher(content)
        val spannableStringBuilder = SpannableStringBuilder(content)

        if (matcher.find()) {
            spannableStringBuilder.setSpan(
                BackgroundColorSpan(0xFFFFF078.toInt()),
                matcher.start(),
                matcher.end(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        return spannableStringBuilder
    }
}
