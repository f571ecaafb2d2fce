/*
 * Filled by BillDetailsConstructHelper: premium in the bill's currency, dates as MM/dd/yyyy, the
 * other fields copied as given; the inherited value stays null.
 */
package com.intuit.bpFlow.viewModel.bills.billDetails

/**
 * One insured account, formatted for the details tab.
 */
class InsuranceDetailsViewModel(name: String?) : DetailsViewModel(name, null) {
    var accountName: String? = null
    var accountNumber: String? = null
    var type: String? = null
    var premium: String? = null
    var premiumTerm: String? = null
    var startDate: String? = null
    var endDate: String? = null
    var status: String? = null
}
