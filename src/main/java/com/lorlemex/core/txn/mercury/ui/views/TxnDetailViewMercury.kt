/*
 * A phone transaction detail view built on TxnDetailView. It swaps in its own layout and tag-item
 * resources. After the base class draws, it configures a split row and a rules-applied row, each
 * shown or hidden from the transaction and a feature check. Each edit action (tags, category,
 * merchant, notes, date) opens a dialog or bottom sheet through owner.fragment and then reports a
 * tracking event tagged with segmentTrackingName. A picked date comes back through the
 * OnClickDateListener callback and is written through owner.onTxnChangedListener. Most view
 * lookups use safe calls, so a row absent from the layout is skipped.
 */
package com.lorlemex.core.txn.mercury.ui.views

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.lorlemex.core.R
import com.lorlemex.core.subcategory.SubCategory
import com.lorlemex.core.txn.CategoryDialog
import com.lorlemex.core.txn.MerchantDialogMercury
import com.lorlemex.core.txn.SplitDialog
import com.lorlemex.core.txn.TransactionRulesActivityHelper
import com.lorlemex.core.txn.TxnConstants
import com.lorlemex.core.txn.TxnDetailView
import com.lorlemex.core.txn.mercury.ui.activities.TxnDetailPhoneActivityMercury
import com.lorlemex.core.txn.mercury.ui.views.OverflowLinearLayout.OverflowLinearLayoutListener
import com.lorlemex.core.txn.tracking.TxnSegmentTracker
import com.lorlemex.core.util.MintUtils
import com.lorlemex.core.viewutils.MercuryDateSelector
import com.lorlemex.core.viewutils.MercuryDateSelector.OnClickDateListener
import com.lorlemex.core.viewutils.MercuryTagsUiHelper
import com.lorlemex.core.viewutils.MercuryUiUtils
import com.lorlemex.data.mm.dao.CategoryDao
import com.lorlemex.data.util.DateUtils
import com.lorlemex.data.util.MintFormatUtils
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.SegmentEvent
import com.lorlemex.reports.SegmentInOnePlace
import com.lorlemex.util.CommonUtil
import com.nordeLio.ApplicationContext
import java.util.Locale

/**
 * Acts as the listener for the tags OverflowLinearLayout and for MercuryDateSelector, so both call
 * back into this view.
 */
open class TxnDetailViewMercury : TxnDetailView, OverflowLinearLayoutListener, OnClickDateListener {

    constructor(context: Context) : super(context)
    constructor(context: Context, attr: AttributeSet) : super(context, attr)
    constructor(
        context: Context,
        attr: AttributeSet, defStyle: Int
    ) : super(context, attr, defStyle)

    override fun getLayoutId(): Int {
        return R.layout.mint_txn_detail_view_phone_mercury
    }

    /**
     * This value reaches MercuryTagsUiHelper in displayTag as tagItemLayoutId, so every tag chip
     * is inflated from this item layout.
     */
    override fun getTagItemLayoutId(): Int {
        return R.layout.txn_detail_tag_item_mercury
    }

    override fun getPendingTransactionsTextRes(): Int {
        return R.string.mint_txndetails_pending_text_mercury
    }

    /**
     * The container cast uses as?, so a missing or differently typed view reaches the helper as
     * null, while the label cast is hard and throws if hint_for_tags is absent. A null tagIds
     * array is passed on as null rather than as an empty list.
     */
    override fun displayTag() {
        val tagsContainerLayout = findViewById<View>(R.id.tags_container) as? OverflowLinearLayout
        val labelView = findViewById<View>(R.id.hint_for_tags) as TextView
        val tagIds = txn.tagIds
        val tagsUiHelper = MercuryTagsUiHelper()
        tagsUiHelper.populateTagsContainer(this.context, tagsContainerLayout, labelView, this, tagItemLayoutId, tagIds?.toList(), tagMap)
    }

    /**
     * Overflow state in the tags container follows edit permission.
     */
    override fun isOverflowViewStateEnabled(): Boolean = isEditable

    override fun showHintTagsView(hintView: TextView) {
        // INVISIBLE rather than GONE keeps the hint's space in the layout for pending
        // transactions.
        hintView.visibility = if (txn.isPending) INVISIBLE else VISIBLE
    }

    /**
     * Null-safe on both txn and tagIds, so the count is 0 when either is missing.
     */
    override fun getTotalChildrenCountForOverflow(): Int = txn?.tagIds?.size ?: 0

    override fun drawFragment() {
        // The base draw runs first, so the split and rules rows are adjusted on top of its result.
        super.drawFragment()
        setupSplitView()
        setupRulesApplied()
    }

