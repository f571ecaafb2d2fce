/*
 * Shows an overview card with four rows: net worth, cash, credit and investment totals. getData
 * loads balances and the stored accounts, keeps only accounts linked to a known provider, and sums
 * their balances into netWorth. The base class then picks a state, and one of the three render
 * methods fills the card. Each render method sets cardName, which the card-name getter returns, so
 * a tap reports the name of the state last rendered. Zero and data taps open either the
 * add-connection widget or the account list.
 */
package com.lorlemex.core.overview.v4

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.intuit.service.Log
import com.lorlemex.appServices.models.DomainId
import com.lorlemex.appServices.models.Provider
import com.lorlemex.appServices.models.Providers
import com.lorlemex.appServices.restServices.ProvidersService
import com.lorlemex.core.R
import com.lorlemex.core.idx.presentation.router.IDXWidgetRouter
import com.lorlemex.core.util.MintConstants
import com.lorlemex.data.dto.BalanceDto
import com.lorlemex.data.mm.dao.AccountDao
import com.lorlemex.data.mm.dto.AccountDto
import com.lorlemex.data.service.AccountService
import com.lorlemex.data.util.App
import com.lorlemex.data.util.AsyncAction
import com.lorlemex.data.util.MintFormatUtils
import com.lorlemex.reports.Segment
import com.lorlemex.survey.Survey

class AccountsFragment : CardStateFragment(), AsyncAction.Listener {
    /**
     * Row positions in the card. They index rowTypes, rowIcons, rowLabels, rowIds and the amounts
     * passed to setCardData, so every array must follow this same order.
     */
    private val BALANCE_ROW_NET_WORTH = 0
    private val BALANCE_ROW_CASH = 1
    private val BALANCE_ROW_CREDIT_CARD = 2
    private val BALANCE_ROW_INVESTMENT = 3
    /**
     * Empty until a render method runs; the click listeners read it when tapped, not when set.
     */
    private var cardName = ""
    private var balances: BalanceDto? = null
    /**
     * Stays null if getData never ran or the account list was null; renderDataState then shows 0.
     */
    private var netWorth: Double? = null

    private val rowTypes = intArrayOf(
        BALANCE_ROW_NET_WORTH,
        BALANCE_ROW_CASH,
        BALANCE_ROW_CREDIT_CARD,
        BALANCE_ROW_INVESTMENT
    )
    private val rowIcons = intArrayOf(
        R.drawable.ic_account_networth,
        R.drawable.ic_account_cash,
        R.drawable.ic_account_credit_card,
        R.drawable.ic_account_investments
    )
    private val rowLabels = intArrayOf(
        R.string.mintAccounts_label_networth,
        R.string.mintAccounts_label_cash,
        R.string.mintAccounts_label_ccard,
        R.string.mintAccounts_label_invest
    )
    private val rowIds = intArrayOf(
        R.id.networthView,
        R.id.cashView,
        R.id.creditCardsView,
        R.id.investmentsView
    )
    /**
     * Only accounts with one of these types count toward the net worth summed in getData.
     */
    private val accountType = arrayListOf(
        AccountDto.AccountType.BANK,
        AccountDto.AccountType.CREDIT,
        AccountDto.AccountType.INVESTMENT,
        AccountDto.AccountType.LOAN,
        AccountDto.AccountType.MORTGAGE,
        AccountDto.AccountType.REAL_ESTATE,
        AccountDto.AccountType.OTHER_PROPERTY,
        AccountDto.AccountType.VEHICLE,
        AccountDto.AccountType.UNCLASSIFIED
    )

    override fun getSegmentTrackingName(): String {
        return "accounts"
    }

    override fun getJob(): Job {
        return Job.ACCOUNTS
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val inflater = LayoutInflater.from(activity)
        // A non-null root makes inflate attach the row layout to contentView; setCardData later
        // finds the four rows through that container.
        inflater.inflate(R.layout.overview_account_list_view, view.findViewById(R.id.contentView))
    }

