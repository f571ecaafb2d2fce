/*
 * Presents the user input form for customizing a partner application, built from the
 * CustomizationFormViewModel that newInstance hands in. onViewCreated wires the additional info
 * cards, the primary button, the optional value prop and the field views, then logs the screen
 * impression. Clicking the button logs the action, and when every field is valid it updates the
 * partner application and routes by primaryCtaAction through PreQualController. The personal loan
 * workflow switches the layout and keeps the screen off the back stack.
 */
package com.intuit.beyond.library.prequal.fragment.workflow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.intuit.beyond.library.R
import com.intuit.beyond.library.config.StyleConfig
import com.intuit.beyond.library.prequal.LoggingUtil
import com.intuit.beyond.library.prequal.PreQualController
import com.intuit.beyond.library.prequal.models.Form
import com.intuit.beyond.library.prequal.viewmodel.component.AdditionalInfoBody
import com.intuit.beyond.library.prequal.viewmodel.form.BaseFormViewModel
import com.intuit.beyond.library.prequal.viewmodel.form.CustomizationFormViewModel
import com.intuit.beyond.library.prequal.views.body.CustomizationBody
import com.intuit.beyond.library.prequal.views.card.CtaValueProp
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.util.getTAG

class PartnerCustomizationFragment : BaseFormFragment() {
    private var customizationViewModel: CustomizationFormViewModel? = null

    companion object {
        fun newInstance(form: Form?): PartnerCustomizationFragment {
            // Every new instance starts a fresh Segment flow id, and onStop later sets the Segment
            // source to in_app.
            SegmentEvent.resetFlowId()
            val fragment = PartnerCustomizationFragment()
            fragment.customizationViewModel = CustomizationFormViewModel(form)
            return fragment
        }
    }

    /**
     * isPersonalLoanWorkflow is inherited from BaseFormFragment; it picks the layout here and sets
     * the back stack rule below.
     */
    override fun onInflate(): Int = if (isPersonalLoanWorkflow) R.layout.fragment_personal_loan else R.layout.fragment_loan_customization

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(onInflate(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without an attached activity nothing is wired and no impression is logged.
        activity?.let { activity ->
            val customizedFieldsLayout = view.findViewById<CustomizationBody>(R.id.customization_fields)
            view.findViewById<AdditionalInfoBody>(R.id.additional_info)?.setUpViews(customizationViewModel?.scrollCardsViewModels)
            view.findViewById<Button>(R.id.customization_cta)?.apply {
                setOnClickListener(onPrimaryCtaClicked())
                background = StyleConfig.config.styles.getFormattedButtonBackground(activity)
                text = customizationViewModel?.primaryCtaText
            }

            // Only the first value prop is shown; with none, cta_valueprop keeps its layout
            // visibility.
            customizationViewModel?.primaryCtaValueProp?.firstOrNull()?.let { prop ->
                view.findViewById<CtaValueProp>(R.id.cta_valueprop).apply {
                    this.setUpValuePropView(prop.imageSources, prop.value, prop.tooltip)
                    this.visibility = View.VISIBLE
                }
            }

            customizedFieldsLayout?.setViewModels(customizationViewModel?.fieldViewModels, childFragmentManager, getTAG())
            LoggingUtil.trackScreenLoadImpression(activity, getScreenId(), "prequal_user_inputs", workflowName, "ScreenView", null)
        }
    }

    override fun onStop() {
        super.onStop()
        SegmentEvent.setSource("in_app")
    }

    private fun onPrimaryCtaClicked(): View.OnClickListener = View.OnClickListener {
        // Logged before validation; the flag is "true" only when the fields are invalid, and it is
        // also "false" when the view model is null.
        LoggingUtil.trackInputActionEvent(context, getScreenId(), "prequal_user_inputs", workflowName, "Click", "Screen", "continue", customizationViewModel?.primaryCtaText, (customizationViewModel?.allFieldsValid() == false).toString(), null)
        // Invalid fields, or no view model, leave the screen as it is after the log.
        if (customizationViewModel?.allFieldsValid() == true) {
            customizationViewModel?.updatePartnerApplication()
            // POST_APPLICATION asks the controller for the LOADING_SCREEN fragment, and
            // TARGET_FORM starts the consent form named by primaryCtaTargetForm. Any other value,
            // null included, is reported through trackUnsupportedAction with this class name.
            when (customizationViewModel?.primaryCtaAction) {
                "POST_APPLICATION" -> PreQualController.getInstance().getNextFragment("LOADING_SCREEN")
                "TARGET_FORM" -> {
                    customizationViewModel?.let {
                        PreQualController.getInstance().startConsentForm(it.primaryCtaTargetForm)
                    }
                }
                else -> trackUnsupportedAction(this@PartnerCustomizationFragment::class.java.simpleName, customizationViewModel?.primaryCtaText)
            }
        }
    }

    override fun getFormId(): String = "USER_INPUT_SCREEN"

    override fun getFormViewModel(): BaseFormViewModel? = customizationViewModel

    /**
     * A workflowName of abc gives abc_customize, which both logging calls use.
     */
    override fun getScreenId(): String = "${workflowName}_customize"

    override fun getScreenName(): String = "user_input"

    override fun shouldBeAddedToBackStack(): Boolean {
        return !isPersonalLoanWorkflow
    }

    override fun getSegmentDetails(): Map<String?, String?>? = null
}
