package com.intuit.bpFlow.viewModel.bills

import java.io.Serializable

/**
 * The bills card of the overview: its title and link text, up to four bills to list, the amounts
 * of the month and which states (bills, due, past due, in error, all paid) apply.
 */
class ModularOverviewCardViewModel : Serializable {
    var loadAllAccountsText: String? = null
    var totalDueAmountThisMonth: String? = null
    var title: String? = null
    var bills: List<BillViewModel>? = null
    var isHasBills: Boolean = false
    var isAllPaid: Boolean = false
    var isHasDueThisMonth: Boolean = false
    var isHasTotalDueAmountThisMonth: Boolean = false
    var isHasPastDue: Boolean = false
    var isHasBillsInError: Boolean = false

    /** Due amounts of all bills not in error. */
    var totalBillAmount: Double = 0.0

    /** What is still due this month, past due included. */
    var totalDueAmount: Double = 0.0

    /** The part of the bills' total that is no longer due. */
    val paidAmount: Double
        get() = totalBillAmount - totalDueAmount
}
