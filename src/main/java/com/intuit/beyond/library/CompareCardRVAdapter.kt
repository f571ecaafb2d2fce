/*
 * Feeds a list of BUPOffer items into CondensedCardViewTile holders and keeps a tile's scroll
 * position in step with outside scrolling. setCardsList supplies the list, and every bind receives
 * the CardParam and MaxHeight passed with it. Scroll events from any tile given to
 * setScrollListener go to the callback set by registerScroll. changePositionFromTile scrolls the
 * last registered tile and stores the position in posX/posY, so the next registered tile starts
 * there.
 */
package com.intuit.beyond.library

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.intuit.beyond.library.objects.BUPOffer
import com.intuit.beyond.library.util.CardParam
import com.intuit.beyond.library.util.MaxHeight
import com.intuit.beyond.library.util.SyncScrollView

// Adapter responsible for inflating and binding data to cards in the compare offerings relative estimates pages
internal class CompareCardRVAdapter : RecyclerView.Adapter<CondensedCardViewTile>(), ScrollViewListener {
    private lateinit var cardsList: List<BUPOffer>
    private var height: MaxHeight = MaxHeight()
    private var cardParam = CardParam()
    private var changeScrollPosition: ((Int, Int) -> Unit)? = null
    private lateinit var scrollViewFromRV: SyncScrollView
    var posX = 0
    var posY = 0
    private var deAttachPos = -1
    fun registerScroll(changeScrollPosition: (x: Int, y: Int) -> Unit) {
        this.changeScrollPosition = changeScrollPosition
    }

    fun setCardsList(cardsList: List<BUPOffer>, cardParam: CardParam, height: MaxHeight) {
        this.cardsList = cardsList
        this.cardParam = cardParam
        this.height = height
    }

    override fun onViewDetachedFromWindow(holder: CondensedCardViewTile) {
        deAttachPos = holder.adapterPosition
        super.onViewDetachedFromWindow(holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CondensedCardViewTile {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.compare_card_single_tile, parent, false)
        return CondensedCardViewTile(v)
    }

    override fun getItemCount(): Int {
        // Reports zero items until setCardsList has run, so the RecyclerView has nothing to bind
        // and never reads the uninitialized list.
        return if (::cardsList.isInitialized) cardsList.size else 0
    }

    override fun onBindViewHolder(holder: CondensedCardViewTile, position: Int) {
        holder.bind(cardsList[position], cardParam, height)
    }

    override fun onScrollChanged(scrollView: SyncScrollView?, x: Int, y: Int, oldx: Int, oldy: Int) {
        changeScrollPosition?.invoke(x, y)
    }

    fun changePositionFromTile(x: Int, y: Int) {
        // Does nothing before setScrollListener has stored a scroll view, so positions sent
        // earlier are neither applied nor recorded.
        if (::scrollViewFromRV.isInitialized) {
            scrollViewFromRV.scrollTo(x, y)
            posX = x
            posY = y
        }
    }

    fun setScrollListener(holder: CondensedCardViewTile) {
        scrollViewFromRV = holder.scrollView
        scrollViewFromRV.setScrollViewListener(this)
        scrollViewFromRV.scrollTo(posX, posY)

    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

}
