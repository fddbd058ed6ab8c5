package com.app.flowlauncher.databinding

import android.view.LayoutInflater
import android.widget.ScrollView
import android.widget.TextView
import com.app.flowlauncher.R

/** Written by hand in the shape that view binding generates for layout/activity_settings_v2.xml. */
class ActivitySettingsV2Binding private constructor(val root: ScrollView) {
    val customisationLayout = row(R.id.customisation_layout)
    val editFavLayout = row(R.id.edit_fav_layout)
    val setDefaultLauncher = row(R.id.set_default_launcher)
    val getPremium = row(R.id.get_premium)
    val digitalDetox = row(R.id.digital_detox)
    val rateUs = row(R.id.rate_us)
    val support = row(R.id.support)
    val privacyPolicy = row(R.id.privacy_policy)
    val gmailTv: TextView = root.requireViewById(R.id.gmail_tv)
    val telegramTv: TextView = root.requireViewById(R.id.telegram_tv)

    private fun row(id: Int) = ItemSettingsBinding.bind(root.requireViewById(id))

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            ActivitySettingsV2Binding(inflater.inflate(R.layout.activity_settings_v2, null, false) as ScrollView)
    }
}
