/*
 * Turns four downloaded data sets (bills, biller configurations, receipts and providers) into a
 * sorted, display-ready BillsViewModel plus a summary card. Each on*Downloaded callback stores its
 * data set and calls constructIfReady, which starts the inherited background construction only
 * once all four are present. construct then runs a fixed pipeline. It wraps each bill, attaches
 * its configuration, receipts, provider and provider account, and drops bills that
 * AccountSettingsHelper says not to show. It then fills every display field, sorts by section,
 * date, amount and name, and summarises the sorted list into a ModularOverviewCardViewModel. Most
 * helpers read fields written by earlier helpers, so the order of steps in construct and
 * setViewModelFields matters.
 */
package com.intuit.bpFlow.viewModel.bills

import android.content.Context

import com.intuit.bp.model.CurrencySymbol
import com.intuit.bp.model.billers.BillerConfigurations
import com.intuit.bp.model.bills.Bill
import com.intuit.bp.model.bills.Bills
import com.intuit.bp.model.institutions.Institution
import com.intuit.bp.model.payments.PaymentStatus
import com.intuit.bp.model.receipts.Receipt
import com.intuit.bp.model.receipts.Receipts
import com.intuit.bpFlow.R
import com.intuit.bpFlow.shared.BillRenderUtils
import com.intuit.bpFlow.viewModel.AccountSettingsHelper
import com.intuit.bpFlow.viewModel.PaidStatusHelper
import com.intuit.bpFlow.viewModel.ViewModelConstructor
import com.intuit.bpFlow.viewModel.bills.BillViewModel.Status
import com.intuit.bpFlow.viewModel.bills.billDetails.BillDetailsConstructHelper
import com.intuit.bpFlow.viewModel.bills.billDetails.CreditCardDetailsViewModel
import com.intuit.bpFlow.viewModel.receipts.ReceiptComparatorByCreationTime
import com.intuit.service.ServiceCaller
import com.lorlemex.appServices.models.Provider
import com.lorlemex.appServices.models.Providers

import java.util.Calendar
import java.util.Collections
import java.util.Comparator
import java.util.Date
import java.util.HashMap
import java.util.LinkedList
import java.util.concurrent.TimeUnit

import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.Months

