/*
 * Drives a card comparison screen in which one pinned card tile sits beside a snapping
 * RecyclerView that holds the other offers. rootView must be set before onViewCreated runs, or
 * every view stays null. allCards must be set before the measuring callback of displayCards fires.
 * displayCards measures the cards, then puts allCards[0] in the pinned tile and the remaining
 * offers in the adapter. Scrolling is mirrored in both directions between the tile and the list.
 * Tapping a list card opens a bottom sheet whose pin and remove actions rewrite allCards and send
 * a beacon.
 */
package com.intuit.beyond.library.marketplace.views.fragments

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.intuit.beyond.library.R
import com.intuit.beyond.library.common.models.BUPOffer
import com.intuit.beyond.library.common.models.TrackEvent
import com.intuit.beyond.library.common.models.UserContent
import com.intuit.beyond.library.common.utils.DesignState
import com.intuit.beyond.library.marketplace.adapters.CompareCardRVAdapter
import com.intuit.beyond.library.marketplace.utils.CardParam
import com.intuit.beyond.library.marketplace.utils.MaxHeight
import com.intuit.beyond.library.marketplace.views.SingleCardTileForCompare
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.tracking.utils.BeaconingFeature
import com.intuit.beyond.library.tracking.utils.beaconEvent
import com.intuit.beyond.library.tracking.utils.createPipeDelimitedList
import com.intuit.mint.designsystem.mintbottomsheet.BaseMintBottomSheet
import com.intuit.mint.designsystem.mintbottomsheet.BottomSheetItem
import com.lorlemex.util.getTAG
import java.util.Collections

