package com.lorlemex.stories.presentation.view.component.snaps.base

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.airbnb.lottie.LottieAnimationView
import com.intuit.storieslib.interfaces.IStoryAnalyticsDelegate
import com.intuit.storieslib.interfaces.SnapViewEventListener
import com.intuit.storieslib.model.StoryCard
import com.intuit.storieslib.model.StoryCardConfig
import com.intuit.storieslib.storypanel.SnapView
import com.lorlemex.util.ui.UiUtils

/**
 * Base snap view class for mint
 * You can build additional view functionality on top of the mint base snap view and embed in your snaps as needed
 * Don't forget to add your newly created snap view name as a new case to SnapViewGenerator.kt
 */
abstract class MintBaseSnapView(val context: Context, val smallSnapMode: Boolean = false) : SnapView {
	/**
	 * Inflated while the base constructor runs, before subclass fields are set, so
	 * getSnapLayoutId() must not read subclass state. Passing no parent with attachToRoot false
	 * leaves the root detached for the story panel to place.
	 */
	var binding: ViewDataBinding? = DataBindingUtil.inflate(
		LayoutInflater.from(context),
		getSnapLayoutId(),
		null,
		false
	)
	open val navTouchListener: View.OnTouchListener = (object : View.OnTouchListener {
		@SuppressLint("ClickableViewAccessibility")
		override fun onTouch(v: View, event: MotionEvent): Boolean {
			snapViewEventListener?.onSnapTouch(v, event)
			// Returning true consumes every touch, even with no listener bound, so child views
			// under this listener get no touch events of their own.
			return true
		}
	})
	var snapViewEventListener: SnapViewEventListener? = null
		protected set
	protected var storyName: String? = null
	protected var currentSnapId = ""
	var storiesAnalyticsDelegate: IStoryAnalyticsDelegate? = null
		protected set
	var storyCard: StoryCard? = null
		protected set
	var storyCardConfig: StoryCardConfig? = null
		protected set

	/**
	 * If binding is null, an empty View is returned so callers never get null.
	 */
	override fun getView(): View = binding?.root ?: View(context)

	abstract fun getSnapLayoutId(): Int

	/**
	 * Where you bind data to the view
	 */
	abstract fun renderDataToView()

	/**
	 * Sets the view background to the drawable resource with the given name
	 */
	open fun setStoryBackground(view: View, bgName: String?) {
		bgName?.let {
			view.background = UiUtils.getDrawableByName(context, bgName)
		}
	}

	/**
	 * This function will get the raw resource id and sets lottie animation
	 */
	fun setLottieAnimation(view: LottieAnimationView, rawResName: String?) {
		rawResName?.let {
			val resId = UiUtils.getResourceId(context, it, "raw")
			// An id of 0 is treated as not found, and the view keeps its current visibility and
			// animation.
			if (resId != 0) {
				view.visibility = View.VISIBLE
				view.setAnimation(resId)
			}
		}
	}

	/**
	 * Use this to hide views as needed to convert to small snap mode
	 */
	open fun convertToSmallSnapMode(scaleXFactor: Float, scaleYFactor: Float) {
		// Nothing to do, Add your custom implementation as needed in your subcalsses
	}

	/**
	 * Maps the configured title alignment to a text alignment, centered by default
	 */
	open fun getTitleTextAlignment(): Int {
		// Values other than "left" or "right", including null or no config yet, center the title.
		return when (storyCardConfig?.titleAlignment) {
			"left" -> View.TEXT_ALIGNMENT_TEXT_START
			"right" -> View.TEXT_ALIGNMENT_TEXT_END
			else -> View.TEXT_ALIGNMENT_CENTER
		}
	}

	open fun showLottieViewAndPlayAnimation(lottieView: LottieAnimationView) {
		lottieView.visibility = View.VISIBLE
		lottieView.playAnimation()
	}

	override fun onAnimateSnapViews() {
		//Do nothing
	}

	/**
	 * Override this function to do whatever you want to do when the view is shown
	 */
	override fun onSnapShown() {
		//Do nothing
	}

	/**
	 * Override this function to do whatever you want to do with your updated progress bar values
	 */
	override fun onProgressUpdate(currentProgress: Float) {
		// switchTime is truncated to an Int, so 2.9 becomes 2. Every update at or past that value
		// calls onNext() again, not just the first one.
		storyCardConfig?.switchTime?.toInt()?.let {
			if (currentProgress >= it) {
				snapViewEventListener?.onNext()
			}
		}
	}

	  override fun onEvent(eventId: String, storyPanelType: String) {
		// default implementation
	}
	/**
	 * Binds models and data to the view
	 */
	override fun bind(
		storyCard: StoryCard?,
		storyName: String?,
		snapViewEventListener: SnapViewEventListener?,
		storiesAnalyticsDelegate: IStoryAnalyticsDelegate?,
		storyCardConfig: StoryCardConfig?,
		scaleXFactor: Float,
		scaleYFactor: Float,
		snapId: String
	) {
		this.storyCard = storyCard
		this.storyName = storyName
		this.snapViewEventListener = snapViewEventListener
		this.storiesAnalyticsDelegate = storiesAnalyticsDelegate
		this.storyCardConfig = storyCardConfig
		currentSnapId = snapId
		// Fields are assigned before rendering so renderDataToView() can read them. Small-mode
		// conversion runs last so it adjusts the views already rendered.
		renderDataToView()
		if (smallSnapMode) {
			convertToSmallSnapMode(scaleXFactor, scaleYFactor)
		}
	}
}
