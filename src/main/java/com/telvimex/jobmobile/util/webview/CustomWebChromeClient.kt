package com.telvimex.jobmobile.util.webview

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import androidx.core.content.ContextCompat

/**
 * Base of the screens' chrome clients. The page's location prompt is answered with whether the
 * app holds the location permission (AndroidBridge.tryGetLocation asks for it).
 */
open class CustomWebChromeClient(protected val activity: Activity) : WebChromeClient() {

    override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback?) {
        val granted = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED
        callback?.invoke(origin, granted, false)
    }
}
