/*
 * Hosts the rate-my-app card and keeps it visible only when the manager both allows it and marks
 * it shown. It installs a RateMyAppFlipFragment child that reports back through
 * IRatingCardListener. The card starts hidden in onActivityCreated and is checked again on every
 * resume. When the child reports a flip, the stored card state becomes rateUs and a new child with
 * rateUs arguments slides in. The stored state is also read for the first child, so a card left in
 * rateUs reopens on that face.
 */
package com.lorlemex.core.overview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.lorlemex.core.R
import com.lorlemex.core.base.BaseCardFragment
import com.lorlemex.data.util.RateMyAppManager

class RateMyAppFragment : BaseCardFragment(), IRatingCardListener {
    override fun onCardFlipped() {
        RateMyAppManager.getInstance().setCardState("rateUs")
        addChildFragment(true, Bundle().apply {
            putString("ratingCardState", "rateUs")
        })
    }

    override fun hideCard() {
        hide()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.mint_rma_card_fragment, null)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        hide()

        if (isAdded) {
            addChildFragment(animate = false, extras = null)
        }
    }

    override fun onResume() {
        super.onResume()
        drawFragment()
    }

    override fun getMixpanelLocation(): String? {
        return "RMA"
    }

    override fun drawFragment() {
        if (shouldDrawFragment()) {
            show()
        } else {
            hide()
        }
    }

    override fun shouldDrawFragment(): Boolean {
        return RateMyAppManager.getInstance().canShow() && RateMyAppManager.getInstance().isShown()
    }

    override fun getMixpanelCardName(): String {
        return "RMA"
    }

    override fun usesData(): Boolean {
        return true
    }

    private fun hide() {
        if (isCardVisible) {
            setCardVisible(false)
        }
    }

    private fun show() {
        if (!isCardVisible) {
            setCardVisible(true)
        }
    }

    /**
     * Returns null unless the stored card state is rateUs, in which case the child starts on the
     * happy face.
     */
    private fun getFragmentArguments(): Bundle? {
        var args: Bundle? = null
        if (RateMyAppManager.getInstance().getCardState() == "rateUs") {
            args = Bundle()
            args.putString("ratingCardState", "rateUs")
        }

        return args
    }

    private fun addChildFragment(animate: Boolean, extras: Bundle?) {
        val childFragment = RateMyAppFlipFragment()
        childFragment.arguments = extras ?: getFragmentArguments()
        childFragment.listener = this

        val transaction = childFragmentManager.beginTransaction()

        // The slide runs only when animation is requested and the child has arguments, so the
        // first child appears without it.
        if (animate && childFragment.arguments != null) {
            transaction.setCustomAnimations(R.animator.slide_in_left, R.animator.slide_out_right)
        }

        transaction.replace(R.id.child_fragment_container, childFragment).commit()
    }

}
