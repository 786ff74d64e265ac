package com.telvimex.jobmobile.network

import android.content.Context
import android.net.ConnectivityManager

object NetworkChecker {

    /** Whether the device has a connected network. */
    fun isAvailable(context: Context): Boolean =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true
}
