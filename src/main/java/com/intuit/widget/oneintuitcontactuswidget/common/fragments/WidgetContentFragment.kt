/*
 * Hosts workflow content and a loading overlay as child fragments, and receives the content-change
 * calls. When its view is inflated, it first records the spinner container and then tells the
 * injected ready listener to start showing content, so the listener must be set before the view is
 * created. showSpinner and showContent place child fragments into the layout's spinner and
 * controller containers, and both skip the fragment transaction when this fragment is not added.
 * The alert and empty-state calls do nothing.
 */
package com.intuit.widget.oneintuitcontactuswidget.common.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.Fragment

import com.intuit.widget.oneintuitcontactuswidget.common.controller.AlertAction
import com.intuit.widget.oneintuitcontactuswidget.common.controller.ContentChangeNotifier
import com.intuit.widget.oneintuitcontactuswidget.oneintuitcontactuswidget.R

/**
 * Object that represents the container and view controller that will host all of the fragment
 * content to present depending on workflow actions.This view controller holds the views
 * for the container where all the content fragments and spinner will be placed.
 */
class WidgetContentFragment : Fragment(), ContentChangeNotifier {

    var widgetContentFragmentReady : OnWidgetContentFragmentReady? = null

    var spinnerContainer : ViewGroup? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val fragment = inflater.inflate(R.layout.oicuw_content_controller, container, false)
        spinnerContainer = fragment?.findViewById<FrameLayout>(R.id.spinnerContainer)
        // Runs after spinnerContainer is set, so the listener can already show a spinner from
        // inside this callback.
        widgetContentFragmentReady?.startShowingContent()
        return fragment
    }

    override fun showSpinner(show: Boolean, message: String?) {
        if (show) {
            val spinnerContainer = spinnerContainer ?: return
            spinnerContainer.visibility = View.VISIBLE
            // Clears any existing views before the new progress fragment takes the container.
            spinnerContainer.removeAllViews()
            // The container stays visible even when no spinner fragment is added, because
            // childFragmentManager needs the fragment to be attached.
            if ((!isAdded)) {
                return
            }
            val transaction = childFragmentManager.beginTransaction()
            val fragment = ProgressBarFragment()
            fragment.init(message)
            transaction.replace(R.id.spinnerContainer, fragment).commit()
        }
        else {
            spinnerContainer?.visibility = View.GONE
            spinnerContainer?.removeAllViews()
        }
    }

    override fun showContent(content: Fragment) {
        if ((!isAdded)) {
            return
        }
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.controllerContainer, content).commit()
    }

    override fun showAlert(
        title: String?,
        message: String?,
        cancel: AlertAction?,
        primary: AlertAction?
    ) {
    }

    override fun showEmpty(message: String?) {
    }
}
