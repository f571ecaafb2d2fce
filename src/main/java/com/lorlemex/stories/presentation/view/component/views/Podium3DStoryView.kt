/*
 * Renders a podium story card with up to three podiums, in full or small snap mode.
 * renderDataToView hands the card config to initViews. initViews may first replace the card's data
 * with its panel entry keyed by the snap id. It then reads a PodiumGraphModel, shows the matching
 * number of podium containers, fills the title, and fills each podium's texts through view ids
 * built from its order, animating podium images as it goes. convertToSmallSnapMode rescales the 3D
 * bars, title and hash tag after the base class shrinks the snap.
 */
package com.lorlemex.stories.presentation.view.component.views

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OneShotPreDrawListener
import androidx.databinding.ViewDataBinding

import com.intuit.storieslib.model.StoryCardConfig
import com.lorlemex.stories.R
import com.lorlemex.stories.domain.model.PodiumGraphModel
import com.lorlemex.stories.presentation.view.component.snaps.base.MintBaseSnapView
import com.lorlemex.stories.presentation.view.util.AnimationUtil
import com.lorlemex.stories.presentation.view.util.TextUtil
import com.lorlemex.util.ui.UiUtils

class Podium3DStoryView(context: Context, isSnapMode: Boolean) :
    MintBaseSnapView(context, isSnapMode) {

    /**
     * Format patterns whose %s takes a podium's order to build a resource id name, e.g. order 2
     * gives "podium2Title".
     */
    protected val PODIUM_TITLE: String = "podium%sTitle"
    protected val PODIUM_BOTTOM: String = "podium%sBottom"
    protected val PODIUM_IMAGE: String = "podium%sImage"

    override fun getSnapLayoutId(): Int {
        return if (smallSnapMode)
            R.layout.mint_podium_story_3d_snap
        else
            R.layout.mint_podium_story_3d
    }

    override fun renderDataToView() {
        storyCardConfig?.let { initViews(it) }
    }

    override fun getSnapId(): String {
            return "snap_top_merchant"
        }

    private fun initViews(storyConfig: StoryCardConfig) {

        // When panelData holds an entry under the snap id, that entry overwrites storyCard.data
        // before the cast below, so the panel's value is the one rendered.
        if (storyCard?.panelData.isNullOrEmpty().not() && storyCard?.panelData?.containsKey(getSnapId()) == true) {
            storyCard?.data = storyCard?.panelData?.get(getSnapId())
        }

        (storyCard?.data as? PodiumGraphModel)?.let { podiumDataEntry ->
            binding?.let { databinding ->

                setVisibilityOfPodiums(podiumDataEntry.podiums.size, databinding)

                val titleView = databinding.root.findViewById<TextView>(R.id.title)

                // A null category sets the title text to null rather than an empty string.
                titleView.text = podiumDataEntry.category?.let { categoryName ->
                    getTitleText(categoryName, storyConfig)
                }

                // Sets title text alignment
                titleView.textAlignment = getTitleTextAlignment()

                // Order decides which views a podium writes to, so two podiums with the same order
                // fill the same views and the later one in sorted order wins.
                val podiumsOrdered = podiumDataEntry.podiums.sortedBy { it.order }
                podiumsOrdered.forEach { podiumModel ->

                    val podiumTitleId = getViewId(String.format(PODIUM_TITLE, podiumModel.order))
                    // getViewId returns 0 when no id of that name exists, so a podium whose order
                    // has no title view skips only its title.
                    if (podiumTitleId != 0)
                        databinding.root.findViewById<TextView>(podiumTitleId).let { view ->
                            view.text = podiumModel.topText
                        }

                    val podiumBottomId = getViewId(String.format(PODIUM_BOTTOM, podiumModel.order))
                    // The image lookup and its animation run only when a bottom view was found for
                    // this order.
                    if (podiumBottomId != 0) {
                        databinding.root.findViewById<TextView>(podiumBottomId).let { view ->
                            view.text = podiumModel.bottomText
                        }

                        val podiumImageId = getViewId(String.format(PODIUM_IMAGE, podiumModel.order))

                        databinding.root.findViewById<View>(podiumImageId).let { view ->
                            animatePodiums(view)
                        }
                    }

                }
            }
        }
    }

    private fun setVisibilityOfPodiums(size: Int, databinding: ViewDataBinding) {
        // Any count other than 1, 2 or 3, including 0, hides all three containers; the texts are
        // still filled afterwards.
        when (size) {
            1 -> {
                databinding.root.findViewById<ConstraintLayout>(R.id.podium1Container).visibility = View.VISIBLE
                databinding.root.findViewById<ConstraintLayout>(R.id.podium2Container).visibility = View.GONE
                databinding.root.findViewById<ConstraintLayout>(R.id.podium3Container).visibility = View.GONE
            }
            2 -> {
                databinding.root.findViewById<ConstraintLayout>(R.id.podium1Container).visibility = View.VISIBLE
                databinding.root.findViewById<ConstraintLayout>(R.id.podium2Container).visibility = View.VISIBLE
                databinding.root.findViewById<ConstraintLayout>(R.id.podium3Container).visibility = View.GONE

            }
            3 -> {
                databinding.root.findViewById<ConstraintLayout>(R.id.podium1Container).visibility = View.VISIBLE
                databinding.root.findViewById<ConstraintLayout>(R.id.podium2Container).visibility = View.VISIBLE
                databinding.root.findViewById<ConstraintLayout>(R.id.podium3Container).visibility = View.VISIBLE
            }
            else -> {
                databinding.root.findViewById<ConstraintLayout>(R.id.podium1Container).visibility = View.GONE
                databinding.root.findViewById<ConstraintLayout>(R.id.podium2Container).visibility = View.GONE
                databinding.root.findViewById<ConstraintLayout>(R.id.podium3Container).visibility = View.GONE
            }
        }
    }

    /**
     * A null name yields 0, the same value as a missing resource, so callers test only for 0.
     */
    private fun getViewId(name: String?): Int {
        return name?.let { UiUtils.getResourceId(context, it, "id") }
            ?: 0
    }

    /**
     * The configured title is a format pattern taking the category, then parsed as HTML, e.g. "Top
     * %s" with "Dining" gives "Top Dining"; a missing config, title or value gives an empty title.
     */
    private fun getTitleText(categoryName: String, cardConfig: StoryCardConfig?): CharSequence {
        return cardConfig?.title?.value?.let { title -> String.format(title, categoryName) }
            ?.let { TextUtil.getText(it, "html") }
            ?: ""
    }

    override fun convertToSmallSnapMode(scaleXFactor: Float, scaleYFactor: Float) {
        super.convertToSmallSnapMode(scaleXFactor, scaleYFactor)
        binding?.let { it ->
            val scaleX = scaleXFactor - 0.12f
            val layout3dBars = it.root.findViewById<ConstraintLayout>(R.id.layout3dBarsInclude)
            // The bars use scaleXFactor minus 0.1 on both axes, keeping their proportions;
            // scaleYFactor is not used in this method.
            layout3dBars.scaleX = scaleXFactor - 0.1f
            layout3dBars.scaleY = scaleXFactor - 0.1f
            // Pivot is set just before the next draw, once the root has been measured, placing it
            // at 40% of the root width and the top edge, e.g. 1000px wide gives pivotX 400.
            OneShotPreDrawListener.add(it.root) {
                layout3dBars.pivotX = ((it.root.measuredWidth.toDouble() / 2.5).toFloat())
                layout3dBars.pivotY = (0).toFloat()
            }

            val txt = it.root.findViewById<TextView>(R.id.title)
            // Only the top margin is scaled; the cast requires the title to sit in a
            // ConstraintLayout.
            val params = txt.layoutParams as ConstraintLayout.LayoutParams
            //left top right bottom
            params.setMargins(
                params.leftMargin,
                ((params.topMargin * scaleX).toInt()),
                params.rightMargin,
                params.bottomMargin
            )
            txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, txt.textSize * scaleX)
            txt.gravity = Gravity.LEFT
            // Reassigning layoutParams is what makes the changed margin take effect.
            txt.layoutParams = params

            // The background is set again on the root after the size changes above.
            setStoryBackground(it.root, storyCardConfig?.background)

            val snapTag = it.root.findViewById<TextView>(R.id.hashTag)
            snapTag.setTextSize(TypedValue.COMPLEX_UNIT_PX, snapTag.textSize * scaleX)
            snapTag.gravity = Gravity.CENTER
        }
    }

    private fun animatePodiums(view: View) {
        // Runs once per podium with a bottom view, so the images start together while initViews
        // loops.
        AnimationUtil.scaleY(view, 0f, 1f, 1000L)
    }
}
