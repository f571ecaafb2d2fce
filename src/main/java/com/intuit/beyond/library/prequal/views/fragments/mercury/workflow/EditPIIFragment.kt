/*
 * Shows the screen for editing personal details, backed by an `EditPIIFormViewModel` that only
 * `newInstance` creates. `onViewCreated` binds the save button, an optional secondary CTA and the
 * grouped fields, and logs an impression. Save validates all fields, logs the result, tracks the
 * click, updates the application and pops this screen; it then picks LANDING_SCREEN for the two
 * banner workflows or CONSENT_SCREEN otherwise, unless an existing `PartnerConsentFragment` can be
 * refreshed instead. The secondary CTA dispatches on its action string. As a date-set listener, it
 * writes picked dates into `dateFieldInEditMode`.
 */
package com.intuit.beyond.library.prequal.views.fragments.mercury.workflow

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.DatePicker
import android.widget.TextView
import com.intuit.beyond.library.R
import com.intuit.beyond.library.prequal.models.Form
import com.intuit.beyond.library.prequal.repositories.PreQualController
import com.intuit.beyond.library.prequal.utils.LoggingUtil
import com.intuit.beyond.library.prequal.utils.PrequalUtils
import com.intuit.beyond.library.prequal.viewmodels.form.EditPIIFormViewModel
import com.intuit.beyond.library.prequal.views.fragments.workflow.BaseFormFragment
import com.intuit.beyond.library.prequal.views.fragments.workflow.PartnerConsentFragment
import com.intuit.beyond.library.prequal.views.mercury.body.EditPIIBodyContainer
import com.intuit.beyond.library.prequal.views.mercury.field.EditPiiDateField
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.tracking.utils.handlePLDynamicEvents
import com.intuit.beyond.library.tracking.utils.trackSegmentPreQual
import com.lorlemex.util.CommonUtil
import com.lorlemex.util.safeLet

class EditPIIFragment : BaseFormFragment(), DatePickerDialog.OnDateSetListener {

    private var editPIIViewModel: EditPIIFormViewModel? = null

    /**
     * Target of `onDateSet`; while null, picked dates are dropped.
     */
    private var dateFieldInEditMode: EditPiiDateField? = null
    private var saveButton: Button? = null
    private var secondaryCta: TextView? = null

    companion object {
        fun newInstance(form: Form?): EditPIIFragment {
            val fragment = EditPIIFragment()
            fragment.editPIIViewModel = EditPIIFormViewModel(form)
            return fragment
        }
    }

