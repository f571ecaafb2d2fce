/*
 * Overview card host for the rating prompt, drawn only when RateMyAppManager reports that the card
 * can show and is shown. Rendering places a RateMyAppFlipFragment into the child container. The
 * host is also that child's IRatingCardListener: a flip stores the "rateUs" state and swaps in a
 * new child with a slide animation, while a hide just turns the card's visibility off.
 */
package com.lorlemex.core.overview.mercury

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.lorlemex.core.R
import com.lorlemex.core.overview.IRatingCardListener
import com.lorlemex.data.util.RateMyAppManager

class RateMyAppFragment : CardStateFragment(), IRatingCardListener {

    private var cardView: View? = null

    override fun getJob(): Job {
        return Job.STATIC
    }

    override fun getMixpanelCardName(): String {
        return "RMA"
    }

    override fun getMixpanelLocation(): String? {
        return "RMA"
    }

    override fun getSegmentTrackingName(): String {
        return "rate_my_app"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without a parent; the child fragment is placed into R.id.childContainer inside
        // this layout.
        return inflater.inflate(R.layout.overview_empty_container_fragment_mercury, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cardView = view
    }

    override fun onFirstDrawSinceResume() {
        super.onFirstDrawSinceResume()
        setupTrackingListenerCallback(cardView, "Features.OverviewCards.Cards.overview_rate_my_app")
    }

    override fun shouldDrawFragment(): Boolean {
        // Both conditions must hold, and the result also sets the card's visibility before it is
        // returned.
        val loadCard = RateMyAppManager.getInstance().canShow() && RateMyAppManager.getInstance().isShown()
        setCardVisible(loadCard)

        return loadCard
    }

    override fun renderDataState() {
        if (isAdded()) {
            addChildFragment(false, null)
        }
    }

    /**
     * An explicit bundle wins; otherwise the stored card state decides, so a card rebuilt after a
     * flip opens in rateUs. The slide animation runs only when animate is true and arguments
     * exist, which happens only on a flip.
     */
    private fun addChildFragment(animate: Boolean, bundle: Bundle?) {
        val iconFragment = RateMyAppFlipFragment()
        iconFragment.arguments = bundle ?: getFragmentArguments()
        iconFragment.listener = this
        val fragmentTransaction = childFragmentManager.beginTransaction()
        if (animate && iconFragment.arguments != null) {
            fragmentTransaction.setCustomAnimations(R.animator.slide_in_left, R.animator.slide_out_right)
        }
        fragmentTransaction.replace(R.id.childContainer, iconFragment).commit()
    }

    private fun getFragmentArguments() : Bundle? {
        var b: Bundle? = null
        // Any other stored state returns null, which leaves the child on its first question.
        if ("rateUs" == RateMyAppManager.getInstance().getCardState()) {
            b = Bundle()
            b.putString("ratingCardState", "rateUs")
        }
        return b
    }

    override fun onCardFlipped() {
        // Stored first so that later renders rebuild the card in the same state.
        RateMyAppManager.getInstance().setCardState("rateUs")
        val b: Bundle = Bundle ().also {
            it.putString("ratingCardState", "rateUs")
        }
        addChildFragment(true, b)
    }


    override fun hideCard() {
        // Switches off only a visible card; repeated hides do nothing.
        if (isCardVisible()) {
            setCardVisible(false)
        }
    }
}
