/*
 * Robolectric tests of MobileWebActivity, the in-app web screen. They check which URL it loads
 * from its intent, that its close button finishes it, that recreation keeps the visited page, and
 * that a file input still waiting after a storage denial receives null.
 */
package com.telvimex.jobmobile.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import com.telvimex.jobmobile.R
import com.telvimex.jobmobile.answersToADeniedFileInput
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MobileWebActivityTest {

    private fun open(intent: Intent) = Robolectric.buildActivity(MobileWebActivity::class.java, intent).setup().get()

    private fun MobileWebActivity.loaded() = shadowOf(requireViewById<WebView>(R.id.mobile_webview)).lastLoadedUrl

    @Test
    fun webScreenLoadsItsUrlAndCloses() {
        val web = open(Intent().putExtra("mobile_url_data_key", "http://mjob.jobsite.example/a").putExtra("mobile_url_scheme", "x"))
        assertEquals("http://mjob.jobsite.example/a", web.loaded())
        // createIntent with a Uri leads to the same load as the URL extra.
        val link = MobileWebActivity.createIntent(RuntimeEnvironment.getApplication(), Uri.parse("http://mjob.jobsite.example/b"))
        assertEquals("http://mjob.jobsite.example/b", open(link).loaded())
        // With no URL extra, the screen falls back to its default start page.
        assertEquals("https://mobile.example/?android|job|v2.0.12", open(Intent()).loaded())

        web.requireViewById<View>(R.id.mobile_close_btn).performClick()
        assertTrue(web.isFinishing)
    }

    @Test
    fun recreationKeepsTheVisitedPage() {
        val controller = Robolectric.buildActivity(MobileWebActivity::class.java, Intent()).setup()
        shadowOf(controller.get().requireViewById<WebView>(R.id.mobile_webview)).pushEntryToHistory("http://mjob.jobsite.example/jobs/42") // the page visited
        // Recreation restores the WebView's history from saved state, so the current entry is
        // still the pushed page.
        val web = controller.recreate().get().requireViewById<WebView>(R.id.mobile_webview)
        assertEquals("http://mjob.jobsite.example/jobs/42", web.copyBackForwardList().currentItem?.url)
    }

    @Test
    fun deniedStorageAnswersTheFileInputWithNull() {
        val web = open(Intent()).requireViewById<WebView>(R.id.mobile_webview)
        // Exactly one answer, null, reaches the page.
        assertEquals(listOf<Array<Uri>?>(null), web.answersToADeniedFileInput())
    }
}
