/*
 * Holds everything one row of a bill list needs: the underlying Bill, its biller configuration,
 * receipts and provider data, plus display fields such as status, message, colours, dates, amounts
 * and calls to action, which callers assign because nothing in this class sets them. Most
 * read-only properties recompute from bill on each access, so they follow whatever Bill is
 * currently set and fall back to false or null when it is absent. Fields marked @Expose are the
 * ones Gson writes when it is built to require that annotation. The nested enums tie statuses and
 * colour resource ids to labels and drawables, and getButtonActionRunnable turns buttonAction into
 * a Runnable that starts the matching flow for this instance.
 */
package com.intuit.bpFlow.viewModel.bills

import android.app.Activity
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.intuit.bp.model.billers.BillerConfiguration
import com.intuit.bp.model.billers.ConfigurationDetails
import com.intuit.bp.model.bills.AmountType
import com.intuit.bp.model.bills.Bill
import com.intuit.bp.model.bills.CreditCardBillDetails
import com.intuit.bp.model.institutions.Institution
import com.intuit.bp.model.paymentMethods.PaymentMethod
import com.intuit.bp.model.receipts.Receipt
import com.intuit.bpFlow.PaymentFlowController
import com.intuit.bpFlow.R
import com.intuit.bpFlow.markAsPaid.MarkAsPaidController
import com.intuit.bpFlow.shared.BillRenderUtils
import com.intuit.bpFlow.viewModel.ChronologicalListMember
import com.intuit.bpFlow.viewModel.bills.billDetails.DetailsViewModel
import com.lorlemex.appServices.models.Provider
import com.lorlemex.appServices.models.ProviderAccount
import java.io.Serializable
import java.util.Calendar
import java.util.Date
import java.util.LinkedList

/**
 * Presentation model for the item in the bill lists
 */
@Keep
class BillViewModel : ChronologicalListMember, Serializable {
    var bill: Bill? = null
    var billerConfiguration: BillerConfiguration? = null
    var receipts: MutableList<Receipt>? = null
    var buttonText: String? = null
    var buttonAction: ButtonAction? = null
    var billDetails: List<DetailsViewModel>? = null
    var providerAccount: ProviderAccount? = null
    var lastReceipt: Receipt? = null
    var nameWithLastDigits: String? = null
    var lastPaymentDate: Date? = null
    var creditUtilization: Double? = null
    var errorLevel: Int = 0

    override var billId: String? = null
    @Expose
    override var id: String? = null
    @Expose
    var accountStatus: Int = 0
    @Expose
    override var name: String? = null
    @Expose
    override var last4: String? = null
    @Expose
    override var providerName: String? = null
    @Expose
    override var section: String? = null
    @Expose
    override var sortingDate : Date? = null
    @Expose
    var type: Institution.Type? = null
    @Expose
    override var statusDescription: String? = null
    @Expose
    override var message: String? = null
    /**
     * Declared as a non-null Int with default 0, narrowing the interface's Int?, so readers
     * through ChronologicalListMember never get null here.
     */
    @Expose
    override var messageColor: Int = 0
    @Expose
    override var displayDate : Date? = null
    @Expose
    override var displayAmount: Double? = null
    @Expose
    override var cta: String? = null
    @Expose
    var secondaryCtas: List<String>? = null
    @Expose
    var lastRefresh: Date? = null
    @Expose
    override var textColor: Int? = null
    @Expose
    override var status: Status? = null
    @Expose
    override var provider: Provider? = null

    var isShowPastDue: Boolean = false

    var statusColor: Int? = null

    /**
     * The constant sits on the left so that a missing configuration or missing details compares
     * unequal and gives false instead of throwing.
     */
    val isConfigured: Boolean
        get() = ConfigurationDetails.Status.CONFIGURED_TRUE == billerConfiguration?.configurationDetails?.status

    val dueDate: Date?
        get() = bill?.let {
            // This return leaves the getter with the bill's due date; when bill is null, let is
            // skipped and the getter yields null.
            return it.dueDate
        }

    val currency: String
        get() {
            // Falls back to "$" when there is no bill or the bill has no currency.
            return bill?.currency?.getShortSymbol() ?: "$"
        }

    val isCreditCard: Boolean
        get() = Bill.Model.CREDIT_CARD == model

    val isManual: Boolean
        get() = Institution.Type.MANUAL == bill?.institutionType

    val billerConfigurationId: String?
        get() = bill?.billerConfigurationRef

    /**
     * A null bill or a null options list gives false, and the two properties below follow the same
     * rule.
     */
    val isAchEnabled: Boolean
        get() = bill?.allowedPaymentMethodOptions?.contains(PaymentMethod.Type.ACH) ?: false

    val isCCEnabled: Boolean
        get() = bill?.allowedPaymentMethodOptions?.contains(PaymentMethod.Type.CREDIT_CARD) ?: false

    val isDcEnabled: Boolean
        get() = bill?.allowedPaymentMethodOptions?.contains(PaymentMethod.Type.DEBIT_CARD) ?: false

    /**
     * A null status is neither DUE nor PAST_DUE, so it counts as not due.
     */
    internal val isDue: Boolean
        get() = Status.DUE == status || Status.PAST_DUE == status

    val isAnonymous: Boolean
        get() = Institution.Type.ANONYMOUS == bill?.institutionType

    val isPayable: Boolean
        get() = bill?.isPayable ?: false

    val model: Bill.Model?
        get() = bill?.model

    /**
     * Reuses message as the error text only while the provider carries errorActions; otherwise it
     * is null even if message is set.
     */
    val errorStatus: String?
        get() =
            if (isBillInError) {
                message
            } else {
                null
            }

