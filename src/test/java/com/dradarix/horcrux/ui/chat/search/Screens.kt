/*
 * View-tree helpers for the UI tests: each one walks depth-first from a root, with children in
 * layout order, to collect visible texts, find a text view by exact text, or find the first view
 * of a type.
 */
package com.dradarix.horcrux.ui.chat.search

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/** The texts a screen shows under root. */
fun shownTexts(root: View): List<String> {
    val out = ArrayList<String>()
    fun walk(v: View) {
        // An invisible or gone view hides its whole subtree, so the walk stops there; visibility
        // is checked on the view itself, not on its parents.
        if (v.visibility != View.VISIBLE) return
        if (v is TextView && v.text.isNotEmpty()) out.add(v.text.toString())
        if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
    }
    walk(root)
    return out
}

/** The shown text view under root that reads text. */
fun textView(root: View, text: String): TextView = findText(root, text) ?: throw AssertionError("no $text shown")

fun findText(v: View, text: String): TextView? {
    // `isShown` also requires every ancestor to be visible, unlike the check in `shownTexts`; the
    // first exact match in depth-first order wins.
    if (!v.isShown) return null
    if (v is TextView && v.text.toString() == text) return v
    if (v is ViewGroup) (0 until v.childCount).forEach { i -> findText(v.getChildAt(i), text)?.let { return it } }
    return null
}

/** The first view of the type under v, in the order the layout lists them. */
fun <T : View> first(v: View, type: Class<T>): T? {
    // Matches subclasses too and ignores visibility, so a hidden view can be returned.
    if (type.isInstance(v)) return type.cast(v)
    if (v is ViewGroup) (0 until v.childCount).forEach { i -> first(v.getChildAt(i), type)?.let { return it } }
    return null
}
