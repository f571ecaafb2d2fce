/*
 * Shows the feedback card as a fixed caught-up screen, with four list items below it that hand
 * navigation to the host activity. The host is stored at attach time and must implement
 * IOnNavigationClickListener. After the activity is created, the card background is set from the
 * position argument and the list-item clicks are wired. Each draw replaces the card's content, and
 * every tap is reported through track.
 */
package com.lorlemex.core.ms.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView

import com.intuit.service.Log
import com.lorlemex.core.R
import com.lorlemex.core.comp.MSStaticListItemView
import com.lorlemex.core.ms.MSCardFragment
import com.lorlemex.core.ms.core.IOnNavigationClickListener
import com.lorlemex.core.ms.core.MintSights
import com.lorlemex.core.util.MintConstants
import com.lorlemex.data.ms.State
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter

class MSFeedbackFragment : MSCardFragment(), View.OnClickListener {

    /**
     * Set in onAttach and read in onClick; the safe-call there skips navigation while it is null.
     */
    private var iOnNavigationClickListener: IOnNavigationClickListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host context does not implement
        // IOnNavigationClickListener.
        iOnNavigationClickListener = context as IOnNavigationClickListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ms_feedback_layout, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Yields -1 when arguments exist but lack the key, and null when arguments are absent; in
        // that case the cast below throws.
        val position : Int? = arguments?.getInt(MintSights.BUNDLE_POSITION, -1)

        requireView().findViewById<RelativeLayout>(R.id.insightState).setBackgroundResource(getBackgroundResource(position as Int))

        // This fragment is the single listener for all four items, and onClick tells them apart by
        // comparing the clicked view.
        requireView().findViewById<MSStaticListItemView>(R.id.transactions).setOnClickListener(this)
        requireView().findViewById<MSStaticListItemView>(R.id.bills).setOnClickListener(this)
        requireView().findViewById<MSStaticListItemView>(R.id.trends).setOnClickListener(this)
        requireView().findViewById<MSStaticListItemView>(R.id.cashflow).setOnClickListener(this)
    }

    override fun shouldDrawFragment(): Boolean {
        return true
    }

    override fun updateView() {

    }

    /**
     * Always draws the zero state, whatever appState holds.
     */
    override fun drawFragment() {
        Log.d(MintSights.TAG, "appState=$appState")
        handleZeroState(State.ZERO)
    }

    fun handleZeroState(state: State) {
        // Clearing first stops repeated draws from stacking copies of the zero-state view inside
        // insightState.
        requireView().findViewById<RelativeLayout>(R.id.insightState).removeAllViews()
        // With attachToRoot set to true, inflate returns the insightState container, so the
        // lookups below search that container.
        val insightZeroView : View = layoutInflater.inflate(R.layout.ms_insight_zero_state_view, requireView().findViewById<RelativeLayout>(R.id.insightState), true)
        insightZeroView.findViewById<ImageView>(R.id.zeroStateIcon).setImageResource(R.drawable.ic_ms_caught_up)
        insightZeroView.findViewById<TextView>(R.id.zeroStateTitle).setText(R.string.ms_feedback_caughtup_title)
        insightZeroView.findViewById<TextView>(R.id.zeroStateSubtitle).setText(R.string.ms_feedback_caughtup_subtitle)
        insightZeroView.findViewById<Button>(R.id.zeroStateButton).setText(R.string.ms_caughtup_button)
        insightZeroView.findViewById<Button>(R.id.zeroStateButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent()
                // Opens the activity named by the constant and passes "Feedback" as its source
                // extra.
                intent.setClassName(activity as Context, MintConstants.ACTIVITY_MINT_SIGHTS_FEEDBACK)
                intent.putExtra("source", getTrackingName(Reporter.Type.SPLUNK))
                startActivity(intent)
                // Reports the button's visible label as the action, with "card" as the segment
                // content type.
                track(
                    "MSCTATapped",
                    insightZeroView.findViewById<Button>(R.id.zeroStateButton).text.toString(),
                    "card"
                )
            }
        })
    }

    override fun onClick(v: View?) {
        // Each branch compares v with a freshly looked-up item view; a view not among the four is
        // ignored.
        when (v) {
            requireView().findViewById<MSStaticListItemView>(R.id.transactions) -> {
                iOnNavigationClickListener?.onClick(
                    MintSights.TRANSACTIONS,
                    getTrackingName(Reporter.Type.SPLUNK)
                )
                // The action is the tapped item's title, for example the title text of the bills
                // item.
                track("MSContentListTapped", (v as MSStaticListItemView).getContentTitle().toString(), "content_below_card") }
            requireView().findViewById<MSStaticListItemView>(R.id.bills) -> {
                iOnNavigationClickListener?.onClick(MintSights.BILLS, getTrackingName(Reporter.Type.SPLUNK)
                )
                track("MSContentListTapped", (v as MSStaticListItemView).getContentTitle().toString(), "content_below_card") }
            requireView().findViewById<MSStaticListItemView>(R.id.trends) -> {
                iOnNavigationClickListener?.onClick(MintSights.TRENDS, getTrackingName(Reporter.Type.SPLUNK)
                )
                track("MSContentListTapped", (v as MSStaticListItemView).getContentTitle().toString(), "content_below_card") }
            requireView().findViewById<MSStaticListItemView>(R.id.cashflow) -> {
                iOnNavigationClickListener?.onClick(
                    MintSights.CASHFLOW,
                    getTrackingName(Reporter.Type.SPLUNK)
                )
                track("MSContentListTapped", (v as MSStaticListItemView).getContentTitle().toString(), "content_below_card")
            }
        }
    }

    override fun resetPageScroll() {
        // Skips the scroll when the fragment is not added; the cast requires the root of
        // ms_feedback_layout to be a NestedScrollView.
        if (isAdded) {
            (view as NestedScrollView).scrollTo(0, 0)
        }
    }

    /**
     * Sends one event carrying page "Feedback" and the given action, then passes the segment
     * content type to sendClickEvent.
     */
    private fun track(event: String?, action: String?, segmentContentType: String) {
        Reporter.getInstance(activity as Context).reportEvent(
            Event(event)
                .addProp(
                    "page",
                    getTrackingName(Reporter.Type.SPLUNK)
                )
                .addProp("action", action)
        )
        sendClickEvent(segmentContentType)
    }

    /**
     * Only SEGMENT gets "mintsights_allcaughtup"; SPLUNK and every other type get "Feedback".
     */
    override fun getTrackingName(type: Reporter.Type): String {

        return when (type) {
            Reporter.Type.SPLUNK -> "Feedback"
            Reporter.Type.SEGMENT -> "mintsights_allcaughtup"
            else -> "Feedback"
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
