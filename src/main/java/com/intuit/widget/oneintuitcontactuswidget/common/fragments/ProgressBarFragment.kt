/*
 * Shows a loading indicator with an optional message. The message is kept in a field so init can
 * run before the view exists, and onCreateView copies it into the label once the label is found.
 */
package com.intuit.widget.oneintuitcontactuswidget.common.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment

import com.intuit.uicomponents.IDSLoadingIndicator
import com.intuit.widget.oneintuitcontactuswidget.oneintuitcontactuswidget.R

class ProgressBarFragment : Fragment() {

    var message: String? = null

    var messageLabel: AppCompatTextView? = null
    var progressView: IDSLoadingIndicator? = null

    fun init(message: String?) {
        this.message = message

        // Has no effect before onCreateView, while the label is still null.
        this.messageLabel?.text = message
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val frag = inflater.inflate(R.layout.oicuw_default_progress_view_layout, container, false)

        messageLabel = frag.findViewById(R.id.messageLabel)
        progressView = frag.findViewById(R.id.progressView)

        // Applies a message set by an earlier init call.
        messageLabel?.text = message

        return frag
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
}
