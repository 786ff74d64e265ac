/*
 * Robolectric tests of Act_Intro's start chain against a MockWebServer acting as the HTTP proxy,
 * which answers the server check, the app version and the push status check. Each test starts the
 * intro with one answer changed. It then runs the main looper until a next screen or a dialog
 * appears and asserts on it. stop shuts the server down after each test.
 */
package com.telvimex.jobmobile.Activitys

import android.content.Intent
import com.telvimex.jobmobile.My_Application
import com.telvimex.jobmobile.My_SharedPreference
import com.telvimex.jobmobile.idleFor
import com.telvimex.jobmobile.idleUntil
import com.telvimex.jobmobile.jobSite
import com.telvimex.jobmobile.nextStarted
import com.telvimex.jobmobile.press
import com.telvimex.jobmobile.shownDialog
import com.telvimex.jobmobile.title
import com.telvimex.jobmobile.ui.MainActivity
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
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ActIntroTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: MockWebServer

    /**
     * With the defaults the chain reaches MainActivity. Version 99 gives the update dialog
     * instead, and delayMs holds back every response.
     */
    private fun start(check: String = "server_ok", version: Int = 1, delayMs: Long = 0): Act_Intro {
        server = jobSite(
            "/app/check_server.html" to check,
            "/app/mobile/a_app_version.html" to "<html><version_info>$version</version_info></html>",
            "/app/Job/push_status_check.html" to "disable",
            delayMs = delayMs
        )
        return Robolectric.buildActivity(Act_Intro::class.java).setup().get()
    }

    @After
    fun stop() = server.shutdown()

    @Test
    fun chainReachesMainAndKeepsThePushStateAndDeviceId() {
        val intro = start()
        var next: Intent? = null
        // Keeps the intent inside the condition, because nextStarted removes it from the queue
        // once read.
        idleUntil { nextStarted()?.also { next = it } != null }
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        assertTrue(intro.isFinishing)
        // The push status answer "disable" is saved as N.
        assertEquals("N", app.getSharedPreferences("key_push_prefs", 0).getString("value_push_allow_state", null))

        val deviceId = My_SharedPreference().load_DeviceId_Preferences(app)
        // Skips the GET requests until the POST that sent the device id.
        val posted = generateSequence { server.takeRequest(1, TimeUnit.SECONDS) }.first { it.method == "POST" }
        assertEquals("device_id=$deviceId", posted.body.readUtf8())
        assertEquals(deviceId, My_Application().getMyDeviceIDFromContext(app))
    }

    @Test
    fun serverDownGivesItsDialog() {
        start(check = "maintenance")
        idleUntil { shownDialog() != null }
        assertEquals("서버 연결 오류", shownDialog()!!.title)
    }

    @Test
    fun backDuringTheServerCheckShowsNoDialog() {
        // The one-second delay keeps the server check pending when back is pressed. Idling for two
        // seconds lets the answer reach a finishing activity, which must then show nothing.
        val intro = start(delayMs = 1000)
        intro.onBackPressed()
        idleFor(2000)
        assertTrue(intro.isFinishing)
        assertNull(shownDialog())
    }

    @Test
    fun updateGivesTheUpdateDialogWhoseButtonOpensTheStore() {
        start(version = 99)
        idleUntil { shownDialog() != null }
        assertEquals("업데이트 안내", shownDialog()!!.title)
        shownDialog()!!.press()
        assertEquals("market://details?id=com.telvimex.jobmobile", nextStarted()!!.dataString)
    }
}
