/*
 * Shows one face of the rate-my-app card and handles its yes and no buttons. With a rateUs
 * argument, it switches to the happy texts, plays a pulsing icon animation and records the happy
 * state. Otherwise it keeps the layout's first question. Depending on the state and the button, a
 * press reports an event to RateMyAppManager and may tell the listener to flip or hide the card
 * and set a cool-off period. Clicks are wired once the view exists, and onClick reads the view
 * again, so it expects the view to still be present.
 */
package com.lorlemex.core.overview

import android.content.Context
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

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.lorlemex.core.R
import com.lorlemex.core.util.MintUtils
import com.lorlemex.data.util.RateMyAppManager
import com.lorlemex.feature.ApplicationMode
import com.lorlemex.survey.Survey

class RateMyAppFlipFragment : Fragment(), View.OnClickListener {
    /**
     * The hosting card sets this before committing the fragment. While it is null, flip and hide
     * requests are dropped.
     */
    var listener: IRatingCardListener? = null
    /**
     * 0 means the first question. HAPPY_RATING means the rateUs face, which onActivityCreated
     * chooses from the arguments.
     */
    private var nextState = 0
    private val HAPPY_RATING = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.mint_rma_child_card_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        InstrumentationCallbacks.setOnClickListenerCalled(view!!.findViewById<View>(R.id.noButton) as TextView, this)
        InstrumentationCallbacks.setOnClickListenerCalled(view!!.findViewById<View>(R.id.yesButton) as TextView, this)
        // Any value other than rateUs, or no arguments at all, leaves the default texts from the
        // layout.
        if (arguments?.getString("ratingCardState") == "rateUs") {
            val icon = view!!.findViewById<View>(R.id.icon) as ImageView
            startAnimation(icon)
            (view!!.findViewById<View>(R.id.title) as TextView).setText(R.string.mint_card_rma_happy_title_text)
            (view!!.findViewById<View>(R.id.subtitle) as TextView).setText(R.string.mint_card_rma_happy_subtitle_text)
            (view!!.findViewById<View>(R.id.noButton) as TextView).setText(R.string.mint_card_rma_store_no_button_text)
            (view!!.findViewById<View>(R.id.yesButton) as TextView).setText(R.string.mint_card_rma_store_yes_button_text)
            nextState = HAPPY_RATING
        }
    }

    override fun onClick(v: View) {
        if (nextState == HAPPY_RATING) {
            if (v === view!!.findViewById<View>(R.id.yesButton)) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(MintUtils.getAppPageInAppStore(activity))
                // The rating is marked complete, the survey cool-off is started and the card is
                // hidden only when some activity can open the store link. Otherwise a toast shows
                // and the card stays.
                if (activity?.packageManager?.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    RateMyAppManager.getInstance().setCompleted()
                    // Set CoolOffPeriod for MintSurvey
                    Survey.getInstance().setCoolOfPeriod(activity as Context)
                    activity?.startActivity(intent)
                    listener?.hideCard()
                } else {
                    MintUtils.showToast(activity, "No App store found", true)
                }
                // This event is reported whether or not a store was found.
                RateMyAppManager.getInstance().reportEvent("rateNow")
            } else if (v === view!!.findViewById<View>(R.id.noButton)) {
                RateMyAppManager.getInstance().reportEvent("mayBeLater")
                // The cool-off arguments differ by path: 7 and 5 here, and 6 and 2 after the
                // feedback path.
                RateMyAppManager.getInstance().setCoolOffPeriod(7, 5)
                listener?.hideCard()
            }
        } else {
            if (v === view!!.findViewById<View>(R.id.yesButton)) {
                // Yes on the first question only flips to the rateUs face. The card is not hidden
                // and no cool-off is set.
                listener?.onCardFlipped()
                RateMyAppManager.getInstance().reportEvent("yes")
            } else if (v === view!!.findViewById<View>(R.id.noButton)) {
                (activity)?.let {
                    val feedbackIntent = Intent()
                    feedbackIntent.setClassName(it as Context, ApplicationMode.getInstance(context as Context).getByFeature("Feedback"))
                    feedbackIntent.putExtra("source", "modular mint feedback")
                    startActivity(feedbackIntent)
                    RateMyAppManager.getInstance().reportEvent("no")
                    listener?.hideCard()
                    RateMyAppManager.getInstance().setCoolOffPeriod(6, 2)
                }
            }
        }
    }

    /**
     * Start Heart Beat animation
     * @param icon
     */
    private fun startAnimation(icon: ImageView) {
        // These count finished zoom-ins and zoom-outs. The two listeners alternate the animations
        // until either count reaches its limit.
        var zoomInflag = 0
        var zoomOutflag = 0
        val zoomIn = AnimationUtils.loadAnimation(activity, R.anim.zoom_in)
        val zoomOut = AnimationUtils.loadAnimation(activity, R.anim.zoom_out)
        icon.startAnimation(zoomIn)
        zoomIn.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                ++zoomInflag
                if (zoomInflag >= 4) {
                    icon.clearAnimation()
                    icon.invalidate()
                    animation?.setAnimationListener(null)
                } else {
                    icon.startAnimation(zoomOut)
                }
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
        zoomOut.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                ++zoomOutflag
                // Trace: in, out, in, out, in, out. The third zoom-out end brings this count to 3
                // and stops the pulse, so the zoom-in limit of 4 is never reached.
                if (zoomOutflag >= 3) {
                    icon.clearAnimation()
                    icon.invalidate()
                    animation?.setAnimationListener(null)
                } else {
                    icon.startAnimation(zoomIn)
                }
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
    }

}
