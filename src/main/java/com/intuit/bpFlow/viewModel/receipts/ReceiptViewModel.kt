/*
 * Wraps a billing Receipt as a display model that a chronological list can show alongside other
 * members. Derived getters read straight from the wrapped receipt. Callers fill in the many
 * mutable fields with preformatted strings, colors and dates for the view. Gson includes the
 * fields marked @Expose when it is configured to honor that annotation.
 */
package com.intuit.bpFlow.viewModel.receipts

import com.google.gson.annotations.Expose
import com.intuit.bp.model.billers.BillerConfiguration
import com.intuit.bp.model.bills.Bill
import com.intuit.bp.model.institutions.Institution
import com.intuit.bp.model.payments.PaymentStatus
import com.intuit.bp.model.receipts.Receipt
import com.intuit.bpFlow.viewModel.ChronologicalListMember
import com.intuit.bpFlow.viewModel.PaidStatusHelper
import com.intuit.bpFlow.viewModel.bills.BillViewModel
import com.lorlemex.appServices.models.Provider
import com.lorlemex.appServices.models.ProviderAccount
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

 /**
  * The receipt may be null at construction, but most derived getters dereference it with !! and
  * throw if it is still null; only getPaymentStatus tolerates a null receipt.
  */
 class ReceiptViewModel(var receipt: Receipt?): ChronologicalListMember,
    Serializable {

    @Expose
    override var id: String? = null

    @Expose
    override var name: String? = null

    @Expose
    var type: Institution.Type? = null

    @Expose
    var accountStatus: Int = 0

    @Expose
    override var cta: String? = null

    @Expose
    var lastRefresh: Date? = null

    @Expose
    override var last4: String? = null

    @Expose
    override var providerName: String? = null

    @Expose
    override var statusDescription: String? = null

    @Expose
    override var message: String? = null


    /**
     * Read-only outside the class, because its setter is private.
     */
    override var status: BillViewModel.Status? = null
        private set
    var paymentStatusColor = 0
    var paymentStatusText: String? = null
    var model: Bill.Model? = null
    override var provider: Provider? = null
    var providerAccount: ProviderAccount? = null

    var currentBill: Bill? = null

    var transactionFeeDescription: String? = null
    /** Returns the id of the current bill, or null if there is none. */
    fun getCurrentBillId(): String? {
        // Null when no current bill has been assigned.
        return if (currentBill == null) null else currentBill!!.id
    }

    @Expose
    override var displayDate: Date? = null
    @Expose
    override var displayAmount: Double? = null

    var formattedTotalAmount: String? = null
    var formattedPaymentAmount: String? = null
    var formattedFundsDeductionDate: String? = null
    var formattedEstimatedDeliveryDate: String? = null
    var paymentSourceTitle: String? = null
    var paymentSourceNumber: String? = null


    override var section: String? = null
    var firstLine: String? = null
    var dueDate: String? = null
    var isLate = false
    var amountDue: String? = null
    var deliveryMethod: BillerConfiguration.DeliveryMethod? = null
    var minPayment: String? = null
    var paymentCreationDate: String? = null
    override var sortingDate: Date? = null
    var paidStatus: PaidStatusHelper.Status? = null
    override var messageColor: Int? = null
    override var textColor: Int? = null
    var category: String? = null
    override var billId: String? = null
    var billerConfigurationId: String? = null
    fun getFormattedPaymentCreationDate(): String? {
        var paymentCreationDate: String? = null
        // A null created date in the receipt metadata yields null rather than a labeled string.
        val createdDate = receipt!!.metaData.createdDate
        if (createdDate != null) {
            // format returns non-null for a non-null date, so the result is "Created " followed by
            // time, zone and date.
            paymentCreationDate = "Created " + format(createdDate)!!
        }
        return paymentCreationDate
    }

    fun getPaymentRefId(): String {
        // Return a unique ID associated with this Receipt
        return receipt!!.id
    }

    fun getPaymentStatus(): PaymentStatus.Type? {
        // Returns null if either the receipt or its status is missing.
        return if (receipt != null) if (receipt!!.status != null) receipt!!.status!!.type else null else null
    }

    fun getEstimatedDeliveryDate(): Date? {
        return receipt!!.estimatedDeliveryDate
    }

    fun getFormattedCancelDate(): String? {

        // The cancel deadline counts only while it is still in the future. Once the current time
        // reaches or passes cancelableBy, or when no deadline is set, the method yields null.
        val cancelableDate: Date? = if (receipt!!.cancelableBy != null
                && Calendar.getInstance()
                    .time.before(receipt!!.cancelableBy)
        ) receipt!!.cancelableBy else null
        return format(cancelableDate)
    }

    /**
     * Formats the given date; returns null if the date is null.
     *
     * @param date - date to format
     * @return formatted version of the date if not null
     */
    internal fun format(date: Date?): String? {
        // Each call builds a new SimpleDateFormat. The pattern gives hour, minute, AM/PM marker
        // and zone name, then abbreviated month, day and four-digit year, in English whatever the
        // device locale.
        return if (date == null) null else SimpleDateFormat(
            "h:mm a zzz, MMM d, yyyy",
            Locale.US
        ).format(date)
    }

    companion object {
        /**
         * A fixed version id keeps Java serialization of this class stable when fields change.
         */
        private const val serialVersionUID = 1L
        private val LOG_TAG = "BillPayReceiptBean"
    }
}
