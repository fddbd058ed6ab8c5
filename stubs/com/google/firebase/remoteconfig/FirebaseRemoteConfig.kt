// Stand-in for Firebase Remote Config (Google's backend: not served, not rebuilt). Values come
// only from setDefaultsAsync; a key that nothing set reads as false.
package com.google.firebase.remoteconfig

class FirebaseRemoteConfig private constructor() {
    private val values = mutableMapOf<String, Any>()

    fun setDefaultsAsync(defaults: Map<String, Any>) = values.putAll(defaults)

    fun getBoolean(key: String) = values[key]?.toString().toBoolean()

    companion object {
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance() = instance
    }
}
