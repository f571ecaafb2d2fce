package com.intuit.bpFlow.viewModel.bills.billDetails

import com.intuit.bp.model.bills.CreditCardBillDetails

/**
 * Credit card details, formatted for the details tab; the model stays available for the credit
 * utilization figures.
 */
class CreditCardDetailsViewModel(val creditCardBillDetails: CreditCardBillDetails?, name: String?) : DetailsViewModel(name, null) {
    var balAmount: String? = null
    var crdtLimit: String? = null
    var availCrdt: String? = null
    var purchaseApr: String? = null
    var status: String? = null
}
