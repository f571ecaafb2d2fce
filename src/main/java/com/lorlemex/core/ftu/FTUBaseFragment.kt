/*
 * Base for the screens of a first-time-use flow, where the host activity acts as the navigation
 * listener that shows step progress. When a view is created, the base reports the subclass's step,
 * lets it bind its views, and picks forward or back tracking. Back tracking uses a screen name
 * held in the shared FTU object. That name is written by the back-press callback, which then hands
 * control to the subclass. An "FTU" report goes out each time, and markFlowAsCompleted ends the
 * flow by saving the completed state and opening the overview whatever the server replies.
 */
package com.lorlemex.core.ftu

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment

import com.intuit.pfm.models.UserProperties
import com.intuit.pfm.restServices.UserPropertiesService
import com.intuit.service.Log
import com.intuit.service.ServiceCaller
import com.lorlemex.core.base.MintBaseActivity
import com.lorlemex.core.ftu.post.ui.helper.INavigationListener
import com.lorlemex.core.util.FTU
import com.lorlemex.core.util.MintUtils
import com.lorlemex.data.util.App
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.shared.cache.MintUserPreference
import com.lorlemex.shared.cache.UserProperty

abstract class FTUBaseFragment : Fragment() {

    /**
     * Kept on the fragment instance, not the view, so it lasts while the fragment sits on the back
     * stack: only the first view creation counts as forward navigation.
     */
    private var mAlreadyLoaded: Boolean = false

    abstract val step: Int

    abstract val layoutId: Int

    abstract fun getTrackingName(type: Reporter.Type):String

    protected lateinit var navListener: INavigationListener

    abstract fun dataBinding()

    abstract fun onBackPressed()

    abstract fun trackOnForwardNavigation()

    abstract fun trackOnBackNavigation(from: String)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement INavigationListener, or this cast throws when the
        // fragment attaches.
        navListener = context as INavigationListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Not attached to the container here, because the fragment manager adds the returned view
        // itself.
        return inflater.inflate(layoutId, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navListener.updateNavProgress(step)
        dataBinding()

        // A first creation with no saved state is tracked as forward; a recreated view, such as
        // after a pop, is tracked as a return from the screen the last back press recorded.
        if (savedInstanceState == null && !mAlreadyLoaded) {
            mAlreadyLoaded = true
            trackOnForwardNavigation()

        } else if (FTU.getFromScreenToTrackOnBackPress() != null) {
            trackOnBackNavigation(FTU.getFromScreenToTrackOnBackPress()!!)
        }

        // Bound to the view's lifecycle, so the callback is removed when the view is destroyed;
        // enabled from the start, so it consumes every back press while this view is alive.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Records this screen's Segment name before the subclass acts, so the screen
                    // shown next can read it in its own back-tracking branch.
                    FTU.setFromScreenToTrackOnBackPress(getTrackingName(Reporter.Type.SEGMENT))
                    onBackPressed()
                }
            })

        // Sent on every view creation, recreations included, with the stored flow state and the
        // experiment recipe.
        Reporter.getInstance(activity).reportEvent(
            Event("FTU").addProp(
                "flowName",
                getTrackingName(Reporter.Type.SPLUNK)
            )

                .addProp(
                    "state",
                    MintUserPreference.getInstance(activity!!).getString("post.auth.ftu.state")
                )

                .addProp(
                    "Experiment_Receipe",
                    FTU.getInstance(activity!!).recipe
                )

        )


    }

    fun markFlowAsCompleted() {
        (activity as MintBaseActivity).showProgressSpinner(true)
        // Written locally before the request, so the flow counts as completed on this device even
        // if the request fails.
        MintUserPreference.getInstance(activity!!).put("post.auth.ftu.state", FTU.COMPLETED)
        App.getDelegate().setSegmentScreen(null)
        App.getDelegate().setSegmentScopeArea(null)
        val userProperty = UserProperty("post.auth.ftu.state", FTU.COMPLETED)
        UserPropertiesService.getInstance(App.getInstance()).create(
            userProperty,
            object : ServiceCaller<UserProperties> {
                override fun success(model: UserProperties?) {
                    Log.d(FTU.TAG, "Send user properties success.")
                    // If the fragment was detached before the reply arrived, activity is null and
                    // nothing more happens.
                    val host = activity as? MintBaseActivity ?: return
                    host.showProgressSpinner(false)
                    MintUtils.launchOverviewAndFinish(host, true)
                }

                // Failure ends the same way as success: the spinner is hidden and the overview is
                // opened.
                override fun failure(e: Exception) {
                    Log.d(FTU.TAG, "Send user properties failure.${e.message}")
                    val host = activity as? MintBaseActivity ?: return
                    host.showProgressSpinner(false)
                    MintUtils.launchOverviewAndFinish(host, true)
                }
            })
    }
}
