/*
 * Story panel that makes the background animation view scale centred inside its bounds and then
 * runs the parent panel's normal drawing.
 */
package com.lorlemex.stories.presentation.view.component.panels

import android.content.Context
import android.widget.ImageView

import com.lorlemex.stories.presentation.view.component.panels.base.MintStoryPanelView

class BubbleStoryPanelView(context: Context) : MintStoryPanelView(context) {

    override fun draw() {
        basebinding.backgroundLottie.scaleType = ImageView.ScaleType.CENTER_INSIDE
        super.draw()
    }

}
