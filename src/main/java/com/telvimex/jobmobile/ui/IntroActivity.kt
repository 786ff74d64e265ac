/*
 * Runs the app's startup checks as a chain of steps, then opens the main screen. onCreate records
 * a dynamic-link URI, and initAndStart posts message 1002. Each step then posts the code of the
 * next step to a main-looper handler. The order is 1002 network check, 1003 notice fetch, 1004
 * version check, 1005 first-run check, 1006 permission dialog (first run only), 1007 ad config
 * fetch and 1010 navigation. No network or a failed notice fetch ends the chain in a dialog that
 * can only exit the app. A failure at the version or ad step lets the chain continue.
 */
package com.telvimex.jobmobile.ui

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.telvimex.jobmobile.AppHelper
import com.telvimex.jobmobile.R
import com.telvimex.jobmobile.data.api.ApiCallback
import com.telvimex.jobmobile.data.api.ApiHelper
import com.telvimex.jobmobile.data.api.model.ApiResult
import com.telvimex.jobmobile.data.prefs.AppDataStore
import com.telvimex.jobmobile.databinding.IntroBinding
import com.telvimex.jobmobile.model.AppVersionInfo
import com.telvimex.jobmobile.model.ApiResponse
import com.telvimex.jobmobile.network.NetworkChecker
import com.telvimex.jobmobile.ui.dialog.PermissionCallback
import com.telvimex.jobmobile.ui.dialog.PermissionDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class IntroActivity : BaseActivity() {

    
    /**
     * Both helpers are lateinit and are assigned in initAndStart before message 1002 is posted.
     * Every step uses one of them, so a step run before that point would throw.
     */
    private lateinit var mAppPreferences: AppDataStore
    private lateinit var mAppApiHelper: ApiHelper

    private lateinit var mPermissionDialog: PermissionDialog

    /**
     * Set only in onCreate and passed to MainActivity as the "dynamic_link" extra. It stays null
     * when the launch intent lacks the dynamic-link extra.
     */
    private var dynamicLinkUri: Uri? = null

    private val binding: IntroBinding by lazy(BindingFactory(this, R.layout.activity_intro))

    private fun initAndStart() {
        // A failure to show the loading view is printed and does not stop startup.
        try {
            binding.loadingView.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        mAppApiHelper = ApiHelper()
        mAppPreferences = AppDataStore(this)
        // Posted only after both helpers exist, because the first steps of the chain read them.
        handler.sendEmptyMessage(1002)
    }

    private fun fetchAdConfig() {
        mAppApiHelper.getAdInfo("http://ad.jobsite.example/",
                object : ApiCallback<ApiResponse> {

                    // The config is saved only when code equals "success". Any other code, or a
                    // null body, clears the stored config. Both paths then move on to navigation.
                    override fun onSuccess(data: ApiResponse?) {
                        data?.run {
                            if (code.isNotEmpty() && code == "success") {
                                mAppPreferences.saveAdConfig(this)
                            } else {
                                mAppPreferences.clearAdConfig()
                            }
                        } ?: mAppPreferences.clearAdConfig()
                        handler.sendEmptyMessage(1010)
                    }

                    // On a network error nothing is saved or cleared, so any config stored earlier
                    // remains, and startup still proceeds to the main screen.
                    override fun onError(t: Throwable) {
                        handler.sendEmptyMessage(1010)
                    }

                    override fun onFinish() {}
                })
    }

    /**
     * The launched flag is set before the permission dialog is shown. As a result, only the first
     * launch reaches step 1006, and later launches go straight to the ad fetch.
     */
    private fun checkFirstRun() {
        if (mAppPreferences.hasLaunched()) {
            handler.sendEmptyMessage(1007)
        } else {
            mAppPreferences.setLaunched(true)
            handler.sendEmptyMessage(1006)
        }
    }

    private fun checkNetwork() {
        // With no network, the type 1 dialog is shown and nothing further is posted, so the chain
        // stops there.
        when (NetworkChecker.isAvailable(applicationContext)) {
            false -> showErrorDialog(1)

            true -> handler.sendEmptyMessage(1003)
        }
    }

    // type 1: 연결 실패, 2: 서버 다운, 3: 오류
    private fun showErrorDialog(type: Int) {
        // Each of the three dialogs cannot be cancelled, and its only button is exitListener. Any
        // type other than 1 to 3 shows nothing and posts nothing.
        if (isFinishing)
            return

        when (type) {
            1 -> {
                if (!isFinishing)
                    MaterialAlertDialogBuilder(this, R.style.Body_ThemeOverlay_MaterialComponents_MaterialAlertDialog)
                            .setTitle(resources.getString(R.string.str_intro_dialog_info_fail_title))
                            .setMessage(getString(R.string.str_intro_dialog_info_fail_message))
                            .setCancelable(false)
                            .setPositiveButton(getString(R.string.str_intro_dialog_no), exitListener)
                            .show()
            }

            2 -> {
                if (!isFinishing)
                    MaterialAlertDialogBuilder(this, R.style.Body_ThemeOverlay_MaterialComponents_MaterialAlertDialog)
                            .setTitle(getString(R.string.str_intro_dialog_info_down_title))
                            .setMessage(getString(R.string.str_intro_dialog_info_down_message))
                            .setCancelable(false)
                            .setPositiveButton(getString(R.string.str_intro_dialog_no), exitListener)
                            .show()
            }

            3 -> {
                if (!isFinishing)
                    MaterialAlertDialogBuilder(this, R.style.Body_ThemeOverlay_MaterialComponents_MaterialAlertDialog)
                            .setTitle(getString(R.string.str_intro_dialog_info_error_title))
                            .setMessage(getString(R.string.str_intro_dialog_info_error_message))
                            .setCancelable(false)
                            .setPositiveButton(getString(R.string.str_intro_dialog_no), exitListener)
                            .show()
            }
        }
    }

    private fun showPermissionDialog() {
        // Whether or not permission was granted, the callback continues to the ad fetch. While the
        // activity is finishing, the dialog is skipped and the chain continues directly.
        if (!isFinishing) {
            mPermissionDialog = PermissionDialog(this)
            mPermissionDialog.setCallback(
                    object : PermissionCallback {
                        override fun onResult(granted: Boolean) {
                            handler.sendEmptyMessage(1007)
                        }
                    })
            mPermissionDialog.show()
        } else handler.sendEmptyMessage(1007)
    }

    private fun fetchNotice() {
        mAppApiHelper.getNotice("http://job.jobsite.example/app/",
                object : ApiCallback<ApiResult> {
                    // The notice result is not read. Any success, even with a null result,
                    // advances to the version check, while an error ends in the server-down
                    // dialog.
                    override fun onSuccess(result: ApiResult?) {
                        handler.sendEmptyMessage(1004)
                    }

                    override fun onError(t: Throwable) {
                        showErrorDialog(2)
                    }

                    override fun onFinish() {}
                })
    }

    private fun fetchVersionInfo() {
        mAppApiHelper.getAppVersion("https://job.jobsite.example/app/",
                object : ApiCallback<AppVersionInfo> {
                    override fun onSuccess(info: AppVersionInfo?) {
                        // A null version body skips the update check and continues to the
                        // first-run step.
                        info?.let { checkVersionCode(it) }
                                ?: handler.sendEmptyMessage(1005)
                    }

                    override fun onError(t: Throwable) {
                        handler.sendEmptyMessage(1005)
                    }

                    override fun onFinish() {}
                })
    }

    /**
     * Compares the installed versionCode with the server version parsed as an integer. For
     * example, server "15" against installed 14 opens the update dialog, while "14" continues to
     * 1005. An empty string becomes 0, which never prompts. A non-integer string such as "1.2"
     * throws inside the try block, and the catch continues to 1005.
     */
    private fun checkVersionCode(versionInfo: AppVersionInfo) {
        val versionCode: Int =
                applicationContext.packageManager
                        .getPackageInfo(applicationContext.packageName, 0).versionCode
        try {
            val serverVersionCode = when (versionInfo.version.isNotEmpty()) {
				true -> Integer.parseInt(versionInfo.version)
				false -> 0
			}
            when (serverVersionCode > versionCode) {
                true -> showUpdateDialog(versionInfo)
                else -> handler.sendEmptyMessage(1005)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            handler.sendEmptyMessage(1005)
        }
    }

    private fun showUpdateDialog(versionInfo: AppVersionInfo) {
        // With an empty URL there is nothing to open, so no update dialog is shown and the chain
        // continues.
        if (versionInfo.url == "") {
            handler.sendEmptyMessage(1005)
            return
        }

        if (!isFinishing) {
            // Update opens the URL with an ACTION_VIEW intent and then calls AppHelper.exit.
            // Cancel resumes the chain at the first-run step.
            MaterialAlertDialogBuilder(this, R.style.Body_ThemeOverlay_MaterialComponents_MaterialAlertDialog)
                    .setTitle("업데이트 안내")
                    .setMessage("신규 버전이 등록 되었습니다 \n\n원활한 사용을 위해 업데이트 하여 주시기 바랍니다.")
                    .setCancelable(false)
                    .setPositiveButton("업데이트", DialogInterface.OnClickListener { _, _ ->
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(versionInfo.url))
                        startActivity(intent)
                        AppHelper.exit(this)
                    })
                    .setNegativeButton("취소하기", DialogInterface.OnClickListener { _, _ -> handler.sendEmptyMessage(1005) }).show()
        } else {
            handler.sendEmptyMessage(1005)
        }
    }

    private fun navigateToMain() {
        // Starts MainActivity as a new task with the launcher action and category, carrying the
        // dynamic-link URI. finish then closes this screen.
        val intent = Intent(this, MainActivity::class.java).apply {
            action = Intent.ACTION_MAIN
            addCategory(Intent.CATEGORY_LAUNCHER)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra("dynamic_link", dynamicLinkUri)
        }
        startActivity(intent) // 메인으로 이동
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        finish() // 인트로 종료
    }

    // 인트로 단계별 메시지 처리
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // Message codes not listed here are ignored, and the chain stops silently.
            when (msg.what) {
                1002 -> checkNetwork()
                1003 -> fetchNotice()
                1004 -> fetchVersionInfo()
                1005 -> checkFirstRun()
                1006 -> showPermissionDialog()
                1007 -> fetchAdConfig()
                1010 -> navigateToMain()
                else -> {}
            }
        }
    }

    /**
     * This listener is shared by all three error dialogs; its click calls AppHelper.exit with this
     * activity.
     */
    private val exitListener =
            DialogInterface.OnClickListener { _, _ -> AppHelper.exit(this) }


    // ----------------------------------------------------------------------------------------------
    // 라이프 사이클 Start
    // ----------------------------------------------------------------------------------------------
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The URI is taken from intent.data only when the dynamic-link extra key is present.
        // Otherwise it stays null even if the intent carries data.
        dynamicLinkUri = when (intent.extras?.get("com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA")) {
			null -> null
			else -> intent.data
		}
        initAndStart()
    }

    override fun onRestart() {
        super.onRestart()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Calls AppHelper.exit instead of super.onBackPressed, so the default back handling does not
     * run.
     */
    override fun onBackPressed() {
        AppHelper.exit(this)
    }
}
