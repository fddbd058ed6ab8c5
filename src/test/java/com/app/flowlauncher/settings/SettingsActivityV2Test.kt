package com.app.flowlauncher.settings

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.provider.Settings
import android.view.View
import com.app.flowlauncher.Customization.CustomizationActivity
import com.app.flowlauncher.R
import com.app.flowlauncher.ScreenTestBase
import com.app.flowlauncher.billing.PremiumActivityV2
import com.app.flowlauncher.databinding.ItemSettingsBinding
import com.app.flowlauncher.digitalDetox.DetoxPhilosophyActivity
import com.app.flowlauncher.digitalDetox.DigitalDetoxHomeActivity
import com.app.flowlauncher.favorites.FavoritesActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.revenuecat.purchases.Purchases
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class SettingsActivityV2Test : ScreenTestBase() {
    private val controller = Robolectric.buildActivity(SettingsActivityV2::class.java)
    private val activity by lazy { controller.setup().get() }

    private fun assertOpens(row: Int, screen: Class<*>, event: String) {
        assertEquals(screen.name, activity.click(row)!!.component!!.className)
        assertLogged(event, "clicked", "true")
    }

    /** Buys premium on the screen that the Get Premium row opens. */
    private fun buyPremium() {
        Purchases.sharedInstance.testStorePays = true
        Robolectric.buildActivity(PremiumActivityV2::class.java, activity.click(R.id.get_premium)).setup().get()
            .click(R.id.unlock_premium_now)
    }

    @Test
    fun opensWithEveryRow() {
        val titles = mapOf(R.id.customisation_layout to "Customisation", R.id.edit_fav_layout to "Edit Favorites",
            R.id.set_default_launcher to "Set Default Launcher", R.id.get_premium to "Get Premium \u2728",
            R.id.digital_detox to "Digital Detox", R.id.rate_us to "Rate Us", R.id.support to "Support",
            R.id.privacy_policy to "Privacy Policy")
        for ((id, title) in titles) {
            val row = ItemSettingsBinding.bind(activity.requireViewById(id))
            assertEquals(View.VISIBLE, row.root.visibility)
            assertEquals(title, row.titleTv.text)
            assertTrue(row.descTv.text.isNotEmpty())
            assertNotNull(row.circleBg.colorFilter)
            assertNotNull(row.icon.drawable)
        }
    }

    @Test
    fun customisationRowOpensCustomization() =
        assertOpens(R.id.customisation_layout, CustomizationActivity::class.java, "customization")

    @Test
    fun editFavoritesRowOpensFavorites() = assertOpens(R.id.edit_fav_layout, FavoritesActivity::class.java, "edit_favorites")

    @Test
    fun defaultLauncherRowOpensHomeSettings() {
        assertEquals(Settings.ACTION_HOME_SETTINGS, activity.click(R.id.set_default_launcher)!!.action)
        assertLogged("default_launcher", "clicked", "true")
    }

    @Test
    fun premiumRowOpensPremiumAndHidesAfterPurchase() {
        val intent = activity.click(R.id.get_premium)!!
        assertEquals(PremiumActivityV2::class.java.name, intent.component!!.className)
        assertEquals("settings", intent.getStringExtra("source"))
        assertLogged("premium_clicked", "source", "settings")
        buyPremium()
        controller.pause().resume()
        assertEquals(View.GONE, activity.requireViewById<View>(R.id.get_premium).visibility)
        val restarted = Robolectric.buildActivity(SettingsActivityV2::class.java).setup().get()
        assertEquals(View.GONE, restarted.requireViewById<View>(R.id.get_premium).visibility)
    }

    @Test
    fun detoxRowOpensIntroUntilPremiumAfterIntro() {
        assertOpens(R.id.digital_detox, DetoxPhilosophyActivity::class.java, "digital_detox")
        val intro = Robolectric.buildActivity(DetoxPhilosophyActivity::class.java).setup().get()
        intro.clickPlainButton()
        assertTrue(intro.isFinishing)
        assertEquals(DetoxPhilosophyActivity::class.java.name, activity.click(R.id.digital_detox)!!.component!!.className)
        buyPremium()
        assertEquals(DigitalDetoxHomeActivity::class.java.name, activity.click(R.id.digital_detox)!!.component!!.className)
    }

    @Test
    fun rateUsOpensStoreOrFallsBackToWeb() {
        assertEquals("market://details?id=com.app.flowlauncher", activity.click(R.id.rate_us)!!.dataString)
        assertLogged("rate_us", "clicked", "true")
        val web = Intent(Intent.ACTION_VIEW,
            Uri.parse("https://play.google.com/store/apps/details?id=com.app.flowlauncher&hl=en_IN"))
        val browser = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } }
        shadowOf(activity.packageManager).addResolveInfoForIntent(web, browser)
        shadowOf(activity.application).checkActivities(true)
        assertEquals(web.dataString, activity.click(R.id.rate_us)!!.dataString)
    }

    @Test
    fun supportRowShowsSupportDialog() {
        activity.click(R.id.support)
        assertTrue(activity.supportFragmentManager.fragments.single() is SupportDialog)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertTrue(shadowOf(dialog).message.contains("support@mail.example"))
    }

    @Test
    fun privacyRowOpensPolicy() {
        assertEquals("https://docs.example/privacy-policy", activity.click(R.id.privacy_policy)!!.dataString)
        assertLogged("privacy", "clicked", "true")
    }

    @Test
    fun emailLineWritesToSupportOrToastsWithoutMailApp() {
        val mail = activity.click(R.id.gmail_tv)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:support@mail.example", mail.dataString)
        assertEquals("Flow Launcher: Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        shadowOf(activity.application).checkActivities(true)
        assertNull(activity.click(R.id.gmail_tv))
        assertEquals("Please write to us at support@mail.example", ShadowToast.getTextOfLatestToast())
        assertTrue(FirebaseCrashlytics.recorded.single() is ActivityNotFoundException)
    }

    @Test
    fun telegramLineOpensTelegram() =
        assertEquals("https://t.me/example_support", activity.click(R.id.telegram_tv)!!.dataString)
}
