package com.app.flowlauncher

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.revenuecat.purchases.Purchases
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** What both screens' tests share: the stand-ins' records cleared and their settings put back. */
@RunWith(RobolectricTestRunner::class)
abstract class ScreenTestBase {
    @Before
    fun clearRecords() {
        FirebaseAnalytics.events.clear()
        FirebaseCrashlytics.recorded.clear()
    }

    @After
    fun resetStandIns() {
        Purchases.sharedInstance.testStorePays = false
        Purchases.sharedInstance.purchasedProductIds.clear()
        Purchases.sharedInstance.offeringsFile = File("stubs/offerings.json")
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("show_twitter" to false))
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Clicks the view and returns the intent that the click started, if any. */
    fun Activity.click(id: Int): Intent? {
        requireViewById<View>(id).performClick()
        idle()
        return shadowOf(this).nextStartedActivity
    }

    /** Clicks the one button of a [PlainScreenActivity]. */
    fun Activity.clickPlainButton() = (requireViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup)
        .getChildAt(1).performClick()

    fun assertLogged(event: String, key: String, value: String) {
        val (name, params) = FirebaseAnalytics.events.last()
        assertEquals(event, name)
        assertEquals(value, params!!.getString(key))
    }
}
