/*
 * Builds a tip carousel in which one tip is shown at a time, with back and forward arrows and
 * callbacks for CTA clicks and scrolling. bindTips fills the container with every tip's view so
 * each can be measured, sets the container to the tallest height, then leaves only the starting
 * tip. The arrows then rebind that one starting-tip binding with other insights rather than
 * showing the other bindings. The 1-based position and the total are kept on the carousel binding
 * in currIndex and totalContentCount.
 */
package com.intuit.beyond.library.util

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.ImageView
import androidx.core.view.OneShotPreDrawListener
import com.intuit.beyond.library.R
import com.intuit.beyond.library.databinding.GenericTipViewHolderBinding
import com.intuit.beyond.library.databinding.TipCarouselViewHolderBinding
import com.intuit.beyond.library.objects.Cta
import com.intuit.beyond.library.objects.Insight
import com.intuit.beyond.library.objects.Insights

class TipsCarouselUtil constructor(var onClick: (tip: Insight, cta: Cta, index: Int) -> Unit, var onScrollTip: (tip: Insight, index: Int) -> Unit) {
	/**
	 * Largest child height measured by this instance; it is only raised by Math.max and is never
	 * reset, so it carries over between bindTips calls.
	 */
	private var maxHeight = 0

	companion object {
		@Volatile
		private var instance: TipsCarouselUtil? = null

		fun getInstance(onClick: (tip: Insight, cta: Cta, index: Int) -> Unit, onScrollTip: (tip: Insight, index: Int) -> Unit): TipsCarouselUtil {
			return instance ?: synchronized(this) {
				instance ?: TipsCarouselUtil(onClick, onScrollTip)
			}
		}
	}

	/**
	 * Uses the first CTA whose isPrimary is true, or an empty Cta when there is none. The button
	 * then opens that CTA's url before reporting the click with the tip's index. A null tip leaves
	 * the binding unchanged.
	 */
	private fun bindTipData(tip: Insight?, binding: GenericTipViewHolderBinding?, context: Context, index: Int) {
		tip?.let { insight ->
			binding?.tip = insight

			val cta = insight.context?.cta?.firstOrNull { cta -> cta.isPrimary == true } ?: Cta()
			binding?.cta = cta

			binding?.root?.findViewById<Button>(R.id.tip_cta_button)?.setOnClickListener {
				OfferUtils.launchUrl(context, cta.url)
				onClick(insight, cta, index)
			}

			val tipIcon = binding?.root?.findViewById<ImageView>(R.id.tip_icon)
			UiUtils.loadImage(context, insight.icons?.android, tipIcon)
		}
	}