    private fun setupRulesApplied() {
        val application = owner.fragment.activity?.applicationContext as? ApplicationContext
        // Yields false when the activity is gone or the application is not an ApplicationContext,
        // which hides both rules rows.
        val areTxnRulesFeatureEnabled = application?.isTransactionRulesEnabled(txn.id, false) ?: false
        if (areTxnRulesFeatureEnabled) {
            findViewById<View?>(R.id.rules_applied_divider)?.visibility = View.VISIBLE
            findViewById<View?>(R.id.rules_applied_row_item)?.visibility = View.VISIBLE

            val isRuleApplied = txn.isLinkedToRule
            // The same localized yes/no text is shown and later lowercased into the tracking
            // state.
            val ruleApplied = resources.getString(if (isRuleApplied) R.string.mint_yes else R.string.mint_no)
            findViewById<TextView?>(R.id.rules_applied)?.text = ruleApplied

            findViewById<View>(R.id.rules_applied_row_item)?.setOnClickListener {
                trackRulesAppliedClicked(ruleApplied)
                // The started rules flow receives the current screen name under the key "parent".
                val trackingBundle = Bundle().apply { putString("parent", segmentTrackingName) }
                TransactionRulesActivityHelper.startCreateRuleUpdateRuleFlow(owner.fragment.context, txn.id, trackingBundle)
            }

            findViewById<AppCompatImageButton>(R.id.help_rules_applied)?.setOnClickListener {
                MercuryUiUtils.showInfoDialogForRules(context, R.string.mint_rules_description, R.string.mint_rules_title, R.string.got_it)
            }
        }
        else {
            findViewById<View?>(R.id.rules_applied_divider)?.visibility = View.GONE
            findViewById<View?>(R.id.rules_applied_row_item)?.visibility = View.GONE
        }
    }

    private fun setupSplitView() {
        val splitView = findViewById<View?>(R.id.split_row)
        splitView?.let {
            splitView.visibility = if (txn.shouldDisplaySplit) View.VISIBLE else View.GONE

            // Only a visible split row gets a click listener and label states; a hidden row is
            // left otherwise untouched.
            when(splitView.visibility == View.VISIBLE) {
                true -> {

                    splitView.setOnClickListener {
                        val activity = owner.fragment
                        val manager: FragmentManager = activity.parentFragmentManager
                        val ft = manager.beginTransaction()
                        // The transaction goes on the back stack before show commits it, so Back
                        // pops the dialog.
                        ft.addToBackStack(null)
                        val dialog = SplitDialog()
                        val bundle = Bundle().apply { putString("parent", segmentTrackingName) }
                        dialog.arguments = bundle
                        // When setTransaction refuses, the fragment transaction is never
                        // committed, yet the click is still tracked below.
                        val canShow = dialog.setTransaction(owner.fragment, txn)
                        if (canShow) {
                            dialog.show(ft, "dialog")
                        }
                        trackSplitClicked()
                    }

                    // Exactly one state shows: the default label when unsplit, or the enabled
                    // label plus status when split.
                    splitView.findViewById<View?>(R.id.split_default_label)?.isVisible = !isSplit()
                    splitView.findViewById<View?>(R.id.split_enabled_label)?.isVisible = isSplit()
                    splitView.findViewById<View?>(R.id.split_status)?.isVisible = isSplit()
                }
                else -> {}
            }
        }
    }

    /**
     * A splitParentId of 0L means no split parent; any other value counts as split.
     */
    private fun isSplit() = txn.splitParentId != 0L

    override fun togglePendingTransactionViews() {
        super.togglePendingTransactionViews()
        // Each clickable row's accordion indicator is shown only while the transaction is
        // editable.
        for (view_id in TxnDetailView.clickableViewIds) {
            findViewById<View>(view_id)?.findViewById<View>(R.id.accordion)?.isVisible = isEditable
        }
        disableTags()
        findViewById<View>(R.id.dummy_view)?.isVisible = isEditable
    }

    /**
     * Uses isNonEditable rather than isEditable, so the enabled state of tag children follows that
     * separate flag.
     */
    private fun disableTags() {
        val tagsContainerLayout = findViewById<View>(R.id.tags_container) as? OverflowLinearLayout
        tagsContainerLayout?.let {
            for (view in tagsContainerLayout.children) {
                view.isEnabled = !isNonEditable
            }
        }
    }

    override fun populateTransactionsRowUI() {
        // The whole part is rounded down and the cents are formatted separately; they are then
        // joined with a dot.
        val whole = MintFormatUtils.formatCurrencyNoCentsRoundDown(txn.amount)
        val cents = MintFormatUtils.formatCents(txn.amount)

        val txnAmountEl = findViewById<TextView?>(R.id.transactionAmount)
        txnAmountEl?.let {
            it.text = "%s.%s".format(whole, cents)

            // The colour resource comes from the amount as a double, with the first argument fixed
            // to false.
            val color = ContextCompat.getColor(it.context, MintFormatUtils.formatCurrencyColorForMercury(false, txn.amount.toDouble()))
            it.setTextColor(color)
        }

        displayMerchantModularMint()
        displayDateModularMint()
    }

    /**
     * Hard cast: throws if transaction_detail_date_label is absent. It uses the same day-including
     * format as displayDate, but on a different view.
     */
    override fun displayDateModularMint() {
        (findViewById<View>(R.id.transaction_detail_date_label) as TextView).text = TxnConstants.TRANSACTION_DATE_FORMAT_WITH_DAY.format(txn.datePosted)
    }

