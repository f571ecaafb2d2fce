/*
 * Runs the player-driven subscription cancellation form and turns its end state into either a
 * missing-info step or a cancellation post. The post result comes back through the form view
 * model's postLiveData, which this fragment observes. Each result hides the loading spinner, then
 * either shows a retry dialog or updates the biller cache and opens the congrats screen. Both view
 * models are activity-scoped, so the cache is shared across the activity. Error dialogs send view,
 * click and dismiss beacons, and dismissing one finishes the activity.
 */
package com.intuit.subscriptioncancellation.presentation.view.fragment

import android.os.Bundle
import android.view.View

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels

import com.intuit.billnegotiation.R
import com.intuit.billnegotiation.adapters.NegotiationStatus
import com.intuit.billnegotiation.utils.BillNegotiationUtils
import com.intuit.mint.designsystem.dialog.LottieDialogFragment
import com.intuit.mint.designsystem.dialogfragment.ITryAgainErrorDialogFragmentListener
import com.intuit.mint.designsystem.dialogfragment.PremiumTryAgainFullScreenDialogFragment
import com.intuit.player.android.asset.RenderableAsset
import com.intuit.shared.model.Biller
import com.intuit.subscriptioncancellation.presentation.utils.beaconing.SCBeaconingUtil
import com.intuit.subscriptioncancellation.presentation.utils.ui.SubscriptionCancellationUIUtils
import com.intuit.subscriptioncancellation.presentation.viewmodel.SubscriptionCancellationBillerViewModel
import com.intuit.subscriptioncancellation.presentation.viewmodel.SubscriptionCancellationFormViewModel
import com.lorlemex.beaconing.models.SCLookupObject
import com.lorlemex.util.CommonUtil
import com.lorlemex.util.safeLet

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
class SubscriptionCancellationPlayerFragment : Hilt_SubscriptionCancellationPlayerFragment() {

    /**
     * Holds the most recently shown loading dialog so endLoadingSpinner can dismiss it; each
     * startLoadingSpinner call replaces it with a new instance.
     */
    private var lottieDialogFragment: LottieDialogFragment? = null

    @Inject
    lateinit var scBeaconingHandler: SCBeaconingUtil

