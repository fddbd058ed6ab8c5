package com.app.flowlauncher

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

/** Shows one text and, when [button] is given, one button that calls [onButtonClick]. */
open class PlainScreenActivity(private val text: String, private val button: String? = null) : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.VERTICAL
        layout.setPadding(48, 48, 48, 48)
        layout.addView(TextView(this).apply { text = this@PlainScreenActivity.text; textSize = 18f })
        if (button != null) {
            layout.addView(Button(this).apply { text = button; setOnClickListener { onButtonClick() } })
        }
        setContentView(layout)
    }

    open fun onButtonClick() {}
}
