/*
 * Keeps one process-wide instance that holds the application context and, on Android O and later,
 * creates the default and reserve notification channels. init must run before context is read, or
 * the lateinit access throws.
 */
package com.telvimex.jobmobile.util.message

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.telvimex.jobmobile.Const

/**
 * Keeps the application context and creates the notification channels of push messages.
 */
class MessageCenter private constructor() {

    lateinit var context: Context
        private set

    fun init(context: Context) {
        // Keeps the application context rather than the given one, so the singleton never holds an
        // Activity.
        this.context = context.applicationContext
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            for (id in listOf(Const.NOTIFICATION_DEFAULT, Const.NOTIFICATION_RESERVE))
                manager.createNotificationChannel(NotificationChannel(id, id, NotificationManager.IMPORTANCE_DEFAULT))
        }
    }

    companion object {
        /**
         * Created eagerly with the class, so getInstance always returns this same object.
         */
        private val instance = MessageCenter()

        @JvmStatic
        fun getInstance() = instance
    }
}
