/*
 * Builds an overview card that splits the user's accounts into five rows: cash, credit cards,
 * investments, property and loans. Each row has a title, a total and a list that can be shown or
 * hidden. getData loads accounts and category balances, keeps only accounts matched to a provider
 * when the provider sync returns any, and sums their balances. Each render method passes
 * setCardData a five-entry AccountData list whose indices line up with rowTypes, rowLabels and
 * rowIds. Expand/collapse state lives only in the visibility of each row's list, which
 * setExpandableCollapsible reads back to relabel and rewire the shared toggle.
 */
package com.lorlemex.core.overview.mercury

import android.animation.LayoutTransition
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.intuit.mint.designsystem.dialog.IDialogListener
import com.intuit.mint.designsystem.dialog.MintDialog
import com.intuit.service.Log
import com.intuit.shared.extensions.indexOfChildNullable
import com.lorlemex.appServices.restServices.ProvidersService
import com.lorlemex.beaconing.BeaconingManager
import com.lorlemex.core.R
import com.lorlemex.core.base.MintDelegate
import com.lorlemex.core.overview.mercury.accounts.AccountData
import com.lorlemex.core.overview.mercury.accounts.AccountService
import com.lorlemex.core.overview.mercury.accounts.AccountsListAdapter
import com.lorlemex.core.overview.mercury.accounts.MercuryAccountWalkthroughFragment
import com.lorlemex.data.dto.BalanceDto
import com.lorlemex.data.mm.dao.AccountDao
import com.lorlemex.data.mm.dto.AccountDto
import com.lorlemex.data.util.AsyncAction
import com.lorlemex.data.util.MintFormatUtils
import com.lorlemex.reports.Event
import com.lorlemex.shared.cache.MintUserPreference
import com.lorlemex.util.ui.RecyclerViewDividerItemDecorator
import com.lorlemex.util.safeLet

class AccountsFragment : CardStateFragment(), AsyncAction.Listener {

    /**
     * Replaced with a new AccountService on every getData call. If renderDataState runs while this
     * is still null, every row gets a null list and a null balance, so each row shows a zero
     * total.
     */
    private var accountsViewModel: AccountService? = null
    /**
     * Category totals taken from the service in getData; renderDataState turns them into the row
     * values.
     */
    private var balances: BalanceDto? = null
    /**
     * Sum of the balances of accounts whose type appears in accountType, computed at the end of
     * getData.
     */
    private var netWorth: Double? = null
    /**
     * Root view saved in onViewCreated so tracking can attach to it in onFirstDrawSinceResume.
     */
    private var cardView: View? = null
    /**
     * Set by each render method; returned as the analytics card name, and shouldShowWalkthrough
     * checks it so the walkthrough can only follow the data state.
     */
    private var cardName = ""
    /**
     * Each constant equals its own index (0 to 4), so loops over these indices can pass a row
     * index straight to getSegmentAccountTypeFromRowPosition.
     */
    private val rowTypes = intArrayOf(
        CASH,
        CREDIT_CARD,
        INVEST,
        PROPERTY,
        LOAN
    )
    private val rowLabels = intArrayOf(
        R.string.mintAccounts_label_cash,
        R.string.mintAccounts_label_ccard,
        R.string.mintAccounts_label_invest,
        R.string.mintAccounts_label_property,
        R.string.mintAccounts_label_loans
    )
    /**
     * Layout ids of the row cards, in the same order as rowTypes and rowLabels; setCardData finds
     * the property row by comparing against R.id.property_card.
     */
    private val rowIds = intArrayOf(
        R.id.cash_card,
        R.id.creditcard_card,
        R.id.investment_card,
        R.id.property_card,
        R.id.loan_card
    )
    /**
     * Only accounts of these types count toward netWorth; any other type is skipped in the sum.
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
    /**
     * Entries carry only the add-account text, so every row shows a 0 total and no accounts in the
     * zero and null states.
     */
    private val nullStateCards = mutableListOf(
        AccountData(addAccountTextId = R.string.add_cash_account_null_state),
        AccountData(addAccountTextId = R.string.add_credit_card_account_null_state),
        AccountData(addAccountTextId = R.string.add_investment_account_null_state),
        AccountData(addAccountTextId = R.string.add_property_account_null_state),
        AccountData(addAccountTextId = R.string.add_loan_account_null_state)
    )

