/*
 * Shows offers side by side: the first offer is pinned in a single tile and the rest sit in a
 * horizontal, snapping RecyclerView. Both views get their data from the offer list held by an
 * activity-scoped CompareCardViewModel. Each time that list changes, the pinned tile first
 * measures a MaxHeight for the cards. Its callback then fills the tile and the adapter using that
 * height. Scrolling is mirrored both ways: the tile forwards its positions to the adapter, and the
 * adapter forwards its positions back to the tile.
 */
package com.intuit.beyond.library.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.intuit.beyond.library.CompareCardRVAdapter
import com.intuit.beyond.library.CondensedCardViewTile
import com.intuit.beyond.library.R
import com.intuit.beyond.library.databinding.FragmentCompareCardsBinding
import com.intuit.beyond.library.objects.BUPOffer
import com.intuit.beyond.library.util.CardParam
import com.intuit.beyond.library.util.MaxHeight
import com.intuit.beyond.library.util.SingleCardTileForCompare
import com.intuit.beyond.library.viewModel.CompareCardViewModel

class CompareCardsFragment : Fragment() {
    /**
     * Assigned only inside the observer, and showCardAndRV reads it afterwards, so it must not be
     * touched before the first list arrives.
     */
    private lateinit var allCards: List<BUPOffer>
    private var rootView: View? = null
    private var compareCardRVAdapter: CompareCardRVAdapter? = null
    var count: Int = 0
    private var singleCard: SingleCardTileForCompare? = null
    private var cardList: RecyclerView? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DataBindingUtil.inflate<FragmentCompareCardsBinding>(
            inflater, R.layout.fragment_compare_cards, container, false
        )
        rootView = binding.root
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so the fragment sees the same cardsToCompareList as the
        // activity; this is null when the fragment is detached, and then nothing gets observed.
        val model =
            activity?.let { ViewModelProviders.of(it).get(CompareCardViewModel::class.java) }
        singleCard = rootView?.findViewById(R.id.single_card_tile)
        cardList = rootView?.findViewById(R.id.card_tile_rv)
        // Scrolling inside the pinned tile is passed on to the adapter through scrollToPosition.
        singleCard?.registerScroll { x, y -> scrollToPosition(x, y) }
        compareCardRVAdapter = CompareCardRVAdapter()
        // The reverse direction: scrolling inside an adapter card is passed to the pinned tile
        // through scrollToPositionRV.
        compareCardRVAdapter?.registerScroll { x, y -> scrollToPositionRV(x, y) }
        val linearManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        cardList?.adapter = compareCardRVAdapter
        cardList?.layoutManager = linearManager
        cardList?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only the holder at the first visible position is handed to the adapter, and only
                // if it is a CondensedCardViewTile, so the card at the left edge tracks the
                // scroll.
                val viewHolder = recyclerView.findViewHolderForLayoutPosition(linearManager.findFirstVisibleItemPosition())
                if (viewHolder is CondensedCardViewTile) {
                    compareCardRVAdapter?.setScrollListener(viewHolder)
                }
            }
        })
        val mSnapHelper = LinearSnapHelper()
        // After a fling, the snap helper settles the list so that one card is aligned instead of
        // stopping between two.
        mSnapHelper.attachToRecyclerView(cardList)
        model?.cardsToCompareList?.observe(viewLifecycleOwner,
            Observer<List<BUPOffer>> { offers ->
                allCards = offers as List<BUPOffer>
                // The CardParam flags are rebuilt from the model on every emission, so they always
                // match the list being shown.
                val cardParam = CardParam(model.isRegisteredForCs,
                    model.shouldShowBenefitEstimateSection(),
                    model.shouldShowApprovalOddTitleForAll(context),
                    model.ratesAndFeePresent())
                displayCards(allCards, cardParam)
            })
    }

    private fun scrollToPosition(x: Int, y: Int) {
        compareCardRVAdapter?.changePositionFromTile(x, y)
    }

    private fun displayCards(allCards: List<BUPOffer>, cardParam: CardParam) {
        // Measuring starts at index 0 over all offers, so the height passed on covers every card;
        // display waits for this callback.
        singleCard?.measureCardHeight(0, allCards, cardParam, { maxHeight, _ ->
            showCardAndRV(maxHeight, cardParam)
        })
    }

    private fun scrollToPositionRV(x: Int, y: Int) {
        singleCard?.changePositionFromRecView(x, y)
    }
    private fun showCardAndRV(maxHeight: MaxHeight, cardParam: CardParam) {
        // Needs at least one offer, because first() throws on an empty list. With 3 offers, index
        // 0 is pinned and indices 1 to 2 go to the adapter; with 1 offer, the adapter gets an
        // empty subList.
        singleCard?.displayPinnedCard(allCards.first(), cardParam, maxHeight)
        compareCardRVAdapter?.setCardsList(allCards.subList(1, allCards.size), cardParam, maxHeight)
    }
}
