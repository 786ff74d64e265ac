/*
 * Hosts a single WebView that opens a URL taken from the launching intent, the saved state or a
 * fixed default, framed by back, forward, reload and close buttons. The companion builds the
 * launch intent. onCreate resolves homeUrl and calls setupWebView, which installs the two inner
 * clients and loads the page. Page starts refresh the button states and progress updates drive the
 * progress bar. A page's file request waits in filePathCallback until the permission denial or the
 * chooser result in onActivityResult answers it, and the WebView's timers and history follow the
 * activity's pause, resume, save and restore.
 */
package com.telvimex.jobmobile.ui

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.databinding.DataBindingUtil
import com.gun0912.tedpermission.PermissionListener
import com.telvimex.jobmobile.R
import com.telvimex.jobmobile.databinding.MobileWebBinding
import com.telvimex.jobmobile.util.webview.BaseWebViewClient
import com.telvimex.jobmobile.util.webview.CustomWebChromeClient

class MobileWebActivity : BaseActivity() {

    /**
     * Only createIntent is public; it stores the link's string form under the extra that onCreate
     * reads second.
     */
    companion object UrlIntentFactory {

        fun createIntent(context: Context, link: Uri): Intent {
            return buildIntent(context, link.toString())
        }

        private fun buildIntent(context: Context, url: String): Intent {
            return Intent(context, MobileWebActivity::class.java).apply {
                putExtra("mobile_url_scheme", url)
            }
        }
    }

    /**
     * Lazy, so the layout is inflated and set as content view on first access, which happens in
     * onCreate when webView is assigned.
     */
    private val binding: MobileWebBinding by lazy {
        DataBindingUtil.setContentView<MobileWebBinding>(this, R.layout.activity_mobile_web)
    }
    private lateinit var webView: WebView
    /**
     * Pending file-chooser callback from the page; once answered with a URI array or null it is
     * cleared so it is never answered twice.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * URL loaded by setupWebView and written out in onSaveInstanceState; navigation never updates
     * it, so it stays the first URL rather than the page shown.
     */
    private var homeUrl = ""

