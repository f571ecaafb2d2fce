/*
 * Adapts the rows of a TransactionListSmartViewModel into a RecyclerView, choosing a layout and
 * view holder by each row's integer view type. onCreateViewHolder and onBindViewHolder switch on
 * the same type numbers, so a holder built for one type is later cast back and filled for that
 * type. Transaction rows use either a swipeable or a plain holder, decided by the same fragment
 * check at creation and at binding. Both transaction holders read the list's selected-id set to
 * show checkbox state and report checkbox taps back to it. The bulk-update flag is fixed per
 * adapter and is read both when holders are built and when they are bound.
 */
package com.lorlemex.core.txn.mercury.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.intuit.beyond.library.inline.views.InlineOffer
import com.lorlemex.core.R
import com.lorlemex.core.databinding.MercuryMintListBannerTxnUpdateBinding
import com.lorlemex.core.databinding.MercuryMintTxnOverviewRowBinding
import com.lorlemex.core.databinding.MercuryMintTxnOverviewRowSwipeableBinding
import com.lorlemex.core.txn.TransactionListAdapter
import com.lorlemex.core.txn.TransactionListPhoneFragment
import com.lorlemex.core.txn.TransactionListSmartViewModel
import com.lorlemex.core.txn.TransactionViewModel
import com.lorlemex.core.txn.mercury.TransactionListPhoneFragmentMercury
import com.lorlemex.core.util.MintUtils
import com.lorlemex.data.util.MintFormatUtils

/**
 * The two flags are constructor values and never change, so switching bulk-update mode or the
 * tooltip needs a new adapter instance.
 */
