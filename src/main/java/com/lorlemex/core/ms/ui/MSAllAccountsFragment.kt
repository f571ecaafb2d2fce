/*
 * Shows one card of a swipeable insights set: a total of the user's account balances with cash,
 * credit and investment splits, or an empty state that invites the user to link an account.
 * getData fills the fields (credit report, account list, summed balance, balance breakdown), and
 * drawFragment then reads them to build the view, so getData must run first. Which half is drawn
 * depends on appState from the parent card class: zero states go to handleZeroState and data
 * states go to handleDataState. Taps open the account list or the add-provider flow and are
 * reported as tracking events. The data view also hosts a child fragment of suggested offers.
 */
package com.lorlemex.core.ms.ui

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.FragmentTransaction

import com.intuit.beyond.library.common.exceptions.NotInitializedException
import com.intuit.beyond.library.OffersPresentation
import com.intuit.beyond.library.tracking.visibility.views.VisibilityScrollView
import com.intuit.beyond.library.common.models.OfferType
import com.intuit.service.Log
import com.lorlemex.appServices.restServices.ProvidersService
import com.lorlemex.core.R
import com.lorlemex.core.fdp.FDPAddProviderActivity
import com.lorlemex.core.ms.MSCardFragment
import com.lorlemex.core.ms.core.MintSights
import com.lorlemex.core.provider.SearchProviderActivity
import com.lorlemex.core.util.MintConstants
import com.lorlemex.data.dto.BalanceDto
import com.lorlemex.data.mm.dao.AccountDao
import com.lorlemex.data.mm.dao.CreditDao
import com.lorlemex.data.mm.dto.AccountDto
import com.lorlemex.data.mm.dto.CreditReportDto
import com.lorlemex.data.ms.State
import com.lorlemex.data.service.AccountService
import com.lorlemex.data.service.rest.CreditMonitorService
import com.lorlemex.data.util.MintFormatUtils
import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.util.FDP

class MSAllAccountsFragment : MSCardFragment() {
    private var allAccounts: List<AccountDto>? = null
    private var allAccountsBalance = 0.0

    private var creditReport: CreditReportDto? = null

