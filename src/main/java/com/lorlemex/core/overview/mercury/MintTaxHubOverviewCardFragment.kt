/*
 * Shows a tax card on the overview screen that starts hidden and appears only after refund-tracker
 * data justifies it. The view model first checks cached eligibility, falls back to a fetch if that
 * is false, and then requests refund data once the user is eligible. When overview data arrives
 * with a status, dismissal preferences and an application-context capability check decide whether
 * a TaxHubOverviewCardFragment is embedded as a child tagged with this fragment's tag plus
 * "_delegate". The child reports its status back through setCardStatus for analytics. A refresh
 * receiver bound to the view model is registered when the view is created and unregistered in
 * onDestroy.
 */
package com.lorlemex.core.overview.mercury

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.intuit.shared.operations.FetchMintMigrationAppChannelOperation
import com.intuit.shared.operations.RefreshTaxReturnsDataOperation
import com.intuit.shared.operations.RetrieveMintMigrationAppChannelOperation
import com.lorlemex.core.R
import com.lorlemex.core.overview.NewBaseCardFragment
import com.lorlemex.refundTracker.models.RefundTrackerCardStatus
import com.lorlemex.refundTracker.services.RefundTrackerRefreshBroadcastReceiver
import com.lorlemex.refundTracker.utils.RefundTracker
import com.lorlemex.refundTracker.utils.RefundTrackerSharedPreferencesUtil
import com.lorlemex.refundTracker.utils.RefundTrackerUtils
import com.lorlemex.refundTracker.viewmodels.RefundTrackerViewModel
import com.lorlemex.refundTracker.viewmodels.RefundTrackerViewModelFactory
import com.lorlemex.refundTracker.views.fragments.TaxHubCardStatusListener
import com.lorlemex.refundTracker.views.fragments.TaxHubOverviewCardFragment
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.util.safeLet
import com.nordeLio.ApplicationContext

