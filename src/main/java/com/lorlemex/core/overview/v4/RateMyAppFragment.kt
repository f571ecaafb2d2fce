/*
 * Hosts the rate-my-app card and swaps a RateMyAppFlipFragment into its child container. The card
 * shows only when the rate manager allows it. The child is built from the card state stored in the
 * manager, so a card flipped to rateUs stays flipped on later renders. The child calls back to
 * flip, which stores rateUs and slides in a new child, or to hide the card.
 */
package com.lorlemex.core.overview.v4

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentTransaction

import com.lorlemex.core.R
import com.lorlemex.core.overview.IRatingCardListener
import com.lorlemex.data.util.RateMyAppManager

class RateMyAppFragment : CardStateFragment(), IRatingCardListener {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.overview_empty_container_fragment, null)
    }

    override fun getJob(): Job {
        return Job.STATIC
    }

    override fun shouldDrawFragment(): Boolean {
        // Both manager checks must pass, and the result also sets card visibility, so false hides
        // the card as well as skipping drawing.
        val shouldShow: Boolean =
                RateMyAppManager.getInstance().canShow()
                    && RateMyAppManager.getInstance().isShown()
        setCardVisible(shouldShow)
        return shouldShow
    }

    override fun renderDataState() {
        // The child fragment manager is used only while this fragment is added.
        if (isAdded) {
            addChildFragment(false, null)
        }
    }

    private fun addChildFragment(shouldAnimate: Boolean, args: Bundle?) {
        val rmaChildFragment: RateMyAppFlipFragment = RateMyAppFlipFragment()
        // Explicit args win; otherwise they are rebuilt from the stored card state, and are null
        // for the initial state.
        rmaChildFragment.arguments = args ?: getFragmentArguments()
        rmaChildFragment.listener = this
        val ft: FragmentTransaction = childFragmentManager.beginTransaction()
        // The first render passes false, so only a flip slides in.
        if (shouldAnimate && rmaChildFragment.arguments != null) {
            ft.setCustomAnimations(R.animator.slide_in_left,
                R.animator.slide_out_right)
        }
        // replace keeps at most one child in childContainer.
        ft.replace(R.id.childContainer, rmaChildFragment).commit()
    }

    private fun getFragmentArguments(): Bundle? {
        var args: Bundle? = null
        if ("rateUs" == RateMyAppManager.getInstance().getCardState()) {
            args = Bundle()
            args.putString("ratingCardState", "rateUs")
        }
        return args
    }

    override fun onCardFlipped() {
        RateMyAppManager.getInstance().setCardState("rateUs")
        val args: Bundle = Bundle()
        args.putString("ratingCardState", "rateUs")
        addChildFragment(true, args)
    }

    override fun hideCard() {
        if (isCardVisible()) {
            setCardVisible(false)
        }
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
}
