package com.telvimex.jobmobile.util.webview

import android.app.Activity
import android.webkit.WebViewClient

/**
 * Base of the screens' page clients: pages open in the WebView itself. Subclasses override
 * onPageStarted with their own nullability, so it is not redeclared here.
 */
open class BaseWebViewClient(protected val activity: Activity) : WebViewClient()
