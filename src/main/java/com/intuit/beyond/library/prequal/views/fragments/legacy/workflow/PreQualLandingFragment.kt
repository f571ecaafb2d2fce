/*
 * Builds the prequal landing screen from a form view model that only `newInstance` sets, and binds
 * it in `onViewCreated` to customization fields, user info, scroll cards and a CTA body. The
 * primary CTA click logs the click and then acts only if every editable field is valid. It
 * branches on `primaryCtaAction` and passes a form id to `PreQualController.getNextFragment`:
 * LOADING_SCREEN when POST_APPLICATION and all fields are valid, otherwise PII_SCREEN. The edit
 * link saves valid editable input, passes false to `updateApplicationState` and asks for
 * PII_SCREEN even when validation fails.
 */
package com.intuit.beyond.library.prequal.views.fragments.legacy.workflow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.intuit.beyond.library.R
import com.intuit.beyond.library.prequal.models.Form
import com.intuit.beyond.library.prequal.models.PartnerApplicationFormInstance
import com.intuit.beyond.library.prequal.repositories.PreQualController
import com.intuit.beyond.library.prequal.utils.LoggingUtil
import com.intuit.beyond.library.prequal.viewmodels.form.PreQualLandingFormViewModel
import com.intuit.beyond.library.prequal.views.base.LandingCtaBodyBase
import com.intuit.beyond.library.prequal.views.body.LandingScreenUserInfoBody
import com.intuit.beyond.library.prequal.views.fragments.workflow.BaseFormFragment
import com.intuit.beyond.library.prequal.views.legacy.body.AdditionalInfoBody
import com.intuit.beyond.library.prequal.views.legacy.body.CustomizationBody
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.tracking.utils.handlePLDynamicEvents
import com.intuit.beyond.library.tracking.utils.trackSegmentPreQual
import com.lorlemex.util.getTAG

class PreQualLandingFragment : BaseFormFragment() {

    /**
     * Assigned only in `newInstance`; an instance created any other way keeps null here, so every
     * binding below receives nulls.
     */
    private var viewModel: PreQualLandingFormViewModel? = null

    companion object {
        fun newInstance(form: Form?): PreQualLandingFragment {
            // Called before the fragment exists, so each new landing screen starts with a
            // `SegmentEvent.resetFlowId` call.
            SegmentEvent.resetFlowId()
            val fragment = PreQualLandingFragment()
            fragment.viewModel = PreQualLandingFormViewModel(form)
            return fragment
        }
    }