    private var balances: BalanceDto? = null
    private var providerInError: String? = null

    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.ms_allaccounts_layout, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A missing arguments bundle yields null, and the cast on the next line then fails, so
        // this fragment is expected to be created with a position argument.
        val position = arguments?.getInt(MintSights.BUNDLE_POSITION, -1)
        view!!.findViewById<RelativeLayout>(R.id.insightState).setBackgroundResource(getBackgroundResource(position as Int))
    }

    override fun getData() {
        // providerInError is reset on every load, so a provider name from an earlier load does not
        // carry over.
        creditReport = CreditDao.getInstance().latestReport
        providerInError = null

        allAccounts = ArrayList()

        val dbAccounts = AccountDao.getInstance().allDtos
        val providerAccounts = mutableListOf<AccountDto>()
        try {
            // If the providers call throws, the catch falls back to every stored account, the same
            // as when there is no sync or it lists no providers.
            val sync = ProvidersService.getInstance(context).sync
            if (sync != null && sync.providers.isNotEmpty()) {
                if (sync.providers.size == 1) {
                    // A provider name is kept only when exactly one provider is listed, because
                    // with several there is no single name to show.
                    providerInError = sync.providers[0].name as String
                }
                // Keep only the accounts whose login belongs to one of the listed providers
                for (dto in dbAccounts) {
                    for (p in sync.providers) {
                        for (id in p.domainIds) {
                            // An account matches when a PFM domain id ends with an underscore plus
                            // its login id. For login id 42, "x_42" matches but "x_142" does not,
                            // since its last three characters are "142" and not "_42".
                            if ("PFM" == id.domain && id.id.endsWith("_" + dto.fiLoginId)) {
                                // The identity check adds each account once, even when several
                                // providers or domain ids match it, but setHasIssues still runs
                                // for every match.
                                if (providerAccounts.none { it === dto }) providerAccounts.add(dto)
                                dto.setHasIssues(p)
                            }
                        }
                    }
                }
                allAccounts = providerAccounts
            } else {
                allAccounts = dbAccounts
            }
        } catch (e: Exception) {
            allAccounts = dbAccounts
        }

        // The total is reset before summing, so repeated loads do not add up. It covers only the
        // filtered list, while the per-type figures come from the separate balances call below.
        allAccountsBalance = 0.0
        for (account in allAccounts as ArrayList<AccountDto>) {
            allAccountsBalance += account.balance.toDouble()
        }
        balances = AccountService.getBalances()
    }

    override fun updateView() {}

    override fun drawFragment() {
        Log.d(MintSights.TAG, "appState=$appState")
        // Both zero states share the empty layout and both DATA and NULL share the data layout.
        // Any other state leaves the view as it was.
        when (appState) {
            State.ZERO, State.ZERO_ERROR -> handleZeroState(State.ZERO)
            State.DATA, State.NULL -> handleDataState(State.DATA)
            else -> {
            }
        }
    }

    override fun shouldDrawFragment(): Boolean {
        return true
    }

    fun handleZeroState(state: State) {
        // Clearing the container before inflating with attachToRoot set to true stops each redraw
        // from stacking a new copy on top of the old one.
        view!!.findViewById<View>(R.id.insightState).let {
            (it as RelativeLayout).removeAllViews()

            val insightZeroView = layoutInflater.inflate(R.layout.ms_insight_zero_state_view, view!!.findViewById<View>(R.id.insightState) as RelativeLayout, true)
            insightZeroView.let {
                it.findViewById<ImageView>(R.id.zeroStateIcon).setImageResource(R.drawable.ic_ms_profile)
                it.findViewById<TextView>(R.id.zeroStateTitle).setText(R.string.ms_account_zero_state_title)
                it.findViewById<TextView>(R.id.zeroStateSubtitle).setText(R.string.ms_account_zero_state_subtitle)
                // {add bank account}
                val cta = it.findViewById<Button>(R.id.zeroStateButton)
                cta.setText(R.string.ms_account_zero_state_link_button)
                // The button label is read when it is tapped and passed on as the action property
                // of the tracking event.
                cta.setOnClickListener {
                    val btn = insightZeroView.findViewById<Button>(R.id.zeroStateButton)
                    navigateToAddProvider(btn.text.toString())
                    sendClickEvent("card")
                }
            }

            view!!.findViewById<LinearLayout>(R.id.contentState).let {
                it.findViewById<TextView>(R.id.contentTitle).setText(R.string.ms_account_zero_content_title)

                val gutterSize = resources.getDimensionPixelSize(R.dimen.base_16dp)
                // The offer holder is emptied here too, so an offers fragment or layout from an
                // earlier data-state draw does not stay visible.
                it.findViewById<RelativeLayout>(R.id.offerHolder).removeAllViews()
                it.findViewById<RelativeLayout>(R.id.offerHolder).setPadding(gutterSize, 0, gutterSize, 0)
                layoutInflater.inflate(
                        R.layout.ms_content_allaccounts_zero_state_view,
                        it.findViewById<RelativeLayout>(R.id.offerHolder),
                        true
                )
            }
        }
    }

    fun handleDataState(state: State) {
        view!!.findViewById<View>(R.id.insightState).let {
            (it as RelativeLayout).removeAllViews()
            val insightDataView = layoutInflater.inflate(R.layout.ms_insight_allaccounts_data_state_view, view!!.findViewById<View>(R.id.insightState) as RelativeLayout, true)
            insightDataView.let {
                val gutterSize = activity?.resources?.getDimensionPixelSize(R.dimen.base_16dp) as Int
                it.setPadding(gutterSize, 0, gutterSize, 0)

                // The total can be long, so the text shrinks to fit: uniform auto-size from 12 to
                // 36 sp in steps of 2 sp.
                TextViewCompat.setAutoSizeTextTypeWithDefaults(it.findViewById<TextView>(R.id.dataStateAllAccounts), TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                        it.findViewById<TextView>(R.id.dataStateAllAccounts), 12, 36, 2,
                        TypedValue.COMPLEX_UNIT_SP
                )

                it.findViewById<TextView>(R.id.dataStateType).setText(R.string.mint_all_accounts)
                it.findViewById<TextView>(R.id.dataStateAllAccounts).setText(MintFormatUtils.formatCurrencyNoCents(allAccountsBalance))
                // A null balances object or a null field shows as a formatted zero, so the three
                // figures are always filled in.
                it.findViewById<TextView>(R.id.dataStateCash).text = MintFormatUtils.formatCurrencyNoCents(balances?.cashBalance?.toDouble() ?: 0.0)
                it.findViewById<TextView>(R.id.dataStateCreditCard).text = MintFormatUtils.formatCurrencyNoCents(balances?.creditBalance?.toDouble() ?: 0.0)
                it.findViewById<TextView>(R.id.dataStateInvestment).text = MintFormatUtils.formatCurrencyNoCents(balances?.investmentBalance?.toDouble() ?: 0.0)

                // Tapping anywhere on the data card opens the account list by class name, then
                // logs a tap event and the shared card click.
                it.setOnClickListener(View.OnClickListener {
                    val i = Intent()
                    i.setClassName(activity, MintConstants.ACTIVITY_ACCOUNT_LIST)
                    startActivity(i)

                    Reporter.getInstance(activity)
                            .reportEvent(Event("MSInsightCardTapped").addProp("page", getTrackingName(Reporter.Type.SPLUNK)))
                    sendClickEvent("card")
                })
            }

            view!!.findViewById<LinearLayout>(R.id.contentState).let {
                it.findViewById<TextView>(R.id.contentTitle).setText(R.string.ms_account_data_content_title)

                val credit = creditReport
                // The subtitle format string gets the score and is shown only when a credit report
                // exists. Otherwise it is hidden, so no stale score stays on screen.
                if (credit != null) {
                    val score = credit.score
                    val subText = getString(R.string.ms_account_data_content_subTitle)
                    it.findViewById<TextView>(R.id.secondaryContent).text = String.format(subText, score)
                    it.findViewById<TextView>(R.id.secondaryContent).visibility = View.VISIBLE
                } else {
                    it.findViewById<TextView>(R.id.secondaryContent).visibility = View.GONE
                }

                it.findViewById<RelativeLayout>(R.id.offerHolder).let {
                    // {clear existing holder}
                    it.removeAllViews()

                    try {
                        // childFragmentManager and the parent view are only usable while the
                        // fragment is attached, so the offer lookup is skipped when it is not.
                        if (isAdded) {
                            // Any status other than USER_NOT_REGISTERED counts as registered, so
                            // that an unknown or other stored status still reports membership to
                            // the offers library.
                            val isMemberOfCreditMonitor =
                                    CreditMonitorService.CreditMonitorStatus.fromString(MintSharedPreferences.getCreditMonitorStatus()) != CreditMonitorService.CreditMonitorStatus.USER_NOT_REGISTERED
                            // {fragment is attached to activity}
                            val fragment = OffersPresentation.getOfferFragment(
                                offerType = OfferType.SUGGESTED_OFFER_TYPE,
                                scrollView = view as VisibilityScrollView,
                                isRegisteredForCs = isMemberOfCreditMonitor,
                                rootViewId = R.id.msOverviewLayout
                            )
                            // With no offer fragment, the holder stays empty because it was
                            // cleared above.
                            if (fragment != null) {
                                val transaction: FragmentTransaction = childFragmentManager.beginTransaction()
                                transaction.replace(view!!.findViewById<LinearLayout>(R.id.contentState)
                                        .findViewById<RelativeLayout>(R.id.offerHolder).id, fragment)
                                transaction.commit()
                            }
                        }
                    } catch (exception: NotInitializedException) {
                        // If the offers library is not initialized, the offer area is simply left
                        // blank rather than failing the draw.
                        exception.printStackTrace()
                    }
                }
            }
        }
    }

    fun navigateToAddProvider(action: String) {
        // Users for whom the FDP check passes get that add-provider screen, and everyone else gets
        // the provider search. Both are started with this fragment and its tracking name.
        if (FDP.getInstance().isUser(activity)) {
            FDPAddProviderActivity.start(this, getTrackingName(Reporter.Type.SPLUNK))
        } else {
            SearchProviderActivity.start(activity, this, getTrackingName(Reporter.Type.SPLUNK))
        }

        Reporter.getInstance(activity)
                .reportEvent(Event("MSCTATapped").addProp("page", getTrackingName(Reporter.Type.SPLUNK)).addProp("action", action))
    }

    override fun resetPageScroll() {
        // The root view is cast to a scroll view and scrolled to the top, and only while attached,
        // since before that there may be no view.
        if (isAdded) {
            (view as NestedScrollView).scrollTo(0, 0)
        }
    }

    override fun getTrackingName(type: Reporter.Type): String {
        // Each reporter type gets its own page name, and any other type falls back to the same
        // name as SPLUNK.
        return when (type) {
            Reporter.Type.SPLUNK -> "All Accounts"
            Reporter.Type.SEGMENT -> "mintsights_accounts"
            else -> "All Accounts"
        }
    }
}
