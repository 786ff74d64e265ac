/*
 * Callbacks for one API call; onFinish follows both success and error.
 */
package com.telvimex.jobmobile.data.api

interface ApiCallback<T> {
    fun onSuccess(data: T?)
    fun onError(t: Throwable)
    fun onFinish()
}
