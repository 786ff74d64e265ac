/*
 * Startup initializer with no dependencies; when it runs, it passes the given context to the
 * shared MessageCenter instance through init.
 */
package com.telvimex.jobmobile.initializer

import android.content.Context
import androidx.startup.Initializer
import com.telvimex.jobmobile.util.message.MessageCenter

class AppInitializer : Initializer<Unit> {

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf()
    }

    override fun create(context: Context) {
        with(MessageCenter.getInstance()) {
            init(context)
        }
    }
}
