/*
 * Shows a premium paywall built from the current RevenueCat offering and runs the purchase and
 * restore flows. On create it fetches offerings and picks the first available package as the
 * default selection. It reads the title, description, trial flag and a "plans" list from the
 * offering metadata, then fills one plan list that two recyclers show through a shared adapter.
 * Tapping a plan fetches offerings again and replaces selectedPackage, which the unlock button
 * hands to purchaseWith. A purchase or restore counts only when the "premium" entitlement is
 * active; a purchase then logs analytics, posts a rating notification and opens the rating screen.
 */
package com.app.flowlauncher.billing

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.core.app.NotificationCompat
import androidx.core.net.toUri

import com.app.flowlauncher.BaseActivity
import com.app.flowlauncher.R
import com.app.flowlauncher.allApps.AnalyticsConstants.Events
import com.app.flowlauncher.allApps.AnalyticsConstants.Properties
import com.app.flowlauncher.databinding.ActivityPremiumV2Binding
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.revenuecat.purchases.PackageType
import com.revenuecat.purchases.PurchaseParams
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.getOfferingsWith
import com.revenuecat.purchases.purchaseWith
import com.revenuecat.purchases.restorePurchasesWith

class PremiumActivityV2: BaseActivity() {

    private lateinit var binding: ActivityPremiumV2Binding
    /**
     * Written from two asynchronous offerings callbacks, the initial load and a plan tap, and read
     * by the unlock button, so its value is whichever callback finished last.
     */
    private lateinit var selectedPackage: Package
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPremiumV2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing "source" extra becomes an empty string, so every purchase and trial event
        // still carries a SOURCE value.
        val source = intent.getStringExtra("source") ?: "";
        // The adapter receives this same list object; the offerings callback fills it later and
        // passes it back through setList.
        var plansList: MutableList<PlanModel> = mutableListOf<PlanModel>()
        // The plan-tap handler gets the tapped plan id, fetches offerings again and stores the
        // matching package from the current offering. Errors are only recorded to Crashlytics, and
        // the previous selection is kept.
        val adapter =
            PaymentPlanAdapter(plansList) { planId ->
                Purchases.sharedInstance.getOfferingsWith({ error ->
                    FirebaseCrashlytics.getInstance().recordException(Throwable(error.underlyingErrorMessage))
                }) { offerings ->
                    // Select the package of the tapped plan
                    offerings.current?.let { current ->
                        selectedPackage = current.getPackage(planId)
                    }
                }
            }

