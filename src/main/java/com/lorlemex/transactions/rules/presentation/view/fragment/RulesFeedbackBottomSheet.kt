/*
 * Shows a bottom sheet where the user picks a thumbs-up or thumbs-down rating and may type text
 * about transaction rules, then sends it through Utils.sendFeedback and reports analytics.
 * onAttach injects the reporter, onCreateView inflates the binding, and initialise wires the icon
 * and submit listeners and reports that the sheet was viewed. The "feedbackDialogFromTxnFlow"
 * argument selects the feedback context label, the host activity that gets the submit callback,
 * the analytics event name, and whether dismissing also finishes the host activity.
 */
package com.lorlemex.transactions.rules.presentation.view.fragment

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lorlemex.bottomSheets.BaseBottomSheetDialogFragment
import com.lorlemex.reports.Event
import com.lorlemex.reports.IReporter
import com.lorlemex.reports.SegmentEvent
import com.lorlemex.reports.SegmentInOnePlace
import com.lorlemex.transactions.R
import com.lorlemex.transactions.databinding.FeedbackBottomsheetBinding
import com.lorlemex.transactions.rules.di.TransactionsRulesEntryPoint
import com.lorlemex.transactions.rules.presentation.view.activity.TransactionRulesActivity
import com.lorlemex.transactions.rules.presentation.view.activity.TransactionSettingsActivity
import com.lorlemex.transactions.rules.utils.Utils
import com.intuit.mint.designsystem.utils.DesignSystemUtils
import com.nordeLio.ApplicationContext
import dagger.hilt.android.EntryPointAccessors
import javax.inject.Inject

class RulesFeedbackBottomSheet : BaseBottomSheetDialogFragment() {

    /**
     * Filled by the component injection in onAttach, so it is set before sendContentViewed reads
     * it.
     */
    @Inject
    lateinit var reporter: IReporter
    /**
     * Assigned in onCreateView; initialise reads it, so it must run after the view is inflated, or
     * the lateinit access throws.
     */
    private lateinit var dataBinding: FeedbackBottomsheetBinding


    override fun getLayoutId(): Int {
        return R.layout.feedback_bottomsheet
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment framework adds the returned root to the
        // dialog itself.
        dataBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)

