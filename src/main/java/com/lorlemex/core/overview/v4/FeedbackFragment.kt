/*
 * Shows the overview feedback card either as a Fuego survey fragment placed in the contentView
 * container or as a natively inflated layout with one action button. onViewCreated picks the path
 * after clearing the container, and the Fuego path first removes any earlier child fragment so a
 * fresh one is inserted. Registered as the Fuego player listener, the fragment shows or hides the
 * card in onStateChange and handles survey clicks in onCtrClicked. The native button and the Fuego
 * "feedback" click both end in navigateToFeedBack.
 */
package com.lorlemex.core.overview.v4

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import com.intuit.spc.authorization.handshake.AuthorizationState
import com.lorlemex.core.R
import com.lorlemex.core.base.MintDelegate
import com.lorlemex.core.comp.MintOverviewCardView
import com.lorlemex.core.feed.FeedUtils
import com.lorlemex.data.util.App
import com.lorlemex.feature.ApplicationMode
import com.lorlemex.fuego.core.Fuego
import com.lorlemex.fuego.core.FuegoEventData
import com.lorlemex.fuego.core.FuegoFragment
import com.lorlemex.fuego.core.FuegoPlayerListener
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.SegmentInOnePlace
import java.net.URI

class FeedbackFragment : CardStateFragment(), FuegoPlayerListener {

    /**
     * The Fuego child inserted by renderFuegoFeedback; removeFuegoFragment sets it to null so the
     * next render inserts a new one.
     */
    private var fuegoFeedbackFragment: FuegoFragment? = null
    /**
     * Returned as the segment and Mixpanel tracking name; empty until updateCardName runs, which
     * the native path does with "feedback".
     */
    private var cardName : String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.feedback_fragment, container, false)
    }

    override fun getJob() = Job.STATIC

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The native layout is attached into this container rather than replacing its contents, so
        // it is emptied before either path fills it.
        requireView().findViewById<FrameLayout>(R.id.contentView).removeAllViews()

        // Fuego-driven feedback card when the feature is supported, native card otherwise
        if (MintDelegate.getInstance().supports(100008)) {
            removeFuegoFragment()
            renderFuegoFeedback()
        } else {
            renderNativeFeedback()
        }
    }

    private fun removeFuegoFragment() {
        val fragmentManager = childFragmentManager
        // Removes whatever child fragment already sits in contentView, such as one the child
        // fragment manager restored; with none there, the field is left as it was.
        if(fragmentManager.findFragmentById(requireView().findViewById<FrameLayout>(R.id.contentView).id) != null) {
            val fragment = fragmentManager.findFragmentById(requireView().findViewById<FrameLayout>(R.id.contentView).id)
            if (fragment != null) {
                fragmentManager.beginTransaction().remove(fragment).commit()
                fuegoFeedbackFragment = null
            }
        }
    }

    private fun renderNativeFeedback() {
        updateCardName("feedback")
        // Passing contentView as root attaches the inflated layout to it, which is why
        // primaryAction can be found from requireView() next.
        LayoutInflater.from(activity).inflate(R.layout.feedback_native_layout, requireView().findViewById(R.id.contentView))
        requireView().findViewById<Button>(R.id.primaryAction).setOnClickListener {
            // A tap sends the segment event, then a reporter event marked LD false and Native,
            // then opens the feedback screen.
            SegmentInOnePlace.trackEvent(context, "overview", "overview", "engaged",
                    "card", null, "swiped", "card", "Leave feedback", null, null, null, null,
                    getPageExperience(), segmentTrackingName)
            Reporter.getInstance(activity).reportEvent(Event("Feedback").addProp("LD", false).addProp("experience", "Native"))
            navigateToFeedBack()
        }
    }

    private fun renderFuegoFeedback() {
        val defaultClient = App.getDelegate().defaultAuthorizationClient
        val authState = defaultClient.authorizationState
        // Only a signed-in default client gets the survey; any other state reports
        // FeedbackAuthFailure with that state and leaves the container empty.
        if (authState == AuthorizationState.SIGNED_IN) {
            // removeFuegoFragment has already set the field to null, so this holds and every
            // onViewCreated inserts a new survey fragment.
            if (childFragmentManager.findFragmentByTag(tag) == null || fuegoFeedbackFragment == null) {
                context?.let {
                    fuegoFeedbackFragment = Fuego.getInstance().getView("in_app_survey")
                    fuegoFeedbackFragment?.setFuegoPlayerListner(this)
                    // commitAllowingStateLoss keeps the replace from throwing if it runs after the
                    // host has saved its state.
                    fuegoFeedbackFragment?.let { insertFragment ->
                        childFragmentManager.beginTransaction().replace(requireView().findViewById<FrameLayout>(
                                R.id.contentView).id, insertFragment).commitAllowingStateLoss()
                    }
                }
                Reporter.getInstance(activity).reportEvent(Event("Feedback").addProp("LD", true).addProp("experience", "Fuego"))
            }
        } else {
            Reporter.getInstance(activity).reportEvent(Event("FeedbackAuthFailure").addProp("LD", true).addProp("experience", "Fuego")
                .addProp("state",authState) )
        }
    }

    override fun getMixpanelCardName(): String? = segmentTrackingName

    override fun getSegmentTrackingName(): String  = cardName

    override fun onStateChange(state: Fuego.FuegoState) {
        when (state) {
            // The root card view stays hidden from INITIALIZE until SUCCESS; DISMISS and ERROR
            // hide the card through setCardVisible, and other states change nothing.
            Fuego.FuegoState.INITIALIZE -> requireView().findViewById<MintOverviewCardView?>(com.lorlemex.core.R.id.rootCardState)?.visibility = View.GONE
            Fuego.FuegoState.SUCCESS -> {
                setCardVisible(true)
                requireView().findViewById<MintOverviewCardView?>(com.lorlemex.core.R.id.rootCardState)?.visibility = View.VISIBLE
            }
            Fuego.FuegoState.DISMISS -> setCardVisible(false)
            Fuego.FuegoState.ERROR -> setCardVisible(false)
            else -> {}
        }
    }

    override fun updateCardName(cardName: String) {
        this.cardName = cardName
    }

    private fun navigateToFeedBack() {
        // Does nothing without a context; the target class name comes from ApplicationMode for the
        // Feedback feature.
        context?.let {
            startActivity(Intent().apply {
                setClassName(it, ApplicationMode.getInstance(it).getByFeature("Feedback"))
                putExtra("source", "overviewV4Feedback")
            })
        }
    }

    override fun onCtrClicked(fuegoEventData: FuegoEventData) {
        // Clicks are dispatched by view tag; the survey tag opens the url from its view data and
        // does nothing when it is absent, and other tags are ignored.
        when(fuegoEventData.viewTag){
            "COVID survey" -> {
                fuegoEventData.viewData?.getString("url")?.let {
                    val uri = URI.create(it)
                    FeedUtils.followUrl(context, uri, true, false)
                }
            }
            "feedback" -> navigateToFeedBack()
        }
    }
}
