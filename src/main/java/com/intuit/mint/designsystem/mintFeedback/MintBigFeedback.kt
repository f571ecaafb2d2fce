/*
 * Shows a title above a pair of thumbs up and thumbs down image buttons, styled at construction
 * from the MintBigFeedback XML attributes. A tap first restyles both buttons through update and
 * then notifies the optional listener. The tapped button gets a selected background and a large
 * icon, and its weight is handed to AnimationUtil.expand. The other button gets a default
 * background, a small icon and weight 1 at once. No selection is stored, so each tap restyles both
 * buttons from scratch.
 */
package com.intuit.mint.designsystem.mintFeedback

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.intuit.mint.designsystem.R
import com.intuit.mint.designsystem.databinding.MintBigFeedbackBinding
import com.intuit.mint.designsystem.mintFeedback.interfaces.IFeedbackListener
import com.intuit.mint.designsystem.utils.AnimationUtil

/**
 * When attrs is null, no styled attribute is found, and the title keeps the size and color set by
 * its layout.
 */
class MintBigFeedback constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val binding: MintBigFeedbackBinding
    /**
     * The selected button's weight goes from 1 to 2, so it gets twice the weight of the other
     * button, which is held at 1.
     */
    private val DEFAULT_WEIGHT = 1f
    private val EXPANDED_WEIGHT = 2f
    private val ANIMATION_DURATION = 300L

    private var feedbackListener: IFeedbackListener? = null

    init {
        val inflater = LayoutInflater.from(context)
        // attachToRoot is true, so the inflated layout becomes a child of this FrameLayout.
        binding = DataBindingUtil.inflate(inflater, R.layout.mint_big_feedback, this, true)

        // Set click listeners for buttons
        binding.positiveButton.setOnClickListener {
            // Restyling runs before the callback, so the listener already sees the new button
            // state; a null listener still gets the restyle.
            update(true)
            feedbackListener?.onPositiveFeedbackButtonClick()
        }
        binding.negativeButton.setOnClickListener {
            update(false)
            feedbackListener?.onNegativeFeedbackButtonClick()
        }

        // Set attributes
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MintBigFeedback)
        // -1f marks an unset attribute. getDimension already returns pixels (16sp at a scaled
        // density of 2.0 gives 32f), hence COMPLEX_UNIT_PX below.
        val titleSize = typedArray.getDimension(R.styleable.MintBigFeedback_titleSize, -1f)
        if (titleSize != -1f) {
            binding.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize)
        }

        // hasValue tells whether the attribute was set. Otherwise the attribute is tried again as
        // a color resource id.
        val titleColor = typedArray.getColor(R.styleable.MintBigFeedback_titleColor, -1)
        if (typedArray.hasValue(R.styleable.MintBigFeedback_titleColor)) {
            binding.title.setTextColor(titleColor)
        } else {
            val titleColorRes = typedArray.getResourceId(R.styleable.MintBigFeedback_titleColor, -1)
            if (titleColorRes != -1) {
                binding.title.setTextColor(ContextCompat.getColor(context, titleColorRes))
            }
        }
        // Must come after the last attribute read, since a recycled TypedArray can no longer be
        // read.
        typedArray.recycle()
    }

    fun setFeedbackListener(feedbackListener: IFeedbackListener?) {
        this.feedbackListener = feedbackListener
    }

    /**
     * The same flag goes to both calls, so a positive tap gives the positive button the left
     * selected style and the negative button the right default style.
     */
    private fun update(isPositive: Boolean) {
        if (isPositive) {
            setSelectedViewStyle(binding.positiveButton, isPositive)
            setDefaultViewStyle(binding.negativeButton, isPositive)
        } else {
            setSelectedViewStyle(binding.negativeButton, isPositive)
            setDefaultViewStyle(binding.positiveButton, isPositive)
        }
    }

    private fun setSelectedViewStyle(view: AppCompatImageView, isPositive: Boolean) {
        if (isPositive) {
            view.background = ContextCompat.getDrawable(view.context, R.drawable.bg_feedback_button_select_left)
            view.setImageDrawable(ContextCompat.getDrawable(view.context, R.drawable.thumbs_up))
        } else {
            view.background = ContextCompat.getDrawable(view.context, R.drawable.bg_feedback_button_select_right)
            view.setImageDrawable(ContextCompat.getDrawable(view.context, R.drawable.thumbs_down))
        }

        // The animation starts from DEFAULT_WEIGHT every time, even when this button is already
        // expanded.
        AnimationUtil.expand(view, DEFAULT_WEIGHT, EXPANDED_WEIGHT, ANIMATION_DURATION)
    }

    /**
     * Here isPositive describes the tap, not this view: true means this view is the negative
     * button.
     */
    private fun setDefaultViewStyle(view: AppCompatImageView, isPositive: Boolean) {
        if (isPositive) {
            view.background = ContextCompat.getDrawable(view.context, R.drawable.bg_feedback_button_default_right)
            view.setImageDrawable(ContextCompat.getDrawable(view.context, R.drawable.thumbs_down_small))
        } else {
            view.background = ContextCompat.getDrawable(view.context, R.drawable.bg_feedback_button_default_left)
            view.setImageDrawable(ContextCompat.getDrawable(view.context, R.drawable.thumbs_up_small))
        }
        // The cast throws unless the button sits in a LinearLayout; this weight reset is not
        // animated.
        val layoutParams = view.layoutParams as LinearLayout.LayoutParams
        layoutParams.weight = DEFAULT_WEIGHT
        // Editing the params object in place does not trigger a layout pass, so one is requested.
        view.requestLayout()
    }

    /**
     * A null title leaves the current text unchanged.
     */
    fun setTitle(title: String?) {
        title?.let {
            binding.title.text = it
        }
    }
}