        // The load is asynchronous, so the adapters attached below start empty and show plans only
        // after notifyDataSetChanged runs in this callback.
        Purchases.sharedInstance.getOfferingsWith({ error ->
            FirebaseCrashlytics.getInstance().recordException(Throwable(error.underlyingErrorMessage))
            // An error occurred
        }) { offerings ->
            // Access offerings
            val current = offerings.current
             if (current != null) {
                 // The metadata value is compared as text, so only the exact string "true" enables
                 // the trial UI.
                 var showTrialDetails = current.getMetadataString(
                     "showTrialDetails",
                     "false"
                 )
                val packageArr= current.availablePackages
                 // The first available package becomes the default selection, and the trial UI
                 // depends only on it. If index 0 is ANNUAL and showTrialDetails is "true", the
                 // trial link shows and the button reads "Unlock Premium for Free". A MONTHLY
                 // first package hides the link whatever the flag is.
                 selectedPackage = packageArr[0]
                 binding.seeHowTrialWorks.visibility = if (selectedPackage.packageType == PackageType.ANNUAL && showTrialDetails == "true") View.VISIBLE else View.GONE;
                 binding.unlockPremiumNow.text = if (selectedPackage.packageType == PackageType.ANNUAL &&  showTrialDetails == "true") "Unlock Premium for Free" else "Unlock Premium Now"

                 var title = current.getMetadataString("title", "Find Your Focus and Productivity with Premium")
                 var desc = current.getMetadataString("desc", "Unlock full customisation and upcoming productivity features")

                 binding.titleTv.text = title
                 binding.descTv.text = desc
                 binding.titleTv.setOnClickListener {
                     startActivity(Intent(this, TrialWorkingActivity::class.java))
                 }

                 // Each map in the "plans" metadata supplies id, planTitle, planDesc and an
                 // optional planTag. The id is passed to getPackage, so it is expected to name a
                 // package in the current offering.
                 val plans = current.metadata["plans"] as List<Map<String, String>>;
                 for (plan in plans) {
                     val planId = plan["id"].toString()
                     val planPackage = current.getPackage(planId)
                     val priceStatus = getFormattedPrice(planPackage)
                     val priceBreakUp = getPriceBreakUp(planPackage)
                     val planTitle = plan["planTitle"].toString()
                     val planDesc = plan["planDesc"].toString()
                     // A missing planTag becomes an empty string. A missing planTitle or planDesc
                     // goes through toString and becomes the text "null".
                     val planTag = plan["planTag"] ?: ""
                     plansList.add(PlanModel(planId, planTitle, planDesc, priceStatus, priceBreakUp, planTag))
                 }
                 adapter.setList(plansList);
                 adapter.notifyDataSetChanged();
                }
        }
        binding.plansRecycler.adapter = adapter
        // Both recyclers share one adapter instance, so a list update shows in both.
        binding.plansRecycler2.adapter = adapter
        binding.crossIv.setOnClickListener {
            finish()
        }
        binding.unlockPremiumNow.setOnClickListener {
            binding.loaderLayout.visibility = View.VISIBLE
           try {
               // Reading selectedPackage before any offering has arrived throws. The catch below
               // turns that into a toast and a Crashlytics record.
               Purchases.sharedInstance.purchaseWith(
                   PurchaseParams.Builder(
                       this,
                       selectedPackage
                   ).build(), onError = { error, userCancelled ->
                       binding.loaderLayout.visibility = View.GONE
                       FirebaseCrashlytics.getInstance().recordException(Throwable(error.message))
                       firebaseAnalytics.logEvent(Events.PURCHASE, Bundle().apply {
                           putString(Properties.SOURCE, source)
                           // userCancelled is not checked, so a cancelled purchase is also logged
                           // here as FAILURE.
                           putString(Properties.RESULT, Properties.FAILURE)
                       })
                   }, onSuccess = { storeTransaction, customerInfo ->

                       // access latest customerInfo
                       val entitlement = customerInfo.entitlements["premium"]
                       if (entitlement?.isActive == true) {
                           Toast.makeText(
                               this,
                               "Congrats! You are now a premium member",
                               Toast.LENGTH_SHORT
                           ).show()
                           firebaseAnalytics.logEvent(Events.PURCHASE, Bundle().apply {
                               putString(Properties.SOURCE, source)
                               putString(Properties.RESULT, Properties.SUCCESS)
                           })
                           // The notification is posted before the rating screen opens. finish()
                           // then removes the paywall, so going back does not return to it.
                           sendRatingNotification()
                           binding.loaderLayout.visibility = View.GONE
                           startActivity(Intent(this, RatingScreen::class.java))
                           finish()
                       }
                   }
               )
           }catch (exc: Exception) {
               binding.loaderLayout.visibility = View.GONE
               Toast.makeText(
                   this,
                   "Something went wrong. Please contact the developer",
                   Toast.LENGTH_SHORT
               ).show()

               FirebaseCrashlytics.getInstance().recordException(exc)
           }

        }

        // Uses whatever Remote Config values are active when the screen is created; there is no
        // fetch here.
        binding.followMeText.visibility = if (checkForFollowBtn()) View.VISIBLE else View.GONE

        binding.followMeText.setOnClickListener {
            firebaseAnalytics.logEvent(Events.FOLLOW_ME, Bundle().apply {
                putString(Properties.CLICKED, Properties.TRUE)
            })
            startActivity(Intent(Intent.ACTION_VIEW, "https://social.example/flow-developer".toUri()))
        }
        binding.restorePurchase.setOnClickListener {
            restorePurchase()
        }


