/*
 * Wraps one private preferences file. Every write uses apply, so it returns before the data
 * reaches the disk.
 */
package com.telvimex.jobmobile.data.prefs

import android.content.Context
import com.google.gson.Gson
import com.telvimex.jobmobile.model.ApiResponse

/** The app's stored state: first run, the ad and push config from the server, the push flag. */
class AppDataStore(context: Context) {

    private val prefs = context.getSharedPreferences("app_data_store", Context.MODE_PRIVATE)

    fun hasLaunched() = prefs.getBoolean(KEY_LAUNCHED, false)

    fun setLaunched(launched: Boolean) = prefs.edit().putBoolean(KEY_LAUNCHED, launched).apply()

    fun saveAdConfig(response: ApiResponse) = prefs.edit().putString(KEY_AD_CONFIG, Gson().toJson(response)).apply()

    fun clearAdConfig() = prefs.edit().remove(KEY_AD_CONFIG).apply()

    /**
     * The ad config is kept as Gson JSON. With no saved entry this gives a default ApiResponse
     * whose fields are all empty.
     */
    fun loadApiResponse(): ApiResponse =
        prefs.getString(KEY_AD_CONFIG, null)?.let { Gson().fromJson(it, ApiResponse::class.java) } ?: ApiResponse()

    /**
     * An absent flag reads as an empty string rather than null.
     */
    val savedPushFlag: String
        get() = prefs.getString(KEY_PUSH_FLAG, "") ?: ""

    fun savePushFlag(flag: String) = prefs.edit().putString(KEY_PUSH_FLAG, flag).apply()

    private companion object {
        const val KEY_LAUNCHED = "launched"
        const val KEY_AD_CONFIG = "ad_config"
        const val KEY_PUSH_FLAG = "push_flag"
    }
}
