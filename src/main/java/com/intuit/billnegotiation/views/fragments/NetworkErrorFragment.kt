/*
 * Shows a full-screen dialog after a network error, sending a view beacon when the view is created
 * and dismiss or retry beacons when the buttons are tapped. newInstance stores both callbacks in
 * companion-object fields and puts the biller name into the arguments bundle. onViewCreated reads
 * the name back and passes it to setupUI. The close button sends a beacon and calls onDismiss with
 * the host activity, but does not call dismiss itself. The retry button shows only when a retry
 * callback exists and ContextUtils.supports passes, and it runs that callback before dismissing.
 */
package com.intuit.billnegotiation.views.fragments

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import com.intuit.billnegotiation.R
import com.intuit.billnegotiation.analytics.BeaconingUtil
import com.lorlemex.beaconing.models.BillNegotiationLookupObject
import com.lorlemex.feature.ContextUtils

/**
 * Full-screen dialog shown on a network error
 */
class NetworkErrorFragment : DialogFragment() {
    /**
     * These fields belong to the class, not to an instance, so every dialog reads whatever the
     * most recent newInstance call stored.
     */
    companion object {
        var onCTAClick: (() -> Unit)? = null
        var onDismiss: ((Activity) -> Unit)? = null

        fun newInstance(
            billerName: String?,
            onCTAClick: (() -> Unit)? = null,
            onDismiss: ((Activity) -> Unit)? = null
        ): NetworkErrorFragment {
            // Each call overwrites both fields, including with null when an argument is omitted.
            this.onCTAClick = onCTAClick
            this.onDismiss = onDismiss
            val args = Bundle().apply {
                // A null name leaves the key out of the bundle, so getString in onViewCreated
                // returns null for it.
                billerName?.let { putString("bill_name", it) }
            }
            return NetworkErrorFragment().apply { arguments = args }
        }
    }

    private var rootView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate, before the dialog is built, for the full-screen theme
        // to take effect.
        setStyle(STYLE_NORMAL, R.style.DialogFullScreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is kept in rootView so that setupUI can find the buttons later.
        rootView = inflater.inflate(R.layout.fragment_bill_negotiation_network_error, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val billerName = arguments?.getString("bill_name")
        // The view beacon is skipped when the fragment has no context.
        context?.let {
            BeaconingUtil.handleEvent(
                it,
                "BillNegotiationError.View",
                lookupObject = BillNegotiationLookupObject(bill_name = billerName)
            )
        }

        setupUI(billerName)
    }

    /**
     * Initial setup of fragment
     */
    private fun setupUI(billerName: String?) {
        // Without an activity none of the listeners are attached, and both buttons keep their
        // layout defaults.
        activity?.let { act ->
            val closeButton = rootView?.findViewById<ImageView>(R.id.bn_close_error)
            closeButton?.setOnClickListener {
                val lookupObj = BillNegotiationLookupObject(bill_name = billerName)
                BeaconingUtil.handleEvent(
                    act,
                    "BillNegotiationError.Dismiss",
                    lookupObject = lookupObj
                )
                // Unlike the retry action, onDismiss is read from the companion field at click
                // time.
                onDismiss?.let { onDismiss ->
                    onDismiss(act)
                }
            }

            val tryAgainButton = rootView?.findViewById<Button>(R.id.bn_error_try_again_button)
            // This snapshot decides visibility and is also what the click handler runs, so a
            // later newInstance call does not change this dialog's retry action.
            val onClick = onCTAClick
            if (onClick != null && ContextUtils.supports(
                    context,
                    116
                )
            ) {
                tryAgainButton?.isVisible = true
                tryAgainButton?.setOnClickListener {
                    val lookupObj = BillNegotiationLookupObject(bill_name = billerName)
                    BeaconingUtil.handleEvent(
                        act,
                        "BillNegotiationError.Click",
                        lookupObject = lookupObj
                    )
                    onClick.invoke()
                    dismiss()
                }
            } else {
                tryAgainButton?.isVisible = false
            }

        }
    }
}
