/*
 * Hosts the period date picker. It binds the layout to a DatePickerViewModel, which sets the
 * result and finishes this activity, and passes the layout's radio-button clicks on to it.
 */
package com.dradarix.horcrux.ui.chat.search

import android.app.Activity
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.View
import com.dradarix.horcrux.R
import com.dradarix.horcrux.databinding.SearchFilterBinding
import com.dradarix.horcrux.ui.util.BearySwipeBackActivity

class PeriodDatePickerActivity : BearySwipeBackActivity() {

    private var viewModel: DatePickerViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<SearchFilterBinding>(this, R.layout.activity_period_date_picker)
        viewModel = DatePickerViewModel(this, binding)
        binding.viewModel = viewModel
    }

    /**
     * Does nothing if onCreate has not yet created the view model.
     */
    fun onRadioButtonClick(view: View) {
        viewModel?.onRadioButtonClick(view)
    }
}
