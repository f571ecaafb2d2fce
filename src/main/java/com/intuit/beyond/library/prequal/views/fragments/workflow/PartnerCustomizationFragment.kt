/*
 * Screen where the user fills in customization fields and continues with a primary button. The
 * layout depends on the workflow type, and the view model is set only by newInstance, which also
 * resets the Segment flow id. onViewCreated wires the field body, additional-info cards, optional
 * value prop and button from that view model, then logs an impression. On a click, the input is
 * logged, then validated, written to the partner application and routed by the view model's
 * primary action.
 */
package com.intuit.beyond.library.prequal.views.fragments.workflow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.intuit.beyond.library.R
import com.intuit.beyond.library.config.utils.StyleConfig
import com.intuit.beyond.library.config.views.viewutils.StylesUtils
import com.intuit.beyond.library.prequal.models.Form
import com.intuit.beyond.library.prequal.repositories.PreQualController
import com.intuit.beyond.library.prequal.utils.LoggingUtil
import com.intuit.beyond.library.prequal.viewmodels.form.BaseFormViewModel
import com.intuit.beyond.library.prequal.viewmodels.form.CustomizationFormViewModel
import com.intuit.beyond.library.prequal.views.card.CtaValueProp
import com.intuit.beyond.library.prequal.views.legacy.body.AdditionalInfoBody
import com.intuit.beyond.library.prequal.views.legacy.body.CustomizationBody
import com.intuit.beyond.library.tracking.SegmentEvent
import com.lorlemex.util.getTAG

class PartnerCustomizationFragment : BaseFormFragment() {

    /**
     * For example, workflow name "personal_loan" gives "personal_loan_customize".
     */
    override fun getScreenId(): String = "${workflowName}_customize"
    override fun getFormId(): String = "USER_INPUT_SCREEN"
    override fun getSegmentDetails(): Map<String, String>? = null
    override fun getScreenName(): String = "user_input"
    /**
     * Personal-loan screens are kept off the back stack; other workflows are added to it.
     */
    override fun shouldBeAddedToBackStack(): Boolean = !isPersonalLoanWorkflow

    private var customizationViewModel: CustomizationFormViewModel? = null

    override fun getFormViewModel(): BaseFormViewModel? = customizationViewModel

    /**
     * Reads the view model, so it must be set before onCreateView; otherwise the
     * loan-customization layout is used.
     */
    override fun onInflate(): Int =
        if (isPersonalLoanWorkflow) R.layout.fragment_personal_loan
        else R.layout.fragment_loan_customization

    companion object {
        fun newInstance(form: Form?) : PartnerCustomizationFragment {
            // The flow id is reset before the fragment exists, so events from this screen onward
            // share a new id.
            SegmentEvent.resetFlowId()
            return PartnerCustomizationFragment().apply {
                customizationViewModel = CustomizationFormViewModel(form)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(onInflate(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.also {
            val customizationBody: CustomizationBody? = view.findViewById(R.id.customization_fields)
            val additionalInfoBody: AdditionalInfoBody? = view.findViewById(R.id.additional_info)
            additionalInfoBody?.setUpViews(customizationViewModel?.scrollCardsViewModels)

            val customizationCta: Button? = view.findViewById(R.id.customization_cta)
            customizationCta?.setOnClickListener(onPrimaryCtaClicked())

            // The background is built from the global style config, formatted against the host
            // activity.
            customizationCta?.setBackground(with(StylesUtils) { StyleConfig.config.styles.getFormattedButtonBackground(it) })

            customizationCta?.text = customizationViewModel?.primaryCtaText

            // Only the first value prop is shown; the cta_valueprop view becomes visible only when
            // one exists.
            customizationViewModel?.primaryCtaValueProp?.firstOrNull()?.apply {
                view.findViewById<CtaValueProp>(R.id.cta_valueprop).apply {
                    setUpValuePropView(imageSources, value, customizationViewModel?.primaryCtaValueProp?.firstOrNull()?.tooltip)
                    visibility = View.VISIBLE
                }
            }

            // The child fragment manager and this fragment's tag are passed so the body can manage
            // its field views.
            customizationBody?.setViewModels(
                customizationViewModel?.fieldViewModels, childFragmentManager, getTAG())

            LoggingUtil.trackScreenLoadImpression(it, getScreenId(),
                "prequal_user_inputs", workflowName, "ScreenView", null)
        }
    }

    override fun onStop() {
        super.onStop()
        // Events sent after this screen stops carry the "in_app" source.
        SegmentEvent.setSource("in_app")
    }

    private fun onPrimaryCtaClicked(): View.OnClickListener = object : View.OnClickListener {
        override fun onClick(view: View) {
            // The click is logged before validation; the flag is "true" only when a view model
            // exists and its fields are invalid.
            LoggingUtil.trackInputActionEvent(context, getScreenId(), "prequal_user_inputs",
                workflowName, "Click", "Screen", "continue",
                customizationViewModel?.primaryCtaText,
                (customizationViewModel?.allFieldsValid() == false).toString(), null)

            customizationViewModel?.let {
                // With invalid input this returns from onClick, with no update and no navigation.
                if (!it.allFieldsValid()) return
                // The answers are written before routing, so the next screen or form sees them.
                it.updatePartnerApplication()

                // POST_APPLICATION moves to the loading screen, TARGET_FORM opens the consent form
                // for the target, and any other action is logged as unsupported under this class's
                // simple name.
                when (it.primaryCtaAction) {
                    "POST_APPLICATION" -> PreQualController.getInstance()
                        .getNextFragment("LOADING_SCREEN")
                    "TARGET_FORM" -> PreQualController.getInstance().startConsentForm(
                        it.primaryCtaTargetForm)
                    else -> trackUnsupportedAction(
                        this@PartnerCustomizationFragment::class.java.simpleName, it.primaryCtaText)
                }
            }
        }
    }
}
