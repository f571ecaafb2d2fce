/*
 * Shows a fixed list of steps. The view is inflated from a layout. Hydration then turns each node
 * in the asset's steps list into a Step with an expanded title and subtitle, and gives the list
 * and metaData to a vertical RecyclerView adapter.
 */
package com.intuit.nativeplayerassets.views.staticstepper

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.intuit.nativeplayerassets.R
import com.intuit.nativeplayerassets.constants.AssetNames
import com.intuit.nativeplayerassets.models.staticstepper.StaticStepperAsset
import com.intuit.nativeplayerassets.models.staticstepper.StaticStepperItemsAdapter
import com.intuit.nativeplayerassets.models.staticstepper.Step
import com.intuit.player.android.AssetContext
import com.intuit.player.jvm.core.bridge.Node

class StaticStepper(assetContext: AssetContext) : StaticStepperAsset(assetContext) {
    override fun initView(): View {
        return View.inflate(context, R.layout.static_stepper, FrameLayout(context))
    }

    override fun View.hydrate() {
        val stepsRecyclerView: RecyclerView = findViewById(R.id.steps_recycler_view)
        // Entries that are not Nodes are dropped. If the asset has no steps list, steps is null.
        val steps = asset.getList(AssetNames.steps.name)?.filterIsInstance<Node>()?.map {
            Step(
                title = it.expand(
                    AssetNames.title.name
                ),
                subtitle = it.expand(AssetNames.subtitle.name)
            )
        }

        stepsRecyclerView.layoutManager = LinearLayoutManager(this.context)
        // A missing steps list becomes an empty list, so the adapter is never given null.
        stepsRecyclerView.adapter = StaticStepperItemsAdapter(metaData, steps ?: emptyList())
    }
}
