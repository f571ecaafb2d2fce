/*
 * Base bottom sheet for feedback dialogs. It applies the feedback style in onCreate, opens the
 * sheet fully expanded, and calls the subclass's initViews once the view exists. When the sheet
 * closes, it tells the listener whether feedback was submitted. viewConfig is only stored here,
 * for subclasses to read while building their views.
 */
package com.intuit.mint.designsystem.mintFeedback.bottomSheet

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.intuit.mint.designsystem.R
import com.intuit.mint.designsystem.mintFeedback.interfaces.IUserFeedbackListener
import com.intuit.mint.designsystem.mintFeedback.model.ViewConfiguration

abstract class BaseFeedbackBottomSheet internal constructor() :
    BottomSheetDialogFragment() {

    /**
     * Subclasses set this to true on submit, so onDismiss can tell a submitted sheet from one
     * closed without feedback.
     */
    protected var isFeedbackSubmitted: Boolean = false
    protected var viewConfig: ViewConfiguration? = null
    open var userFeedbackListener: IUserFeedbackListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before onCreateDialog builds the dialog, or the dialog
        // won't use it.
        setStyle(STYLE_NORMAL, R.style.FeedbackBottomSheetStyle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        if (dialog is BottomSheetDialog) {
            val dia = dialog
            // Opens the sheet fully expanded rather than in its default resting state; other
            // dialog types are returned unchanged.
            dia.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The listener hears before super dismisses; with no listener, nothing is reported.
        userFeedbackListener?.onFeedbackDismissed(isFeedbackSubmitted)
        super.onDismiss(dialog)
    }

    abstract fun initViews()

    fun setViewConfiguration(viewConfiguration: ViewConfiguration) {
        this.viewConfig = viewConfiguration
    }

}
