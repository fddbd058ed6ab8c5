// Stand-in for Firebase Crashlytics (Google's backend: not served, not rebuilt). It keeps every
// recorded exception in [recorded], so that tests can read it.
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {
    fun recordException(throwable: Throwable) {
        recorded.add(throwable)
    }

    companion object {
        val recorded = mutableListOf<Throwable>()
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance() = instance
    }
}
