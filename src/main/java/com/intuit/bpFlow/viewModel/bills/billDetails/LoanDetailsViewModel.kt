/*
 * Every field is a ready-to-show string set by BillDetailsConstructHelper, null when the loan
 * lacks that value; the inherited value stays null.
 */
package com.intuit.bpFlow.viewModel.bills.billDetails

/**
 * Loan details, formatted for the details tab.
 */
class LoanDetailsViewModel(name: String?) : DetailsViewModel(name, null) {
    var curBal: String? = null
    var payoffAmount: String? = null
    var interestRate: String? = null
    var originalAmount: String? = null
    var crdtLimit: String? = null
    var availCrdt: String? = null
    var escrowBalance: String? = null
    var startDate: String? = null
    var endDate: String? = null
    var remainingPayments: String? = null
    var status: String? = null
}
