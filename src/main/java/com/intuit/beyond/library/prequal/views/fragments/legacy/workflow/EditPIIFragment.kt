/*
 * Shows a form where the user edits personal details, built from an EditPIIFormViewModel that
 * newInstance creates from a Form. onViewCreated sets up the save and secondary buttons, passes
 * the field groups to EditPIIBodyContainer and logs an impression. The save button calls
 * onSaveClicked, which checks every field, logs and tracks the click, updates the partner
 * application, then pops this screen and moves on through PreQualController. Picked dates arrive
 * through onDateSet and go to whichever date field dateFieldInEditMode holds.
 */
package com.intuit.beyond.library.prequal.views.fragments.legacy.workflow

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.DatePicker
import android.widget.TextView

import com.intuit.beyond.library.R
import com.intuit.beyond.library.config.utils.StyleConfig
import com.intuit.beyond.library.config.views.viewutils.StylesUtils
import com.intuit.beyond.library.prequal.models.Form
import com.intuit.beyond.library.prequal.repositories.PreQualController
import com.intuit.beyond.library.prequal.utils.LoggingUtil
import com.intuit.beyond.library.prequal.utils.PrequalUtils
import com.intuit.beyond.library.prequal.viewmodels.form.BaseFormViewModel
import com.intuit.beyond.library.prequal.viewmodels.form.EditPIIFormViewModel
import com.intuit.beyond.library.prequal.views.legacy.body.EditPIIBodyContainer
import com.intuit.beyond.library.prequal.views.legacy.field.EditPiiDateField
import com.intuit.beyond.library.prequal.views.fragments.workflow.BaseFormFragment
import com.intuit.beyond.library.prequal.views.fragments.workflow.PartnerConsentFragment
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.tracking.utils.handlePLDynamicEvents
import com.intuit.beyond.library.tracking.utils.trackSegmentPreQual
import com.lorlemex.util.CommonUtil
import com.lorlemex.util.safeLet

/**
 * Fragment for editing the user's personal info.
 */
class EditPIIFragment : BaseFormFragment(), DatePickerDialog.OnDateSetListener {

    private var saveButton: Button? = null
    private var secondaryCta: TextView? = null

    /**
     * Set only by newInstance. If it is null, onViewCreated skips all setup and a save click
     * counts as invalid.
     */
    private var editPIIViewModel: EditPIIFormViewModel? = null

    /**
     * Personal loan workflows get their own layout, and onCreateView inflates whichever one this
     * returns. The lookups in onViewCreated tolerate a missing id by leaving that view unset.
     */
    override fun onInflate(): Int = if (isPersonalLoanWorkflow) R.layout.personal_loan_edit_info else R.layout.fragment_edit_personal_info

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(onInflate(), container, false)

