/*
 * Hosts the discretionary spending flow: it sets up the toolbar, shows a looping Lottie loader and
 * then chooses where the navigation graph starts. If ResultsViewModel's saved data passes its
 * validity check, the graph opens on the results screen, with a results object built from the
 * saved totals. Otherwise the activity waits for TransactionsViewModel's LiveData, hides the
 * loader and sets the graph. Each branch changes startDestination before calling setGraph, because
 * the start is fixed once the graph is set.
 */
package com.lorlemex.transactions.spending.presentation.view.activity

import android.animation.ValueAnimator
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.navigation.findNavController
import com.airbnb.lottie.LottieAnimationView
import com.lorlemex.transactions.R
import com.lorlemex.transactions.spending.presentation.viewmodel.ResultsViewModel
import com.lorlemex.transactions.spending.presentation.viewmodel.TransactionsViewModel
import com.lorlemex.util.getTAG
import com.nordeLio.LayoutUtils.NavigationLayoutWrapper
import com.nordeLio.LayoutUtils.updateToolbarPlum
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable

@AndroidEntryPoint
class DiscretionarySpendingActivity : Hilt_DiscretionarySpendingActivity() {

    private val transactionsViewModel: TransactionsViewModel by viewModels()
    private val resultsViewModel: ResultsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_disc_spending)
        setSupportActionBar(findViewById<Toolbar>(R.id.spending_toolbar))
        // setSupportActionBar must run first, because supportActionBar stays null until then; the
        // bar starts hidden and showActionBar brings it back.
        hideActionBar()

        NavigationLayoutWrapper(null).updateToolbarPlum(this, false)

        val loadingAnimation = findViewById<LottieAnimationView>(R.id.loading_animation)

        loadingAnimation.apply {
            visibility = View.VISIBLE
            bringToFront()
            setAnimation(R.raw.premium_loader_lottie)
            // The animation loops with no end until one of the branches below sets the loader to
            // GONE.
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            playAnimation()
        }

        val navController = findNavController(R.id.nav_host_fragment)
        // The graph is inflated but not yet attached, so its start destination can still be
        // changed before setGraph.
        val navGraphInflater = navController.navInflater.inflate(R.navigation.spending_nav_graph)

        // The triple's second and third values are the saved wants and needs totals as Int, and
        // all three values go to the validity check.
        val savedDataWrapper = resultsViewModel.getSavedDataFromPrefs()

        if (resultsViewModel.isSavedDataStillValid(
                savedDataWrapper.first, savedDataWrapper.second, savedDataWrapper.third
            )
        ) {
            // With valid saved data, we can go directly to results screen
            loadingAnimation.visibility = View.GONE
            navGraphInflater.startDestination = R.id.spendingResultsFragment
            navController.setGraph(
                navGraphInflater,
                buildBundleForResults(savedDataWrapper.second, savedDataWrapper.third)
            )
        } else {
            // Observing with this activity as owner ties the observer to its lifecycle; each
            // emission hides the loader and sets the graph again.
            transactionsViewModel.getTransactionsData().observe(this, Observer { spendingData ->

                loadingAnimation.visibility = View.GONE

                // Null or empty transactions leave the start destination declared in the
                // navigation XML.
                if (!spendingData.transactions.isNullOrEmpty()) {
                    navGraphInflater.startDestination = R.id.spendingStartFragment
                }

                navController.setGraph(navGraphInflater)
            })
        }
    }

    private fun buildBundleForResults(wantsTotal: Int, needsTotal: Int): Bundle {
        return Bundle().apply {
            // The totals are widened to Double for getResultsData, and the result is cast to
            // Serializable so it fits in the Bundle under the "results" key; the start destination
            // receives this Bundle as its arguments.
            putSerializable("results", transactionsViewModel.getResultsData(wantsTotal.toDouble(), needsTotal.toDouble()) as Serializable)
        }
    }

    override fun getTrackingScreenName(): String = getTAG(this)

    fun showActionBar() {
        supportActionBar?.apply {
            // Each call colours the bar with spending_gradient_start and turns on the up arrow
            // before showing it.
            setBackgroundDrawable(
                ColorDrawable(ContextCompat.getColor(this@DiscretionarySpendingActivity, R.color.spending_gradient_start))
            )
            setDisplayHomeAsUpEnabled(true)
            setTitle(R.string.sp_flow_toolbar_title)
            show()
        }
    }

    fun hideActionBar() {
        supportActionBar?.hide()
    }
}
