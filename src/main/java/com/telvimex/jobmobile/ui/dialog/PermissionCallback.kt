/*
 * Gets a single true or false once the permission request finishes.
 */
package com.telvimex.jobmobile.ui.dialog

interface PermissionCallback {
    fun onResult(granted: Boolean)
}
