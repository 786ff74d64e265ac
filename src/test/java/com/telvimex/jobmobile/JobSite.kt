package com.telvimex.jobmobile

import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import com.gun0912.tedpermission.TedPermissionActivity
import com.gun0912.tedpermission.provider.TedPermissionProvider
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.security.KeyStore
import java.time.Duration
import java.util.concurrent.TimeUnit

/** The URL that the app asked its proxy for, or asked for through a tunnel. */
val RecordedRequest.url get() = requestLine.split(' ')[1].let { if (it.startsWith("/")) requestUrl!! else it.toHttpUrl() }

/** The job site as the JVM's HTTP proxy: answers each path from the routes, else 404, after the delay. */
fun jobSite(vararg routes: Pair<String, String>, delayMs: Long = 0): MockWebServer = routed(routes, delayMs).apply {
    start()
    System.setProperty("http.proxyHost", "127.0.0.1")
    System.setProperty("http.proxyPort", port.toString())
}

/**
 * The job site's https side as the JVM's HTTPS proxy: tunnels each CONNECT and answers the routes
 * over TLS, with a certificate for job.jobsite.example that the JVM is set to trust.
 */
fun secureJobSite(vararg routes: Pair<String, String>): MockWebServer = routed(routes, 0).apply {
    val certificate = HeldCertificate.Builder().addSubjectAlternativeName("job.jobsite.example").build()
    val trustStore = File.createTempFile("jobsite", ".p12").apply { deleteOnExit() }
    trustStore.outputStream().use {
        KeyStore.getInstance("PKCS12").apply { load(null) }.apply { setCertificateEntry("jobsite", certificate.certificate) }
            .store(it, "jobsite".toCharArray())
    }
    System.setProperty("javax.net.ssl.trustStore", trustStore.path)
    System.setProperty("javax.net.ssl.trustStorePassword", "jobsite")
    useHttps(HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), true)
    start()
    System.setProperty("https.proxyHost", "127.0.0.1")
    System.setProperty("https.proxyPort", port.toString())
}

private fun routed(routes: Array<out Pair<String, String>>, delayMs: Long) = MockWebServer().apply {
    dispatcher = object : Dispatcher() {
        override fun dispatch(request: RecordedRequest) = when {
            request.method == "CONNECT" -> MockResponse()
            else -> routes.toMap()[request.url.encodedPath]?.let { MockResponse().setBody(it) }
                ?: MockResponse().setResponseCode(404)
        }.setHeadersDelay(delayMs, TimeUnit.MILLISECONDS)

        // a tunnel turns to TLS after its CONNECT is answered
        override fun peek() = MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END)
    }
}

/** Shows the page's file input and the user denies the storage permission: gives what the page is answered. */
fun WebView.answersToADeniedFileInput(): List<Array<Uri>?> {
    val app = RuntimeEnvironment.getApplication()
    Robolectric.setupContentProvider(TedPermissionProvider::class.java, "${app.packageName}.tedpermissionprovider")
    val answers = mutableListOf<Array<Uri>?>()
    shadowOf(this).webChromeClient.onShowFileChooser(this, { answers += it }, null)
    val ted = Robolectric.buildActivity(TedPermissionActivity::class.java, nextStarted()).setup().get()
    val asked = shadowOf(ted).lastRequestedPermission
    ted.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
        IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
    return answers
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

/** Runs the main looper for that long in real time, while the app's other threads answer. */
fun idleFor(millis: Long) {
    val end = System.currentTimeMillis() + millis
    while (System.currentTimeMillis() < end) {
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
