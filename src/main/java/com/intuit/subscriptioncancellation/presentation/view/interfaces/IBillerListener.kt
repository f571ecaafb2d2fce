/*
 * Callback a view uses to start cancelling a given biller.
 */
package com.intuit.subscriptioncancellation.presentation.view.interfaces

import com.intuit.shared.model.Biller

interface IBillerListener {
    fun startCancellation(biller: Biller, buttonText: String? = null)
}
