/*
 * Shows a dismissible sticky banner driven by the activity-scoped BrokenAccountsViewModel's sticky
 * LiveData. initialise first hides the view and then observes: a non-null model fills in the
 * title, subtitle and logo and shows the view, while a null model hides it. The latest model is
 * kept in stickyModel so that the click handlers and getPageExperience can read it after updates.
 * The "viewed" analytics are sent once per fragment instance. Tapping the root opens a bottom
 * sheet and logs engagement; tapping close clears the view model, logs the dismissal and removes
 * the fragment.
 */
package com.lorlemex.core.brokenAccounts.ui.sticky

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.android.volley.toolbox.NetworkImageView
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.intuit.service.Log
import com.lorlemex.core.R
import com.lorlemex.core.brokenAccounts.ui.model.StickyModel
import com.lorlemex.core.brokenAccounts.viewModel.BrokenAccountsViewModel
import com.lorlemex.data.util.App
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.SegmentInOnePlace
import com.lorlemex.util.VolleySingleton
import com.nordeLio.ApplicationContext

class BrokenAccountsStickyFragment : BaseStickyFragment() {

    /**
     * Obtained from the activity's provider, so it is shared with anything else in that activity;
     * stays null if there is no activity when initialise runs, which turns every later viewModel
     * call into a no-op.
     */
    private var viewModel: BrokenAccountsViewModel? = null
    /**
     * Set after the first non-null model and never reset here, so repeated LiveData updates do not
     * resend the viewed events.
     */
    private var stickyPageEventSent: Boolean = false
    /**
     * Last non-null model received; a null update hides the view but keeps this value, so tracking
     * after clear() still sees the old subtitle.
     */
    private var stickyModel: StickyModel? = null

    override fun getLayoutId(): Int = R.layout.broken_accounts_sticky

    override fun initialise() {
        // Hidden until the observer delivers a non-null model, so an empty sticky is never shown.
        toggleVisibility(false)
        viewModel = activity?.run {
            ViewModelProviders.of(this).get(BrokenAccountsViewModel::class.java)
        }
        // Bound to this fragment's lifecycle, so updates stop when the fragment is destroyed.
        viewModel?.stickyModelLiveData?.observe(this, Observer {
            if (it != null) {
                stickyModel = it
                Log.d("BrokenAccounts", "stickyModelLiveData updated")
                toggleVisibility(true)
                view!!.findViewById<TextView>(R.id.title).text = it.stickyTitle
                view!!.findViewById<TextView>(R.id.subtitle).text = it.stickySubtitle
                // A null or empty URL falls back to the bundled logo; INVISIBLE rather than GONE
                // keeps the logo's space in the layout either way.
                if (it.logoURL.isNullOrEmpty()) {
                    view!!.findViewById<NetworkImageView>(R.id.network_logo).visibility = View.INVISIBLE
                    view!!.findViewById<ImageView>(R.id.default_logo).visibility = View.VISIBLE
                } else {
                    view!!.findViewById<ImageView>(R.id.default_logo).visibility = View.INVISIBLE
                    view!!.findViewById<NetworkImageView>(R.id.network_logo).visibility = View.VISIBLE
                    // Loads the logo through the app-wide Volley image loader.
                    view!!.findViewById<NetworkImageView>(R.id.network_logo).setImageUrl(
                        it.logoURL,
                        VolleySingleton.getInstance(App.getInstance() as Context).imageLoader
                    )

                }
                // The model's type message and the page experience (its subtitle) are passed as
                // the tracked values.
                if (!stickyPageEventSent) {
                    SegmentInOnePlace.trackEvent(
                        context,
                        "overview",
                        "sticky",
                        "viewed",
                        "sticky",
                        it.brokenAccountTypeMessage,
                        "viewed",
                        "sticky",
                        null,
                        null,
                        null,
                        null,
                        null,
                        getPageExperience(),
                        null,
                    )
                    Reporter.getInstance(context).reportEvent(
                        Event("BrokenAccountsStickyShown")
                            .addProp("state", getPageExperience())
                    )
                    stickyPageEventSent = true
                }
            } else {
                Log.d("BrokenAccounts", "no user actionable accounts found, hiding sticky")
                toggleVisibility(false)
            }
        })

        // Casts context to AppCompatActivity for its fragment manager; the bottom sheet opens only
        // if the application context is an ApplicationContext, but the tracking below runs either
        // way.
        InstrumentationCallbacks.setOnClickListenerCalled(
            requireView().findViewById<ConstraintLayout>(R.id.stickyRoot),
            View.OnClickListener {
                (context as AppCompatActivity).supportFragmentManager.also { manager ->
                    (context?.applicationContext as? ApplicationContext)?.openBottomSheet(
                        manager,
                        1,
                        "broken_accounts",
                        null
                    )
                }
                SegmentInOnePlace.trackContentEngaged(
                    context,
                    "overview",
                    getTrackingName(Reporter.Type.SEGMENT),
                    null,
                    "card",
                    getTrackingName(Reporter.Type.SEGMENT),
                    null,
                    null,
                )
                SegmentInOnePlace.trackEvent(
                    context,
                    "overview",
                    "sticky",
                    "engaged",
                    "sticky",
                    stickyModel?.brokenAccountTypeMessage,
                    "clicked",
                    "sticky",
                    "expanded",
                    null,
                    null,
                    null,
                    null,
                    getPageExperience(),
                    null,
                )
            })
        // Dismiss button handler; the steps run in this order so tracking still has a context
        // before the fragment is removed.
        InstrumentationCallbacks.setOnClickListenerCalled(
            requireView().findViewById<FrameLayout>(R.id.close),
            View.OnClickListener {
                // A null update from the view model would hide the view but leave stickyModel set,
                // so the dismissal events below still carry its message and subtitle.
                viewModel?.clear()
                SegmentInOnePlace.trackContentEngaged(
                    context,
                    "overview",
                    getTrackingName(Reporter.Type.SEGMENT),
                    null,
                    "button",
                    "account_sync_alert_collapsed_dismissed",
                    null,
                    getPageExperience(),
                )
                SegmentInOnePlace.trackEvent(
                    context,
                    "overview",
                    "sticky",
                    "engaged",
                    "sticky",
                    stickyModel?.brokenAccountTypeMessage,
                    "clicked",
                    "button",
                    "dismissed",
                    null,
                    null,
                    null,
                    null,
                    getPageExperience(),
                    null,
                )
                remove()
            })
    }

    /**
     * Toggles the whole root view; does nothing if the view is not created.
     */
    private fun toggleVisibility(isVisible: Boolean) {
        view?.isVisible = isVisible
    }

    private fun remove()
    {
        // Skips the transaction when the fragment is not attached, and the safe calls skip it when
        // there is no fragment manager.
        if (isAdded)
        {
            fragmentManager?.beginTransaction()?.remove(this)?.commit()
        }
    }

    /**
     * Used as an expression, so the when must cover every Reporter.Type; both branches give the
     * same name.
     */
    private fun getTrackingName(type: Reporter.Type) = when (type) {
        Reporter.Type.SPLUNK, Reporter.Type.SEGMENT -> "account_sync_alert_collapsed"
    }

    /**
     * Falls back to an empty string when no model has arrived, e.g. a subtitle "2 accounts need
     * attention" gives that text, while no model gives "".
     */
    private fun getPageExperience(): String {
        return stickyModel?.run {
            this.stickySubtitle
        }.orEmpty()
    }
}
