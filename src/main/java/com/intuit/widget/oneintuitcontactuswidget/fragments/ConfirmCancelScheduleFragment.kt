/*
 * Shows the cancellation confirmation screen and reports two events to its callback: the screen
 * being viewed when the fragment attaches, and the OK button being tapped.
 */
package com.intuit.widget.oneintuitcontactuswidget.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import com.intuit.widget.oneintuitcontactuswidget.oneintuitcontactuswidget.R

class ConfirmCancelScheduleFragment : Fragment() {
    /**
     * Must be set before the fragment attaches, or the viewed event in onAttach is lost.
     */
    var confirmCancelScheduleFragmentEventCallback: ConfirmCancelScheduleFragmentEventCallback? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?

    ): View? {
        // Because of the as? cast, a missing or non-Button OK view just gets no click listener.
        val view = inflater.inflate(R.layout.oicuw_confirm_cancel_schedule_fragment_layout, container, false)

        (view.findViewById<View>(R.id.oicuw_cancelConfirmationOkButton) as? Button)?.setOnClickListener() {
            confirmCancelScheduleFragmentEventCallback?.closeConfirmCancelScheduleButtonTapped()
        }

        return view
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fires at attach time, before onCreateView builds the screen.
        confirmCancelScheduleFragmentEventCallback?.confirmCancelScheduleScreenViewed()
    }
}