    /**
     * Balances for cash, credit and investment come straight from AccountService, while net worth
     * is summed locally from the account list.
     */
    override fun getData() {
        balances = AccountService.getBalances()
        var data: List<AccountDto>? = null;
        val dataSet: MutableList<AccountDto> = ArrayList()
        data = AccountDao.getInstance().allDtos
        // Keep only accounts whose login matches a PFM domain id of a known provider
        try {
            val service = ProvidersService.getInstance(context)
            val providersResponse: Providers? = service.sync
            if (providersResponse != null && !providersResponse.providers.isEmpty()) {
                // An account is kept if any PFM domain id of any provider ends with "_" plus its
                // fiLoginId, for example id "abc_42" for fiLoginId 42.
                for (accountDto: AccountDto in data!!) {
                    for (provider: Provider in providersResponse.providers) {
                        for (domainId: DomainId in provider.domainIds) {
                            if ("PFM" == domainId.domain && domainId.id.endsWith("_${accountDto.fiLoginId}")){
                                // Compared by identity, so an account matched by several domain
                                // ids or providers is added once. setHasIssues still runs on every
                                // match, so the last matching provider is applied last.
                                if (dataSet.none { it === accountDto }) dataSet.add(accountDto)
                                accountDto.setHasIssues(provider)
                            }
                        }
                    }
                }
                // Only reached after the full loop, so an exception during filtering leaves data
                // as the unfiltered DAO list.
                data = dataSet
            } else {
                // With no provider list, every account from the DAO is used unfiltered.
                Log.d(TAG, "Cannot filter and use /provider API aggregration error, rely on legacy dataset.")
            }
        } catch (e: Exception) {
            Log.e(TAG, "Cannot filter and use /provider API aggregration error, rely on legacy dataset.", e)
        }
        data?.let {
            var someNetWorth = 0.0
            for (dto in it) {
                // The inner `it` shadows the outer list and refers to each allowed type. For
                // example, a BANK balance of 1000 and a CREDIT balance of -200 sum to 800.
                if (accountType.any { it == dto.getAccountType() }) {
                    someNetWorth += dto.getBalance().toDouble()
                }
            }
            netWorth = someNetWorth
        }
    }

    /**
     * A null view model is treated as zero accounts, so this method only ever returns DATA or
     * NULL.
     */
    override fun getStateFromChild(): CardStateFragment.State {
        return if ((accountsStateViewModel?.numAccounts ?: 0) > 0) {
            CardStateFragment.State.DATA
        } else {
            CardStateFragment.State.NULL
        }
    }

    override fun renderZeroState() {
        cardName = "AccountZeroStateCard"
        // The `!!` throws if the fragment has no view yet, so the render methods must run after
        // onViewCreated.
        val titleView = view?.findViewById<TextView>(R.id.titleView)!!
        titleView.text = getString(R.string.mint_overview_accounts)
        val subtitle = view?.findViewById<TextView>(R.id.subtitleView)!!
        subtitle.text = getString(R.string.mintAccount_zero_subtitle)
        subtitle.visibility = View.VISIBLE
        // Zero rows are shown in the default color because isDataState is left false.
        setCardData(doubleArrayOf(0.00, 0.00, 0.00, 0.00))
        val divider = view?.findViewById<View>(R.id.divider)!!
        divider.visibility = View.VISIBLE
        val button = view?.findViewById<Button>(R.id.primaryAction)!!
        button.visibility = View.VISIBLE
        button.text = getString(R.string.mintAccount_zero_primary_action)
        button.setOnClickListener {
            trackCardTapped(mixpanelCardName)
            navigateToAddProvider()
        }
        val cardContainer = view?.findViewById<ConstraintLayout>(R.id.rootCardState)!!
        // A tap on the card is forwarded to the button, so it is tracked once and leads to the
        // same add-provider flow.
        cardContainer.setOnClickListener {
            val actionButton = view?.findViewById<Button>(R.id.primaryAction)!!
            actionButton.performClick()
        }
    }

