/*
 * Resolves a dynamic link from the launching intent and forwards to MobileWebActivity with its
 * link, or to MainActivity when there is no link or resolution fails, then finishes itself.
 */
package com.telvimex.jobmobile.ui

import android.os.Bundle
import androidx.core.app.TaskStackBuilder
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.ktx.Firebase

class SchemeActivity : BaseActivity() {

    private fun handleDynamicLink() {
        val intentTask = Firebase.dynamicLinks.getDynamicLink(intent)
        intentTask.addOnSuccessListener(this) {
            val targetIntent = it?.link?.let { uri -> MobileWebActivity.createIntent(this, uri) } ?: MainActivity.createIntent(this)
            // As the task root, MainActivity is placed beneath the target so back leads there
            // instead of leaving the app.
            if (isTaskRoot) {
                TaskStackBuilder.create(this).apply {
                    addNextIntent(MainActivity.createIntent(this@SchemeActivity))
                    addNextIntent(targetIntent)
                }.startActivities()
            } else {
                startActivity(targetIntent)
            }
            finish()
        }
        intentTask.addOnFailureListener(this) {
            it.printStackTrace()
            startActivity(MainActivity.createIntent(this))
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleDynamicLink()
    }
}
