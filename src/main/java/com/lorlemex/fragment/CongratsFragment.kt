/*
 * Shows a congratulations screen with a title, subtitle and confetti animation. The two factory
 * methods configure it by setting private fields before the fragment is attached. onViewCreated
 * reads those fields: the plain variant shows a call-to-action button wired to the caller's
 * listener, while the feedback variant shows a close button and, when a feedback title is given, a
 * thumbs up/down bar. Choosing a thumb opens a feedback collection sheet, and that sheet's view,
 * submit and dismiss events are passed to the listener together with the rating's name. The view
 * callback runs last, after the confetti starts.
 */
package com.lorlemex.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import com.intuit.mint.designsystem.mintFeedback.MintFeedback
import com.intuit.mint.designsystem.mintFeedback.fullScreen.FeedbackCollectionListener
import com.intuit.mint.designsystem.mintFeedback.fullScreen.HeaderViewDetails
import com.intuit.mint.designsystem.mintFeedback.fullScreen.MintFeedbackCollection
import com.intuit.mint.designsystem.mintFeedback.fullScreen.ViewConfiguration
import com.intuit.mint.designsystem.mintFeedback.interfaces.IFeedbackListener
import com.lorlemex.activities.CongratsActivity
import com.lorlemex.shared.R

class CongratsFragment : Fragment() {

    private var titleText: String? = null

    private var subtitleText: String? = null

    private var ctaText: String? = null

    private var ctaClickListener: View.OnClickListener? = null

    private var onViewCallback: (() -> Unit)? = null

    /**
     * Invoked with the hosting activity when the close button is tapped; only the feedback variant
     * shows that button.
     */
    internal var onDismissCallback: ((activity: Activity) -> Unit)? = null

    private var shouldShowFeedBack: Boolean = false

    private var feedbackTitle: String? = null

    private var onFeedbackCtaClick: ((String) -> Unit)? = null

    /**
     * Receives view, submit and dismiss events from the feedback collection sheet, each tagged
     * with the rating name.
     */
    internal var onFeedbackListener: CongratsActivity.ICongratsFeedbackListener? = null

    companion object {
        /**
         * Leaves shouldShowFeedBack false, so onViewCreated takes the call-to-action branch and
         * the close button and feedback bar stay hidden.
         */
        @JvmStatic
        fun newInstance(titleString: String?, subtitleString: String?, ctaString: String? = null, ctaClickListener: View.OnClickListener? = null, onViewCallback: (() -> Unit)? = null): CongratsFragment {
            return CongratsFragment().apply {
                titleText = titleString
                subtitleText = subtitleString
                ctaText = ctaString
                this.ctaClickListener = ctaClickListener
                this.onViewCallback = onViewCallback
            }
        }

        /**
         * Sets shouldShowFeedBack to true even when feedbackTitle is null; in that case only the
         * close button appears and no feedback bar is built.
         */
        @JvmStatic
        fun newInstanceWithFeedbackBar(titleString: String?, subtitleString: String?, onViewCallback: (() -> Unit)? = null, onDismissCallback: ((Activity) -> Unit)? = null, feedbackTitle: String? = null, onFeedbackCtaClick: ((String) -> Unit)? = null, onFeedbackListener: CongratsActivity.ICongratsFeedbackListener? = null): CongratsFragment {
            return CongratsFragment().apply {
                titleText = titleString
                subtitleText = subtitleString
                this.onViewCallback = onViewCallback
                this.onDismissCallback = onDismissCallback
                shouldShowFeedBack = true
                this.feedbackTitle = feedbackTitle
                this.onFeedbackCtaClick = onFeedbackCtaClick
                this.onFeedbackListener = onFeedbackListener
            }
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_congrats, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are looked up through the activity rather than the inflated view. If the activity
        // is null, nothing is bound and onViewCallback is not invoked.
        activity?.let {
            val title = it.findViewById<TextView>(R.id.congrats_title)
            val subtitle = it.findViewById<TextView>(R.id.congrats_subtitle)
            val button = it.findViewById<TextView>(R.id.congrats_button)
            val closeBtn = it.findViewById<ImageView>(R.id.close_congrats)
            title.text = titleText
            subtitle.text = subtitleText
            if (shouldShowFeedBack.not()) {
                button.visibility = View.VISIBLE
                button.text = ctaText
                button.setOnClickListener(ctaClickListener)
            } else {
                closeBtn.visibility = View.VISIBLE
                // The dismiss callback receives the hosting activity, not the clicked view
                closeBtn.setOnClickListener { _ ->
                    onDismissCallback?.invoke(it)
                }
                // The feedback bar is created only when a feedback title was supplied.
                feedbackTitle?.let { feedbackTitle ->
                    val mintFeedback = MintFeedback.make(view, feedbackTitle)
                    mintFeedback.setIFeedbackListener(object : IFeedbackListener {
                        override fun onPositiveFeedbackButtonClick() {
                            // A thumbs up uses the positive header text, while a thumbs down uses
                            // the general one.
                            showFeedbackCollection(getString(R.string.feedback_collection_title_positive), CongratsActivity.Rating.THUMBS_UP)
                        }

                        override fun onNegativeFeedbackButtonClick() {
                            showFeedbackCollection(getString(R.string.feedback_collection_title), CongratsActivity.Rating.THUMBS_DOWN)
                        }


                    })
                    mintFeedback.show()
                }

            }

            val confettiView = it.findViewById<LottieAnimationView>(R.id.confetti_view)
            confettiView.apply {
                // Stopping the animation and rewinding progress to 0 before loading makes the
                // confetti play from its first frame each time the view is created.
                cancelAnimation()
                progress = 0f
                setAnimation(R.raw.confetti)
                playAnimation()
            }
            onViewCallback?.invoke()
        }
    }

    /**
     * First reports the rating name through onFeedbackCtaClick, for example "THUMBS_DOWN" after a
     * negative tap, then builds and shows the collection sheet with the given header.
     */
    private fun showFeedbackCollection(feedBackTitle: String, rating: CongratsActivity.Rating) {
        onFeedbackCtaClick?.invoke(rating.name)

        val mintFeedbackCollection = MintFeedbackCollection
            .Builder()
            .setViewConfiguration(
                ViewConfiguration(
                    HeaderViewDetails(feedBackTitle)
                )
            )
            .create()

        mintFeedbackCollection.setCallBackListener(object : FeedbackCollectionListener {

            override fun feedbackViewListener() {
                onFeedbackListener?.onFeedbackView(rating.name)
            }

            override fun buttonClickListener(feedbackText: String) {
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached when the sheet reports the event, so these callbacks expect the
                // fragment to still be hosted.
                onFeedbackListener?.onFeedbackClick(requireActivity(), rating.name, feedbackText)
                mintFeedbackCollection.dismiss()
            }

            override fun feedbackDismissListener() {
                // Dismissal is reported to the listener before the sheet is closed, matching the
                // order used for a submit.
                onFeedbackListener?.onFeedbackDismiss(requireActivity(), rating.name)
                mintFeedbackCollection.dismiss()
            }
        })
        // The sheet is shown on the activity's fragment manager, not this fragment's child
        // manager.
        mintFeedbackCollection.show(requireActivity().supportFragmentManager)
    }
}
