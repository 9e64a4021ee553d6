/*
 * Hosts one WebView page: ARouter injects the url field, then the data-bound layout is inflated
 * and handed with that url to WebViewViewModel, which configures the view and loads the page. Back
 * presses walk the web history before closing, and onDestroy destroys the WebView and releases the
 * view model.
 */
package com.dradarix.horcrux.base.webview

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.app.AppCompatActivity

import com.alibaba.android.arouter.launcher.ARouter
import com.dradarix.horcrux.base.R
import com.dradarix.horcrux.base.databinding.HorcruxBaseActivityWebviewBinding

class WebViewActivity : AppCompatActivity() {

    @JvmField
    var url = ""
    private lateinit var viewModel: WebViewViewModel
    private lateinit var binding: HorcruxBaseActivityWebviewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This must run before the view model is built, because its constructor loads url at once.
        ARouter.getInstance().inject(this)

        binding = DataBindingUtil.setContentView(this, R.layout.horcrux_base_activity_webview)
        viewModel = WebViewViewModel(this, binding, url)
        binding.model = viewModel
    }

    override fun onBackPressed() {
        if (binding.webview.canGoBack()) {
            binding.webview.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        binding.webview.destroy()
        viewModel.release()
    }
}