        return dataBinding.root
    }

    override fun onAttach(context: Context) {
        /*
        * This function is used to perform dependency injection
        * via dagger
        * */
        val entryPoint = EntryPointAccessors.fromApplication(
            context.applicationContext,
            TransactionsRulesEntryPoint::class.java
        )
        // A new component is created on every attach rather than shared.
        val transactionComponent =
            entryPoint.provideTransactionsRulesComponent().create()
        // Injection runs before super.onAttach, so reporter is set before any base-class attach
        // logic runs.
        transactionComponent.inject(this)
        super.onAttach(context)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before onCreateDialog builds the dialog, or it will not
        // apply.
        setStyle(STYLE_NORMAL, R.style.BottomSheetFeedbackDialogStyle)
    }

    override fun initialise() {
        // Shared by all three listeners through their closures; it stays empty until an icon is
        // tapped, and the last tap wins.
        var feedbackIconClicked = ""
        // Tinting the chosen icon green and the other gray keeps exactly one icon highlighted; the
        // thumbs-down listener mirrors this with the roles swapped.
        dataBinding.feedbackThumbsUp.setOnClickListener(View.OnClickListener {
            val context = context
            context?.let {
                it.let { ctx ->
                    DesignSystemUtils.setColorFilter(
                        dataBinding.feedbackThumbsUp, ctx,
                        R.color.mercury_green_01
                    )
                    DesignSystemUtils.setColorFilter(
                        dataBinding.feedbackThumbsDown, ctx,
                        R.color.mercury_gray_03
                    )
                    dataBinding.feedbackThumbsUp.background = ContextCompat.getDrawable(
                        ctx,
                        R.color.mercury_green_06
                    )
                    dataBinding.feedbackThumbsDown.background = ContextCompat.getDrawable(
                        ctx,
                        R.color.white
                    )

                }
            }
            feedbackIconClicked = "thumbs up"
            dataBinding.feedbackArea.setHint(resources.getString(R.string.feedback_hint_thumbs_up))
            // Each icon tap reveals the text field and enables submit.
            dataBinding.feedbackArea.visibility = View.VISIBLE
            dataBinding.submitFeedback.isEnabled = true
        })
        dataBinding.feedbackThumbsDown.setOnClickListener(View.OnClickListener {
            val context = context
            context?.let {
                it.let { ctx ->
                    DesignSystemUtils.setColorFilter(
                        dataBinding.feedbackThumbsDown, ctx,
                        R.color.mercury_green_01
                    )
                    DesignSystemUtils.setColorFilter(
                        dataBinding.feedbackThumbsUp, ctx,
                        R.color.mercury_gray_03
                    )
                    dataBinding.feedbackThumbsDown.background = ContextCompat.getDrawable(
                        ctx,
                        R.color.mercury_green_06
                    )
                    dataBinding.feedbackThumbsUp.background = ContextCompat.getDrawable(
                        ctx,
                        R.color.white
                    )
                }
            }

            feedbackIconClicked = "thumbs down"
            dataBinding.feedbackArea.setHint(resources.getString(R.string.feedback_hint_thumbs_down))
            dataBinding.feedbackArea.visibility = View.VISIBLE
            dataBinding.submitFeedback.isEnabled = true
        })
        dataBinding.submitFeedback.setOnClickListener(View.OnClickListener {
            // A missing arguments bundle or a missing key both count as false, which means the
            // Transactions context.
            val fromTxnFlow: Boolean = arguments?.getBoolean("feedbackDialogFromTxnFlow") == true
            val context = if (fromTxnFlow) "Rules FTU Flow" else "Transactions"
            // For example, tapping thumbs down gives feedbackIcon "Thumbs down", since capitalize
            // upper-cases only the first letter.
            val feedbackDetails: MutableMap<String, String?> = mutableMapOf("feedbackText" to dataBinding.feedbackArea.text.toString(),
                    "feedbackIcon" to feedbackIconClicked.capitalize(), "feedbackContext" to context)
            // appVersion is added only while the fragment has an activity.
            activity?.let { feedbackDetails.put("appVersion",(it.applicationContext as ApplicationContext).appVersion)};
            Utils.sendFeedback(feedbackDetails)
            // With as?, any other host type yields null, so no callback runs.
            if (!fromTxnFlow) (activity as? TransactionSettingsActivity)?.onFeedbackSubmitClicked()
            else (activity as? TransactionRulesActivity)?.onFeedbackSubmitClicked()
            sendContentEngaged(feedbackIconClicked, dataBinding.feedbackArea.text.toString())
            // In the FTU flow, this dismiss also finishes the host activity.
            dismiss()

        });

        sendContentViewed()
    }

    /**
     * Closing the sheet in the FTU flow also ends the host activity, so the user does not return
     * to it.
     */
    override fun dismiss() {
        super.dismiss()
        if (arguments?.getBoolean("feedbackDialogFromTxnFlow") == true) {
            activity?.finish()
        }
    }

    /**
     * A cancel, such as a back press or a tap outside, is routed through dismiss, so the FTU host
     * activity closes on cancel as well.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        if (dialog is BottomSheetDialog) {
            // The sheet opens fully expanded instead of stopping at its peek height.
            dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    private fun sendContentViewed() {
        // screen falls back to an empty string, while parent is passed as null when absent.
        val screen = arguments?.getString("screen") ?: ""
        val parent = arguments?.getString("parent")
        SegmentInOnePlace.trackContentViewedV3(
            context,
            "transactions",
            screen,
            "screen",
            null, null, null, parent
        )
        // The flag chooses between the FTU and the settings event names.
        val eventName =
            if (arguments?.getBoolean("feedbackDialogFromTxnFlow") == true) "transactionRulesFtuFeedbackDialogShown"
            else "transactionSettingsFeedbackDialogShown"
        reporter.reportEvent(Event(eventName))
    }

    private fun sendContentEngaged(
        iconClicked: String, feedbackTextGiven: String
    ) {
        val screen = arguments?.getString("screen") ?: ""
        // This flag both sets the trailing 1 or 0 in the detail string and decides the reported
        // state.
        val formattedText = feedbackTextGiven.isNotEmpty()
        // For example, icon "thumbs up" with text "Great" gives "feedback|submit_thumbs_up|1" and
        // state "Great"; with empty text, it gives "feedback|submit_thumbs_up|0" and state
        // "thumbs_up_down".
        val uiObjectDetails = "feedback" +
                "|" + "submit" + "_" + iconClicked.replace(" ", "_") +
                "|" + (if (formattedText) 1 else 0)
        val objectState =
            if (formattedText) feedbackTextGiven else "thumbs_up_down"
        SegmentInOnePlace.trackEvent(
            context, SegmentEvent()
                .addProp("scope_area", "transactions")
                .addProp("screen", screen)
                .addProp("action", "engaged")
                .addProp("object", "content")
                .addProp("ui_action", "engaged")
                .addProp("ui_object", "button")
                .addProp("ui_object_detail", uiObjectDetails)
                .addProp("screen_object_state", objectState)
        )
    }

}