class MercuryTransactionListAdapter(
    val fragment: TransactionListPhoneFragment,
    val transactionList: TransactionListSmartViewModel,
    val listener: TransactionListAdapter.ItemClickListener,
    private val isBulkUpdateMode: Boolean = false,
    private val showSwipeToRecatTooltip: Boolean = false
) : TransactionListAdapter(
    fragment,
    transactionList,
    listener
) {

    /**
     * Types 0 to 3 all get the banner holder, but onBindViewHolder only fills types 0, 1 and 2, so
     * a type 3 banner keeps whatever the layout shows by default.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // banner rows
            0, 1, 2, 3 -> {
                //inflate your layout and pass it to view holder
                BannerViewHolder(
                    DataBindingUtil.inflate<MercuryMintListBannerTxnUpdateBinding>(
                        LayoutInflater.from(context),
                        R.layout.mercury_mint_list_banner_txn_update,
                        parent,
                        false
                    )
                )
            }
            // transaction rows
            4, 5, 7, 8 -> {
                // All four transaction types share one holder kind; the row's type is passed to
                // the binding later to vary its look.
                getViewHolder(parent)
            }
            // no pending transactions row
            6 -> {
                DefaultViewHolder(
                    LayoutInflater.from(context)
                        .inflate(R.layout.mint_txn_row_no_pending, parent, false)
                )
            }
            // inline offer row
            9 -> getInlineOfferViewHolder(parent)
            else -> {
                // Any unlisted type gets a plain holder over a different banner layout that is
                // never bound.
                DefaultViewHolder(
                    LayoutInflater.from(context)
                        .inflate(R.layout.mint_list_banner_txn_update, parent, false)
                )
            }
        }
    }

    private fun getViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // This condition must match the one in onBindViewHolder; if they ever disagree, the safe
        // casts there return null and the row is left unbound.
        return if (fragment is TransactionListPhoneFragmentMercury && fragment.isSwipeToRecatEnabled()) {
            TransactionViewHolderSwipeable(
                DataBindingUtil.inflate<MercuryMintTxnOverviewRowSwipeableBinding>(
                    LayoutInflater.from(context),
                    R.layout.mercury_mint_txn_overview_row_swipeable,
                    parent,
                    false
                ),
                isBulkUpdateMode = isBulkUpdateMode,
                transactionListSmartViewModel = transactionList
            )
        } else {
            TransactionViewHolder(
                DataBindingUtil.inflate<MercuryMintTxnOverviewRowBinding>(
                    LayoutInflater.from(context),
                    R.layout.mercury_mint_txn_overview_row,
                    parent,
                    false
                ),
                isBulkUpdateMode = isBulkUpdateMode,
                transactionListSmartViewModel = transactionList
            )
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The row object is captured now, while the position in the click callback is read at
        // click time, so it follows moves made after binding.
        val rowObject = transactionList[position]
        viewHolder.itemView.setOnClickListener { view ->
            listener.onItemClicked(
                rowObject,
                view,
                viewHolder.bindingAdapterPosition
            )
        }
        // itemViewType is the type the holder was created with, which keeps the casts below
        // consistent with onCreateViewHolder.
        val type: Int = viewHolder.itemViewType

        // Type 0 expects a DateBanner and shows its date formatted as full month and year; type 1
        // shows the row's toString, or an empty string for a null row; type 2 shows the fixed
        // pending label.
        when (type) {
            // date banner
            0 -> {
                (viewHolder as? BannerViewHolder)?.onBind(
                    MintFormatUtils.formatDateFullMonthWithYear(
                        (rowObject as TransactionListSmartViewModel.DateBanner).date
                    )
                )
            }
            // text banner
            1 -> {
                (viewHolder as? BannerViewHolder)?.onBind(rowObject?.toString() ?: "")
            }
            // pending banner
            2 -> {
                (viewHolder as BannerViewHolder).onBind(context.getString(R.string.mint_pending))
            }
            // A row that is not a TransactionViewModel is skipped inside each holder's onBind,
            // leaving the holder's earlier content in place.
            4, 5, 7, 8 -> {
                if (fragment is TransactionListPhoneFragmentMercury && fragment.isSwipeToRecatEnabled()) {
                    (viewHolder as? TransactionViewHolderSwipeable)
                        ?.onBind(rowObject, fragment, position, type, isBulkUpdateMode, showSwipeToRecatTooltip)
                } else {
                    (viewHolder as? TransactionViewHolder)?.onBind(rowObject, fragment, position, type, isBulkUpdateMode)
                }
                // Only the plain holder passes this cast, so swipeable rows never get tablet
                // handling.
                if (MintUtils.isTablet()) {
                    (viewHolder as? TransactionViewHolder)?.let {
                        handleTabletItem(
                            context, it.container, type, position
                        )
                    }
                }
            }
            // Inline offer holders bind themselves; another holder type at this position is left
            // untouched.
            9 -> {
                if (viewHolder is InlineOffer.InlineOfferViewHolder) {
                    viewHolder.bindUI()
                }
            }
            else -> {
                //Empty state doesn't need any binding.
            }
        }
    }

    /**
     * Pending transactions are shown only outside bulk-update mode: with isBulkUpdateMode true,
     * showPendingTransaction receives false.
     */
    override fun onListUpdate() {
        val onBulkUpdateMode = !isBulkUpdateMode
        transactionListSmartViewModel?.showPendingTransaction(onBulkUpdateMode)
    }

    /**
     * The checkbox and category icon visibility is set once at construction from the adapter's
     * flag, not on each bind.
     */
    class TransactionViewHolder(
        itemView: MercuryMintTxnOverviewRowBinding,
        isBulkUpdateMode: Boolean,
        var transactionListSmartViewModel: TransactionListSmartViewModel
    ) : RecyclerView.ViewHolder(itemView.root) {

        /**
         * Looked up by id in the inflated root; null if the layout has no such view, which makes
         * onBind throw at the context-menu call.
         */
        var container: ConstraintLayout? = null
        var itemRowBinding: MercuryMintTxnOverviewRowBinding =
            itemView
            set(loginBinding) {
                field = loginBinding
            }
        init {
            container = itemView.root.findViewById(R.id.container)
            itemView.bulkUpdateCheckbox.visibility =
                if (isBulkUpdateMode) View.VISIBLE else View.GONE
            itemView.categoryIcon.visibility = if (isBulkUpdateMode) View.GONE else View.VISIBLE
        }
        /**
         * Sets the binding variables, syncs selection in bulk mode, flushes the bindings
         * immediately so the recycled view shows the new row before drawing, then registers the
         * row for a context menu.
         */
        fun onBind(rowObject: Any, fragment: TransactionListPhoneFragment, position: Int, type: Int, isBulkUpdateMode: Boolean) {
            if(rowObject !is TransactionViewModel)
                return
            // The position is stored as the container's tag, so code reading the tag gets the
            // position from the last bind.
            container?.tag = position
            rowObject.let {
                itemRowBinding.setTransactionViewModel(it)
                itemRowBinding.setViewType(type)

                if (isBulkUpdateMode) {
                    // The check state is reset from the selected ids on every bind, so a recycled
                    // holder does not keep the previous row's check.
                    val isTxnSelected : Boolean = transactionListSmartViewModel.bulkUpdateTxnIdsList.contains(it.id)
                    itemRowBinding.bulkUpdateCheckbox.isChecked = isTxnSelected
                    itemRowBinding.bulkUpdateCheckbox.setOnClickListener { view ->
                        // Toggle selection
                        val isChecked = (view as? AppCompatCheckBox)?.isChecked == true
                        // The checkbox has already toggled when the click fires, so its current
                        // state is the new selection.
                        transactionListSmartViewModel.updateCountOfSelectedTxnsForBulkUpdate(it.id, isChecked)
                    }
                }
            }
            itemRowBinding.executePendingBindings()
            fragment.registerForContextMenu(container!!)
        }
    }

    /**
     * Same binding flow as the plain holder, plus the swipe tooltip and its own click handler on
     * the row container.
     */
    class TransactionViewHolderSwipeable(
        itemView: MercuryMintTxnOverviewRowSwipeableBinding,
        isBulkUpdateMode: Boolean,
        var transactionListSmartViewModel: TransactionListSmartViewModel
    ) : RecyclerView.ViewHolder(itemView.root) {

        var container: ConstraintLayout? = null
        var itemRowBinding: MercuryMintTxnOverviewRowSwipeableBinding =
            itemView
            set(loginBinding) {
                field = loginBinding
            }

        var background: View? = null
        /**
         * Computed once when the holder is created; a recycled holder keeps this value even if the
         * list has changed since.
         */
        var positionForTooltip: Int
        init {
            container = itemView.root.findViewById(R.id.container)
            itemView.bulkUpdateCheckbox.visibility =
                if (isBulkUpdateMode) View.VISIBLE else View.GONE
            itemView.categoryIcon.visibility = if (isBulkUpdateMode) View.GONE else View.VISIBLE
            positionForTooltip = transactionListSmartViewModel.getFistNonPendingTxnPosition()
        }
        fun onBind(rowObject: Any, fragment: TransactionListPhoneFragment, position: Int, type: Int, isBulkUpdateMode: Boolean, showSwipeToRecatTooltip : Boolean) {
            if(rowObject !is TransactionViewModel)
                return
            container?.tag = position
            rowObject.let {
                itemRowBinding.setTransactionViewModel(it)
                itemRowBinding.setViewType(type)

                // The fragment cast holds because this holder is only created when the fragment is
                // the Mercury variant, as checked in getViewHolder.
                if(showSwipeToRecatTooltip && (position == positionForTooltip)) {
                    (fragment as TransactionListPhoneFragmentMercury).showSwipeToRecatTooltip(itemRowBinding.root)
                }

                if (isBulkUpdateMode) {
                    val isTxnSelected : Boolean = transactionListSmartViewModel.bulkUpdateTxnIdsList.contains(it.id)
                    itemRowBinding.bulkUpdateCheckbox.isChecked = isTxnSelected
                    itemRowBinding.bulkUpdateCheckbox.setOnClickListener { view ->
                        // Toggle selection
                        val isChecked = (view as? AppCompatCheckBox)?.isChecked == true
                        transactionListSmartViewModel.updateCountOfSelectedTxnsForBulkUpdate(it.id, isChecked)
                    }
                }
                // Passes the position from bind time, unlike the adapter's item click, which reads
                // the position when tapped.
                itemRowBinding.container.setOnClickListener { view ->
                    //click listener for the txn row
                    fragment.handleListItemClick(rowObject, view, position)
                }
            }
            itemRowBinding.executePendingBindings()
            fragment.registerForContextMenu(container!!)
        }
    }

    /**
     * Inner so it can reach adapter members; callers pass ready-made text, so this holder does no
     * formatting itself.
     */
    inner class BannerViewHolder constructor(mercuryMintListBannerTxnUpdateBinding: MercuryMintListBannerTxnUpdateBinding) : RecyclerView.ViewHolder(mercuryMintListBannerTxnUpdateBinding.root) {
        var itemRowBinding: MercuryMintListBannerTxnUpdateBinding =
            mercuryMintListBannerTxnUpdateBinding
            set(loginBinding) {
                field = loginBinding
            }

        fun onBind(data: String) {
            itemRowBinding.setData(data)
            itemRowBinding.executePendingBindings()
        }
    }


    /**
     * Used for rows whose layout needs no data: the no-pending row and unknown types.
     */
    class DefaultViewHolder(view: View) : RecyclerView.ViewHolder(view)

}
