/*
 * Pairs a list view type with a biller, default-constructed when omitted.
 */
package com.intuit.subscriptioncancellation.presentation.model

import com.intuit.shared.model.Biller

data class BillerViewItemModel(
        val viewType: Int,
        val biller: Biller = Biller())
