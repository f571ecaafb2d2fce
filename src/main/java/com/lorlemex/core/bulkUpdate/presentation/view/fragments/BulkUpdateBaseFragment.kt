/*
 * Shared base for the bulk update fragments. It implements the transaction-detail listener
 * interfaces with empty or fixed answers so that single-transaction editing code can run in bulk
 * mode. It reads the transactions from, and watches the update status in, a BulkUpdateVM scoped to
 * the host activity. A loaded status closes the activity. Error and partial-error states report an
 * event, set a failure result with any failed count on the activity and finish it.
 */
package com.lorlemex.core.bulkUpdate.presentation.view.fragments

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import com.lorlemex.core.bulkUpdate.presentation.viewModel.BulkUpdateVM
import com.lorlemex.core.txn.OnTxnChangedListener
import com.lorlemex.core.txn.TxnDetailListener
import com.lorlemex.core.util.TransactionConstants
import com.lorlemex.data.DataResource
import com.lorlemex.data.mm.dao.TxnDao
import com.lorlemex.data.mm.dto.TxnDto
import com.lorlemex.data.util.SimpleMerchantInfo
import com.lorlemex.reports.Event
import com.lorlemex.reports.IReporter

import dagger.hilt.android.AndroidEntryPoint

import java.util.Date

import javax.inject.Inject

@AndroidEntryPoint
abstract class BulkUpdateBaseFragment : Hilt_BulkUpdateBaseFragment(), IShowLoader,
    OnTxnChangedListener, TxnDetailListener {

    @Inject
    lateinit var reporter: IReporter

    @Inject
    lateinit var txnDao: TxnDao

    /**
     * Scoped to the activity, so every bulk update fragment in the same activity shares one
     * instance and its data.
     */
    private val bulkUpdateViewModel: BulkUpdateVM by activityViewModels()

    /**
     * Returns a new empty TxnDto, since bulk mode has no single transaction to edit.
     */
    override fun getTransaction(): TxnDto {
        return TxnDto()
    }

    /**
     * These listener hooks do nothing in bulk mode.
     */
    override fun showProgressSpinner(show: Boolean) {
    }

    override fun setMerchant(merchantInfo: SimpleMerchantInfo?) {
    }

    override fun setTagIds(tagIds: LongArray?) {
    }

    override fun setDatePosted(time: Date?) {
    }

    override fun setNotes(notes: String?) {
    }

    override fun backgroundQueryAndUpdate(showProgress: Boolean) {
    }

    /**
     * Tells shared transaction code that it is running in the bulk flow.
     */
    override fun isBulkUpdateFlow(): Boolean {
        return true
    }

    override fun isManualTxn(): Boolean {
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bulkUpdateViewModel.bulkUpdateStatusLiveData.observe(viewLifecycleOwner) {
            // A null status and any state not listed fall to the else branch and are handled like
            // ERROR.
            when (it?.state) {
                DataResource.State.LOADING -> {
                    showLoader(true)
                }
                DataResource.State.PARTIAL_ERROR -> {
                    showLoader(false)
                    // For a partial error the resource data is the count of transactions that
                    // failed, and it is passed on to the result.
                    showErrorToast(it.data)
                }
                DataResource.State.LOADED -> {
                    // On success the activity finishes without setting a result here.
                    activity?.finish()
                }
                DataResource.State.ERROR -> {
                    showLoader(false)
                    showErrorToast()
                }
                else -> {
                    showLoader(false)
                    showErrorToast()
                }
            }
        }
    }

    override fun getListOfTxnDtos(): List<TxnDto> {
        // Returns an empty list while the view model has no transactions.
        return bulkUpdateViewModel.txnDtosLiveData.value ?: listOf()
    }

    override fun getFragment(): Fragment {
        return this
    }

    override fun getOnTxnChangedListener(): OnTxnChangedListener {
        return this
    }

    /**
     * Shows toast from hosting activity by returning failed transactions count to it
     * while finishing current activity
     */
    private fun showErrorToast(bulkUpdateFailedTxnCount: Int? = null) {
        // report toast has been shown / triggered
        val event = Event("bulkUpdateShowToastTriggered").addProp(
            "transactionsFailureCount",
            bulkUpdateFailedTxnCount
        )
        // The event carries the failed count, which is null when no count was given.
        reporter.reportEvent(event)
        val intent = Intent().apply {
            // The extra is left out when the count is null or zero, so a count of 3 is sent as 3
            // but a count of 0 sends no extra.
            if (bulkUpdateFailedTxnCount != null && bulkUpdateFailedTxnCount != 0) {
                putExtra("bulkUpdateFailedTxnCount", bulkUpdateFailedTxnCount)
            }
        }
        // The caller receives this result code, and the intent carries the failed count when there
        // is one.
        activity?.setResult(TransactionConstants.TRANSACTION_BULK_UPDATE_FAILED, intent)
        activity?.finish()
    }
}
