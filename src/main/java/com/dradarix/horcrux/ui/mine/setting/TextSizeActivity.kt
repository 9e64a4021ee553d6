/*
 * Shows the text size screen by inflating its layout with data binding and setting a
 * FontSizeViewModel as the layout's presenter.
 */
package com.dradarix.horcrux.ui.mine.setting

import android.databinding.DataBindingUtil
import android.os.Bundle
import com.dradarix.horcrux.R
import com.dradarix.horcrux.databinding.TextSizeSettingBinding
import com.dradarix.horcrux.ui.util.BearySwipeBackActivity

class TextSizeActivity : BearySwipeBackActivity() {

    /**
     * The binding is assigned in onCreate, and reading it before then throws.
     */
    private lateinit var binding: TextSizeSettingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this@TextSizeActivity, R.layout.activity_text_size)

        binding.presenter = FontSizeViewModel(this@TextSizeActivity, binding)
    }
}
