package com.app.flowlauncher

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class SharedPreferencesHelper @Inject constructor(@ApplicationContext context: Context) {
    private val preferences = context.getSharedPreferences("flow_launcher", Context.MODE_PRIVATE)

    fun isDetoxFtuxPlayed() = preferences.getBoolean(DETOX_FTUX_PLAYED, false)

    fun setDetoxFtuxPlayed(played: Boolean) = preferences.edit().putBoolean(DETOX_FTUX_PLAYED, played).apply()

    fun isPremiumUser() = preferences.getBoolean(PREMIUM_USER, false)

    fun setPremiumUser(premium: Boolean) = preferences.edit().putBoolean(PREMIUM_USER, premium).apply()

    private companion object {
        const val DETOX_FTUX_PLAYED = "detox_ftux_played"
        const val PREMIUM_USER = "premium_user"
    }
}
