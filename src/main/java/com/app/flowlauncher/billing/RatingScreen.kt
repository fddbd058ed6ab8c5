package com.app.flowlauncher.billing

import android.content.Intent
import androidx.core.net.toUri
import com.app.flowlauncher.PlainScreenActivity

class RatingScreen : PlainScreenActivity(
    "Thank you for going premium! Please take a moment to rate us 5 stars in the Play Store.",
    "Rate Us"
) {
    override fun onButtonClick() {
        startActivity(Intent(Intent.ACTION_VIEW, "https://play.google.com/store/apps/details?id=com.app.flowlauncher".toUri()))
    }
}