    override fun displayDate() {
        (findViewById<View>(R.id.date) as TextView).text = TxnConstants.TRANSACTION_DATE_FORMAT_WITH_DAY.format(txn.datePosted)
    }

    override fun displayCategory() {
        super.displayCategory()
        // The parent category picks the icon when set. For example, parentCategoryId 0L with
        // categoryId 7 shows the icon for 7.
        val categoryId = if(txn.parentCategoryId == 0L) txn.categoryId else txn.parentCategoryId
        findViewById<AppCompatImageView?>(R.id.category_logo)?.let {
            it.setImageDrawable(ContextCompat.getDrawable(context, CommonUtil.getIconForCategory(categoryId, context)))
        }
    }

    override fun showTagsDialog(fragment: Fragment?) {
        // Opens the tags dialog, then reports it twice: once as a Reporter event and once through
        // the Segment tracker.
        MintUtils.showDialog(fragment, TagDialogMercury::class.java, segmentTrackingName)
        val pairs = Event("transaction_mercury").addProp("source", "MercuryTagsShown")
        Reporter.getInstance(context).reportEvent(pairs)
        TxnSegmentTracker.trackTagsClicked(owner.fragment.context, segmentTrackingName)
    }

    override fun showCategoryDialog(fragment: Fragment?) {
        if (SubCategory.getInstance().isEnabled()) {
            // Is null when the hosting activity is not TxnDetailPhoneActivityMercury, and that
            // null is still passed to showDialog.
            val dialogClass = (owner.fragment.activity as? TxnDetailPhoneActivityMercury)?.getCategoryDialogHelper?.getDialog()
            MintUtils.showDialog(fragment, dialogClass, segmentTrackingName)
        } else {
            // This path does not pass segmentTrackingName to the dialog.
            MintUtils.showDialog(fragment, CategoryDialog::class.java)
        }
        // The name is looked up by the leaf categoryId, not the parent. It falls back to an empty
        // string when the DAO instance is null.
        val catName = CategoryDao.getInstance()?.getCategoryNameForId(txn.categoryId) ?: ""
        TxnSegmentTracker.trackCategoryClicked(owner.fragment.context, segmentTrackingName, catName)
    }

    override fun showMerchantDialog(fragment: Fragment?) {
        MintUtils.showDialog(fragment, MerchantDialogMercury::class.java, segmentTrackingName)

        TxnSegmentTracker.trackMerchantClicked(owner.fragment.context, segmentTrackingName)
    }

    override fun showNotesDialog(fragment: Fragment?) {
        val notesFragment = NotesBottomSheetDialogFragment(owner.onTxnChangedListener)
        notesFragment.arguments = Bundle().apply { putString("parent", segmentTrackingName) }
        // With a null fragment the sheet is not shown, but the click is still tracked.
        fragment?.childFragmentManager?.let {
            notesFragment.show(it, notesFragment.tag)
        }
        TxnSegmentTracker.trackNotesClicked(owner.fragment.context, segmentTrackingName)
    }

    override fun showDateDialog(fragment: Fragment?) {
        val mercuryDateSelector = MercuryDateSelector()
        // The picker starts from the transaction's current posted date and reports back to
        // setDateToTransaction on this view.
        mercuryDateSelector.initiateDatePickerDialog(context, owner,this, owner.onTxnChangedListener.transaction.datePosted)
        TxnSegmentTracker.trackDateClicked(owner.fragment.context, segmentTrackingName)
    }

    override fun setDateToTransaction(dateInMillis: Long) {
        // The picked time is treated as UTC and converted to the default time zone before it is
        // stored as the posted date.
        owner.onTxnChangedListener.setDatePosted(DateUtils.convertUTCToDefaultTimeZone(dateInMillis).time)
        TxnSegmentTracker.trackDateSet(owner.fragment.context, segmentTrackingName)
    }

    /**
     * Sends a Segment engagement event describing the rule tile and its yes/no state, then a
     * separate Reporter event.
     */
    private fun trackRulesAppliedClicked(ruleApplied: String) {
        SegmentInOnePlace.trackEvent(
            owner.fragment.context, SegmentEvent()
                .addProp("scope_area", "transactions")
                .addProp("screen", segmentTrackingName)
                .addProp("action", "engaged")
                .addProp("object", "content")
                .addProp("ui_action", "engaged")
                .addProp("ui_object", "tile")
                .addProp("ui_object_detail", "goto|rule")
                .addProp("screen_object_state", "rule:" + ruleApplied.lowercase(Locale.getDefault()))
        )

        Reporter.getInstance(owner.fragment.context).reportEvent(Event("transactionRulesAppliedClicked"))
    }

    private fun trackSplitClicked() {
        // Records engagement with the split tile as a navigation into the split transactions
        // drawer.
        SegmentInOnePlace.trackContentEngagedV3(
            owner.fragment.context,
            "transactions",
            segmentTrackingName,
            "tile",
            "goto|split_transactions",
            null,
            null,
            "drawer"
        )
    }
}
