package com.app.flowlauncher.billing

data class PlanModel(
    val id: String,
    val planTitle: String,
    val planDesc: String,
    val priceStatus: String,
    val priceBreakUp: String,
    val planTag: String
)
