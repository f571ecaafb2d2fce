/*
 * A rating card that starts by asking a yes/no question and becomes a store-rating prompt when the
 * "ratingCardState" argument is "rateUs". In that second mode it swaps the texts, animates the
 * icon and sets nextState, which decides how onClick treats the yes and no buttons. Each click
 * reports an event through RMAManager, and some clicks also mark the flow completed or start a
 * cool-off period. Hiding or flipping the card is left to the host through the listener.
 */
package com.lorlemex.core.overview

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.lorlemex.core.R
import com.lorlemex.core.util.MintConstants
import com.lorlemex.core.util.MintUtils
import com.lorlemex.rma.RMAManager

class MintRMAChildCardFragment : Fragment(), View.OnClickListener {
    /**
     * The host sets this listener; every call uses ?., so without a listener the card is never
     * hidden or flipped from here.
     */
    var listener: IRatingCardListener? = null
    /**
     * Holds 0 for the initial question; it becomes HAPPY_RATING only in the "rateUs" branch below.
     */
    private var nextState = 0
    private val HAPPY_RATING = 1
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.mint_rma_child_card_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Throws if there is no view yet, so this must run after onCreateView has returned the
        // inflated layout.
        val view = view!!
        view.findViewById<TextView>(R.id.noButton).setOnClickListener(this)
        view.findViewById<TextView>(R.id.yesButton).setOnClickListener(this)
        // A missing or different value keeps the layout's default texts and leaves nextState at 0.
        val status = arguments?.getString("ratingCardState")
        if (status == "rateUs") {
            val icon = view.findViewById<ImageView>(R.id.icon)
            startAnimation(icon)
            view.findViewById<TextView>(R.id.title).setText(R.string.mint_card_rma_happy_title_text)
            view.findViewById<TextView>(R.id.subtitle)
                .setText(R.string.mint_card_rma_happy_subtitle_text)
            view.findViewById<TextView>(R.id.noButton)
                .setText(R.string.mint_card_rma_store_no_button_text)
            view.findViewById<TextView>(R.id.yesButton)
                .setText(R.string.mint_card_rma_store_yes_button_text)
            nextState = HAPPY_RATING
        }
    }

    /**
     * Buttons are matched by identity against the views found by id in the current view.
     */
    override fun onClick(v: View) {
        val view = view!!
        if (nextState == HAPPY_RATING) {
            if (v === view.findViewById<View>(R.id.yesButton)) {
                val goToMarket = Intent(Intent.ACTION_VIEW)
                // The store address comes from MintUtils for the current activity.
                goToMarket.data = Uri.parse(MintUtils.getAppPageInAppStore(activity))
                val packageManager = activity?.packageManager
                // The check confirms that some activity can open the store link. If none can, only
                // a toast is shown, the card stays visible and the flow is not marked completed.
                val output = packageManager?.resolveActivity(goToMarket, PackageManager.MATCH_DEFAULT_ONLY)
                if (output != null) {
                    RMAManager.getInstance().setCompleted()
                    activity?.startActivity(goToMarket)
                    listener?.hideCard()
                } else {
                    MintUtils.showToast(activity, "No App store found", true)
                }
                // "rateNow" is reported whether or not a store was found.
                RMAManager.getInstance().reportEvent("rateNow")
            } else if (v === view.findViewById<View>(R.id.noButton)) {
                // "Maybe later" starts a cool-off period instead of completing the flow.
                RMAManager.getInstance().reportEvent("mayBeLater")
                RMAManager.getInstance().setCoolOffPeriod()
                // Dismiss the Card
                listener?.hideCard()
            }
        } else {
            if (v === view.findViewById<View>(R.id.yesButton)) {
                // A yes on the first question only notifies the listener; no completion state is
                // set here.
                listener?.onCardFlipped()
                RMAManager.getInstance().reportEvent("yes")
            } else if (v === view.findViewById<View>(R.id.noButton)) {
                val feedbackActivityIntent =
                    Intent()
                // The target activity is named by a class-name string, and activity!! throws if
                // the fragment is detached.
                feedbackActivityIntent.setClassName(
                    activity!!,
                    MintConstants.ACTIVITY_MODULAR_MINT_FEEDBACK
                )
                feedbackActivityIntent.putExtra("source", "modular mint feedback")
                startActivity(feedbackActivityIntent)
                // Load MintFeedbackActivity to get user response
                RMAManager.getInstance().reportEvent("no")
                // User clicked no
                // Dismiss the Card
                listener?.hideCard()
                // A no answer completes the flow after the feedback screen has been launched and
                // the card hidden.
                RMAManager.getInstance().setCompleted()
            }
        }
    }

    /**
     * The zoom-in and zoom-out animations alternate, with each one's end starting the other, and
     * the counters are locals shared by both listeners. Trace: in(1), out(1), in(2), out(2),
     * in(3), out(3). At that point zoomOutCount reaches 3, the icon's animation is cleared and the
     * sequence stops.
     */
    private fun startAnimation(icon: ImageView) {
        var zoomInCount = 0
        var zoomOutCount = 0
        val zoomInAnimation = AnimationUtils.loadAnimation(activity, R.anim.zoom_in)
        val zoomOutAnimation = AnimationUtils.loadAnimation(activity, R.anim.zoom_out)
        icon.startAnimation(zoomInAnimation)

        // set the listener on zoom in animation
        zoomInAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation?) {
                zoomInCount++
                if (zoomInCount >= 4) {
                    // The animation is cleared, the icon redrawn and the listener detached so that
                    // a later end callback cannot restart the loop.
                    icon.clearAnimation()
                    icon.invalidate()
                    animation?.setAnimationListener(null)
                } else {
                    icon.startAnimation(zoomOutAnimation)
                }
            }

            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationStart(animation: Animation?) {}
        })

        // set the listener on zoom out animation
        zoomOutAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation?) {
                zoomOutCount++
                if (zoomOutCount >= 3) {
                    icon.clearAnimation()
                    icon.invalidate()
                    animation?.setAnimationListener(null)
                } else {
                    icon.startAnimation(zoomInAnimation)
                }
            }

            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationStart(animation: Animation?) {}
        })
    }
}
