/*
 * Shows a bottom sheet of shortcut rows, each of which sends the host a navigation target and then
 * closes the sheet. The host is captured in onAttach, and the rows are wired in onActivityCreated
 * once the view exists. Every tap follows the same path: it notifies the host with the "Overflow"
 * tracking name, then calls dismissSelf, which schedules the dismissal and records analytics
 * events labeled with the tapped row's title.
 */
package com.lorlemex.core.ms.ui.comp

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lorlemex.core.R
import com.lorlemex.core.comp.MSStaticListItemView
import com.lorlemex.core.ms.core.IOnNavigationClickListener
import com.lorlemex.core.ms.core.MintSights
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.Segment

class MSOverviewOverflowMenuFragment : BottomSheetDialogFragment() {

    /**
     * Set in onAttach and read on each row tap; a tap forwards to the host only when this is
     * non-null.
     */
    private var iOnNavigationClickListener: IOnNavigationClickListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context must implement IOnNavigationClickListener; with any other host this
        // cast throws ClassCastException and attaching fails.
        iOnNavigationClickListener = context as IOnNavigationClickListener
    }

    override fun onCreateView(inflater:LayoutInflater, container:ViewGroup?, savedInstanceState:Bundle?):View? {
        return inflater.inflate(R.layout.ms_overview_overflow_menu, container, false)
    }

    override fun onActivityCreated(savedInstanceState:Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // onCreateView always returns an inflated layout, so the view is present by this point;
        // the !! throws only if that stops being true.
        val view = this.view!!

        // The five rows differ only in their view id and MintSights target; the label passed to
        // dismissSelf is read from the tapped row, so the analytics label follows whatever title
        // the layout shows.
        view.findViewById<MSStaticListItemView>(R.id.transactions).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (iOnNavigationClickListener != null) iOnNavigationClickListener?.onClick(MintSights.TRANSACTIONS, getTrackingName(Reporter.Type.SPLUNK))
                // This view parameter shadows the fragment's view: it is the clicked row, cast
                // back to MSStaticListItemView to read its title.
                dismissSelf((view as MSStaticListItemView).getContentTitle().toString())
            }
        })

        view.findViewById<MSStaticListItemView>(R.id.budgets).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (iOnNavigationClickListener != null) iOnNavigationClickListener?.onClick(MintSights.BUDGETS, getTrackingName(Reporter.Type.SPLUNK))
                dismissSelf((view as MSStaticListItemView).getContentTitle().toString())
            }
        })

        view.findViewById<MSStaticListItemView>(R.id.spending).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (iOnNavigationClickListener != null) iOnNavigationClickListener?.onClick(MintSights.SPENDING, getTrackingName(Reporter.Type.SPLUNK))
                dismissSelf((view as MSStaticListItemView).getContentTitle().toString())
            }
        })

        view.findViewById<MSStaticListItemView>(R.id.cashFlow).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (iOnNavigationClickListener != null) iOnNavigationClickListener?.onClick(MintSights.CASHFLOW, getTrackingName(Reporter.Type.SPLUNK))
                dismissSelf((view as MSStaticListItemView).getContentTitle().toString())
            }
        })

        view.findViewById<MSStaticListItemView>(R.id.bills).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (iOnNavigationClickListener != null) iOnNavigationClickListener?.onClick(MintSights.BILLS, getTrackingName(Reporter.Type.SPLUNK))
                dismissSelf((view as MSStaticListItemView).getContentTitle().toString())
            }
        })
    }

    /**
     * Closes the sheet and logs the tap; action is the tapped row's title and becomes the label in
     * both reporting events.
     */
    private fun dismissSelf(action:String) {
        // The dismissal waits 500 ms while the reporting below runs at once; by then the fragment
        // may already be detached, hence the isAdded check, and dismissAllowingStateLoss does not
        // fail if the host has saved its state in the meantime.
        Handler().postDelayed(object : Runnable {
            override fun run() {
                if (isAdded) {
                    dismissAllowingStateLoss()
                }
            }
        }, 500)

        val reporter = Reporter.getInstance(activity)
        reporter.reportEvent(
                Event("MSHeaderTapped")
                        .addProp("action", action)
        )

        // The screen argument is optional; if it is missing or empty, which TextUtils.isEmpty
        // treats alike, only the first event is sent.
        val screen = arguments?.getString("screen")

        if (!TextUtils.isEmpty(screen)) {
            val properties: MutableMap<String, String> = mutableMapOf()
            properties["screen"] = screen.toString()
            properties["ui_object_detail"] = action
            Segment.getInstance().sendTrackEvent(this.context, "overflow_goto", properties)
        }
    }

    /**
     * Every Reporter.Type yields "Overflow": the when has a branch per type, but both return the
     * same text.
     */
    fun getTrackingName(type: Reporter.Type):String {
        return when (type) {
            Reporter.Type.SPLUNK -> {
                "Overflow"
            }
            else -> {
                "Overflow"
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