class MintTaxHubOverviewCardFragment : CardStateFragment(), View.OnClickListener,
    TaxHubCardStatusListener {
    private var actualFragment: NewBaseCardFragment? = null
    private var refreshReceiver: RefundTrackerRefreshBroadcastReceiver? = null
    private var dismissButton: ImageView? = null
    /**
     * Set to true by either eligibility observer and never reset here, so once true it stays true
     * for this fragment instance.
     */
    private var isTTOUser = false
    private var viewModel: RefundTrackerViewModel? = null
    private val SCREEN_NAME = "overview"
    /**
     * Keeps the child created here so a second one is not built while the asynchronous commit has
     * not yet made the tag lookup find it.
     */
    private var refundTrackerFragment: Fragment? = null
    private var refundTrackerCardStatus: RefundTrackerCardStatus? = null
    /**
     * Null until the child calls setCardStatus, so the beacon then sends an empty string and the
     * reporter event sends null.
     */
    private var cardStatus: String? = null

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?,
    ): View? {
        // addTaxHubCardFragment clears this flag only when the card is actually going to be shown.
        hiddenByDefault = true
        return layoutInflater.inflate(R.layout.fragment_tax_hub_overview_card, viewGroup, false)
    }

    override fun onViewCreated(
        view: View,
        bundle: Bundle?,
    ) {
        super.onViewCreated(view, bundle)

        dismissButton = view.findViewById(R.id.dismiss_tax_hub)

        activity?.let {
            viewModel = ViewModelProvider(
                it,
                RefundTrackerViewModelFactory(
                    Reporter.getInstance(it),
                ),
            )[RefundTrackerViewModel::class.java]
        }

        // Receives the result of fetchRefundTrackerEligibility; a false result does nothing, so
        // the card stays hidden.
        viewModel?.refundTrackerEligibility?.observe(viewLifecycleOwner, { isEligible ->
            if (isEligible) {
                isTTOUser = true
                viewModel?.getRefundData(null, RefreshTaxReturnsDataOperation())
            }
        })

        // If the cached flag is false, the network fetch runs and its answer reaches the observer
        // above. For example, cached false, then fetched true, leads to getRefundData.
        viewModel?.refundTrackerCachedEligibility?.observe(viewLifecycleOwner, { isEligible ->
            if (isEligible) {
                isTTOUser = true
                viewModel?.getRefundData(null, RefreshTaxReturnsDataOperation())
            } else {
                viewModel?.fetchRefundTrackerEligibility(FetchMintMigrationAppChannelOperation())
            }
        })

        // Only the first value of the pair is read. isTTOUser is set before getRefundData on both
        // paths, so data requested here finds it already true.
        viewModel?.refundTrackerOverviewData?.observe(viewLifecycleOwner, { values ->
            refundTrackerCardStatus = values.first

            if (values.first != null && isTTOUser) {
                addTaxHubCardFragment()
            } else {
                setCardVisible(false)
            }
        })

        // Starts the eligibility chain after all three observers are attached.
        viewModel?.getCachedRefundTrackerEligibility(RetrieveMintMigrationAppChannelOperation())

        // Unregisters any earlier receiver before replacing it, so a recreated view does not leave
        // the old one registered.
        viewModel?.let { viewModel ->
            refreshReceiver?.let { activity?.unregisterReceiver(it) }
            refreshReceiver = RefundTrackerRefreshBroadcastReceiver(viewModel)
        }

        // Registers only when both the activity and the receiver exist.
        safeLet(activity, refreshReceiver) { activity, receiver ->
            activity.registerReceiver(
                receiver,
                RefundTrackerRefreshBroadcastReceiver.intentFilter
            )
        }
    }

    /**
     * The dismiss listener is attached only once the base class renders the data state.
     */
    override fun renderDataState() {
        dismissButton?.setOnClickListener(this)
    }

    override fun getJob(): Job = Job.STATIC

    /**
     * Called for every overview data update with a status, so it must tolerate being run
     * repeatedly without adding duplicate children.
     */
    private fun addTaxHubCardFragment() {
        if (shouldAddTaxHubCardOnOverview()) {
            hiddenByDefault = false
            setCardVisible(true)

            // Finds a child the fragment manager restored under the delegate tag, so a recreated
            // fragment does not add a second one.
            val taxHubFragment =
                childFragmentManager.findFragmentByTag("${tag}_delegate") as NewBaseCardFragment?

            if (taxHubFragment == null && refundTrackerFragment == null && context != null) {
                refundTrackerFragment =
                    TaxHubOverviewCardFragment(this)
                refundTrackerFragment?.let {
                    // commitAllowingStateLoss lets the commit go through even when the observer
                    // fires after state was saved; such a transaction may not survive restoration.
                    childFragmentManager.beginTransaction()
                        .replace(R.id.tax_hub_fragment_container, it, "${tag}_delegate")
                        .commitAllowingStateLoss()
                }
            }
        }
    }

    override fun onDestroy() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; that case is reported, and super.onDestroy still runs afterwards.
        try {
            refreshReceiver?.let {
                activity?.unregisterReceiver(it)
                refreshReceiver = null
            }
        } catch (iae: IllegalArgumentException) {
            Reporter.getInstance(context).reportEvent(
                Event("RefundTrackerError-Receiver")
                    .addProp(
                        "errorMessage",
                        "MintTaxHubOverviewCardFragment:refundTrackerRefreshReceiver was never registered: ${iae.message}"
                    )
            )
        }
        super.onDestroy()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // This is the only place actualFragment is set, and it is used only for the card name.
        actualFragment =
            childFragmentManager.findFragmentByTag("${tag}_delegate") as NewBaseCardFragment?
    }

    override fun getMixpanelCardName(): String = actualFragment?.mixpanelCardName ?: "Tax Hub Card"

    override fun onClick(view: View?) {
        if (view == dismissButton) {
            context?.let {
                // The stored tax year and status together keep shouldAddTaxHubCardOnOverview
                // returning false until one of them changes.
                RefundTrackerSharedPreferencesUtil.setTaxHubLastRefundYear(
                    it,
                    RefundTrackerUtils.getTaxYear()
                )
                RefundTrackerSharedPreferencesUtil.setOverviewTaxHubCardDismissed(
                    it, true, refundTrackerCardStatus?.toString()
                )
                setCardVisible(false)
                beaconTaxHubCardEngage(it, dismissButton?.contentDescription as String)
            }
        }
    }

    /**
     * Suppose the card was dismissed with status S and stored year Y. It stays hidden while the
     * status is still S and the current tax year is at most Y. Either a new status or a current
     * year of Y+1 reaches the else branch instead.
     */
    private fun shouldAddTaxHubCardOnOverview(): Boolean {
        context?.let {
            val isTaxHubCardDismissed =
                RefundTrackerSharedPreferencesUtil.getIsOverviewTaxHubCardDismissed(it)
            val dismissedCardStatus =
                RefundTrackerSharedPreferencesUtil.getOverviewTaxHubDismissedCardStatus(it)

            // A dismissed card stays hidden only while its status and tax year are unchanged
            if (isTaxHubCardDismissed &&
                (dismissedCardStatus.equals(refundTrackerCardStatus?.toString()) &&
                        RefundTrackerUtils.getTaxYear() <= RefundTrackerSharedPreferencesUtil.getTaxHubLastRefundYear(
                    it
                )
                        )
            ) {
                return false
            } else {
                // Clears the dismissal flag and its status so that a later dismissal starts fresh.
                // Visibility then depends only on supports(107), which is false if the application
                // context is not an ApplicationContext.
                RefundTrackerSharedPreferencesUtil.setOverviewTaxHubCardDismissed(
                    it, false, null
                )
                return (it.applicationContext as? ApplicationContext)?.supports(107)
                    ?: false
            }
        }
        // Reached only when there is no context.
        return false
    }

    /**
     * Sends the same engagement twice: as a beacon with a fixed property map, and as a Reporter
     * event.
     */
    private fun beaconTaxHubCardEngage(context: Context?, buttonName: String) {
        context?.let {

            RefundTracker.beaconTrackEvent(
                context,
                "content_engaged",
                mutableMapOf(
                    "screen" to SCREEN_NAME,
                    "scope_area" to "overview",
                    "action" to "engaged",
                    "object" to "content",
                    "object_detail" to "viz",
                    "ui_action" to "engaged",
                    "ui_object" to "button",
                    "ui_object_detail" to buttonName,
                    "sm_entity_id" to "refund",
                    "card_name" to cardStatus.orEmpty(),
                    "screen_object_state" to "card_state:user_data"
                )
            )

            val reporter = Reporter.getInstance(context)
            reporter.reportEvent(
                Event("RefundTrackerOverviewCardEngaged")
                    .addProp("screen", SCREEN_NAME)
                    .addProp("ui_object_detail", buttonName)
                    .addProp("card_name", cardStatus)
            )
        }
    }

    /**
     * Listener callback from the child, which receives this fragment in its constructor.
     */
    override fun setCardStatus(status: String) {
        cardStatus = status
    }

    override fun shouldDrawFragment(): Boolean = true

}
