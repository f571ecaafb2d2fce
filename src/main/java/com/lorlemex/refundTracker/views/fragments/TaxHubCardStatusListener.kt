/*
 * A callback that receives a card status given as a name string.
 */
package com.lorlemex.refundTracker.views.fragments

interface TaxHubCardStatusListener {
    fun setCardStatus(cardName: String)
}
