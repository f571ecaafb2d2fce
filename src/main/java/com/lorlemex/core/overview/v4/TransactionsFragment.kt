/*
 * Shows a transactions overview card in one of three states: sample rows (zero), an image with an
 * add-connection button (null), or up to five recent transactions with an optional uncategorized
 * footer (data). getData fills txnRefs, txnCount and uncategorizedCount. getStateFromChild and
 * renderDataState then read those fields. Each render method sets cardName, which
 * getMixpanelCardName returns for the tracking extras sent by the navigation handlers. Every
 * render path except data-with-uncategorized calls restoreContentViewParams to undo the padding
 * and margin changes made by the uncategorized branch.
 */
package com.lorlemex.core.overview.v4

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat

import com.lorlemex.core.R
import com.lorlemex.core.idx.presentation.router.IDXWidgetRouter
import com.lorlemex.core.subcategory.SubCategory
import com.lorlemex.core.txn.TxnListAdapter
import com.lorlemex.core.util.MintConstants
import com.lorlemex.data.mm.dao.CategoryDao
import com.lorlemex.data.mm.dao.TxnDao
import com.lorlemex.data.mm.dto.TxnDto
import com.lorlemex.data.mm.dto.TxnRef
import com.lorlemex.data.util.FilterSpec
import com.lorlemex.data.util.GsonFactory
import com.lorlemex.reports.Segment
import com.lorlemex.survey.Survey

import kotlin.math.roundToInt

class TransactionsFragment : CardStateFragment() {

