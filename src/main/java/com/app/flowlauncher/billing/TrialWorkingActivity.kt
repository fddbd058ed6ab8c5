package com.app.flowlauncher.billing

import com.app.flowlauncher.PlainScreenActivity

class TrialWorkingActivity : PlainScreenActivity(
    "How the free trial works\n\nToday every premium feature unlocks, free. Cancel in the store's " +
        "subscriptions before the trial ends and you pay nothing; after it, the store bills the yearly plan."
)
