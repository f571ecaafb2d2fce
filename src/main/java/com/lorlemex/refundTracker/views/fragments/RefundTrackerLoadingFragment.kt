/*
 * Shows a loading screen while refund tracker data is fetched, then moves to the details screen or
 * closes the activity. When its view is created, it sends view analytics, gets a
 * RefundTrackerViewModel scoped to the activity, and registers an observer on the card data before
 * it requests that data. The observer replaces this fragment with RefundTrackerDetailsFragment for
 * four card statuses and finishes the activity for any other status. The fade set in onCreate
 * plays when this fragment is replaced.
 */
package com.lorlemex.refundTracker.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.transition.Fade
import com.intuit.shared.operations.RefreshTaxReturnsDataOperation
import com.intuit.shared.view.fragment.LifecycleScopedFragment
import com.lorlemex.refundTracker.R
import com.lorlemex.refundTracker.models.RefundTrackerCardModel
import com.lorlemex.refundTracker.models.RefundTrackerCardStatus
import com.lorlemex.refundTracker.utils.RefundTracker
import com.lorlemex.refundTracker.viewmodels.RefundTrackerViewModel
import com.lorlemex.refundTracker.viewmodels.RefundTrackerViewModelFactory
import com.lorlemex.refundTracker.views.activities.RefundTrackerActivity
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter

class RefundTrackerLoadingFragment: LifecycleScopedFragment() {

    /**
     * Sent as scope_area in the viewed beacon.
     */
    private val SCOPE_AREA = "mint_refund_tracker"
    private val SCREEN_NAME = "refund_tracker_loader"
    /**
     * Stays null when the fragment has no activity, and then nothing is observed or requested.
     */
    private var viewModel: RefundTrackerViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A 500 ms decelerating fade-out serves as the exit transition, which plays when the
        // observer replaces this fragment.
        val fade = Fade(Fade.OUT)
        fade.duration = 500
        fade.interpolator = DecelerateInterpolator()
        exitTransition = fade
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_common_refund_loading, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? RefundTrackerActivity)?.initializeToolbar(false)

        val loadingText = view.findViewById<TextView>(R.id.loading_text)
        loadingText.text = resources.getString(R.string.refund_tracker_loading_text)

        // Sends one beacon and one Reporter event for the view, and neither is sent when there is
        // no context.
        context?.let {
            RefundTracker.beaconTrackEvent(
                    it,
                    "content_viewed",
                    mutableMapOf(
                            "screen" to SCREEN_NAME,
                            "scope_area" to SCOPE_AREA,
                            "action" to "viewed",
                            "object" to "content",
                            "object_detail" to "screen",
                            "ui_action" to "viewed",
                            "ui_object" to "screen"
                    )
            )
            Reporter.getInstance(it).reportEvent(
                    Event("RefundTrackerLoadingViewed")
                            .addProp("screen", SCREEN_NAME)
            )
        }

        activity?.let {
            // Using the activity as the owner means that any fragment asking the activity's
            // provider gets this same ViewModel instance.
            viewModel =
                    ViewModelProvider(
                            it,
                            RefundTrackerViewModelFactory(Reporter.getInstance(it))
                    ).get(
                            RefundTrackerViewModel::class.java
                    )
        }

        // Because the observer is bound to viewLifecycleOwner, it receives updates only while the
        // view is active and is removed when the view is destroyed.
        viewModel?.refundTrackerCardData?.observe(
                viewLifecycleOwner,
                object : Observer<Pair<RefundTrackerCardStatus?, RefundTrackerCardModel?>> {
                    override fun onChanged(value: Pair<RefundTrackerCardStatus?, RefundTrackerCardModel?>) {
                        // BALANCE_DUE, ACCEPTED, PENDING and MAIL_IN all lead to the same details
                        // screen. Any other status, including null, finishes the activity.
                        when (value.first) {
                            RefundTrackerCardStatus.BALANCE_DUE -> {
                                // The new fragment replaces this one in fragment_container, and
                                // the transaction is committed right away.
                                activity?.supportFragmentManager?.beginTransaction()?.run {
                                    replace(
                                            R.id.fragment_container,
                                            RefundTrackerDetailsFragment()
                                    )
                                    commit()
                                }
                            }
                            RefundTrackerCardStatus.ACCEPTED -> {
                                activity?.supportFragmentManager?.beginTransaction()?.run {
                                    replace(
                                            R.id.fragment_container,
                                            RefundTrackerDetailsFragment()
                                    )
                                    commit()
                                }
                            }
                            RefundTrackerCardStatus.PENDING -> {
                                activity?.supportFragmentManager?.beginTransaction()?.run {
                                    replace(
                                            R.id.fragment_container,
                                            RefundTrackerDetailsFragment()
                                    )
                                    commit()
                                }
                            }
                            RefundTrackerCardStatus.MAIL_IN -> {
                                activity?.supportFragmentManager?.beginTransaction()?.run {
                                    replace(
                                            R.id.fragment_container,
                                            RefundTrackerDetailsFragment()
                                    )
                                    commit()
                                }
                            }
                            else -> activity?.finish()
                        }
                    }

                }
        )

        // request the refund tracker data
        viewModel?.getRefundData(null, RefreshTaxReturnsDataOperation())
    }
}
