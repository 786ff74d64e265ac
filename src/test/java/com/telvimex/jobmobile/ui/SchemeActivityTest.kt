/*
 * Runs SchemeActivity under Robolectric with a VIEW intent and checks which screens it starts.
 * Each test waits until the activity is finishing, then pops started intents with nextStarted to
 * compare their class names and the mobile_url_scheme extra.
 */
package com.telvimex.jobmobile.ui

import android.content.Intent
import android.net.Uri
import com.telvimex.jobmobile.idleUntil
import com.telvimex.jobmobile.nextStarted
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SchemeActivityTest {

    private val deepLink = "http://mjob.jobsite.example/job/42"

    private fun open(link: String, taskRoot: Boolean): SchemeActivity {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        val controller = Robolectric.buildActivity(SchemeActivity::class.java, intent)
        // Set before setup() so the task-root answer is already in place when the activity's
        // lifecycle runs.
        shadowOf(controller.get()).setIsTaskRoot(taskRoot)
        return controller.setup().get().also { scheme -> idleUntil { scheme.isFinishing } }
    }

    /**
     * Throws if a started intent has no explicit component.
     */
    private fun Intent.screen() = component!!.className

    @Test
    fun linkAsTaskRootOpensMainThenTheWebScreen() {
        // The deep link rides URL-encoded in the link query parameter, which is where the dynamic
        // links stub reads it from.
        open("https://jobsite.page.example/?link=" + Uri.encode(deepLink), taskRoot = true)
        val web = nextStarted()!! // the latest first: the web screen over the main one
        assertEquals(MobileWebActivity::class.java.name, web.screen())
        assertEquals(deepLink, web.getStringExtra("mobile_url_scheme"))
        assertEquals(MainActivity::class.java.name, nextStarted()!!.screen())
    }

    @Test
    fun linkOverTheAppOpensTheWebScreenAlone() {
        open("https://jobsite.page.example/?link=" + Uri.encode(deepLink), taskRoot = false)
        assertEquals(deepLink, nextStarted()!!.getStringExtra("mobile_url_scheme"))
        // Not being task root, main is never started.
        assertNull(nextStarted())
    }

    @Test
    fun linkWithoutADeepLinkOpensMain() {
        // No link parameter, so no deep link is found.
        val scheme = open("https://jobsite.page.example/", taskRoot = false)
        assertEquals(MainActivity::class.java.name, nextStarted()!!.screen())
        assertTrue(scheme.isFinishing)
    }
}
