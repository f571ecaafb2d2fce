/*
 * Groups hero texts, row models and optional state and type values, all mutable and nullable.
 */
package com.lorlemex.bills.subscriptions.models

class Subscriptions (
    var heroData: HeroData? = null,
    var subscriptionItemModels: List<SubscriptionItemModel>? = null,
    var state: Int? = null,
    var subscriptionType: String? = null
)
