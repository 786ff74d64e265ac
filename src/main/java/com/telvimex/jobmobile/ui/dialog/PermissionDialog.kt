/*
 * Shows an explanation dialog that cannot be cancelled, then runs the permission request through
 * the activity when the user confirms. The TedPermission outcome is reduced to one boolean for the
 * callback.
 */
package com.telvimex.jobmobile.ui.dialog

import android.Manifest
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.gun0912.tedpermission.PermissionListener
import com.telvimex.jobmobile.R
import com.telvimex.jobmobile.ui.BaseActivity

/**
 * Says which permissions the app uses; on confirm asks for them, and the callback hears whether
 * they were granted.
 */
class PermissionDialog(private val activity: BaseActivity) {

    /**
     * Optional; without a callback the outcome is dropped.
     */
    private var callback: PermissionCallback? = null

    fun setCallback(callback: PermissionCallback) {
        this.callback = callback
    }

    fun show() {
        // The dialog cannot be dismissed by back or by touching outside it, so the user must press
        // confirm.
        MaterialAlertDialogBuilder(activity, R.style.Body_ThemeOverlay_MaterialComponents_MaterialAlertDialog)
            .setTitle("앱 접근 권한 안내")
            .setMessage("위치: 내 주변 일자리 찾기\n저장공간: 이력서 파일 첨부")
            .setCancelable(false)
            .setPositiveButton("확인") { _, _ ->
                activity.requestPermission(
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE),
                    object : PermissionListener {
                        override fun onPermissionGranted() { callback?.onResult(true) }
                        // The denied list is not passed on; the callback gets only false.
                        override fun onPermissionDenied(list: MutableList<String>?) { callback?.onResult(false) }
                    })
            }
            .show()
    }
}
