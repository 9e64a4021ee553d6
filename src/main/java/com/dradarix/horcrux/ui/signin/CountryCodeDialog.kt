/*
 * Shows a dialog with a radio list of the country codes in SigninHelper.countryCodes, and reports
 * the chosen code through onCountrySelected when confirm is tapped. The inner adapter reads and
 * writes the dialog's countryCode field. A tap on a row only changes that field; the callback
 * fires only on confirm, and cancel dismisses without calling it. The views are built in onCreate,
 * so recyclerView and adapter are unset until the dialog is first shown.
 */
package com.dradarix.horcrux.ui.signin

import android.app.Activity
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.widget.Button
import android.widget.RadioButton
import com.dradarix.horcrux.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class CountryCodeDialog(private val activity: Activity)
  : AlertDialog(activity, R.style.GreenDialog) {

  private lateinit var recyclerView: RecyclerView
  private lateinit var adapter: CountryCodeAdapter

  /**
   * Starts at "+86", so the row with that code is checked at first, and confirming without a tap
   * reports "+86".
   */
  var countryCode: String = "+86"
  var onCountrySelected: ((String) -> Unit)? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val view = LayoutInflater.from(activity).inflate(R.layout.view_mobile_suffix_dialog, null, false)
    setContentView(view)

    recyclerView = view.findViewById(R.id.recyclerview)
    adapter = CountryCodeAdapter()
    recyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
    recyclerView.adapter = adapter

    view.findViewById<Button>(R.id.confirm).setOnClickListener {
      onCountrySelected?.invoke(countryCode)
      if (isShowing) {
        dismiss()
      }
    }

    view.findViewById<Button>(R.id.cancel).setOnClickListener {
      if (isShowing) {
        dismiss()
      }
    }
  }

  private inner class CountryCodeAdapter
    : BaseQuickAdapter<CountryCodeItem, BaseViewHolder>(R.layout.item_country_code,
      SigninHelper.countryCodes) {

    private var selectedButton: RadioButton? = null
    private var selectedPosition = 0

    override fun convert(helper: BaseViewHolder?, item: CountryCodeItem?) {
      if (helper == null || item == null) return
      val rb: RadioButton = helper.itemView.findViewById(R.id.checkbox)
      // A row is checked only when its code equals countryCode, so a recycled view gets its right
      // state back each time it is rebound.
      rb.isChecked = countryCode == item.code
      rb.text = "${item.code} ${item.des}"
      // The tag stores the row's position so the shared click listener can read it back from the
      // view.
      rb.tag = helper.adapterPosition

      // A checked row becomes the current selection, so a later tap elsewhere can uncheck
      // it.
      if (rb.isChecked) {
        selectedButton = rb
        selectedPosition = helper.adapterPosition
      }

      rb.setOnClickListener {
        val checkBox: RadioButton = (it as? RadioButton) ?: return@setOnClickListener
        val position = checkBox.tag as Int
        // Tapping the current selection changes nothing. Otherwise the previous button is
        // unchecked by hand, because each row has its own RadioButton and no RadioGroup enforces a
        // single choice.
        if (checkBox.isChecked) {
          if (selectedButton == checkBox) {
            return@setOnClickListener
          }
          if (selectedButton != null) {
            selectedButton?.isChecked = false
          }
          countryCode = item.code
          selectedButton = checkBox
          selectedPosition = position
        } else {
          selectedButton = null
        }
      }
    }
  }
}
