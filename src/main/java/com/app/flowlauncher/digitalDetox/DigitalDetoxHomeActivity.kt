package com.app.flowlauncher.digitalDetox

import com.app.flowlauncher.PlainScreenActivity

class DigitalDetoxHomeActivity : PlainScreenActivity("Digital Detox")
