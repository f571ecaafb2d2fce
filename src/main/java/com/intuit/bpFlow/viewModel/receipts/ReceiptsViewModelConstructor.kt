/*
 * Builds the receipts screen model once receipts, providers and bills have all been downloaded, by
 * wrapping each receipt in a ReceiptViewModel and filling its display fields. Each download
 * callback stores its data in a nullable field and calls constructIfReady, which starts background
 * construction only when all three fields are set. construct first links each entry to its current
 * bill and to a provider account and provider, then formats amounts, dates, status text and colors
 * per receipt, then sorts the entries. The companion object holds the status color and payment
 * description rules, so they can be used without an instance.
 */
package com.intuit.bpFlow.viewModel.receipts

import android.content.Context
import com.intuit.bp.model.bills.Bill
import com.intuit.bp.model.bills.Bills
import com.intuit.bp.model.payments.PaymentStatus
import com.intuit.bp.model.receipts.Receipt
import com.intuit.bp.model.receipts.Receipts
import com.intuit.bpFlow.R
import com.intuit.bpFlow.shared.BillRenderUtils
import com.intuit.bpFlow.viewModel.PaidStatusHelper
import com.intuit.bpFlow.viewModel.ViewModelConstructor
import com.intuit.bpFlow.viewModel.bills.SectionFormatter
import com.intuit.bpFlow.viewModel.paymentMethods.PaymentMethodViewModel
import com.intuit.service.ServiceCaller
import com.lorlemex.appServices.models.Provider
import com.lorlemex.appServices.models.ProviderAccount
import com.lorlemex.appServices.models.Providers
import java.text.DecimalFormat
import java.text.MessageFormat
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date

class ReceiptsViewModelConstructor(context: Context?, serviceCaller: ServiceCaller<ReceiptsViewModel>) : ViewModelConstructor<ReceiptsViewModel>(context, serviceCaller) {

    /**
     * Null until onReceiptsDownloaded runs; sortedReceiptsByCreationTime uses !! on it, so it must
     * only be read after that callback.
     */
    private var receipts: Receipts? = null
    /**
     * Null until onProvidersDownloaded runs; a null value leaves provider accounts and payment
     * source accounts unset.
     */
    private var providers: Providers? = null
    /**
     * Null until onBillsDownloaded runs; a null value leaves currentBill null on every entry.
     */
    private var bills: Bills? = null
    private val sectionFormatter = SectionFormatter()

    /**
     * Returns a new sorted copy, so the list held by receipts is never reordered; a null receipt
     * list gives an empty result.
     */
    val sortedReceiptsByCreationTime: MutableList<Receipt>
        get() {
            var receipts = ArrayList(receipts!!.receipts ?: emptyList<Receipt>())
            receipts.sortWith(ReceiptComparatorByCreationTime())
            return receipts
        }

    /**
     * Uses the estimated delivery date when present, otherwise the receipt's creation date;
     * construct uses this value for sorting, section and displayDate.
     */
    private fun getSortingDate(receiptViewModel: ReceiptViewModel): Date? {
        return if (receiptViewModel.receipt?.estimatedDeliveryDate == null) receiptViewModel.receipt?.metaData?.createdDate else receiptViewModel.receipt?.estimatedDeliveryDate
    }

    private fun getLastRefresh(provider: Provider?): Date? {
        return provider?.lastSuccessfulRefreshTime
    }

    /**
     * Only system-generated receipts get a call-to-action label; all other types get null.
     */
    private fun getCta(receiptViewModel: ReceiptViewModel): String? {
        return if (Receipt.Type.SYSTEM_GENERATED == receiptViewModel.receipt?.type) "View Receipt" else null
    }

    private fun getProviderName(receiptViewModel: ReceiptViewModel): String? {
        return if (receiptViewModel.receipt?.paidBillDetails != null && receiptViewModel.receipt!!.paidBillDetails!!.providerRef != null) receiptViewModel.receipt!!.paidBillDetails!!.providerRef!!.providerName else null
    }

