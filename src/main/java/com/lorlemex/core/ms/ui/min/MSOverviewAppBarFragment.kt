/*
 * Shows the overview app bar card, whose overflow icon opens an overflow menu dialog. The click
 * handler is attached in onActivityCreated and reads the screen name from cardListener at tap
 * time, so the owner can set the listener any time before the tap. The name goes to the menu as
 * its "screen" argument and, when not blank, into an "overflow_expanded" Segment event. The other
 * card callbacks do nothing, and shouldDrawFragment returns true in every case.
 */
package com.lorlemex.core.ms.ui.min

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.lorlemex.core.R
import com.lorlemex.core.ms.MSCardFragment
import com.lorlemex.core.ms.core.ICardViewListener
import com.lorlemex.core.ms.ui.comp.MSOverviewOverflowMenuFragment
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.Segment

class MSOverviewAppBarFragment : MSCardFragment() {
    private val TAG: String = MSOverviewAppBarFragment::class.java.simpleName
    /**
     * Can stay null, and then the menu gets a null screen and no tracking event is sent.
     */
    var cardListener: ICardViewListener? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ms_overview_app_bar_layout, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val overflowView = requireView().findViewById<ImageView>(R.id.overflowView)
        InstrumentationCallbacks.setOnClickListenerCalled(overflowView, object : View.OnClickListener {
            override fun onClick(view: View?) {
                val bundle = Bundle()
                val screenName = cardListener?.cardName
                bundle.putString("screen", screenName)
                val overflowMenuFragment = MSOverviewOverflowMenuFragment()
                overflowMenuFragment.arguments = bundle
                // Shown through the activity's support fragment manager, tagged with the menu
                // class's simple name.
                overflowMenuFragment.show(requireActivity().supportFragmentManager, MSOverviewOverflowMenuFragment::class.simpleName)

                // The menu opens in every case; only the tracking event depends on having a
                // non-blank screen name.
                if (!screenName.isNullOrBlank()) {
                    val properties: MutableMap<String, String> = mutableMapOf()
                    properties["screen"] = screenName.toString()
                    Segment.getInstance().sendTrackEvent(context, "overflow_expanded", properties)

                }

            }

        })
    }

    override fun getTrackingName(type: Reporter.Type): String {
        return "App Bar"
    }

    override fun shouldDrawFragment(): Boolean {
        return true
    }

    override fun updateView() {
    }

    override fun resetPageScroll() {
        // do nothing
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
