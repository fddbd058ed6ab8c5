package com.app.flowlauncher.digitalDetox

import com.app.flowlauncher.PlainScreenActivity
import com.app.flowlauncher.SharedPreferencesHelper

class DetoxPhilosophyActivity : PlainScreenActivity(
    "Digital Detox: block the apps that pull you in, spend less time on your phone and more on what matters.",
    "Got it"
) {
    override fun onButtonClick() {
        SharedPreferencesHelper(applicationContext).setDetoxFtuxPlayed(true)
        finish()
    }
}
