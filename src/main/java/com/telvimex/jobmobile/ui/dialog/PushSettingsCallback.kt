/*
 * Receives which button of the push settings dialog was pressed.
 */
package com.telvimex.jobmobile.ui.dialog

interface PushSettingsCallback {
    fun onConfirmed()
    fun onCancelled()
}