    /**
     * Prefers the matched provider account's name and falls back to the provider name on the paid
     * bill details, so receipts with no matched account still get a name.
     */
    private fun getName(receiptViewModel: ReceiptViewModel): String? {
        return if (receiptViewModel.providerAccount == null) {
            if (receiptViewModel.receipt != null && receiptViewModel.receipt!!.paidBillDetails != null && receiptViewModel.receipt!!.paidBillDetails!!.providerRef != null) receiptViewModel.receipt!!.paidBillDetails!!.providerRef!!.providerName else null
        } else {
            receiptViewModel.providerAccount!!.name
        }
    }

    /**
     * Prefixes the stored digits with three dots, so "1234" becomes "...1234"; a missing value
     * gives null rather than a bare prefix.
     */
    private fun getLast4(receiptViewModel: ReceiptViewModel): String? {
        val last4 = if (receiptViewModel.receipt?.paidBillDetails == null) null else receiptViewModel.receipt!!.paidBillDetails!!.lastDigits
        return if (last4 == null) null else "...$last4"
    }

    /**
     * Returns -1 when there is no matched provider or it has no status, so callers can tell
     * "unknown" apart from a real status code.
     */
    private fun getAccountStatus(receiptViewModel: ReceiptViewModel): Int {
        val providerStatus = receiptViewModel.provider?.providerStatus
        return providerStatus?.statusCode ?: -1
    }

    /**
     * Reads the bills field, so it must run after onBillsDownloaded; every entry gets its
     * currentBill overwritten, with null when bills is missing.
     */
    protected fun addCurrentBill(receiptsViewModel: ReceiptsViewModel) {
        for (receiptViewModel in receiptsViewModel) {
            val contentAccountRef = if (receiptViewModel.receipt?.paidBillDetails == null) null else receiptViewModel.receipt!!.paidBillDetails!!.contentAccountRef
            receiptViewModel.currentBill = if (bills == null) null else bills!!.getByAccount(contentAccountRef)
        }
    }

    /**
     * Tells the base class which model type this constructor produces.
     */
    override fun getResourceClass(): Class<ReceiptsViewModel> {
        return ReceiptsViewModel::class.java
    }

    /**
     * Formats the receipt amount plus its fee as a dollar amount.
     */
    internal fun getFormattedTotalAmount(receipt: Receipt): String? {
        // Adds the fee to the amount before formatting, so an amount of 100.0 with a fee of 2.5 is
        // formatted as 102.5.
        return BillRenderUtils.formatAmount(receipt.amount + receipt.feeAmount, "$")
    }

    /**
     * Builds a temporary PaymentMethodViewModel only to derive the title from its name and then
     * discards it.
     */
    private fun setPaymentSourceTitle(receipt: Receipt, receiptViewModel: ReceiptViewModel) {
        val paymentMethodViewModel = PaymentMethodViewModel()
        paymentMethodViewModel.paymentMethod = receipt.paymentMethodRef

        // get provider account id from the payment method's id
        val id = if (receipt.paymentMethodRef == null || receipt.paymentMethodRef!!.id == null) null else receipt.paymentMethodRef!!.id
        // Drops the first four characters of the payment method id to get the provider account id,
        // so a 9-character id yields its last 5; ids shorter than 5 characters give null.
        val providerAccountId = if (id == null || id.length < 5) null else id.substring(4)
        paymentMethodViewModel.providerAccount = if (providers == null) null else providers!!.getProviderAccount(providerAccountId)

        //set payment source title
        receiptViewModel.paymentSourceTitle = paymentMethodViewModel.name

        // set payment source number
        receiptViewModel.paymentSourceNumber = if (paymentMethodViewModel.paymentMethod == null) null else "(..." + paymentMethodViewModel.paymentMethod.lastDigits + ")"
    }