    /**
     * activityViewModels scopes both view models to the host activity, so cancellation data and
     * cached billers outlive this fragment's view.
     */
    override val playerViewModel: SubscriptionCancellationFormViewModel by activityViewModels()
    val billersListViewModel: SubscriptionCancellationBillerViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observer is registered only while attached to an activity and follows
        // viewLifecycleOwner. Every result ends the spinner first, because startLoadingSpinner
        // runs before both the initial post and its retry.
        activity?.let { activity ->
            playerViewModel.postLiveData.observe(viewLifecycleOwner) { result ->
                result.provideResultWithErrorData({
                    endLoadingSpinner()
                    handlePostError()
                }, successCallback = { biller: Biller? ->
                    endLoadingSpinner()
                    billersListViewModel.updateCachedBillers(biller)

                    biller?.aeName?.let {
                        // The congrats screen opens only when the returned biller has a non-null
                        // aeName, while the cache update above runs even for a null biller.
                        SubscriptionCancellationUIUtils.launchCongratsScreen(
                            activity,
                            it,
                            scBeaconingHandler
                        )
                    }
                })
            }
        }
    }

    /**
     * Receives the player's end-state pair; only its first element is passed on to
     * postCancellationRequest.
     */
    override fun playerEndStateDataCallback(dataPair: Pair<String, String>) {
        safeLet(
            this.playerViewModel.biller?.id,
            this.getBillerName(),
            this.playerViewModel.biller?.cancellationStatus?.aeStatus,
        ) { id, billerName, aeStatus ->
            when (BillNegotiationUtils.getBillerStatusFromString(aeStatus)) {
                // A MISSING_DATA status goes to missing-info handling with the biller id instead
                // of posting.
                NegotiationStatus.MISSING_DATA -> {
                    handleMissingInfoState(id, dataPair)
                }
                else -> {
                    // The context check skips both the spinner and the post when the fragment is
                    // detached.
                    if (context != null) {
                        startLoadingSpinner()

                        this.playerViewModel.postCancellationRequest(
                            dataPair.first
                        )
                    }
                }
            }
        }
    }

    /**
     * Retry shows the spinner again and re-sends the post, whose outcome returns through the
     * postLiveData observer; dismissing closes the whole activity instead.
     */
    private fun handlePostError() {
        val fragment = PremiumTryAgainFullScreenDialogFragment(object :
            ITryAgainErrorDialogFragmentListener {
            override fun onTryAgainCtaClicked() {
                sendTryAgainClickedBeacon()
                startLoadingSpinner()
                playerViewModel.retryPostCall()
            }

            override fun onTryAgainDialogDismissed() {
                sendTryAgainDismissedBeacon()
                finishActivity()
            }

            override fun onTryAgainDialogLoaded() {
                sendTryAgainViewedBeacon()
            }
        })
        fragment.show(
            childFragmentManager,
            PremiumTryAgainFullScreenDialogFragment::class.java.simpleName,
        )
    }

    /**
     * After a patch call, the shared biller cache is refreshed before the flow is finished with a
     * toast text; nothing happens without an activity.
     */
    override fun patchDataCallback(biller: Biller) {
        activity?.let { activity ->
            billersListViewModel.updateCachedBillers(biller)
            CommonUtil.finishBillerFlow(
                activity,
                activity.getString(R.string.bill_negotiation_patch_call_toast_text),
                true,
            )
        }
    }

    /**
     * Saved player data is cleared before the dialog appears; unlike handlePostError, retry shows
     * no spinner and only invokes onRetryClick, which may be null.
     */
    override fun handleError(act: FragmentActivity, onRetryClick: (() -> Unit)?) {
        playerViewModel.resetSavedPlayerData()
        val fragment = PremiumTryAgainFullScreenDialogFragment(object :
            ITryAgainErrorDialogFragmentListener {
            override fun onTryAgainCtaClicked() {
                sendTryAgainClickedBeacon()
                onRetryClick?.invoke()
            }

            override fun onTryAgainDialogDismissed() {
                sendTryAgainDismissedBeacon()
                finishActivity()
            }

            override fun onTryAgainDialogLoaded() {
                sendTryAgainViewedBeacon()
            }
        })

        fragment.show(
            childFragmentManager,
            PremiumTryAgainFullScreenDialogFragment::class.java.simpleName,
        )
    }

    /**
     * Each beacon is tagged with the biller name from the view model, which can be null.
     */
    private fun sendTryAgainClickedBeacon() {
        scBeaconingHandler.beacon(
            "SubCancelError.Click",
            lookupObject = SCLookupObject(sub_name = getBillerName()),
        )
    }

    private fun sendTryAgainDismissedBeacon() {
        scBeaconingHandler.beacon(
            "SubCancelError.Dismiss",
            lookupObject = SCLookupObject(sub_name = getBillerName()),
        )
    }

    private fun sendTryAgainViewedBeacon() {
        scBeaconingHandler.beacon(
            "SubCancelError.View",
            lookupObject = SCLookupObject(sub_name = getBillerName()),
        )
    }

    private fun getBillerName(): String? {
        return playerViewModel.billerName
    }

    private fun finishActivity() {
        activity?.finish()
    }

    override fun handleAssetUpdate(asset: RenderableAsset?) {
        super.handleAssetUpdate(asset)

        val assetContext = asset?.assetContext

    }

    override fun startLoadingSpinner() {
        lottieDialogFragment = LottieDialogFragment(
            R.raw.premium_loader_lottie,
            R.drawable.premium_plum_darkening_gradient,
            R.color.mercury_plum_03,
        )
        lottieDialogFragment?.show(
            childFragmentManager,
            LottieDialogFragment::class.java.simpleName,
        )
    }

    /**
     * Dismisses only the dialog last stored by startLoadingSpinner; before any spinner was shown
     * this does nothing.
     */
    override fun endLoadingSpinner() {
        lottieDialogFragment?.dismiss()
    }
}
