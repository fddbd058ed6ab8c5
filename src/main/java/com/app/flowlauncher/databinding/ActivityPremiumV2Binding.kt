package com.app.flowlauncher.databinding

import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.flowlauncher.R

/** Written by hand in the shape that view binding generates for layout/activity_premium_v2.xml. */
class ActivityPremiumV2Binding private constructor(val root: FrameLayout) {
    val crossIv: ImageView = root.requireViewById(R.id.cross_iv)
    val titleTv: TextView = root.requireViewById(R.id.title_tv)
    val descTv: TextView = root.requireViewById(R.id.desc_tv)
    val seeHowTrialWorks: TextView = root.requireViewById(R.id.see_how_trial_works)
    val plansRecycler: RecyclerView = root.requireViewById(R.id.plans_recycler)
    val plansRecycler2: RecyclerView = root.requireViewById(R.id.plans_recycler2)
    val unlockPremiumNow: Button = root.requireViewById(R.id.unlock_premium_now)
    val restorePurchase: TextView = root.requireViewById(R.id.restore_purchase)
    val followMeText: TextView = root.requireViewById(R.id.follow_me_text)
    val loaderLayout: FrameLayout = root.requireViewById(R.id.loader_layout)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            ActivityPremiumV2Binding(inflater.inflate(R.layout.activity_premium_v2, null, false) as FrameLayout)
    }
}
