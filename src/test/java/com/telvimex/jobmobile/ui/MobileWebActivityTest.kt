package com.telvimex.jobmobile.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import com.telvimex.jobmobile.R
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
        val link = MobileWebActivity.createIntent(RuntimeEnvironment.getApplication(), Uri.parse("http://mjob.jobsite.example/b"))
        assertEquals("http://mjob.jobsite.example/b", open(link).loaded())
        assertEquals("https://mobile.example/?android|job|v2.0.12", open(Intent()).loaded())

        web.requireViewById<View>(R.id.mobile_close_btn).performClick()
        assertTrue(web.isFinishing)
    }
}
