/*
 * Converts each details entry of a bill into the matching view model, choosing the type by the
 * entry's class and formatting every number and date into a string ready to show. Values the model
 * lacks stay null instead of being formatted.
 */
package com.intuit.bpFlow.viewModel.bills.billDetails

import com.intuit.bp.model.bills.Bill
import com.intuit.bp.model.bills.CreditCardBillDetails
import com.intuit.bp.model.bills.FinanceBillDetails
import com.intuit.bp.model.bills.InsuranceBillDetails
import com.intuit.bp.model.bills.LoanBillDetails
import com.intuit.bp.model.bills.UtilityBillDetails
import com.intuit.bpFlow.shared.BillRenderUtils
import com.intuit.bpFlow.viewModel.bills.BillViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Turns the bill's details models into the view models of the details tab, each value formatted
 * (amounts in the bill's currency, rates as percentages, dates as MM/dd/yyyy).
 */
class BillDetailsConstructHelper {

    fun convertBillDetails(bill: Bill, currency: String, billViewModel: BillViewModel): List<DetailsViewModel> {
        val result = ArrayList<DetailsViewModel>()
        // A null details list returns the empty list; otherwise the result has one entry per
        // details item, in the list's order.
        for (details in bill.billDetailsList ?: return result) {
            // Subtypes are tried top to bottom, and an entry that is none of them still yields a
            // name-only entry, so no item is dropped.
            result.add(when (details) {
                is CreditCardBillDetails -> CreditCardDetailsViewModel(details, details.name).apply {
                    balAmount = amount(details.availableBalanceAmount, currency)
                    crdtLimit = amount(details.creditLimit, currency)
                    availCrdt = amount(details.availableCredit, currency)
                    purchaseApr = percent(details.purchasesApr)
                    status = details.status?.name
                }
                is LoanBillDetails -> LoanDetailsViewModel(details.name).apply {
                    curBal = amount(details.currentBalance, currency)
                    payoffAmount = amount(details.payoffAmount, currency)
                    interestRate = percent(details.interestRate)
                    originalAmount = amount(details.originalAmount, currency)
                    crdtLimit = amount(details.creditLimit, currency)
                    availCrdt = amount(details.availableCredit, currency)
                    escrowBalance = amount(details.escrowBalance, currency)
                    startDate = date(details.loanStartDate)
                    endDate = date(details.loanEndDate)
                    // toInt drops any fractional part before printing, so the count shows as a
                    // whole number.
                    remainingPayments = details.remainingPayments?.toInt()?.toString()
                    status = details.loanStatus?.name
                }
                is InsuranceBillDetails -> InsuranceDetailsViewModel(details.name).apply {
                    // Falls back to the bill's name when the policy has no description.
                    accountName = details.description ?: billViewModel.name
                    accountNumber = details.number
                    type = details.type
                    premium = amount(details.premium, currency)
                    premiumTerm = details.premiumTerm
                    startDate = date(details.startDate)
                    endDate = date(details.endDate)
                    status = details.status
                }
                is UtilityBillDetails -> DetailsViewModel(details.name, amount(details.value, currency))
                is FinanceBillDetails -> DetailsViewModel(details.name, details.description)
                else -> DetailsViewModel(details.name, null)
            })
        }
        return result
    }

    /**
     * Null stays null rather than being formatted as a zero amount.
     */
    private fun amount(value: Double?, currency: String): String? =
        if (value == null) null else BillRenderUtils.formatAmount(value, currency)

    /**
     * The value is printed as given, not multiplied by 100: 5.5 gives "5.50%" and 18.99 gives
     * "18.99%"; Locale.US keeps a dot as the decimal mark on any device.
     */
    private fun percent(value: Double?): String? =
        if (value == null) null else String.format(Locale.US, "%.2f%%", value)

    /**
     * A new formatter per call, since SimpleDateFormat keeps mutable state; month first with two
     * digits each, so day 5 of month 3 prints as 03/05 followed by the four-digit year.
     */
    private fun date(value: Date?): String? =
        if (value == null) null else SimpleDateFormat("MM/dd/yyyy", Locale.US).format(value)
}
