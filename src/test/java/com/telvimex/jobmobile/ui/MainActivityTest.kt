/*
 * Robolectric tests of MainActivity, the WebView home screen. They cover the page it loads, its
 * share and exit buttons, the state it keeps across recreation, the file input when storage is
 * denied, the push prompt driven by the saved ad config, and the web screen it opens for a
 * notification or a dynamic link. Pages are never fetched: assertions read the shadow WebView's
 * last loaded URL and history. Only the notification test runs a server, for the view count.
 */
package com.telvimex.jobmobile.ui

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.core.app.NotificationCompat
import com.telvimex.jobmobile.R
import com.telvimex.jobmobile.answersToADeniedFileInput
import com.telvimex.jobmobile.data.prefs.AppDataStore
import com.telvimex.jobmobile.idleUntil
import com.telvimex.jobmobile.jobSite
import com.telvimex.jobmobile.message
import com.telvimex.jobmobile.model.ApiResponse
import com.telvimex.jobmobile.model.NotificationMessage
import com.telvimex.jobmobile.nextStarted
import com.telvimex.jobmobile.press
import com.telvimex.jobmobile.shownDialog
import com.telvimex.jobmobile.url
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Holds the ad config that MainActivity reads when it starts, so tests save to it before
     * calling start.
     */
    private val store = AppDataStore(app)
    private val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * True when this view or any of its descendants is a TextView showing exactly the text. Used
     * to find a notice drawn in the screen rather than in a dialog.
     */
    private fun View.shows(text: String): Boolean = this is TextView && this.text.toString() == text ||
            this is ViewGroup && (0 until childCount).any { getChildAt(it).shows(text) }

    private fun WebView.loaded() = shadowOf(this).lastLoadedUrl

    /**
     * setup(saved) passes the bundle in as saved state, as when the system restores the activity.
     */
    private fun start(intent: Intent = Intent(), saved: Bundle = Bundle()) =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup(saved)

    @Test
    fun mainScreenLoadsTheStartPageAndDrivesItsBar() {
        val main = start().get()
        val web = main.requireViewById<WebView>(R.id.main_webview)
        assertEquals("https://m.jobs.example/?android|job|v2.0.12", web.loaded())
        assertTrue(web.settings.javaScriptEnabled)
        assertNotNull(shadowOf(web).getJavascriptInterface("AndroidBridge"))

        main.requireViewById<View>(R.id.btn_share).performClick()
        val shared = nextStarted()!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // Share starts a chooser whose wrapped intent carries the current page URL as its text.
        assertEquals(web.url, shared.getStringExtra(Intent.EXTRA_TEXT))

        main.requireViewById<View>(R.id.btn_exit).performClick()
        // Exit asks first, and the positive button finishes the screen.
        shownDialog()!!.press()
        assertTrue(main.isFinishing)

        // A saved key_open_url replaces the start page.
        val saved = Bundle().apply { putString("key_open_url", "http://mjob.jobsite.example/saved") }
        assertEquals("http://mjob.jobsite.example/saved", start(saved = saved).get().requireViewById<WebView>(R.id.main_webview).loaded())
    }

    @Test
    fun recreationKeepsTheVisitedPage() {
        val controller = start()
        shadowOf(controller.get().requireViewById<WebView>(R.id.main_webview)).pushEntryToHistory("http://mjob.jobsite.example/jobs/42") // the page visited
        // recreate saves and restores the instance state, so the restored history must still point
        // at the pushed page.
        val web = controller.recreate().get().requireViewById<WebView>(R.id.main_webview)
        assertEquals("http://mjob.jobsite.example/jobs/42", web.copyBackForwardList().currentItem?.url)
    }

    @Test
    fun deniedStorageAnswersTheFileInputWithNull() {
        val web = start().get().requireViewById<WebView>(R.id.main_webview)
        assertEquals(listOf<Array<Uri>?>(null), web.answersToADeniedFileInput())
    }

    @Test
    fun pushPromptShowsOnlyForANewFlagAndCancelKeepsIt() {
        // A flag not yet saved gives the prompt, with the settings text as its message.
        store.saveAdConfig(ApiResponse(status = "success", pushFlag = "Y", settings = "알림을 받으시겠습니까?"))
        start()
        idleUntil { shownDialog() != null }
        assertEquals("알림을 받으시겠습니까?", shownDialog()!!.message)
        // Cancel still saves the flag, so the next start shows no prompt.
        shownDialog()!!.press(android.R.id.button2)
        assertEquals("Y", store.savedPushFlag)

        start()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertNull(shownDialog())
    }

    @Test
    fun confirmAsksForNotificationsFirstThenOpensThePushPage() {
        store.saveAdConfig(ApiResponse(status = "success", pushFlag = "N", url = "http://mjob.jobsite.example/push"))
        // With notifications disabled, confirming shows the notice in the screen and leaves the
        // saved flag empty, so the prompt comes back on the next start.
        shadowOf(notifications).setNotificationsEnabled(false)
        val main = start().get()
        idleUntil { shownDialog() != null }
        shownDialog()!!.press()
        assertTrue(main.window.decorView.shows(app.getString(R.string.push_setting_notice)))
        assertEquals("", store.savedPushFlag)

        // Once notifications are enabled, confirming opens the ad config's URL in the web screen
        // and saves the flag.
        shadowOf(notifications).setNotificationsEnabled(true)
        start()
        idleUntil { shownDialog() != null }
        shownDialog()!!.press()
        assertEquals("http://mjob.jobsite.example/push", nextStarted()!!.getStringExtra("mobile_url_data_key"))
        assertEquals("N", store.savedPushFlag)
    }

    @Test
    fun notificationOrDynamicLinkOpensTheWebScreen() {
        val server = jobSite("/push/view_count.html" to "1")
        // Posted so the test can check that handling the push extra cancels it.
        notifications.notify(1124, NotificationCompat.Builder(app, "default").setSmallIcon(android.R.drawable.ic_dialog_info).build())
        val push = Intent().putExtra("key_notification_message", NotificationMessage("http://mjob.jobsite.example/n1", "7"))
        val main = start(push)
        val opened = nextStarted()!!
        assertEquals(MobileWebActivity::class.java.name, opened.component!!.className)
        assertEquals("http://mjob.jobsite.example/n1", opened.getStringExtra("mobile_url_data_key"))
        // The view count for uid 7 is sent from a background thread, which is why takeRequest is
        // given a timeout.
        assertEquals("uid=7", server.takeRequest(5, TimeUnit.SECONDS)!!.url.query)
        assertTrue(shadowOf(notifications).allNotifications.isEmpty())

        // A message given only a URL, delivered to the running activity, also opens the web
        // screen.
        main.newIntent(Intent().putExtra("key_notification_message", NotificationMessage("http://mjob.jobsite.example/n2")))
        assertEquals("http://mjob.jobsite.example/n2", nextStarted()!!.getStringExtra("mobile_url_data_key"))

        // A dynamic_link Uri extra is opened the same way.
        start(Intent().putExtra("dynamic_link", Uri.parse("http://mjob.jobsite.example/link")))
        assertEquals("http://mjob.jobsite.example/link", nextStarted()!!.getStringExtra("mobile_url_data_key"))
        server.shutdown()
    }
}