    /**
     * Both maps are rebuilt on every call from the current providers; when keys repeat, the later
     * provider or account overwrites the earlier one.
     */
    private fun addProviderAccounts(receiptsViewModel: ReceiptsViewModel) {
        val billIdToProviderAccount: MutableMap<String, ProviderAccount?> = HashMap()
        val providerAccountIdToProvider: MutableMap<String, Provider?> = HashMap()
        if (providers != null && providers!!.providers != null) {
            for (provider in providers!!.providers) {
                if (provider.providerAccounts != null) {
                    for (providerAccount in provider.providerAccounts) {
                        for (providerAccountDomainId in providerAccount.domainIds) {
                            // Only domain ids in the "BPS" domain are indexed, so accounts without
                            // one are never matched to a receipt.
                            if ("BPS" == providerAccountDomainId.domain) {
                                providerAccountIdToProvider[providerAccount.id] = provider
                                billIdToProviderAccount[providerAccountDomainId.id] = providerAccount
                            }
                        }
                    }
                }
            }
        }
        // Entries with no match keep whatever providerAccount and provider they already had.
        for (receiptViewModel in receiptsViewModel) {
            val providerAccount = billIdToProviderAccount[receiptViewModel.getCurrentBillId()]
            if (providerAccount != null) {
                receiptViewModel.providerAccount = providerAccount
                receiptViewModel.provider = providerAccountIdToProvider[providerAccount.id]
            }
        }
    }

    /**
     * Formats with exactly two decimals, so 2.5 gives "$2.50"; zero or negative fees give "Free".
     */
    fun getFee(feeAmount: Double): String {
        val decimalFormat = DecimalFormat("0.00")
        val format = decimalFormat.format(feeAmount)
        return if (feeAmount > 0) "$$format" else "Free"
    }

    //if deliveryDate > dueDate -> this bill can be late
    private fun setLatePaymet(estimatedDeliveryDate: Date?, dueDate: Date?, receiptsViewModel: ReceiptViewModel, bill: Bill?) {
        if (dueDate == null || estimatedDeliveryDate == null) {
            receiptsViewModel.isLate = false
        } else {
            val isLate = estimatedDeliveryDate.after(dueDate)
            receiptsViewModel.isLate = isLate && !isPaidOrAutoPaid(bill)
        }
    }

    /**
     * An auto-paid bill always counts as paid. For credit cards the minimum payment must be 0.0,
     * or the due amount must be 0.0 when no minimum is known. Other bills need a due amount of
     * 0.0, and a null bill counts as unpaid.
     */
    private fun isPaidOrAutoPaid(bill: Bill?): Boolean {
        return if (bill != null && bill.isAutoPaid()) {
            true
        } else if (Bill.Model.CREDIT_CARD == bill?.model) {
            if (bill!!.minimumPaymentDue == null) isFullAmountPaid(bill.dueAmount) else bill.minimumPaymentDue == 0.0
        } else isFullAmountPaid(bill?.dueAmount)
    }

    private fun isFullAmountPaid(amount: Double?): Boolean {
        // Exact comparison with 0.0, so a tiny leftover such as 0.001 counts as unpaid and null
        // counts as unpaid.
        return amount != null && amount == 0.0
    }

    protected fun formatForDisplay(dueDate: Date?): String {
        // Creates a new formatter on each call, using a short month name, an unpadded day and a
        // four-digit year; a null date gives an empty string.
        return if (dueDate != null) SimpleDateFormat("MMM d, yyyy").format(dueDate) else ""
    }

    /**
     * Canceled, refunded and failed statuses map to fixed text. Initiated, success and processing,
     * as well as any other or missing status, fall back to the paid status display name, which may
     * be null.
     */
    fun getPaymentStatusText(receipt: Receipt): String? {
        if (receipt.status != null && receipt.status!!.type != null) {
            val type = receipt.status!!.type
            when (type) {
                PaymentStatus.Type.CANCELED -> return "Canceled"
                PaymentStatus.Type.REFUNDED -> return "Refunded"
                PaymentStatus.Type.FAILURE, PaymentStatus.Type.EXCEPTION -> return "Failed"
                PaymentStatus.Type.INITIATED, PaymentStatus.Type.SUCCESS, PaymentStatus.Type.PROCESSING -> {
                    val status = PaidStatusHelper(receipt).paidStatus
                    return status?.displayName
                }
                else -> {
                }
            }
        }
        val status = PaidStatusHelper(receipt).paidStatus
        return status?.displayName
    }

    /**
     * Each of the three callbacks may arrive in any order; construction starts on whichever one
     * completes the set.
     */
    fun onReceiptsDownloaded(receipts: Receipts) {
        this.receipts = receipts
        constructIfReady()
    }

    fun onProvidersDownloaded(providers: Providers) {
        this.providers = providers
        constructIfReady()
    }

