/*
 * Shows a recent-transactions card on an overview screen, filling a base card-state fragment's
 * zero, null and data states. getData queries the transaction store twice: once with the cached
 * range filter for the listed transactions, and once for transactions in the Uncategorized
 * category. getStateFromChild then picks DATA or ZERO from the first result. renderDataState draws
 * up to five adapter rows into a plain LinearLayout and shows a categorize footer when any
 * uncategorized transactions were counted, while the zero and null renders show fixed placeholder
 * content and an add-connection button. Each render sets cardName, which later travels as the
 * source and caller screen in the navigation intents.
 */
package com.lorlemex.core.overview.mercury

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
import androidx.core.content.ContextCompat
import com.lorlemex.beaconing.BeaconingManager
import com.lorlemex.core.R
import com.lorlemex.core.idx.presentation.router.IDXWidgetRouter
import com.lorlemex.core.txn.TxnListAdapter
import com.lorlemex.core.util.MintConstants
import com.lorlemex.data.mm.dao.CategoryDao
import com.lorlemex.data.mm.dao.TxnDao
import com.lorlemex.data.mm.dto.TxnDto
import com.lorlemex.data.mm.dto.TxnRef
import com.lorlemex.data.util.App
import com.lorlemex.data.util.FilterSpec
import com.lorlemex.data.util.GsonFactory
import com.lorlemex.reports.Event
import com.lorlemex.reports.Segment
import com.lorlemex.survey.Survey
import java.io.Serializable
import kotlin.math.roundToInt

class TransactionsFragment : CardStateFragment() {
    /**
     * Count from the uncategorized query in getData. Above zero it switches renderDataState into
     * the footer layout, and a count of exactly one picks the singular string.
     */
    private var uncategorizedCount = 0
    /**
     * Size of txnRefs, or 0 when the query returned no list; it alone drives the DATA versus ZERO
     * choice.
     */
    private var txnCount = 0
    /**
     * Result of the main filter query, handed to the adapter in renderDataState.
     */
    private var txnRefs: List<TxnRef>? = null
    /**
     * Built anew in each data render; navigateToTransactionDetails reads items from it by the
     * index stored in each row's tag.
     */
    protected var adapter: TxnListAdapter? = null
    /**
     * Lazily created by getFilterSpec and reused for every later query.
     */
    private var filterSpec: FilterSpec? = null
    /**
     * Root view kept from onViewCreated so onFirstDrawSinceResume can attach the tracking listener
     * to it.
     */
    private var cardView: View? = null
    /**
     * Empty until the first render; each render writes its own label, which getMixpanelCardName
     * returns.
     */
    private var cardName = ""

    companion object {
    }

    override fun getSegmentTrackingName(): String {
        return "transactions"
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        cardView = view
        // Passing the FrameLayout as root attaches the card's content layout inside contentView,
        // so the views looked up by id in the render methods exist from here on.
        LayoutInflater.from(activity).inflate(
            R.layout.overview_mercury_txn_content,
            requireView().findViewById<FrameLayout>(
                R.id.contentView
            )
        )
        // The zero and null renders hide this again, but the data render never touches it, so in
        // that state it stays as set here.
        cardStateFragmentBinding?.rightNavigation?.visibility = View.GONE
        // Cleared so the footer is not driven by a count left from an earlier view until getData
        // runs again.
        uncategorizedCount = 0
    }

    override fun onFirstDrawSinceResume() {
        super.onFirstDrawSinceResume()

        // Attached after the first draw since resume, using the root view stored in onViewCreated.
        setupTrackingListenerCallback(cardView, "Features.OverviewCards.Cards.overview_recent_transactions")
    }

    override fun getJob(): CardStateFragment.Job {
        return CardStateFragment.Job.TRANSACTION
    }

    override fun getStateFromChild(): CardStateFragment.State {
        // Only the main query's count decides, so a card with no listed transactions is ZERO even
        // when uncategorizedCount is above zero.
        return if (txnCount > 0) CardStateFragment.State.DATA else CardStateFragment.State.ZERO
    }

    @Override
    protected override fun getData() {
        // The main query uses the cached spec from getFilterSpec, so its range stays whatever was
        // first set there.
        txnRefs = TxnDao.getInstance().getTransactionsByFilter(getFilterSpec(), 0).txnRefs
        // A null txnRefs list yields a count of 0 rather than an error.
        txnCount = if(txnRefs != null) txnRefs!!.size else 0
        // The second query uses a fresh spec on each call, and only its size is kept; the
        // transactions themselves are discarded.
        uncategorizedCount = TxnDao.getInstance().getTransactionsByFilter(getUncategorizedFilterSpec(), 0).txnRefs?.size ?: 0
    }

