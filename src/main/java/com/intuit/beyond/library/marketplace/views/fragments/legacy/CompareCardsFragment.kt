package com.intuit.beyond.library.marketplace.views.fragments.legacy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.intuit.beyond.library.R
import com.intuit.beyond.library.databinding.FragmentCompareCardsBinding
import com.intuit.beyond.library.marketplace.adapters.CompareCardRVAdapter
import com.intuit.beyond.library.marketplace.utils.CardParam
import com.intuit.beyond.library.marketplace.viewmodels.CompareCardViewModel
import com.intuit.beyond.library.marketplace.views.fragments.BaseCompareCardsFragment

/**
 * Compare screen of the legacy design. The cards come from the activity-scoped CompareCardViewModel that
 * the vertical fills before opening this screen; the first card is pinned and the others scroll
 * beside it.
 */
class CompareCardsFragment : BaseCompareCardsFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // rootView is set before onViewCreated, where the base class looks up its views.
        rootView = DataBindingUtil.inflate<FragmentCompareCardsBinding>(inflater, R.layout.fragment_compare_cards, container, false).root
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val model = activity?.let { ViewModelProviders.of(it).get(CompareCardViewModel::class.java) }
        // Scrolling a list card moves the pinned card with it.
        compareCardRVAdapter = CompareCardRVAdapter(R.layout.compare_card_single_tile).apply {
            registerScroll { x, y -> scrollToPositionRV(x, y) }
        }
        cardList?.adapter = compareCardRVAdapter
        cardList?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        model?.cardsToCompareList?.observe(viewLifecycleOwner, Observer { offers ->
            // allCards is set before displayCards, which reads it; an empty selection shows nothing.
            if (offers.isNullOrEmpty()) return@Observer
            allCards = offers.toMutableList()
            trackCardViewed(allCards)
            displayCards(
                allCards,
                CardParam(
                    model.isRegisteredForCs,
                    model.shouldShowBenefitEstimateSection(),
                    model.shouldShowApprovalOddTitleForAll(context),
                    model.ratesAndFeePresent()
                )
            )
        })
    }
}