    override fun onInflate() = R.layout.fragment_edit_pii_redesign

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(onInflate(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The block runs only when both the activity and the view model are present, and receives
        // them as non-null arguments; otherwise no views are bound and no impression is logged.
        safeLet(activity, editPIIViewModel) { activity, viewmodel ->

            setFragmentNavTitle(R.string.offers_lib_pl_edit_pii_nav_title)

            val piiBodyContainer = view.findViewById<EditPIIBodyContainer>(R.id.pii_body_container)

            saveButton = view.findViewById(R.id.edit_pii_cta_button)
            saveButton?.text = viewmodel.primaryCtaText
            saveButton?.setOnClickListener(onSaveClicked())
            secondaryCta = view.findViewById(R.id.edit_pii_secondary_cta)
            // The secondary CTA is optional in the layout; without it no text or listener is set.
            secondaryCta?.let {
                it.text = viewmodel.secondaryCtaText
                it.setOnClickListener(onSecondaryCtaClicked())
            }

            val groups = viewmodel.piiGroupViewModels
            piiBodyContainer?.setGroups(groups, false)

            LoggingUtil.trackScreenLoadImpression(
                activity,
                getScreenId(),
                "prequal_user_inputs",
                viewmodel.workflowName,
                "ScreenView",
                null
            )
        }
    }


    private fun onSaveClicked(): View.OnClickListener {
        return View.OnClickListener {
            // A null view model counts as invalid input.
            val formInputValid = editPIIViewModel?.run { allFieldsValid() } ?: false

            // The logged value is the inverse of validity: invalid input logs "true" and valid
            // input logs "false".
            LoggingUtil.trackInputActionEvent(
                context, getScreenId(), "prequal_user_inputs",
                workflowName, "Click", "Screen",
                "save", (!formInputValid).toString(), null
            )
            // Invalid input ends the click after logging: no tracking, no save, no navigation.
            if (formInputValid) {
                if (PreQualController.getInstance().getShouldTrackDynamicEvent()) {
                    handlePLDynamicEvents(context,
                        "Actions.PersonalLoans.SaveEditPIIClick",
                        "PersonalLoanConfiguration"
                    )
                } else {
                    trackSegmentPreQual(context,
                        actionValue = SegmentEvent.ActionValue.intent,
                        objectValue = SegmentEvent.ObjectValue.offer,
                        offerVertical = "personal_loan",
                        eventSenderName = SegmentEvent.EventSenderName.prequal_marketplace,
                        uiAction = SegmentEvent.UiAction.clicked,
                        uiObject = SegmentEvent.UiObject.button,
                        uiObjectDetail = editPIIViewModel?.primaryCtaText,
                        screenName = getScreenName(), loanDetails = getSegmentDetails()
                    )
                }
                // The application is updated before any pop, so it holds the edited values before
                // the next screen is requested.
                editPIIViewModel?.updatePartnerApplication()
                // These two banner workflows always return to the landing screen, whatever the
                // application state.
                if (workflowName == "PERSONAL_LOAN_MARKETPLACE_APPLICATION_BANNER"
                    || workflowName == "PERSONAL_LOAN_MARKETPLACE_APPLICATION_BANNER_MINT"
                ) {
                    // `popBackStackImmediate` removes this screen synchronously, before the
                    // controller is asked for the next one.
                    parentFragmentManager.popBackStackImmediate()
                    PreQualController.getInstance().getNextFragment("LANDING_SCREEN")
                } else {
                    // When the controller reports an incomplete application, a consent screen is
                    // always requested after the pop.
                    if (PreQualController.getInstance().incompleteApplicationState) {
                        parentFragmentManager.popBackStackImmediate()
                        PreQualController.getInstance().getNextFragment("CONSENT_SCREEN")
                    } else {
                        // The lookup uses the class's simple name as the fragment tag, so it finds
                        // only a consent fragment added under that tag.
                        val fragmentTag = PartnerConsentFragment::class.java.simpleName
                        val partnerConsentFragment =
                                parentFragmentManager.findFragmentByTag(fragmentTag) as?
                                        PartnerConsentFragment

                        // `refreshViewModel` runs before the pop, while the consent fragment is
                        // still in the manager.
                        partnerConsentFragment?.refreshViewModel()

                        parentFragmentManager.popBackStackImmediate()

                        // CONSENT_SCREEN is requested only when no consent fragment was found; a
                        // found one is reused without a new request.
                        if(partnerConsentFragment  == null)
                            PreQualController.getInstance().getNextFragment("CONSENT_SCREEN")
                    }

                }
            }
        }
    }

    private fun onSecondaryCtaClicked(): View.OnClickListener {
        return View.OnClickListener {
            // The logged label falls back to an empty string when the secondary CTA view or its
            // text is missing.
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
                null
            )

            // Example: "REDIRECT" launches `redirectURL` only when all fields are valid; "DISMISS"
            // and "TARGET_FORM_BACKWARDS" both pop this screen; a null or other action is reported
            // as unsupported.
            when (editPIIViewModel?.secondaryCtaAction) {
                "REDIRECT" ->  {
                    editPIIViewModel?.takeIf {model ->
                        model.allFieldsValid()
                    }?.let {
                        CommonUtil.launchUrl(context, editPIIViewModel?.redirectURL)
                    }
                }
                "DISMISS" -> parentFragmentManager.popBackStackImmediate()
                "TARGET_FORM_BACKWARDS" -> parentFragmentManager.popBackStackImmediate()
                else -> {
                    trackUnsupportedAction(this::class.java.simpleName, secondaryCta?.text?.toString())
                }
            }
        }
    }

    override fun getFormViewModel() = editPIIViewModel

    override fun getFormId() = "PII_SCREEN"

    /**
     * Returns true, unlike the landing screen.
     */
    override fun shouldBeAddedToBackStack() = true

    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        // The values arrive as `DatePicker` gives them, with a zero-based month, and are passed
        // unchanged to the converter.
        val dateMappingContextValue = PrequalUtils.getDateMappingContextValue(year, month, dayOfMonth)
        dateFieldInEditMode?.setDateInput(dateMappingContextValue)
    }

    /**
     * Example: workflow "ABC" gives "ABC_edit_info".
     */
    override fun getScreenId() = "${workflowName}_edit_info"

    override fun getScreenName(): String = "edit_info"

    /**
     * No loan details are attached to the Segment event sent on save.
     */
    override fun getSegmentDetails(): MutableMap<String, String>? = null

}
