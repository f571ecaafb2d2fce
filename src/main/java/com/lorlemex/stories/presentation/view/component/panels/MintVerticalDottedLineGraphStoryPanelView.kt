/*
 * Sets the panel background from the sign of the credit score change once a snap has loaded. draw
 * does nothing, so all the work happens in onSnapLoaded.
 */
package com.lorlemex.stories.presentation.view.component.panels

import android.content.Context

import com.lorlemex.stories.presentation.view.component.panels.base.MintStoryPanelView
import com.lorlemex.stories.yir.model.CreditScoreChangeData

class MintVerticalDottedLineGraphStoryPanelView(context: Context) :
    MintStoryPanelView(context) {
    val POSITIVE_BG = "positiveBg"
    val NEGATIVE_BG = "negativeBg"

    override fun onSnapLoaded(snapId: String) {
        super.onSnapLoaded(snapId)
        (storyCard?.data as? CreditScoreChangeData)?.delta?.value?.toInt()?.let {
            if (it >= 0) {
                setStoryBackground(basebinding.layoutRoot, storyCardConfig?.metaData?.get(POSITIVE_BG))
            } else if (it < 0) {
                setStoryBackground(basebinding.layoutRoot, storyCardConfig?.metaData?.get(NEGATIVE_BG))
            }
        }
    }

    override fun draw() {

    }
}
