/*
 * Shows a form screen for updating the user's inputs, driven by an UpdateInfoFormViewModel that
 * newInstance attaches before any view exists. onViewCreated wires the primary and secondary
 * buttons, the optional value prop under the primary button and the customization field list from
 * that view model, then logs a screen impression. The primary button saves and routes onward only
 * when every field validates. The secondary button logs a click and pops the back stack. Overrides
 * supply the ids, screen name and loan details that BaseFormFragment and the tracking calls use.
 */
package com.intuit.beyond.library.prequal.views.fragments.workflow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import com.intuit.beyond.library.R
import com.intuit.beyond.library.config.utils.StyleConfig
import com.intuit.beyond.library.config.views.viewutils.StylesUtils
import com.intuit.beyond.library.prequal.models.Form
import com.intuit.beyond.library.prequal.repositories.PreQualController
import com.intuit.beyond.library.prequal.utils.LoggingUtil
import com.intuit.beyond.library.prequal.viewmodels.form.BaseFormViewModel
import com.intuit.beyond.library.prequal.viewmodels.form.UpdateInfoFormViewModel
import com.intuit.beyond.library.prequal.views.card.CtaValueProp
import com.intuit.beyond.library.prequal.views.legacy.body.CustomizationBody
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.tracking.utils.handlePLDynamicEvents
import com.intuit.beyond.library.tracking.utils.trackSegmentPreQual
import com.lorlemex.util.TAG

class UpdateInfoFragment : BaseFormFragment() {

    /**
     * Set only by newInstance; when it is null the safe calls below leave the CTA text and fields
     * unset, and the primary button does nothing.
     */
    private var updateInfoFormViewModel: UpdateInfoFormViewModel? = null
    /**
     * Kept as a field so the secondary click handler can read the button's label for logging.
     */
    private var secondaryCta: TextView? = null

    override fun onInflate() = R.layout.fragment_pl_update_info

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(onInflate(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are wired and the impression logged only while attached to an activity, which also
        // supplies the context for the button background.
        activity?.let {
            val customizationField = view.findViewById<CustomizationBody>(R.id.customization_fields)
            val primaryCta = view.findViewById<Button>(R.id.customization_cta)
            primaryCta?.setOnClickListener(onPrimaryCtaClicked())
            // The with block brings StylesUtils into scope so its getFormattedButtonBackground
            // extension can be called on the configured styles.
            primaryCta?.background = with(StylesUtils) { StyleConfig.config.styles.getFormattedButtonBackground(it) }
            primaryCta?.text = updateInfoFormViewModel?.primaryCtaText
            secondaryCta = view.findViewById<TextView>(R.id.update_secondary_cta)
            secondaryCta?.setOnClickListener(onSecondaryCtaClicked())

            // Only the first value prop is shown; with a null or empty list the view keeps the
            // visibility set in the layout.
            updateInfoFormViewModel?.primaryCtaValueProp?.let { valueProps ->
                val ctaValueProp = valueProps.firstOrNull()
                if (ctaValueProp != null) {
                    val ctaValueView = view.findViewById<CtaValueProp>(R.id.cta_valueprop)
                    ctaValueView?.setUpValuePropView(ctaValueProp.imageSources, ctaValueProp.value, ctaValueProp.tooltip)
                    ctaValueView?.visibility = View.VISIBLE
                }
            }
        
            // Field views are built from the view model's field view models, using this fragment's
            // child fragment manager.
            customizationField?.setViewModels(updateInfoFormViewModel?.fieldViewModels, childFragmentManager, TAG)
            LoggingUtil.trackScreenLoadImpression(it, getScreenId(), "prequal_user_inputs", workflowName, "ScreenView", null)
        }

        // Runs even when no activity is attached, so the event source is set to in_app on every
        // view creation.
        SegmentEvent.setSource("in_app")
    }

    
    private fun onSecondaryCtaClicked(): View.OnClickListener {
        return View.OnClickListener {
            // Logs the button label, or an empty string when it has none, before leaving the
            // screen.
            LoggingUtil.trackInputActionEvent(context, getScreenId(), "prequal_user_inputs", workflowName, "Click", "Screen", "continue", secondaryCta?.text?.toString()?:"", null, null)
            // Pops the top back stack entry synchronously, before the listener returns.
            parentFragmentManager.popBackStackImmediate()
        }
    }

    private fun onPrimaryCtaClicked(): View.OnClickListener {
        return View.OnClickListener {
            // The == true check treats a missing view model like a failed validation, so the click
            // then does nothing.
            if (updateInfoFormViewModel?.allFieldsValid() == true) {
                updateInfoFormViewModel?.updatePartnerApplication()
                // Exactly one tracking path runs: the controller's flag picks the dynamic event,
                // otherwise a Segment intent event carries the button label and loan details.
                if (PreQualController.getInstance().getShouldTrackDynamicEvent()) {
                    handlePLDynamicEvents(
                        context,
                        "Actions.PersonalLoans.SaveEditPIIClick",
                        "PersonalLoanConfiguration"
                    )
                } else {
                    trackSegmentPreQual(
                        context,
                        SegmentEvent.ActionValue.intent,
                        SegmentEvent.ObjectValue.offer,
                        "personal_loan",
                        SegmentEvent.EventSenderName.prequal_marketplace,
                        SegmentEvent.UiAction.clicked,
                        SegmentEvent.UiObject.button,
                        updateInfoFormViewModel?.primaryCtaText,
                        screenName = getScreenName(),
                        loanDetails = getSegmentDetails()
                    )
                }
                // Routing follows the action string: POST_APPLICATION asks for the loading screen
                // and TARGET_FORM for the form named by primaryCtaTargetForm. Any other value,
                // including null, is only reported as unsupported.
                when (updateInfoFormViewModel?.primaryCtaAction) {
                    "POST_APPLICATION" -> PreQualController.getInstance()
                        .getNextFragment("LOADING_SCREEN")
                    "TARGET_FORM" ->
                        PreQualController.getInstance().getNextFragment(updateInfoFormViewModel?.primaryCtaTargetForm)
                    else ->
                        trackUnsupportedAction(this::class.java.simpleName, updateInfoFormViewModel?.primaryCtaText)
                }
            }
        }
    }

    override fun getFormViewModel(): BaseFormViewModel? {
        return updateInfoFormViewModel
    }

    /**
     * For example, a workflowName of pl gives pl_update_user_input.
     */
    override fun getScreenId() = workflowName + "_update_user_input"

    override fun getSegmentDetails() = updateInfoFormViewModel?.getLoanDetails()

    override fun getFormId(): String {
        return "UPDATE_USER_INPUT_SCREEN"
    }

    override fun getScreenName(): String {
        return "user_input"
    }

    override fun shouldBeAddedToBackStack(): Boolean = true

    companion object {
        /**
         * The view model is built from the form here because onViewCreated reads it as soon as the
         * view exists.
         */
        fun newInstance(form: Form?): UpdateInfoFragment {
            val fragment = UpdateInfoFragment()
            fragment.updateInfoFormViewModel = UpdateInfoFormViewModel(form)
            return fragment
        }
    }
}
