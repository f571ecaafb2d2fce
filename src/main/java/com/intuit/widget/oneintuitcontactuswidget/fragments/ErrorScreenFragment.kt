/*
 * Shows an error screen whose two texts and button label come from a data bridge, and reports
 * screen views and button taps through an event callback. Both are set from outside and read when
 * needed; the texts are read once per onCreateView, so later bridge changes don't reach a shown
 * view.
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
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.intuit.widget.oneintuitcontactuswidget.oneintuitcontactuswidget.R

internal class ErrorScreenFragment: Fragment() {
    var errorScreenFragmentDataBridge: ErrorScreenFragmentDataBridge? = null
    var errorScreenFragmentEventCallback: ErrorScreenFragmentEventCallback? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val rootView = inflater.inflate(R.layout.oicuw_error_screen_fragment_layout, container, false)

        val primaryText = rootView.findViewById<TextView>(R.id.primary_text)
        val secondaryText = rootView.findViewById<TextView>(R.id.secondary_text)
        val actionButton = rootView.findViewById<Button>(R.id.action_button)

        // With no bridge set, these assignments pass null and the texts show empty.
        primaryText.text = errorScreenFragmentDataBridge?.primaryText
        secondaryText.text = errorScreenFragmentDataBridge?.secondaryText
        actionButton.text = errorScreenFragmentDataBridge?.actionButtonText
        InstrumentationCallbacks.setOnClickListenerCalled(actionButton) {
            errorScreenFragmentEventCallback?.actionButtonTapped()
        }

        return rootView
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This runs on attach, before any view exists, so the callback must be set before
        // attaching or the view event is lost.
        errorScreenFragmentEventCallback?.screenViewed()
    }
}