    public override fun getFilterSpec(): FilterSpec {
        // Created once; later calls return the same instance, so any change made to it carries
        // into later queries.
        if (null == filterSpec) {
            filterSpec = FilterSpec()
            filterSpec?.setRange(7)
        }
        return filterSpec!!
    }

    private fun getUncategorizedFilterSpec(): FilterSpec {
        val spec = FilterSpec()
        // This range value differs from the main spec's, so the two counts may cover different
        // spans.
        spec.setRange(11)
        // Search on Uncategorized category transaction
        spec.setCategoriesExcluded(null)
        // A returned id of 0 is treated as not found.
        val categoryId: Long = CategoryDao.getInstance().getCategoryIdByName("Uncategorized")
        // When the category is not found, no inclusion is set, leaving only the range and the
        // cleared exclusions as filters.
        if (categoryId != 0L) {
            spec.setCategoriesIncluded(longArrayOf(categoryId))
            // Subcategories are left out, so only transactions filed directly under that id match.
            spec.setWithSubcategoriesIncluded(false)
        }
        return spec
    }

    override fun renderZeroState() {
        // Shares its layout steps with renderNullState; the differences are the subtitle, the
        // placeholder rows in place of the null-state image, and the logged event name.
        cardName = "TransactionZeroStateCard"
        cardStateFragmentBinding?.headerLayout?.visibility = View.VISIBLE
        cardStateFragmentBinding?.rightNavigation?.visibility = View.GONE
        // The data-state title and see-all link are hidden here because the visible header
        // layout's titleView carries the title instead.
        requireView().findViewById<TextView>(R.id.transactions_title)?.visibility = View.GONE
        requireView().findViewById<TextView>(R.id.transactions_review)?.visibility = View.GONE

        requireView().findViewById<TextView>(R.id.titleView).text = getString(
            R.string.transactions_title
        )
        requireView().findViewById<TextView>(R.id.subtitleView).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.subtitleView).text = getString(
            R.string.transactions_zero_subtitle
        )
        requireView().findViewById<ImageView>(R.id.nullStateImageView).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.newCategoryIntroCard).visibility = View.GONE

        // Cleared first so repeated renders don't stack rows left from an earlier state.
        requireView().findViewById<LinearLayout>(R.id.txnListView).removeAllViews()

        // Fixed sample rows. These arrays and the icons are read by the same index, so they must
        // keep equal lengths, three each.
        val merchants = arrayOf("Shopping", "Ride Share", "Grocery Store")
        val categories = arrayOf("Shopping", "Transportation", "Groceries")
        val amounts = arrayOf("-$20.76", "-$14.35", "-$113.24")
        val dates = arrayOf("Sep 18", "Sep 17", "Sep 16")
        val icons = arrayOf(
            R.drawable.category_icon_pending_2,
            R.drawable.category_icon_pending_14,
            R.drawable.category_icon_pending_2
        )

        for (i in merchants.indices) {
            val txnRow = layoutInflater.inflate(
                R.layout.txn_overview_row_item, null
            )
            // Rows are disabled and get no click listener of their own, so they are display only.
            txnRow.isEnabled = false
            txnRow.findViewById<ImageView>(R.id.merchantIcon).setImageResource(icons[i])
            txnRow.findViewById<ImageView>(R.id.merchantIcon).visibility = View.VISIBLE
            txnRow.findViewById<TextView>(R.id.txnDescription).text = merchants[i]
            txnRow.findViewById<TextView>(R.id.txnDescription).setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.mercury_gray_01
                )
            )
            txnRow.findViewById<TextView>(R.id.txnCategory).text = categories[i]
            txnRow.findViewById<TextView>(R.id.txnCategory).setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.mercury_gray_03
                )
            )
            txnRow.findViewById<TextView>(R.id.txnAmount).text = amounts[i]
            txnRow.findViewById<TextView>(R.id.txnAmount).setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.mercury_gray_01
                )
            )
            txnRow.findViewById<TextView>(R.id.txnDate).text = dates[i]
            txnRow.findViewById<TextView>(R.id.txnDate).setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.mercury_gray_03
                )
            )
            requireView().findViewById<LinearLayout>(R.id.txnListView).addView(txnRow)

            // A divider is inflated straight into the list after every sample row, including the
            // last.
            layoutInflater.inflate(
                R.layout.mint_list_divider_with_horz_pad,
                requireView().findViewById<LinearLayout>(R.id.txnListView)
            )
        }

        requireView().findViewById<Button>(R.id.primaryAction).visibility = View.VISIBLE
        // The button background and the viewed event depend on a non-null context; the rest of the
        // render runs either way.
        context?.let {
            requireView().findViewById<Button>(R.id.primaryAction).background = ContextCompat.getDrawable(it, R.drawable.mint_ids_primary_button_mercury)
            mercuryLog(it, Event("OverviewTransactionsCardViewedZero"))
        }
        requireView().findViewById<Button>(R.id.primaryAction).setText(R.string.mintAccount_zero_primary_action)
        requireView().findViewById<Button>(R.id.primaryAction).setOnClickListener {
            navigateToAddProvider()
        }

        // Tapping anywhere on the card replays a tap on the primary button, which leads to
        // navigateToAddProvider.
        requireView().findViewById<ConstraintLayout>(R.id.rootCardState).setOnClickListener {
            requireView().findViewById<Button>(R.id.primaryAction).performClick()
        }

        // The footer is hidden and the default paddings and margins are restored, undoing what the
        // uncategorized branch of renderDataState may have set.
        requireView().findViewById<ConstraintLayout>(R.id.footer).visibility = View.GONE
        restoreContentViewParams()
    }

    override fun renderNullState() {
        // Same layout steps as renderZeroState, but it shows the null-state image instead of
        // sample rows and uses its own subtitle, button text and event.
        cardName = "TransactionNullStateCard"
        cardStateFragmentBinding?.headerLayout?.visibility = View.VISIBLE
        cardStateFragmentBinding?.rightNavigation?.visibility = View.GONE
        requireView().findViewById<TextView>(R.id.transactions_title)?.visibility = View.GONE
        requireView().findViewById<TextView>(R.id.transactions_review)?.visibility = View.GONE

        requireView().findViewById<TextView>(R.id.titleView).text = getString(
            R.string.transactions_title
        )
        requireView().findViewById<TextView>(R.id.subtitleView).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.subtitleView).text = getString(
            R.string.mintTransactions_null_subtitle
        )

        requireView().findViewById<LinearLayout>(R.id.txnListView).removeAllViews()
        requireView().findViewById<LinearLayout>(R.id.newCategoryIntroCard).visibility = View.GONE

        requireView().findViewById<ImageView>(R.id.nullStateImageView).visibility = View.VISIBLE
        context?.let {
            requireView().findViewById<Button>(R.id.primaryAction).background = ContextCompat.getDrawable(it, R.drawable.mint_ids_primary_button_mercury)
            mercuryLog(it, Event("OverviewTransactionsCardViewedNull"))
        }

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
        // The header layout is hidden and the card's own title and see-all link are shown instead;
        // the other renders reverse this.
        cardStateFragmentBinding?.headerLayout?.visibility = View.GONE
        requireView().findViewById<TextView>(R.id.transactions_title)?.visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.transactions_review)?.visibility = View.VISIBLE

        requireView().findViewById<LinearLayout>(R.id.txnListView).removeAllViews()
        requireView().findViewById<ImageView>(R.id.nullStateImageView).visibility = View.GONE
        // A new adapter over the current txnRefs is built on every data render; rows from earlier
        // renders were removed just above.
        adapter = TxnListAdapter(
            activity, txnRefs, true, null, false,
            true, FilterSpec.SortedBy.DATE_DESC, false, true, true
        )
        // Show date even if sort is by date desc
        adapter?.setShowDate(true)
        if (adapter != null) {
            requireView().findViewById<LinearLayout>(R.id.txnListView).removeAllViews()
            // Rows are built from the adapter directly into the LinearLayout, so only the views
            // added by this loop exist on screen.
            val count = adapter!!.count
            // number of transaction rows added so far (banners excluded), capped at 5
            var bannerViewCount = 0
            var view: View?
            var index = 0
            // endIndex starts at the item count and drops by one for each banner passed. A divider
            // follows a row only while fewer than five rows have been added and the row count is
            // below endIndex.
            var endIndex = count
            // The loop stops at the end of the adapter or once five rows are in. Example: seven
            // items with a banner at index 1 give rows from indices 0, 2, 3, 4 and 5 and endIndex
            // 6, with a divider after each of the first four rows but not the fifth.
            while (index < count && bannerViewCount != 5) {
                // Each position is asked for a view with no view to reuse.
                view = adapter!!.getView(index, null, requireView().findViewById(R.id.txnListView))

                if (!adapter!!.isViewTypeBanner(index)) {
                    // The adapter position is stored in the tag so the click handler can fetch the
                    // matching item.
                    view?.tag = index
                    view!!.setOnClickListener(View.OnClickListener {
                        navigateToTransactionDetails(it)
                    })

                    requireView().findViewById<LinearLayout>(R.id.txnListView).addView(view)
                    bannerViewCount++
                    if (bannerViewCount < 5 && bannerViewCount < endIndex) {
                        layoutInflater.inflate(
                            R.layout.mint_list_divider_with_horz_pad,
                            requireView().findViewById<LinearLayout>(R.id.txnListView)
                        )
                    }
                } else {
                    endIndex--
                }
                index++
            }
            requireView().findViewById<LinearLayout>(R.id.txnListView).requestLayout()
        }

        requireView().findViewById<Button>(R.id.primaryAction).visibility = View.GONE
        // This call only ever shows the intro card; the zero and null renders are what hide it.
        showNewCategoryIntroCard()
        // The 16dp padding in pixels, rounded, used for the intro section in both branches below.
        var paddingInPx = resources.getDimension(R.dimen.padding_16dp).roundToInt()

        // With uncategorized transactions, padding moves from contentView onto the list,
        // contentView's bottom margins drop to 0, and the footer is shown.
        if (uncategorizedCount > 0) {
            requireView().findViewById<FrameLayout>(R.id.contentView).setPadding(0, 0, 0, 0)
            requireView().findViewById<LinearLayout>(R.id.txnListView).setPadding(
                    resources.getDimension(R.dimen.padding_16dp).roundToInt(),
                    0,
                    resources.getDimension(R.dimen.padding_16dp).roundToInt(),
                    0
            )

            val params = requireView().findViewById<FrameLayout>(R.id.contentView).layoutParams as ConstraintLayout.LayoutParams
            params.bottomMargin = 0
            params.goneBottomMargin = 0
            requireView().findViewById<FrameLayout>(R.id.contentView).layoutParams = params

            requireView().findViewById<ConstraintLayout>(R.id.footer).visibility = View.VISIBLE

            // Exactly one selects the singular string; any other positive count uses the plural
            // one, and either is formatted with the count.
            val descriptionTextRes =
                if (uncategorizedCount == 1) R.string.mintTransactions_mercury_uncategorized_singular
                else R.string.mintTransactions_mercury_uncategorized
            requireView().findViewById<ConstraintLayout>(R.id.footer).findViewById<TextView>(R.id.description)
                .text = java.lang.String.format(
                getString(descriptionTextRes),
                uncategorizedCount
            )
            requireView().findViewById<ConstraintLayout>(R.id.footer).findViewById<Button>(R.id.categorizeAction)
                .text = requireContext().getString(R.string.mintTransactions_categorize)

            // Header paddings are adjusted only in this branch; restoreContentViewParams zeroes
            // them again in the other states.
            setHeaderLayoutParams()
            requireView().findViewById<LinearLayout>(R.id.newCategoryIntroCard)
                .findViewById<LinearLayout>(R.id.newCategoryIntroSection)
                .setPadding(paddingInPx, paddingInPx, paddingInPx, 0)
        } else {
            // With no uncategorized transactions, the footer is hidden and the default paddings
            // are restored, and the intro section gets top padding only.
            requireView().findViewById<ConstraintLayout>(R.id.footer).visibility = View.GONE
            restoreContentViewParams()
            requireView().findViewById<LinearLayout>(R.id.newCategoryIntroCard)
                .findViewById<LinearLayout>(R.id.newCategoryIntroSection).setPadding(0, paddingInPx, 0, 0)
        }

        requireView().findViewById<TextView>(R.id.transactions_review)
            ?.setOnClickListener{
                navigateToAllTransactions()
            }

        // In the data state the whole card opens the full list, replacing the add-connection
        // handler set by the other renders.
        requireView().findViewById<ConstraintLayout>(R.id.rootCardState).setOnClickListener {
            navigateToAllTransactions()
        }

        // The listener is set even while the footer is hidden; it only matters when
        // uncategorizedCount is above zero.
        requireView().findViewById<ConstraintLayout>(R.id.footer).findViewById<Button>(R.id.categorizeAction)
            .setOnClickListener {
                navigateToUncategorizedTransactions()
            }
        context?.let {
            mercuryLog(it, Event("OverviewTransactionsCardViewedData"))
        }
    }

    private fun showNewCategoryIntroCard() {
        // Visibility depends on a feature check by numeric id on the app delegate; when the check
        // fails, the card keeps whatever visibility it had.
        if (App.getDelegate().supports(10054)) {
            requireView().findViewById<LinearLayout>(R.id.newCategoryIntroCard).visibility =
                View.VISIBLE
        }
    }

    /**
     * Starts the add-connection flow from the zero and null states. Tracking runs only when a
     * context exists, but the widget launch runs regardless.
     */
    private fun navigateToAddProvider() {
        Segment.getInstance().sendPageEvent(activity, "fi_search", "overview")
        context?.let {
            // ui_object_detail embeds the primary button's label, looked up from the same string
            // resource the zero state uses.
            BeaconingManager.filterSingleEvent(
                it,
                "Features.OverviewCards.Cards.tapRecentTransaction",
                mutableMapOf(
                    "ui_object_detail" to "go_forward|${it.getString(R.string.mintAccount_zero_primary_action)}",
                    "screen_object_state" to getSegmentCardState()
                )
            )
            mercuryLog(it, Event("OverviewTransactionsCardAddProvider"))
        }
        IDXWidgetRouter.launchAddConnectionIdxWidget(activity, "overview", null)
    }

    /**
     * Opens the transaction list from the see-all link and from a card tap in the data state.
     */
    private fun navigateToAllTransactions() {
        // The cached spec is passed to the FilterSpec constructor, and the range and excluded
        // categories are set on the result, which Gson then serializes into the filter_spec extra.
        val filterSpec = FilterSpec(getFilterSpec()).apply {
            setRange(7)
            setCategoriesExcluded(null)
        }
        // Nothing is sent or started when the fragment has no activity.
        activity?.let {
            BeaconingManager.filterSingleEvent(
                    it,
                    "Features.OverviewCards.Cards.tapRecentTranxSeeAll",
                    mutableMapOf(
                            "ui_object_detail" to "go_forward|see_all",
                            "screen_object_state" to getSegmentCardState()
                    )
            )
            mercuryLog(it, Event("OverviewTransactionsCardAllTransactions"))
            val intent = Intent()
            intent.setClassName(it, MintConstants.getTransactionListActivity())
            intent.putExtra("breadCrumbs", getString(R.string.mint_all_transactions))
            intent.putExtra("accountTypeSource", "allAccts")
            intent.putExtra("filter_spec", GsonFactory.getInstance().toJson(filterSpec))
            // source and caller_screen carry the label written by the last render, so the list
            // receives the card state the user left.
            intent.putExtra("source", getMixpanelCardName())
            intent.putExtra("screen", "transaction")
            intent.putExtra("parent", "overview")
            intent.putExtra("caller_screen", cardName)
            startActivity(intent)
            Survey.getInstance().show(it)
        }
    }

    /**
     * Sends the same intent as navigateToAllTransactions, but with a freshly built uncategorized
     * spec and its own breadcrumb, so the category id lookup runs again on each tap.
     */
    private fun navigateToUncategorizedTransactions() {
        val filterSpec = getUncategorizedFilterSpec()
        activity?.let {
            BeaconingManager.filterSingleEvent(
                    it,
                    "Features.OverviewCards.Cards.tapRecentTranxUncategorized",
                    mutableMapOf(
                            "ui_object_detail" to "go_forward|uncategorized",
                            "screen_object_state" to getSegmentCardState()
                    )
            )
            mercuryLog(it, Event("OverviewTransactionsCardUncategorized"))
            val intent = Intent()
            intent.setClassName(it, MintConstants.getTransactionListActivity())
            intent.putExtra("breadCrumbs", getString(R.string.mint_txn_filter_view_uncategorized))
            intent.putExtra("accountTypeSource", "allAccts")
            intent.putExtra("filter_spec", GsonFactory.getInstance().toJson(filterSpec))
            intent.putExtra("source", getMixpanelCardName())
            intent.putExtra("parent", "overview")
            intent.putExtra("screen","transaction")
            intent.putExtra("caller_screen", cardName)
            startActivity(intent)
            Survey.getInstance().show(it)
        }
    }

    /**
     * Click handler for rows added in renderDataState; it does nothing for views whose tag is not
     * an Int or whose adapter item is null.
     */
    private fun navigateToTransactionDetails(view: View) {
        val tag = view.tag
        if (tag is Int) {
            if (adapter?.getItem(tag) != null) {
                // The item at the stored position is cast to TxnDto, and only its id goes into the
                // intent.
                val txnDto = adapter?.getItem(tag) as TxnDto
                activity?.let {
                    val intent = Intent()
                    intent.setClassName(it, MintConstants.getTransactionDetails())
                    intent.putExtra("breadCrumbs", getString(R.string.mint_edit_tran))
                    intent.putExtra("txnId", txnDto.id as Serializable)
                    intent.putExtra("source", getMixpanelCardName())
                    intent.putExtra("parent", "overview")
                    intent.putExtra("screen","transaction_details")

                    // The intent is built before tracking fires. The beacon reuses the
                    // tapRecentTransaction name that navigateToAddProvider also sends, and
                    // ui_object_detail tells the two apart.
                    BeaconingManager.filterSingleEvent(
                            it,
                            "Features.OverviewCards.Cards.tapRecentTransaction",
                            mutableMapOf(
                                    "ui_object_detail" to "go_forward|transaction_tile",
                                    "screen_object_state" to getSegmentCardState()
                            )
                    )
                    mercuryLog(it, Event("OverviewTransactionsCardDetails"))
                    startActivity(intent)
                    Survey.getInstance().show(it)
                }
            }
        }
    }

    /**
     * Default layout for every state except data with uncategorized transactions. The title and
     * link are unpadded, contentView is padded 16dp on the sides, and the list gets 24dp on top.
     * contentView's bottom margin is 16dp, or 24dp when its bottom target is gone.
     */
    private fun restoreContentViewParams() {
        requireView().findViewById<TextView>(R.id.transactions_title).setPadding(0, 0, 0, 0)
        requireView().findViewById<TextView>(R.id.transactions_review).setPadding(0, 0, 0, 0)
        requireView().findViewById<FrameLayout>(R.id.contentView).setPadding(
                resources.getDimension(R.dimen.padding_16dp).roundToInt(),
                0,
                resources.getDimension(R.dimen.padding_16dp).roundToInt(),
                0
        )
        requireView().findViewById<LinearLayout>(R.id.txnListView).setPadding(
                0,
                resources.getDimension(R.dimen.padding_24dp).roundToInt(),
                0,
                0
        )

        val params = requireView().findViewById<FrameLayout>(R.id.contentView).layoutParams as ConstraintLayout.LayoutParams
        params.bottomMargin = resources.getDimension(R.dimen.margin_16dp).roundToInt()
        params.goneBottomMargin = resources.getDimension(R.dimen.margin_24dp).roundToInt()
        requireView().findViewById<FrameLayout>(R.id.contentView).layoutParams = params
    }

    /**
     * Used with the uncategorized footer. The title gets a 16dp start inset, the see-all link gets
     * the see-all padding on all sides, and the list gets 16dp sides with 24dp on top.
     */
    private fun setHeaderLayoutParams() {
        var paddingInPx = resources.getDimension(R.dimen.overview_see_all_padding).roundToInt()
        requireView().findViewById<TextView>(R.id.transactions_title)
                ?.setPadding(
                        resources.getDimension(R.dimen.padding_16dp).roundToInt(),
                        0,
                        0,
                        0
                )
        requireView().findViewById<TextView>(R.id.transactions_review)
                ?.setPadding(paddingInPx, paddingInPx, paddingInPx, paddingInPx)

        requireView().findViewById<LinearLayout>(R.id.txnListView)
                ?.setPadding(
                        resources.getDimension(R.dimen.padding_16dp).roundToInt(),
                        resources.getDimension(R.dimen.padding_24dp).roundToInt(),
                        resources.getDimension(R.dimen.padding_16dp).roundToInt(),
                        0
                )
    }

    /**
     * Reports the label of the most recent render, or an empty string before any render has run.
     */
    override fun getMixpanelCardName(): String {
        return cardName
    }
}
