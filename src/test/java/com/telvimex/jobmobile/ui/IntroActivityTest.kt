/*
 * Robolectric tests of IntroActivity, whose start depends on the network, notice, ad config and
 * app version answers. The plain HTTP server answers the notice and ad config. The HTTPS server
 * answers the app version through a tunnel, with a certificate the JVM trusts. AppDataStore's
 * launched flag chooses the first-run path. Each test changes one of these and asserts the dialog
 * or screen that results.
 */
package com.telvimex.jobmobile.ui

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

import com.telvimex.jobmobile.R
import com.telvimex.jobmobile.data.prefs.AppDataStore
import com.telvimex.jobmobile.idleFor
import com.telvimex.jobmobile.idleUntil
import com.telvimex.jobmobile.jobSite
import com.telvimex.jobmobile.message
import com.telvimex.jobmobile.nextStarted
import com.telvimex.jobmobile.press
import com.telvimex.jobmobile.secureJobSite
import com.telvimex.jobmobile.shownDialog
import com.telvimex.jobmobile.title
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IntroActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: MockWebServer
    private lateinit var secureServer: MockWebServer

    /**
     * The "{}" version answer leads to MainActivity. notice lets a test serve the notice under
     * another path, so the app's request gets a 404.
     */
    private fun start(version: String = "{}", launched: Boolean = true, notice: String = "/app/notice"): IntroActivity {
        server = jobSite(
            notice to "{}",
            "/ad_config" to """{"code":"success","status":"success","pushFlag":"Y"}"""
        )
        secureServer = secureJobSite("/app/app_version" to version)
        AppDataStore(app).setLaunched(launched)
        return Robolectric.buildActivity(IntroActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
    }

    @After
    fun stop() {
        server.shutdown()
        secureServer.shutdown()
    }

    @Test
    fun chainReachesMainAndKeepsTheConfig() {
        val intro = start()
        var next: Intent? = null
        idleUntil { nextStarted()?.also { next = it } != null }
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        assertTrue(intro.isFinishing)
        // The ad config's pushFlag Y is stored and read back through AppDataStore.
        assertEquals("Y", AppDataStore(app).loadApiResponse().pushFlag)
    }

    @Test
    fun noNetworkGivesDialogOneWhoseButtonExits() {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, the dialog shows right after setup, without any idling.
        shadowOf(cm).setActiveNetworkInfo(null)
        val intro = start()
        val dialog = shownDialog()!!
        assertEquals(app.getString(R.string.str_intro_dialog_info_fail_message), dialog.message)
        dialog.press()
        assertTrue(intro.isFinishing)
    }

    @Test
    fun failedNoticeGivesDialogTwo() {
        start(notice = "/app/missing")
        idleUntil { shownDialog() != null }
        assertEquals(app.getString(R.string.str_intro_dialog_info_down_title), shownDialog()!!.title)
        idleFor(1000)
        // One second of idling shows that no next screen starts while the dialog is up.
        assertNull(nextStarted()) // the intro stays on the dialog
    }

    @Test
    fun newerVersionGivesTheUpdateDialog() {
        val intro = start(version = """{"version":"99","url":"http://store.example/app"}""")
        idleUntil { shownDialog() != null }
        shownDialog()!!.press()
        // The update button opens the URL from the version answer and finishes the intro.
        assertEquals("http://store.example/app", nextStarted()!!.dataString)
        assertTrue(intro.isFinishing)
    }

    @Test
    fun firstRunGivesThePermissionDialog() {
        start(launched = false)
        idleUntil { shownDialog() != null }
        assertEquals("앱 접근 권한 안내", shownDialog()!!.title)
        // The launched flag is already set by the time the permission dialog shows.
        assertTrue(AppDataStore(app).hasLaunched())
    }
}
