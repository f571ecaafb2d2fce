/*
 * Test RecyclerView adapter that shows placeholder transaction rows with one inline offer row at a
 * fixed index. Each ListItem's viewType picks the row kind: OFFER_LIST_ITEM rows get the offer
 * view holder from InlineAdapter, and every other type gets a TxnViewHolder that shows its
 * position. addOffer and removeOfferFromPosition change the list and then redraw every row.
 */
package com.intuit.beyond.library.testingHelpers.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.intuit.beyond.library.R
import com.intuit.beyond.library.inline.adapters.InlineAdapter
import com.intuit.beyond.library.inline.interfaces.ListItem
import com.intuit.beyond.library.inline.views.InlineOffer

class InlineOfferAdapter(
    private val adapterList: ArrayList<ListItem>,
    context: AppCompatActivity,
    loadNoOffersForTesting: Boolean = false
) : InlineAdapter(context, loadNoOffersForTesting) {

    /*
    Used for initial load of offer
     */
    override fun addOffer() {
        // Inserts at index 4, so the list must already hold at least four items or add throws
        // IndexOutOfBoundsException.
        adapterList.add(offerPosition, ListObject(OFFER_LIST_ITEM))
        notifyDataSetChanged()
    }

    override fun removeOfferFromPosition(index: Int) {
        adapterList.removeAt(index)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = adapterList.size

    /*
    Used for rendering UI
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return when (viewType) {
            OFFER_LIST_ITEM -> {
                getInlineOfferViewHolder(parent)
            }
            else -> {
                val view =
                    LayoutInflater.from(context).inflate(R.layout.list_item, parent, false)
                TxnViewHolder(view)
            }
        }

    }

    /**
     * Re-renders the offer by removing it and adding it again at the offer position
     */
    fun rerenderScreen() {
        // Assumes the offer row is still at index 4; whatever item sits there is removed before a
        // new offer row goes in.
        removeOfferFromPosition(offerPosition)
        addOffer()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The as? casts skip a holder of an unexpected class instead of throwing, and view types
        // other than these two are left unbound.
        when (holder.itemViewType) {
            LIST_ITEM -> {
                (holder as? TxnViewHolder)?.bind(position)
            }
            OFFER_LIST_ITEM -> {
                (holder as? InlineOffer.InlineOfferViewHolder)?.bindUI()
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return adapterList[position].viewType
    }
}
