/*
 * A feedback snackbar view that shows a description and thumbs-up and thumbs-down icons. Tapping
 * an icon tints it and notifies the listener. setViewConfiguration applies optional text,
 * background and icon colors, and also supplies the tap colors read later by the click handlers.
 * When the snackbar calls animateContentIn, the icons chosen through setAnimation pop in, so
 * setAnimation has to be called before the snackbar is shown.
 */
package com.intuit.mint.designsystem.mintFeedback

import android.content.Context
import android.graphics.Outline
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.google.android.material.snackbar.ContentViewCallback
import com.intuit.mint.designsystem.R
import com.intuit.mint.designsystem.mintFeedback.interfaces.IFeedbackListener
import com.intuit.mint.designsystem.utils.ViewConfiguration
import com.intuit.uicomponents.Utility

class MintSnackBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    description: String
) : ConstraintLayout(context, attrs, defStyleAttr), ContentViewCallback {

    /**
     * These flags are read only by animateContentIn. Both stay false until setAnimation turns them
     * on.
     */
    private var animatePositiveBtn: Boolean = false
    private var animateNegativeBtn: Boolean = false
    private var thumbsUpImageView: ImageView? = null
    private var thumbsDownImageView: ImageView? = null
    /**
     * This is kept so each click reads colorOnClick at tap time. While it is null, taps fall back
     * to R.color.mercury_green_dark.
     */
    private var viewConfiguration: ViewConfiguration? = null
    private var listener: IFeedbackListener? = null

    init {
        // The layout must be inflated first, because setShadowVisibility and every findViewById
        // below look up views from it.
        inflate(context, R.layout.feedback_layout, this)
        setShadowVisibility()
        findViewById<TextView>(R.id.feedback_text).text = description
        thumbsUpImageView = findViewById(R.id.feedbackPositive)
        thumbsDownImageView = findViewById(R.id.feedbackNegative)
        handleViewActions()
    }

    private fun handleViewActions(){
        thumbsUpImageView?.let { thumbView ->
            InstrumentationCallbacks.setOnClickListenerCalled(thumbView, View.OnClickListener {
                // The tap tint stays on the icon. Only a later setViewConfiguration that has a
                // defaultColor for this icon replaces it.
                setThumbColorFilter(thumbsUpImageView, viewConfiguration?.thumbsUpColorInfo?.colorOnClick ?: R.color.mercury_green_dark)
                // With no listener set, a tap only changes the tint.
                listener?.onPositiveFeedbackButtonClick()
            })
        }
        thumbsDownImageView?.let { thumbView ->
            InstrumentationCallbacks.setOnClickListenerCalled(thumbView, View.OnClickListener {
                setThumbColorFilter(thumbsDownImageView, viewConfiguration?.thumbsDownColorInfo?.colorOnClick ?: R.color.mercury_green_dark)
                listener?.onNegativeFeedbackButtonClick()
            })
        }
    }

    internal fun setIFeedbackListener(iFeedbackListener: IFeedbackListener?) {
        listener = iFeedbackListener
    }

    /**
     * colorResId is a color resource id, resolved to a color here. A null view makes this a no-op.
     */
    private fun setThumbColorFilter(thumbView:ImageView?, colorResId: Int){
        thumbView?.setColorFilter(ContextCompat.getColor(context, colorResId))
    }

    internal fun setViewConfiguration(model: ViewConfiguration) {
        this.viewConfiguration = model
        updateViewData(viewConfiguration)
    }

    /**
     * Each setting is applied only when it is non-null, so missing fields keep whatever the layout
     * or an earlier call set.
     */
    private fun updateViewData(model: ViewConfiguration?) {
        model?.let {
            val textView = findViewById<TextView>(R.id.feedback_text)
            textView.apply {
                it.textSize?.let {
                    // The TextView.textSize setter takes sp, so a value of 14 gives 14sp text.
                    textSize = it.toFloat()
                }
                it.textColor?.let {
                    setTextColor(ContextCompat.getColor(context, it))
                }
            }
            it.backgroundColor?.let {
                val view = findViewById<ConstraintLayout>(R.id.feedback)
                // This tints the container's existing background instead of replacing it, so a
                // shaped background keeps its shape.
                view.backgroundTintList = ContextCompat.getColorStateList(context, it)
            }
            it.thumbsUpColorInfo?.let {
                it.defaultColor?.let { colorId ->
                    setThumbColorFilter(thumbsUpImageView, colorId)
                }
            }
            it.thumbsDownColorInfo?.let {
                it.defaultColor?.let { colorId ->
                    setThumbColorFilter(thumbsDownImageView, colorId)
                }
            }
        }
    }

    /**
     * The snackbar's delay and duration are ignored here. Each flagged icon runs its own
     * fixed-length animation.
     */
    override fun animateContentIn(delay: Int, duration: Int) {
        if (animatePositiveBtn) {
            thumbsUpImageView?.let {
                    imgView -> animateButton(imgView)
            }
        }
        if (animateNegativeBtn) {
            thumbsDownImageView?.let {
                    imgView -> animateButton(imgView)
            }
        }
    }

    private fun animateButton(imgView: ImageView) {
        // Scaling both axes from 0 to 1 makes the icon grow from nothing to full size.
        val scaleX = ObjectAnimator.ofFloat(imgView, View.SCALE_X, 0f, 1f)
        val scaleY =
            ObjectAnimator.ofFloat(imgView, View.SCALE_Y, 0f, 1f)
        val animatorSet = AnimatorSet()
        // The overshoot interpolator pushes the scale briefly past 1 before it settles, which
        // gives the pop effect over 2000 ms.
        animatorSet.interpolator = OvershootInterpolator()
        animatorSet.duration = 2000
        animatorSet.playTogether(scaleX, scaleY)
        animatorSet.start()
    }

    override fun animateContentOut(delay: Int, duration: Int) {

    }

    internal fun setAnimation(animateButtons: AnimateButtons?) {
        // Every branch sets both flags, so an earlier call cannot leave a stale flag behind. A
        // null or unlisted value turns both off.
        when (animateButtons) {
            AnimateButtons.BOTH -> {
                animatePositiveBtn = true
                animateNegativeBtn = true
            }
            AnimateButtons.THUMBS_UP_BUTTON -> {
                animatePositiveBtn = true
                animateNegativeBtn = false
            }
            AnimateButtons.THUMBS_DOWN_BUTTON -> {
                animatePositiveBtn = false
                animateNegativeBtn = true
            }
            else -> {
                animatePositiveBtn = false
                animateNegativeBtn = false
            }
        }
    }

    // Rounds the snackbar's outline so its shadow follows the rounded corners
    private fun setShadowVisibility() {
        val feedbackSnackbar = findViewById<ConstraintLayout>(R.id.feedback)
            feedbackSnackbar.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    // 12dp is converted to pixels each time an outline is requested. The view's
                    // current width and height are also read at that moment, so the rounded shape
                    // follows its laid-out size.
                    val radius = Utility.getPixelsFromDP(12f).toFloat()
                    outline.setRoundRect(0, 0, feedbackSnackbar.width, feedbackSnackbar.height, radius)
                    outline.canClip()
                }
            }

    }

    companion object
}
