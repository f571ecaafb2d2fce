/*
 * Shows the prequalification landing screen: customizable fields, prefilled user details,
 * additional-info cards and a primary call to action. All of these are fed by a
 * LandingScreenFormViewModel built in newInstance. Its two click handlers check the editable
 * fields, write them to the partner application, and ask PreQualController for either the loading
 * screen or the personal-information edit screen by form id.
 */
package com.intuit.beyond.library.prequal.fragment.workflow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.intuit.beyond.library.R
import com.intuit.beyond.library.prequal.LoggingUtil
import com.intuit.beyond.library.prequal.PreQualController
import com.intuit.beyond.library.prequal.models.Form
import com.intuit.beyond.library.prequal.shared.PartnerApplicationFormInstance
import com.intuit.beyond.library.prequal.viewmodel.component.AdditionalInfoBody
import com.intuit.beyond.library.prequal.viewmodel.form.BaseFormViewModel
import com.intuit.beyond.library.prequal.viewmodel.form.LandingScreenFormViewModel
import com.intuit.beyond.library.prequal.views.body.CtaButtonBody
import com.intuit.beyond.library.prequal.views.body.CustomizationBody
import com.intuit.beyond.library.prequal.views.body.LandingScreenUserInfoBody
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.util.TAG

internal class LandingScreenFragment : BaseFormFragment() {

    private var landingScreenFormViewModel: LandingScreenFormViewModel? = null

    override val formId = "LANDING_SCREEN"

    override val screenName = "user_input"

    override val segmentDetails: Map<String, String>? = null

    override fun onInflate(): Int = R.layout.fragment_landing_screen

    override fun shouldBeAddedToBackStack(): Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(onInflate(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Views are set up only while the fragment is attached to an activity; activityValue
        // itself is not used in the block.
        activity?.let { activityValue ->
            val customizationBody: CustomizationBody? = view.findViewById(R.id.customization_fields)
            customizationBody?.setViewModels(landingScreenFormViewModel?.editableFieldViewModels, childFragmentManager, TAG)

            val userInfoBody: LandingScreenUserInfoBody? = view.findViewById(R.id.user_info_fields)
            userInfoBody?.setViewModels(landingScreenFormViewModel?.userInfoGroupViewModels, landingScreenFormViewModel?.userInfoTitle)

            val additionalInfoBody: AdditionalInfoBody? = view.findViewById(R.id.additional_info)
            additionalInfoBody?.setUpViews(landingScreenFormViewModel?.scrollCardsViewModels)
            view.findViewById<TextView>(R.id.tv_edit_personal_info)?.setOnClickListener(editProfileInfoClicked())

            val ctaButtonBody: CtaButtonBody = view.findViewById(R.id.cta_button_body)
            // Only the first message from the view model is shown with the call to action.
            ctaButtonBody.setUpCta(landingScreenFormViewModel?.getMessage()?.get(0), landingScreenFormViewModel?.primaryCta)
            ctaButtonBody.setButtonClickListener(onPrimaryCtaClicked())
        }
    }

    private fun onPrimaryCtaClicked(): View.OnClickListener {
        return object : View.OnClickListener {
            override fun onClick(v: View?) {
                LoggingUtil.trackInputActionEvent(context = context, screenName = screenId,
                        pageType = "prequal_user_inputs", workflowName = workflowName, eventName = "Click",
                        actionType = "Screen", id = "continue", value = landingScreenFormViewModel?.getPrimaryCtaText())
                // takeIf gates everything below on the editable fields alone, so if any of them is
                // invalid the tap only logs.
                landingScreenFormViewModel?.takeIf { it.allEditableFieldsValid() }?.apply {
                    when (getPrimaryCtaAction()) {
                        "POST_APPLICATION" -> {
                            // Both branches save what was entered. Full validity then decides
                            // between going on to LOADING_SCREEN and going to PII_SCREEN, where
                            // the personal details are edited.
                            if (allFieldsValid()) {
                                updatePartnerApplication()
                                PreQualController.getInstance().getNextFragment("LOADING_SCREEN")
                            } else {
                                updatePartnerApplication()
                                PreQualController.getInstance().getNextFragment("PII_SCREEN")
                            }
                        }
                        else -> trackUnsupportedAction(this@LandingScreenFragment::class.java.simpleName, getPrimaryCtaText())
                    }
                }
            }
        }
    }

    private fun editProfileInfoClicked(): View.OnClickListener {
        return object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Only tracked when a partner application form instance exists
                PartnerApplicationFormInstance.getInstance()?.let { instance ->
                    val workflow = instance.getWorkflowName() ?: "Null_Workflow_Name"
                    LoggingUtil.trackInputActionEvent(context, screenId, "prequal_user_inputs", workflow, "Click",
                            "Screen", "edit", context?.getString(R.string.edit_detail), null, null)
                }
                // Valid editable fields are saved before leaving, but the navigation below happens
                // whether or not they are valid.
                landingScreenFormViewModel?.takeIf { it.allEditableFieldsValid() }
                        ?.apply {
                            updatePartnerApplication()
                        }
                // updateApplicationState(false) runs before PII_SCREEN is requested. When saving,
                // EditPIIFragment branches on the controller's incompleteApplicationState.
                PreQualController.getInstance().updateApplicationState(false)
                PreQualController.getInstance().getNextFragment("PII_SCREEN")
            }
        }
    }

    companion object {
        fun newInstance(form: Form?): LandingScreenFragment {
            // Resetting the flow id here starts a new tracking flow each time a landing screen is
            // created.
            SegmentEvent.resetFlowId()

            val fragment = LandingScreenFragment()
            fragment.landingScreenFormViewModel = LandingScreenFormViewModel(form)
            return fragment
        }
    }

    override fun getFormViewModel(): BaseFormViewModel? {
        return landingScreenFormViewModel
    }

    override fun getScreenId(): String {
        // For a workflowName W this yields W_landing.
        return "${workflowName}_landing"
    }
}