    fun onBillsDownloaded(bills: Bills) {
        this.bills = bills
        constructIfReady()
    }

    /**
     * Construction starts again on any callback that arrives after all three are set, so a
     * repeated download rebuilds the model.
     */
    private fun constructIfReady() {
        if (receipts != null && providers != null && bills != null) {
            constructInBackground()
        }
    }

    /**
     * Builds the model from the stored fields; it assumes the three downloads are done, which
     * constructIfReady ensures.
     */
    override fun construct(): ReceiptsViewModel {
        val receiptsViewModel = ReceiptsViewModel()
        if (receipts?.receipts != null) {
            for (payment in receipts!!.receipts) {
                receiptsViewModel.add(ReceiptViewModel(payment))
            }
        }

        // addCurrentBill runs first so currentBill is set before later steps in the loop read it
        // for billId and type.
        addCurrentBill(receiptsViewModel)
        addProviderAccounts(receiptsViewModel)
        for (receiptViewModel in receiptsViewModel) {
            if (receiptViewModel.receipt == null) {
                // entries without a receipt are left as they are
                continue
            }
            receiptViewModel.formattedPaymentAmount = BillRenderUtils.formatAmount(receiptViewModel.receipt!!.amount, "$")
            receiptViewModel.paidStatus = PaidStatusHelper(receiptViewModel.receipt).paidStatus

            val isPaidManually = Receipt.Type.USER_GENERATED == receiptViewModel.receipt!!.type
            //manual payments always show as marked paid
            receiptViewModel.paymentStatusText = if (isPaidManually) "Marked as Paid" else getPaymentStatusText(receiptViewModel.receipt!!)
            receiptViewModel.paymentStatusColor = getPaymentStatusColor(receiptViewModel.receipt!!)
            var minPayment: String? = null
            // Manual payments only get a creation date; the bill, fee, delivery and late fields
            // stay unset for them.
            if (isPaidManually) {
                val creationDateOfManualPayment = formatForDisplay(receiptViewModel.receipt!!.metaData.createdDate)
                receiptViewModel.paymentCreationDate = creationDateOfManualPayment
            } else {
                // The paid bill details act as the bill this payment was made for; all due,
                // minimum and provider fields below come from it.
                val billForPayment = if (receiptViewModel.receipt!!.paidBillDetails == null) null else receiptViewModel.receipt!!.paidBillDetails
                val billerConfigurationRef = if (receiptViewModel.receipt!!.billerConfigurationRef == null) null else receiptViewModel.receipt!!.billerConfigurationRef
                receiptViewModel.billerConfigurationId = if (billerConfigurationRef == null) null else billerConfigurationRef.id
                receiptViewModel.model = if (billForPayment == null) null else billForPayment.model
                receiptViewModel.amountDue = BillRenderUtils.formatAmount(billForPayment?.dueAmount, "$")
                minPayment = BillRenderUtils.formatAmount(billForPayment?.minimumPaymentDue, "$")
                receiptViewModel.minPayment = minPayment
                receiptViewModel.firstLine = billForPayment?.providerRef?.providerName
                receiptViewModel.category = billForPayment?.providerRef?.providerCategory
                receiptViewModel.transactionFeeDescription = getFee(receiptViewModel.receipt!!.feeAmount)
                receiptViewModel.deliveryMethod = receiptViewModel.receipt!!.deliveryMethod
                val dueDate = billForPayment?.dueDate
                if (dueDate != null) {
                    receiptViewModel.dueDate = formatForDisplay(dueDate)
                } else {
                    // A missing due date is shown as the literal text "Unknown" rather than an
                    // empty string.
                    receiptViewModel.dueDate = "Unknown"
                }
                // The funds deduction date is hidden (set to null) when it falls after the
                // estimated delivery date; otherwise it is formatted, giving an empty string when
                // it is missing.
                receiptViewModel.formattedFundsDeductionDate = if (receiptViewModel.receipt!!.estimatedDeliveryDate != null && receiptViewModel.receipt!!.fundsDeductionDate?.after(receiptViewModel.receipt!!.estimatedDeliveryDate) == true) null else formatForDisplay(receiptViewModel.receipt!!.fundsDeductionDate)
                receiptViewModel.formattedTotalAmount = getFormattedTotalAmount(receiptViewModel.receipt!!)
                receiptViewModel.paymentCreationDate = formatForDisplay(receiptViewModel.receipt!!.metaData.createdDate)
                receiptViewModel.formattedEstimatedDeliveryDate = formatForDisplay(receiptViewModel.receipt!!.estimatedDeliveryDate)
                // This reads the providers field through setPaymentSourceTitle, so providers must
                // already be downloaded.
                setPaymentSourceTitle(receiptViewModel.receipt!!, receiptViewModel)


                // Late status uses the paid bill details both for the due date and for the paid or
                // auto-paid check.
                setLatePaymet(receiptViewModel.receipt!!.estimatedDeliveryDate,
                        if (billForPayment == null) null else billForPayment.dueDate,
                        receiptViewModel, billForPayment)
            }

            receiptViewModel.id = if (receiptViewModel.receipt == null) null else receiptViewModel.receipt!!.id
            receiptViewModel.billId = receiptViewModel.currentBill?.id
            // The description depends on status type and, for credit cards, on whether the amount
            // matched the minimum or full balance.
            receiptViewModel.statusDescription = getPaymentDescription(receiptViewModel.receipt!!)
            receiptViewModel.name = getName(receiptViewModel)
            receiptViewModel.last4 = getLast4(receiptViewModel)
            receiptViewModel.providerName = getProviderName(receiptViewModel)
            receiptViewModel.message = null
            receiptViewModel.messageColor = R.color.gray2
            // Sorting date, display date and section all come from the same value, so the grouping
            // and the sort order agree.
            receiptViewModel.sortingDate = getSortingDate(receiptViewModel)
            receiptViewModel.displayDate = receiptViewModel.sortingDate
            receiptViewModel.displayAmount = receiptViewModel.receipt!!.amount
            receiptViewModel.cta = getCta(receiptViewModel)
            receiptViewModel.section = sectionFormatter.getSection(receiptViewModel.sortingDate)
            receiptViewModel.textColor = R.color.black
            receiptViewModel.accountStatus = getAccountStatus(receiptViewModel)
            receiptViewModel.type = if (receiptViewModel.currentBill == null) null else receiptViewModel.currentBill!!.institutionType
            receiptViewModel.lastRefresh = getLastRefresh(receiptViewModel.provider)
        }
        // Orders by newest sorting date first, then by larger display amount, then by name in
        // ascending order.
        Collections.sort(receiptsViewModel.receiptsList, object : Comparator<ReceiptViewModel> {
            override fun compare(lhs: ReceiptViewModel, rhs: ReceiptViewModel): Int {
                var value = compareSortingDate(lhs, rhs)
                if (value == 0) {
                    value = compareDisplayAmount(lhs, rhs)
                }
                return if (value == 0) compareName(lhs, rhs) else value
            }

            private fun compareSortingDate(lhs: ReceiptViewModel, rhs: ReceiptViewModel): Int {
                return -lhs.sortingDate!!.compareTo(rhs.sortingDate)
            }

            private fun compareName(lhs: ReceiptViewModel, rhs: ReceiptViewModel): Int {
                return lhs.name!!.compareTo(rhs.name!!)
            }

            private fun compareDisplayAmount(lhs: ReceiptViewModel, rhs: ReceiptViewModel): Int {
                return -lhs.displayAmount!!.compareTo(rhs.displayAmount!!)
            }
        })
        // The creation-time list is a separate copy built from the raw receipts, so it is
        // unaffected by the sort above.
        receiptsViewModel.receiptsByCreationDate = sortedReceiptsByCreationTime
        return receiptsViewModel
    }

