package com.app.flowlauncher.billing

import com.app.flowlauncher.PlainScreenActivity

class TrialWorkingActivity : PlainScreenActivity(
    "How the free trial works\n\n" +
        "Today: every premium feature unlocks and nothing is charged.\n" +
        "During the trial: cancel any time from the store's subscriptions and you pay nothing.\n" +
        "When the trial ends: the yearly plan starts and the store bills it."
)