        binding.seeHowTrialWorks.setOnClickListener {
            firebaseAnalytics.logEvent("trial_clicked", Bundle().apply {
                putString(Properties.SOURCE, source)
            })
            startActivity(Intent(this, TrialWorkingActivity::class.java))
        }
    }

    /**
     * Returns false after recording the exception, so any Remote Config failure hides the follow
     * button.
     */
    private fun checkForFollowBtn(): Boolean {
        return try {
            val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
            firebaseRemoteConfig.getBoolean("show_twitter")
        }catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            false;
        }
    }

    /**
     * Shows the loader, then hides it in both success branches. If the "premium" entitlement is
     * inactive it reports that no purchase history exists, and the screen stays open. No error
     * callback is passed.
     */
    private fun restorePurchase() {
        binding.loaderLayout.visibility = View.VISIBLE
        Purchases.sharedInstance.restorePurchasesWith(onSuccess = { customerInfo ->
            val entitlement = customerInfo.entitlements["premium"]
            if (entitlement?.isActive == true) {
                Toast.makeText(
                    this,
                    "Congrats! You have restored your purchase",
                    Toast.LENGTH_LONG
                ).show()
                binding.loaderLayout.visibility = View.GONE
                finish()
            }else {
                binding.loaderLayout.visibility = View.GONE
                Toast.makeText(
                    this,
                    "You don't have any purchase History",
                    Toast.LENGTH_LONG
                ).show()
            }
        })
    }

    /**
     * Posts a high-importance notification that opens the app's store listing when tapped.
     */
    fun sendRatingNotification() {
        try {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.app.flowlauncher")
            )
            // A PendingIntent fired from the notification shade has no calling activity, so the
            // intent needs NEW_TASK to start one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Uses request code 0 with FLAG_IMMUTABLE; Android 12 and later require PendingIntents
            // to declare mutability.
            val pendingIntent =
                PendingIntent.getActivity(
                    this,
                    0,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE
                )
            val bitmap = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher)
            val NOTIFICATION_CHANNEL_ID = "premium_purchase_channel_id"
            val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val notificationBuilder = NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                .setContentTitle("🎉 Congrats on buying Flow premium version")
                .setStyle(
                    NotificationCompat.BigTextStyle().bigText(
                        "I am Robin and I am a solo developer of this launcher. \n" +
                                "Your recent purchase of the premium version means a lot to me. Please take a moment to rate us 5 stars in the Play Store with a nice comment which will motivate me and bring a smile to my face 😊"
                    )
                )
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setSound(defaultSoundUri)
                .setLargeIcon(bitmap)
            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager

            // Creating a channel whose id already exists leaves the user's existing settings for
            // it unchanged, so running this on every purchase is harmless.
            val notificationChannel = NotificationChannel(
                NOTIFICATION_CHANNEL_ID,
                "Premium Purchase Channel",
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationManager.createNotificationChannel(notificationChannel)
            // The fixed id 1 means a later call replaces this notification rather than adding
            // another.
            notificationManager.notify(1, notificationBuilder.build())
        } catch (e: Exception) {
            // Any failure while building or posting the notification triggers back navigation
            // instead of surfacing an error.
            onBackPressed()
        }
    }

    /**
     * Only ANNUAL packages get a break-up. For example, a per-month price formatted as "$4.99"
     * becomes "($4.99/month)". Every other type returns an empty string.
     */
    private fun getPriceBreakUp(packageObject: Package): String {
        var priceBreakUp = ""
        when (packageObject.packageType) {
            PackageType.ANNUAL ->{
                var priceBreakUpPerMonth = packageObject.product.formattedPricePerMonth()
                priceBreakUp = "($priceBreakUpPerMonth/month)"
            }
            else -> {}
        }
        return priceBreakUp
    }

    /**
     * Appends a period suffix by package type: MONTHLY "$4.99" gives "$4.99/Mo" and ANNUAL
     * "$59.99" gives "$59.99/Yr". LIFETIME and all other types show the plain formatted price.
     */
    private fun getFormattedPrice(packageObject: Package): String {
        var priceStatus = ""
        when (packageObject.packageType) {
            PackageType.LIFETIME ->{
                priceStatus = packageObject.product.price.formatted
            }
            PackageType.MONTHLY -> {
                priceStatus = packageObject.product.price.formatted + "/Mo"
            }

            PackageType.ANNUAL -> {
                priceStatus = packageObject.product.price.formatted + "/Yr"
            }
            else -> {
                priceStatus = packageObject.product.price.formatted
            }

        }
        return priceStatus
    }

}
