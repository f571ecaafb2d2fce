/*
 * Shared base for the three cash-flow cards. It inflates the chart content into the card, restores
 * filterSpecification from the "filterSpecArgs" argument and optionally slides the chart in.
 * Subclasses fill barProvider and filterSpecification in getData. getStateFromChild then chooses
 * DATA or NULL from the provider's transaction count, and the matching render method shows or
 * hides the chart, the arrow and the click handling. A tap in the data state serialises the spec
 * into an Intent for the subclass's destination activity.
 */
package com.lorlemex.core.cashflow.v4

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.intuit.mint.designsystem.charts.BarChart
import com.lorlemex.core.R
import com.lorlemex.core.overview.v4.CardStateFragment
import com.lorlemex.core.trends.SpendingGroupBarProvider
import com.lorlemex.data.util.FilterSpec
import com.lorlemex.data.util.GsonFactory
import com.lorlemex.reports.SegmentInOnePlace

/**
 * StatsOverTimeFragment displays a bar chart that shows a group of data over time.
 */
abstract class StatsOverTimeFragment : CardStateFragment() {
  /**
   * Null until a subclass's getData assigns it. getStateFromChild treats null as no data.
   */
  protected var barProvider: SpendingGroupBarProvider? = null

  protected abstract fun getClickActivityName(): String

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val inflater = LayoutInflater.from(activity)
    // The shared content layout is inflated into the card's contentView and attached there, so the
    // chart, title and subtitle views looked up later live under it.
    inflater.inflate(R.layout.stats_over_time_content, requireView().findViewById(R.id.contentView))
    val rootCardState =
      requireView().findViewById(R.id.rootCardState) as ConstraintLayout
    rootCardState.contentDescription = contentDescription
    val rootCardStateRootView =
      requireView().findViewById(R.id.rootCardState) as ConstraintLayout
    // The root card carries this fragment as its tag, so the fragment can be reached from the
    // view.
    rootCardStateRootView.tag = this
    val barChart = requireView().findViewById(R.id.barChart) as BarChart
    barChart.setActive(false)
    var animateTrend = true
    // With no arguments the chart animates and filterSpecification stays null, leaving subclasses
    // to build a default in getData. An empty filterSpecArgs string also leaves the field
    // unchanged.
    if (arguments != null) {
      animateTrend = arguments!!.getBoolean("animateTrend", true)
      if (arguments!!.containsKey("filterSpecArgs")) {
        val filterSpecArgs = arguments!!.getString("filterSpecArgs")
        if (!TextUtils.isEmpty(filterSpecArgs)) filterSpecification =
          GsonFactory.getInstance().fromJson(filterSpecArgs, FilterSpec::class.java)
      }
    }
    if (animateTrend) {
      // slides the chart in from the right
      val slideIn = TranslateAnimation(
        Animation.RELATIVE_TO_PARENT, 1f,
        Animation.RELATIVE_TO_PARENT, 0f,
        Animation.RELATIVE_TO_PARENT, 0f,
        Animation.RELATIVE_TO_PARENT, 0f
      )
      slideIn.duration = 500
      (requireView().findViewById(R.id.barChart) as BarChart)
        .startAnimation(slideIn)
    }
  }

  override fun getJob(): CardStateFragment.Job {
    return CardStateFragment.Job.CASH_FLOW
  }

  override fun getStateFromChild(): CardStateFragment.State {
    // A provider whose grandTotalTransactionCount is 0, or no provider at all, yields NULL.
    return if (barProvider != null && barProvider!!.grandTotalTransactionCount != 0) {
      CardStateFragment.State.DATA
    } else CardStateFragment.State.NULL
  }

  override fun renderNullState() {
    val descriptionView = requireView().findViewById(R.id.subtitleView) as TextView
    descriptionView.visibility = View.VISIBLE
    descriptionView.text = getString(R.string.mintCashflow_over_time_null_subtitle)
    val barChart = requireView().findViewById(R.id.barChart) as BarChart
    barChart.visibility = View.GONE
    val rightNavigationView = requireView().findViewById(R.id.rightNavigation) as ImageView
    rightNavigationView.visibility = View.GONE
    val primaryAction = requireView().findViewById(R.id.primaryAction) as Button
    primaryAction.visibility = View.GONE
    val rootCardState =
      requireView().findViewById(R.id.rootCardState) as ConstraintLayout
    // Clearing the listener makes the null card untappable and removes the one set in
    // renderDataState.
    rootCardState.setOnClickListener(null)
  }

  override fun renderDataState() {
    val subtitleView = requireView().findViewById(R.id.subtitleView) as TextView
    subtitleView.visibility = View.VISIBLE
    // With a null spec the subtitle text is set to null.
    subtitleView.text = filterSpecification?.getDateString(true, true)
    val barChart = requireView().findViewById(R.id.barChart) as BarChart
    barChart.setBarProvider(barProvider)
    // resetBars followed by invalidate makes the chart redraw with the newly bound provider.
    barChart.resetBars()
    barChart.invalidate()
    val rightNavigationView = requireView().findViewById(R.id.rightNavigation) as ImageView
    rightNavigationView.visibility = View.VISIBLE
    val primaryAction = requireView().findViewById(R.id.primaryAction) as Button
    primaryAction.visibility = View.GONE
    val rootCardView =
      requireView().findViewById(R.id.rootCardState) as ConstraintLayout
    rootCardView.setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View) {
        handleClick()
      }
    })
  }

  private fun handleClick() {
    SegmentInOnePlace.trackPageEvent(
      activity,
      "cash_flow",
      getSegmentTrackingName(),
      "cash_flow"
    )
    // This clears the category family on the fragment's own spec before serialising it, so the
    // change persists for later renders and clicks of this card.
    filterSpecification?.setCategoryFamily(null)
    val activity = activity
    activity?.let { activity ->
      val intent = Intent()
      intent.setClassName(activity, getClickActivityName())
      // The spec travels as JSON under "filter_spec", the same key CashFlowActivity reads.
      // "parent" and "scope_area" are fixed to "cash_flow".
      intent.putExtra("filter_spec", GsonFactory.getInstance().toJson(filterSpecification))
      intent.putExtra("source", getMixpanelCardName())
      intent.putExtra("parent", "cash_flow")
      intent.putExtra("scope_area", "cash_flow")
      activity.startActivity(intent)
    }
  }

  abstract override val contentDescription: String

  protected var filterSpecification: FilterSpec? = null
}