class BillsViewModelConstructor(context: Context?, serviceCaller: ServiceCaller<BillsViewModel>?
) : ViewModelConstructor<BillsViewModel>(context, serviceCaller) {

    /**
     * Null until onBillsDownloaded runs; a null value, or a null inner list, yields an empty view
     * model.
     */
    private var bills: Bills? = null
    /**
     * Dereferenced with !! in addBillerConfigurationToItsBill, which is safe only because
     * constructIfReady requires it to be non-null.
     */
    private var billerConfigurations: BillerConfigurations? = null
    /**
     * The only input construct tolerates as null; addPaymentsToItsBill returns early and bills get
     * no receipts.
     */
    private var receipts: Receipts? = null
    /**
     * Dereferenced with !! in addProviderToItsBill, relying on the same readiness check as the
     * configurations.
     */
    private var providers: Providers? = null

    /**
     * Order is required. Providers must be attached before filtering because the filter reads
     * providerAccount. Receipts must be attached before setViewModelFields picks the last receipt.
     * Fields must be set before sorting and before the card, which reads status and dueAmount.
     */
    override fun construct(): BillsViewModel {
        val billsViewModel = createBillsViewModelFromBills()
        addBillerConfigurationToItsBill(billsViewModel)
        addPaymentsToItsBill(billsViewModel)
        addProviderToItsBill(billsViewModel)
        val filteredBillsViewModel = removeHiddenAndClosed(billsViewModel)
        setViewModelFields(filteredBillsViewModel)
        sortBills(filteredBillsViewModel)
        createModularOverviewCardViewModel(filteredBillsViewModel)
        return filteredBillsViewModel
    }

    override fun getResourceClass(): Class<BillsViewModel> {
        return BillsViewModel::class.java
    }

    /**
     * Builds a new view model holding only the items whose provider account shouldShowBill
     * accepts; the input list is left as it was.
     */
    private fun removeHiddenAndClosed(billsViewModel: BillsViewModel): BillsViewModel {
        val hidden = BillsViewModel()
        val accountSettingsHelper = AccountSettingsHelper()
        for (item in billsViewModel) {
            if (accountSettingsHelper.shouldShowBill(item.providerAccount)) {
                hidden.add(item)
            }
        }
        return hidden
    }

    /**
     * Fills each item in dependency order. lastReceipt comes before lastPaymentDate, which reads
     * it. errorLevel comes before the description, date and colour helpers. section comes before
     * sortingDate, name before nameWithLastDigits, and cta before secondaryCtas. Items without a
     * bill are skipped untouched.
     */
    private fun setViewModelFields(billsViewModel: BillsViewModel) {
        for (vm in billsViewModel) {
            val bill = vm.bill ?: continue

            val lastReceipt = getLastSuccessReceipt(vm)
            vm.lastReceipt = lastReceipt

            val lastPaymentDate = lastPaymentDate(vm)
            vm.lastPaymentDate = lastPaymentDate

            // Uses the date just chosen so that the amount comes from the same source (provider or
            // receipt) as the date.
            val lastPaymentAmount = getLastPaymentAmount(bill, lastReceipt, lastPaymentDate)

            vm.id = (bill.id)
            vm.billId = (bill.id)
            vm.accountStatus = (getAccountStatus(vm))
            vm.errorLevel = getErrorLevel(vm.provider)
            vm.statusDescription = (getStatusDescription(vm, lastReceipt))
            // Prefers the user's provider account name and falls back to the provider name carried
            // on the bill.
            vm.name = (if (vm.providerAccount?.name == null) bill.providerRef?.providerName else vm.providerAccount?.name)
            vm.last4 = (getFormattedLast4Digits(vm))
            vm.providerName = bill.providerRef?.providerName

            //computed
            vm.section = (getSection(vm))
            // section must already be set here because getSortingDate reads it for bills in error.
            vm.sortingDate = (getSortingDate(vm, lastPaymentDate))
            vm.message = (getMessage(vm))
            vm.messageColor = (getMessageColor(vm))
            vm.displayDate = (getDisplayDate(vm, bill, lastPaymentDate))
            vm.displayAmount = (getDisplayAmount(vm, lastPaymentAmount))
            vm.cta = (getCta(bill))
            vm.secondaryCtas = (getSecondaryCtas(vm))
            vm.type = (bill.institutionType)
            vm.lastRefresh = (getLastRefresh(vm))
            vm.textColor = (getTextColor(vm, lastReceipt))
            vm.statusColor = (getStatusColor(vm))
            vm.nameWithLastDigits = (getNameWithLastDigits(vm))
            // The button text is "Pay" for any payable bill, even when cta is "Pay More" for a
            // minimum-paid bill.
            initButtonTextAndAction(vm)
            vm.status = (getStatus(vm))

            // A paid or autopaid bill never shows the past-due flag, whatever its due date.
            val isLate = !vm.isPaidOrAutoPaid && isLate(vm)
            vm.isShowPastDue = isLate

            // Detailed breakdowns are built only for linked institutions that supplied at least
            // one details entry.
            if (bill.billDetailsList != null && bill.billDetailsList!!.isNotEmpty() && Institution.Type.LINKED == bill.institutionType) {
                val details = BillDetailsConstructHelper().convertBillDetails(bill, vm.currency, vm)
                vm.billDetails = details
            }

            // Runs after billDetails is set because getCreditUtilization reads the first details
            // entry.
            if (vm.isCreditCard) {
                vm.creditUtilization = getCreditUtilization(vm)
            }
        }
    }

    private fun getCreditUtilization(billViewModel: BillViewModel): Double? {
        // Reads only the first details entry and casts it to the credit-card type; with no details
        // the result is null.
        val details = if (billViewModel.billDetails != null) billViewModel.billDetails!![0] as CreditCardDetailsViewModel else null
        val creditLimit = details?.creditCardBillDetails?.creditLimit
        val availableCredit = details?.creditCardBillDetails?.availableCredit
        // Returns null when either value is missing, available credit is negative or the limit is
        // not positive. Example: limit 5000 and available 1500 give (5000 - 1500) / 5000 * 100 = 70.0.
        if (creditLimit == null || availableCredit == null || availableCredit < 0 || creditLimit <= 0) return null
        val unConsumedBalance = creditLimit - availableCredit
        return (unConsumedBalance / creditLimit) * 100
    }

    /**
     * Green covers fully or minimally paid bills and autopay bills; otherwise red when late, else
     * orange. Requires a non-null bill.
     */
    fun getStatusColor(billViewModel: BillViewModel): Int? {
        if (isPaid(billViewModel.bill) || billViewModel.bill!!.isAutoPaid()) return R.color.green
        if (isLate(billViewModel)) return R.color.watermelon
        return R.color.orange
    }

    /**
     * A paid bill is greyed only when its last receipt is confirmed PAID or there is no receipt.
     * Example: a receipt still SCHEDULED keeps a paid bill in black. Autopay bills past their due
     * date are greyed as well.
     */
    fun getTextColor(billViewModel: BillViewModel, lastReceipt: Receipt?): Int? {
        val isActivePayment = if (lastReceipt != null) {
            val paidStatusHelperV3 = PaidStatusHelper(lastReceipt)
            paidStatusHelperV3.paidStatus == PaidStatusHelper.Status.PAID
        } else {
            true
        }
        return if (isPaid(billViewModel.bill)) {
            if (isActivePayment) R.color.gray2 else R.color.black
        } else if (billViewModel.bill!!.isAutoPaid() && dueDatePassed(billViewModel)) {
            R.color.gray2
        } else {
            R.color.black
        }
    }

    /**
     * Builds the overflow menu in a fixed order: Mark as Paid, Undo, Hide, Edit, Delete. Example:
     * a linked, payable, minimum-paid bill with a "CreditAccount" provider account has cta "Pay
     * More" and gets Mark as Paid, Hide Bill and Edit, but no Delete.
     */
    fun getSecondaryCtas(billViewModel: BillViewModel): List<String> {
        val isLinked = billViewModel.bill!!.institutionType == Institution.Type.LINKED
        val secondaryCtas: MutableList<String> = LinkedList()
        // Mark as Paid is skipped when the bill is fully paid or when it is already the primary
        // action.
        if (!isFullPaid(billViewModel.bill) && billViewModel.cta != MARK_AS_PAID) {
            secondaryCtas.add(MARK_AS_PAID)
        }
        val lastReceipt = billViewModel.lastReceipt
        // Undo is offered only when the most recent successful receipt was created by the user.
        if (lastReceipt?.type == Receipt.Type.USER_GENERATED) {
            secondaryCtas.add(UNDO_MARK_AS_PAID)
        }
        if (billViewModel.providerAccount != null) {
            if (isLinked) {
                secondaryCtas.add(HIDE_BILL)
            }
        }
        if (billViewModel.providerAccount != null) {
            secondaryCtas.add(EDIT)
        }
        // Types listed in NO_DELETE never get Delete, and bills without a provider account get no
        // Hide, Edit or Delete.
        if (billViewModel.providerAccount != null && !NO_DELETE.contains(billViewModel.providerAccount?.type)) {
            secondaryCtas.add(DELETE)
        }
        return secondaryCtas
    }

    /**
     * Only a minimum-paid bill with a positive remaining amount and no level-2 error gets black
     * text, matching the "left" message from getMessage.
     */
    fun getMessageColor(billViewModel: BillViewModel): Int {
        val bill = billViewModel.bill
        return if (billViewModel.errorLevel == 2) {
            R.color.gray2
        } else if (isMinimumPaid(bill) && bill?.dueAmount != null && bill.dueAmount!! > 0) {
            R.color.black
        } else {
            R.color.gray2
        }
    }

    /**
     * Never returns null, because every branch ends in a date or a sentinel. This is what makes
     * the !! in compareSortingDate hold. Paid bills use the last payment date, else the due date,
     * else the minimum date.
     */
    fun getSortingDate(billViewModel: BillViewModel, lastPaymentDate: Date?): Date? {
        var sortingDate = lastPaymentDate
        if (billViewModel.isPaid) {
            if (sortingDate == null) {
                // A paid bill in error whose due date is over a month old gets the minimum date,
                // which sorts it to the end of the descending Paid section.
                if (billViewModel.errorLevel == 2 && isOldDueDate(billViewModel.dueDate)) {
                    sortingDate = Date(Long.MIN_VALUE)
                } else {
                    sortingDate = if (billViewModel.dueDate != null) {
                        billViewModel.dueDate
                    } else {
                        Date(Long.MIN_VALUE)
                    }
                }
            }
        } else {
            // An unpaid bill in error with an old due date sinks to the end of its section. The
            // Paid section (an autopay bill whose due date has passed) sorts descending, so it
            // gets the minimum date. The Due section sorts ascending, so it gets the maximum date.
            if (billViewModel.errorLevel == 2 && isOldDueDate(billViewModel.dueDate)) {
                sortingDate = if (billViewModel.section == PAID_SECTION_HEADER) {
                    Date(Long.MIN_VALUE)
                } else {
                    Date(Long.MAX_VALUE)
                }
            } else {
                sortingDate = if (billViewModel.dueDate != null) {
                    billViewModel.dueDate
                } else {
                    // A due bill without a due date gets the maximum date so it sorts after every
                    // dated bill in the Due section.
                    Date(Long.MAX_VALUE)
                }
            }
        }
        return sortingDate
    }

    /**
     * Shows the last payment date only for a paid bill that has one; every other case shows the
     * bill's due date. The exception is a level-2 error whose due date is at least a month old,
     * which shows no date.
     */
    private fun getDisplayDate(
        billViewModel: BillViewModel,
        bill: Bill,
        lastPaymentDate: Date?
    ): Date? {
        var displayDate: Date? = lastPaymentDate
        if (!billViewModel.isPaid || lastPaymentDate == null) {
            displayDate = if (billViewModel.errorLevel == 2) {
                if (isOldDueDate(billViewModel.dueDate)) {
                    null
                } else {
                    bill.dueDate
                }
            } else {
                bill.dueDate
            }
        }
        return displayDate
    }

    private fun getLastRefresh(billViewModel: BillViewModel): Date? {
        return billViewModel.provider?.lastSuccessfulRefreshTime
    }

    private fun getAccountStatus(billViewModel: BillViewModel): Int {
        return getStatusCode(billViewModel.provider)
    }

    /**
     * Checks run in priority order. Example: a non-payable minimum-paid bill gets Mark as Paid
     * rather than "Pay More" because the payable check comes first.
     */
    private fun getCta(bill: Bill): String? {
        return if (isFullPaid(bill)) {
            null
        } else if (!bill.isPayable) {
            MARK_AS_PAID
        } else if (isMinimumPaid(bill)) {
            "Pay More"
        } else {
            "Pay"
        }
    }

    /**
     * Paid bills show the last payment amount and unpaid bills show the bill's due amount; either
     * may be null.
     */
    private fun getDisplayAmount(
        billViewModel: BillViewModel,
        lastPaymentAmount: Double?
    ): Double? {
        var displayAmount = lastPaymentAmount
        if (!billViewModel.isPaid) {
            val bill = billViewModel.bill
            displayAmount = bill?.dueAmount
        }
        return displayAmount
    }

    /**
     * True only when at least one whole month has elapsed since the due date. Example: due Jan 10
     * gives 0 months on Feb 9 and 1 month on Feb 10. Future and null dates give false.
     */
    fun isOldDueDate(dueDate: Date?): Boolean {
        var oldDate = false
        if (dueDate != null) {
            val months = Months.monthsBetween(DateTime(dueDate), DateTime(Date()))
            if (months.months > 0) {
                oldDate = true
            }
        }
        return oldDate
    }

    /**
     * Error wins over every other state. A paid bill's state comes from its last receipt. If that
     * receipt's paid status is none of PAID, SCHEDULED or SENT, the method falls through and
     * returns null.
     */
    fun getStatus(billViewModel: BillViewModel): Status? {
        if (billViewModel.isBillInError) {
            return Status.ERROR
        }
        if (billViewModel.isPaid) {
            val lastReceipt = billViewModel.lastReceipt
            if (lastReceipt == null) {
                return Status.PAID
            }
            val helperV3 = PaidStatusHelper(lastReceipt)
            if (PaidStatusHelper.Status.PAID == helperV3.paidStatus) {
                return Status.PAID
            } else if (PaidStatusHelper.Status.SCHEDULED == helperV3.paidStatus) {
                return Status.SCHEDULED
            } else if (PaidStatusHelper.Status.SENT == helperV3.paidStatus) {
                return Status.SENT
            }
        } else if (billViewModel.bill != null && billViewModel.bill!!.isAutoPaid()) {
            return Status.AUTOPAY
        } else {
            if (isLate(billViewModel)) {
                return Status.PAST_DUE
            } else {
                return Status.DUE
            }
        }
        return null
    }

    /**
     * Delegates to the companion overload so the same message logic can be used without a view
     * model.
     */
    internal fun getMessage(billViewModel: BillViewModel): String? {
        return getMessage(billViewModel.bill, billViewModel.provider)
    }

    /**
     * An autopay bill whose due date has passed is filed under Paid even though it is not marked
     * paid.
     */
    private fun getSection(billViewModel: BillViewModel): String {
        val isPaid = billViewModel.isPaid
        return if (isPaid) {
            PAID_SECTION_HEADER
        } else {
            if (billViewModel.bill!!.isAutoPaid() && dueDatePassed(
                    billViewModel
                )
            ) PAID_SECTION_HEADER else DUE_SECTION_HEADER
        }
    }

    /**
     * Prefers the provider's amount when the provider has both an amount and a date and that date
     * is not before the chosen payment date. Example: provider Mar 5 / 120 against a receipt dated
     * Mar 3 gives 120. A receipt dated Mar 8 gives the receipt's amount.
     */
    private fun getLastPaymentAmount(
        bill: Bill?,
        lastReceipt: Receipt?,
        lastPaymentDate: Date?
    ): Double? {
        val amountFromReceipt = lastReceipt?.amount
        val amountFromProvider = bill?.lastPaymentAmount
        val dateFromProvider = bill?.lastPaymentDate
        return if (amountFromProvider != null && dateFromProvider != null && (lastPaymentDate == null || !dateFromProvider.before(
                lastPaymentDate
            ))
        ) {
            amountFromProvider
        } else amountFromReceipt
    }

    /**
     * The receipt date is its estimated delivery date, or its creation date for user-generated
     * receipts. The provider date wins when it is on or after the receipt date.
     */
    private fun lastPaymentDate(billViewModel: BillViewModel): Date? {
        var dateFromReceipt: Date? = null
        val lastReceipt = billViewModel.lastReceipt
        if (lastReceipt?.estimatedDeliveryDate != null) {
            dateFromReceipt = lastReceipt.estimatedDeliveryDate
        } else if (lastReceipt != null && Receipt.Type.USER_GENERATED == lastReceipt.type) {
            val metaData = lastReceipt.metaData
            if (metaData.createdDate != null) {
                dateFromReceipt = metaData.createdDate
            }
        }
        val bill = billViewModel.bill
        val amountFromProvider = bill?.lastPaymentAmount
        val dateFromProvider = bill?.lastPaymentDate
        return if (amountFromProvider != null && dateFromProvider != null && (dateFromReceipt == null || !dateFromProvider.before(
                dateFromReceipt
            ))
        ) {
            dateFromProvider
        } else dateFromReceipt
    }

    /**
     * Sorts the list in place with a four-level comparator, where each level is consulted only on
     * a tie: section, then sorting date, then amount descending, then name.
     */
    private fun sortBills(billsViewModels: BillsViewModel) {
        Collections.sort<BillViewModel>(billsViewModels.billsList,
            Comparator<BillViewModel> { lhs: BillViewModel, rhs: BillViewModel ->
                var result = compareSection(lhs, rhs)
                if (result == 0) {
                    result = compareSortingDate(lhs, rhs)
                }
                if (result == 0) {
                    result = compareDisplayAmount(lhs, rhs)
                }
                if (result == 0) {
                    result = compareName(lhs, rhs)
                }
                result
            })
    }

    /* Paid below Due */
    private fun compareSection(lhs: BillViewModel, rhs: BillViewModel): Int {
        val sectionLhs = lhs.section
        val sectionRhs = rhs.section
        return SECTIONS_ORDER.indexOf(sectionLhs) - SECTIONS_ORDER.indexOf(sectionRhs)
    }

    /**
     * Null statuses sort after non-null ones; otherwise the enum's declaration order decides.
     */
    fun compareStatus(lhs: BillViewModel, rhs: BillViewModel): Int {
        val statusLhs = lhs.status
        val statusRhs = rhs.status
        if (statusLhs == null && statusRhs == null) {
            return 0
        }
        if (statusRhs == null) {
            return -1
        }
        if (statusLhs == null) {
            return 1
        }
        return statusLhs.compareTo(statusRhs)
    }

    /* A-Z */
    fun compareName(lhs: BillViewModel, rhs: BillViewModel): Int {
        // Null names sort after non-null ones and compare equal to each other.
        return if (lhs.name == null || rhs.name == null) {
            (if (lhs.name == null) 1 else 0) - (if (rhs.name == null) 1 else 0)
        } else lhs.name!!.compareTo(rhs.name!!)
    }

    /* $ Descending */
    fun compareDisplayAmount(lhs: BillViewModel, rhs: BillViewModel): Int {
        // A missing amount counts as zero. The result is negated so that, for example, 50 sorts
        // before 20.
        val lhsAmount = lhs.displayAmount ?: 0.0
        val rhsAmount = rhs.displayAmount ?: 0.0
        return -lhsAmount.compareTo(rhsAmount)
    }

    // due Date Ascending; paid Date Descending
    fun compareSortingDate(lhs: BillViewModel, rhs: BillViewModel): Int {
        // Called only on a section tie. Two Paid bills sort newest first; any other pair sorts by
        // ascending date.
        return if (lhs.section == PAID_SECTION_HEADER && rhs.section == PAID_SECTION_HEADER) {
            -lhs.sortingDate!!.compareTo(rhs.sortingDate!!)
        } else {
            lhs.sortingDate!!.compareTo(rhs.sortingDate!!)
        }
    }

    /**
     * Example: digits "1234" give "...1234"; null or empty digits give an empty string.
     */
    fun getFormattedLast4Digits(billViewModel: BillViewModel): String {
        val lastDigits = getLastDigits(billViewModel)
        return if (lastDigits != null && lastDigits.isNotEmpty()) "...$lastDigits" else ""
    }

    /**
     * The biller configuration's digits are used only when the bill has none at all; an empty
     * string on the bill is kept.
     */
    fun getLastDigits(billViewModel: BillViewModel): String? {
        val bill = billViewModel.bill
        var last4Digits = bill?.lastDigits
        val billerConfiguration = billViewModel.billerConfiguration
        if (last4Digits == null && billerConfiguration?.configurationDetails?.lastDigits != null) {
            last4Digits = billerConfiguration.configurationDetails?.lastDigits
        }
        return last4Digits
    }

    fun getNameWithLastDigits(billViewModel: BillViewModel): String? {
        val billName = billViewModel.name
        return formatNameWithLast4Digits(billName, getLastDigits(billViewModel))
    }

    /**
     * Example: name "Visa" and digits "1234" give "Visa<small> (...1234)</small>". Without digits
     * the plain name, possibly null, is returned.
     */
    private fun formatNameWithLast4Digits(name: String?, lastDigits: String?): String? {
        return if (name != null && lastDigits != null && lastDigits.isNotEmpty()) {
            "$name<small> (...$lastDigits)</small>"
        } else {
            name
        }
    }

    /**
     * Level-2 errors get no description. Paid bills show their receipt's status name unless it is
     * PAID. Unpaid bills show "Autopay" or Past Due when late, otherwise nothing.
     */
    private fun getStatusDescription(billViewModel: BillViewModel, lastReceipt: Receipt?): String? {
        val errorLevel = billViewModel.errorLevel
        var statusDescription: String? = null
        if (errorLevel != 2) {
            if (billViewModel.isPaid) {
                var status: PaidStatusHelper.Status? = null
                if (lastReceipt != null) {
                    val paidStatusHelper = PaidStatusHelper(lastReceipt)
                    status = paidStatusHelper.paidStatus
                }
                if (status != PaidStatusHelper.Status.PAID && status != null) {
                    statusDescription = status.displayName
                }
            } else {
                val bill = billViewModel.bill
                if (bill!!.isAutoPaid()) {
                    statusDescription = "Autopay"
                } else {
                    if (isLate(billViewModel)) {
                        statusDescription = PAST_DUE_TEXT
                    }
                }
            }
        }
        return statusDescription
    }

    /**
     * Sorts the view model's own receipt list in place with ReceiptComparatorByCreationTime, then
     * returns the first receipt with a SUCCESS status in that order.
     */
    private fun getLastSuccessReceipt(billViewModel: BillViewModel): Receipt? {
        val receipts = billViewModel.receipts ?: return null
        Collections.sort(receipts, ReceiptComparatorByCreationTime())
        for (receipt in receipts) {
            if (PaymentStatus.Type.SUCCESS == receipt.status?.type) {
                return receipt
            }
        }
        return null
    }

    /**
     * A null amount renders as the currency symbol followed by an em dash; decimal selects between
     * the two BillRenderUtils formats.
     */
    private fun getFormatedAmount(
        amount: Double?,
        currency: String,
        decimal: Boolean
    ): String {
        return if (amount != null) {
            if (decimal) {
                BillRenderUtils.formatAmount(
                    amount,
                    currency
                )
            }
            else {
                BillRenderUtils.formatAmountAsInteger(
                    amount,
                    currency
                )
            }
        } else {
            currency + "\u2014"
        }
    }

    /**
     * Summarises the already sorted list, so the sampled bills follow display order. The card
     * keeps at most four bills. Its due total covers past-due bills, bills due this month and
     * bills due within the next 30 days, but not paid ones. totalBill separately sums aggregated
     * due amounts of every bill not in error.
     */
    fun createModularOverviewCardViewModel(billsViewModel: BillsViewModel?) {
        val modularOverviewCardViewModel = ModularOverviewCardViewModel()
        val bills = LinkedList<BillViewModel>()
        val currency = CurrencySymbol.USD.getShortSymbol()
        var hasPastDue = false
        var howManyStandPay = 0
        var howManyPastDue = 0
        var howManyDue = 0
        var howManyInError = 0
        var dueTotal = 0.0
        var totalBill = 0.0
        if (billsViewModel != null && billsViewModel.size() != 0) {
            for (billModel in billsViewModel) {
                if (!billModel.isBillInError) {
                    val dueAmount = billModel.aggregatedDueAmount
                    if (dueAmount != null) {
                        totalBill += dueAmount
                    }
                }
                // Past-due bills from earlier months (not in error) are always counted and added
                // to the total, and are sampled while room remains.
                if (Status.PAST_DUE === billModel.status &&
                    !isDueThisMonth(billModel.bill) && !billModel.isBillInError
                ) {
                    // past Due, exclude inError
                    hasPastDue = true
                    howManyPastDue++
                    if (bills.size < 4) {
                        bills.add(billModel)
                    }
                    if (billModel.dueAmount != null) {
                        dueTotal += billModel.dueAmount!!
                    }
                } else {
                    // Bills due this month and not in error: PAID adds nothing. AUTOPAY counts as
                    // autopay and SCHEDULED adds only its amount. PAST_DUE and due bills are
                    // counted, totalled and sampled.
                    if (isDueThisMonth(billModel.bill) && !billModel.isBillInError) {
                        // dueThisMonth, exclude error bills
                        if (Status.PAID === billModel.status) {
                            // paid, nothing to do
                        } else {
                            // due this month
                            if (Status.AUTOPAY === billModel.status) {
                                howManyStandPay++
                                if (billModel.dueAmount != null) {
                                    dueTotal += billModel.dueAmount!!
                                }
                            } else if (Status.SCHEDULED === billModel.status) {
                                if (billModel.dueAmount != null) {
                                    dueTotal += billModel.dueAmount!!
                                }
                            } else if (Status.PAST_DUE === billModel.status) {
                                howManyPastDue++
                                hasPastDue = true
                                if (billModel.dueAmount != null) {
                                    dueTotal += billModel.dueAmount!!
                                }
                                if (bills.size < 4) {
                                    bills.add(billModel)
                                }
                            } else if (billModel.isDue) {
                                howManyDue++
                                if (billModel.dueAmount != null) {
                                    dueTotal += billModel.dueAmount!!
                                }
                                if (bills.size < 4) {
                                    bills.add(billModel)
                                }
                            }
                        }
                    } else if (isDueThisMonth(billModel.bill) && billModel.isBillInError) {
                        // Error bills are counted only when due this month; their amounts are
                        // never totalled.
                        howManyInError++
                    } else if (!billModel.isBillInError && billModel.isDue && isDueNextMonth(
                            billModel.bill
                        )
                    ) {
                        // Due bills within the next 30 days count toward the "coming up" title
                        // just like bills due this month.
                        howManyDue++
                        if (billModel.dueAmount != null) {
                            dueTotal += billModel.dueAmount!!
                        }
                        if (bills.size < 4) {
                            bills.add(billModel)
                        }
                    } else if (!billModel.isBillInError && Status.AUTOPAY === billModel.status && isDueNextMonth(
                            billModel.bill
                        )
                    ) {
                        // Autopay bills due soon add to the total and the autopay count but are
                        // never sampled.
                        if (billModel.dueAmount != null) {
                            dueTotal += billModel.dueAmount!!
                        }
                        howManyStandPay++
                    } else if (!billModel.isBillInError && Status.PAID !== billModel.status && isDueNextMonth(
                            billModel.bill
                        )
                    ) {
                        // Any other unpaid bill due soon adds only its amount.
                        if (billModel.dueAmount != null) {
                            dueTotal += billModel.dueAmount!!
                        }
                    }
                    else if (!billModel.isBillInError && billModel.isDue) {
                        // due later; not counted
                    }
                }
            }
        }
        val allbillsLoaded = billsViewModel != null && 0 != billsViewModel.size()
        // An empty or null list counts as zero bills, which selects the "Get Started" link and the
        // add-a-bill title.
        val allbillsCnt = if ((billsViewModel == null || 0 == billsViewModel.size())) 0 else billsViewModel.size()
        val title: String =
            getModularOverviewCardTitle(
                howManyStandPay,howManyPastDue,howManyDue,allbillsCnt,howManyInError
            )

        modularOverviewCardViewModel.loadAllAccountsText = if (allbillsCnt == 0) "Get Started" else "All Bills"
        // The total is rendered with the integer formatter in US dollars.
        modularOverviewCardViewModel.totalDueAmountThisMonth = getFormatedAmount(dueTotal, currency, false)
        modularOverviewCardViewModel.title = title
        modularOverviewCardViewModel.bills = bills
        modularOverviewCardViewModel.isHasBills = allbillsLoaded
        modularOverviewCardViewModel.isAllPaid = false
        modularOverviewCardViewModel.isHasDueThisMonth = howManyDue > 0
        modularOverviewCardViewModel.isHasTotalDueAmountThisMonth = dueTotal != 0.0
        modularOverviewCardViewModel.isHasPastDue = hasPastDue
        modularOverviewCardViewModel.isHasBillsInError = howManyInError > 0
        modularOverviewCardViewModel.totalBillAmount = totalBill
        modularOverviewCardViewModel.totalDueAmount = dueTotal

        // The card is attached to the same view model that construct returns.
        billsViewModel!!.modularOverviewCardViewModel = modularOverviewCardViewModel
    }

    /**
     * True when the due date is in the future, outside the current month, and fewer than 30 whole
     * days away, since the conversion truncates. Example: on Jan 25 a bill due Feb 20 qualifies at
     * 26 days, while one due Mar 1 does not.
     */
    private fun isDueNextMonth(bill: Bill?): Boolean {
        if (bill == null || bill.dueDate == null) {
            return false
        }
        val dueDate = bill.dueDate
        val now = Calendar.getInstance().time
        // should be in future (within next 30 days) and should not be due this month
        return now.compareTo(dueDate!!) < 0 && !isDueThisMonth(bill)
                && TimeUnit.DAYS.convert(dueDate.time - now.time, TimeUnit.MILLISECONDS) < 30
    }

    /**
     * Requires every item to have a bill; a later bill with the same id replaces the earlier
     * entry.
     */
    private fun getBillByIdMap(billsViewModel: BillsViewModel): Map<String, BillViewModel> {
        val map = HashMap<String, BillViewModel>()
        for (vm in billsViewModel) {
            map[vm.bill!!.id] = vm
        }
        return map
    }

    /**
     * A bill whose configuration reference is absent from the map gets a null configuration.
     */
    private fun addBillerConfigurationToItsBill(billsViewModel: BillsViewModel) {
        val billerConfigurationMap = billerConfigurations!!.toMap()
        for (vm in billsViewModel) {
            vm.billerConfiguration = billerConfigurationMap[vm.bill!!.billerConfigurationRef]
        }
    }

    private fun addProviderToItsBill(billsViewModel: BillsViewModel) {
        // Providers are matched by the bill's institution id; bills with no match keep a null
        // provider and account.
        val providerMapByInstitutionId = providers!!.toMapByInstitutionId()
        for (vm in billsViewModel) {
            val provider = providerMapByInstitutionId[vm.bill!!.institutionId]
            vm.provider = provider

            if (provider == null || provider.providerAccounts == null) {
                continue
            }
            for (providerAccount in provider.providerAccounts) {
                // The account is the one whose "BPS" domain id equals the bill id. If several
                // match, the last one wins; domainIds must be non-null.
                for (id in providerAccount.domainIds!!) {
                    if (id.domain == "BPS" && id.id == vm.bill!!.id) {
                        vm.providerAccount = providerAccount
                    }
                }
            }
        }
    }

    /**
     * The map covers every wrapped bill. Receipts whose billRef matches no bill are dropped.
     */
    private fun addPaymentsToItsBill(billsViewModel: BillsViewModel) {
        val billByIdMap = getBillByIdMap(billsViewModel)
        val receiptsList =
            if (receipts != null) receipts!!.receipts else return
        for (receipt in receiptsList ?: return) {
            val billViewModel = billByIdMap[receipt.billRef]
            if (billViewModel != null) {
                billViewModel.addReceipt(receipt)
            }
        }
    }

    /**
     * Creates one view model per bill in input order; missing bills give an empty result.
     */
    private fun createBillsViewModelFromBills(): BillsViewModel {
        val list = BillsViewModel()
        if (bills != null && bills!!.bills != null) {
            for (bill in bills!!.bills!!) {
                val item = BillViewModel()
                item.bill = (bill)
                list.add(item)
            }
        }
        return list
    }

    /**
     * Defines the section order used by compareSection.
     */
    val SECTIONS_ORDER = arrayOf(DUE_SECTION_HEADER, PAID_SECTION_HEADER)

    /**
     * A bill is late only if it has a due date, is neither paid nor on autopay, and that date has
     * passed.
     */
    fun isLate(bill: BillViewModel?): Boolean {
        if (bill != null && bill.dueDate != null && !bill.isPaid && !bill.bill!!.isAutoPaid()) {
            return dueDatePassed(bill)
        }
        return false
    }

    /**
     * Counts whole days from the due date to now, so a bill due today is not yet passed. Example:
     * due Mar 1 00:00 gives 0 days at Mar 1 15:00 and 1 day at Mar 2 00:00.
     */
    private fun dueDatePassed(bill: BillViewModel): Boolean {
        var passed = false
        if (bill.dueDate != null) {
            val days = Days.daysBetween(DateTime(bill.dueDate), DateTime(Date()))
            if (days.days > 0) {
                passed = true
            }
        }
        return passed
    }

    /**
     * Compares the value CalendarDueCalculator.getMonth returns for now with the one for the due
     * date; a missing due date gives false.
     */
    private fun isDueThisMonth(bill: Bill?): Boolean {
        if (bill != null && bill.dueDate != null) {
            val dueDate = bill.dueDate
            val calendar = Calendar.getInstance()
            val month = CalendarDueCalculator.getInstance().getMonth(calendar)
            calendar.time = dueDate
            return month == CalendarDueCalculator.getInstance().getMonth(calendar)
        }
        return false
    }

    /**
     * Sets the row button from payability alone, independent of how much has been paid.
     */
    private fun initButtonTextAndAction(billViewModel: BillViewModel) {
        if (billViewModel.bill!!.isPayable) {
            setPayAction(billViewModel)
        } else {
            setMarkAsPaidAction(billViewModel)
        }
    }

    private fun setPayAction(billViewModel: BillViewModel) {
        billViewModel.buttonText = "Pay"
        billViewModel.buttonAction = BillViewModel.ButtonAction.PAY
    }

    private fun setMarkAsPaidAction(billViewModel: BillViewModel) {
        billViewModel.buttonText = MARK_AS_PAID
        billViewModel.buttonAction = BillViewModel.ButtonAction.MARK_AS_APID
    }

    /**
     * The four callbacks may arrive in any order; each stores its data set and retries
     * construction.
     */
    fun onBillsDownloaded(bills: Bills) {
        this.bills = bills
        constructIfReady()
    }

    fun onBillerConfigurationsDownloaded(billerConfigurations: BillerConfigurations) {
        this.billerConfigurations = billerConfigurations
        constructIfReady()
    }

    fun onReceiptsDownloaded(receipts: Receipts) {
        this.receipts = receipts
        constructIfReady()
    }

    /**
     * Starts construction only once all four inputs are non-null. Every later callback that finds
     * all four present starts it again.
     */
    private fun constructIfReady() {
        if (bills != null && billerConfigurations != null && receipts != null && providers != null) {
            constructInBackground()
        }
    }

    fun onProvidersDownloaded(providers: Providers) {
        this.providers = providers
        constructIfReady()
    }

    fun getModularOverviewCardTitle(
        autopay: Int,
        overdue: Int,
        due: Int,
        bills: Int,
        billsInErrorThisMonth: Int
    ): String {
        // Past-due counts outrank due counts, which outrank autopay, then an empty list, then
        // errors. Example: 0 past due, 2 due and 1 autopay give the "bills coming up" title.
        return if (overdue == 1) {
            "You\u2019ve got a past due bill."
        } else if (overdue > 1) {
            "You\u2019ve got past due bills."
        } else if (due == 1) {
            "You\u2019ve got a bill coming up."
        } else if (due > 1) {
            "You\u2019ve got bills coming up."
        } else if (autopay == 1) {
            "Your bill is on AutoPay."
        } else if (autopay > 1) {
            "Your bills are on AutoPay."
        } else if (bills == 0) {
            "Add a bill to get reminders and save on fees."
        } else if (billsInErrorThisMonth != 0) {
            "We can\u2019t get all your bill info right now, but we\u2019ll keep trying."
        } else {
            "Smooth sailing.\nYou have no bills due for a while!"
        }
    }

    companion object {
        val MARK_AS_PAID = "Mark as Paid"
        val UNDO_MARK_AS_PAID = "Undo Mark as Paid"
        val HIDE_BILL = "Hide Bill"
        val EDIT = "Edit"
        val DELETE = "Delete"

        const val DUE_SECTION_HEADER = "Due"
        const val PAID_SECTION_HEADER = "Paid"

        const val NEEDS_ATTENTION_TEXT = "Needs attention"
        const val LATE_DUE_TEXT = "Late"
        const val PAST_DUE_TEXT = "Past Due"

        /**
         * A missing provider or status yields -1, which getErrorLevel treats as no error.
         */
        private fun getStatusCode(provider: Provider?): Int {
            val providerStatus = provider?.providerStatus
            return providerStatus?.statusCode ?: -1
        }

        /**
         * Level-2 errors show Needs attention. A minimum-paid bill with a positive due amount
         * shows that amount plus " left".
         */
        fun getMessage(bill: Bill?, provider: Provider?): String? {
            val errorLevel = getErrorLevel(
                provider
            )
            var message: String? = null
            if (errorLevel == 2) { //Some error in account
                message = NEEDS_ATTENTION_TEXT
            } else if (isPaid(bill) && isMinimumPaid(bill) && bill?.dueAmount != null && bill.dueAmount!! > 0) {
                message = BillRenderUtils.formatAmount(
                    bill.dueAmount!!,
                    "$"
                ) + " left"
            }
            return message
        }

        /**
         * Both full and minimum payment count as paid.
         */
        fun isPaid(bill: Bill?): Boolean {
            val billStatus = bill?.billStatus
            return Bill.BillStatus.FULL == billStatus || Bill.BillStatus.MINIMUM == billStatus

        }

        fun isMinimumPaid(bill: Bill?): Boolean {
            return Bill.BillStatus.MINIMUM == bill?.billStatus
        }

        fun isFullPaid(bill: Bill?): Boolean {
            return Bill.BillStatus.FULL == bill?.billStatus
        }

        /**
         * Maps provider status codes to 0, 1 or 2. Example: 1701 gives 1, 1201 gives 2, 901 gives
         * 0, and any unlisted non-negative code such as 500 gives 2. Level 2 drives Needs
         * attention, grey colours and the empty status description.
         */
        fun getErrorLevel(provider: Provider?): Int {
            val statusCode = getStatusCode(
                provider
            )
            if (statusCode < 0) {
                return 0 //No error
            }
            return when (statusCode) {
                101, 1001, 1103, 1701, 1904 -> {
                    1
                }
                181, 301, 1201, 1203, 1208, 1209, 1213 -> {
                    2
                }
                901 -> {
                    0 //no error
                }
                else -> 2
            }
        }

        /**
         * Provider account types listed here never get a Delete action in getSecondaryCtas.
         */
        val NO_DELETE =
            arrayOf("BankAccount", "CreditAccount", "LoanAccount", "InvestmentAccount", "CashAccount", "InsuranceAccount")
    }
}
