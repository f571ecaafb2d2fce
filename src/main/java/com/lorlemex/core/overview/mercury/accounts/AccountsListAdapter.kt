/*
 * Shows a capped list of account rows followed by one footer row in a RecyclerView, and routes
 * taps to the transaction list, an account bottom sheet, an error-fix flow or the add-institution
 * dialog. The adapter shares listSize and expanded across its methods: restoreListSizeToDefault
 * sets listSize from accountsList, and getItemCount adds one for the footer. getItemViewType
 * places the footer at index listSize and reads each other row's itemType. onCreateViewHolder
 * turns those types into AccountViewHolder or FooterViewHolder, and onBindViewHolder dispatches to
 * their bind methods. The footer's show-more tap calls expandAccountsList, which lifts the cap and
 * redraws the whole list.
 */
package com.lorlemex.core.overview.mercury.accounts

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lorlemex.beaconing.BeaconingManager
import com.lorlemex.core.R
import com.lorlemex.core.brokenAccounts.ui.model.BrokenAccountModel
import com.lorlemex.core.overview.mercury.mercuryLog
import com.lorlemex.core.provider.AggregationErrorHelper
import com.lorlemex.core.util.MintConstants
import com.lorlemex.core.util.MintUtils
import com.lorlemex.core.util.ProviderViewModel
import com.lorlemex.data.mm.dto.AccountDto
import com.lorlemex.data.util.App
import com.lorlemex.data.util.FilterSpec
import com.lorlemex.data.util.GsonFactory
import com.lorlemex.data.util.MintFormatUtils
import com.lorlemex.reports.Event
import com.lorlemex.reports.Segment
import com.lorlemex.util.getTAG

/**
 * accountsList is a public var, but listSize is recomputed only by restoreListSizeToDefault or
 * expandAccountsList, so a caller that swaps the list must call one of them before notifying, or
 * the row count stays stale.
 */
