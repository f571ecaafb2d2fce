/*
 * Thumbs up/down feedback sheet with a free-text area. Choosing a thumb highlights it, greys the
 * other, sets a matching hint, shows the text area, records the choice in _userFeedback and
 * enables submit. Submitting (by the button or the keyboard's send key) copies the typed text,
 * hands the UserFeedback to the listener, marks the sheet as submitted and dismisses it, so the
 * base onDismiss reports true. The binding created in onCreateView is what initViews later wires
 * up.
 */
package com.intuit.mint.designsystem.mintFeedback.bottomSheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.intuit.mint.designsystem.R
import com.intuit.mint.designsystem.databinding.FeedbackBottomsheetLayoutBinding
import com.intuit.mint.designsystem.mintFeedback.model.ThumbsUpDown
import com.intuit.mint.designsystem.mintFeedback.model.UserFeedback
import com.intuit.mint.designsystem.utils.DesignSystemUtils

/**
 * DesignSystem own feedback bottomsheet
 */
class FeedbackBottomSheet internal constructor() : BaseFeedbackBottomSheet() {

    /**
     * One instance lives as long as the sheet; each thumb click overwrites thumbsUpDown, and the
     * text is only read at submit.
     */
    private val _userFeedback = UserFeedback()
    /**
     * Assigned in onCreateView, which runs before onViewCreated calls initViews; touching it
     * earlier throws.
     */
    private lateinit var binding: FeedbackBottomsheetLayoutBinding

    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment attaches the returned root itself.
        binding = DataBindingUtil.inflate<ViewDataBinding>(
            inflater,
            R.layout.feedback_bottomsheet_layout,
            container,
            false
        ) as FeedbackBottomsheetLayoutBinding
        return binding.root
    }

    override fun initViews() {
        with(binding) {
            // The text area starts open when the caller asks for feedback details up front.
            if (viewConfig?.inputTextDetails?.isOpenFeedBackDetailsRequired == true) {
                feedbackArea.visibility = View.VISIBLE
            }
            feedbackThumbsUp.setOnClickListener {
                // If the fragment has no context, the recolouring is skipped but the choice is
                // still recorded below.
                context?.let { ctx ->
                    DesignSystemUtils.setColorFilter(
                        feedbackThumbsUp,
                        ctx,
                        R.color.mercury_green_01
                    )
                    DesignSystemUtils.setColorFilter(
                        feedbackThumbsDown,
                        ctx,
                        R.color.mercury_gray_03
                    )
                    feedbackThumbsUp.background =
                        ContextCompat.getDrawable(ctx, R.color.mercury_green_06)
                    feedbackThumbsDown.background = ContextCompat.getDrawable(ctx, R.color.white)
                }
                feedbackArea.apply {
                    // A configured hint wins; the built-in positive hint is used when the config,
                    // its inputTextDetails or the hint is null.
                    hint = viewConfig?.inputTextDetails?.hintTextPositive
                        ?: getString(R.string.feedback_bottomsheet_hint_positive)
                    visibility = View.VISIBLE
                }
                _userFeedback.thumbsUpDown = ThumbsUpDown.UP
                submitFeedback.isEnabled = true
            }
            // Mirrors the thumbs-up handler with the two buttons' roles swapped.
            feedbackThumbsDown.setOnClickListener {
                context?.let { ctx ->
                    DesignSystemUtils.setColorFilter(
                        feedbackThumbsDown,
                        ctx,
                        R.color.mercury_green_01
                    )
                    DesignSystemUtils.setColorFilter(
                        feedbackThumbsUp,
                        ctx,
                        R.color.mercury_gray_03
                    )
                    feedbackThumbsDown.background =
                        ContextCompat.getDrawable(ctx, R.color.mercury_green_06)
                    feedbackThumbsUp.background = ContextCompat.getDrawable(ctx, R.color.white)
                }
                feedbackArea.apply {
                    // Same fallback rule as the positive hint, using the negative texts.
                    hint = viewConfig?.inputTextDetails?.hintTextNegative
                        ?: getString(R.string.feedback_bottomsheet_hint_negative)
                    visibility = View.VISIBLE
                }
                _userFeedback.thumbsUpDown = ThumbsUpDown.DOWN
                submitFeedback.isEnabled = true
            }
            submitFeedback.setOnClickListener {
                // Reads the text at submit time; it is an empty string if nothing was typed.
                _userFeedback.feedback = feedbackArea.text.toString()
                userFeedbackListener?.submitFeedback(_userFeedback)
                // Set before dismissing, because onDismiss reads this flag to report the
                // submission.
                isFeedbackSubmitted = true
                // Unlike dismiss, this does not throw if the fragment's state has already been
                // saved.
                dismissAllowingStateLoss()
            }
            // The keyboard's send action submits the feedback
            feedbackArea.setOnEditorActionListener(TextView.OnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    // Routes through the submit button's click listener, so the send key and the
                    // button share one path.
                    submitFeedback.performClick()
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return@OnEditorActionListener false
            })
        }
    }
}
