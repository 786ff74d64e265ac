/*
 * Hosts the app's main web view. It loads a start page, sends notification and dynamic-link URLs
 * on to MobileWebActivity, and ties a navigation bar to the web view's history. onCreate calls
 * initWebView, which installs a chrome client, a page client and a JavaScript bridge, picks the
 * first page, and may then post a push settings dialog after a short delay. A file chooser request
 * from the page is held in fileCallback until onActivityResult answers it with a URI or null. Push
 * state read from AppDataStore is kept in pushState; the dialog callback uses it, and saving its
 * flag stops the dialog from coming back for that same flag.
 */
package com.telvimex.jobmobile.ui

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.core.app.NotificationManagerCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.gun0912.tedpermission.PermissionListener
import com.telvimex.jobmobile.R
import com.telvimex.jobmobile.common.exit
import com.telvimex.jobmobile.common.onBackPressed
import com.telvimex.jobmobile.data.prefs.AppDataStore
import com.telvimex.jobmobile.databinding.MainBinding
import com.telvimex.jobmobile.databinding.NavigationBinding
import com.telvimex.jobmobile.model.ApiResponse
import com.telvimex.jobmobile.model.NotificationMessage
import com.telvimex.jobmobile.ui.dialog.PushSettingsCallback
import com.telvimex.jobmobile.ui.dialog.PushSettingsDialog
import com.telvimex.jobmobile.util.message.MessageHandler
import com.telvimex.jobmobile.util.webview.BaseWebViewClient
import com.telvimex.jobmobile.util.webview.CustomWebChromeClient

class MainActivity : BaseActivity() {

