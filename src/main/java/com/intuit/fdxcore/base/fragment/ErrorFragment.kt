/*
 * Shows an error screen with a message from the navigation arguments and two actions: retry, which
 * returns to the previous screen and posts a retry fragment result, and escape, which sends a
 * cancel event carrying the message. When its view is created it records an error code on the
 * current customer interaction, ends that interaction as failed, cancels authentication work and
 * logs a warning. Retry then starts a fresh customer interaction, so each retry runs under a new
 * one. Views are bound in initViews before listeners are attached, because the lateinit fields
 * must be set first.
 */
package com.intuit.fdxcore.base.fragment

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.work.WorkManager
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.intuit.fdxcore.R
import com.intuit.fdxcore.corecomponents.utils.AppManager
import com.intuit.fdxcore.corecomponents.utils.delegatehelpers.WidgetEventHelper
import com.intuit.fdxcore.corecomponents.utils.fci.addErrorCodeInCustomerInteraction
import com.intuit.fdxcore.corecomponents.utils.fci.endFailedCustomerInteraction
import com.intuit.fdxcore.corecomponents.utils.fci.startCustomerInteraction
import com.intuit.fdxcore.corecomponents.utils.theme.getCurrentThemeColor
import com.intuit.uicomponents.IDSButton

/**
 * A simple [Fragment] Error screen to communicate to user an error has occurred and has an option to go back.
 */
open class ErrorFragment : BaseFragment(R.layout.fragment_error), View.OnClickListener {
    /**
     * Set in initViews; touching these before onViewCreated has run throws.
     */
    private lateinit var errorScreenTextLine1: AppCompatTextView
    private lateinit var tryAgainButton: IDSButton
    private lateinit var escapeTextView: AppCompatTextView
    /**
     * Arguments are read lazily on first access; errorMessage may be null.
     */
    private val navArgs: ErrorFragmentArgs by navArgs()


    private fun initViews(view: View) {
        tryAgainButton = view.findViewById(R.id.error_try_again)
        escapeTextView = view.findViewById(R.id.error_escape)
        escapeTextView.setTextColor(requireContext().getCurrentThemeColor())
        errorScreenTextLine1 = view.findViewById(R.id.error_screen_text_line_1)
    }

    private fun setOnClickListener() {
        // Both views share this fragment as their listener; onClick tells them apart by view id.
        InstrumentationCallbacks.setOnClickListenerCalled(tryAgainButton, this)
        InstrumentationCallbacks.setOnClickListenerCalled(escapeTextView, this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
        setOnClickListener()
        // Records the error code before ending the interaction as failed, so the code is attached
        // before the interaction closes.
        addErrorCodeInCustomerInteraction(0, false)

        endFailedCustomerInteraction()

        // Stop authenticate work request
        WorkManager.getInstance(requireContext()).cancelAllWorkByTag("authenticateProvider")

        // Falls back to the generic catastrophic error text when no message was passed in.
        if (navArgs.errorMessage != null) {
            errorScreenTextLine1.text = navArgs.errorMessage
        }else{
            errorScreenTextLine1.text = getString(R.string.idx_catastrophic_error)
        }

        AppManager.getInstance()!!.sandbox.loggingDelegate?.log(
            LogLevelType.warn,
            "Error screen is shown to user",
            AppManager.getInstance()!!.additionalInfo
        )
    }

    /**
     * Clicks from any other view, or a null view, match no branch and do nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.error_try_again -> {
                AppManager.getInstance()!!.sandbox!!.loggingDelegate?.log(
                    LogLevelType.warn,
                    "Try again button clicked from Error screen",
                    AppManager.getInstance()!!.additionalInfo
                )
                //Start a new customer interaction for the retry
                startCustomerInteraction()

                // Pops this error screen off the back stack, then posts the retry result; a
                // listener must use these exact key strings to receive and read it.
                findNavController().popBackStack()
                setFragmentResult(
                    "ERROR_SCREEN_RETRY_RESULT",
                    bundleOf("ERROR_SCCREEN_RETRY" to true)
                )
            }

            R.id.error_escape -> {
                AppManager.getInstance()!!.sandbox!!.loggingDelegate?.log(
                    LogLevelType.warn,
                    "Escape button clicked from Error screen",
                    AppManager.getInstance()!!.additionalInfo
                )
                // Read from the navigation arguments. If the message is missing, an empty
                // string is sent as "error" in the cancel event.
                val errorMessage = navArgs.errorMessage?.toString() ?: ""
                // Only sends the cancel event; this branch does not navigate away from the screen
                // itself.
                WidgetEventHelper.triggerCancelEvent(mapOf("error" to errorMessage))

            }
        }
    }


}
