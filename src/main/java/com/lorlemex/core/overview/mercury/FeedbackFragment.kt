/*
 * Shows a static overview card that invites the user to give feedback. Tapping its primary button
 * reports an event. navigateToFeedBack then logs and beacons the tap and opens the feedback screen
 * by a class name looked up per feature. The root view is kept in cardView so
 * onFirstDrawSinceResume can attach a tracking listener to it.
 */
package com.lorlemex.core.overview.mercury

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import com.lorlemex.beaconing.BeaconingManager
import com.lorlemex.core.R
import com.lorlemex.feature.ApplicationMode
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter

class FeedbackFragment : CardStateFragment() {

    private var cardView: View? = null
    private val cardName = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.feedback_fragment_mercury, container, false)
    }

    override fun getJob(): Job {
        return Job.STATIC
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Because of the safe call, the card gets no click handler when the layout has no
        // primaryAction button.
        requireView().findViewById<Button>(R.id.primaryAction)?.setOnClickListener {
            Reporter.getInstance(activity).reportEvent(Event("Feedback").addProp("LD", false).addProp("experience", "Native"))
            navigateToFeedBack()
        }
        cardView = view
    }

    override fun getMixpanelCardName(): String? {
        return getSegmentTrackingName()
    }

    override fun getSegmentTrackingName(): String {
        return cardName
    }

    private fun navigateToFeedBack() {
        // Nothing is logged, beaconed or started while the fragment has no context.
        context?.let {
            it.mercuryLog(Event("OverviewFeedbackCardEngaged"))
            BeaconingManager.filterSingleEvent(
                it,
                "Features.OverviewCards.Cards.tapFeedback",
                mutableMapOf(
                    "ui_object_detail" to "go_forward|feedback_card",
                    "screen_object_state" to getSegmentCardState(),
                )
            )

            // Inside apply, it still refers to the context, so the package and class come from it;
            // in also below, it is the built Intent.
            Intent().apply {
                val targetPackageName = it.packageName
                // The target class is resolved at run time from the application mode, so the card
                // opens whichever activity that mode maps to Feedback.
                val targetClassName = ApplicationMode.getInstance(it).getByFeature("Feedback")
                setClassName(targetPackageName, targetClassName)
                // This source value matches the tag FeedbackActivity passes to
                // sendFeedbackResults.
                putExtra("source", "overviewMercuryFeedback")
            }.also {
                startActivity(it)
            }
        }
    }

    override fun onFirstDrawSinceResume() {
        super.onFirstDrawSinceResume()

        if (context != null) {
            context?.mercuryLog(Event("OverviewFeedbackCardViewed"))
        }
        // Attaches view tracking, under this card's beacon name, to the root view kept from
        // onViewCreated.
        setupTrackingListenerCallback(cardView, "Features.OverviewCards.Cards.overview_feedback")
    }
}
