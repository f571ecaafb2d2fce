/*
 * Shows an editable personal-information form for the prequalification flow and decides where to
 * go once it is saved. The companion factory attaches an EditPIIFormViewModel built from a Form.
 * onViewCreated then fills the button texts, click listeners and field groups from that view model
 * and logs a screen impression. The save and secondary-call-to-action listeners validate through
 * the same view model, write the partner application, then pop this fragment or ask
 * PreQualController for the next form by its id.
 */
package com.intuit.beyond.library.prequal.fragment.workflow

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.DatePicker
import android.widget.TextView
import com.intuit.beyond.library.R
import com.intuit.beyond.library.config.StyleConfig
import com.intuit.beyond.library.prequal.LoggingUtil
import com.intuit.beyond.library.prequal.PreQualController
import com.intuit.beyond.library.prequal.SPPUtils
import com.intuit.beyond.library.prequal.models.Form
import com.intuit.beyond.library.prequal.viewmodel.form.BaseFormViewModel
import com.intuit.beyond.library.prequal.viewmodel.form.EditPIIFormViewModel
import com.intuit.beyond.library.prequal.viewmodel.group.EditPIIGroupViewModel
import com.intuit.beyond.library.prequal.views.body.EditPIIBodyContainer
import com.intuit.beyond.library.prequal.views.field.EditPIIEditDateField
import com.intuit.beyond.library.util.OfferUtils
import com.intuit.beyond.library.util.safeLet

/**
 * Implementing OnDateSetListener lets a date picker hand its chosen date back through onDateSet to
 * dateFieldInEditMode.
 */
internal class EditPIIFragment : BaseFormFragment(), DatePickerDialog.OnDateSetListener {

    /**
     * Set only by newInstance, and also returned by getFormViewModel to the base class.
     */
    private var editPIIViewModel: EditPIIFormViewModel? = null

    private var saveButton: Button? = null

    private var secondaryCta: TextView? = null

    private var dateFieldInEditMode: EditPIIEditDateField? = null

    override val formId = "PII_SCREEN"

    override val screenName = "edit_info"

    override val segmentDetails: Map<String, String>? = null

    /**
     * Both layouts are searched for the same view ids, and every view found is used through a safe
     * call, so a missing view is skipped rather than dereferenced.
     */
    override fun onInflate(): Int = if (isPersonalLoanWorkflow) R.layout.personal_loan_edit_info else R.layout.fragment_edit_personal_info

