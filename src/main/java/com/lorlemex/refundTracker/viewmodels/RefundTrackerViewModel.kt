/*
 * Turns tax-return data from the data layer into the models behind a refund-tracker card, its
 * details screen and an overview, and decides whether the tracker applies to the user's app
 * channel. The init block collects the tax-return identifier flow, and each emission is rebuilt
 * into a card pair, a details model and an overview triple that are posted to LiveData.
 * getRefundData only triggers store or network operations, so its results reach observers only
 * through that collector. getRefundTrackerCardModel fills the shared refundModelList, which
 * getRefundTrackerModel then reads, so the card must be built first. The two eligibility methods
 * post true only for the TTO channel.
 */
package com.lorlemex.refundTracker.viewmodels

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.intuit.datalayer.DataLayer
import com.intuit.datalayer.datastore.DataOperationResult
import com.intuit.datalayer.datastore.NetworkedOperationResult
import com.intuit.datalayer.utils.DataState
import com.intuit.datalayer.utils.GraphQLError
import com.intuit.shared.apollo.type.CHANNEL_TYPE
import com.intuit.shared.dataidentifier.TaxReturnDataIdentifier
import com.intuit.shared.model.BalanceStatus
import com.intuit.shared.model.FederalTaxReturn
import com.intuit.shared.model.MintMigrationAppChannel
import com.intuit.shared.model.RejectedStatus
import com.intuit.shared.model.ReturnStatus
import com.intuit.shared.model.StateTaxReturn
import com.intuit.shared.model.TaxReturnData
import com.intuit.shared.model.TaxReturnStatus
import com.intuit.shared.operations.FetchMintMigrationAppChannelOperation
import com.intuit.shared.operations.RefreshTaxReturnsDataOperation
import com.intuit.shared.operations.RetrieveMintMigrationAppChannelOperation
import com.intuit.shared.operations.RetrieveTaxReturnsDataOperation
import com.lorlemex.refundTracker.R
import com.lorlemex.refundTracker.models.RefundTrackerCardModel
import com.lorlemex.refundTracker.models.RefundTrackerCardStatus
import com.lorlemex.refundTracker.models.RefundTrackerModel
import com.lorlemex.refundTracker.models.ReturnModel
import com.lorlemex.refundTracker.utils.RefundTrackerUtils
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.util.GraphQLErrorFormatting