    /**
     * Result of the last getData query; renderDataState hands it to a new TxnListAdapter.
     */
    private var txnRefs: List<TxnRef>? = null
    /**
     * Rebuilt on every renderDataState; navigateToTransactionDetails uses it to map a row's Int
     * tag back to its item.
     */
    protected var adapter: TxnListAdapter? = null
    /**
     * Built lazily by getFilterSpec and reused after that.
     */
    private var filterSpec: FilterSpec? = null
    /**
     * Cap on non-banner rows in the data state; banner rows do not count toward it.
     */
    private val maxCount = 5
    /**
     * Set from txnRefs in getData; getStateFromChild picks DATA only when it is above zero.
     */
    private var txnCount = 0
    /**
     * Size of the separate uncategorized query; above zero it shows the footer and picks singular
     * or plural wording.
     */
    private var uncategorizedCount = 0
    // The card names are set in each render function. There are three render functions:
    // renderZeroState, renderNullState and renderDataState
    private var cardName = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val inflater = LayoutInflater.from(activity)
        // Passing contentView as the root attaches the inflated content as its child.
        inflater.inflate(R.layout.overview_txn_content, requireView().findViewById(R.id.contentView))
        // Clears any count left from a previous view, so the footer only reflects a count that
        // getData has fetched since.
        uncategorizedCount = 0
    }

    override fun getJob(): Job {
        return Job.TRANSACTION
    }

    override fun getStateFromChild(): State {
        // This method only ever returns DATA or ZERO: a null txnRefs counts as 0 and so gives
        // ZERO.
        return if (txnCount > 0) State.DATA else State.ZERO
    }

    override fun getData() {
        // Uses the cached card filter with an argument of 0 and keeps only the refs list.
        txnRefs = TxnDao.getInstance().getTransactionsByFilter(getFilterSpec(), 0).txnRefs
        txnCount = txnRefs?.size ?: 0
        // Runs a second query with its own spec and keeps only the size; a null list counts as 0.
        uncategorizedCount = TxnDao.getInstance().getTransactionsByFilter(getUncategorizedFilterSpec(), 0).txnRefs?.size ?: 0
    }

    override fun getFilterSpec(): FilterSpec {
        // The spec is created once with range 7 and reused on later calls.
        if (filterSpec == null) {
            filterSpec = FilterSpec()
            filterSpec?.setRange(7)
        }
        return filterSpec ?: throw NullPointerException("null cannot be cast to non-null type com.lorlemex.data.util.FilterSpec")
    }

    /**
     * Creates the filter specs for the uncategorized transactions.
     *
     * @return filter spec retrieving the uncategorized transactions.
     */
    private fun getUncategorizedFilterSpec(): FilterSpec {
        // Built fresh on each call, so the category lookup runs again every time.
        val filterSpec = FilterSpec()
        filterSpec.setRange(11)
        filterSpec.setCategoriesExcluded(null)
        val uncategorizedCategoryId = CategoryDao.getInstance().getCategoryIdByName("Uncategorized")
        // When the lookup returns 0, no included-category filter is set and the spec keeps only
        // range 11 with no excluded categories.
        if (uncategorizedCategoryId != 0L) {
            filterSpec.setCategoriesIncluded(longArrayOf(uncategorizedCategoryId))
            filterSpec.setWithSubcategoriesIncluded(false)
        }
        return filterSpec
    }

    override fun renderZeroState() {
        // Read through getMixpanelCardName by the click handlers, so clicks are tracked under the
        // state that was last rendered.
        cardName = "TransactionZeroStateCard"
        requireView().findViewById<TextView>(R.id.titleView).setText(R.string.mintTransactions)
        requireView().findViewById<TextView>(R.id.subtitleView).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.subtitleView).setText(R.string.mintTransactions_zero_subtitle)
        requireView().findViewById<ImageView>(R.id.nullStateImageView).visibility = View.GONE
        requireView().findViewById<Group>(R.id.introSection).visibility = View.GONE
        // Clears rows left by an earlier render before the sample rows are added.
        requireView().findViewById<LinearLayout>(R.id.txnListView).removeAllViews()

        // Hardcoded sample rows shown as placeholders in the zero state.
        val merchantDescriptions = arrayOf("Shopping", "Ride Share", "Grocery Store")
        val categories = arrayOf("Shopping", "Transportation", "Groceries")
        val amounts = arrayOf("-$20.76", "-$14.35", "-$113.24")
        val dates = arrayOf("Sep 18, 2019", "Sep 17, 2019", "Sep 16, 2019")
        val merchantIconIds = arrayOf(R.drawable.ic_txn_merchant_shopping, R.drawable.ic_txn_merchant_transport, R.drawable.ic_txn_merchant_grocery)
        // The four arrays and the icon array are indexed together, so they must stay the same
        // length.
        for (i in merchantDescriptions.indices) {
            // Inflated without a parent and then added by hand; the divider below is inflated with
            // the list as root, so it attaches directly and follows each sample row.
            val view = layoutInflater.inflate(R.layout.txn_overview_row_item, null)
            // Sample rows are disabled and get no click listener.
            view.isEnabled = false
            view.findViewById<ImageView>(R.id.merchantIcon).setImageResource(merchantIconIds[i])
            view.findViewById<ImageView>(R.id.merchantIcon).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.txnDescription).text = merchantDescriptions[i]
            view.findViewById<TextView>(R.id.txnDescription).setTextColor(ContextCompat.getColor(requireContext(), R.color.manatee))
            view.findViewById<TextView>(R.id.txnCategory).text = categories[i]
            view.findViewById<TextView>(R.id.txnCategory).setTextColor(ContextCompat.getColor(requireContext(), R.color.manatee))
            view.findViewById<TextView>(R.id.txnAmount).text = amounts[i]
            view.findViewById<TextView>(R.id.txnAmount).setTextColor(ContextCompat.getColor(requireContext(), R.color.manatee))
            view.findViewById<TextView>(R.id.txnDate).text = dates[i]
            view.findViewById<TextView>(R.id.txnDate).setTextColor(ContextCompat.getColor(requireContext(), R.color.manatee))
            requireView().findViewById<LinearLayout>(R.id.txnListView).addView(view)
            layoutInflater.inflate(R.layout.mint_list_divider_with_horz_pad, requireView().findViewById<LinearLayout>(R.id.txnListView))
        }
        requireView().findViewById<Button>(R.id.primaryAction).visibility = View.VISIBLE
        requireView().findViewById<Button>(R.id.primaryAction).setText(R.string.mintAccount_zero_primary_action)
        requireView().findViewById<Button>(R.id.primaryAction).setOnClickListener {
            navigateToAddProvider()
        }
        // A tap anywhere on the card forwards to the button, so both lead to
        // navigateToAddProvider.
        requireView().findViewById<ConstraintLayout>(R.id.rootCardState).setOnClickListener {
            requireView().findViewById<Button>(R.id.primaryAction).performClick()
        }
        requireView().findViewById<ConstraintLayout>(R.id.footer).visibility = View.GONE
        // Puts back the default insets in case an earlier data render used the uncategorized
        // layout.
        restoreContentViewParams()
    }

    override fun renderNullState() {
        cardName = "TransactionNullStateCard"
        requireView().findViewById<TextView>(R.id.titleView).setText(R.string.mintTransactions)
        requireView().findViewById<TextView>(R.id.subtitleView).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.subtitleView).setText(R.string.mintTransactions_null_subtitle)
        // Drops any rows from an earlier zero or data render, since this state shows only the
        // image.
        requireView().findViewById<LinearLayout>(R.id.txnListView).removeAllViews()
        requireView().findViewById<ImageView>(R.id.nullStateImageView).visibility = View.VISIBLE
        requireView().findViewById<Group>(R.id.introSection).visibility = View.GONE
        requireView().findViewById<Button>(R.id.primaryAction).visibility = View.VISIBLE
        requireView().findViewById<Button>(R.id.primaryAction).setText(R.string.mintTransactions_null_primary_action)
        requireView().findViewById<Button>(R.id.primaryAction).setOnClickListener {
            navigateToAddProvider()
        }
        requireView().findViewById<ConstraintLayout>(R.id.rootCardState).setOnClickListener {
            requireView().findViewById<Button>(R.id.primaryAction).performClick()
        }
        requireView().findViewById<ConstraintLayout>(R.id.footer).visibility = View.GONE
        restoreContentViewParams()
    }

    override fun renderDataState() {
        cardName = "TransactionDataStateCard"
        requireView().findViewById<TextView>(R.id.titleView).setText(R.string.mintTransactions)
        requireView().findViewById<TextView>(R.id.subtitleView).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.txnListView).removeAllViews()
        requireView().findViewById<ImageView>(R.id.nullStateImageView).visibility = View.GONE
        // Shows or hides the intro group; each showing also increments its counter.
        initIntroSection()
        adapter = TxnListAdapter(activity, txnRefs,
            true, null, false, true, FilterSpec.SortedBy.DATE_DESC, false, true, false)
        // Rows come from adapter.getView and go straight into the LinearLayout instead of a list
        // view.
        adapter?.let {
            it.setShowDate(true)
            requireView().findViewById<LinearLayout>(R.id.txnListView).removeAllViews()
            val itemCount = it.count
            var count = 0
            var groupSize = itemCount
            var i = 0
            // Walks adapter positions until five non-banner rows are added or positions run out.
            // groupSize drops by one per banner, so the divider test uses the count of real rows.
            // Example: three items with a banner at index 1 give groupSize 3. Row 0 makes count 1
            // (less than 3), so a divider follows. The banner lowers groupSize to 2. Row 2 makes
            // count 2, which is not less than 2, so no divider follows it.
            while (i < itemCount && count != maxCount) {
                val currentView = it.getView(i, null, requireView().findViewById(R.id.txnListView))

                // Show up to five non-banner views. (The FlexBanner could show up as one of the rows).
                if (!it.isViewTypeBanner(i)) {
                    // The tag stores the adapter position, not the row's place in the layout, so
                    // clicks still find the right item when banners are skipped.
                    currentView.tag = i
                    currentView.setOnClickListener { v -> navigateToTransactionDetails(v) }
                    requireView().findViewById<LinearLayout>(R.id.txnListView).addView(currentView)
                    count++
                    if (count < maxCount && count < groupSize) {
                        layoutInflater.inflate(R.layout.mint_list_divider_with_horz_pad, requireView().findViewById(R.id.txnListView))
                    }
                } else {
                    groupSize--
                }
                i++
            }

            // Asks for a new layout pass after the rows are added.
            requireView().findViewById<LinearLayout>(R.id.txnListView).requestLayout()
        }
        requireView().findViewById<Button>(R.id.primaryAction).visibility = View.GONE
        // In this branch the horizontal 16dp inset moves from contentView onto introTitleText
        // (left side only) and txnListView (both sides), and contentView's bottom margins are
        // cleared. restoreContentViewParams reverses these steps.
        if (uncategorizedCount > 0) {
            requireView().findViewById<FrameLayout>(R.id.contentView).setPadding(0, 0, 0, 0)
            requireView().findViewById<TextView>(R.id.introTitleText).setPadding(resources.getDimension(R.dimen.padding_16dp).roundToInt(), 0, 0, 0)
            requireView().findViewById<LinearLayout>(R.id.txnListView).setPadding(resources.getDimension(R.dimen.padding_16dp).roundToInt(), 0, resources.getDimension(R.dimen.padding_16dp).roundToInt(), 0)
            val contentViewLayoutParams = requireView().findViewById<FrameLayout>(R.id.contentView).layoutParams as ConstraintLayout.LayoutParams
            contentViewLayoutParams.bottomMargin = 0
            contentViewLayoutParams.goneBottomMargin = 0
            requireView().findViewById<FrameLayout>(R.id.contentView).layoutParams = contentViewLayoutParams
            val introNewTextLayoutParams = requireView().findViewById<TextView>(R.id.introNewText).layoutParams as ConstraintLayout.LayoutParams
            introNewTextLayoutParams.marginEnd = resources.getDimension(R.dimen.margin_16dp).roundToInt()
            requireView().findViewById<TextView>(R.id.introNewText).layoutParams = introNewTextLayoutParams
            requireView().findViewById<ConstraintLayout>(R.id.footer).visibility = View.VISIBLE
            // Picks the singular string only for exactly one item. The chosen string is formatted
            // with the count, e.g. 3 fills the plural string with 3.
            val txtStringId = if (uncategorizedCount == 1) R.string.mintTransactions_uncategorized_singular else R.string.mintTransactions_uncategorized
            requireView().findViewById<ConstraintLayout>(R.id.footer).findViewById<TextView>(R.id.description).text = String.format(getString(txtStringId), uncategorizedCount)
            requireView().findViewById<ConstraintLayout>(R.id.footer).findViewById<Button>(R.id.categorizeAction).text = requireContext().getString(R.string.mintTransactions_categorize)
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.footer).visibility = View.GONE
            restoreContentViewParams()
        }
        // Replaces the add-provider click set by the zero and null states, so in this state a card
        // tap opens all transactions.
        requireView().findViewById<ConstraintLayout>(R.id.rootCardState).setOnClickListener { navigateToAllTransactions() }
        // Set even when the footer is hidden; the button can only be tapped while the footer is
        // visible.
        requireView().findViewById<ConstraintLayout>(R.id.footer).findViewById<Button>(R.id.categorizeAction).setOnClickListener { navigateToUncategorizedTransactions() }
    }

    /**
     * Initializes the intro section of the card, if needed.
     *
     * Uses SubCategory.getInstance().getSubCategoryIntroduction() to determine if the introduction
     * pane should be shown or not, and counts each time it is shown.
     */
    private fun initIntroSection() {
        val ctx = context
        // Needs a non-null context; without one the intro stays hidden.
        if (ctx != null && SubCategory.getInstance().subCategoryIntroduction.shouldShow(ctx,
                "com.lorlemex.core.subcategory.introduction.transactionOverview")) {
            requireView().findViewById<Group>(R.id.introSection).visibility = View.VISIBLE
            SubCategory.getInstance().subCategoryIntroduction.incrementCounter(ctx,
                "com.lorlemex.core.subcategory.introduction.transactionOverview")
        } else {
            requireView().findViewById<Group>(R.id.introSection).visibility = View.GONE
        }
    }

    /**
     * Launches the add connection IDX widget activity and tracks the event for analytics
     */
    private fun navigateToAddProvider() {
        // Tracked under whichever zero or null card name the last render set.
        trackCardTapped(getMixpanelCardName())
        Segment.getInstance().sendPageEvent(activity, "fi_search", "overview")
        IDXWidgetRouter.launchAddConnectionIdxWidget(activity, "overview", null)
    }

    /**
     * Launches the All Transactions page and shows the survey.
     */
    private fun navigateToAllTransactions() {
        // The range and category overrides go to a new FilterSpec built from the cached one, not
        // to the cached field itself.
        val filterSpec = FilterSpec(getFilterSpec())
        filterSpec.setRange(7)
        filterSpec.setCategoriesExcluded(null)
        val activity = activity
        if (activity != null) {
            val intent = Intent()
            // Opens the activity by class name from MintConstants; nothing starts if the fragment
            // has no activity.
            intent.setClassName(activity, MintConstants.getTransactionListActivity())
            intent.putExtra("breadCrumbs", getString(R.string.mint_all_transactions))
            intent.putExtra("accountTypeSource", "allAccts")
            // The spec is sent as JSON through GsonFactory, so the receiving screen must parse
            // that same form.
            intent.putExtra("filter_spec", GsonFactory.getInstance().toJson(filterSpec))
            intent.putExtra("source", getMixpanelCardName())
            intent.putExtra("screen", "transaction")
            intent.putExtra("parent", "overview")
            intent.putExtra("caller_screen", TransactionsFragment::class.java.name)
            startActivity(intent)
        }
        // Runs whether or not the activity was started, and before the tap is tracked; the
        // uncategorized handler tracks first.
        Survey.getInstance().show(activity)
        trackCardTapped("AllTransactions")
    }

    /**
     * Launches the Uncategorized Transactions page and shows the survey.
     * @see renderDataState()
     */
    private fun navigateToUncategorizedTransactions() {
        // Builds a fresh spec, so the uncategorized category id is looked up again on each tap.
        val uncategorizedFilterSpec = getUncategorizedFilterSpec()
        val activity = activity
        if (activity != null) {
            val intent = Intent()
            intent.setClassName(activity, MintConstants.getTransactionListActivity())
            intent.putExtra("breadCrumbs", getString(R.string.mint_txn_filter_view_uncategorized))
            intent.putExtra("accountTypeSource", "allAccts")
            intent.putExtra("filter_spec", GsonFactory.getInstance().toJson(uncategorizedFilterSpec))
            intent.putExtra("source", getMixpanelCardName())
            intent.putExtra("parent", "overview")
            intent.putExtra("screen", "transaction")
            intent.putExtra("caller_screen", TransactionsFragment::class.java.name)
            startActivity(intent)
        }
        trackCardTapped("UncategorizedTransactions")
        Survey.getInstance().show(activity)
    }

    /**
     * Helper method for transaction row item click handler - onClick()
     *
     * @param view The row item view
     */
    private fun navigateToTransactionDetails(view: View) {
        val tag = view.tag
        // Only Int tags set by renderDataState pass, and only while an adapter exists.
        if (tag is Int && adapter != null) {
            val clicked = adapter?.getItem(tag)
            if (clicked != null) {
                // The item at the tagged position is treated as a TxnDto, and only its id is
                // passed on.
                val selectedTxn = clicked as TxnDto
                trackCardTapped("TransactionDetails")
                val activity = activity
                if (activity != null) {
                    val intent = Intent()
                    intent.setClassName(activity, MintConstants.getTransactionDetails())
                    intent.putExtra("breadCrumbs", getString(R.string.mint_edit_tran))
                    intent.putExtra("txnId", selectedTxn.id)
                    intent.putExtra("source", getMixpanelCardName())
                    intent.putExtra("parent", "overview")
                    intent.putExtra("screen", "transaction_details")
                    startActivity(intent)
                    // Unlike the list handlers, the survey here only runs when an activity is
                    // present.
                    Survey.getInstance().show(activity)
                }
            }
        }
    }

    /**
     * Default insets: 16dp horizontal padding on contentView, none on its children, bottom margins
     * of 16dp (24dp when gone), and no end margin on introNewText.
     */
    private fun restoreContentViewParams() {
        requireView().findViewById<FrameLayout>(R.id.contentView).setPadding(resources.getDimension(R.dimen.padding_16dp).roundToInt(), 0, resources.getDimension(R.dimen.padding_16dp).roundToInt(), 0)
        requireView().findViewById<TextView>(R.id.introTitleText).setPadding(0, 0, 0, 0)
        requireView().findViewById<LinearLayout>(R.id.txnListView).setPadding(0, 0, 0, 0)
        val contentViewLayoutParams = requireView().findViewById<FrameLayout>(R.id.contentView).layoutParams as ConstraintLayout.LayoutParams
        contentViewLayoutParams.bottomMargin = resources.getDimension(R.dimen.margin_16dp).roundToInt()
        contentViewLayoutParams.goneBottomMargin = resources.getDimension(R.dimen.margin_24dp).roundToInt()
        requireView().findViewById<FrameLayout>(R.id.contentView).layoutParams = contentViewLayoutParams
        val introNewTextLayoutParams = requireView().findViewById<TextView>(R.id.introNewText).layoutParams as ConstraintLayout.LayoutParams
        introNewTextLayoutParams.marginEnd = 0
        requireView().findViewById<TextView>(R.id.introNewText).layoutParams = introNewTextLayoutParams
    }

    override fun getMixpanelCardName(): String {
        // Empty until one of the three render methods has run.
        return cardName
    }

    override fun getSegmentTrackingName(): String {
        return "transactions"
    }
}
