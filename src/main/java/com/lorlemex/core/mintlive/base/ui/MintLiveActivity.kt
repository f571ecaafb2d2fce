/*
 * Hosts the live-help flow. onCreate picks a theme and layout depending on whether bottom
 * navigation is on. It then builds the navigation graph at once or, when MintLive is not yet
 * enabled, first fetches an experiment assignment and closes with an error toast if that fails.
 * initializeNavigation chooses the start screen from the stored wait-list state, the experiment
 * type and the pageExperience extra. It passes parent and scope_area on as arguments that the
 * fragments read for analytics.
 */
package com.lorlemex.core.mintlive.base.ui

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.NavHostFragment

import com.lorlemex.core.R
import com.lorlemex.core.base.MintBaseActivity
import com.lorlemex.core.mintlive.base.MintLive
import com.lorlemex.core.mintlive.base.experiment.Experiment
import com.lorlemex.core.mintlive.buttonDesign.ButtonDesign
import com.lorlemex.core.mintlive.placement.Placement
import com.lorlemex.data.util.App
import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.ixp.IXPService
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.shared.cache.MintUserPreference
import com.nordeLio.LayoutUtils.BottomNavigationContent
import com.nordeLio.LayoutUtils.NavigationLayoutWrapper

class MintLiveActivity : MintBaseActivity(), BottomNavigationContent {

    override fun getMenuResourceId(): Int = R.menu.mintlive_menu

    override fun getBottomNavigationItem(): Int = R.id.action_live_help

    override fun onCreate(savedInstanceState: Bundle?) {

        // check if bottom nav enabled
        if (MintLive.instance.isBottomNavEnabled(this)) {
            // The theme is set before super.onCreate so that it applies when the window and action
            // bar are created.
            setTheme(R.style.Theme_Mint_Light_Toolbar)
            super.onCreate(savedInstanceState)
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            // Both branches use the mintlive_activity layout. Here it is placed inside the bottom
            // navigation wrapper instead of being set directly.
            NavigationLayoutWrapper(savedInstanceState).wrap(this, R.layout.mintlive_activity)
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
        } else {
            setTheme(R.style.MintColor)
            super.onCreate(savedInstanceState)
            setContentView(R.layout.mintlive_activity)
            setHomeButton(true)
        }

        // Navigation needs the host fragment from the layout, so it can run only after the layout
        // has been set in either branch above.
        if (MintLive.instance.isEnabled) {
            initializeNavigation()
        } else {
            fetchExperiment()
        }

        reportLocalNotificationEvent()

        // makes sure the overlay is shown again.
        MintUserPreference.getInstance(App.getInstance()).put("mint.live.overlay", true)
    }

    private fun reportLocalNotificationEvent() {
        val bundle = intent.extras
        // Only launches whose source extra is local_notification report the AppLaunch event. A
        // missing extras bundle gives null, so nothing is reported.
        if (bundle?.getString("source") == "local_notification") {
            val reporter: Reporter = Reporter.getInstance(this)
            val mintLiveEvent: Event = Event("AppLaunch")
                .addProp("status", "success")
                .addProp("flowName", "push")
                .addProp("origin", "local_notification")
                .addProp("destination", "appointment")
                .addProp("state", "Opened")
            reporter.reportEvent(mintLiveEvent)
        }
    }

    private fun fetchExperiment() {
        val included = findViewById<ConstraintLayout>(R.id.rootView)
        // The content stays hidden until an assignment arrives, so no fragment is visible before
        // the start screen is chosen.
        included.visibility = View.GONE

        // Show Progress spinner while fetching the Experiment.
        showProgressSpinner(true)

        // Returns the authId stored in SharedPreferences.
        val authId = MintSharedPreferences.getAuthId()
        if (authId != null) {
            // MintLive.instance.isEnabled is read again after this call. Navigation starts only
            // when an assignment came back and MintLive is enabled.
            var assignment: String? = IXPService.getInstance(this).getAssignment(authId, MintLive.IDENTIFIER)
            // Hides the progress spinner once the assignment call returned.
            showProgressSpinner(false)

            // Initializes navigation in case we have a valid experiment id.
            if (assignment != null && MintLive.instance.isEnabled) {
                initializeNavigation()

                runOnUiThread {
                    val included = findViewById<ConstraintLayout>(R.id.rootView)
                    included.visibility = View.VISIBLE
                }

                // Returning here skips the error toast and finish below.
                return
            }

            // no assignment or MintLive disabled
            runOnUiThread {
                // Both failure paths show the same toast, with the error title and message joined
                // by a space, and then finish the activity.
                Toast.makeText(this, getString(com.lorlemex.shared.R.string.error_title) + " " + getString(com.lorlemex.shared.R.string.error_message), Toast.LENGTH_LONG).show()
            }


            // close mintLive
            finish()

        } else {
            showProgressSpinner(false)
            Toast.makeText(this, getString(com.lorlemex.shared.R.string.error_title) + " " + getString(com.lorlemex.shared.R.string.error_message), Toast.LENGTH_LONG).show()
            finish()
        }
    }

