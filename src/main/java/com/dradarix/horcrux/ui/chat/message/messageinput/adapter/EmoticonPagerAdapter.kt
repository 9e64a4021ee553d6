/*
 * Builds one ViewPager page per entry in types, each a fresh EmoticonView loaded from the shared
 * Realm for that type, and forwards every page's item clicks to itemClickListener. Pages are not
 * cached: destroyItem drops the view and instantiateItem builds a new one.
 */
package com.dradarix.horcrux.ui.chat.message.messageinput.adapter

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup

import com.dradarix.horcrux.ui.chat.message.messageinput.EmoticonView

import io.realm.Realm

class EmoticonPagerAdapter(private val context: Context, private val realm: Realm,
                           private val types: IntArray)
    : PagerAdapter() {

    var itemClickListener: ((Int, Any) -> Unit)? = null

    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    override fun getCount(): Int = types.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = EmoticonView(context)
        view.setData(realm, types[position])
        // itemClickListener is read at click time, so it may be set after the pages exist.
        view.emoticonItemClickListener = { type, obj ->
            itemClickListener?.invoke(type, obj)
        }
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