	/**
	 * Runs the callback on each global layout pass once the view has a non-zero width and height.
	 * The listener is passed to the callback so it can remove itself; otherwise it keeps firing on
	 * later layouts.
	 */
	private fun View.afterMeasuredAndContainerDrawn(onAfterMeasured: (View, ViewTreeObserver.OnGlobalLayoutListener) -> Unit) {
		viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
			override fun onGlobalLayout() {
				if (measuredWidth > 0 && measuredHeight > 0) {
					onAfterMeasured(this@afterMeasuredAndContainerDrawn, this)
				}
			}
		})
	}

	fun bindTips(tips: Insights?, carouselBinding: TipCarouselViewHolderBinding, tipsBindings: List<GenericTipViewHolderBinding>?, context: Context, startingIndex : Int = 0): TipCarouselViewHolderBinding {
		val tipContainer = carouselBinding.root.findViewById<ViewGroup>(R.id.tip_container)

		// With no insights the carousel is returned as it is, and the container keeps whatever
		// views it already had.
		if (tips?.insights.isNullOrEmpty()) {
			return carouselBinding
		}

		tipContainer?.removeAllViews()

		safeLet(tips?.insights, tipsBindings, tipContainer) { tipList, tBindings, tContainer ->

			tipList.forEachIndexed { i, insight ->
				bindTipData(insight, tBindings.getOrNull(i), context, i)
				// Every tip view is added at first only so that each one gets measured; binding i
				// is paired with insight i.
				tContainer.addView(tBindings.getOrNull(i)?.root)
			}

			// Size the container to the tallest tip once every child has been measured
			OneShotPreDrawListener.add(tContainer, Runnable {
				for (i in 0 until tContainer.childCount) {
					val childAt = tContainer.getChildAt(i)
					childAt?.afterMeasuredAndContainerDrawn { view, listener ->
						maxHeight = Math.max(maxHeight, view.height)
						view.viewTreeObserver.removeOnGlobalLayoutListener(listener)

						// The height is applied when the child in the last tip's position reports
						// its size. For three tips this is child 2, and the container then shows
						// only the starting tip.
						if (i == tipList.size - 1) {
							UiUtils.setViewHeight(maxHeight, tContainer)
							setView(tipContainer = tContainer, tip = tBindings.getOrNull(startingIndex)?.root)
						}
					}
				}
			})

			// currIndex is 1-based: startingIndex 0 gives 1.
			carouselBinding.currIndex = startingIndex + 1

			carouselBinding.totalContentCount = tipList.size

			setUpArrowButtons(carouselBinding, tContainer, tBindings.getOrNull(startingIndex), tipList, context)
		}

		return carouselBinding
	}

	private fun setUpArrowButtons(carouselBinding: TipCarouselViewHolderBinding, tipContainer: ViewGroup, tipBinding: GenericTipViewHolderBinding?, tips: List<Insight>, context: Context) {
		val backButton = carouselBinding.root.findViewById<ImageView>(R.id.carousel_back)
		val forwardButton = carouselBinding.root.findViewById<ImageView>(R.id.carousel_forward)

		// The starting colors are set the same way whatever startingIndex is: back is disabled and
		// forward is active.
		backButton?.let {
			UiUtils.setDrawableColor(it.drawable, R.color.disabled_arrow, context)
		}

		forwardButton?.let {
			UiUtils.setDrawableColor(it.drawable, R.color.blue_2, context)
		}

		forwardButton?.setOnClickListener {
			// Converts to a 0-based index. With 3 tips and currIndex 2, index 1 passes 2 < 3, tip
			// 2 is shown, and currIndex becomes 3, which equals the total, so forward turns grey.
			val index = (carouselBinding.currIndex as Int) - 1
			carouselBinding.totalContentCount?.let { totalContentCount ->
				if (index + 1 < totalContentCount) {
					val tip = tips.getOrNull(index + 1)
					tip?.let { onScrollTip(it, index + 1) }
					bindTipData(tip, tipBinding, context, index + 1)
					carouselBinding.currIndex = (carouselBinding.currIndex as Int) + 1

					setView(tipContainer = tipContainer, tip = tipBinding?.root)

					val colorId = if (carouselBinding.currIndex == totalContentCount) {
						R.color.disabled_arrow
					} else {
						R.color.blue_2
					}

					UiUtils.setDrawableColor(
						(it as ImageView).drawable,
						colorId,
						context
					)
					backButton?.let { back -> UiUtils.setDrawableColor(back.drawable, R.color.blue_2, context) }
				}
			}
		}

		backButton?.setOnClickListener {
			val index = (carouselBinding.currIndex as Int).minus(1)
			// With currIndex 2, index 1 is above 0, so tip 0 is shown, currIndex becomes 1 and
			// back turns grey because index is 1.
			if (carouselBinding.totalContentCount != null && index > 0) {
				val tip = tips.getOrNull(index - 1)
				tip?.let { onScrollTip(it, index - 1) }
				bindTipData(tip, tipBinding, context, index - 1)
				carouselBinding.currIndex = (carouselBinding.currIndex as Int).minus(1)

				setView(tipContainer = tipContainer, tip = tipBinding?.root)

				val colorId = if (index == 1) {
					R.color.disabled_arrow
				} else {
					R.color.blue_2
				}

				UiUtils.setDrawableColor(
					(it as ImageView).drawable,
					colorId,
					context
				)
				forwardButton?.let { forward -> UiUtils.setDrawableColor(forward.drawable, R.color.blue_2, context) }
			}
		}
	}

	/**
	 * Removing first lets the same reused root be added again without it already having this
	 * parent.
	 */
	private fun setView(tipContainer: ViewGroup?, tip: View?) {
		tipContainer?.removeAllViews()
		tipContainer?.addView(tip)
	}
}
