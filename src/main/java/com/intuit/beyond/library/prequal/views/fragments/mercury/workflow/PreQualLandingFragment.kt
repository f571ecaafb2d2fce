/*
 * Shows the prequal landing screen: editable customization fields, a read-only user info summary,
 * scroll cards and a primary call to action, all bound from a PreQualLandingFormViewModel.
 * newInstance builds the view model and also puts the form in the arguments so onCreate can
 * rebuild it after re-creation. The primary button saves the application and asks
 * PreQualController to move to the loading screen when every field is valid, or to the PII screen
 * when some are not. The edit link always goes to the PII screen, saving any valid edits first.
 */
package com.intuit.beyond.library.prequal.views.fragments.mercury.workflow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.intuit.beyond.library.R
import com.intuit.beyond.library.prequal.models.Form
import com.intuit.beyond.library.prequal.models.PartnerApplicationFormInstance
import com.intuit.beyond.library.prequal.repositories.PreQualController
import com.intuit.beyond.library.prequal.utils.LoggingUtil
import com.intuit.beyond.library.prequal.viewmodels.form.BaseFormViewModel
import com.intuit.beyond.library.prequal.viewmodels.form.PreQualLandingFormViewModel
import com.intuit.beyond.library.prequal.views.base.LandingCtaBodyBase
import com.intuit.beyond.library.prequal.views.body.LandingScreenUserInfoBody
import com.intuit.beyond.library.prequal.views.fragments.workflow.BaseFormFragment
import com.intuit.beyond.library.prequal.views.mercury.body.AdditionalInfoBody
import com.intuit.beyond.library.prequal.views.mercury.body.CustomizationBody
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.tracking.utils.handlePLDynamicEvents
import com.intuit.beyond.library.tracking.utils.trackSegmentPreQual
import com.lorlemex.util.getTAG

/**
 * The type Pre qual landing fragment.
 */
class PreQualLandingFragment : BaseFormFragment() {

