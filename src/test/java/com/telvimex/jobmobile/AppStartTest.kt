/*
 * Checks that the process starts with AppApplication, and that running App Startup's provider
 * creates both push notification channels, the default one and the reserve one.
 */
package com.telvimex.jobmobile

import android.app.NotificationManager
import android.content.Context
import androidx.startup.InitializationProvider
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun appStartsWithItsApplicationAndPushChannels() {
        val app = RuntimeEnvironment.getApplication()
        // Robolectric takes the application class from the manifest, so this checks what the
        // manifest declares.
        assertTrue(app is AppApplication)
        // App Startup's provider runs AppInitializer at process start, as Android does
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.telvimex.jobmobile.androidx-startup")
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertNotNull(manager.getNotificationChannel(Const.NOTIFICATION_DEFAULT))
        assertNotNull(manager.getNotificationChannel(Const.NOTIFICATION_RESERVE))
    }
}