    override fun renderNullState() {
        cardName = "AccountNullStateCard"
        val titleView = view?.findViewById<TextView>(R.id.titleView)!!
        titleView.text = getString(R.string.mint_overview_accounts)
        val subtitle = view?.findViewById<TextView>(R.id.subtitleView)!!
        subtitle.visibility = View.GONE
        setCardData(doubleArrayOf(0.00, 0.00, 0.00, 0.00))
        val button = view?.findViewById<Button>(R.id.primaryAction)!!
        button.visibility = View.GONE
        val divider = view?.findViewById<View>(R.id.divider)!!
        divider.visibility = View.GONE
        val cardContainer = view?.findViewById<ConstraintLayout>(R.id.rootCardState)!!
        // Unlike the zero state, a tap here opens the account list, even though the rows show
        // zeros.
        cardContainer.setOnClickListener {
            trackCardTapped(mixpanelCardName)
            navigateToAccountDetail()
        }
    }

    override fun renderDataState() {
        cardName = "AccountDataStateCard"
        val titleView = view?.findViewById<TextView>(R.id.titleView)!!
        titleView.text = getString(R.string.mint_overview_accounts)
        val subtitle = view?.findViewById<TextView>(R.id.subtitleView)!!
        subtitle.visibility = View.GONE
        // The value order must match rowTypes: net worth first, then cash, credit and investment.
        // A missing balance shows as 0.
        setCardData(doubleArrayOf(
            netWorth ?: 0.00,
            balances?.cashBalance?.toDouble() ?: 0.00,
            balances?.creditBalance?.toDouble() ?: 0.00,
            balances?.investmentBalance?.toDouble() ?: 0.00
        ), true)
        val button = view?.findViewById<Button>(R.id.primaryAction)!!
        button.visibility = View.GONE
        val divider = view?.findViewById<View>(R.id.divider)!!
        divider.visibility = View.GONE
        val cardContainer = view?.findViewById<ConstraintLayout>(R.id.rootCardState)!!
        cardContainer.setOnClickListener {
            trackCardTapped(mixpanelCardName)
            navigateToAccountDetail()
        }
    }

    /**
     * Reads amounts[i] for each of the four rows, so the array must hold at least four values.
     */
    private fun setCardData(amounts: DoubleArray, isDataState: Boolean = false) {
        for (i in rowTypes.indices) {
            val row = requireView().findViewById<ViewGroup>(R.id.contentView).findViewById<ViewGroup>(rowIds[i])
            val icon = row.findViewById<ImageView>(R.id.accountIconView)
            icon.setImageResource(rowIcons[i])
            val label = row.findViewById<TextView>(R.id.accountLabelView)
            label.setText(rowLabels[i])
            val amount = row.findViewById<TextView>(R.id.accountAmountView)
            amount.text = MintFormatUtils.formatCurrencyNoCents(amounts[i])
            if (isDataState) {
                // Only strictly positive amounts turn green; zero and negative amounts, credit
                // balances included, use the other color.
                if (amounts[i] > 0) {
                    val greenColor = ContextCompat.getColor(context!!, R.color.forest_green)
                    amount.setTextColor(greenColor)
                } else {
                    val vulcanColor = ContextCompat.getColor(context!!, R.color.vulcan)
                    amount.setTextColor(vulcanColor)
                }
            } else {
                val defaultColor = ContextCompat.getColor(context!!, R.color.manatee)
                amount.setTextColor(defaultColor)
            }
            // Disabled rows keep taps from being handled by the row itself.
            row.isEnabled = false
        }
    }

    private fun navigateToAccountDetail() {
        Segment.getInstance().sendPageEvent(
            activity,
            "accounts",
            segmentTrackingName
        )
        val intent = Intent()
        // The activity is addressed by class name from MintConstants rather than by a class
        // reference.
        intent.setClassName(App.getInstance(), MintConstants.ACTIVITY_ACCOUNT_LIST)
        intent.putExtra("source", "overview")
        intent.putExtra("parent", "overview")
        intent.putExtra("screen", "accounts")
        startActivity(intent)
        // Runs right after startActivity returns.
        Survey.getInstance().show(activity)
    }

    private fun navigateToAddProvider() {
        Segment.getInstance().sendPageEvent(
            activity,
            "fi_search",
            "overview"
        )
        // The card name passed here is the one set by renderZeroState, the only caller of this
        // method.
        IDXWidgetRouter.launchAddConnectionIdxWidget(activity, mixpanelCardName, "overview")
    }

    override fun getMixpanelCardName(): String {
        return cardName
    }
}