    val dueAmount: Double?
        get() = bill?.dueAmount

    val accountNumberLastDigits: String?
        get() = bill?.lastDigits

    /**
     * Elvis binds tighter than ||, so this reads isPaid || (bill?.isAutoPaid() ?: false); a null
     * bill is paid only when isPaid is true.
     */
    val isPaidOrAutoPaid: Boolean
        get() = isPaid || bill?.isAutoPaid() ?: false

    val isPaid: Boolean
        get() {
            // Only FULL and MINIMUM count as paid; every other status, or a null bill, gives
            // false.
            return Bill.BillStatus.FULL == bill?.billStatus ||
                    Bill.BillStatus.MINIMUM == bill?.billStatus
        }

    /**
     * Always formats with a literal "$" rather than the bill's currency symbol.
     */
    val formattedCurrentBalance: String?
        get() = BillRenderUtils.formatAmount(currentBalance, "$")

    val currentBalance: Double?
        get() {
            // Only the first details entry is read; takeIf turns an empty list into null so that
            // get(0) never runs on an empty list.
            val billDetails = bill?.billDetailsList?.takeIf {
                it.isNotEmpty()
            }?.get(0)

            // A safe cast, so details of any other type leave this null and the balance null.
            val creditCardBillDetails = billDetails as? CreditCardBillDetails

            // If availableBalanceType is DEBIT, the available amount is returned; any other type,
            // or no credit card details at all, gives null.
            return if (AmountType.DEBIT == creditCardBillDetails?.availableBalanceType) {
                creditCardBillDetails.availableBalanceAmount
            } else {
                null
            }
        }

    val formattedMinimumDueAmount: String?
        get() {
            return BillRenderUtils.formatAmount(bill?.minimumPaymentDue, "$")
        }

    val formattedDueAmount: String?
        get() {
            return BillRenderUtils.formatAmount(bill?.dueAmount, "$")
        }

    /**
     * Depends only on whether the provider has errorActions, not on status or errorLevel.
     */
    val isBillInError: Boolean
        get() = this.provider?.errorActions != null

    /**
     * Truncates the current time to midnight in the default time zone, so 15:42:10.500 becomes
     * 00:00:00.000 on the same date; bill state is not involved.
     */
    fun getToday(): Date {
        val calendar: Calendar = Calendar.getInstance()

        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)

        return calendar.time
    }

    fun addReceipt(receipt: Receipt) {
        // Creates the list on first use; a list the caller assigned earlier is kept and appended
        // to.
        if (receipts == null) {
            receipts = LinkedList()
        }

        receipts?.add(receipt)
    }

    fun getButtonActionRunnable(activity: Activity): Runnable? {
        // Returning null when there is no action lets callers tell that there is nothing to run.
        return if (buttonAction == null) {
            null
        } else Runnable {
            // buttonAction is read when the Runnable runs, not when it is built, so a later change
            // or a reset to null changes what happens; the else branch then does nothing.
            when (buttonAction) {
                ButtonAction.PAY -> PaymentFlowController.getInstance(activity).start(this@BillViewModel)
                ButtonAction.MARK_AS_APID -> MarkAsPaidController.getInstance(activity).markAsPaid(this@BillViewModel)
                else -> {}
            }
        }
    }

    val aggregatedDueAmount: Double?
        get() = bill?.aggregationDueAmount

    /**
     * The due text of the bill's row, e.g. "Past Due" or "Autopay": the status description.
     */
    val dueIn: String?
        get() = statusDescription

    /**
     * The day status whose colour is [statusColor]; null when no colour was set.
     */
    val billColorStatus: BillsDayStatus?
        get() = statusColor?.let { BillsDayStatus.fromColor(it) }

    companion object {
        const val STATUS_PAID: String = "paid"
        const val STATUS_DUE: String = "due"
        /**
         * Java serialization compares this id, and data written under a different id fails to
         * deserialize.
         */
        private const val serialVersionUID = 4L
    }

    /**
     * Each constant pairs an empty and a full circle drawable with a colour resource; fromColor
     * maps the colour back to its constant.
     */
    enum class BillsDayStatus(
        val notSelected: Int,
        val selected: Int,
        val color: Int
    ) : Serializable {
        late(R.drawable.circle_red_empty, R.drawable.circle_red_full, R.color.watermelon),
        due(R.drawable.circle_yellow_empty, R.drawable.circle_yellow_full, R.color.orange),
        scheduled(R.drawable.circle_green_empty, R.drawable.circle_green_full, R.color.green),
        zero(R.drawable.circle_spindle_empty, R.drawable.circle_spindle_full, R.color.spindle);

        companion object {
            /**
             * Compares colour resource ids, not resolved colour values: R.color.orange gives due,
             * and any id outside the four gives null.
             */
            fun fromColor(color: Int): BillsDayStatus? {
                if (color == R.color.green) {
                    return scheduled
                } else if (color == R.color.orange) {
                    return due
                } else if (color == R.color.watermelon) {
                    return late
                } else if (color == R.color.spindle) {
                    return zero
                }
                return null
            }
        }
    }

    /**
     * Each constant pairs an upper-case label with a colour resource; four statuses share green,
     * so color alone does not identify a status.
     */
    enum class Status(var text: String, var color: Int) {
        PAST_DUE("PAST DUE", R.color.watermelon),
        DUE("DUE", R.color.orange),
        AUTOPAY("AUTOPAY",R.color.green),
        SCHEDULED("SCHEDULED", R.color.green),
        SENT("SENT", R.color.green),
        PAID("PAID", R.color.green),
        ERROR("ERROR",R.color.watermelon)
    }

    enum class ButtonAction {
        PAY, MARK_AS_APID
    }
}
