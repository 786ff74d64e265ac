/*
 * Robolectric tests of Act_Message, which shows a push message as a dialog. Each test builds it
 * with a PushMessage_Bean extra, waits for the dialog and presses its first button. It then checks
 * which screen starts, whether the activity finishes, whether notification 1124 is cleared and
 * which view-count request the site receives.
 */
package com.telvimex.jobmobile.Activitys

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.app.NotificationCompat
import com.telvimex.jobmobile.GCM.PushMessage_Bean
import com.telvimex.jobmobile.Handler.Handler_Push_Intro
import com.telvimex.jobmobile.idleUntil
import com.telvimex.jobmobile.jobSite
import com.telvimex.jobmobile.message
import com.telvimex.jobmobile.nextStarted
import com.telvimex.jobmobile.press
import com.telvimex.jobmobile.shownDialog
import com.telvimex.jobmobile.text
import com.telvimex.jobmobile.ui.MobileWebActivity
import com.telvimex.jobmobile.url
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ActMessageTest {

    private val app = RuntimeEnvironment.getApplication()
    private val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @Before
    fun introRuns() {
        // Gives Handler_Push_Intro an Act_Intro instance, built but not set up, before each test.
        Handler_Push_Intro.activity = Robolectric.buildActivity(Act_Intro::class.java).get()
    }

    private fun show(pm: PushMessage_Bean?): Act_Message {
        // A null message leaves the intent without the extra.
        val intent = Intent(app, Act_Message::class.java).apply { pm?.let { putExtra("key_notification_message", it) } }
        return Robolectric.buildActivity(Act_Message::class.java, intent).setup().get()
    }

    @Test
    fun detailOpensTheContentUrlAndClosingClearsTheNotification() {
        val server = jobSite("/push/view_count.html" to "1")
        // Posts a notification under the id that the detail path must cancel.
        notifications.notify(1124, NotificationCompat.Builder(app, "default").setSmallIcon(android.R.drawable.ic_dialog_info).build())
        val act = show(PushMessage_Bean("채용 소식", "새 공고가 있습니다", "http://mjob.jobsite.example/job/1", "", "u1"))
        idleUntil { shownDialog() != null }
        assertEquals("새 공고가 있습니다", shownDialog()!!.message)
        shownDialog()!!.press()
        val web = nextStarted()!!
        assertEquals(MobileWebActivity::class.java.name, web.component!!.className)
        assertEquals("http://mjob.jobsite.example/job/1", web.getStringExtra("mobile_url_data_key"))
        assertTrue(act.isFinishing)
        assertTrue(shadowOf(notifications).allNotifications.isEmpty())
        // The view count is sent from another thread, so takeRequest waits up to five seconds for
        // it.
        assertEquals("uid=u1", server.takeRequest(5, TimeUnit.SECONDS)!!.url.query)
        server.shutdown()
    }

    @Test
    fun reserveDetailFindsNoScreenAndCloses() {
        // A "reserve" kind with no URL: pressing detail starts nothing, yet the activity still
        // finishes.
        val act = show(PushMessage_Bean("예약 알림", "예약하신 면접이 있습니다", null, "reserve", null))
        idleUntil { shownDialog() != null }
        shownDialog()!!.press()
        assertNull(nextStarted())
        assertTrue(act.isFinishing)
    }

    @Test
    fun plainMessageHasCloseAloneAndNoMessageFinishes() {
        val act = show(PushMessage_Bean("안내", "공지", null, null, null))
        idleUntil { shownDialog() != null }
        // A message with neither a URL nor a kind gets only a close button, and the second button
        // is hidden.
        assertEquals("닫기", shownDialog()!!.text(android.R.id.button1))
        assertEquals(View.GONE, shownDialog()!!.findViewById<View>(android.R.id.button2)!!.visibility)
        shownDialog()!!.press()
        assertTrue(act.isFinishing)
        // Without a message extra, the activity finishes at once.
        assertTrue(show(null).isFinishing)
    }
}
