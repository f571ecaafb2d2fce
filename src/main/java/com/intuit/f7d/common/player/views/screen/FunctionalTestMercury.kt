/*
 * Shows an optional header and a list of cells built from the asset's cells, and lets the user
 * select at most one cell. A continue button stays disabled until a cell is chosen. Pressing it
 * sends a click beacon with the chosen cell's asset id, then asks the player to transition using
 * the id's last dot segment. The three mutable fields are shared between hydrate and the click
 * handler, so hydrate must run before any click is handled.
 */
package com.intuit.f7d.common.player.views.screen

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.intuit.f7d.R
import com.intuit.f7d.common.player.models.legacyassets.FunctionalTestMercuryAsset
import com.intuit.f7d.common.player.views.tile.CellMercury
import com.intuit.player.android.AssetContext
import com.intuit.player.android.cg.assets.beacon.BeaconAction
import com.intuit.player.android.cg.assets.beacon.BeaconElement
import com.intuit.player.android.extensions.into
import com.intuit.player.jvm.core.player.state.InProgressState

class FunctionalTestMercury(assetContext: AssetContext) : FunctionalTestMercuryAsset(assetContext) {
    /**
     * Inside the View.hydrate extension, this refers to the View, so this alias is how the asset's
     * own members are reached there.
     */
    val functionalTest: FunctionalTestMercury = this
    /**
     * Filled in hydrate in the same order as cells, so an index here matches the same index in
     * cells.
     */
    var cellList = ArrayList<View>()
    /**
     * Index into cells of the selected cell, or NO_SELECT_INDEX when nothing is selected.
     */
    var selectedCell = NO_SELECT_INDEX
    /**
     * Assigned only in hydrate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var continueButtonView: LinearLayout


    override fun initView(): View {
        return View.inflate(context, R.layout.functional_test_mercury_view, null)
    }

    override fun View.hydrate() {
        functionalTest.headerOptionAsset?.render().into(findViewById<FrameLayout>(R.id.headerOptionAsset))
        functionalTest.cells.forEachIndexed { index, assetModel ->
            val cell = assetModel.render()
            cell.setOnClickListener {
                cellViewClickAction(index, cell)
            }
            (assetModel as CellMercury).textView?.setOnClickListener {
                cellViewClickAction(index, cell)
            }
            cell.into(findViewById<LinearLayout>(R.id.cells))
            cellList.add(cell)
        }
        continueButtonView = View.inflate(context, R.layout.next_button, null) as LinearLayout
        findViewById<FrameLayout>(R.id.continue_button).addView(continueButtonView)
        // Starts disabled because nothing is selected yet.
        continueButtonView.isEnabled = false
        continueButtonView.setOnClickListener {
            if (selectedCell != NO_SELECT_INDEX) {
                // For example, an id of a.b.next is sent whole in the beacon but transitions to
                // next; an id with no dot is used unchanged.
                val target = functionalTest.cells[selectedCell].asset.id
                // The transition name is the last segment of the asset id
                val targetId = target.split(".").last()
                beacon(
                    BeaconAction.clicked.name, BeaconElement.button.name, data = mapOf("assetId" to target)
                )
                // If the player is not in progress, the safe cast gives null and no transition
                // happens, though the beacon was already sent.
                val state = player.state as? InProgressState
                state?.transition(targetId)
            }
        }
    }
    /**
     * Tapping the selected cell clears the selection and disables continue. Tapping another cell
     * selects it and enables continue, then clears any other selected cell, so at most one cell
     * stays selected.
     */
    internal fun cellViewClickAction(clickedPosition: Int, clickedView: View) {
        if (clickedView.isSelected) {
            unSelectCell(clickedView)
            selectedCell = NO_SELECT_INDEX
            continueButtonView.isEnabled = false
        } else {
            selectedCell(clickedView)
            selectedCell = clickedPosition
            continueButtonView.isEnabled = true
            cellList.forEachIndexed { index, cell ->
                if(index!= clickedPosition && cell.isSelected) {
                    unSelectCell(cell)
                }
            }
        }
    }
    /**
     * Marks the view selected and fades its image out and its check icon in over
     * ICON_FADE_DURATION ms.
     */
    private fun selectedCell(view: View) {
        view.isSelected = true
        view.findViewById<FrameLayout>(R.id.image).animate().alpha(ICON_INVISIBLE_ALPHA).duration = ICON_FADE_DURATION
        view.findViewById<ImageView>(R.id.checkIcon).animate().alpha(ICON_VISIBLE_ALPHA).duration = ICON_FADE_DURATION
    }

    private fun unSelectCell(view: View) {
        view.isSelected = false
        view.findViewById<FrameLayout>(R.id.image).animate().alpha(ICON_VISIBLE_ALPHA).duration = ICON_FADE_DURATION
        view.findViewById<ImageView>(R.id.checkIcon).animate().alpha(ICON_INVISIBLE_ALPHA).duration = ICON_FADE_DURATION
    }
    companion object {
        const val ICON_VISIBLE_ALPHA = 1.0f
        const val ICON_INVISIBLE_ALPHA = 0.0f
        const val ICON_FADE_DURATION = 500L
        /**
         * Minus one can never be a valid list index, so it cannot be confused with a real cell.
         */
        const val NO_SELECT_INDEX: Int = -1
    }
}