    override fun shouldBeAddedToBackStack(): Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(onInflate(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Inside the lambda, activityValue and piiFormViewModel are non-null parameters, so the
        // body uses them without safe calls.
        safeLet(activity, editPIIViewModel) { activityValue, piiFormViewModel ->
            val piiBodyContainer: EditPIIBodyContainer? = view.findViewById(R.id.pii_body_container)

            saveButton = view.findViewById(R.id.edit_pii_cta_button)
            saveButton?.text = piiFormViewModel.getPrimaryCtaText()

            saveButton?.background = StyleConfig.config.styles.getFormattedButtonBackground(activityValue)
            saveButton?.setOnClickListener(onSaveClicked())

            secondaryCta = view.findViewById(R.id.edit_pii_secondary_cta)
            secondaryCta?.text = piiFormViewModel.getSecondaryCtaText()
            secondaryCta?.setOnClickListener(onSecondaryCtaClicked())

            val groupViewModels: List<EditPIIGroupViewModel> = piiFormViewModel.getPiiGroupViewModels()
            piiBodyContainer?.setGroups(groupViewModels)

            // The impression name comes from the view model's workflow, while getScreenId below
            // uses the base class's workflowName; for a workflow W both give W_edit_info.
            val workflow = piiFormViewModel.getWorkflowName()
            val screenName = "${workflow}_edit_info"
            LoggingUtil.trackScreenLoadImpression(activityValue, screenName, "prequal_user_inputs", workflow, "ScreenView", null)
        }
    }

    private fun onSaveClicked(): View.OnClickListener {
        return object : View.OnClickListener {
            override fun onClick(v: View?) {
                val formValidityLoggingParam: String?
                val isFormValid = editPIIViewModel?.allFieldsValid() == true
                formValidityLoggingParam = if (isFormValid) {
                    "false"
                } else {
                    "true"
                }
                LoggingUtil.trackInputActionEvent(context = context, screenName = screenId,
                        pageType = "prequal_user_inputs", workflowName = workflowName, eventName = "Click",
                        actionType = "Screen", id = "save", value = formValidityLoggingParam, valueString = null)

                // Only a valid form is written back; an invalid one stays on screen with no
                // navigation.
                if (isFormValid) {
                    editPIIViewModel?.updatePartnerApplication()
                    // For these two banner workflows the screen is popped and the landing screen
                    // is requested, instead of the consent screen used by every other workflow.
                    if (workflowName == "PERSONAL_LOAN_MARKETPLACE_APPLICATION_BANNER" || workflowName == "PERSONAL_LOAN_MARKETPLACE_APPLICATION_BANNER_MINT") {
                        fragmentManager?.popBackStackImmediate()
                        PreQualController.getInstance().getNextFragment("LANDING_SCREEN")
                    } else {
                        // When the controller reports an incomplete application, a new consent
                        // screen is requested after popping.
                        if (PreQualController.getInstance().incompleteApplicationState) {
                            fragmentManager?.popBackStackImmediate()
                            PreQualController.getInstance().getNextFragment("CONSENT_SCREEN")
                        } else {
                            // This is called for the consent screen that is still in the back stack.
                            val partnerConsentFragment = fragmentManager?.findFragmentByTag(PartnerConsentFragment::class.java.simpleName.toString()) as? PartnerConsentFragment
                            // Refreshing before the pop lets the consent screen already in the
                            // back stack show the saved values as soon as it is revealed. The
                            // lookup uses the class's simple name as the fragment tag.
                            partnerConsentFragment?.refreshViewModel()

                            fragmentManager?.popBackStackImmediate()
                            // A new consent screen is requested only when none was found in the
                            // back stack to return to.
                            if (partnerConsentFragment == null) {
                                PreQualController.getInstance().getNextFragment("CONSENT_SCREEN")
                            }
                        }
                    }
                }
            }
        }
    }

    private fun onSecondaryCtaClicked(): View.OnClickListener {
        return object : View.OnClickListener {
            override fun onClick(v: View?) {
                LoggingUtil.trackInputActionEvent(context, screenId, "prequal_user_inputs", workflowName, "Click",
                        "Screen", "continue", secondaryCta?.text?.toString() ?: "", null, null)
                // A null view model yields a null action, which falls through to the else branch.
                when (editPIIViewModel?.getSecondaryCtaAction()) {
                    "TARGET_FORM_BACKWARDS", "DISMISS" -> fragmentManager?.popBackStackImmediate()
                    "REDIRECT" -> {
                        // A redirect opens the view model's URL only when every field is valid;
                        // otherwise the tap does nothing beyond logging.
                        if (editPIIViewModel?.allFieldsValid() == true) {
                            OfferUtils.launchUrl(context, editPIIViewModel?.getRedirectURL())
                        }
                    }
                    else -> trackUnsupportedAction(this@EditPIIFragment::class.java.simpleName, secondaryCta?.text?.toString())
                }
            }
        }
    }

    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        // The month is passed on exactly as DatePickerDialog delivers it, which is zero-based.
        // SPPUtils turns the three parts into the value stored on the field being edited, if one
        // is set.
        val dateValue = SPPUtils.getDateMappingContextValue(year, month, dayOfMonth)
        dateFieldInEditMode?.dateInput = dateValue;
    }

    companion object {
        fun newInstance(form: Form?): EditPIIFragment {
            val fragment = EditPIIFragment()
            // The view model is attached directly rather than through fragment arguments, so only
            // instances made by this factory carry it.
            fragment.editPIIViewModel = EditPIIFormViewModel(form)
            return fragment
        }
    }

    override fun getFormViewModel(): BaseFormViewModel? {
        return editPIIViewModel
    }

    override fun getScreenId(): String {
        return "${workflowName}_edit_info"
    }
}
