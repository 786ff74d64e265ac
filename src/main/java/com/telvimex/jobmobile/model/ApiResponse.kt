package com.telvimex.jobmobile.model

/** The ad and push config; every field is empty when new. */
data class ApiResponse(
    val code: String = "",
    val status: String = "",
    val pushFlag: String = "",
    val settings: String = "",
    val url: String = ""
)
