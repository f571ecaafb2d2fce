/*
 * Handles the results of a biller negotiation form-player flow, using the biller held in a player
 * view model scoped to the hosting activity. When the player ends, a biller status of missing data
 * goes to handleMissingInfoState, and any other status opens PaymentsActivity. A patched biller is
 * written to the activity-scoped billers cache before the flow is closed.
 */
package com.intuit.billnegotiation.views.fragments

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.intuit.billnegotiation.R
import com.intuit.billnegotiation.adapters.NegotiationStatus
import com.intuit.billnegotiation.utils.BillNegotiationUtils
import com.intuit.billnegotiation.viewmodels.BillNegotiationFormPlayerViewModel
import com.intuit.billnegotiation.viewmodels.BillersListViewModel
import com.intuit.billnegotiation.views.activities.PaymentsActivity
import com.intuit.billnegotiation.viewutils.BillNegotiationUiUtils
import com.intuit.common.presentation.view.BaseFormPlayerFragment
import com.intuit.shared.model.Biller
import com.lorlemex.util.CommonUtil
import com.lorlemex.util.safeLet

class BillNegotiationPlayerFragment: BaseFormPlayerFragment() {

    /**
     * Built lazily from the activity's ViewModelProvider, so the first access must happen once the
     * fragment is attached; the instance and its biller are shared across that activity.
     */
    override val playerViewModel: BillNegotiationFormPlayerViewModel by lazy {
        ViewModelProvider(requireActivity()).get(BillNegotiationFormPlayerViewModel::class.java)
    }

    val billersViewModel: BillersListViewModel by activityViewModels()

    override fun playerEndStateDataCallback(dataPair: Pair<String, String>) {
        safeLet(
            playerViewModel.biller?.id,
            playerViewModel.biller?.aeName,
            playerViewModel.biller?.negotiationStatus?.aeStatus
        ) { id, agentName, agentStatus ->
            val billerStatus = BillNegotiationUtils.getBillerStatusFromString(agentStatus)
            // The raw status string is mapped to NegotiationStatus first, so only the MISSING_DATA
            // case branches off.
            when (billerStatus) {
                NegotiationStatus.MISSING_DATA -> {
                    handleMissingInfoState(id, dataPair)
                }
                else -> {
                    activity?.let {
                        // The end-state pair's first and second values are passed ahead of the
                        // biller's id, name, status and logo.
                        PaymentsActivity.startActivity(
                            it,
                            dataPair.first,
                            dataPair.second,
                            id,
                            agentName,
                            agentStatus,
                            playerViewModel.biller?.logoUrl
                        )
                    }
                }
            }
        }
    }

    override fun patchDataCallback(biller: Biller) {
        // The cache update runs before finishBillerFlow, while this activity is still in use.
        activity?.apply {
            // Update billers list with updated biller
            billersViewModel.updateCachedBillers(this, biller)
            CommonUtil.finishBillerFlow(
                this,
                getString(R.string.bill_negotiation_patch_call_toast_text)
            )
        }
    }

    override fun handleError(act: FragmentActivity, onRetryClick: (() -> Unit)?) {
        // Saved player data is cleared before the error screen appears, so a retry does not reuse
        // it.
        playerViewModel.resetSavedPlayerData()
        BillNegotiationUiUtils.launchNetworkErrorScreen(
            playerViewModel.biller?.aeName,
            act.supportFragmentManager,
            onRetryClick
        ) {
            CommonUtil.finishBillerFlow(act)
        }
    }

    override fun startLoadingSpinner() {
        // The spinner is a player flow started from a bundled JSON asset, not a native view.
        playerViewModel.startFlow(
            BillNegotiationUtils.openMockFile(
                "nativeplayerassets/Player_loadingSpinner.json", context
            )
        )
    }

    override fun endLoadingSpinner() {

    }
}
