// Stand-in for firebase-analytics-ktx (not served; Firebase analytics needs a FirebaseApp made from
// Google project credentials): the `analytics` extension, answering one plain instance.
package com.google.firebase.analytics.ktx

import com.google.firebase.ktx.Firebase

class FirebaseAnalytics internal constructor()

private val instance = FirebaseAnalytics()

val Firebase.analytics: FirebaseAnalytics
    get() = instance
