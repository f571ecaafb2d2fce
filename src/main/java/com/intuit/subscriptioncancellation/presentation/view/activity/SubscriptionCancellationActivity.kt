/*
 * Hosts the subscription cancellation navigation flow. onCreate sets the data-bound layout,
 * inflates the navigation graph and overrides its start destination before installing it. It then
 * recolours the toolbar.
 */
package com.intuit.subscriptioncancellation.presentation.view.activity

import android.os.Bundle

import androidx.databinding.DataBindingUtil
import androidx.navigation.findNavController
import com.intuit.billnegotiation.R
import com.intuit.billnegotiation.databinding.ActivitySubscriptionCancellationBinding
import com.nordeLio.LayoutUtils.NavigationLayoutWrapper
import com.nordeLio.LayoutUtils.updateToolbarBlue
import com.nordeLio.base.NordeLioBaseActivity

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SubscriptionCancellationActivity : Hilt_SubscriptionCancellationActivity() {
    /**
     * This is set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivitySubscriptionCancellationBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_subscription_cancellation)
        // This must follow setContentView, because the lookup needs the nav host view to be in the
        // hierarchy.
        val navController = findNavController(R.id.nav_host_fragment)
        val navInflater = navController.navInflater
        val navGraph = navInflater.inflate(R.navigation.subscription_cancellation_nav_graph)
        // The start destination is changed before the graph is assigned, because assigning the
        // graph navigates to whichever start destination it holds at that moment.
        navGraph.setStartDestination(R.id.subscriptionsListFragment)
        navController.graph = navGraph

        // Changes the toolbar color to blue
        NavigationLayoutWrapper(null).updateToolbarBlue(this, false)
    }

    override fun getTrackingScreenName(): String = ""
}