    /**
     * One listener serves all four buttons and dispatches on the clicked view's identity; any
     * other view is ignored.
     */
    private val navClickListener = View.OnClickListener { v ->
        when (v) {
            binding.mobilePrvBtn -> webView.goBack()
            binding.mobileNextBtn -> webView.goForward()
            binding.mobileReloadBtn -> webView.reload()
            binding.mobileCloseBtn -> finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        webView = binding.mobileWebview
        // the intent's URL wins, then the saved one, then the home page
        homeUrl = when {
            // A data-key extra beats the scheme extra that createIntent writes; an extras bundle
            // holding neither falls to the default even when saved state has a URL.
            intent.extras != null -> {
                (intent.extras?.getString("mobile_url_data_key")?: intent.extras?.getString("mobile_url_scheme")) ?: "https://mobile.example/?android|job|v2.0.12"
            }
            savedInstanceState != null -> {
                savedInstanceState.getString("key_open_url") ?: "https://mobile.example/?android|job|v2.0.12"
            }
            else -> "https://mobile.example/?android|job|v2.0.12"
        }

        // A RuntimeException from setup is only printed, leaving the activity open with whatever
        // was configured before it.
        try {
            setupWebView()
        } catch (e: RuntimeException) {
            e.printStackTrace()
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // result of the chooser started by openFileChooser
        if (requestCode == 1011) {
            // A null callback means no page request is pending, so the result is only passed to
            // super.
            if (resultCode == Activity.RESULT_OK) {
                if (filePathCallback == null) {
                    super.onActivityResult(requestCode, resultCode, intent)
                    return
                }

                // The page gets a one-element array holding whatever getFileUri returns for the
                // result intent.
                filePathCallback?.onReceiveValue(arrayOf(getFileUri(intent)))
                filePathCallback = null
            } else {
                // Cancelled or failed picks answer null so the page can ask for a file again.
                if (null != filePathCallback) {
                    filePathCallback?.onReceiveValue(null)
                }
                filePathCallback = null
                super.onActivityResult(requestCode, resultCode, intent)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // pauseTimers stops JavaScript timers for every WebView in the process, so onResume must
        // call resumeTimers to restart them.
        webView.apply {
            onPause()
            pauseTimers()
        }
    }

    override fun onResume() {
        super.onResume()
        webView.apply {
            onResume()
            resumeTimers()
        }
    }

    override fun onBackPressed() {
        // Page history is used only while the WebView has focus; otherwise the activity closes
        // even if history exists.
        if (webView.isFocused && webView.canGoBack()) {
            webView.goBack()
        } else {
            finish()
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        if (!savedInstanceState.isEmpty) {
            webView.restoreState(savedInstanceState)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        with(outState) {
            // The saved URL feeds onCreate's second branch when the activity is recreated without
            // extras.
            putString("key_open_url", homeUrl)
            webView.saveState(this)
        }
    }

    override fun onRestart() {
        super.onRestart()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        with(webView) {
            settings.javaScriptEnabled = true
            // Both clients are set before loadUrl so the first page's progress and onPageStarted
            // calls reach them.
            webChromeClient = MobileCustomWebChromeClient()
            webViewClient = WebPageClient()
            loadUrl(homeUrl)
        }
        bindClickListeners()
    }

    private fun bindClickListeners() {
        with(binding) {
            mobilePrvBtn.setOnClickListener(navClickListener)
            mobileNextBtn.setOnClickListener(navClickListener)
            mobileReloadBtn.setOnClickListener(navClickListener)
            mobileCloseBtn.setOnClickListener(navClickListener)
        }
    }

    private fun updateNavigationButtons() {
        with(binding) {
            // Runs from onPageStarted, so the button states reflect the history as each navigation
            // begins.
            mobilePrvBtn.isEnabled = webView.canGoBack()
            mobileNextBtn.isEnabled = webView.canGoForward()
        }
    }

    /**
     * Public so the chrome client can call it once the read permission is granted; it accepts any
     * MIME type, and its result comes back with code 1011.
     */
    fun openFileChooser() {
        val intentContent = Intent(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "*/*"
        }

        val intentSelect = Intent(Intent.ACTION_CHOOSER).apply {
            putExtra(Intent.EXTRA_INTENT, intentContent)
            putExtra(Intent.EXTRA_TITLE, "")
            putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf<Intent>())
        }

        startActivityForResult(intentSelect, 1011)
    }

    inner class MobileCustomWebChromeClient : CustomWebChromeClient(this@MobileWebActivity) {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            with(binding) {
                progress.progress = newProgress

                // Only 100 hides the bar; any lower value, such as 35 on the next load, shows it
                // again.
                progress.visibility = if (newProgress == 100) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
        }

        override fun onShowFileChooser(view: WebView?, callback: ValueCallback<Array<Uri>>?, fileChooserParams: WebChromeClient.FileChooserParams?): Boolean {
            try {
                // An earlier pending callback is answered with null before the new one is stored,
                // so at most one request stays open.
                if (null != filePathCallback) {
                    filePathCallback?.onReceiveValue(null)
                }
                filePathCallback = callback
                requestPermission(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), object : PermissionListener {
                    override fun onPermissionGranted() {
                        openFileChooser()
                    }

                    override fun onPermissionDenied(denienedPermisions: MutableList<String>?) {
                        filePathCallback?.onReceiveValue(null)
                        filePathCallback = null
                    }
                })
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }
            // True in every path, including a caught NullPointerException, telling the WebView
            // this client handles the request.
            return true
        }
    }

    inner class WebPageClient : BaseWebViewClient(this@MobileWebActivity) {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // Runs after the base client's handling so the buttons match the history of the page
            // now starting.
            updateNavigationButtons()
        }
    }
}
