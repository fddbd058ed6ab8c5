/*
 * Builds the settings screen, where each row is an included item layout in the view binding whose
 * title, description, icon and tinted circle are filled in code. Each row's click opens another
 * activity, an external app or a dialog, and most rows also log an analytics event. onCreate must
 * inflate and attach the binding first, because every row-setup method and every click listener
 * reads it. The premium row is filled in onResume, not onCreate, so premium status is checked
 * again each time the screen comes back into view. The digital detox row reads premium state and a
 * stored flag from the injected preferences helper at click time, not at setup.
 */
package com.app.flowlauncher.settings

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import com.app.flowlauncher.BaseActivity
import com.app.flowlauncher.Customization.CustomizationActivity
import com.app.flowlauncher.R
import com.app.flowlauncher.SharedPreferencesHelper
import com.app.flowlauncher.allApps.AnalyticsConstants
import com.app.flowlauncher.billing.PremiumActivityV2
import com.app.flowlauncher.databinding.ActivitySettingsV2Binding
import com.app.flowlauncher.digitalDetox.DetoxPhilosophyActivity
import com.app.flowlauncher.digitalDetox.DigitalDetoxHomeActivity
import com.app.flowlauncher.favorites.FavoritesActivity
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The annotation names BaseActivity as the real superclass, so the class extends the Hilt_ base,
 * which in turn extends BaseActivity, and injected fields are ready once super.onCreate has run.
 */