    override fun getFormId(): String = "PII_SCREEN"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        safeLet(activity, editPIIViewModel) { safeContext, editPIIViewModel ->
            val piiBodyContainer = view.findViewById<EditPIIBodyContainer>(R.id.pii_body_container)

            saveButton = view.findViewById(R.id.edit_pii_cta_button)
            saveButton?.text = editPIIViewModel.primaryCtaText
            saveButton?.background = with(StylesUtils) { StyleConfig.config.styles.getFormattedButtonBackground(safeContext) }

            saveButton?.setOnClickListener {
                onSaveClicked()
            }
            secondaryCta = view.findViewById(R.id.edit_pii_secondary_cta)
            secondaryCta?.text = editPIIViewModel.secondaryCtaText
            secondaryCta?.setOnClickListener {
                LoggingUtil.trackInputActionEvent(
                    context,
                    getScreenId(),
                    "prequal_user_inputs",
                    workflowName,
                    "Click",
                    "Screen",
                    "continue",
                    secondaryCta?.text?.toString() ?: "",
                    null,
                    null,
                )

                // DISMISS and TARGET_FORM_BACKWARDS both just pop this screen. REDIRECT opens
                // redirectURL only when every field is valid and otherwise does nothing. Any other
                // value is reported as unsupported.
                when (editPIIViewModel.secondaryCtaAction) {
                    "DISMISS", "TARGET_FORM_BACKWARDS" -> parentFragmentManager.popBackStackImmediate()
                    "REDIRECT" -> {
                        if (editPIIViewModel.allFieldsValid()) {
                            CommonUtil.launchUrl(context, editPIIViewModel.redirectURL)
                        }
                    }
                    else -> {
                        trackUnsupportedAction(javaClass.simpleName, secondaryCta?.text?.toString())
                    }
                }
            }
            val groups = editPIIViewModel.piiGroupViewModels
            // The second argument is true for every workflow except personal loans.
            piiBodyContainer?.setGroups(groups, !isPersonalLoanWorkflow)
            LoggingUtil.trackScreenLoadImpression(
                safeContext,
                "${editPIIViewModel.workflowName}_edit_info",
                "prequal_user_inputs",
                editPIIViewModel.workflowName,
                "ScreenView",
                null)
        }
    }

    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        // The picker's year, month and day are passed on unchanged, so any month offset is left to
        // getDateMappingContextValue.
        val dateStr = PrequalUtils.getDateMappingContextValue(year, month, dayOfMonth)
        // Does nothing unless dateFieldInEditMode has been set to the field being edited.
        dateFieldInEditMode?.setDateInput(dateStr)
    }

    private var dateFieldInEditMode: EditPiiDateField? = null

    private fun onSaveClicked() {
        // Comparing with true makes a null view model count as an invalid form.
        val isFormValid = editPIIViewModel?.allFieldsValid() == true
        LoggingUtil.trackInputActionEvent(
            context,
            getScreenId(),
            "prequal_user_inputs",
            workflowName,
            "Click",
            "Screen",
            "save",
            (!isFormValid).toString(),
            null,
        )
        // An invalid form leaves the user on this screen, and nothing else happens here.
        if (isFormValid) {
            // Dynamic segment event tracking for Personal loan flow
            if (PreQualController.getInstance().getShouldTrackDynamicEvent()) {
                handlePLDynamicEvents(context, "Actions.PersonalLoans.SaveEditPIIClick", "PersonalLoanConfiguration")
            } else {
                trackSegmentPreQual(
                    context,
                    SegmentEvent.ActionValue.intent,
                    SegmentEvent.ObjectValue.offer,
                    "personal_loan",
                    SegmentEvent.EventSenderName.prequal_marketplace,
                    SegmentEvent.UiAction.clicked,
                    SegmentEvent.UiObject.button,
                    editPIIViewModel?.primaryCtaText,
                    screenName = getScreenName(),
                    loanDetails = getSegmentDetails()
                )
            }

            // The application is updated before any of the navigation below, whichever branch is
            // taken.
            editPIIViewModel?.updatePartnerApplication()
            // The two banner workflows return to the landing screen. All other workflows go toward
            // the consent screen.
            if (workflowName == "PERSONAL_LOAN_MARKETPLACE_APPLICATION_BANNER" || workflowName == "PERSONAL_LOAN_MARKETPLACE_APPLICATION_BANNER_MINT") {
                parentFragmentManager.popBackStackImmediate()
                PreQualController.getInstance().getNextFragment("LANDING_SCREEN")
            } else {
                if (PreQualController.getInstance().incompleteApplicationState) {
                    parentFragmentManager.popBackStackImmediate()
                    PreQualController.getInstance().getNextFragment("CONSENT_SCREEN")
                } else {
                    // If a consent screen is already in the fragment manager under its class name,
                    // it is refreshed before this screen is popped back to it. A new consent
                    // screen is requested only when none exists.
                    val consentFragment = parentFragmentManager.findFragmentByTag(PartnerConsentFragment::class.java.simpleName.toString()) as? PartnerConsentFragment
                    consentFragment?.refreshViewModel()
                    parentFragmentManager.popBackStackImmediate()
                    if (consentFragment == null) {
                        PreQualController.getInstance().getNextFragment("CONSENT_SCREEN")
                    }
                }
            }
        }
    }

    override fun getFormViewModel(): BaseFormViewModel? = editPIIViewModel

    override fun shouldBeAddedToBackStack(): Boolean = true

    override fun getScreenName(): String = "edit_info"

    /**
     * No extra details are sent with the segment event from onSaveClicked.
     */
    override fun getSegmentDetails(): Map<String, String>? = null

    /**
     * For a workflowName of "PL" this gives "PL_edit_info", which is the screen id logged with
     * both button clicks.
     */
    override fun getScreenId(): String = "${workflowName}_edit_info"

    companion object {

        /**
         * New instance
         *
         * @param form :Screen data
         */
        fun newInstance(form: Form?): EditPIIFragment =
            EditPIIFragment().apply {
                // The view model is attached right after construction, before onViewCreated reads
                // it.
                editPIIViewModel = EditPIIFormViewModel(form)
            }
    }
}
