package com.app.flowlauncher.Customization

import com.app.flowlauncher.PlainScreenActivity

class CustomizationActivity : PlainScreenActivity("Customisation")
