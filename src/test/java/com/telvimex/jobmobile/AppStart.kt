/*
 * Walks the app from its launch intent as a manual run, not an assertion test. It sends HTTP
 * through a local proxy, starts the content providers that Android would start, and grants
 * location and storage. Then, for fifteen seconds, it builds each activity that gets started,
 * idles the main looper, prints each new dialog and presses its positive button.
 */
package com.telvimex.jobmobile

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.widget.Button
import androidx.startup.InitializationProvider
import com.gun0912.tedpermission.provider.TedPermissionProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The app's start (not a test): Robolectric launches the launcher as Android does, against the
 * job-site stand-in on 127.0.0.1 (port 8089, or -Djobsite.port), and prints each screen and dialog
 * reached. The user confirms each dialog and allows the permissions asked for.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    @Test
    fun start() {
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", System.getProperty("jobsite.port", "8089"))
        val app = RuntimeEnvironment.getApplication()
        // App Startup and TedPermission normally run through their manifest providers, so they are
        // set up by hand here, as at process start.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        Robolectric.setupContentProvider(TedPermissionProvider::class.java, "${app.packageName}.tedpermissionprovider")
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE)
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var dialog = shownDialog()
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            if (intent != null) {
                // Prints the screen's short class name and its extras as a key-to-value map.
                println("screen: ${intent.component!!.shortClassName} ${intent.extras?.keySet()?.associateWith { intent!!.extras!!.get(it) } ?: ""}")
                @Suppress("UNCHECKED_CAST")
                Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
            // Compares by identity, so a dialog still showing from the last pass is not printed or
            // pressed again.
            shownDialog()?.takeIf { it !== dialog }?.let {
                dialog = it
                println("dialog: ${it.title} | ${it.message}")
                it.findViewById<Button>(android.R.id.button1)?.performClick()
            }
            intent = nextStarted()
        }
    }
}
