/*
 * Builds a bottom sheet with one switch that shows or hides three sections of heroView (graph
 * header, graph and bottom fill), saves the choice as a string preference and sends one analytics
 * event per flip. onCreateDialog inflates the layout, sets the switch from the stored preference
 * and only then attaches the listener. The listener reads heroView lazily and reads chartData from
 * the arguments only when the user flips the switch.
 */
package com.lorlemex.herographs.overviewgraph.view

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.switchmaterial.SwitchMaterial
import com.intuit.shared.model.MercuryChartData
import com.lorlemex.beaconing.BeaconingManager
import com.lorlemex.herographs.R
import com.lorlemex.herographs.overviewheaderview.view.HeroHeaderFragment
import com.lorlemex.herographs.utility.HeroGraphUtils
import com.lorlemex.shared.cache.MintUserPreference

/**
 * Arguments key that init writes chartData under and the chartData getter reads it from.
 */
private const val CHART_DATA = "chart_data"

/**
 * Shows or hides the hero graph sections in heroView and saves that choice; chartData only feeds
 * the analytics event. chartData is kept in the arguments; a sheet the system re-creates is given
 * no header and uses its window's root view, the view that heroView is, as heroView.
 */
class OverviewOptionsBottomSheetDialogFragment(
    val heroHeaderFragment: HeroHeaderFragment? = null,
    heroView: View? = null,
    chartData: MercuryChartData? = null
) : BottomSheetDialogFragment() {
    init {
        // Arguments are only set for a non-null chartData, stored as a Serializable in the bundle.
        chartData?.let { arguments = Bundle().apply { putSerializable(CHART_DATA, it) } }
    }

    /**
     * Lazy, so requireActivity runs on first use inside the listener, after the fragment is
     * attached, and not during construction; the right-hand heroView is the constructor parameter.
     */
    val heroView: View by lazy { heroView ?: requireActivity().window.decorView }

    val chartData: MercuryChartData
        get() = requireArguments().getSerializable(CHART_DATA) as MercuryChartData

    private var rootView: View? = null
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)
        rootView = View.inflate(context, R.layout.overview_options, null)
        rootView?.let { dialog.setContentView(it) }

        // Whether the graph is set to be visible; defaults to true when nothing is stored
        val initialValue = context?.let {
            // String.toBoolean is true only for "true" in any case, so "TRUE" gives true and any
            // other stored text gives false.
            MintUserPreference.getInstance(it)
                .getString("mint.client.mercury.show.graph")?.toBoolean()
        } ?: true

        // Set before the listener is attached, so showing the stored state neither saves the
        // preference nor sends an event.
        rootView?.findViewById<SwitchMaterial>(R.id.toggle_graph_visibility)?.isChecked =
            initialValue
        rootView?.findViewById<SwitchMaterial>(R.id.toggle_graph_visibility)
            ?.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    // Each section is looked up under heroView and skipped if it is absent.
                    heroView.findViewById<FrameLayout>(R.id.hero_graph_header)?.visibility =
                        View.VISIBLE
                    heroView.findViewById<FrameLayout>(R.id.hero_graph)?.visibility = View.VISIBLE
                    heroView.findViewById<View>(R.id.bottom_fill)?.visibility = View.VISIBLE
                    context?.let {
                        // Saved as the text "true" or "false", the form the initial read parses
                        // back.
                        MintUserPreference.getInstance(it)
                            .save("mint.client.mercury.show.graph", true.toString())
                    }
                } else {
                    heroView.findViewById<FrameLayout>(R.id.hero_graph_header)?.visibility =
                        View.GONE
                    heroView.findViewById<FrameLayout>(R.id.hero_graph)?.visibility = View.GONE
                    heroView.findViewById<View>(R.id.bottom_fill)?.visibility = View.GONE
                    context?.let {
                        MintUserPreference.getInstance(it)
                            .save("mint.client.mercury.show.graph", false.toString())
                    }
                }
                context?.let {
                    // Sent on every flip in either direction, after visibility and the preference
                    // are updated; screen_object_state joins card state and timeframe with "|".
                    BeaconingManager.filterSingleEvent(
                        it,
                        "Features.OverviewCards.Cards.tapOverviewOptionsGraphToggle", mutableMapOf(
                            "ui_object_detail" to HeroGraphUtils.getSegmentGraphOptions(
                                isChecked
                            ),
                            "sm_entity_id" to HeroGraphUtils.getSegmentReportType(chartData),
                            "screen_object_state" to HeroGraphUtils.getSegmentCardState(
                                chartData
                            ) + "|" + HeroGraphUtils.getSegmentTimeframe(
                                chartData.timeframe
                            )
                        )
                    )
                }
            }
        return dialog
    }
}