    private fun initializeNavigation() {
        // Configures the Navigation Graph for our navigation.
        val hostFragment = supportFragmentManager.findFragmentById(R.id.mlHostFragment)
        // The cast needs mlHostFragment to be a NavHostFragment and throws if the layout holds
        // anything else.
        val navController = (hostFragment as NavHostFragment).navController
        val inflater = navController.navInflater
        val navGraph = inflater.inflate(R.navigation.mintlive_navigation)
        val userPreference: String? = MintUserPreference.getInstance(activity).getString("mint.live.state")
        // toBoolean is true only for the text true in any letter case, so a missing or different
        // stored value keeps the user out of the wait list.
        val userInWaitList: Boolean = userPreference != null && userPreference.toBoolean()
        // Based on the Experiment type, Choose the navigation flow of our choice.
        val experiment: Experiment? = MintLive.instance.experiment
        var args = Bundle()
        // Define analytics properties
        val parent = intent?.getExtras()?.getString("parent", "")
        args.putString("parent", parent)
        val scopeArea = intent?.getExtras()?.getString("scope_area", "")
        args.putString("scope_area", scopeArea)

        // Wait-list state takes priority over the experiment. If no branch matches, the start
        // destination declared in mintlive_navigation stays in place.
        if (userInWaitList) {
            navGraph.setStartDestination(R.id.waitListFragment)
        } else if (experiment is ButtonDesign) {
            navGraph.setStartDestination(R.id.categoryListFragment)
        } else if (experiment is Placement) {
            // A null or unlisted pageExperience falls to the else branch and starts on the landing
            // screen.
            when (getPageExperience()) {
                "questions", "card", "modal", "multipleExperts", "listItem", "overviewCategory" -> navGraph.setStartDestination(R.id.categoryListFragment)
                "alertButton", "overviewButton", "budgetsButton", "cashFlowButton", "csButton" -> navGraph.setStartDestination(
                    R.id.landingFragment
                )
                "tellMeMore" -> {
                    // Only the tellMeMore case copies title and content into the start arguments,
                    // for the point-of-need screen.
                    val title = intent?.getExtras()?.getString("title", "")
                    args.putString("title", title)
                    val content = intent?.getExtras()?.getString("content", "")
                    args.putString("content", content)
                    navGraph.setStartDestination(R.id.pointOfNeedFragment)
                }
                else -> navGraph.setStartDestination(R.id.landingFragment)
            }
        }

        // Sets the configured NavGraph to the NavController
        navController.setGraph(navGraph, args)
    }

    override fun showProgressSpinner(show: Boolean) {
        if (show) {
            // Each show builds a new dialog and keeps it in pleaseWaitProgressDialog, which the
            // hide call then dismisses.
            pleaseWaitProgressDialog = setupProgressDialog(getString(R.string.ml_processing))
            pleaseWaitProgressDialog?.show()
        } else {
            pleaseWaitProgressDialog?.dismiss()
        }
    }

    fun setHomeButton(enabled: Boolean) {
        supportActionBar?.setHomeButtonEnabled(enabled)
        supportActionBar?.setDisplayHomeAsUpEnabled(enabled)
    }

    /**
     * Returns null when the intent has no extras or no pageExperience key.
     */
    fun getPageExperience(): String? {
        val bundle: Bundle? = intent.extras
        return bundle?.getString("pageExperience")
    }
}
