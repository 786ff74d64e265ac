package com.telvimex.jobmobile.data.api.model

/** The notice call's answer. */
class ApiResult
