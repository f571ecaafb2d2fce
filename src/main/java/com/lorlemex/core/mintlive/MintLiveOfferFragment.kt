/*
 * Shows the offer screen. It fills a subtitle and a list of bullet rows from MintLive, sends the
 * user on to the customer-info or learn-more destination through navController, and reports page,
 * click and back events to both Segment and Reporter. init runs from onViewCreated. It binds
 * mDataBinding first and then attaches this fragment as the click listener for both buttons, so
 * onClick can only fire once the binding is in place. Every event names the screen through
 * getTrackingName, and every Reporter event is tagged with MintLive.experimentReceipe.
 */
package com.lorlemex.core.mintlive

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.lorlemex.core.R
import com.lorlemex.core.databinding.MintLiveOfferFragmentBinding
import com.lorlemex.data.util.App
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.Segment

class MintLiveOfferFragment : MintLiveBaseFragment<MintLiveOfferFragmentBinding>(), View.OnClickListener {

    /**
     * Assigned in init from dataBinding; reading it before init runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mDataBinding: MintLiveOfferFragmentBinding

    override fun trackOnForwardNavigation() {
        // The page event takes this screen's name first and "overview" second;
        // trackOnBackNavigation passes the same two values in the opposite order.
        Segment.getInstance().sendPageEvent(activity, (getTrackingName(Reporter.Type.SEGMENT)), "overview")

        Reporter.getInstance(App.getInstance() as Context).reportEvent(Event("MintLive")
                .addProp("screenName", getTrackingName(Reporter.Type.SPLUNK))
                .addProp("Experiment_Receipe",MintLive.experimentReceipe))
    }

    /**
     * SPLUNK and SEGMENT map to the same name, so this screen's Segment and Reporter events carry
     * identical names; any other type, or null, gives an empty string.
     */
    internal fun getTrackingName(type: Reporter.Type?): String {
        return when (type) {
            Reporter.Type.SPLUNK, Reporter.Type.SEGMENT -> {
                "mint_live_offer_screen"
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
        // Finishes the whole activity instead of popping one navigation entry, so pressing back
        // here leaves the flow.
        activity?.finish()
    }

    override fun onClick(v: View?) {
        if (v!!.id == mDataBinding.scheduleNow.id) {
            val bundle = Bundle()
            // The "parent" key is the one MintLiveThankyouFragment.getParentScreen reads; here it
            // carries "mint_live_offer_screen".
            bundle.putString("parent", getTrackingName(Reporter.Type.SEGMENT))

            navController!!.navigate(R.id.action_mintLiveOfferFragment_to_mintLiveCustomerInfoFragment, bundle)

            Reporter.getInstance(App.getInstance() as Context).reportEvent(Event("MintLiveScheduleNowClicked")
                    .addProp("screenName", getTrackingName(Reporter.Type.SPLUNK))
                    .addProp("Experiment_Receipe",MintLive.experimentReceipe))

        } else if (v.id == mDataBinding.learnMore.id) {
            navController!!.navigate(R.id.action_mintLiveOfferFragment_to_mintLiveLearnMoreFragment)

            Segment.getInstance().sendTrackEvent(activity,
                    "content_engaged",
                    mapOf(
                            "scope_area" to "overview",
                            "screen" to getTrackingName(Reporter.Type.SEGMENT),
                            "ui_object_detail" to mDataBinding.learnMore.text.toString(),
                            "ui_object" to "button"
                    ))

            Reporter.getInstance(App.getInstance() as Context).reportEvent(Event("MintLiveLearnMoreClicked")
                    .addProp("screenName", getTrackingName(Reporter.Type.SPLUNK))
                    .addProp("Experiment_Receipe",MintLive.experimentReceipe))
        }
    }

    fun init() {
        setTitle(activity as MintLiveActivity, getString(R.string.ml_offers_tb_title))
        (activity as MintLiveActivity).setHomeButton(true)

        // Throws NullPointerException if dataBinding is still null at this point.
        mDataBinding = dataBinding!!

        mDataBinding.scheduleNow.setOnClickListener(this)
        mDataBinding.learnMore.setOnClickListener(this)

        mDataBinding.subTitleView.text = MintLive.subTitleText

        // A null list gives a size of 0 and adds no rows; a null entry still adds a row, with
        // empty text.
        for (i in 0 until (MintLive.bulletPoints?.size ?: 0))
            addBulletPoint(activity as Context, mDataBinding.bulletPointsContainer, MintLive.bulletPoints?.get(i))
    }

    internal fun trackOnBackNavigation() {
        // The back path sends three events in order: this page event, a go_back content_engaged
        // track event and a MintLiveCancelled Reporter event.
        Segment.getInstance().sendPageEvent(activity, "overview", getTrackingName(Reporter.Type.SEGMENT))
        Segment.getInstance().sendTrackEvent(activity,
                "content_engaged",
                mapOf(
                        "scope_area" to "overview",
                        "screen" to getTrackingName(Reporter.Type.SEGMENT),
                        "ui_object_detail" to "go_back",
                        "ui_object" to "button"
                ))

        Reporter.getInstance(App.getInstance() as Context).reportEvent(Event("MintLiveCancelled")
                .addProp("screenName", getTrackingName(Reporter.Type.SPLUNK))
                .addProp("Experiment_Receipe",MintLive.experimentReceipe))
    }

    fun addBulletPoint(context: Context, container: ViewGroup, text: String?) {
        // Inflated with a null root, so any layout params declared on the row's root view are
        // dropped and replaced by the WRAP_CONTENT params given to addView.
        val bulletPoint = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.mintlive_offer_bullet_points, null)

        val bullet_point_text = bulletPoint.findViewById<View>(R.id.bulletPoint) as TextView
        bullet_point_text.text = text
        // Index -1 appends the row after the existing children, so the rows keep the order of
        // MintLive.bulletPoints.
        container.addView(bulletPoint, -1, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        // Data binding generates MintLiveOfferFragmentBinding, this class's type argument, from
        // this layout's name.
        return R.layout.mint_live_offer_fragment
    }
}
