/*
 * Shows a full-screen net worth or spending graph, chosen by the "graph_category_type" intent
 * extra. onCreate sets the title and saves the report type to user preferences. A main-thread
 * coroutine then reads that type back on the IO dispatcher, builds a request for today's date and
 * the saved timeframe, and fetches it through the view model. The result is stored in
 * activeMercuryChartData and handed to a details fragment, and the spinner is hidden. onDestroy
 * cancels the scope so a late fetch result is not applied.
 */
package com.lorlemex.herographs.hooks.views

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import androidx.activity.viewModels
import com.intuit.shared.model.MercuryChartData
import com.lorlemex.herographs.R
import com.lorlemex.herographs.graphdetails.view.HeroGraphDetailsFragment
import com.lorlemex.herographs.operation.OverviewGraphDataOperation
import com.lorlemex.herographs.overviewheaderview.model.GraphDataType
import com.lorlemex.herographs.utility.UserPreferenceUtil
import com.lorlemex.herographs.viewmodel.MercuryGraphViewModel
import com.lorlemex.logging.Logger
import com.lorlemex.logging.MercuryGraphLoggerQualifier
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class NetworthHeroGraphHookActivity : Hilt_NetworthHeroGraphHookActivity() {

    val mercuryGraphViewModel: MercuryGraphViewModel by viewModels()
    var activeMercuryChartData: MercuryChartData? = null
    private val mainScope = MainScope()

    @MercuryGraphLoggerQualifier
    @Inject
    lateinit var logger: Logger

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The action-bar home button goes through the normal back handling, which can end in
            // finish() and its slide-out animation.
            onBackPressed()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading the lazy viewModels() delegate creates the view model here, before any coroutine
        // uses it.
        mercuryGraphViewModel
        setContentView(R.layout.layout_networth_hero_graph_hook)

        val progressArc = findViewById<ProgressBar>(R.id.progress_spinner)
        progressArc.visibility = View.VISIBLE

        // A missing or unknown extra yields null, so nothing is fetched, the title is unchanged
        // and the spinner stays visible.
        val overViewGraphDataType: GraphDataType? = when (intent.getStringExtra("graph_category_type")) {
            "networth" -> {
                setTitle(R.string.hero_graph_networth_title)
                GraphDataType.NET_WORTH
            }
            "spending" -> {
                setTitle(R.string.hero_graph_spending_title)
                GraphDataType.SPENDING
            }
            else -> {
                null
            }
        }

        overViewGraphDataType?.let {
            // This write must happen before the read below, so the request uses this screen's
            // category.
            UserPreferenceUtil.setGraphReportType(this@NetworthHeroGraphHookActivity, overViewGraphDataType.dataType)

            mainScope.launch {
                val data = withContext(Dispatchers.IO) {
                    val reportType = UserPreferenceUtil.getGraphReportType(this@NetworthHeroGraphHookActivity)
                    // Locale.US keeps the yyyy-MM-dd date in ASCII digits whatever the device
                    // locale is.
                    val operation = OverviewGraphDataOperation(SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date()),
                            reportType?.dataType,
                            UserPreferenceUtil.getGraphTimeframe(this@NetworthHeroGraphHookActivity,
                                    reportType))
                    // If the fetch returns null, the safe call gives null, and the fragment is
                    // built with no chart data.
                    mercuryGraphViewModel.fetchOverviewGraphData(operation,
                        "NetworthHeroGraphHookActivity")
                }?.data as MercuryChartData?

                activeMercuryChartData = data
                val heroGraphReportTypeFragment = HeroGraphDetailsFragment.newInstance(activeMercuryChartData, true, true)
                // commitAllowingStateLoss lets the add go through even if the fetch ends after the
                // state was saved. The fragment may then be missing after a restore.
                supportFragmentManager.beginTransaction()
                        .add(R.id.heroFragmentContainer, heroGraphReportTypeFragment)
                        .commitAllowingStateLoss()
                val progressArc1 = findViewById<ProgressBar>(R.id.progress_spinner)
                progressArc1.visibility = View.GONE
            }

        }

    }

    override fun onDestroy() {
        mainScope.cancel()
        super.onDestroy()
    }

    override fun finish() {
        super.finish()
        // Exit animation: 0 means no enter animation for the screen underneath, while this one
        // slides up and out.
        overridePendingTransition(0, R.anim.slide_out_up)
    }
}
