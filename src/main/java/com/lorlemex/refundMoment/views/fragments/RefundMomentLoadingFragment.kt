/*
 * Shows a loading screen and decides where the refund moment goes next. After logging a view event
 * and getting the activity-scoped view model, it takes one of three paths. A non-US user outside
 * automator runs gets the activity finished. A positive passed amount leads to the celebration
 * after one second. Any other case fetches the latest refund transaction on ioScope after one
 * second. The LiveData observer completes the fetch path: a transaction swaps in the celebration
 * fragment, and null opens the transactions screen and finishes.
 */
package com.lorlemex.refundMoment.views.fragments

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.transition.Fade
import com.intuit.shared.operations.FetchRefundTransactionOperation
import com.intuit.shared.view.fragment.LifecycleScopedFragment
import com.lorlemex.navigation.Navigator
import com.lorlemex.refundMoment.viewmodels.RefundMomentViewModel
import com.lorlemex.refundMoment.viewmodels.RefundMomentViewModelFactory
import com.lorlemex.refundMoment.views.activities.RefundMomentActivity
import com.lorlemex.refundTracker.R
import com.lorlemex.refundTracker.utils.RefundTracker
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.util.DataUtils
import kotlinx.coroutines.launch

class RefundMomentLoadingFragment : LifecycleScopedFragment() {

    private lateinit var viewModel : RefundMomentViewModel

    private final val SCOPE_AREA = "mint_refund_moment"
    private final val SCREEN_NAME = "refund_moment_loader"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This 500 ms fade plays when launchCelebration replaces this fragment.
        val fade = Fade(Fade.OUT)
        fade.duration = 500L
        fade.interpolator = DecelerateInterpolator()
        exitTransition = fade
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_common_refund_loading, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val isAutomator = arguments?.getBoolean(RefundMomentActivity.IS_AUTOMATOR) ?: false
        // The amount is null only when there are no arguments; a missing key yields 0.
        val refundAmount = arguments?.getInt(RefundMomentActivity.REFUND_AMOUNT)
        context?.let { context ->
            RefundTracker.beaconTrackEvent(
                context,
                "content_viewed",
                mutableMapOf<String, String>().apply {
                    put("screen", SCREEN_NAME)
                    put("scope_area", SCOPE_AREA)
                    put("action", "viewed")
                    put("object", "content")
                    put("object_detail", "screen")
                    put("ui_action", "viewed")
                    put("ui_object", "screen")
                }
            )
            Reporter.getInstance(context).reportEvent(
                Event("RefundMomentLoadingViewed")
                    .addProp("screen", SCREEN_NAME)
            )
        }
        // The view model is scoped to the host activity, so it outlives this fragment's
        // replacement, and fragments of the same activity receive the same instance.
        activity?.let { activity ->
            viewModel = ViewModelProvider(activity, RefundMomentViewModelFactory(Reporter.getInstance(activity)))
                .get(RefundMomentViewModel::class.java)
        }

        // Automator runs bypass the US check.
        if (!DataUtils.isUSUser() && !isAutomator) {
            Reporter.getInstance(activity).reportEvent(
                Event("RefundMomentLoading")
                    .addProp("infoMessage","user is not in U.S.")
            )
            activity?.finish()
        } else if (refundAmount != null && refundAmount > 0) {
            Handler().postDelayed({
                viewModel.refundAmount = refundAmount
                launchCelebration()
            }, 1000L)
        } else {
            // An amount of 0, a negative amount or a null amount takes this fetch path.
            Handler().postDelayed({
                ioScope.launch {
                    viewModel.getLatestRefundTransaction(
                        FetchRefundTransactionOperation(
                            Reporter.getInstance(activity)
                        )
                    )
                }
            }, 1000L)
        }

        // Tying the observer to viewLifecycleOwner stops delivery once the view is destroyed.
        viewModel.refundTransactionLiveData.observe(viewLifecycleOwner, Observer {
            // No transactions found
            // Take the user to l2 and finish
            if (it == null) {
                navigateToTransactions()

            } else {
                launchCelebration()
            }
        })
    }

    private fun launchCelebration() {
        // The delayed callback may run after state is saved, when a plain commit would throw; this
        // call accepts losing the transaction instead.
        activity?.supportFragmentManager?.beginTransaction()?.replace(
            R.id.fragment_container,
            RefundMomentCelebrationFragment()
        )
            ?.commitAllowingStateLoss()
    }

    private fun navigateToTransactions() {
        Navigator.startTransactionsL2(context, Bundle())
        activity?.finish()
    }
}
