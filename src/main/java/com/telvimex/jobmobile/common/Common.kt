package com.telvimex.jobmobile.common

import android.app.Activity

/** Leaves the app: every screen of its task closes. */
fun exit(activity: Activity) = activity.finishAffinity()

/** A back press that no screen takes leaves the app. */
fun onBackPressed(activity: Activity) = exit(activity)
