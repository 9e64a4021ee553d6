/*
 * Shows the languages from the language_items string array as a list, marks the chosen one with an
 * icon, and applies that choice when the bottom bar is submitted. The chosen row is kept only in
 * selectedIndex, which starts from LocaleHelper's current language index. Each tap overwrites it
 * and redraws the list. Submitting hands it to LocaleHelper to switch the app language.
 */
package com.dradarix.horcrux.ui.mine.preferences

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.ImageView
import com.dradarix.horcrux.R
import com.dradarix.horcrux.ui.util.BearySwipeBackActivity
import com.dradarix.horcrux.ui.util.LocaleHelper
import com.dradarix.nagini.views.BottomBar
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ChangeLanguageActivity : BearySwipeBackActivity(){

    /**
     * Holds a list position, so it marks the right row only while language_items lists languages
     * in the order that LocaleHelper's indexes use.
     */
    private var selectedIndex = LocaleHelper.getLanguageIndex()

   override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_language)
       val bottomBar = findViewById(R.id.bottom_bar) as BottomBar
       val recyclerView = findViewById(R.id.recyclerview) as RecyclerView
       val toolbar = findViewById(R.id.toolbar) as Toolbar

       toolbar.setNavigationOnClickListener {
           finish()
       }

       recyclerView.layoutManager =
               LinearLayoutManager(this@ChangeLanguageActivity, LinearLayoutManager.VERTICAL, false)

       val languageArray = resources.getStringArray(R.array.language_items)
       val languageList = languageArray.toList()
       recyclerView.adapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_change_language, languageList) {
           override fun convert(holder: BaseViewHolder?, item: String?) {
               bindItem(holder, item)
           }

           private fun bindItem(holder: BaseViewHolder?, item: String?) {
               if (holder == null || item == null) return
               holder.setText(R.id.title, item)
               val selectedIcon = holder.itemView.findViewById<ImageView>(R.id.selected)
               // The icon depends only on the row's position. Tapping row 2 while row 0 was chosen
               // shows the icon on row 2 and hides it on row 0 once the list redraws.
               if (selectedIndex == holder.layoutPosition) {
                   selectedIcon.visibility = View.VISIBLE
               } else {
                   selectedIcon.visibility = View.GONE
               }

               holder.itemView.setOnClickListener {
                   selectedIndex = holder.layoutPosition
                   // Every row is redrawn, not just the tapped one, so the row that was chosen
                   // before also hides its icon.
                   this.notifyDataSetChanged()
               }
           }
       }

       bottomBar.setOnSubmitListener {
           applyLanguage(selectedIndex)
       }
    }

    private fun applyLanguage(languageIndex: Int) {
        // The index is turned into a locale, and that locale is turned into the code that
        // setLanguage takes.
        val locale = LocaleHelper.codeToLocale(languageIndex)
        LocaleHelper.setLanguage(this@ChangeLanguageActivity, LocaleHelper.localeToCode(locale))
    }
}
