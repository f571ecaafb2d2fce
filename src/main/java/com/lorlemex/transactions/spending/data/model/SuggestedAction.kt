/*
 * Pairs a drawable icon and title, with an optional subtitle, with its location.
 */
package com.lorlemex.transactions.spending.data.model

import androidx.annotation.DrawableRes

class SuggestedAction(
    @DrawableRes var iconId: Int,
    var title: String,
    var subtitle: String? = null,
    var location: SuggestedActionLocations
)
