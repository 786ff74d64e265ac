/*
 * Builds a Retrofit service for each call, sends the call asynchronously, and turns Retrofit's two
 * callbacks into the three ApiCallback methods. HTTP error codes become HttpException errors, so
 * callers get network failures and server refusals through the same onError.
 */
package com.telvimex.jobmobile.data.api

import android.os.Handler
import android.os.Looper
import com.telvimex.jobmobile.data.api.model.ApiResult
import com.telvimex.jobmobile.model.ApiResponse
import com.telvimex.jobmobile.model.AppVersionInfo
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET

/**
 * The job site's calls, each a GET under the base URL it is given. Answers come on the main
 * thread; onFinish follows either outcome.
 */
class ApiHelper {

    private interface Service {
        @GET("ad_config")
        fun getAdInfo(): Call<ApiResponse>

        @GET("notice")
        fun getNotice(): Call<ApiResult>

        @GET("app_version")
        fun getAppVersion(): Call<AppVersionInfo>
    }

    /**
     * Retrofit hands each callback runnable to this handler, which runs it on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * A new Retrofit is built for every call, so each call can use its own base URL. Retrofit
     * rejects a baseUrl that does not end in '/'.
     */
    private fun service(baseUrl: String): Service =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .callbackExecutor { mainHandler.post(it) }
            .build()
            .create(Service::class.java)

    fun getAdInfo(baseUrl: String, callback: ApiCallback<ApiResponse>) = enqueue(service(baseUrl).getAdInfo(), callback)

    fun getNotice(baseUrl: String, callback: ApiCallback<ApiResult>) = enqueue(service(baseUrl).getNotice(), callback)

    fun getAppVersion(baseUrl: String, callback: ApiCallback<AppVersionInfo>) =
        enqueue(service(baseUrl).getAppVersion(), callback)

    private fun <T> enqueue(call: Call<T>, callback: ApiCallback<T>) = call.enqueue(object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            // A successful response can still have a null body, and onSuccess then gets null.
            if (response.isSuccessful) callback.onSuccess(response.body())
            else callback.onError(HttpException(response))
            // Runs after either branch.
            callback.onFinish()
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            callback.onError(t)
            callback.onFinish()
        }
    })
}
