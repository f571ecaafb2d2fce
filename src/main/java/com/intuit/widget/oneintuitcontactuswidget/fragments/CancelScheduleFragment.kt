/*
 * Builds the screen for cancelling an existing appointment. On view creation it copies the
 * appointment's date-and-time and phone text from the data bridge into two text views, and wires
 * the confirm and back buttons to the event callback. Both the bridge and the callback are plain
 * nullable properties that the owner must assign before the fragment is attached. If either is
 * missing, the texts are left empty or the events are dropped without error.
 */
package com.intuit.widget.oneintuitcontactuswidget.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.intuit.widget.oneintuitcontactuswidget.oneintuitcontactuswidget.R

/**
 * CancelScheduleFragment will generate a view where users can see their existing appointment,
 * decide whether they want to cancel, and whether it will go forward or not.
 */
class CancelScheduleFragment : Fragment() {
    var cancelScheduleFragmentDataBridge: CancelScheduleFragmentDataBridge? = null
    var cancelScheduleFragmentEventCallback: CancelScheduleFragmentEventCallback? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            R.layout.oicuw_cancel_schedule_fragment_layout,
            container,
            false
        )

        val subTitleDateView: TextView? =
            view.findViewById<View>(R.id.cancelScheduleScreenSubTitle_Date) as? TextView
        // With no bridge this assigns null, which a TextView shows as empty text.
        subTitleDateView?.text = cancelScheduleFragmentDataBridge?.dateAndTimeOnSchedule

        val phoneSubTitleView: TextView? =
            view.findViewById<View>(R.id.cancelScheduleScreenSubTitle_Phone) as? TextView
        phoneSubTitleView?.text = cancelScheduleFragmentDataBridge?.phoneNumberOnSchedule

        val cancelScheduleScreenYesCancelButton = view.findViewById<Button>(
            R.id.cancelScheduleScreenYesCancelButton
        )

        val cancelScheduleScreenBackButton =
            view.findViewById<Button>(R.id.cancelScheduleScreenBackButton)

        // The confirm button only reports the tap; the cancellation itself is up to whoever
        // implements the callback.
        cancelScheduleScreenYesCancelButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                cancelScheduleFragmentEventCallback?.continueCancelScheduleButtonTapped()
            }
        })

        cancelScheduleScreenBackButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                cancelScheduleFragmentEventCallback?.doNotCancelScheduleButtonTapped()
            }
        })

        return view
    }

    /**
     * onAttach runs before onCreateView, so the screen-viewed event fires once per attach, and
     * only if the callback was set before the fragment was added.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        cancelScheduleFragmentEventCallback?.cancelScheduleScreenViewed()
    }
}
