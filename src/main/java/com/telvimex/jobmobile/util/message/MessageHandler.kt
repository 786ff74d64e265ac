/*
 * Handles an intent opened from a push notification. It unparcels the message, cancels
 * notification 1124 and, when the message has a uid, passes the view-count URL plus that uid to
 * My_OkHttp's getString2Get on a new thread. Intents without extras or without the message are
 * ignored.
 */
package com.telvimex.jobmobile.util.message

import android.app.Activity
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import com.telvimex.Util.Logging
import com.telvimex.Util.My_OkHttp
import com.telvimex.jobmobile.Const
import com.telvimex.jobmobile.model.NotificationMessage
import java.io.IOException

/**
 * For an intent from a push notification: clears the notification and counts the message's view.
 */
class MessageHandler private constructor() {

    fun handleIntent(activity: Activity, intent: Intent) {
        val extras = intent.extras ?: return
        // Set so the parcelable can be unmarshalled with the app's own class.
        extras.classLoader = NotificationMessage::class.java.classLoader
        val message = extras.getParcelable<NotificationMessage>("key_notification_message") ?: return
        NotificationManagerCompat.from(activity).cancel(NOTIFICATION_ID)
        // Kept off the main thread, and an IOException is only logged. An empty uid sends nothing.
        if (message.uid.isNotEmpty()) Thread {
            try {
                My_OkHttp().getString2Get(Const.PUSH_VIEW_COUNT_URL + message.uid)
            } catch (e: IOException) {
                Logging.e("MessageHandler", "view count failed", e)
            }
        }.start()
    }

    companion object {
        const val NOTIFICATION_ID = 1124
        val instance = MessageHandler()
    }
}