    companion object {
        /**
         * Canceled, failed and exception statuses are shown in watermelon; every other status,
         * including refunded or missing, is green.
         */
        fun getPaymentStatusColor(payment: Receipt): Int {
            val failedStatuses: List<PaymentStatus.Type> = listOf(PaymentStatus.Type.CANCELED, PaymentStatus.Type.FAILURE, PaymentStatus.Type.EXCEPTION)
            return if (failedStatuses.contains(payment.status?.type)) R.color.watermelon else R.color.green

        }

        /**
         * Refunded, canceled and failed statuses return fixed text at once. Success and processing
         * pick "Scheduled", "Sent" or "Payment" from the paid status, and any other status keeps
         * "Payment"; that text is then refined by the bill check.
         */
        fun getPaymentDescription(receipt: Receipt): String {
            val type = receipt.status?.type
            var statusText: String? = "Payment"
            if (type != null) {
                when (type) {
                    PaymentStatus.Type.REFUNDED -> return "Payment Refunded"
                    PaymentStatus.Type.CANCELED -> return "Payment Canceled"
                    PaymentStatus.Type.SUCCESS, PaymentStatus.Type.PROCESSING -> {
                        val status = PaidStatusHelper(receipt).paidStatus
                        statusText = if (PaidStatusHelper.Status.SCHEDULED == status) "Scheduled" else if (PaidStatusHelper.Status.SENT == status) "Sent" else "Payment"
                    }
                    PaymentStatus.Type.FAILURE, PaymentStatus.Type.EXCEPTION -> return "Payment Failed"
                    else -> {
                    }
                }
            }
            return getPaymentDescription(statusText, if (receipt.paidBillDetails == null) null else receipt.paidBillDetails, receipt.amount)
        }

        /**
         * Credit-card bills are checked for minimum before full, so a bill whose status is MINIMUM
         * reads "Minimum" even if the amount covers the balance. For example, "Scheduled" with a
         * minimum payment gives "Scheduled Minimum", a non-card bill gives "Payment Scheduled",
         * and plain "Payment" is returned unchanged.
         */
        fun getPaymentDescription(statusText: String?, bill: Bill?, paymentAmount: Double?): String {
            val minPayment = if (bill == null) null else bill.minimumPaymentDue
            val dueAmount = if (bill == null) null else bill.dueAmount
            var isCreditCard = Bill.Model.CREDIT_CARD == if (bill == null) null else bill.model
            if (isCreditCard && isMinimumPayment(paymentAmount, minPayment, dueAmount, if (bill == null) null else bill.billStatus)) {
                return MessageFormat.format("{0} Minimum", statusText)
            }
            if (isCreditCard && isFullPayment(paymentAmount, dueAmount, if (bill == null) null else bill.billStatus)) {
                return MessageFormat.format("{0} Full", statusText)
            }
            return if (statusText != "Payment") MessageFormat.format("Payment {0}", statusText) else statusText
        }

        /**
         * A FULL bill status wins regardless of the amounts.
         */
        private fun isFullPayment(paymentAmount: Double?, dueAmount: Double?, billStatus: Bill.BillStatus?): Boolean {
            //full if the bill status says so; else, check the amount against dueAmount
            return if (Bill.BillStatus.FULL == billStatus) true else isFullPaymentAmount(paymentAmount, dueAmount)
        }

        /**
         * With a due amount of 300, a payment of 300 or more is full; a due amount of zero,
         * negative or null never counts as full.
         */
        private fun isFullPaymentAmount(paymentAmount: Double?, dueAmount: Double?): Boolean {
            // if paymentAmount is not null, then if dueAmount is > 0 and payment amount is gte to dueAmount, then this is a full payment
            return if (dueAmount != null && dueAmount > 0) paymentAmount != null && paymentAmount >= dueAmount else false
        }

        /**
         * A MINIMUM bill status wins regardless of the amounts.
         */
        private fun isMinimumPayment(paymentAmount: Double?, minimumPaymentDue: Double?, dueAmount: Double?, billStatus: Bill.BillStatus?): Boolean {
            // minimum if the bill status says so;
            // else if payment amount is gte to minimumPaymentDue & amount is lt due amount
            return if (Bill.BillStatus.MINIMUM == billStatus) true else isMinimumPayment(paymentAmount, minimumPaymentDue, dueAmount)
        }

        /**
         * With a minimum of 25 and a due amount of 300, a payment of 50 is a minimum payment but
         * 300 is not, since it must stay below the due amount; a null due amount gives false.
         */
        private fun isMinimumPayment(paymentAmount: Double?, minimumPaymentDue: Double?, dueAmount: Double?): Boolean {
            return if (minimumPaymentDue == null || paymentAmount == null) {
                false
            } else paymentAmount >= minimumPaymentDue && dueAmount != null && paymentAmount < dueAmount
        }
    }
}