class AccountsListAdapter(
    var activity: Activity,
    var accountsList: List<AccountItem>? = null,
    private val addAccountId: Int? = R.string.add_account_default_null_state,
    private val accountType: String,
    private val state: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Number of account rows shown, not counting the footer; it is null only after
     * expandAccountsList ran while accountsList was null, and then getItemCount returns 0.
     */
    var listSize: Int? = 0
    /**
     * Set once the user taps show more; restoreListSizeToDefault then keeps the full list, and the
     * footer hides its show-more container.
     */
    var expanded = false

    init {
        // Sets the first cap, so the first layout shows at most DEFAULT_LIST_SIZE accounts.
        restoreListSizeToDefault()
    }

    inner class AccountViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // Holds the TextView that will display the account name
        private val accountNameTv: TextView = itemView.findViewById(R.id.list_item_title)

        // Holds the ImageView that will display the account logo circle
        private val accountImageCircle: ImageView = itemView.findViewById(R.id.list_item_logo_circle)

        // Holds the ImageView that will display the account logo
        private val accountImageLogo: ImageView = itemView.findViewById(R.id.list_item_logo)

        // Holds the TextView that will display the account amount
        private val amountTv: TextView = itemView.findViewById(R.id.list_item_value)

        // Holds the TextView that will display the account detail
        private val accountNumberTv: TextView = itemView.findViewById(R.id.list_item_detail)

        // Holds the TextView that will display the account status
        private val accountStatusTV: TextView = itemView.findViewById(R.id.list_item_status)

        // Colours of the status as inflated, used for rows without a shown action
        private val defaultStatusColors = accountStatusTV.textColors


        /**
         * Reached only for positions below listSize, because getItemViewType gives the footer type
         * at listSize; a null accountsList leaves the row untouched.
         */
        fun bind(position: Int) {
            val item = accountsList?.get(position)
            item?.let { accountItem ->
                if (accountItem.hasError) {
                    // For a broken account, the first action offered by BrokenAccountModel decides
                    // the status text; with no action or a blank label, the row falls back to the
                    // normal last-updated text.
                    val providerViewModel = ProviderViewModel(accountItem.accountDto.provider)
                    val brokenAccountModel = BrokenAccountModel(providerViewModel)
                    val errorActon = brokenAccountModel.actions?.firstOrNull()
                    val errorText = errorActon?.label
                    if (errorText.isNullOrBlank()) {
                        updateAccountStatus(item)
                    } else {
                        // The action is kept in the view's tag, and the status becomes an orange,
                        // clickable link that hands the provider to AggregationErrorHelper.
                        accountStatusTV.tag = errorActon
                        accountStatusTV.text = errorText
                        accountStatusTV.setTextColor(ContextCompat.getColor(activity, R.color.mercury_orange_02))
                        accountStatusTV.setOnClickListener { view ->
                            AggregationErrorHelper(activity).apply {
                                setProvider(brokenAccountModel.providerViewModel)
                            }.onClick(view)
                        }
                    }
                    openAccountBottomSheetFragment(accountItem, Status.Bad)
                } else {
                    updateAccountStatus(item)
                    openAccountBottomSheetFragment(accountItem, Status.Good)
                }


                accountNameTv.text = accountItem.accountDto.accountName
                accountNumberTv.text = accountItem.accountDetail
                // The balance is converted to Double and formatted as currency without a cents
                // part.
                amountTv.text = MintFormatUtils.formatCurrencyNoCents(accountItem.accountDto.balance.toDouble())
                // A row tap logs the tile tap with the screen state and account type, then opens
                // the transaction list for this account.
                itemView.setOnClickListener {
                    BeaconingManager.filterEvent(
                        activity,
                        "Features.OverviewCards.Cards.tapAccountTile",
                        mutableMapOf(
                            "ui_object_detail" to "go_forward|account",
                            "screen_object_state" to "$state|" + "account_type:" + accountType
                        )
                    )
                    val intent = buildTxnListIntent(accountItem.accountDto)
                    // parent repeats the value buildTxnListIntent already put, while scope_area is
                    // added only here.
                    intent?.putExtra("parent", "accounts")
                    intent?.putExtra("scope_area", "overview")
                    activity.startActivity(intent)
                }
                setAccountLogo(accountItem, itemView, activity)
            }
        }

        /**
         * Undoes everything the error branch of bind may have set, because RecyclerView reuses
         * holders: without clearing the tag, listener, clickability and colour, a healthy row
         * could keep an earlier broken row's orange link. The colours restored are the ones
         * captured when the holder was created.
         */
        private fun updateAccountStatus(item: AccountItem) {
            accountStatusTV.tag = null
            accountStatusTV.setOnClickListener(null)
            accountStatusTV.isClickable = false
            accountStatusTV.setTextColor(defaultStatusColors)
            val lastUpdatedInDays = item.accountDto?.provider?.lastUpdatedInString
            // Zillow accounts get a Zestimate prefix before the date; a null last-updated value
            // leaves the status empty.
            accountStatusTV.text = if (lastUpdatedInDays != null && item.accountDto.isZillow) {
                "Zestimate from $lastUpdatedInDays"
            } else {
                lastUpdatedInDays ?: ""
            }
        }

        /**
         * Only attaches a listener: tapping the logo logs the status and shows
         * AccountBottomSheetFragment, and the sheet appears only when the activity is an
         * AppCompatActivity.
         */
        private fun openAccountBottomSheetFragment(item: AccountItem, status: Status) {
            accountImageLogo.setOnClickListener {
                mercuryLog(
                    this@AccountsListAdapter.activity,
                    Event("accountDialog").apply { addProp("status", status.name) })
                AccountBottomSheetFragment(item, status).also {
                    (activity as? AppCompatActivity)?.supportFragmentManager
                        ?.let { fragment ->
                            it.show(fragment, getTAG(this@AccountViewHolder))
                        }
                }
            }
        }
    }

    /**
     * Ordinals serve as view-type ints and are compared with AccountItem.itemType, so reordering
     * these constants changes which layout each item gets.
     */
    enum class ItemType {
        ITEM_TYPE_ACCOUNT_GOOD, ITEM_TYPE_ACCOUNT_ERROR, ITEM_TYPE_UPDATES_ACCOUNT_GOOD, ITEM_TYPE_FOOTER
    }

    /**
     * Any view type other than the three account ordinals, including -1 from getItemViewType, gets
     * the footer layout and holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Whether viewType int is an account item
        return if (viewType == ItemType.ITEM_TYPE_ACCOUNT_ERROR.ordinal || viewType == ItemType.ITEM_TYPE_UPDATES_ACCOUNT_GOOD.ordinal || viewType == ItemType.ITEM_TYPE_ACCOUNT_GOOD.ordinal) {
            // Inflates the cell layout from xml when viewType is ITEM_TYPE_ACCOUNT
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.account_list_item_mercury, parent, false)
            AccountViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.accounts_list_footer_mercury, parent, false)
            FooterViewHolder(view)
        }
    }

    override fun getItemCount(): Int {
        // One extra row holds the footer: with 8 accounts collapsed, listSize is 5 and the count
        // is 6.
        return listSize?.plus(1) ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is FooterViewHolder -> {
                holder.bind()
            }
            is AccountViewHolder -> {
                holder.bind(position)
            }
        }
    }

    // Return the appropriate int designations for the different list item types.
    override fun getItemViewType(position: Int): Int {
        // The footer sits right after the last shown account; for example, listSize 5 puts it at
        // position 5, and positions 0 to 4 use each item's itemType.
        return if (position == listSize) {
            ItemType.ITEM_TYPE_FOOTER.ordinal
        } else {
            if (position in 0 until itemCount) {
                accountsList?.get(position)?.itemType ?: -1
            } else {
                -1
            }
        }
    }

    /**
     * Builds an explicit intent for the transaction list, filtered to this account, with context
     * extras and the filter spec serialized to JSON by Gson; it never returns null despite the
     * nullable type.
     */
    private fun buildTxnListIntent(account: AccountDto): Intent? {
        val mDisplayType = MintConstants.BUNDLE_ACCOUNT_XLIST_TYPE
        val accountId = account.id
        //In addition to account Id set on filter spec, look for linked (aka secondary) accounts
        val linkedAccountId = account.linkedAccountId

        val filterSpec = FilterSpec()
        filterSpec.range = 7
        val intent = Intent()
        // A nonzero linked account id means both accounts are filtered together through
        // accountIds; otherwise only the single accountId is set.
        if (linkedAccountId != 0L) {
            filterSpec.accountIds = longArrayOf(accountId, linkedAccountId)
        } else {
            filterSpec.accountId = accountId
        }

        val accountName = account.accountName
        /* set up context information */
        intent.putExtra("filter", "account")
        intent.putExtra("breadCrumbs", accountName)
        intent.putExtra(".account_name", accountName)
        intent.putExtra(".fi_name", account.fiName)
        intent.putExtra("accountId", accountId)
        intent.putExtra("accountTypeSource", mDisplayType)

        /* set up source information */
        intent.putExtra("source", "accounts")
        intent.putExtra("parent", "accounts")

        // set filter
        intent.putExtra("filter_spec", GsonFactory.getInstance().toJson(filterSpec))
        // The filter view flag is added only when the app delegate reports no support for that
        // feature id.
        if (!App.getDelegate().supports(100001)) {
            intent.putExtra("enableFilterView", true)
        }
        intent.putExtra("caller_screen", AccountsListAdapter::class.java.name)
        // The target activity is chosen by the class name MintConstants returns.
        intent.setClassName(activity, MintConstants.getTransactionListActivity())
        return intent
    }

    /**
     * Holds an add-account link, hidden for property lists, and a show-more container.
     */
    inner class FooterViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val showMoreContainer: ConstraintLayout = itemView.findViewById(R.id.show_all_accounts_container)
        val addAccount: TextView = itemView.findViewById(R.id.add_item)
        val addAccountImg: ImageView = itemView.findViewById(R.id.add_account_image)

        // Binds the OnClickListener
        fun bind(
        ) {
            // Sets the click listener for the add account item

            if (accountType == "property") {
                addAccount.visibility = View.GONE
                addAccountImg.visibility = View.GONE
            } else {
                addAccount.visibility = View.VISIBLE
                addAccountImg.visibility = View.VISIBLE
                // An addAccountId of 0 selects the default label; any other id is looked up as a
                // string resource, and null leaves the text null.
                if (addAccountId == 0) {
                    addAccount.text = activity.getString(R.string.add_account_default)
                } else {
                    addAccount.text = addAccountId?.let { activity.getString(addAccountId) }
                }
                // Tapping the footer sends two Segment events and opens the institution search
                // dialog.
                itemView.setOnClickListener { view ->
                    Segment.getInstance().sendTrackEvent(activity, "add_fi_overview")
                    Segment.getInstance().sendPageEvent(activity, "fi_search", "overview")
                    MintUtils.launchFiListDialog(activity, getTAG(this@FooterViewHolder), "overview")
                }
            }

            // Show more appears only while accounts are hidden: 8 accounts collapsed show it,
            // while 5 or fewer, or an expanded list, hide it.
            if ((accountsList?.size ?: 0) > DEFAULT_LIST_SIZE && !expanded) {
                showMoreContainer.visibility = View.VISIBLE

            } else {
                showMoreContainer.visibility = View.GONE
            }

            showMoreContainer.setOnClickListener { expandAccountsList() }
        }

    }

    /**
     * When expanded, listSize becomes the full count; otherwise it is capped at DEFAULT_LIST_SIZE,
     * so 3 accounts give 3 and 12 give 5. It does not notify, so callers must redraw the list
     * themselves.
     */
    fun restoreListSizeToDefault() {
        if (expanded) {
            listSize = accountsList?.size ?: 0
        } else {
            val totalSize = accountsList?.size ?: 0
            listSize = totalSize.coerceAtMost(DEFAULT_LIST_SIZE)
            expanded = false
        }
    }

    fun expandAccountsList() {
        // Sets listSize to null when accountsList is null, which empties the list through
        // getItemCount.
        listSize = accountsList?.size

        mercuryLog(
            activity,
            Event("accountShowMore").apply { addProp("accountsListSize", listSize) }
        )

        expanded = true
        // A full refresh is used because both the row count and the footer's show-more visibility
        // change.
        notifyDataSetChanged()
    }

    companion object {
        /**
         * Number of accounts shown before the user expands the list.
         */
        const val DEFAULT_LIST_SIZE = 5
    }


}