    /**
     * Comes from newInstance, or from the argument form in onCreate; null if neither is present.
     */
    private var viewModel: PreQualLandingFormViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fragment that the system re-creates has no view model yet: it is rebuilt from the
        // form that newInstance keeps in the arguments.
        if (viewModel == null) {
            arguments?.takeIf { it.containsKey(FORM_ARG_KEY) }?.let {
                viewModel = PreQualLandingFormViewModel(it.getSerializable(FORM_ARG_KEY) as Form?)
            }
        }
    }

    @LayoutRes
    override fun onInflate(): Int {
        return R.layout.fragment_landing_screen_redesign
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates the screen's own layout directly and does not attach it to the container.
        return inflater.inflate(onInflate(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are only bound while the fragment is attached to an activity.
        activity?.let {
            setFragmentNavTitle(R.string.offers_lib_pl_landing_page_nav_title)
            activity?.let { activity ->
                view.findViewById<CustomizationBody>(R.id.customization_fields)?.apply {
                    // The child fragment manager lets the customization fields show nested
                    // fragments tied to this fragment's lifecycle.
                    setViewModels(viewModel?.editableFieldViewModels, childFragmentManager, getTAG(this@PreQualLandingFragment))
                }

                view.findViewById<LandingScreenUserInfoBody>(R.id.user_info_fields)?.apply {
                    setViewModels(viewModel?.getUserInfoGroupViewModels(), viewModel?.userInfoTitle)
                }

                view.findViewById<AdditionalInfoBody>(R.id.additional_info)?.apply {
                    setUpViews(viewModel?.scrollCardsViewModels)
                }

                view.findViewById<TextView>(R.id.tv_edit_personal_info)?.setOnClickListener(editProfileInfoClicked())

                view.findViewById<LandingCtaBodyBase>(R.id.cta_button_body).apply {
                    // The first message entry becomes the text shown with the call to action,
                    // tinted green.
                    setUpCta(
                        viewModel?.message?.get(0),
                        viewModel?.primaryCta,
                        R.color.mercury_green_01
                    )
                    setButtonClickListener(onPrimaryCtaClicked())
                }
            }
        }
    }

    private fun onPrimaryCtaClicked(): View.OnClickListener {
        return View.OnClickListener {
            // Logs every click, including ones that fail validation below.
            LoggingUtil.trackInputActionEvent(
                context, getScreenId(), "prequal_user_inputs", workflowName, "Click", "Screen",
                "continue", viewModel?.primaryCtaText
            )
            viewModel?.let { viewModel ->
                if (viewModel.allEditableFieldsValid()) {
                    // Only "POST_APPLICATION" is handled; any other action is reported through
                    // trackUnsupportedAction.
                    when (viewModel.primaryCtaAction) {
                        "POST_APPLICATION" -> {
                            // With every field valid the request can be sent, so the flow goes to
                            // the loading screen; otherwise the edits are saved and the PII screen
                            // collects what is missing.
                            if (viewModel.allFieldsValid()) {
                                viewModel.updatePartnerApplication()
                                PreQualController.getInstance().getNextFragment("LOADING_SCREEN")
                                // Only one of the two events is sent: the dynamic personal-loan
                                // event or the Segment event.
                                if (PreQualController.getInstance().getShouldTrackDynamicEvent()) {
                                    handlePLDynamicEvents(
                                        context, "Actions.PersonalLoans.AgreeConsentClick",
                                        "PersonalLoanConfiguration"
                                    )
                                }
                                else {
                                    trackSegmentPreQual(
                                        context,
                                        SegmentEvent.ActionValue.requested,
                                        SegmentEvent.ObjectValue.offers,
                                        workflowName, if(isPersonalLoanWorkflow) SegmentEvent.EventSenderName.prequal_marketplace else SegmentEvent.EventSenderName.prequal_single_partner,
                                        SegmentEvent.UiAction.clicked,
                                        SegmentEvent.UiObject.button,
                                        viewModel.primaryCtaAction,
                                        screenName = getScreenName(), loanDetails = getSegmentDetails()
                                    )
                                }
                            } else {
                                viewModel.updatePartnerApplication()
                                PreQualController.getInstance().getNextFragment("PII_SCREEN")
                            }
                        }
                        else -> trackUnsupportedAction(this::class.java.simpleName, viewModel.primaryCtaText)
                    }
                }
            }
        }
    }

    private fun editProfileInfoClicked(): View.OnClickListener {
        return View.OnClickListener {
            PartnerApplicationFormInstance.getInstance()?.let { instance ->
                var workflowName = instance.workflowName
                // A null workflow name is logged as "Null_Workflow_Name".
                workflowName = workflowName ?: "Null_Workflow_Name"
                LoggingUtil.trackInputActionEvent(
                    context, getScreenId(), "prequal_user_inputs", workflowName, "Click", "Screen",
                    "edit", context?.getString(R.string.offers_lib_edit_detail), null, null
                )
            }
            // Edits are saved only when valid, but the navigation below happens either way.
            viewModel?.let { viewModel ->
                if (viewModel.allEditableFieldsValid()) {
                    viewModel.updatePartnerApplication()
                }
            }
            // Updates the application state with false before opening the PII screen.
            PreQualController.getInstance().updateApplicationState(false)
            PreQualController.getInstance().getNextFragment("PII_SCREEN")
        }
    }

    override fun getFormViewModel(): BaseFormViewModel? = viewModel

    override fun shouldBeAddedToBackStack(): Boolean {
        // Navigating away does not leave the landing screen on the back stack.
        return false
    }

    /**
     * For example, a workflow named "pl" gives "pl_landing".
     */
    override fun getScreenId(): String = workflowName.plus("_landing")

    override fun getFormId(): String = "LANDING_SCREEN"

    override fun getScreenName(): String = "user_input"

    override fun getSegmentDetails(): Map<String, String>? = null

    companion object {
        /**
         * New instance pre qual landing fragment.
         *
         * @param form the form
         *
         * @return the pre qual landing fragment
         */
        fun newInstance(form: Form?): PreQualLandingFragment {
            // Starts a fresh Segment flow id each time a landing screen is built.
            SegmentEvent.resetFlowId();
            val fragment = PreQualLandingFragment()
            fragment.viewModel = PreQualLandingFormViewModel(form)
            // Keeps the form in the arguments, which survive re-creation, so onCreate can rebuild
            // the view model.
            fragment.arguments = Bundle().apply { putSerializable(FORM_ARG_KEY, form) }
            return fragment
        }

        private const val FORM_ARG_KEY = "FORM_ARG"
    }
}