    override fun getJob() = Job.ACCOUNTS
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.overview_account_list_mercury, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.cardView = view
    }

    override fun onFirstDrawSinceResume() {
        super.onFirstDrawSinceResume()
        setupTrackingListenerCallback(cardView, "Features.OverviewCards.Cards.overview_accounts")
    }

    /**
     * Runs the provider filtering before summing, so netWorth covers only provider-matched
     * accounts whenever the sync returned providers.
     */
    override fun getData() {
        accountsViewModel = AccountService()
        balances = accountsViewModel?.balances
        // Starts from every stored account; it is replaced by the filtered list only when the
        // provider sync returns a non-empty provider list.
        var accountDtos = AccountDao.getInstance().allDtos
        val accountDtosMercury = arrayListOf<AccountDto>()
        try {
            val providerService = ProvidersService.getInstance(context)
            val providerDto = providerService.sync
            if (providerDto != null && providerDto.providers.isNotEmpty()) {
                for (ad in accountDtos) {
                    for (p in providerDto.providers) {
                        p.domainIds.forEach {
                            // A domain id matches when its domain is "PFM" and it ends with an
                            // underscore plus the account's fiLoginId. For fiLoginId 42, "x_42"
                            // matches, but "x_142" does not, because the underscore must sit
                            // directly before 42.
                            if (it.domain == "PFM" && it.id.endsWith("_${ad.fiLoginId}")) {
                                // The identity check adds each account only once, even when
                                // several domain ids match it. Later matches still call
                                // setHasIssues and overwrite provider, so the last matching
                                // provider wins.
                                if (accountDtosMercury.none { it === ad }) accountDtosMercury.add(ad)
                                ad.setHasIssues(p)
                                ad.provider = p
                            }
                        }
                    }
                }
                // Accounts that matched no provider are dropped here and are left out of netWorth.
                accountDtos = accountDtosMercury
            } else {
                // With no providers returned, the unfiltered account list is kept.
                Log.d(TAG, "Cannot filter and use /provider API aggregration error, rely on legacy dataset.")
            }
        } catch (e: Exception) {
            // only log exception
            Log.e(TAG, "Cannot filter and use /provider API aggregration error, rely on legacy dataset.", e)
        }

        accountDtos?.let { dtos ->
            var sum = 0.0
            dtos.forEach { ad ->
                if (accountType.any { it == ad.accountType }){
                    // Example: a BANK account of 100 and a LOAN account of -40 give a netWorth of
                    // 60, if the stored loan balance is negative.
                    sum += ad.balance.toDouble()
                }
            }
            netWorth = sum
        }
    }

    /**
     * A null or zero account count reports State.NULL; only a count above zero reports State.DATA.
     */
    override fun getStateFromChild() =
        if ((accountsStateViewModel?.numAccounts ?: 0) > 0) State.DATA else
            State.NULL

    /**
     * The zero and null states show identical cards; they differ only in cardName and in the
     * logged event.
     */
    override fun renderZeroState() {
        cardName = "AccountZeroStateCard"
        context?.let { accountsContext ->
            accountsContext.mercuryLog(Event("OverviewAccountsCardViewedZero"))
        }
        setCardData(nullStateCards)
    }
    override fun renderNullState() {
        cardName = "AccountNullStateCard"
        context?.let { accountsContext ->
            accountsContext.mercuryLog(Event("OverviewAccountsCardViewedNull"))
        }
        setCardData(nullStateCards)
    }

    override fun renderDataState() {
        cardName = "AccountDataStateCard"
        context?.let { accountsContext ->
            accountsContext.mercuryLog(Event("OverviewAccountsCardViewedData"))
        }
        // The entry order must match rowTypes. The property row takes its total from
        // mortgageBalance.
        val accountsData = mutableListOf(
            AccountData(accountsViewModel?.cashList, balances?.cashBalance?.toDouble(), accountsViewModel?.cashAddAccountTxt),
            AccountData(accountsViewModel?.creditCardsList, balances?.creditBalance?.toDouble(), accountsViewModel?.creditCardAddAccountTxt),
            AccountData(accountsViewModel?.investmentsList, balances?.investmentBalance?.toDouble(), accountsViewModel?.investmentAddAccountTxt),
            AccountData(accountsViewModel?.propertyList, balances?.mortgageBalance?.toDouble(), accountsViewModel?.propertyAddAccountTxt),
            AccountData(accountsViewModel?.loansList, balances?.loanBalance?.toDouble(), accountsViewModel?.loanAddAccountTxt)
        )
        setCardData(accountsData, true)
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?) =
        super.onGetLayoutInflater(savedInstanceState)

    /**
     * Indexes accountsData by row position, so the list must hold at least five entries in
     * rowTypes order.
     */
    private fun setCardData(accountsData: List<AccountData>, isDataState: Boolean = false){
        for (i in rowTypes.indices) {
            val rowCard = view?.findViewById<ViewGroup>(rowIds[i])
            // Rows whose container has no LayoutTransition skip this step. A CHANGING type with no
            // start delay animates size changes at once when a list is shown or hidden.
            rowCard?.layoutTransition?.apply {
                enableTransitionType(LayoutTransition.CHANGING)
                setStartDelay(LayoutTransition.CHANGING, 0)
            }
            val rowTitle = rowCard?.findViewById<TextView>(R.id.account_title)
            rowTitle?.setText(rowLabels[i])


            var rowBalance: Double
            val rowValue = rowCard?.findViewById<TextView>(R.id.account_value)
            rowValue?.apply {
                // A missing balance is shown as a zero total.
                rowBalance = accountsData[i].accountBalance ?: 0.0
                text = MintFormatUtils.formatCurrencyNoCents(rowBalance)
            }

            val rowList = rowCard?.findViewById<RecyclerView>(R.id.accounts_list)

            val rowDivider = rowCard?.findViewById<ConstraintLayout>(R.id.account_container)
            // Tapping the row header toggles this row's list; for the property row this listener
            // is replaced further down.
            rowDivider?.setOnClickListener {
                onAccountCategoryClick(rowList, i)
            }

            safeLet(activity, rowList) { activity, list ->
                if (list.itemDecorationCount == 0) {
                    val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.row_divider) as Drawable
                    list.addItemDecoration(RecyclerViewDividerItemDecorator(drawable))
                }
                list.layoutManager = LinearLayoutManager(context)
                // A new layout manager and adapter are created on every render, replacing whatever
                // the list showed before.
                list.adapter = AccountsListAdapter(
                    activity,
                    accountsData[i].accountItem,
                    accountsData[i].addAccountTextId,
                    getSegmentAccountTypeFromRowPosition(i),
                    getSegmentCardState())
            }

            // The row card itself is disabled; taps are handled by the header container instead.
            rowCard?.isEnabled = false

            if (rowIds[i] == R.id.property_card) {
                var propertyList: View? = rowList
                // Runs only when the property row has no accounts.
                if (accountsData[i].accountItem.isNullOrEmpty()) {
                    context?.let { context ->
                        val propertyExpand = rowCard?.findViewById<LinearLayout>(R.id.account_expand_container)
                        propertyExpand?.let { expandAccountContainer ->
                            val userPreference = MintUserPreference.getInstance(context)
                            val propertyShowKey = "mint.client.property_show"
                            val defaultValue = userPreference.getString(propertyShowKey)
                            // Once the user has chosen "hide", the whole property row is hidden on
                            // every render.
                            if (defaultValue == "hide" ) {
                                rowCard?.visibility = View.GONE
                            } else if (propertyList != null) {
                                // Inserts the zero-state view at the list's position in the expand
                                // container and hides the list. When indexProperty is null, the
                                // zero view is not added and the row's visibility is left
                                // unchanged.
                                val propertyZeroView =layoutInflater.inflate(
                                    R.layout.account_property_card_zero_state,
                                    rowCard,
                                    false)
                                propertyZeroView.id = R.id.overview_property_zero_state
                                val indexProperty = expandAccountContainer.indexOfChildNullable(propertyList)
                                propertyList?.visibility = View.GONE
                                indexProperty?.let { index ->
                                    expandAccountContainer.addView(propertyZeroView, index)
                                    rowCard?.visibility = View.VISIBLE
                                }
                            }
                        }
                        // The lookup runs after the insert so propertyList points at the
                        // zero-state view; header taps then toggle that view instead of the hidden
                        // list.
                        val propertyZeroState = findViewById(R.id.overview_property_zero_state)
                        if (propertyZeroState != null) {
                            propertyList = propertyZeroState
                        }
                        val hideProperty = propertyZeroState?.findViewById<View>(R.id.hide_button)
                        // The hide button asks for confirmation first. The primary action hides
                        // the row and saves "hide", so later renders keep the row hidden.
                        hideProperty?.setOnClickListener {
                            val dialog = MintDialog(
                                context,
                                R.string.hide_property_dialog_title,
                                R.string.hide_property_dialog_body,
                                R.string.hide_property_dialog_hide,
                                R.string.hide_property_dialog_cancel)

                            dialog.setActionListener(object : IDialogListener {
                                override fun onPrimaryCtaAction() {
                                    rowCard?.visibility = View.GONE
                                    val userPreference = MintUserPreference.getInstance(context)
                                    userPreference.save("mint.client.property_show", "hide")
                                    dialog.dismiss()
                                }

                                override fun onSecondaryCtaAction() {
                                    dialog.dismiss()
                                }

                                override fun onDismiss() {
                                    dialog.dismiss()
                                }
                            })
                            dialog.show()
                        }
                    }
                } else {
                    // When the property row has accounts, any zero-state view left from an earlier
                    // render is hidden.
                    val propertyZeroView = findViewById(R.id.overview_property_zero_state)
                    propertyZeroView?.visibility = View.GONE
                }

                // Overrides the listener set above so header taps toggle propertyList, which may
                // be the zero-state view rather than the list.
                rowDivider?.setOnClickListener {
                    onAccountCategoryClick(propertyList, i)
                }
            }
        }
        // After all rows are set up, the shared toggle is relabelled to match the lists that are
        // now visible.
        setExpandableCollapsible()
    }

    /**
     * Toggles one row's view and logs the action. Collapsing row 1, for example, sends the detail
     * "collapse|credit cards". On collapse, a RecyclerView's adapter is reset to its default size;
     * a non-list view such as the property zero-state is only hidden.
     */
    private fun onAccountCategoryClick(list: View?, i: Int) {
        showWalkthrough()
        val accountTypeText = getSegmentAccountTypeFromRowPosition(i)
        if (list?.visibility == View.VISIBLE) {
            list.visibility = View.GONE
            context?.let {
                BeaconingManager.filterEvent(it, "Features.OverviewCards.Cards.tapExpandAccounts", mutableMapOf(
                    "ui_object_detail" to "collapse|$accountTypeText",
                    "screen_object_state" to "${getSegmentCardState()}|account_type:$accountTypeText"))
            }

            (list as? RecyclerView)?.run {
                (adapter as? AccountsListAdapter)?.restoreListSizeToDefault()
            }
        } else {
            list?.visibility = View.VISIBLE
            context?.let {
                BeaconingManager.filterEvent(it, "Features.OverviewCards.Cards.tapExpandAccounts", mutableMapOf(
                    "ui_object_detail" to "expand|${accountTypeText}",
                    "screen_object_state" to "${getSegmentCardState()}|account_type:$accountTypeText"))
            }
        }
        setExpandableCollapsible()
    }

    /**
     * The flag is set when any row's RecyclerView is visible, and then the toggle offers "collapse
     * all". Example: if only the loans list is open, the toggle reads collapse. The property
     * zero-state view is not counted because only RecyclerViews are checked.
     */
    private fun setExpandableCollapsible() {
        var isExpandable = false
        for (i in rowTypes.indices) {
            val rowCard = view?.findViewById<ViewGroup>(rowIds[i])
            rowCard?.layoutTransition?.apply {
                enableTransitionType(LayoutTransition.CHANGING)
                setStartDelay(LayoutTransition.CHANGING, 0)
            }
            val rowList = rowCard?.findViewById<RecyclerView>(R.id.accounts_list)
            if ((rowList != null) && (rowList.visibility == View.VISIBLE)) {
                // at least one category expanded? If yes, set to collapsible, otherwise to expandable
                isExpandable = true
            }
        }
        if (isExpandable) {
            setCollapsible()
        } else {
            setExpandable()
        }
    }

    /**
     * The click handler hides every row's list and resets each adapter's size, then recomputes the
     * toggle, which switches it to expand.
     */
    private fun setCollapsible() {
        val rowCount = rowTypes.size
        val collap = findViewById(R.id.expand_collapse)
        (collap as? TextView)?.text = context?.getText(R.string.mintAccounts_collapse)
        collap?.setOnClickListener {
            for (i in 0 until rowCount) {
                val rowCard = view?.findViewById<ViewGroup>(rowIds[i])
                rowCard?.layoutTransition?.apply {
                    enableTransitionType(LayoutTransition.CHANGING)
                    setStartDelay(LayoutTransition.CHANGING, 0)
                }
                val rowList = rowCard?.findViewById<RecyclerView>(R.id.accounts_list)
                rowList?.visibility = View.GONE
                (rowList?.adapter as? AccountsListAdapter)?.restoreListSizeToDefault()
            }
            context?.run {
                mercuryLog(Event("accountCollapseClick"))
                BeaconingManager.filterEvent(this, "Features.OverviewCards.Cards.tapToggleAllAccounts",
                    mutableMapOf("ui_object_detail" to "go_forward|collapse"))
            }
            setExpandableCollapsible()
        }
    }

    /**
     * The click handler asks each adapter to expand before showing its list, then recomputes the
     * toggle, which switches it to collapse.
     */
    private fun setExpandable() {
        val rowCount = rowTypes.size
        val expand = findViewById(R.id.expand_collapse)
        (expand as? TextView)?.text = context?.getText(R.string.mintAccounts_expand)
        expand?.setOnClickListener {
            showWalkthrough()
            for (i in 0 until rowCount) {
                val rowCard = view?.findViewById<ViewGroup>(rowIds[i])
                rowCard?.layoutTransition?.apply {
                    enableTransitionType(LayoutTransition.CHANGING)
                    setStartDelay(LayoutTransition.CHANGING, 0)
                }
                val rowList = rowCard?.findViewById<RecyclerView>(R.id.accounts_list)
                (rowList?.adapter as? AccountsListAdapter)?.expandAccountsList()
                rowList?.visibility = View.VISIBLE
            }
            context?.run {
                mercuryLog(Event("accountExpandClick"))
                BeaconingManager.filterEvent(this, "Features.OverviewCards.Cards.tapToggleAllAccounts",
                    mutableMapOf("ui_object_detail" to "go_forward|expand"))
            }
            setExpandableCollapsible()
        }
    }

    /**
     * The "complete" flag is saved before the dialog is shown, so the walkthrough appears at most
     * once per stored preference.
     */
    private fun showWalkthrough() {
        if (shouldShowWalkthrough()) {
            context?.let { context ->
                MintUserPreference.getInstance(context).save(
                    "mint.client.mercury.account.walkthrough",
                    "complete"
                )
                parentFragmentManager.beginTransaction().apply {
                    setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                    MercuryAccountWalkthroughFragment.newInstance().show(this, "")
                }
            }
        }
    }

    /**
     * Returns false when there is no context. Otherwise all three must hold: the data-state card
     * is showing, the delegate supports the flag checked here, and the walkthrough has not been
     * marked complete.
     */
    private fun shouldShowWalkthrough(): Boolean {
        context?.let { context ->
            return (
                    cardName == "AccountDataStateCard" &&
                            MintDelegate.getInstance().supports(100001) &&
                            MintUserPreference.getInstance(context).getString("mint.client.mercury.account.walkthrough") != "complete"
                    )
        } ?: return false
    }

    override fun getMixpanelCardName() = cardName

    /**
     * Turns a row index into the account-type label used in analytics; any other position gives an
     * empty string.
     */
    private fun getSegmentAccountTypeFromRowPosition(position: Int) = when(position) {
        CASH ->  "cash"
        CREDIT_CARD ->  "credit cards"
        INVEST ->  "investments"
        PROPERTY ->  "property"
        LOAN ->  "loans"
        else ->   ""
    }

    override fun getSegmentTrackingName() = "accounts"

    /**
     * Row positions shared by the row loops and the analytics label mapping; each value must equal
     * its index in rowTypes, rowLabels and rowIds.
     */
    companion object {
        private const val CASH = 0
        private const val CREDIT_CARD = 1
        private const val INVEST = 2
        private const val PROPERTY = 3
        private const val LOAN = 4

    }
}
