package com.intuit.mint.designsystem.mintFeedback.fullScreen

import androidx.fragment.app.FragmentManager

/**
 *
 * The [MintFeedbackCollection] class is responsible for displaying Full Screen Fragment Dialog
 * which collects the feedback data with respect to specific feature.
 *
 * [Builder] class initializes the [MintFeedbackCollection] class and allows to set the view configuration.
 *
 * [show] & [dismiss] method allows to consume [MintFeedbackCollectionFragment]
 *                    show & dismiss methods.
 *
 * [setCallBackListener] method allows to consume [MintFeedbackCollectionFragment]
 *                       setFeedbackActionListener method.
 */

class MintFeedbackCollection {
    private var feedbackCollectionDialogFragment: MintFeedbackCollectionFragment? = null
    fun show(fragmentManager: FragmentManager) {
        feedbackCollectionDialogFragment?.show(fragmentManager, "mint_feedback_dialog_fragment")
    }

    class Builder() {
        private val mintFeedbackCollection = MintFeedbackCollection()
        init {
            // Created eagerly so every setter on the Builder and on the built instance reaches the
            // same fragment.
            mintFeedbackCollection.feedbackCollectionDialogFragment = MintFeedbackCollectionFragment()
        }

        fun create(): MintFeedbackCollection {

            return mintFeedbackCollection

        }

        /**
         * The configuration is only read when the fragment's view is created, so it must be set
         * before show.
         */
        fun setViewConfiguration(configuration: ViewConfiguration): Builder {

            mintFeedbackCollection.feedbackCollectionDialogFragment?.apply {
                setViewConfiguration(configuration)
            }

            return this

        }

    }

    /**
     * Set before show to also receive feedbackViewListener, which fires once the view is created.
     */
    fun setCallBackListener(listener: FeedbackCollectionListener) {
        feedbackCollectionDialogFragment?.setFeedbackActionListener(listener)
    }

    fun dismiss() {
        feedbackCollectionDialogFragment?.dismiss()
    }


}