@AndroidEntryPoint(BaseActivity::class)
class SettingsActivityV2 :Hilt_SettingsActivityV2() {
    /**
     * Assigned in onCreate before any row is configured; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding:ActivitySettingsV2Binding
    /**
     * Set by Hilt during super.onCreate; read only inside the digital detox click handler.
     */
    @Inject lateinit var sharedPreferencesHelper: SharedPreferencesHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflating once and passing binding.root to setContentView lets every later method reach
        // each row's views through typed properties such as titleTv and descTv.
        binding=ActivitySettingsV2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        // Each setup call only fills text, icon, tint and a listener on its own row, so the calls
        // do not depend on one another's order.
        setCustomisationView()
        setEditFavView()
        setDefaultLauncherView()
        setRateUsView()
        setSupportView()
        setPrivacyPolicy()
        setDigitalDetox()
        // The e-mail and link rows take plain click listeners with no analytics event.
        binding.gmailTv.setOnClickListener {
           redirectToEmail()
        }
        binding.telegramTv.setOnClickListener {
            loadUrl("https://t.me/example_support")
        }
    }

    private fun setCustomisationView() {
        binding.customisationLayout.titleTv.text="Customisation"
        binding.customisationLayout.descTv.text="Change Wallpapers, widgets etc to get the best experience"
        // PorterDuff SRC_IN keeps only the shape of the circle image and paints it in the given
        // colour, so one background drawable takes a different tint on each row.
        binding.customisationLayout.circleBg.setColorFilter(Color.parseColor("#C64A15"), PorterDuff.Mode.SRC_IN)
        binding.customisationLayout.icon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_box))
        // The right icon is made visible only on some rows; rows that never set it keep whatever
        // visibility the item layout declares.
        binding.customisationLayout.icRightIcon.visibility= View.VISIBLE

        binding.customisationLayout.root.setOnClickListener {
            firebaseAnalytics.logEvent(AnalyticsConstants.Events.CUSTOMIZATION){
                param(AnalyticsConstants.Properties.CLICKED,AnalyticsConstants.Properties.TRUE)
            }
            startActivity(Intent(this, CustomizationActivity::class.java))
        }
    }

    private fun setEditFavView() {
        binding.editFavLayout.titleTv.text="Edit Favorites"
        binding.editFavLayout.descTv.text="Add, Remove or Reorder the apps that will be shown in Home Screen"
        binding.editFavLayout.circleBg.setColorFilter(Color.parseColor("#007AE1"), PorterDuff.Mode.SRC_IN)
        binding.editFavLayout.icon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.round_edit_24))
        binding.editFavLayout.icRightIcon.visibility= View.VISIBLE

        binding.editFavLayout.root.setOnClickListener {
            startActivity(Intent(this,FavoritesActivity::class.java))
            firebaseAnalytics.logEvent(AnalyticsConstants.Events.EDIT_FAVORITES){
                param(AnalyticsConstants.Properties.CLICKED,AnalyticsConstants.Properties.TRUE)
            }
        }
    }

    private fun setDefaultLauncherView() {
        binding.setDefaultLauncher.titleTv.text="Set Default Launcher"
        binding.setDefaultLauncher.descTv.text="Choose Flow Launcher as the default launcher to replace your default Home-Screen"
        binding.setDefaultLauncher.circleBg.setColorFilter(Color.parseColor("#C200E1"), PorterDuff.Mode.SRC_IN)
        binding.setDefaultLauncher.icon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.round_home_24))

        binding.setDefaultLauncher.root.setOnClickListener {
            // ACTION_HOME_SETTINGS opens the system screen for choosing the default home app.
            startActivity(Intent(Settings.ACTION_HOME_SETTINGS))
            firebaseAnalytics.logEvent(AnalyticsConstants.Events.DEFAULT_LAUNCHER){
                param(AnalyticsConstants.Properties.CLICKED,AnalyticsConstants.Properties.TRUE)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to this screen, so after leaving PremiumActivityV2 the row is shown
        // or hidden again by the current result of isPremiumUser().
        setPremiumView()
    }

    private fun setPremiumView() {
        // When premium, only visibility changes; any text and listener set on an earlier pass stay
        // in place but cannot be reached while the row is GONE.
        if(isPremiumUser()){
            binding.getPremium.root.visibility= View.GONE
        }else{
            binding.getPremium.root.visibility= View.VISIBLE
            binding.getPremium.titleTv.text="Get Premium \u2728"
            binding.getPremium.descTv.text="Unlock Premium Features like customisations, wallpapers, Hidden apps, icon packs, etc"
            binding.getPremium.titleTv.setTextColor(Color.parseColor("#FFEAC1"))
            binding.getPremium.descTv.setTextColor(Color.parseColor("#81796B"))
            binding.getPremium.icRightIcon.setColorFilter(
                Color.parseColor("#C0A674"),
                PorterDuff.Mode.SRC_IN)
            binding.getPremium.circleBg.setColorFilter(Color.parseColor("#BD7D00"), PorterDuff.Mode.SRC_IN)
            binding.getPremium.icon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_diamond))
            binding.getPremium.icRightIcon.visibility= View.VISIBLE
            // This runs again on each onResume while not premium; setOnClickListener replaces the
            // earlier listener, so listeners do not pile up.
            binding.getPremium.root.setOnClickListener {
                firebaseAnalytics.logEvent(AnalyticsConstants.Events.PREMIUM_CLICKED){
                    param(AnalyticsConstants.Properties.SOURCE,"settings")
                }
                val intent=Intent(this,PremiumActivityV2::class.java)
                // Passes the entry point to PremiumActivityV2 under the key source, the same value
                // logged as the SOURCE property just above.
                intent.putExtra("source","settings")
                startActivity(intent)
            }
        }
    }

    private fun setDigitalDetox() {
        binding.digitalDetox.titleTv.text="Digital Detox"
        binding.digitalDetox.descTv.text="Blocking apps helps you reduce your screen time to 90 percent and makes you more productive"
        binding.digitalDetox.circleBg.setColorFilter(Color.parseColor("#038C5B"), PorterDuff.Mode.SRC_IN)
        binding.digitalDetox.icon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.round_phone_iphone_24))
        binding.digitalDetox.root.setOnClickListener {
            // Both checks run at click time. Premium with isDetoxFtuxPlayed true goes straight to
            // DigitalDetoxHomeActivity. Every other case, for example premium with the flag false
            // or any non-premium user, opens DetoxPhilosophyActivity.
            if(isPremiumUser() && sharedPreferencesHelper.isDetoxFtuxPlayed()){
                startActivity(Intent(this, DigitalDetoxHomeActivity::class.java))
            }else{
                startActivity(Intent(this, DetoxPhilosophyActivity::class.java))
            }
            // The event is logged after either branch starts its activity.
            firebaseAnalytics.logEvent("digital_detox"){
                param(AnalyticsConstants.Properties.CLICKED,AnalyticsConstants.Properties.TRUE)
            }
        }
    }
    private fun setRateUsView() {
        binding.rateUs.titleTv.text="Rate Us"
        binding.rateUs.descTv.text="Please Rate us 5 stars on the Play Store and share your honest feedback."
        binding.rateUs.circleBg.setColorFilter(Color.parseColor("#038C5B"), PorterDuff.Mode.SRC_IN)
        binding.rateUs.icon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.round_star_rate_24))

        binding.rateUs.root.setOnClickListener {
            // The market scheme is resolved by an installed store app; packageName puts this app's
            // own id in the query so its listing opens.
            val uri = Uri.parse("market://details?id=$packageName")
            val goToMarket = Intent(Intent.ACTION_VIEW, uri)
            // NO_HISTORY keeps the store activity out of the history stack once the user leaves
            // it, and MULTIPLE_TASK with NEW_DOCUMENT launches it in a task of its own.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                    or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                    or Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            try {
                startActivity(goToMarket)
            } catch (e: ActivityNotFoundException) {
                startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName&hl=en_IN")
                )
                )
            }
            // Logged after whichever launch succeeded; an exception from the web fallback would
            // leave the click handler before this point.
            firebaseAnalytics.logEvent(AnalyticsConstants.Events.RATE_US){
                param(AnalyticsConstants.Properties.CLICKED,AnalyticsConstants.Properties.TRUE)
            }
        }
    }

    private fun setSupportView() {
        binding.support.titleTv.text="Support"
        binding.support.descTv.text="Feel free to write to us for any help or if you want to request any feature"
        binding.support.circleBg.setColorFilter(Color.parseColor("#BF3900"), PorterDuff.Mode.SRC_IN)
        binding.support.icon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.round_chat_24))
        binding.support.root.setOnClickListener {
            // Opens SupportDialog through the activity's fragment manager with an empty tag; no
            // analytics event is sent for this row.
            SupportDialog().show(supportFragmentManager,"")
        }
    }

    private fun setPrivacyPolicy() {
        binding.privacyPolicy.titleTv.text="Privacy Policy"
        binding.privacyPolicy.descTv.text="Get to know what data we collect and how we use it and our terms and conditions"
        binding.privacyPolicy.circleBg.setColorFilter(Color.parseColor("#007AE1"), PorterDuff.Mode.SRC_IN)
        binding.privacyPolicy.icon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_privacy_shield))
        binding.privacyPolicy.icRightIcon.visibility= View.VISIBLE

        binding.privacyPolicy.root.setOnClickListener {
            startActivity(Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://docs.example/privacy-policy")
            ))
            // Logged only after startActivity returns for the policy page.
            firebaseAnalytics.logEvent(AnalyticsConstants.Events.PRIVACY){
                param(AnalyticsConstants.Properties.CLICKED,AnalyticsConstants.Properties.TRUE)
            }
        }

    }

    private fun redirectToEmail(){
        // ACTION_SENDTO with a mailto URI limits the handlers to e-mail apps, and the subject and
        // body extras prefill the draft.
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = "mailto:support@mail.example".toUri()
        intent.putExtra(
            Intent.EXTRA_SUBJECT,
            "Flow Launcher: Feedback"
        )
        intent.putExtra(Intent.EXTRA_TEXT, "Please describe your issue here.....")
        try {
            startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(
                this,
                "Please write to us at support@mail.example",
                Toast.LENGTH_SHORT
            )
                .show()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Hands the string, parsed with toUri, to whatever app resolves ACTION_VIEW for it; onCreate
     * uses it for the support link row.
     */
    private fun loadUrl(url:String){
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                url.toUri()
            )
        )
    }

}
