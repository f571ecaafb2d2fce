/*
 * Shows the inner view of the rate-my-app card in one of two states and turns button taps into
 * navigation, cool-off periods and reported events. The state comes from the ratingCardState
 * argument. A rateUs value rewrites the title, subtitle and button texts, starts a pulsing icon
 * animation and sets nextState. Any other value keeps the initial question layout. onClick
 * branches first on nextState and then on the tapped button, and asks the parent card to flip or
 * hide through listener; while listener is null those requests do nothing.
 */
package com.lorlemex.core.overview.v4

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

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.lorlemex.core.R
import com.lorlemex.core.overview.IRatingCardListener
import com.lorlemex.core.util.MintUtils
import com.lorlemex.data.util.RateMyAppManager
import com.lorlemex.feature.ApplicationMode
import com.lorlemex.survey.Survey

/**
 * This is the child fragment for [RateMyAppFragment].
 * On yes it flips to the "rateUs" state, which asks to rate on app store.
 */
class RateMyAppFlipFragment : Fragment(), android.view.View.OnClickListener {
    /**
     * Value of nextState in the rateUs state; nextState stays 0 for the initial question.
     */
    private val HAPPY_RATING = 1
    private var nextState = 0

    /* Interface to ask the parent card to flip or hide */
    var listener: IRatingCardListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater!!.inflate(R.layout.overview_ratemyapp_child_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Both buttons are passed with this fragment as their click handler, so onClick tells them
        // apart by comparing views.
        InstrumentationCallbacks.setOnClickListenerCalled(requireView().findViewById(R.id.noButton) as TextView, this)
        InstrumentationCallbacks.setOnClickListenerCalled(requireView().findViewById(R.id.yesButton) as Button, this)
        val args = arguments
        // With no arguments the safe call yields null, the comparison is false and the initial
        // state remains.
        if (args?.getString("ratingCardState") == "rateUs") {
            val ratingImage = requireView().findViewById(R.id.icon) as ImageView
            startAnimation(ratingImage)
            (requireView().findViewById(R.id.title) as TextView).setText(R.string.mint_card_rma_happy_title_text)
            (requireView().findViewById(R.id.subtitle) as TextView).setText(R.string.mint_card_rma_happy_subtitle_text)
            (requireView().findViewById(R.id.noButton) as TextView).setText(R.string.mint_card_rma_store_no_button_text_v4)
            (requireView().findViewById(R.id.yesButton) as Button).setText(R.string.mint_card_rma_store_yes_button_text_v4)
            nextState = HAPPY_RATING
        }
    }

    override fun onClick(v: View) {
        // In the rateUs state yes opens the store page and no postpones the card; in the initial
        // state yes flips the card and no opens feedback.
        if (nextState == HAPPY_RATING) {
            // User selected rate on app store
            if (v == requireView().findViewById(R.id.yesButton)) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(MintUtils.getAppPageInAppStore(activity))
                // Checks that some activity can handle the store URI before launching, so a device
                // without a store app gets a toast instead of a launch with no handler.
                val resolvedActivity = activity?.packageManager?.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
                if (resolvedActivity != null) {
                    // Completion and the survey cool-off are recorded only when a handler was
                    // found.
                    RateMyAppManager.getInstance().setCompleted()
                    Survey.getInstance().setCoolOfPeriod(requireActivity())
                    activity?.startActivity(intent)
                    listener?.hideCard()
                } else {
                    MintUtils.showToast(activity, "No App store found", true)
                }
                // Reported whether or not a store was found.
                RateMyAppManager.getInstance().reportEvent("rateNow")
            } else if (v == requireView().findViewById(R.id.noButton)) {
                // Have to setup new card cool off days
                RateMyAppManager.getInstance().reportEvent("mayBeLater")
                // Postpones the card with the arguments 7 and 5, unlike the 6 and 2 used after a
                // no in the initial state.
                RateMyAppManager.getInstance().setCoolOffPeriod(7, 5)
                listener?.hideCard()
            }
        } else {
            if (v == requireView().findViewById(R.id.yesButton)) {
                // The parent replaces this fragment with a new one in the rateUs state.
                listener?.onCardFlipped()
                RateMyAppManager.getInstance().reportEvent("yes")
            } else if (v == requireView().findViewById(R.id.noButton)) {
                val context = activity
                // The feedback screen opens only while attached to an activity; the event, hiding
                // and cool-off still run when detached.
                if (context != null) {
                    val intent = Intent()
                    // The target class name is looked up by the Feedback feature in
                    // ApplicationMode rather than referenced directly.
                    intent.setClassName(context, ApplicationMode.getInstance(requireContext()).getByFeature("Feedback"))
                    intent.putExtra("source", "modular mint feedback")
                    startActivity(intent)
                }
                RateMyAppManager.getInstance().reportEvent("no")
                listener?.hideCard()
                RateMyAppManager.getInstance().setCoolOffPeriod(6, 2)
            }
        }
    }

    /**
     * Animate the rating icon to make the icon stand out on the rateUs view.
     */
    private fun startAnimation(icon: ImageView) {
        // Both listeners capture these counters and hand the icon back and forth, alternating zoom
        // in and zoom out.
        var zoomInCnt = 0
        var zoomOutCnt = 0
        val scaleUpAnimation = AnimationUtils.loadAnimation(activity, R.anim.zoom_in)
        val scaleDownAnimation = AnimationUtils.loadAnimation(activity, R.anim.zoom_out)
        icon.startAnimation(scaleUpAnimation)
        scaleUpAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                zoomInCnt++
                if (zoomInCnt >= 4) {
                    icon.clearAnimation()
                    icon.invalidate()
                    // Removing the listener keeps this animation object from starting another
                    // step.
                    animation?.setAnimationListener(null)
                } else {
                    icon.startAnimation(scaleDownAnimation)
                }
            }
        })
        scaleDownAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                zoomOutCnt++
                if (zoomOutCnt >= 3) {
                    icon.clearAnimation()
                    icon.invalidate()
                    animation?.setAnimationListener(null)
                } else {
                    icon.startAnimation(scaleUpAnimation)
                }
            }
        })
    }
}
