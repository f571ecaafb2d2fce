/*
 * Shows a mutable list of offers as condensed card tiles and keeps scrolling in step across them.
 * When a tile's SyncScrollView scrolls, it reports through onScrollChanged to the callback set in
 * registerScroll. The owner can push a position back with changePositionFromTile, which scrolls
 * the last registered scroll view and remembers the coordinates. setScrollListener then replays
 * those coordinates on each tile it attaches. No rows appear until setCardsList supplies the list.
 */
package com.intuit.beyond.library.marketplace.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.intuit.beyond.library.common.models.BUPOffer
import com.intuit.beyond.library.marketplace.interfaces.ScrollViewListener
import com.intuit.beyond.library.marketplace.utils.CardParam
import com.intuit.beyond.library.marketplace.utils.MaxHeight
import com.intuit.beyond.library.marketplace.views.SyncScrollView
import com.intuit.beyond.library.marketplace.views.viewholders.CondensedCardViewTile

class CompareCardRVAdapter(
    @LayoutRes val cardLayoutId: Int
) : RecyclerView.Adapter<CondensedCardViewTile>(),
    ScrollViewListener {

    private var activity: FragmentActivity? = null

    /**
     * Null until setCardsList runs, so getItemCount returns 0. The stored reference is the
     * caller's own list, so removeAt and updateItem change it too.
     */
    private var cardsList: MutableList<BUPOffer>? = null
    /**
     * Assigned only in setScrollListener. changePositionFromTile checks isInitialized so that it
     * does nothing before any tile has registered.
     */
    private lateinit var scrollViewFromRV: SyncScrollView

    /**
     * The last position pushed through changePositionFromTile. It is applied to each tile handed
     * to setScrollListener, so a tile attached later starts at the shared offset.
     */
    private var posX = 0
    private var posY = 0
    private var displayPinnedOrRemoveOption: ((adapterPosition: Int) -> Unit)? = null

    private var height: MaxHeight = MaxHeight()

    private var cardParam: CardParam = CardParam()

    private var changeScrollPosition: ((xPos: Int, yPos: Int) -> Unit)? = null
    fun registerScroll(changeScrollPosition: (xPos: Int, yPos: Int) -> Unit) {
        this.changeScrollPosition = changeScrollPosition
    }

    fun setCardsList(
        activity: FragmentActivity?,
        cardsList: MutableList<BUPOffer>,
        cardParam: CardParam,
        height: MaxHeight,
        displayPinnedOrRemoveOption: (adapterPosition: Int) -> Unit
    ) {
        this.activity = activity
        this.cardsList = cardsList
        this.cardParam = cardParam
        this.height = height
        this.displayPinnedOrRemoveOption = displayPinnedOrRemoveOption
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CondensedCardViewTile {
        return CondensedCardViewTile(
            LayoutInflater.from(parent.context).inflate(cardLayoutId, parent, false)
        )
    }

    override fun getItemCount() = cardsList?.size ?: 0

    /**
     * The itemCount > position check skips out-of-range removals. The list is returned in every
     * case, so the caller receives the current contents.
     */
    fun removeAt(position: Int): MutableList<BUPOffer>? {
        if (itemCount > position) {
            cardsList?.removeAt(position)
            notifyDataSetChanged()
        }
        return cardsList
    }

    fun updateItem(position: Int, bupOffer: BUPOffer) {
        cardsList?.set(position, bupOffer)
        notifyDataSetChanged()
    }

    /**
     * The count passed is the list size plus one, for example 4 for three cards. It is 0 when no
     * list has been set.
     */
    override fun onBindViewHolder(holder: CondensedCardViewTile, position: Int) {
        holder.bind(
            activity,
            cardsList?.getOrNull(position),
            cardParam,
            height,
            cardsList?.size?.plus(1) ?: 0,
            displayPinnedOrRemoveOption
        )
    }

    /**
     * Uses the position as the stable id, so ids move with the items after a removeAt.
     */
    override fun getItemId(position: Int) = position.toLong()

    override fun onScrollChanged(
        scrollView: SyncScrollView?,
        x: Int,
        y: Int,
        oldX: Int,
        oldY: Int
    ) {
        // Only the new x and y are forwarded. The old coordinates and the source view are dropped.
        changeScrollPosition?.invoke(x, y)
    }

    fun changePositionFromTile(x: Int, y: Int) {
        if (this::scrollViewFromRV.isInitialized) {
            scrollViewFromRV.scrollTo(x, y)

            posX = x
            posY = y
        }
    }

    /**
     * Each call replaces the tracked scroll view, so changePositionFromTile scrolls only the most
     * recently registered tile.
     */
    fun setScrollListener(holder: CondensedCardViewTile) {
        /* Set Scroll Listener to track scrolling of the tile */
        scrollViewFromRV = holder.scrollView
        scrollViewFromRV.setScrollViewListener(this)
        scrollViewFromRV.scrollTo(posX, posY)
    }
}
