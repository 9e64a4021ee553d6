/*
 * Hosts the web page screen. onCreate binds the layout and creates the view model, which
 * configures the web view and loads the page. Later callbacks pass results, back presses and
 * teardown on to those two objects. The isInitialized checks guard against callbacks that arrive
 * when onCreate never set the fields.
 */
package com.dradarix.horcrux.ui.webview

import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.app.AppCompatActivity

import com.dradarix.horcrux.R
import com.dradarix.horcrux.databinding.WebViewBinding

class WebViewActivity : AppCompatActivity() {
    private lateinit var binding: WebViewBinding
    private lateinit var viewModel: WebViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_webview)
        viewModel = WebViewModel(this, binding)
        binding.viewModel = viewModel
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (this::viewModel.isInitialized) {
            viewModel.handleActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        // Back first walks the web view's history and leaves the screen only when there is no
        // earlier page.
        if (this::binding.isInitialized && binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Destroying the web view and calling reset also unregisters any download receiver the
        // view model registered.
        if (this::binding.isInitialized && this::viewModel.isInitialized) {
            binding.webView.destroy()
            viewModel.reset()
        }
    }
}
