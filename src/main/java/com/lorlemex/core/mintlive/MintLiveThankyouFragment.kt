/*
 * Shows the thank-you screen at the end of the flow, and MintLive.isMintliveHelpRequested picks
 * its title, description and tracking name. When the flag is set, the screen shows
 * already-registered text; otherwise it shows first-time text and calls markAsComplete. init runs
 * from onViewCreated; it binds the views and refreshes the cached trackingName, which the back
 * path and the go-to-overview path then use. trackOnForwardNavigation instead recomputes the name,
 * and it only sends its Segment page event when a "parent" argument is present. Both the back
 * press and the gotoOverview button finish the activity.
 */
package com.lorlemex.core.mintlive

import android.content.Context
import android.os.Bundle
import android.view.View

import com.lorlemex.core.R
import com.lorlemex.core.databinding.MintliveThankyouFragmentBinding
import com.lorlemex.data.util.App
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.Segment

class MintLiveThankyouFragment : MintLiveBaseFragment<MintliveThankyouFragmentBinding>() {

    private lateinit var mDataBinding: MintliveThankyouFragmentBinding
    /**
     * First computed at construction, from the flag's value at that moment, then computed again in
     * init so it matches the flag when the view is created.
     */
    private var trackingName = getTrackingName(Reporter.Type.SEGMENT)

    override fun getLayoutId(): Int {
        // Data binding derives MintliveThankyouFragmentBinding from this layout's name.
        return R.layout.mintlive_thankyou_fragment
    }

    internal fun getTrackingName(type: Reporter.Type?): String {
        return when (type) {
            Reporter.Type.SPLUNK, Reporter.Type.SEGMENT -> {
                // Example: with the flag true, both SPLUNK and SEGMENT give
                // "mint_live_dry_test_repeat_on_waitlist"; with it false, both give
                // "mint_live_dry_test_screen".
                if (MintLive.isMintliveHelpRequested) {
                    "mint_live_dry_test_repeat_on_waitlist"
                } else {
                    "mint_live_dry_test_screen"
                }
            }
            else -> {
                ""
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    override fun onBackPressed() {
        trackOnBackNavigation()
        activity?.finish()
    }

    override fun trackOnForwardNavigation() {
        val parent: String? = getParentScreen()
        // Skips the Segment page event when no parent was passed or it is empty; the Reporter
        // event below is sent either way.
        if (!parent.isNullOrEmpty()) {
            Segment.getInstance().sendPageEvent(activity, (getTrackingName(Reporter.Type.SEGMENT)), parent)

            MintLive.experimentReceipe

        }

        Reporter.getInstance(App.getInstance() as Context).reportEvent(Event("MintLive")
                .addProp("screenName", getTrackingName(Reporter.Type.SPLUNK))
                .addProp("Experiment_Receipe",MintLive.experimentReceipe))
    }

    internal fun trackOnBackNavigation() {
        // Unlike the offer screen's back path, this sends no Reporter event, and it reads the
        // cached trackingName instead of calling getTrackingName.
        Segment.getInstance().sendPageEvent(activity, "overview", trackingName)
        Segment.getInstance().sendTrackEvent(activity,
                "content_engaged",
                mapOf(
                        "scope_area" to "overview",
                        "screen" to trackingName,
                        "ui_object_detail" to "go_back",
                        "ui_object" to "button"
                ))
    }

    private fun getParentScreen(): String? {
        var parent: String? = null
        val arguments = arguments

        if (arguments != null && arguments.containsKey("parent"))
            // getString can still return null if the key was stored with a null value, so a null
            // result can mean either a missing key or a null value.
            parent = arguments.getString("parent")

        return parent
    }

    fun init() {

        setTitle(activity as MintLiveActivity, getString(R.string.thank_you))
        trackingName = getTrackingName(Reporter.Type.SEGMENT)

        mDataBinding = dataBinding!!
        mDataBinding.gotoOverview.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                logGoToOverViewButtonEvent(mDataBinding.gotoOverview.text.toString())
                // The events are sent first, while activity is passed to Segment, and only then is
                // the activity finished.
                activity?.finish()
            }
        })

        if (MintLive.isMintliveHelpRequested) {
            mDataBinding.titleView.setText(R.string.ml_thankyou_already_register_title)
            mDataBinding.descriptionView.setText(R.string.ml_thankyou_already_register_desc)
        } else {
            // Only the first-time branch calls markAsComplete; with the flag set, it is not
            // called.
            markAsComplete(activity as Context)
            mDataBinding.titleView.setText(R.string.ml_thankyou_register_title)
            mDataBinding.descriptionView.setText(R.string.ml_thankyou_register_desc)
        }
    }

    private fun logGoToOverViewButtonEvent(button_text: String) {
        Segment.getInstance().sendPageEvent(activity, "overview", trackingName)
        Segment.getInstance().sendTrackEvent(activity,
                "content_engaged",
                mapOf(
                        "scope_area" to "overview",
                        "screen" to trackingName,
                        "ui_object_detail" to button_text,
                        "ui_object" to "button"
                ))
        Reporter.getInstance(App.getInstance() as Context).reportEvent(Event("MintLiveGoBackOverViewClicked")
                .addProp("screenName", trackingName)
                .addProp("Experiment_Receipe",MintLive.experimentReceipe))

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
