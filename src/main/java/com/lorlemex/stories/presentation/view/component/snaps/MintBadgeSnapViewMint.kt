/*
 * A story snap that shows a badge. It picks a light or full layout from smallSnapMode, fills a
 * title and two badge lines from the story card through ViewDataMapper, and in small snap mode
 * shrinks that content. renderDataToView assigns storyCardConfig, and convertToSmallSnapMode reads
 * it back for the background. Call the render step first, or the background comes from whatever
 * storyCardConfig the base class already holds.
 */
package com.lorlemex.stories.presentation.view.component.snaps

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.lorlemex.stories.R
import com.lorlemex.stories.common.utils.data.ViewDataMapper
import com.lorlemex.stories.presentation.view.component.snaps.base.MintBaseSnapView
import com.lorlemex.stories.presentation.view.util.TextUtil

class MintBadgeSnapViewMint(
    context: Context,
    isSnapMode: Boolean
) : MintBaseSnapView(context, isSnapMode) {

    override fun getSnapId() = "spend_free_days"

    override fun getSnapLayoutId(): Int {
        // Each layout must contain the title, no_of_days, days_message and hashTagSnap ids,
        // because the methods below look them up with non-null findViewById calls.
        return if (smallSnapMode)
            R.layout.mint_badge_snap_light
        else
            R.layout.mint_badge_snap
    }

    override fun renderDataToView() {
        binding?.let { binding ->
            storyCardConfig = storyCard?.storyCardConfig
            // With null data nothing is written, and the views keep their layout defaults.
            storyCard?.data?.also { data ->
                val badgeModel = ViewDataMapper.getBadgeModel(data, storyCardConfig?.labels)
                binding.root.findViewById<TextView>(R.id.title).text =
                    TextUtil.getText(storyCardConfig?.title?.value, storyCardConfig?.title?.type)
                binding.root.findViewById<TextView>(R.id.no_of_days).text = badgeModel.title
                binding.root.findViewById<TextView>(R.id.days_message).text = badgeModel.subTitle
            }
        }
    }

    override fun convertToSmallSnapMode(scaleXFactor: Float, scaleYFactor: Float) {
        super.convertToSmallSnapMode(scaleXFactor, scaleYFactor)
        binding?.also { binding ->
            val scale = scaleXFactor - 0.12f
            binding.root.findViewById<TextView>(R.id.title).apply {
                // textSize is already in pixels, so setting it back in COMPLEX_UNIT_PX avoids
                // applying the screen density twice.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * scale)
                (layoutParams as ConstraintLayout.LayoutParams).apply {
                    setMargins(
                        leftMargin,
                        (topMargin * scale).toInt(),
                        rightMargin,
                        bottomMargin
                    )
                    // Assigning the params back to the view makes it lay out again with the
                    // reduced top margin.
                    layoutParams = this
                }
                gravity = Gravity.LEFT
            }
            // The hashtag label is made visible only on this small-mode path.
            binding.root.findViewById<TextView>(R.id.hashTagSnap).apply {
                visibility = View.VISIBLE
                setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * scale)
            }
        }
        // The background is applied after the views are resized, from the config stored during
        // rendering.
        binding?.also { binding ->
            setStoryBackground(
                binding.root,
                storyCardConfig?.background
            )
        }
    }

}
