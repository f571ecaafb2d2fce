/*
 * Shows a first-run screen where the user types a free-text answer under a character limit, then
 * records the choice and moves on to a confirmation screen. dataBinding reads the navigation
 * arguments to fill the title, hint, length filter and counter. It also attaches a text watcher
 * that keeps the remaining count, the button state and the limit error in step with the input. The
 * primary button sends a tracking event, saves the argument's intent value, then navigates forward
 * and advances progress.
 */
package com.lorlemex.core.ftu.post.ui

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View

import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController

import com.lorlemex.core.R
import com.lorlemex.core.ftu.FTUBaseFragment
import com.lorlemex.core.util.FTU
import com.lorlemex.core.util.MintUtils
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.Segment

import kotlinx.android.synthetic.main.ftu_open_ended_intent_fragment.view.*

class IntentOpenEndedFragment : FTUBaseFragment() {
    // Set the first time the input reaches the limit and never cleared, so task_failed is sent at
    // most once per fragment instance.
    private var isTaskFailedSubmitted = false

    override val layoutId get() = R.layout.ftu_open_ended_intent_fragment

    override fun dataBinding() {
        val args = IntentOpenEndedFragmentArgs.fromBundle(requireArguments())
        requireView().titleView.text = args.title
        requireView().subtitleView.text = args.subtitle

        val intentData = args.data

        // The field starts empty, so the button starts disabled; the watcher enables it once at
        // least one character is present.
        requireView().primaryButton.isEnabled = false
        requireView().ftuIntentSelectedIntentEdit.hint = intentData.hint
        // The length filter caps input at max characters, which keeps the remaining-count
        // difference below from going negative.
        requireView().ftuIntentSelectedIntentEdit.filters = arrayOf(InputFilter.LengthFilter(intentData.max))
        requireView().ftuEditCounter.text = intentData.max.toString()
        requireView().ftuEditMaxCounter.text = " / ${intentData.max}"
        requireView().ftuIntentSelectedIntentEdit.inputType = requireView().ftuIntentSelectedIntentEdit.inputType

        requireView().ftuIntentSelectedIntentEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                // Example: with max 50, typing 47 characters leaves 3; at 50 characters diff is 0
                // and the error branch runs.
                val diff = intentData.max - s.length
                requireView().ftuEditCounter.text = diff.toString()
                requireView().primaryButton.isEnabled = s.isNotEmpty()
                if (diff == 0) {
                    requireView().ftuEditCounter.setTextColor(ContextCompat.getColor(requireActivity(), R.color.watermelon))
                    requireView().errorView.visibility = View.VISIBLE
                    requireView().errorView.text = intentData.maxError

                    // Report reaching the length limit only once per screen
                    if(!isTaskFailedSubmitted) {
                        isTaskFailedSubmitted = true
                        // ui_object_detail reads errorView's text, which was just set to maxError,
                        // so the event carries the message being shown.
                        Segment.getInstance()
                                .sendTrackEvent(activity, "task_failed", mapOf(
                                        "scope_area" to "ftu",
                                        "screen" to getTrackingName(Reporter.Type.SEGMENT),
                                        "object_detail" to "intent_capture_${intentData.intent}",
                                        "ui_object_detail" to requireView().errorView.text.toString()
                                ))
                    }
                } else {
                    requireView().ftuEditCounter.setTextColor(ContextCompat.getColor(requireActivity(), R.color.light_gray1))
                    // INVISIBLE hides the error but keeps its layout space, so the screen does not
                    // shift as the user crosses the limit.
                    requireView().errorView.visibility = View.INVISIBLE
                    requireView().errorView.text = ""
                }
            }
        })

        requireView().primaryButton.text = intentData.navigation?.label
        requireView().primaryButton.setOnClickListener {
            Segment.getInstance()
                    .sendTrackEvent(activity, "task_submitted", mapOf(
                            "scope_area" to "ftu",
                            "screen" to getTrackingName(Reporter.Type.SEGMENT),
                            "object_detail" to "intent_capture_${intentData.intent}",
                            "ui_object_detail" to requireView().ftuIntentSelectedIntentEdit.text.toString()
                    ))
            // The event is sent first, with the typed text, then the value is saved and the screen
            // navigates away.
            sendDataToUserService()
            navigate()
        }
    }

    private fun sendDataToUserService(){
        val args = IntentOpenEndedFragmentArgs.fromBundle(requireArguments())
        // The intent value from the arguments is saved only when it is non-null.
        args.data.intent?.let {
            MintUtils.saveToUserProperties(FTU.UP_KEY_FTU_INTENT_CAPTURE,
                    it, false)
        }

    }

    private fun navigate(){
        val ftuData = FTU.getInstance(requireActivity()).ftuData
        val customIntentConfirmation = ftuData?.postAuth?.customIntentConfirmation
        // The !! throws a NullPointerException if the FTU data or its post-auth confirmation
        // config is absent.
        val navDirection = IntentOpenEndedFragmentDirections
                .actionIntentOpenEndedFragmentToCustomIntentConfirmationFragment(customIntentConfirmation!!)
        // Passes this screen's tracking name so the next screen can report where it came from.
        navDirection.parent = getTrackingName(Reporter.Type.SEGMENT)
        findNavController().navigate(navDirection)
        // Reports progress as the next step, here 3.
        navListener.updateNavProgress(step + 1)
    }

    override fun trackOnForwardNavigation() {
        // Forward page events use the parent argument as the previous screen, while back
        // navigation uses the from value it is given.
        Segment.getInstance().sendPageEvent(activity, getTrackingName(Reporter.Type.SEGMENT), IntentOpenEndedFragmentArgs.fromBundle(requireArguments()).parent, mapOf(
                "page_experience" to IntentOpenEndedFragmentArgs.fromBundle(requireArguments()).data.intent
        ))
    }

    override fun trackOnBackNavigation(from: String) {
        Segment.getInstance()
                .sendPageEvent(activity, getTrackingName(Reporter.Type.SEGMENT), from, mapOf(
                        "page_experience" to IntentOpenEndedFragmentArgs.fromBundle(requireArguments()).data.intent
                ))
    }

    override fun onBackPressed() {
        findNavController().popBackStack()
    }

    override fun getTrackingName(type: Reporter.Type): String {
        return when (type) {
            // Both reporter types get the same name: intent "x" gives "intent_x", and a null
            // intent gives "intent_null" by string concatenation.
            Reporter.Type.SPLUNK, Reporter.Type.SEGMENT -> "intent_" + IntentOpenEndedFragmentArgs.fromBundle(requireArguments()).data.intent
        }
    }

    // Fixed position in the flow, which navigate uses to report the following step.
    override val step: Int
        get() = 2
}
