/*
 * Child card that asks the overview rating question in one of two states: the first question, or a
 * "rateUs" state chosen when the arguments carry ratingCardState "rateUs". onActivityCreated picks
 * the state, swapping the texts, starting a pulsing icon animation and setting nextState. onClick
 * then branches on nextState and on which button was tapped, always sending a beacon event and
 * reporting to RateMyAppManager. It then either opens the store, opens feedback, asks the listener
 * to flip the card, or asks it to hide the card.
 */
package com.lorlemex.core.overview.mercury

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
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.lorlemex.beaconing.BeaconingManager
import com.lorlemex.core.R
import com.lorlemex.core.overview.IRatingCardListener
import com.lorlemex.core.util.MintUtils
import com.lorlemex.data.util.RateMyAppManager
import com.lorlemex.feature.ApplicationMode
import com.lorlemex.survey.Survey

class RateMyAppFlipFragment : Fragment(), View.OnClickListener {

    /**
     * Value of nextState for the "rateUs" state; the default 0 means the first question is
     * showing.
     */
    private val HAPPY_RATING = 1
    private var nextState = 0
    /**
     * The hosting fragment sets this before committing the transaction; while it is null, flip and
     * hide requests are dropped.
     */
    var listener: IRatingCardListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.overview_ratemyapp_child_fragment_mercury, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Both buttons route to onClick, which tells them apart by comparing the tapped view with
        // a fresh findViewById lookup.
        view!!.findViewById<TextView>(R.id.noButton).setOnClickListener(this)
        view!!.findViewById<Button>(R.id.yesButton).setOnClickListener(this)

        arguments?.let {
            // With no arguments, or with any other state, the layout's default texts stay and
            // nextState stays 0.
            if ("rateUs" == it.getString("ratingCardState")) {
                startAnimation(view!!.findViewById(R.id.icon))
                view!!.findViewById<TextView>(R.id.title).setText(R.string.mint_card_rma_happy_title_text)
                view!!.findViewById<TextView>(R.id.subtitle).setText(R.string.mint_card_rma_happy_subtitle_text)
                view!!.findViewById<TextView>(R.id.noButton).setText(R.string.mint_card_rma_store_no_button_text_v4)
                view!!.findViewById<Button>(R.id.yesButton).setText(R.string.mint_card_rma_store_yes_button_text_v4)
                nextState = HAPPY_RATING
            }
        }
    }

    override fun onClick(v: View) {
        // In the rateUs state, yes opens the store and no defers the prompt. In the first state,
        // yes flips to rateUs and no opens feedback.
        if (nextState == HAPPY_RATING) {
            if (v == view!!.findViewById<View>(R.id.yesButton)) {
                context?.apply {
                    BeaconingManager.filterSingleEvent(this,
                            "Features.OverviewCards.Cards.tapRateMyAppEngaged",
                            mutableMapOf(Pair("ui_object_detail", "go_forward|" + view!!.findViewById<Button>(R.id.yesButton).text),
                                    Pair("screen_object_state", "card_state:null")
                            )
                    )
                }
                // Open the app's page in the app store
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(MintUtils.getAppPageInAppStore(activity))
                }
                // resolveActivity checks that some activity can handle the store URI before
                // anything is marked completed. If none can, only a toast is shown, and the card
                // stays visible with the prompt not completed.
                val resolved = activity?.packageManager?.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
                 if (resolved != null) {
                     RateMyAppManager.getInstance().setCompleted()
                     //set survey cool off period
                     Survey.getInstance().setCoolOfPeriod(activity as Context)
                     activity?.startActivity(intent)
                     listener?.hideCard()
                } else {
                    MintUtils.showToast(activity, "No App store found", true)
                }
                //record event
                RateMyAppManager.getInstance().reportEvent("rateNow", "")
            } else if (v == view!!.findViewById<View>(R.id.noButton)) {
                //record event
                context?.apply {
                    BeaconingManager.filterSingleEvent(this,
                            "Features.OverviewCards.Cards.tapRateMyAppEngaged",
                            mutableMapOf(Pair("ui_object_detail", "go_forward|" + view!!.findViewById<TextView>(R.id.noButton).text),
                                    Pair("screen_object_state", "card_state:null")
                            )
                    )
                }
                RateMyAppManager.getInstance().reportEvent("mayBeLater", "")
                // Defers the prompt with a different pair of fixed values from the first-state no
                // branch, which passes 6 and 2.
                RateMyAppManager.getInstance().setCoolOffPeriod(7, 5)
                //hide card
                listener?.hideCard()
            }
        } else {
            if (v == view!!.findViewById<View>(R.id.yesButton)) {
                context?.apply {
                    BeaconingManager.filterSingleEvent(this,
                            "Features.OverviewCards.Cards.tapRateMyAppEngaged",
                            mutableMapOf(Pair("ui_object_detail", "go_forward|" + view!!.findViewById<Button>(R.id.yesButton).text),
                                    Pair("screen_object_state", "card_state:null")
                            )
                    )
                }
                //Flip the card
                listener?.onCardFlipped()
                RateMyAppManager.getInstance().reportEvent("yes", "")

            } else if (v == view!!.findViewById<View>(R.id.noButton)) {
                //open feedback screen
                context?.apply {
                    BeaconingManager.filterSingleEvent(this,
                            "Features.OverviewCards.Cards.tapRateMyAppEngaged",
                            mutableMapOf(Pair("ui_object_detail", "go_forward|" + view!!.findViewById<TextView>(R.id.noButton).text),
                                    Pair("screen_object_state", "card_state:null")
                            )
                    )
                }
                activity?.let {
                    val intent = Intent()
                    // The target activity class name is looked up by feature name, and the extra
                    // tells that screen where the request came from.
                    intent.setClassName(it, ApplicationMode.getInstance(context as Context).getByFeature("Feedback"))
                    intent.putExtra("source", "overviewMercuryFeedback")
                    // The activity is started only when one is attached; the event is reported and
                    // the card hidden either way.
                    startActivity(intent)
                }
                RateMyAppManager.getInstance().reportEvent("no", "")
                //hide card
                listener?.hideCard()
                RateMyAppManager.getInstance().setCoolOffPeriod(6, 2)
            }
        }
    }

    /**
     * Pulses the icon by alternating the two animations through their end callbacks. Each kind of
     * run is counted in a local variable that both listeners capture.
     */
    private fun startAnimation(icon: ImageView) {
        val zoomIn = AnimationUtils.loadAnimation(activity, R.anim.zoom_in)
        val zoomOut = AnimationUtils.loadAnimation(activity, R.anim.zoom_out)
        var zoomInCounter = 0
        var zoomOutCounter = 0

        icon.startAnimation(zoomIn)
        zoomIn.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                zoomInCounter++
                if (zoomInCounter >= 4) {
                    // clearAnimation with invalidate redraws the icon untransformed, and removing
                    // the listener stops any further chaining.
                    icon.clearAnimation()
                    icon.invalidate()
                    animation?.setAnimationListener(null)
                } else {
                    icon.startAnimation(zoomOut)
                }
            }

            override fun onAnimationRepeat(animation: Animation?) {

            }
        })
        zoomOut.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                zoomOutCounter++
                if (zoomOutCounter >= 3) {
                    icon.clearAnimation()
                    icon.invalidate()
                    animation?.setAnimationListener(null)
                } else {
                    icon.startAnimation(zoomIn)
                }
            }

            override fun onAnimationRepeat(animation: Animation?) {

            }
        })
    }
}
