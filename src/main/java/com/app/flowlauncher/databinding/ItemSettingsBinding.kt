package com.app.flowlauncher.databinding

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.app.flowlauncher.R

/** Written by hand in the shape that view binding generates for layout/item_settings.xml. */
class ItemSettingsBinding private constructor(val root: RelativeLayout) {
    val circleBg: ImageView = root.requireViewById(R.id.circle_bg)
    val icon: ImageView = root.requireViewById(R.id.icon)
    val icRightIcon: ImageView = root.requireViewById(R.id.ic_right_icon)
    val titleTv: TextView = root.requireViewById(R.id.title_tv)
    val descTv: TextView = root.requireViewById(R.id.desc_tv)

    companion object {
        @JvmStatic
        fun bind(rootView: View) = ItemSettingsBinding(rootView as RelativeLayout)
    }
}
