package com.telvimex.jobmobile

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.os.Process

object AppHelper {

    /** This process's name as the activity manager lists it, else the package name. */
    fun getProcessName(context: Context): String =
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).runningAppProcesses
            ?.firstOrNull { it.pid == Process.myPid() }?.processName ?: context.packageName

    fun exit(activity: Activity) = com.telvimex.jobmobile.common.exit(activity)
}
