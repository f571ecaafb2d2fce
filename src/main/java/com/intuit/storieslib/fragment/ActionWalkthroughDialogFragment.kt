/*
 * Shows a full-screen, non-cancelable walkthrough overlay whose layout, tappable target and action
 * key come from the arguments Bundle built by newInstance. Any tap on the target or on the root
 * view goes through dismissSelf, which reports the walkthrough as completed for the action key,
 * notifies the dismiss listener and closes the dialog.
 */
package com.intuit.storieslib.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.intuit.storieslib.R
import com.intuit.storieslib.interfaces.IActionDialogListener
import com.intuit.storieslib.interfaces.IStoryActionWalkThoughDelegate

class ActionWalkthroughDialogFragment : DialogFragment() {

    /**
     * Set by the caller after newInstance. These fields are not stored in the arguments, so they
     * stay null unless assigned, and every call on them is then skipped.
     */
    var actionDelegate: IStoryActionWalkThoughDelegate? = null
    var actionDialogListner: IActionDialogListener? = null

    override fun getTheme(): Int = R.style.ThemeFullScreenDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(arguments?.getInt(LAYOUT_ID) ?: -1, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = false
        val layoutId = arguments?.getInt(WALKTHROUGH_LAYOUT_ID) ?: -1
        val actionKey = arguments?.getString(ACTION_KEY) ?: ""
        // The walkthrough target's handler reports completion for actionKey before dismissing. The
        // root handler below leaves reporting to dismissSelf alone.
        InstrumentationCallbacks.setOnClickListenerCalled(view.findViewById<View>(layoutId), View.OnClickListener {
            actionDelegate?.setWalkThroughCompleted(actionKey)
            dismissSelf()
        })
        InstrumentationCallbacks.setOnClickListenerCalled(view, View.OnClickListener {
            dismissSelf()
        })
        setStatusBar()
    }

    private fun setStatusBar() {
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        context?.let { ctx ->
            dialog?.window?.statusBarColor = ContextCompat.getColor(ctx, android.R.color.transparent)
            dialog?.window?.setBackgroundDrawable(ContextCompat.getDrawable(ctx, R.color.black_90))
        }
    }

    private fun dismissSelf() {
        val actionKey = arguments?.getString(ACTION_KEY) ?: ""
        actionDelegate?.setWalkThroughCompleted(actionKey)
        actionDialogListner?.onDialogDismiss(actionKey)
        // dismiss() is skipped when the host activity is finishing or destroyed, but the delegate
        // and listener have already been notified by then.
        if (activity?.isFinishing == true || activity?.isDestroyed == true) {
            return
        }
        dismiss()
    }

    companion object {
        const val LAYOUT_ID = "layoutId"
        const val WALKTHROUGH_LAYOUT_ID = "walkthroughLayoutId"
        const val ACTION_KEY = "actionKey"

        /**
         * Each value goes into the arguments Bundle, which onCreateView, onViewCreated and
         * dismissSelf read back by these keys.
         */
        fun newInstance(layoutId: Int, walkthroughLayoutId: Int, actionKey: String) =
                ActionWalkthroughDialogFragment().apply {
                    arguments = Bundle().apply {
                        putInt(LAYOUT_ID, layoutId)
                        putInt(WALKTHROUGH_LAYOUT_ID, walkthroughLayoutId)
                        putString(ACTION_KEY, actionKey)
                    }
                }
    }
}
