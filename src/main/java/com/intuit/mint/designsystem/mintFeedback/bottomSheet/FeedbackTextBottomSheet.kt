package com.intuit.mint.designsystem.mintFeedback.bottomSheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.databinding.DataBindingUtil
import com.intuit.mint.designsystem.R
import com.intuit.mint.designsystem.databinding.FeedbackTextBottomsheetLayoutBinding
import com.intuit.mint.designsystem.mintFeedback.model.ThumbsUpDown
import com.intuit.mint.designsystem.mintFeedback.model.UserFeedback

/**
 * Bottom sheet to take a feedback response with free text input and submit the data to IUserFeedbackListener
 *
 */
class FeedbackTextBottomSheet(): BaseFeedbackBottomSheet() {

    /**
     * @param rating [ThumbsUpDown] rating submitted together with the feedback text, kept in the
     * arguments so that a sheet the system re-creates still has it
     */
    constructor(rating: ThumbsUpDown) : this() {
        arguments = Bundle().apply { putSerializable(RATING_KEY, rating) }
    }

    private val rating: ThumbsUpDown?
        get() = arguments?.getSerializable(RATING_KEY) as? ThumbsUpDown

    private lateinit var binding: FeedbackTextBottomsheetLayoutBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached to the container; the fragment adds the returned root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.feedback_text_bottomsheet_layout, container, false)
        return binding.root
    }

    override fun initViews() {
        with(binding) {
            //Add the title to the bottom sheet
            val titleViewDetails = viewConfig?.titleViewDetails
            // Without title details, the default title string is used.
            if (titleViewDetails != null) {
                feedbackTitle.text = titleViewDetails.headerText
            } else {
                feedbackTitle.text = getString(R.string.feedback_bottomsheet_title)
            }
            //Show the subtitle if SubTitleViewDetails are set, otherwise hide it
            val subTitleViewDetails = viewConfig?.subTitleViewDetails
            if (subTitleViewDetails != null) {
                feedbackSubtitle.text = subTitleViewDetails.headerText
                feedbackSubtitle.visibility = View.VISIBLE
            } else {
                feedbackSubtitle.visibility = View.GONE
            }
            //user text entry details
            val defaultFeedbackHintText = getString(R.string.feedback_bottomsheet_hint_negative)
            viewConfig?.inputTextDetails?.also { inputTextDetails ->
                feedbackArea.hint = inputTextDetails.hintTextDefault ?: defaultFeedbackHintText
            } ?: run {
                feedbackArea.hint = defaultFeedbackHintText
            }
            //button click listener
            submitFeedback.setOnClickListener {
                // Empty text is submitted as is; no length or blank check happens here.
                val text = binding.feedbackArea.text.toString()
                val userFeedback = UserFeedback(text, rating)
                userFeedbackListener?.submitFeedback(userFeedback)
                // Set before dismissing, so the flag is already true while the sheet closes.
                isFeedbackSubmitted = true
                // Allows dismissal even after the fragment's state was saved, so a late tap does
                // not throw.
                dismissAllowingStateLoss()
            }
            //handle keyboard imeoptions send click
            binding.feedbackArea.setOnEditorActionListener { _, actionId, _ ->
                if(actionId == EditorInfo.IME_ACTION_SEND)
                    // Routes the send action through the same submit path as tapping the button.
                    binding.submitFeedback.performClick()
                // Returning false leaves the action unconsumed, so default editor handling still
                // runs.
                false
            }
        }
    }

    companion object {
        private const val RATING_KEY = "RATING_KEY"
    }
}
