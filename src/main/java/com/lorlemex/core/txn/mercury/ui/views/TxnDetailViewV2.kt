/*
 * Adapts the Mercury transaction detail view to a card layout, restyling it mainly when the
 * transaction is pending. Each override calls the superclass first and then adjusts views the base
 * class has already populated: row icons switch to gray variants, the category icon comes from the
 * pending or regular icon set, and the cards lose their elevation. Views are looked up by id on
 * every call, and each lookup is null-tolerant, so an id absent from the layout is skipped.
 */
package com.lorlemex.core.txn.mercury.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.lorlemex.core.R
import com.lorlemex.util.CommonUtil

class TxnDetailViewV2 : TxnDetailViewMercury {
    constructor(context: Context) : super(context)
    constructor(context: Context, attr: AttributeSet) : super(context, attr)
    constructor(context: Context, attr: AttributeSet, defStyle: Int) : super(context, attr, defStyle)

    override fun getLayoutId() = R.layout.mint_txn_detail_view_phone_mercury_card

    override fun getPendingTransactionsTextRes() = R.string.txn_detail_pending_text_mercury_card

    /**
     * The base class runs first, so the card restyling is applied after it has toggled the pending
     * views.
     */
    override fun togglePendingTransactionViews() {
        super.togglePendingTransactionViews()
        updateCardsForPendingTxns()
    }

    override fun disableRows(isNonEditable: Boolean) {
        super.disableRows(isNonEditable)
        // Only pending transactions get gray icons; otherwise the icons set by the base class
        // stay.
        if (txn != null && txn.isPending) {
            setLogoForRow(R.id.merchant_row, R.drawable.ic_mercury_txnl3_merchant_gray)
            setLogoForRow(R.id.date_row, R.drawable.ic_mercury_txnl3_calendar_gray)
            setLogoForRow(R.id.tags_row, R.drawable.ic_mercury_txnl3_tag_gray)
            setLogoForRow(R.id.notes_row, R.drawable.ic_mercury_txnl3_note_gray)
            setLogoForRow(R.id.rules_applied_row, R.drawable.ic_mercury_txnl3_rules_applied_gray)
            setLogoForRow(R.id.split_row, R.drawable.ic_mercury_txnl3_split_gray)
            // The hide-or-transfer container holds two logos, so it is updated twice with explicit
            // logo ids instead of the default R.id.logo.
            setLogoForRow(
                    R.id.hide_or_transfer_container,
                    R.drawable.ic_mercury_txnl3_transfer_gray,
                    R.id.logo_transfer
            )
            setLogoForRow(
                    R.id.hide_or_transfer_container,
                    R.drawable.ic_mercury_txnl3_hide_gray,
                    R.id.logo_hide
            )
            // When parentCategoryId is 0 the transaction's own categoryId picks the icon,
            // otherwise the parent's does: parent 0 with category 7 gives 7, parent 3 with
            // category 7 gives 3.
            val categoryId: Long
            categoryId = if (txn.parentCategoryId == 0L) {
                txn.categoryId
            } else {
                txn.parentCategoryId
            }
            val icon = CommonUtil.getPendingIconForCategory(categoryId, context)
            val drawable = ContextCompat.getDrawable(context, icon)
            findViewById<View>(R.id.category_row)?.findViewById<ImageView>(R.id.category_logo)?.setImageDrawable(drawable)
        }
    }

    /**
     * Searches for the logo inside the given row, so the same logo id can appear in several rows;
     * a missing row or logo leaves the view unchanged.
     */
    private fun setLogoForRow(rowId: Int, logoResId: Int, logoId: Int? = null) {
        val logoToUpdate = logoId ?: R.id.logo
        val logo = findViewById<View>(rowId)?.findViewById<ImageView>(logoToUpdate)
        logo?.setImageDrawable(ContextCompat.getDrawable(context, logoResId))
    }

    /**
     * Flattens both cards and gives them the pending background, which only happens when the base
     * class toggles pending views.
     */
    private fun updateCardsForPendingTxns() {
        val editableCard = findViewById<LinearLayout>(R.id.txn_detail_editable_card)
        editableCard?.elevation = context.resources.getDimension(R.dimen.base_0dp)
        editableCard?.background = ContextCompat.getDrawable(
                context,
                R.drawable.ic_rectangle_white_pending
        )
        // Editable views pull the editable card up with a negative top margin, while non-editable
        // views flatten the pending row instead.
        if (isEditable) {
            (editableCard?.layoutParams as? LinearLayout.LayoutParams)?.topMargin = context.resources.getDimensionPixelOffset(
                R.dimen.base_minus24dp
            )
        } else {
            val pendingRow = findViewById<LinearLayout>(R.id.row_pending)
            pendingRow?.elevation = context.resources.getDimension(R.dimen.base_0dp)
        }
        val actionableCard = findViewById<LinearLayout>(R.id.txn_detail_actionable_card)
        actionableCard?.elevation = context.resources.getDimension(R.dimen.base_0dp)
        actionableCard?.background = ContextCompat.getDrawable(
                context,
                R.drawable.ic_rectangle_white_pending
        )
    }

    /**
     * Unlike disableRows, this searches the whole view for category_logo and picks from the
     * pending or regular icon set, so non-pending transactions are covered too.
     */
    override fun displayCategory() {
        super.displayCategory()
        val categoryId: Long
        val txn = txn
        categoryId = if (txn.parentCategoryId == 0L) {
            txn.categoryId
        } else {
            txn.parentCategoryId
        }

        val iconRes: Int
        if (txn != null && txn.isPending) {
            iconRes = CommonUtil.getPendingIconForCategory(categoryId, context)
        } else {
            iconRes = CommonUtil.getIconForCategory(categoryId, context)
        }
        findViewById<AppCompatImageView>(R.id.category_logo)?.setImageDrawable(ContextCompat.getDrawable(context, iconRes))
    }

    /**
     * The amount text is made white in every case, and only pending transactions also get the gray
     * container background.
     */
    override fun populateTransactionsRowUI() {
        super.populateTransactionsRowUI()
        findViewById<TextView>(R.id.transactionAmount)?.let { amount ->
            amount.setTextColor(ContextCompat.getColor(amount.context, R.color.white))
        }
        if (txn != null && txn.isPending) {
            findViewById<LinearLayout>(R.id.amount_container_modular_mint)?.let { container ->
                container.background = ContextCompat.getDrawable(context, R.color.mercury_gray_02)
            }
        }
    }
}
