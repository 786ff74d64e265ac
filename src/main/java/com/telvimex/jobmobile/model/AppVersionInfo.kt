package com.telvimex.jobmobile.model

/** The app version on the server: its versionCode and the update page. */
data class AppVersionInfo(val version: String = "", val url: String = "")
