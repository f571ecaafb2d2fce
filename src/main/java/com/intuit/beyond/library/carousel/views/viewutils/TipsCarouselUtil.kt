package com.intuit.beyond.library.carousel.views.viewutils

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.widget.Button
import android.widget.ImageView
import androidx.core.view.doOnPreDraw
import androidx.core.view.forEachIndexed
import com.intuit.beyond.library.R
import com.intuit.beyond.library.common.models.Cta
import com.intuit.beyond.library.common.models.Insight
import com.intuit.beyond.library.common.models.Insights
import com.intuit.beyond.library.common.utils.DesignState
import com.intuit.beyond.library.common.views.viewutils.UiUtils
import com.intuit.beyond.library.databinding.GenericTipViewHolderBinding
import com.intuit.beyond.library.databinding.TipCarouselViewHolderBinding
import com.intuit.mint.designsystem.utils.DesignSystemUtils
import com.lorlemex.util.CommonUtil
import com.lorlemex.util.safeLet
import com.lorlemex.util.ui.FormattedTextView

class TipsCarouselUtil(
    var designState: DesignState,
    var onClick: (Insight, Cta, Int) -> Unit,
    var onScrollTip: (Insight, Int) -> Unit
) {

    private var maxHeight = 0

    private fun bindTipData(
        tip: Insight?,
        binding: GenericTipViewHolderBinding?,
        context: Context,
        index: Int
    ) {
        // A null tip leaves the binding showing whatever it held before.
        if (tip != null) {
            binding?.tip = tip

            val tipHeader = binding?.root?.findViewById<FormattedTextView>(R.id.tip_header)
            val tipDescription =
                binding?.root?.findViewById<FormattedTextView>(R.id.tip_description)

            UiUtils.applyModifiers(
                tipHeader,
                tip.title,
                tip.context?.additionalInfo?.formattedTitle,
                tip.context?.additionalInfo?.modifiers,
                "InsightTitle"
            )
            UiUtils.applyModifiers(
                tipDescription,
                tip.subtitle,
                tip.context?.additionalInfo?.formattedSubtitle,
                tip.context?.additionalInfo?.modifiers,
                "InsightSubtitle"
            )

            // use the primary cta, or an empty one if there is none
            val cta = tip.context?.cta?.find { cta ->
                cta.isPrimary == true
            } ?: Cta()
            binding?.cta = cta
            // The URL is launched before the click is reported, and both use the CTA chosen at
            // bind time, which may be the empty default.
            binding?.root?.findViewById<Button>(R.id.tip_cta_button)?.setOnClickListener {
                CommonUtil.launchUrl(context, cta.url)
                onClick(tip, cta, index)
            }

            // set mal icon if it exists
            UiUtils.loadImage(
                context,
                tip.icons?.android,
                binding?.root?.findViewById<ImageView>(R.id.tip_icon)
            )
        }
    }

    /**
     * Registers a global layout listener on this view and runs the given callback
     * each time the view has a non-zero measured width and height.
     *
     * @param onAfterMeasured What to perform on the view after measurements are taken
     */
    private fun View.afterMeasuredAndContainerDrawn(
        onAfterMeasured: (View, OnGlobalLayoutListener) -> Unit
    ) {
        // The listener stays registered until the callback removes it. A view that keeps a zero
        // width or height never triggers the callback.
        viewTreeObserver.addOnGlobalLayoutListener(object : OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (measuredWidth > 0 && measuredHeight > 0) {
                    // measured done for the root
                    onAfterMeasured(this@afterMeasuredAndContainerDrawn, this)
                }
            }
        })
    }

    /**
     * Takes in a list of Tips and a TipCarouselViewHolderBinding and sets the views for
     * each specific tip to the passed in carousel binding along with additional views for
     * navigation through the carousel (L/R arrow buttons).
     *
     * @param tips The tips to add to the carousel
     * @param carouselBinding The carousel's view binding to inflate
     * @return the given carouselBinding
     */
    fun bindTips(
        tips: Insights?,
        carouselBinding: TipCarouselViewHolderBinding,
        tipsBindings: List<GenericTipViewHolderBinding>?,
        context: Context,
        startingIndex: Int = 0
    ): TipCarouselViewHolderBinding {
        val tipContainer =
            carouselBinding.root.findViewById<ViewGroup>(R.id.tip_container)

        // Null or empty input returns before the container is cleared, so views already in it
        // stay.
        if (tips?.insights.isNullOrEmpty()) {
            return carouselBinding
        }

        tipContainer?.removeAllViews()
        maxHeight = 0
        // The block runs only when the insights, the bindings and the container are all non-null.
        safeLet(tips?.insights, tipsBindings, tipContainer) {
                tips, tipsBindings, tipContainer ->
            // bind content bindings to each individual container, we haven't measured any of them yet
            tips.forEachIndexed { index, tip ->
                bindTipData(tip, tipsBindings.getOrNull(index), context, index)
                // Every tip is added at first so each one gets measured. After measuring, the
                // container is cut back to the starting tip.
                tipContainer.addView(tipsBindings.getOrNull(index)?.root)
            }

            // get the max height from all children and use it as the container height
            tipContainer.doOnPreDraw {
                 (it as ViewGroup).forEachChildOnPreDraw(tips, tipsBindings, startingIndex)
            }

            // Set first tip's ViewHolder
            carouselBinding.currIndex = startingIndex +1
            carouselBinding.totalContentCount = tips.size
            // Only the binding at startingIndex is handed over, and every later scroll reuses it
            // for whatever tip is shown.
            setUpArrowButtons(carouselBinding, tipContainer, tipsBindings.getOrNull(startingIndex), tips, context)
        }

        return carouselBinding
    }

    private fun ViewGroup.forEachChildOnPreDraw(
        tips: List<Insight>,
        tipsBindings: List<GenericTipViewHolderBinding>,
        startingIndex: Int
    ) {
        this.forEachIndexed { index, container ->
            container.afterMeasuredAndContainerDrawn { containerOfContainer, globalLayoutListener ->
                val parentContainer: ViewGroup = this@forEachChildOnPreDraw
                // maxHeight lives on the instance and is reset at the start of each bindTips call.
                maxHeight = Math.max(maxHeight, containerOfContainer.height)
                // remove so it doesn't repeatedly get measured
                containerOfContainer.viewTreeObserver.removeOnGlobalLayoutListener(
                    globalLayoutListener
                )
                // The container height is set, and the view reduced to one tip, only when the
                // callback for the last child runs. Earlier children just feed maxHeight.
                if (index == tips.size - 1) {
                    UiUtils.setViewHeight(maxHeight, parentContainer)
                    val currentTipIndex = startingIndex
                    val firstTip = tipsBindings.getOrNull(currentTipIndex)
                    setView(parentContainer, firstTip?.root)
                }
            }
        }
    }

    private fun setUpArrowButtons(
        carouselBinding: TipCarouselViewHolderBinding,
        tipContainer: ViewGroup,
        tipBinding: GenericTipViewHolderBinding?,
        tips: List<Insight>,
        context: Context
    ) {

        val enabledButtonColor = designState.enabledButtonColor
        val disabledButtonColor = designState.disabledButtonColor

        // Initialize the left (back) and right (forward) buttons
        val rightButton = carouselBinding.root.findViewById<ImageView>(R.id.carousel_forward)
        val leftButton = carouselBinding.root.findViewById<ImageView>(R.id.carousel_back)

        // Set carousel back button to disabled on load
        val backBtnColor = disabledButtonColor
        val forBtnColor = enabledButtonColor

        leftButton?.let {
            DesignSystemUtils.setDrawableColor(it.drawable, backBtnColor, context)
        }

        // Set right button to enabled (assuming they have the next one to go to)
        rightButton?.let {
            DesignSystemUtils.setDrawableColor(it.drawable, forBtnColor, context)
        }

        // Add behavioral logic to scroll forward and back through the carousel
        rightButton?.setOnClickListener {
            // currIndex is one-based, so subtracting one gives the zero-based position. With 3
            // tips and currIndex 2, newIndex is 2, currIndex becomes 3, and since that equals
            // total the forward arrow turns disabled.
            val currIndex = carouselBinding.currIndex!!-1

            carouselBinding.totalContentCount?.let { total ->
                var newIndex = currIndex + 1
                // Still have a tip to go to within the carousel
                if (newIndex < total) {
                    newIndex?.let { itNewIndex ->
                        val newTip = tips.getOrNull(itNewIndex)
                        newTip?.let { onScrollTip(newTip, newIndex) }

                        // Navigation never swaps bindings: the one binding for startingIndex is
                        // rebound with the new tip and shown again.
                        bindTipData(
                            newTip,
                            tipBinding,
                            context,
                            newIndex
                        )
                        carouselBinding.currIndex = carouselBinding.currIndex!!+1
                        setView(tipContainer, tipBinding?.root)

                        // set arrow button for one if the carousel index is at the end
                        val rightArrowColor = if (carouselBinding.currIndex == total) {
                            disabledButtonColor
                        } else {
                            enabledButtonColor
                        }

                        DesignSystemUtils.setDrawableColor((it as ImageView).drawable, rightArrowColor, context)

                        leftButton?.let { back ->
                            DesignSystemUtils.setDrawableColor(
                                back.drawable,
                                enabledButtonColor,
                                context
                            )
                        }
                    }
                }
            }
        }
        leftButton?.setOnClickListener {
            // Here currIndex is the zero-based position before moving. The back arrow is disabled
            // only when that position is 1, because the move then lands on index 0. For example,
            // currIndex 2 gives position 1 and newIndex 0.
            val currIndex = carouselBinding.currIndex!!-1
            carouselBinding.totalContentCount?.let { _ ->
                var newIndex = currIndex - 1
                if (newIndex >= 0) {
                    newIndex?.let { itNewIndex ->
                        val newTip = tips?.getOrNull(itNewIndex)
                        newTip?.let { onScrollTip(newTip, newIndex) }


                        bindTipData(
                            newTip,
                            tipBinding,
                            context,
                            newIndex
                        )
                        carouselBinding.currIndex = carouselBinding.currIndex!!-1
                        setView(tipContainer, tipBinding?.root)

                        // set arrow button for one if the carousel index is at the start
                        val backArrowColor = if (currIndex == 1) {
                            disabledButtonColor
                        } else {
                            enabledButtonColor
                        }

                        DesignSystemUtils.setDrawableColor((it as ImageView).drawable, backArrowColor, context)

                        rightButton?.let { forward ->
                            DesignSystemUtils.setDrawableColor(
                                forward.drawable,
                                enabledButtonColor,
                                context
                            )
                        }
                    }
                }
            }
        }
    }

    private fun setView(tipContainer: ViewGroup?, tip: View?) {
        tipContainer?.apply {
            // A view can have only one parent, so the container is emptied before the tip root is
            // added back.
            removeAllViews()
            addView(tip)
        }
    }

    companion object {

        @Volatile
        private var instance: TipsCarouselUtil? = null

        fun getInstance(
            designState: DesignState,
            onClick: (Insight, Cta, Int) -> Unit,
            onScrollTip: (Insight, Int) -> Unit
        ): TipsCarouselUtil {
            // Double-checked locking with the @Volatile field. Every call applies its arguments to
            // the shared instance before returning it.
            instance ?: synchronized(this) {
                instance
                    ?: TipsCarouselUtil(designState, onClick, onScrollTip).also { instance = it }
            }
            return instance!!.also {
                it.designState = designState
                it.onClick = onClick
                it.onScrollTip = onScrollTip
            }
        }
    }
}
