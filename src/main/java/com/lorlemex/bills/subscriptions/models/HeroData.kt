/*
 * Mutable pair of optional title and subtitle texts, both null unless set.
 */
package com.lorlemex.bills.subscriptions.models

data class HeroData(
    var title: String? = null,
    var subtitle: String? = null
)