import java.io.PrintWriter
import java.io.StringWriter
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class RefundTrackerViewModel(
    private val dataLayer: DataLayer,
    internal val reporter: Reporter,
) : ViewModel() {

    /**
     * Backing fields stay internal so code in the same module can seed them. Every write in this
     * class uses postValue, so the coroutines on ioContext can publish from a background thread.
     */
    internal val mutableRefundTrackerCardData = MutableLiveData<Pair<RefundTrackerCardStatus?, RefundTrackerCardModel?>>()
    internal val mutableRefundTrackerDetailsData = MutableLiveData<RefundTrackerModel>()
    /**
     * Overview value is (card status, card model, details model). Any slot may be null, and a
     * fetch error fills only the first.
     */
    internal val mutableRefundTrackerOverviewData = MutableLiveData<Triple<RefundTrackerCardStatus?, RefundTrackerCardModel?, RefundTrackerModel?>>()
    val refundTrackerOverviewData: LiveData<Triple<RefundTrackerCardStatus?, RefundTrackerCardModel?, RefundTrackerModel?>> =
        mutableRefundTrackerOverviewData
    /**
     * Holds one ReturnModel per return: federal first, then states in array order.
     * convertTaxReturnData rebuilds it on each non-null emission, and getRefundTrackerModel reads
     * it.
     */
    private val refundModelList = mutableListOf<ReturnModel>()
    /**
     * Tests can replace this dispatcher. It must be set before getRefundData or an eligibility
     * method is called, because each launch reads it then.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    var ioContext: CoroutineDispatcher = Dispatchers.IO
    private val _refundTrackerCachedEligibility = MutableLiveData<Boolean>()
    val refundTrackerCachedEligibility: LiveData<Boolean> = _refundTrackerCachedEligibility
    private val _refundTrackerEligibility = MutableLiveData<Boolean>()
    val refundTrackerEligibility: LiveData<Boolean> = _refundTrackerEligibility

    val refundTrackerCardData: LiveData<Pair<RefundTrackerCardStatus?, RefundTrackerCardModel?>> =
        mutableRefundTrackerCardData

    val refundTrackerDetailsData: LiveData<RefundTrackerModel> =
        mutableRefundTrackerDetailsData

    init {
        // The collector lives in viewModelScope, so it runs until the view model is cleared.
        val flow = dataLayer.dataStore.getIdentifierFlow(TaxReturnDataIdentifier())
        viewModelScope.launch {
            flow.collect {
                var returnCardData: Pair<RefundTrackerCardStatus?, RefundTrackerCardModel?> =
                    Pair(null, null)

                var refundTrackerData: Triple<RefundTrackerCardStatus?, RefundTrackerCardModel?, RefundTrackerModel?> =
                    Triple(null, null, null)
                // Unchecked cast. An emission of any other type becomes null, is not Empty, and so
                // posts the all-null pair and triple below.
                val state: DataState<TaxReturnData?>? = it as? DataState<TaxReturnData?>
                when (state) {
                    is DataState.Loaded -> {
                        val taxData =
                            state.data
                        if (taxData != null) {
                            // A missing summary status is only reported. Building continues, and
                            // getRefundTrackerCardModel then yields (null, null) for it.
                            if (taxData.statusSummary?.status == null) {
                                reporter.reportEvent(
                                    Event("RefundTrackerError-BuildModel")
                                        .addProp("errorMessage", "no tax data provided")
                                )
                            }
                            // Must run before getRefundTrackerModel, because this call refills
                            // refundModelList from taxData.
                            returnCardData = getRefundTrackerCardModel(taxReturn = taxData)
                            val refundTrackerModel = getRefundTrackerModel(taxData)
                            // The details LiveData is posted only when a model could be built.
                            // Otherwise it keeps its previous value, while the overview gets a
                            // null third slot.
                            refundTrackerModel?.let { tracker ->
                                refundTrackerData = Triple(
                                    returnCardData.first,
                                    returnCardData.second,
                                    refundTrackerModel
                                )
                                mutableRefundTrackerDetailsData.postValue(tracker)
                            } ?: kotlin.run {
                                refundTrackerData = Triple(
                                    returnCardData.first,
                                    returnCardData.second,
                                    null
                                )
                            }
                        }

                    }

                    is DataState.LoadingError -> {
                        // Only the overview gets FETCH_ERROR. The card pair stays (null, null). An
                        // error list with no entries, or any other error type, posts an all-null
                        // triple.
                        when (val error = state.error.graphQLError) {
                            is GraphQLError.GraphQLErrorList ->
                                error.errors.firstOrNull()?.let { graphQLError ->
                                    reporter.reportEvent(
                                        Event("RefundTrackerError-FetchReturn").addProp(
                                            "errorMessage",
                                            graphQLError.message() ?: ""
                                        )
                                    )

                                    refundTrackerData =
                                        Triple(RefundTrackerCardStatus.FETCH_ERROR, null, null)
                                }
                            is GraphQLError.GraphQLApolloException -> {
                                // Renders the exception's stack trace into a string so it can
                                // travel as an event property.
                                val sw = StringWriter()
                                error.exception.printStackTrace(PrintWriter(sw))
                                reporter.reportEvent(
                                    Event("RefundTrackerError-FetchReturn")
                                        .addProp("errorMessage", error.exception.message ?: "")
                                        .addProp("stack_trace", sw.toString())
                                )
                                sw.close()
                                refundTrackerData =
                                    Triple(RefundTrackerCardStatus.FETCH_ERROR, null, null)
                            }
                            else -> {}
                        }
                    }
                    else -> {}
                }

                // Empty emissions post nothing, so observers keep their last values. Every other
                // outcome overwrites both the card and the overview.
                if (state !is DataState.Empty) {
                    mutableRefundTrackerCardData.postValue(
                        returnCardData
                    )
                    mutableRefundTrackerOverviewData.postValue(refundTrackerData)
                }
            }
        }
    }

    /**
     * Tries the store fetch first and falls back to the refresh when the result's data is missing
     * or a LoadingError. Without a fetch operation, it refreshes directly. Nothing is returned;
     * observers see changes only through the identifier flow collected in init.
     */
    fun getRefundData(
        fetchOperation: RetrieveTaxReturnsDataOperation?,
        refreshOperation: RefreshTaxReturnsDataOperation
    ) {
        viewModelScope.launch(context = ioContext) {
            fetchOperation?.let { operation ->
                val storeResult: DataOperationResult<*> = dataLayer.perform(operation)
                when (storeResult.data) {
                    is DataState.LoadingError<*>, null -> dataLayer.perform(refreshOperation)
                    else -> Unit
                }
            } ?: run {
                dataLayer.perform(refreshOperation)
            }
        }
    }

    /**
     * Shared start for the three rejected cards. Callers add the header that names the rejected
     * side.
     */
    private fun createRefundRejectedHookModel(): RefundTrackerCardModel {
        val refundTrackerCardModel = RefundTrackerCardModel()
        refundTrackerCardModel.rejectedButton = R.string.refund_hook_reject_button
        return refundTrackerCardModel
    }

    /**
     * Truncates toward zero before grouping, and grouping follows the default locale. In a US
     * locale, 1234.99 becomes "1,234" and -5.7 becomes "-5".
     */
    private fun formattedAmount(amount: Double): String =
        String.format("%,d", amount.toInt())

    /**
     * Returns null when refundModelList is empty or there is no federal return. Because the list
     * comes from the latest getRefundTrackerCardModel call, calling this first can build from
     * stale or empty returns.
     */
    internal fun getRefundTrackerModel(taxData: TaxReturnData?): RefundTrackerModel? {
        val federalRefund = taxData?.federalTaxReturn
        if (refundModelList.isNotEmpty() && federalRefund != null && taxData != null) {
            val returnStatus = federalRefund.returnStatus
            val refundTrackerModel = RefundTrackerModel()
            refundTrackerModel.returnStatus = returnStatus
            refundTrackerModel.isTrackStateButtonVisible = getTrackStateButtonVisibility(refundModelList)
            refundTrackerModel.pendingStatusMessage = getPendingStatusMessage(refundModelList)
            // Compares enum names rather than instances. Any known status other than
            // EFILED_PENDING makes the federal button clickable.
            refundTrackerModel.isTrackFederalButtonClickable =
                returnStatus != null && returnStatus.name != TaxReturnStatus.EFILED_PENDING.name
            refundTrackerModel.isBalanceDue = taxData.financialSummary?.totalSummary?.condition == BalanceStatus.BALANCE_DUE
            refundTrackerModel.isFedBalanceDue = taxData.financialSummary?.federalSummary?.condition == BalanceStatus.BALANCE_DUE
            refundTrackerModel.isStateBalanceDue = taxData.financialSummary?.stateSummary?.condition == BalanceStatus.BALANCE_DUE
            // Same truncating format as formattedAmount, but a missing total shows as "0" instead
            // of leaving the header null.
            val headerAmount = taxData.financialSummary?.totalSummary?.totalAmount?.toInt() ?: 0
            refundTrackerModel.header = String.format("%,d", headerAmount)
            refundTrackerModel.body = if (refundTrackerModel.isBalanceDue) R.string.refund_hook_balance_due_body else R.string.refund_hook_accept_body
            // The progress bar is hidden when the status is unknown, when federal money is owed,
            // or when the return was printed and mailed.
            refundTrackerModel.isProgressBarVisible =
                returnStatus != null && !refundTrackerModel.isFedBalanceDue && returnStatus !== TaxReturnStatus.FILED_PRINT
            val progressValue: Int = getProgressBarValue(returnStatus, federalRefund)
            refundTrackerModel.progressBarProgress = progressValue
            refundTrackerModel.isStatusVisible = returnStatus === TaxReturnStatus.EFILED_PENDING
            refundTrackerModel.isReminderVisible = returnStatus === TaxReturnStatus.FILED_PRINT
            // May overwrite the visibility flags and returnStatus set above, so it has to come
            // after them.
            setRefundTrackerDates(federalRefund, refundTrackerModel)
            refundTrackerModel.returns = refundModelList
            return refundTrackerModel
        }
        return null
    }

    /**
     * Only the visibility flags depend on status. All four date strings are always set, even when
     * hidden, from whatever RefundTrackerUtils returns for a null date.
     */
    private fun setRefundTrackerDates(
        federalRefund: FederalTaxReturn?,
        refundTrackerModel: RefundTrackerModel
    ) {
        val status: TaxReturnStatus? = federalRefund?.returnStatus
        when {
            (status == TaxReturnStatus.FILED_PRINT || status == TaxReturnStatus.EFILED_PENDING || federalRefund?.refundInfo?.acceptedDate == null) -> {
                refundTrackerModel.isAcceptedNoEstimateDateVisible = false
                refundTrackerModel.isAcceptedDateVisible = false
                refundTrackerModel.isEstimatedRefundDateVisible = false
                refundTrackerModel.returnStatus = status
            }
            (federalRefund?.refundInfo?.acceptedDate != null && federalRefund.refundInfo?.estimatedRefundDate != null) -> {
                refundTrackerModel.isAcceptedNoEstimateDateVisible = false // accepted with date
                refundTrackerModel.isAcceptedDateVisible = true
                refundTrackerModel.isEstimatedRefundDateVisible = true
            }
            federalRefund?.refundInfo?.acceptedDate != null -> { // accepted
                refundTrackerModel.isAcceptedNoEstimateDateVisible = true
                refundTrackerModel.isAcceptedDateVisible = false
                refundTrackerModel.isEstimatedRefundDateVisible = false
            }
        }
        refundTrackerModel.acceptedNoEstimateDate =
            RefundTrackerUtils.getRefundDate(federalRefund?.refundInfo?.acceptedDate)
        refundTrackerModel.acceptedDate =
            RefundTrackerUtils.getRefundDate(federalRefund?.refundInfo?.acceptedDate)
        refundTrackerModel.estimatedRefundDate =
            RefundTrackerUtils.getRefundDate(federalRefund?.refundInfo?.estimatedRefundDate)
        refundTrackerModel.irsDeadline =
            RefundTrackerUtils.getDeadlineDate(federalRefund?.refundInfo?.irsDeadline)
    }

    /**
     * A federal entry overwrites pendingFederal, while state entries are OR-ed, so one pending
     * state is enough. With nothing pending, or a null list, it falls back to the both-pending
     * string, the same one as when both are pending.
     */
    private fun getPendingStatusMessage(returns: List<ReturnModel>?): Int {
        var pendingFederal = false
        var pendingState = false
        if (returns != null) {
            for (model in returns) {
                if (model.isFederal == true) {
                    pendingFederal = model.status === TaxReturnStatus.EFILED_PENDING
                } else {
                    pendingState =
                        pendingState || (model.status === TaxReturnStatus.EFILED_PENDING)
                }
            }
        }
        return when {
            pendingFederal && pendingState -> R.string.refund_both_pending
            pendingFederal -> R.string.refund_federal_pending
            pendingState ->  R.string.refund_state_pending
            else -> R.string.refund_both_pending
        }
    }

    /**
     * True if any state return, meaning isFederal is exactly false, has a refund amount or was
     * filed by print. Entries whose isFederal is null are skipped.
     */
    private fun getTrackStateButtonVisibility(returns: List<ReturnModel>?): Boolean {
        var trackButtonVisibility = false
        if (returns != null) {
            for (model in returns) {
                if (model.isFederal != null && model.isFederal == false) {
                    trackButtonVisibility = trackButtonVisibility || model.refundAmount != null
                    trackButtonVisibility = trackButtonVisibility || (model.status === TaxReturnStatus.FILED_PRINT)
                }
            }
        }
        return trackButtonVisibility
    }

    /**
     * EFILED_PENDING gives 3 before the date check. Otherwise an acceptance more than 21 days old
     * gives 100, and anything else, including a missing date, gives 50.
     */
    private fun getProgressBarValue(status: TaxReturnStatus?, federalRefund: FederalTaxReturn?): Int {
        return when {
            status === TaxReturnStatus.EFILED_PENDING -> 3
            isFedAcceptedPast21Days(federalRefund) -> 100
            else -> 50
        }
    }

    /**
     * Public, unlike the other helpers. Any ParseException is reported and the method returns
     * false, so the progress bar then falls back to 50.
     */
    fun isFedAcceptedPast21Days(
        federalRefund: FederalTaxReturn?
    ): Boolean {
        try {
            val dateString = RefundTrackerUtils.getRefundDate(
                federalRefund?.refundInfo?.acceptedDate,
                "MM/dd/yyyy"
            )
            val current = Date()
            val formatter = SimpleDateFormat("MM/dd/yyyy", Locale.US)
            // The placeholder string yields a zero-day difference, so the result is false. The
            // acceptedDate check below also gives false for a null date whatever the helper
            // returned.
            val start = if (dateString == "--/--/--")
                0L
            else
                Math.abs(current.time - formatter.parse(dateString).time)
            // Integer division drops partial days. An acceptance 21 days and 23 hours ago gives
            // 21, which is not over 21. At 22 full days the result is true, and
            // getProgressBarValue gives 100.
            val diffDays = start / (1000 * 60 * 60 * 24)
            val acceptedDate = federalRefund?.refundInfo?.acceptedDate
            return (diffDays > 21) && acceptedDate != null
        } catch (e: ParseException) {
            reporter.reportEvent(
                Event("RefundTrackerError-BuildModel").addProp(
                    "errorMessage",
                    e.localizedMessage
                )
            )
        }
        return false
    }

    private fun convertTaxReturnData(data: TaxReturnData?) {
        // A null input leaves refundModelList untouched, so getRefundTrackerModel can still read
        // the previous returns.
        data?.let { returnData ->
            refundModelList.clear()
            val federalTaxReturn = returnData.federalTaxReturn
            federalTaxReturn?.let { fedReturn ->
                val model = ReturnModel().apply {
                    isFederal = true
                    refundAmount = fedReturn.refundAmount
                    balanceDueAmount = fedReturn.balanceDueAmount
                    // The federal entry gets a fixed authority label, while state entries use
                    // their state abbreviation.
                    taxAuthority = "Federal"
                    status = fedReturn.returnStatus
                }
                refundModelList.add(model)
            }
            val stateTaxReturns: Array<StateTaxReturn>? = returnData.stateTaxReturns
            stateTaxReturns?.let {
                for (state in it) {
                    val model = ReturnModel().apply {
                        isFederal = false
                        refundAmount = state.refundAmount
                        balanceDueAmount = state.balanceDueAmount
                        taxAuthority = state.stateAbbreviation
                        status = state.returnStatus
                    }
                    refundModelList.add(model)
                }
            }
        }
    }

    /**
     * Refills refundModelList as a side effect, then maps the summary status to a card. Accepted,
     * pending and mail-in returns share one path split by balance due, rejected returns pick a
     * header by failure side, and the consent and document statuses return a status with no model.
     * Any other status, including null, yields (null, null).
     */
    internal fun getRefundTrackerCardModel(taxReturn: TaxReturnData?): Pair<RefundTrackerCardStatus?, RefundTrackerCardModel?> {
        convertTaxReturnData(taxReturn)
        when (taxReturn?.statusSummary?.status) {
            ReturnStatus.RETURN_ACCEPTED, ReturnStatus.PENDING, ReturnStatus.MAIL_IN -> {
                val conditionStatus =
                    taxReturn.financialSummary?.totalSummary?.condition
                val totalAmount = taxReturn
                    .financialSummary?.totalSummary?.totalAmount
                // A missing total leaves the amount null on the card, not "0".
                val formattedAmount = totalAmount?.let { amount ->
                    formattedAmount(amount)
                }
                // Whether the card shows balance due depends on the total summary only. The
                // federal flag is copied separately and can differ from it.
                if (conditionStatus == BalanceStatus.BALANCE_DUE) {
                    val returnCardStatus = RefundTrackerCardStatus.from(
                        taxReturn.statusSummary?.status
                    )
                    val refundTrackerCardModel = RefundTrackerCardModel()
                    refundTrackerCardModel.isBalanceDue = true
                    refundTrackerCardModel.isFedBalanceDue =
                        taxReturn.financialSummary?.federalSummary?.condition == BalanceStatus.BALANCE_DUE
                    refundTrackerCardModel.balanceDueAmount = formattedAmount
                    refundTrackerCardModel.balanceDueButton =
                        R.string.refund_hook_balance_due_button
                    return Pair(returnCardStatus, refundTrackerCardModel)
                } else {
                    val returnCardStatus = RefundTrackerCardStatus.from(
                        taxReturn.statusSummary?.status
                    )
                    val refundTrackerCardModel = RefundTrackerCardModel()
                    refundTrackerCardModel.isBalanceDue = false
                    refundTrackerCardModel.isFedBalanceDue =
                        taxReturn.financialSummary?.federalSummary?.condition == BalanceStatus.BALANCE_DUE
                    refundTrackerCardModel.acceptedAmount = formattedAmount
                    refundTrackerCardModel.acceptedButton = R.string.refund_hook_accept_button
                    return Pair(returnCardStatus, refundTrackerCardModel)
                }
            }

            ReturnStatus.RETURN_REJECTED -> {
                // Any failure value other than FED_ONLY or STATE_ONLY, including null, gets the
                // header for both returns being rejected.
                when (taxReturn.statusSummary?.failure) {
                    RejectedStatus.FED_ONLY -> {
                        val refundTrackerCardModel = createRefundRejectedHookModel()
                        refundTrackerCardModel.rejectedHeader = R.string.refund_hook_reject_federal_header
                        return Pair(RefundTrackerCardStatus.REJECTED, refundTrackerCardModel)
                    }
                    RejectedStatus.STATE_ONLY -> {
                        val refundTrackerCardModel = createRefundRejectedHookModel()
                        refundTrackerCardModel.rejectedHeader = R.string.refund_hook_reject_state_header
                        return Pair(RefundTrackerCardStatus.REJECTED, refundTrackerCardModel)
                    }
                    else -> {
                        val refundTrackerCardModel = createRefundRejectedHookModel()
                        refundTrackerCardModel.rejectedHeader = R.string.refund_hook_reject_both_header
                        return Pair(RefundTrackerCardStatus.REJECTED, refundTrackerCardModel)
                    }
                }
            }

            ReturnStatus.NEED_CONSENT -> {
                return Pair(RefundTrackerCardStatus.CONSENT_REQUIRED, null)
            }

            ReturnStatus.NO_TAX_DOCUMENTS -> {
                return Pair(RefundTrackerCardStatus.NO_TAX_DOCUMENTS, null)
            }

            ReturnStatus.NO_CONSENT -> {
                return Pair(RefundTrackerCardStatus.NO_CONSENT, null)
            }

            else -> { }
        }
        return Pair(null, null)
    }

    /**
     * Reads the cached app channel and posts true only for TTO. A missing result, data or channel
     * posts false, and the channel seen is reported either way.
     */
    fun getCachedRefundTrackerEligibility(retrieve: RetrieveMintMigrationAppChannelOperation) {
        viewModelScope.launch(context = ioContext) {
            val response = dataLayer.perform(retrieve) as DataOperationResult
            val mintMigrationAppChannel =
                response.data?.data as MintMigrationAppChannel?
            val appChannel =
                mintMigrationAppChannel?.applicationChannel
            reporter.reportEvent(Event("RefundTracker-appChannel").addProp("infoMessage", "appChannel from Cache : $appChannel"))
            _refundTrackerCachedEligibility.postValue(appChannel == CHANNEL_TYPE.TTO)

        }
    }

    /**
     * Fetches the channel over the network. A GraphQL error is reported but does not stop the
     * post, so a failed fetch with no response publishes false rather than leaving the value
     * unset.
     */
    internal fun fetchRefundTrackerEligibility(operation: FetchMintMigrationAppChannelOperation) {
        viewModelScope.launch(context = ioContext) {
            val response = dataLayer.perform(operation) as NetworkedOperationResult
            val mintMigrationAppChannel: MintMigrationAppChannel? =
                response.networkResponse as MintMigrationAppChannel?
            val appChannel = mintMigrationAppChannel?.applicationChannel
            response.graphQLError?.let {
                handleGraphQLError(it, "RefundTrackerError-appChannel")
            }
            reporter.reportEvent(Event("RefundTracker-appChannel").addProp("infoMessage", "appChannel : $appChannel"))
            _refundTrackerEligibility.postValue(appChannel == CHANNEL_TYPE.TTO)
        }
    }

    /**
     * Formats the error once so the reported event and the returned message carry the same text.
     */
    private fun handleGraphQLError(error: GraphQLError, reportName: String): String {
        val message = GraphQLErrorFormatting.formatGraphQLError(error)
        reporter.reportEvent(
            Event(reportName)
                .addProp("errorMessage", message)
        )
        return message
    }
}
