package com.app.flowlauncher

import android.app.Application
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.UpdatedCustomerInfoListener
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
class FlowApplication : Hilt_FlowApplication() {
    override fun onCreate() {
        super.onCreate()
        val sharedPreferencesHelper = SharedPreferencesHelper(this)
        // Every purchase or restore reports new customer info here, so the premium flag follows
        // the "premium" entitlement.
        Purchases.sharedInstance.updatedCustomerInfoListener = UpdatedCustomerInfoListener { customerInfo ->
            sharedPreferencesHelper.setPremiumUser(customerInfo.entitlements["premium"]?.isActive == true)
        }
    }
}