abstract class BaseCompareCardsFragment : Fragment() {
    protected var rootView: View? = null
    private var singleCard: SingleCardTileForCompare? = null
    protected var cardList: RecyclerView? = null
    private var cardShadow: View? = null
    private var condensedCardBottomSheet: BaseMintBottomSheet? = null
    protected var compareCardRVAdapter: CompareCardRVAdapter? = null
    /**
     * Index in the adapter, which excludes the pinned card, so the matching offer is
     * allCards[positionFromRecyclerView + 1]; for example, adapter position 2 maps to allCards[3].
     */
    var positionFromRecyclerView = 0
    protected lateinit var allCards: MutableList<BUPOffer>
    /**
     * Written back as the activity title in onDestroy; when it is null, the title is set to null.
     */
    var prevFragmentTitle: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as? AppCompatActivity)?.let {
            it.title = getString(R.string.offers_lib_compare_card_fragmentTitle)
        }

        // Views are looked up on rootView rather than on the view parameter; if rootView is null,
        // they stay null and every later safe call on them does nothing.
        singleCard = rootView?.findViewById(R.id.single_card_tile)
        cardList = rootView?.findViewById(R.id.card_tile_rv)
        cardShadow = rootView?.findViewById(R.id.blueVerticalRightShadow)

        // Tile scrolls are forwarded to the adapter, while scrollToPositionRV carries list scrolls
        // back to the tile.
        singleCard?.registerScroll { x, y -> scrollToPosition(x, y) }

        val snapHelper = LinearSnapHelper()
        // Makes the list settle on a single card after a fling.
        snapHelper.attachToRecyclerView(cardList)
    }

    override fun onDestroy() {
        //to change action bar to what it was before opening this fragment
        (activity as? AppCompatActivity)?.title = prevFragmentTitle
        super.onDestroy()
    }

    private fun scrollToPosition(x: Int, y: Int) {
        compareCardRVAdapter?.changePositionFromTile(x, y)
    }

    /**
     * The parameter shadows the field: measuring uses the parameter, but showCardAndRV reads the
     * field, so both should hold the same list.
     */
    protected fun displayCards(allCards: MutableList<BUPOffer>, cardParam: CardParam) {
        // Measure and calculate height for single card and cards in recycler view
        singleCard?.measureCardHeight(bupOfferList = allCards, cardParam = cardParam) { maxHeight, _ -> showCardAndRV(maxHeight, cardParam) }
    }

    /**
     * @param x -> layout manage, y -> position
     */
    protected fun scrollToPositionRV(x: Int, y: Int) {
        singleCard?.changePositionFromRecView(x, y)
    }

    /**
     * Throws if allCards is empty; with exactly one card the adapter gets an empty sublist.
     */
    private fun showCardAndRV(maxHeight: MaxHeight, cardParam: CardParam) {
        /** 1. Set data to single sticky card */
        singleCard?.displayPinnedCard(allCards.size, allCards.first(), activity, cardParam, maxHeight)

        /** 2. Set data to RecyclerView cards */
        compareCardRVAdapter?.setCardsList(activity, allCards.subList(1, allCards.size), cardParam, maxHeight) { displayBottomSheet(it) }
        hideVerticalShadow()
    }

    private fun pinCard() {
        condensedCardBottomSheet?.collapse()

        // The reported position counts the pinned card, so it matches the index in allCards.
        trackCardPinnedOrRemoved(getString(R.string.offers_lib_compare_card_pin_card), positionFromRecyclerView + 1, allCards.size, allCards[positionFromRecyclerView + 1])

        // Example: with A pinned and [B, C] in the list, choosing C (adapter position 1) turns
        // allCards [A, B, C] into [C, B, A]; A then replaces C at adapter position 1.
        Collections.swap(allCards, 0, positionFromRecyclerView + 1)
        compareCardRVAdapter?.updateItem(positionFromRecyclerView, allCards[positionFromRecyclerView + 1])
        // Redisplayed without cardParam or maxHeight, unlike the first display.
        singleCard?.displayPinnedCard(allCards.size, allCards.first(), activity)
    }

    private fun removeCard() {
        condensedCardBottomSheet?.collapse()

        trackCardPinnedOrRemoved(getString(R.string.offers_lib_compare_card_remove_card), positionFromRecyclerView + 1, allCards.size, allCards[positionFromRecyclerView + 1])

        // Pinned card stays first, followed by the cards left in the adapter
        val remainingCards: MutableList<BUPOffer> = ArrayList()
        // The result is added with addAll, so it is used as the cards left in the adapter; if the
        // adapter is null, only the pinned card remains.
        val removedCard = compareCardRVAdapter?.removeAt(positionFromRecyclerView)
        remainingCards.add(allCards.first())
        removedCard?.let { remainingCards.addAll(it) }
        allCards = remainingCards
        hideVerticalShadow()
    }

    private fun hideVerticalShadow() {
        // Hides the shadow once only the pinned card and one list card remain, both after the
        // first display and after a removal.
        if (allCards.size == 2) cardShadow?.visibility = View.GONE
    }

    private fun displayBottomSheet(cardPosition: Int) {
        // Stored before the context check so that pinCard and removeCard always see the latest
        // tapped position.
        positionFromRecyclerView = cardPosition
        if (context == null) return

        val bottomSheetOptions = mutableListOf(BottomSheetItem(getString(R.string.offers_lib_compare_card_pin_card), { pinCard() }, R.color.offers_lib_pin_card_gray_text_color),
                BottomSheetItem(getString(R.string.offers_lib_compare_card_remove_card), { removeCard() }, R.color.offers_lib_remove_card_red_text_color))
        // A new sheet is built on each tap, and the field keeps it so that pin and remove can
        // collapse it.
        condensedCardBottomSheet = DesignState.instance.getBottomSheetFragment(null,
                getString(R.string.offers_lib_compare_card_card_options), bottomSheetOptions, false)
        condensedCardBottomSheet?.show(childFragmentManager, getTAG(this))
    }

    protected fun trackCardViewed(cardList: MutableList<BUPOffer>) {
        val trackingMap: MutableMap<String, String> = LinkedHashMap()
        trackingMap["object_detail"] = createPipeDelimitedList(cardList)
        // Sends the offers as a pipe-delimited list, along with their count.
        beaconEvent(context, "Screens.CompareCards", mutableMapOf(Pair("object_detail", createPipeDelimitedList(cardList)),
                Pair("total_offers", "${cardList.size}")))
    }

    private fun trackCardPinnedOrRemoved(uiObjectDetail: String, cardPosition: Int, totalOffer: Int, bupOffer: BUPOffer) {
        // Reports the offer as an engage event for the compare-cards feature, with its position,
        // the total count and the chosen action label.
        beaconEvent(context, bupOffer as UserContent, BeaconingFeature.COMPARE_CARDS, TrackEvent.TYPE.engage, cardPosition, totalOffer, SegmentEvent.VerticalName.credit_cards,
                SegmentEvent.UiObject.link, uiObjectDetail)
    }
}