    override fun onInflate() = R.layout.fragment_landing_screen

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(onInflate(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Views are bound only while attached to an activity; with no activity the screen stays
        // unbound.
        activity?.let {
            val landingScreenCustomizationBody =
                    view.findViewById<CustomizationBody>(R.id.customization_fields)
            landingScreenCustomizationBody?.setViewModels(
                    viewModel?.editableFieldViewModels,
                    childFragmentManager,
                    this.getTAG()
            )

            val landingScreenUserInfoBody =
                    view.findViewById<LandingScreenUserInfoBody>(R.id.user_info_fields)
            landingScreenUserInfoBody?.setViewModels(
                    viewModel?.getUserInfoGroupViewModels(),
                    viewModel?.userInfoTitle
            )

            val additionalInfoBody = view.findViewById<AdditionalInfoBody>(R.id.additional_info)
            additionalInfoBody?.setUpViews(viewModel?.scrollCardsViewModels)

            val editTextView = view.findViewById<TextView>(R.id.tv_edit_personal_info)
            editTextView?.setOnClickListener(editProfileInfoClicked())

            // Declared non-null, so the inflated layout must contain `cta_button_body`, unlike the
            // optional views above.
            val ctaBody: LandingCtaBodyBase = view.findViewById(R.id.cta_button_body)
            // Only the first message is shown; a non-null empty list would make `get(0)` throw.
            val contentMessage = viewModel?.message?.get(0)
            ctaBody.setUpCta(
                contentMessage,
                viewModel?.primaryCta, R.color.offers_lib_grey_12
            )
            ctaBody.setButtonClickListener(onPrimaryCtaClicked())
        }
    }

    private fun onPrimaryCtaClicked(): View.OnClickListener {
        return View.OnClickListener {

            LoggingUtil.trackInputActionEvent(
                context,
                getScreenId(),
                "prequal_user_inputs",
                workflowName,
                "Click",
                "Screen",
                "continue",viewModel?.primaryCtaText
            )

            // If any editable field is invalid, the click ends after the log above and nothing is
            // saved or navigated.
            viewModel?.takeIf { it.allEditableFieldsValid() }?.let {
                // Example: "POST_APPLICATION" with every field valid gives LOADING_SCREEN; the
                // same action with valid editable fields but another invalid field gives
                // PII_SCREEN; any other action string only reaches `trackUnsupportedAction`.
                when (it.primaryCtaAction) {
                    "POST_APPLICATION" -> if (it.allFieldsValid()) {
                        // The application is updated before the controller is asked for the next
                        // screen, so the next screen is requested after the entered values are
                        // written.
                        it.updatePartnerApplication()
                        PreQualController.getInstance().getNextFragment("LOADING_SCREEN")
                        // Exactly one tracking path runs: the dynamic event when the controller
                        // flag is set, else the Segment event.
                        if (PreQualController.getInstance().getShouldTrackDynamicEvent()) {
                            handlePLDynamicEvents(context,
                                "Actions.PersonalLoans.AgreeConsentClick",
                                "PersonalLoanConfiguration"
                            )
                        } else {
                            // The sender name depends on `isPersonalLoanWorkflow`: marketplace for
                            // personal loan workflows, single partner otherwise.
                            trackSegmentPreQual(context,
                                actionValue = SegmentEvent.ActionValue.requested,
                                objectValue = SegmentEvent.ObjectValue.offers,
                                offerVertical = workflowName,
                                eventSenderName =
                                if (isPersonalLoanWorkflow) SegmentEvent.EventSenderName.prequal_marketplace
                                else SegmentEvent.EventSenderName.prequal_single_partner,
                                uiAction = SegmentEvent.UiAction.clicked,
                                uiObject = SegmentEvent.UiObject.button,
                                uiObjectDetail = viewModel?.primaryCtaAction,
                                screenName = getScreenName(), loanDetails = getSegmentDetails()
                            )
                        }
                    } else {
                        // Partial input is still written through `updatePartnerApplication` before
                        // PII_SCREEN is requested.
                        it.updatePartnerApplication()
                        PreQualController.getInstance().getNextFragment("PII_SCREEN")
                    }
                    else -> {
                        trackUnsupportedAction(
                            this::class.java.simpleName,
                            it.primaryCtaText
                        )
                    }
                }
            }
        }
    }

    private fun editProfileInfoClicked(): View.OnClickListener {
        return View.OnClickListener {

            // The click is logged only when a form instance exists; a null workflow name is
            // replaced by the literal "Null_Workflow_Name".
            PartnerApplicationFormInstance.getInstance()?.let {
                LoggingUtil.trackInputActionEvent(
                    context, getScreenId(), "prequal_user_inputs",
                    it.workflowName ?: "Null_Workflow_Name",
                    "Click", "Screen",
                    "edit", context?.getString(R.string.offers_lib_edit_detail), null, null
                )
            }

            // The save is skipped when editable fields are invalid, but the two controller calls
            // below run in every case.
            viewModel?.takeIf { it.allEditableFieldsValid() }?.updatePartnerApplication()
            PreQualController.getInstance().updateApplicationState(false)
            PreQualController.getInstance().getNextFragment("PII_SCREEN")
        }
    }

    override fun getFormId() = "LANDING_SCREEN"

    override fun getFormViewModel() = viewModel

    /**
     * Returns false, unlike the edit screen, which returns true.
     */
    override fun shouldBeAddedToBackStack() = false

    /**
     * Example: workflow "ABC" gives "ABC_landing".
     */
    override fun getScreenId() = "${workflowName}_landing"

    override fun getScreenName(): String = "user_input"

    /**
     * No loan details are attached to Segment events from this screen.
     */
    override fun getSegmentDetails(): MutableMap<String, String>? = null
}
