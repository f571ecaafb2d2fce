/*
 * Sets the background animation to scale inside the view bounds, then hands the rest of the
 * drawing to the parent panel.
 */
package com.lorlemex.stories.presentation.view.component.panels

import android.content.Context
import android.widget.ImageView

import com.lorlemex.stories.presentation.view.component.panels.base.MintStoryPanelView

class TicketPodiumStoryPanelView(context: Context) : MintStoryPanelView(context) {
    override fun draw() {
        basebinding.backgroundLottie.scaleType = ImageView.ScaleType.CENTER_INSIDE
        super.draw()
    }
}
