package com.telvimex.jobmobile

import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The URL that the app asked its proxy for. */
val RecordedRequest.url get() = requestLine.split(' ')[1].toHttpUrl()

/** The job site as the JVM's HTTP proxy: answers each path from the routes, else 404. */
fun jobSite(vararg routes: Pair<String, String>): MockWebServer = MockWebServer().apply {
    dispatcher = object : Dispatcher() {
        override fun dispatch(request: RecordedRequest) =
            routes.toMap()[request.url.encodedPath]?.let { MockResponse().setBody(it) }
                ?: MockResponse().setResponseCode(404)
    }
    start()
    System.setProperty("http.proxyHost", "127.0.0.1")
    System.setProperty("http.proxyPort", port.toString())
}

/** Runs the main looper, while the app's other threads answer, until the condition holds. */
fun idleUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }
}

fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

fun shownDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

fun Dialog.text(id: Int): String = findViewById<TextView>(id)?.text?.toString() ?: ""

val Dialog.title get() = text(androidx.appcompat.R.id.alertTitle)
val Dialog.message get() = text(android.R.id.message)

/** Presses a button of the dialog: button1 is the positive one, button2 the negative one. */
fun Dialog.press(button: Int = android.R.id.button1) {
    findViewById<Button>(button)!!.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}
