/*
 * Shows a carousel of prioritized subscription billers and sends each tap either into the
 * cancellation flow or to a premium upsell. It shares a SubscriptionCancellationBillerViewModel
 * with its host activity. It observes getSubscriptions and either hides its whole view on error or
 * installs a fresh adapter with itself as the IBillerListener, so card taps come back through
 * startCancellation. Both the see-all button and card taps check isPremiumUser, and non-premium
 * users are sent to TakeoverActivity. The binding is inherited from the generated base class.
 * Beacons go through the injected scBeaconingUtil, whose flow id is reset on every resume.
 */
package com.intuit.billnegotiation.views.fragments

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import com.intuit.shared.model.Biller
import com.intuit.billnegotiation.adapters.SubCancellationCarouselAdapter
import com.intuit.billnegotiation.utils.BillNegotiationUtils
import com.intuit.subscriptioncancellation.presentation.utils.beaconing.SCBeaconingUtil
import com.intuit.subscriptioncancellation.presentation.utils.ui.SubscriptionCancellationUIUtils
import com.intuit.subscriptioncancellation.presentation.view.activity.SubscriptionCancellationActivity
import com.intuit.subscriptioncancellation.presentation.view.dialog.SCCarouselHelpDialog
import com.intuit.subscriptioncancellation.presentation.view.interfaces.IBillerListener
import com.intuit.subscriptioncancellation.presentation.viewmodel.SubscriptionCancellationBillerViewModel
import com.lorlemex.beaconing.models.SCLookupObject
import com.lorlemex.config.models.PremiumFeatureID
import com.lorlemex.premium.activities.TakeoverActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class SubsCancellationCarouselFragment : Hilt_SubsCancellationCarouselFragment(), IBillerListener {

    @Inject
    lateinit var scBeaconingUtil: SCBeaconingUtil

    /**
     * activityViewModels scopes the view model to the host activity, so other fragments in that
     * activity see the same instance.
     */
    private val subscriptionCancellationBillerViewModel: SubscriptionCancellationBillerViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.subCancellationCarouselHeader.isVisible = true
        binding.potentialSavings.isVisible = true
        binding.howItWorksText.isVisible = false
        binding.seeAllBillers.setOnClickListener {
            if (subscriptionCancellationBillerViewModel.isPremiumUser()) {
                // Only premium users send this see-all beacon, and the upsell branch sends none.
                scBeaconingUtil.beacon(
                    eventTag = "SubCancelCarousel.Click",
                    dynamicData = mutableMapOf("object_detail" to "button"),
                    lookupObject = SCLookupObject(binding.seeAllBillers.text.toString())
                )
                startActivity(
                    Intent().setClass(
                        requireContext(),
                        SubscriptionCancellationActivity::class.java
                    )
                )
            } else {
                startPremiumUpsell()
            }
        }

        // Tying the observer to viewLifecycleOwner stops updates once the fragment's view is
        // destroyed.
        subscriptionCancellationBillerViewModel.getSubscriptions().observe(viewLifecycleOwner, { result ->
            result.provideResult({ errorMessage ->
                view.isGone = true
            }) { subscriptionsResponse ->
                val subs = BillNegotiationUtils.getPrioritizedSubscriptions(subscriptionsResponse?.billers)
                // A new adapter is created on every emission, replacing the previous list.
                binding.carouselTopBillersRecyclerView.adapter =
                    SubCancellationCarouselAdapter(subs, this)
                binding.carouselTopBillersRecyclerView.adapter?.notifyDataSetChanged()
            }
        })

        binding.help.setOnClickListener {
            // The help dialog opens only while the fragment is attached to a context.
            context?.let {
                SCCarouselHelpDialog(it).show()
            }
        }
    }

    override fun startCancellation(biller: Biller, buttonText: String?) {
        // The card beacon is sent before the premium check, so both premium and non-premium taps
        // are logged, with the amount sent as its toString text.
        scBeaconingUtil.beacon(
            eventTag = "SubCancelCarousel.Click",
            dynamicData = mutableMapOf("object_detail" to "card"),
            lookupObject = SCLookupObject(
                buttonText,
                biller.aeName,
                biller.averageMonthlyAmount.toString(),
            )
        )

        if (subscriptionCancellationBillerViewModel.isPremiumUser()) {
            if (subscriptionCancellationBillerViewModel.shouldShowConfirmationDialog(biller)) {
                // This call receives the nullable context directly, while the direct start below
                // runs only when the context is non-null.
                SubscriptionCancellationUIUtils.showCancellationConfirmationDialog(
                    context,
                    biller,
                    scBeaconingUtil
                )
            } else {
                context?.let {
                    SubscriptionCancellationUIUtils.startCancellationActivity(
                        it,
                        biller
                    )
                }
            }
        } else {
            startPremiumUpsell()
        }
    }

    private fun startPremiumUpsell() {
        context?.let {
            // The feature id is passed as the enum constant's name string.
            TakeoverActivity.startActivity(it, PremiumFeatureID.noAds.name)
        }
    }

    override fun onResume() {
        super.onResume()
        // The reset runs each time the fragment resumes, so events after returning to the carousel
        // use a reset flow id.
        scBeaconingUtil.resetFlowId()
    }

    override fun sendScreenViewedBeacon() {
        // Sent with only an event tag, without a lookup object or dynamic data.
        scBeaconingUtil.beacon(eventTag = "SubCancelCarousel.View")
    }
}
