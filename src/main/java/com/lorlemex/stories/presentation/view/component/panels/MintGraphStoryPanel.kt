/*
 * Graph panel that resumes playback when drawn and does not wait for user interaction. It colours
 * its background and its view-more text according to whether the column graph's delta is
 * non-negative or negative. Both use drawable names and colour strings from the card
 * configuration.
 */
package com.lorlemex.stories.presentation.view.component.panels

import android.content.Context
import android.graphics.Color
import android.widget.TextView

import com.lorlemex.stories.domain.model.ColumnGraphModel
import com.lorlemex.stories.presentation.view.component.panels.base.MintStoryPanelView
import com.lorlemex.util.ui.UiUtils

class MintGraphStoryPanel(context: Context) : MintStoryPanelView(context) {

    override fun draw() {
        // Resuming and clearing the flag let the story advance by itself instead of waiting for a
        // tap.
        storyViewInteractionListener?.resume()
        requireUserInteractionToProceed = false
    }

    override fun onSnapLoaded(snapId: String) {
        super.onSnapLoaded(snapId)
        // Only column graph data changes the background; any other data keeps what the base class
        // set.
        when (val panelData = storyCard?.data) {
            is ColumnGraphModel -> {
                val deltaValue = panelData.deltaValue
                when {
                    // Zero counts as positive. A NaN delta matches neither branch and leaves the
                    // background unchanged.
                    deltaValue >= 0.0 -> {
                        setStoryBackground(
                            basebinding.layoutRoot,
                            storyCardConfig?.drawables?.get("positive")
                        )
                    }
                    deltaValue < 0.0 -> {
                        setStoryBackground(
                            basebinding.layoutRoot,
                            storyCardConfig?.drawables?.get("negative")
                        )
                    }
                }
            }
        }
    }

    override fun setViewMoreTextColor(textViewMore: TextView) {
        super.setViewMoreTextColor(textViewMore)
        (storyCard?.panelData?.get(getCurrentSnapId()) as? ColumnGraphModel)?.let {
            if (it.deltaValue >= 0) {
                storyCardConfig?.metaData?.get("viewMoreTxtColorPositive")?.let {
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse.
                    textViewMore.setTextColor(Color.parseColor(it))
                }
            } else {
                storyCardConfig?.metaData?.get("viewMoreTxtColorNegative")?.let {
                    textViewMore.setTextColor(Color.parseColor(it))
                }
            }
        }
    }

    override fun setBackgroundResource(resource: String) {
        super.setBackgroundResource(resource)
        // After the base class handles the resource, the root background is replaced with the
        // drawable looked up by that name.
        basebinding.layoutRoot.background = UiUtils.getDrawableByName(context, resource)
    }
}
