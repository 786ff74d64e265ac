/*
 * Builds and shows a Material alert that the user cannot cancel. It displays the given settings
 * text and routes its confirm and cancel buttons to an optional callback.
 */
package com.telvimex.jobmobile.ui.dialog

import android.app.Activity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.telvimex.jobmobile.R

/** Shows the server's push settings text; confirm and cancel call back. */
class PushSettingsDialog(private val activity: Activity, private val settings: String) {

    /**
     * Read only when a button is pressed, so a callback set after show still takes effect. While
     * it is null, both buttons just close the dialog.
     */
    private var callback: PushSettingsCallback? = null

    fun setCallback(callback: PushSettingsCallback) {
        this.callback = callback
    }

    fun show() {
        MaterialAlertDialogBuilder(activity, R.style.Body_ThemeOverlay_MaterialComponents_MaterialAlertDialog)
            .setTitle("알림 설정")
            .setMessage(settings)
            .setCancelable(false)
            .setPositiveButton("확인") { _, _ -> callback?.onConfirmed() }
            .setNegativeButton("취소") { _, _ -> callback?.onCancelled() }
            .show()
    }
}
