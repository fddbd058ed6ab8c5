package com.app.flowlauncher

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class SharedPreferencesHelper @Inject constructor(@ApplicationContext context: Context) {
    private val preferences = context.getSharedPreferences("flow_launcher", Context.MODE_PRIVATE)

    fun isDetoxFtuxPlayed() = preferences.getBoolean("detox_ftux_played", false)

    fun setDetoxFtuxPlayed(played: Boolean) = preferences.edit().putBoolean("detox_ftux_played", played).apply()

    fun isPremiumUser() = preferences.getBoolean("premium_user", false)

    fun setPremiumUser(premium: Boolean) = preferences.edit().putBoolean("premium_user", premium).apply()
}
