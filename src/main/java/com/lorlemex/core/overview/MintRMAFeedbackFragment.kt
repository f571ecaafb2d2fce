package com.lorlemex.core.overview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.lorlemex.core.R
import com.lorlemex.core.base.BaseCardFragment
import com.lorlemex.rma.RMAManager

/**
 * Card that hosts one MintRMAChildCardFragment and shows itself only while RMAManager allows it;
 * the child reports flips and dismissal back here.
 */
class MintRMAFeedbackFragment : BaseCardFragment(), IRatingCardListener {

    override fun getMixpanelCardName(): String = "RMA"
    override fun getMixpanelLocation(): String? = "RMA"
    override fun usesData(): Boolean = true

    /**
     * IRatingCardListener interfaces, reporting event back from child fragments (MintRMAChildCardFragment) for further process
     */
    override fun onCardFlipped() {
        // Stored before the child is built so any later recreation, which reads this state, also
        // opens straight on the Rate Us card.
        RMAManager.getInstance().setCardState("rateUs")
        val args = Bundle()
        args.putString("ratingCardState", "rateUs")
        addChildFragment(true, args)
    }

    override fun hideCard() {
        hide()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.mint_rma_card_fragment, null)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Starts hidden; onResume then decides visibility. The child is added only while attached,
        // since the child fragment manager needs a host.
        hide()
        if (isAdded) {
            addChildFragment(false, null)
        }
    }

    override fun onResume() {
        super.onResume()
        drawFragment()
    }

    override fun drawFragment() {
        if (shouldDrawFragment()) {
            show()
        } else {
            hide()
        }
    }

    override fun shouldDrawFragment(): Boolean {
       // Both checks must pass; either one failing hides the card.
       return RMAManager.getInstance().canShow() && RMAManager.getInstance().isShown()
    }

    private fun hide() {
        // Only calls setCardVisible on a real change, so repeated hide() and show() calls are
        // harmless.
        if (isCardVisible) {
            setCardVisible(false)
        }
    }

    private fun show() {
        if (!isCardVisible) {
            setCardVisible(true)
        }
    }

    private val fragmentArguments: Bundle?
        get() {
            var args: Bundle? = null
            if (RMAManager.getInstance().getCardState() == "rateUs") {
                //Go directly to Rate Us card
                args = Bundle()
                args.putString("ratingCardState", "rateUs")
            }
            return args
        }


    /**
     * Create the Child Card Fragment (MintRMAChildCardFragment) on demand

     * @param showAnimation true to use Slide in/out animation to bring in the child fragment (for flipping case)
     * @param args arguments for the child fragment; when null, they are derived from the current card state
     */
    private fun addChildFragment(showAnimation: Boolean, args: Bundle?) {
        val childCardFragment = MintRMAChildCardFragment()
        childCardFragment.arguments = args ?: fragmentArguments
        childCardFragment.listener = this
        val fragmentTransaction = childFragmentManager.beginTransaction()
        if (showAnimation) {
            if (childCardFragment.arguments != null) {
                //The 2nd card need to show when flipping. Use slide in/out to indicate the flipping visually
                fragmentTransaction.setCustomAnimations(R.animator.slide_in_left, R.animator.slide_out_right)
            }
        }
        // replace keeps at most one child card, so each flip swaps out the previous one.
        fragmentTransaction.replace(R.id.child_fragment_container, childCardFragment).commit()

    }
}
