package com.app.flowlauncher.allApps

object AnalyticsConstants {
    object Events {
        const val PURCHASE = "purchase"
        const val FOLLOW_ME = "follow_me"
        const val CUSTOMIZATION = "customization"
        const val EDIT_FAVORITES = "edit_favorites"
        const val DEFAULT_LAUNCHER = "default_launcher"
        const val PREMIUM_CLICKED = "premium_clicked"
        const val RATE_US = "rate_us"
        const val PRIVACY = "privacy"
    }

    object Properties {
        const val SOURCE = "source"
        const val RESULT = "result"
        const val SUCCESS = "success"
        const val FAILURE = "failure"
        const val CLICKED = "clicked"
        const val TRUE = "true"
    }
}