    companion object {
        fun createIntent(context: Context) =
            Intent(context, MainActivity::class.java).apply {
                // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity and drops the activities
                // above it, so a relaunch arrives through onNewIntent instead of stacking a new
                // copy.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
    }

    /**
     * Bundle key for openUrl, written in onSaveInstanceState and read back in onCreate.
     */
    private val KEY_OPEN_URL = "key_open_url"
    private val REQUEST_CODE_FILECHOOSER = 1011        // For Web FileChooser
    /**
     * Request code used when a notification or dynamic link opens MobileWebActivity at launch;
     * when that activity returns, onActivityResult loads openUrl in the main web view.
     */
    private val REQUEST_CODE_PUSH_CHECK  = 1200
    /**
     * Milliseconds to wait before the push settings dialog is posted.
     */
    private val PUSH_REDIRECT_DELAY: Long = 500L

    private val mBinding: MainBinding by lazy(BindingFactory(this, R.layout.activity_main))
    private lateinit var mNaviBinding: NavigationBinding
    private lateinit var mWebView: WebView
    private lateinit var mNotificationManagerCompat: NotificationManagerCompat

    /**
     * URL of the main page, set in onCreate and loaded whenever the main web view has no other
     * page to show.
     */
    private var openUrl: String = ""
    /**
     * Last response read from the data store; the dialog callback reads its url and pushFlag.
     */
    private var pushState: ApiResponse = ApiResponse()
    private val dataStore by lazy { AppDataStore(applicationContext) }
    /**
     * Pending file chooser callback, held between onShowFileChooser and onActivityResult; it is
     * set to null after each delivery so each callback is answered at most once.
     */
    private var fileCallback: ValueCallback<Array<Uri>>? = null

    /**
     * Handles a new intent for a MainActivity that is already running. A notification URL opens
     * MobileWebActivity without a result, so returning from it does not reload the main page.
     */
    override fun onNewIntent(intent: Intent?) {
        intent?.let {
            MessageHandler.instance.handleIntent(this, it)

            val extras = intent.extras
            // The class loader must be set before getParcelable so the bundle can rebuild
            // NotificationMessage.
            extras?.setClassLoader(NotificationMessage::class.java.classLoader)
            // With no message in the extras, a default instance is used, and a page opens only
            // when its url is non-empty.
            val notiMessage: NotificationMessage =
                extras?.getParcelable("key_notification_message") ?: NotificationMessage()
            if (notiMessage.url.isNotEmpty())
                openMobileWeb(notiMessage.url, false)
        }
        super.onNewIntent(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mNaviBinding = mBinding.mainLayoutNavigation
        mWebView = mBinding.mainWebview
        // After recreation, the saved URL takes the place of the default start address; if the
        // read fails, the same default is used.
        openUrl = try {
            savedInstanceState?.getString(KEY_OPEN_URL) ?: "https://m.jobs.example/?android|job|v2.0.12"
        } catch (e: Exception) {
            e.printStackTrace()
            "https://m.jobs.example/?android|job|v2.0.12"
        }
        // A RuntimeException during web view setup is only logged, so onCreate still completes.
        try {
            initWebView()
        } catch (e: RuntimeException) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        mWebView.onResume()
        // pauseTimers and resumeTimers act on every WebView in the process, so this call must pair
        // with the one in onPause.
        mWebView.resumeTimers()
    }

    override fun onPause() {
        super.onPause()
        mWebView.onPause()
        mWebView.pauseTimers()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves openUrl for onCreate and the web view's history for onRestoreInstanceState.
        outState.putString(KEY_OPEN_URL, openUrl)
        mWebView.saveState(outState)
    }

    override fun onRestart() {
        super.onRestart()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // An empty bundle is skipped. Otherwise the saved history replaces the page that onCreate
        // has already started loading.
        if (!savedInstanceState.isEmpty) {
            mWebView.restoreState(savedInstanceState)
        }
    }

    override fun onBackPressed() {
        // Steps back in the page history only when the web view has focus and has history; any
        // other case goes to the shared onBackPressed helper.
        if (mWebView.isFocused && mWebView.canGoBack()) mWebView.goBack()
        else onBackPressed(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        when (requestCode) {
            // The result code is ignored here. Any return from MobileWebActivity loads the main
            // page, which initWebView skipped while it opened the pushed URL.
            REQUEST_CODE_PUSH_CHECK -> mWebView.loadUrl(openUrl)
            REQUEST_CODE_FILECHOOSER -> {
                if (resultCode == Activity.RESULT_OK) {
                    if (fileCallback == null) super.onActivityResult(requestCode, resultCode, intent)
                    else {
                        // getFileUri supplies one URI, which is wrapped in a one-element array, so
                        // the page receives a single file per pick.
                        fileCallback?.onReceiveValue(arrayOf(getFileUri(intent)))
                        fileCallback = null
                    }
                } else {
                    // A cancelled pick still answers the callback with null, so the web view
                    // learns the request ended with no file.
                    fileCallback?.onReceiveValue(null)
                    fileCallback = null
                    super.onActivityResult(requestCode, resultCode, intent)
                }
            }
            else -> { }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        // Reading Firebase.analytics creates the analytics instance; the value itself is not used.
        Firebase.analytics
        mWebView.settings.javaScriptEnabled = true
        mNotificationManagerCompat = NotificationManagerCompat.from(applicationContext)

        mWebView.webChromeClient = MainCustomWebChromeClient()
        mWebView.webViewClient = PageWebViewClient()
        // The page's JavaScript can reach LocationBridge's @JavascriptInterface methods under the
        // name AndroidBridge.
        mWebView.addJavascriptInterface(LocationBridge(), "AndroidBridge")
        val dynamicLinkUrl = intent.extras?.get("dynamic_link")
        // The first page is chosen in this order: a notification url, then a dynamic_link extra,
        // then openUrl. For example, a bundle that holds both opens only the notification URL. In
        // the first two cases the main web view loads nothing until MobileWebActivity returns.
        intent.extras?.let { bundle ->
            bundle.setClassLoader(NotificationMessage::class.java.classLoader)
            val notiMessage: NotificationMessage =
                bundle.getParcelable("key_notification_message") ?: NotificationMessage()
            if (notiMessage.url.isNotEmpty()) {
                MessageHandler.instance.handleIntent(this, intent)
                openMobileWeb(notiMessage.url, true)
            } else if (dynamicLinkUrl != null) {
                openMobileWeb(dynamicLinkUrl.toString(), true)
            } else {
                mWebView.loadUrl(openUrl)
            }
        } ?: run {
            mWebView.loadUrl(openUrl)
        }
        mNaviBinding.run { bindNavClickListeners() }
        // Runs after the first load has started, so any dialog appears over the page.
        checkPushSettings()
    }

    /**
     * A dialog is shown only when the stored status is exactly "success" and its pushFlag differs
     * from the saved flag. For example, a stored flag A and a saved flag B give a dialog after 500
     * ms. An empty status skips the check entirely.
     */
    private fun checkPushSettings() {
        pushState = dataStore.loadApiResponse()
        if (pushState.status.isNotEmpty()) {
            val isSuccess = pushState.status == "success"
            if (isSuccess && pushState.pushFlag != dataStore.savedPushFlag) {
                // Posted to the main looper so the dialog is created on the UI thread after
                // PUSH_REDIRECT_DELAY.
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({ showPushSettingsDialog() }, PUSH_REDIRECT_DELAY)
            }
        }
    }

    /**
     * Asks for any openable file type through a system chooser; the pick comes back in
     * onActivityResult under REQUEST_CODE_FILECHOOSER.
     */
    private fun launchFileChooser() {
        val fileChooserIntent = Intent().apply {
            action = Intent.ACTION_GET_CONTENT
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "*/*"
        }
        startActivityForResult(
            Intent(Intent.ACTION_CHOOSER).apply {
                putExtra(Intent.EXTRA_INTENT, fileChooserIntent)
                putExtra(Intent.EXTRA_TITLE, "")
                putExtra(Intent.EXTRA_INITIAL_INTENTS, emptyArray<Intent>())
            }, REQUEST_CODE_FILECHOOSER
        )
    }

    /**
     * Picks a settings screen by API level. API 26 and up get the app notification page keyed by
     * package. API 21 to 25 get the same action string with app_package and app_uid extras. Older
     * versions get the app details page. startActivity runs even if building the intent threw.
     */
    private fun openNotificationSettings() {
        val intent = Intent()
        try {
            when (Build.VERSION.SDK_INT) {
                in Build.VERSION_CODES.O..Int.MAX_VALUE -> {  // API 26 and up
                    intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                }
                in Build.VERSION_CODES.LOLLIPOP until Build.VERSION_CODES.O ->  // API 21 to 25
                {
                    intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                    intent.putExtra("app_package", packageName)
                    intent.putExtra("app_uid", applicationInfo.uid)
                }
                else -> {
                    intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    intent.data = Uri.parse("package:$packageName")
                }
            }
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
        startActivity(intent)
    }

    /**
     * mNaviBinding is read only at click time, after onCreate has set it, even though this
     * listener is created when the activity is constructed.
     */
    private val navClickListener = View.OnClickListener { view ->
        when (view) {
            mNaviBinding.btnRefresh -> {
                val list = mWebView.copyBackForwardList()
                // Steps back by the current index to reach the first history entry; for example,
                // index 3 gives a step of -3 to entry 0. clearHistory then drops the other
                // entries, and the buttons are refreshed.
                mWebView.goBackOrForward(-list.currentIndex)
                mWebView.clearHistory()
                updatePrevNextButtons()
            }
            mNaviBinding.prvBtn -> { mWebView.goBack() }
            mNaviBinding.nextBtn -> { mWebView.goForward() }
            mNaviBinding.btnShare -> { shareUrl() }
            mNaviBinding.btnReload -> { mWebView.reload() }
            mNaviBinding.btnExit -> { showExitDialog() }
        }
    }

    private fun bindNavClickListeners() {
        mNaviBinding.btnRefresh.setOnClickListener(navClickListener)
        mNaviBinding.prvBtn.setOnClickListener(navClickListener)
        mNaviBinding.nextBtn.setOnClickListener(navClickListener)
        mNaviBinding.btnShare.setOnClickListener(navClickListener)
        mNaviBinding.btnReload.setOnClickListener(navClickListener)
        mNaviBinding.btnExit.setOnClickListener(navClickListener)
    }

    private fun shareUrl() {
        Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            else addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET)
            // Sharing happens only when the web view has a non-empty URL; otherwise nothing is
            // sent.
            mWebView.url.takeIf { !it.isNullOrEmpty() }?.let {
                putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
                putExtra(Intent.EXTRA_TEXT, mWebView.url)
                startActivity(Intent.createChooser(this, "현재 페이지 공유하기"))
            }
        }
    }

    private fun showExitDialog() {
        MaterialAlertDialogBuilder(this, R.style.Body_ThemeOverlay_MaterialComponents_MaterialAlertDialog)
            .setTitle("종료")
            .setMessage("[ ${getString(R.string.app_name)} ]을 종료하시겠습니까?")
            .setCancelable(true)
            .setPositiveButton("네") { _, _ -> exit(this) }
            .setNegativeButton("아니오", ExitDialogListener)
            .show()
    }

    /**
     * With forResult true, the return lands in onActivityResult under REQUEST_CODE_PUSH_CHECK,
     * which loads openUrl; with false, the main page is left as it is.
     */
    private fun openMobileWeb(url: String, forResult: Boolean) {
        Intent(this, MobileWebActivity::class.java).apply {
            putExtra("mobile_url_data_key", url)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            when (forResult) {
                true -> startActivityForResult(this, REQUEST_CODE_PUSH_CHECK)
                false -> startActivity(this)
            }
        }
    }

    private fun showPushSettingsDialog() {
        // The dialog is built from the settings in pushState, and its buttons report back through
        // permissionListener.
        with(PushSettingsDialog(this, pushState.settings)) {
            setCallback(permissionListener)
            show()
        }
    }

    private val permissionListener = object : PushSettingsCallback {
        override fun onConfirmed() {
            try {
                // If notifications are off, only a snackbar is shown and the flag is not saved, so
                // checkPushSettings shows the dialog again next launch. If they are on,
                // pushState.url opens when it is non-empty and the flag is saved.
                when (mNotificationManagerCompat.areNotificationsEnabled()) {
                    false -> {
                        Snackbar.make(
                            mWebView, resources.getString(R.string.push_setting_notice), Snackbar.LENGTH_INDEFINITE
                        ).setAction(resources.getString(R.string.show_notification_setting)) {
                            openNotificationSettings()
                        }.show()
                    }

                    true -> {
                        if (pushState.url.isNotEmpty()) {
                            Intent(this@MainActivity, MobileWebActivity::class.java).apply {
                                putExtra("mobile_url_data_key", pushState.url)
                                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                startActivity(this)
                            }
                        }
                        dataStore.savePushFlag(pushState.pushFlag)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onCancelled() {
            // Cancelling saves the flag too, so declining also stops the dialog for this pushFlag.
            dataStore.savePushFlag(pushState.pushFlag)
        }
    }

    /**
     * Called on each page start and after the history reset, so the back and forward buttons match
     * the web view's history.
     */
    private fun updatePrevNextButtons() {
        mNaviBinding.run {
            prvBtn.isEnabled = mWebView.canGoBack()
            nextBtn.isEnabled = mWebView.canGoForward()
        }
    }

    /**
     * Methods called from page JavaScript. They run on a thread other than the main thread, so any
     * work they add must not touch views directly.
     */
    inner class LocationBridge {
        @JavascriptInterface
        fun openLocSetting() {
            mWebView.run {
                Intent().apply {
                    action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
                    addCategory(Intent.CATEGORY_DEFAULT)
                    startActivity(this)
                }
            }
        }

        @JavascriptInterface
        fun tryGetLocation() {
            mWebView.run {
                // Asks for fine location; LocationPermissionListener ignores the outcome, so the
                // page gets no callback about the result.
                requestPermission(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), LocationPermissionListener())
            }
        }
    }

    inner class MainCustomWebChromeClient : CustomWebChromeClient(this@MainActivity) {

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            mBinding.progressBar.apply {
                progress = newProgress
                // The bar stays visible until progress reaches exactly 100.
                visibility = if (newProgress == 100) View.GONE else View.VISIBLE
            }
        }
        // For Android 5.0 or above
        override fun onShowFileChooser(
            webView: WebView,
            filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: WebChromeClient.FileChooserParams?
        ): Boolean {
            try {
                // Any older pending callback is answered with null before it is replaced, so that
                // earlier request is closed rather than left hanging.
                fileCallback?.onReceiveValue(null)
                fileCallback = filePathCallback
                // The chooser opens only after storage read permission is granted; if it is
                // denied, the page is answered with null right away.
                requestPermission(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), object : PermissionListener {
                    override fun onPermissionGranted() { launchFileChooser() }
                    override fun onPermissionDenied(list: MutableList<String>?) {
                        fileCallback?.onReceiveValue(null)
                        fileCallback = null
                    }
                })
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }
            // Returning true tells the web view that this client owns filePathCallback and will
            // answer it.
            return true
        }
    }

    inner class PageWebViewClient : BaseWebViewClient(this@MainActivity) {
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // The base client's handling runs first, then the navigation buttons are updated for
            // the page now loading.
            updatePrevNextButtons()
        }
    }
}
