package com.app.flowlauncher.billing

import android.app.NotificationManager
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.flowlauncher.R
import com.app.flowlauncher.ScreenTestBase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.revenuecat.purchases.Purchases
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

class PremiumActivityV2Test : ScreenTestBase() {
    @get:Rule
    val folder = TemporaryFolder()
    private lateinit var activity: PremiumActivityV2

    /** Opens the screen as the settings screen's Get Premium row does. */
    private fun open() {
        activity = Robolectric.buildActivity(PremiumActivityV2::class.java, Intent().putExtra("source", "settings")).setup().get()
        idle()
    }

    private fun text(id: Int) = activity.requireViewById<TextView>(id).text.toString()

    private fun visibility(id: Int) = activity.requireViewById<View>(id).visibility

    private fun rows(id: Int): List<String> {
        val recycler = activity.requireViewById<RecyclerView>(id)
        return (0 until recycler.childCount).map { index ->
            listOf(R.id.plan_title_tv, R.id.price_status_tv, R.id.price_break_up_tv, R.id.plan_tag_tv)
                .joinToString("|") { recycler.getChildAt(index).requireViewById<TextView>(it).text }
        }
    }

    @Test
    fun showsOfferingPlansAndTrial() {
        open()
        assertEquals("Go Premium and Stay in Flow", text(R.id.title_tv))
        val plans = listOf("Yearly|$39.99/Yr|($3.33/month)|Best value", "Monthly|$4.99/Mo||", "Lifetime|$79.99||")
        assertEquals(plans, rows(R.id.plans_recycler))
        assertEquals(plans, rows(R.id.plans_recycler2))
        assertEquals(View.VISIBLE, visibility(R.id.see_how_trial_works))
        assertEquals("Unlock Premium for Free", text(R.id.unlock_premium_now))
    }

    @Test
    fun usesDefaultsAndHidesTrialWithoutMetadata() {
        Purchases.sharedInstance.offeringsFile = folder.newFile().apply {
            writeText("""{"current": {"packages": [{"identifier": "a", "type": "ANNUAL", "productId": "a",
                "amount": 12, "currency": "EUR"}], "metadata": {"plans": []}}}""")
        }
        open()
        assertEquals("Find Your Focus and Productivity with Premium", text(R.id.title_tv))
        assertEquals("Unlock full customisation and upcoming productivity features", text(R.id.desc_tv))
        assertEquals(View.GONE, visibility(R.id.see_how_trial_works))
        assertEquals("Unlock Premium Now", text(R.id.unlock_premium_now))
    }

    @Test
    fun tappedPlanIsTheOneBought() {
        open()
        val row = activity.requireViewById<RecyclerView>(R.id.plans_recycler).getChildAt(1)
        row.performClick()
        idle()
        assertTrue(row.isSelected)
        Purchases.sharedInstance.testStorePays = true
        activity.click(R.id.unlock_premium_now)
        assertEquals(listOf("flow_premium_monthly"), Purchases.sharedInstance.purchasedProductIds)
    }

    @Test
    fun unpaidPurchaseFailsAndNoOfferingToasts() {
        open()
        activity.click(R.id.unlock_premium_now)
        assertEquals(View.GONE, visibility(R.id.loader_layout))
        assertEquals(1, FirebaseCrashlytics.recorded.size)
        assertLogged("purchase", "result", "failure")
        assertEquals("settings", FirebaseAnalytics.events.last().second!!.getString("source"))
        assertFalse(activity.isFinishing)

        Purchases.sharedInstance.offeringsFile = File("missing.json")
        open()
        activity.click(R.id.unlock_premium_now)
        assertEquals("Something went wrong. Please contact the developer", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, visibility(R.id.loader_layout))
    }

    @Test
    fun paidPurchaseCongratulatesAndAsksForRating() {
        Purchases.sharedInstance.testStorePays = true
        open()
        val started = activity.click(R.id.unlock_premium_now)!!
        assertEquals("Congrats! You are now a premium member", ShadowToast.getTextOfLatestToast())
        assertLogged("purchase", "result", "success")
        assertEquals(1, shadowOf(activity.getSystemService(NotificationManager::class.java)).allNotifications.size)
        assertEquals(RatingScreen::class.java.name, started.component!!.className)
        assertTrue(activity.isFinishing)
        val rating = Robolectric.buildActivity(RatingScreen::class.java, started).setup().get()
        rating.clickPlainButton()
        assertEquals("https://play.google.com/store/apps/details?id=com.app.flowlauncher",
            shadowOf(rating).nextStartedActivity.dataString)
    }

    @Test
    fun restoreFindsOnlyAPurchase() {
        open()
        activity.click(R.id.restore_purchase)
        assertEquals("You don't have any purchase History", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        Purchases.sharedInstance.testStorePays = true
        activity.click(R.id.unlock_premium_now)
        open()
        activity.click(R.id.restore_purchase)
        assertEquals("Congrats! You have restored your purchase", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun followTextFollowsRemoteConfig() {
        open()
        assertEquals(View.GONE, visibility(R.id.follow_me_text))
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("show_twitter" to true))
        open()
        assertEquals("https://social.example/flow-developer", activity.click(R.id.follow_me_text)!!.dataString)
        assertLogged("follow_me", "clicked", "true")
    }

    @Test
    fun trialBannerAndTitleExplainTrial() {
        open()
        assertEquals(TrialWorkingActivity::class.java.name, activity.click(R.id.see_how_trial_works)!!.component!!.className)
        assertLogged("trial_clicked", "source", "settings")
        assertEquals(TrialWorkingActivity::class.java.name, activity.click(R.id.title_tv)!!.component!!.className)
    }

    @Test
    fun crossCloses() {
        open()
        activity.click(R.id.cross_iv)
        assertTrue(activity.isFinishing)
    }
}
