/*
 * Shows the screen where the user updates pre-qualification inputs, driven by an
 * UpdateInfoFormViewModel that only newInstance creates. onViewCreated wires the primary and
 * secondary buttons, shows an optional value prop above the primary button, hands the field view
 * models to the body view and logs a screen impression. A primary click goes ahead only when every
 * field is valid: it updates the partner application, sends a Segment event, then asks
 * PreQualController for the next fragment based on the view model's action. A secondary click logs
 * the click and pops back to the previous screen.
 */
package com.intuit.beyond.library.prequal.fragment.workflow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.intuit.beyond.library.R
import com.intuit.beyond.library.config.StyleConfig
import com.intuit.beyond.library.prequal.LoggingUtil
import com.intuit.beyond.library.prequal.PreQualController
import com.intuit.beyond.library.prequal.models.Form
import com.intuit.beyond.library.prequal.viewmodel.form.BaseFormViewModel
import com.intuit.beyond.library.prequal.viewmodel.form.UpdateInfoFormViewModel
import com.intuit.beyond.library.prequal.views.body.CustomizationBody
import com.intuit.beyond.library.prequal.views.card.CtaValueProp
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.tracking.trackSegmentPreQual
import com.intuit.beyond.library.util.getTAG

internal class UpdateInfoFragment : BaseFormFragment() {

    /**
     * Assigned only in newInstance; every use is null-safe, so a fragment built another way shows
     * no button text or value prop and its primary button does nothing.
     */
    private var updateInfoFormViewModel: UpdateInfoFormViewModel? = null
    /**
     * Kept as a field so the secondary click listener can read the button's current text for the
     * logged event.
     */
    private var secondaryCta: TextView? = null

    companion object {
        /**
         * A null form is passed straight into the view model.
         */
        fun newInstance(form: Form?): UpdateInfoFragment {
            val instance = UpdateInfoFragment()
            instance.updateInfoFormViewModel = UpdateInfoFormViewModel(form)
            return instance
        }
    }

    override fun onInflate(): Int {
        return R.layout.fragment_pl_update_info
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(onInflate(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The button background and the impression log need the activity as a context, so this
        // whole setup is skipped when the activity is null; the Segment source below is set either
        // way.
        activity?.let {
            val body: CustomizationBody? = view.findViewById(R.id.customization_fields)
            val primaryCta: Button? = view.findViewById(R.id.customization_cta)
            primaryCta?.setOnClickListener(onPrimaryCtaClicked())
            primaryCta?.background = StyleConfig.config.styles.getFormattedButtonBackground(it)
            primaryCta?.text = updateInfoFormViewModel?.primaryCtaText

            secondaryCta = view.findViewById(R.id.update_secondary_cta)
            secondaryCta?.setOnClickListener(onSecondaryCtaClicked())

            // Value prop setup for top cta
            updateInfoFormViewModel?.primaryCtaValueProp?.let {
                // Only the first value prop is shown; an empty list leaves the value prop view
                // untouched.
                val valueProp = it.firstOrNull()
                if (valueProp != null) {
                    val ctaValueProp: CtaValueProp? = view.findViewById(R.id.cta_valueprop)
                    ctaValueProp?.setUpValuePropView(valueProp.imageSources, valueProp.value, valueProp.tooltip)
                    ctaValueProp?.visibility = View.VISIBLE
                }
            }

            body?.setViewModels(updateInfoFormViewModel?.fieldViewModels, childFragmentManager, getTAG(this))
            LoggingUtil.trackScreenLoadImpression(it, screenId, "prequal_user_inputs", workflowName, "ScreenView", null)
        }
        SegmentEvent.setSource("in_app")
    }

    private fun onSecondaryCtaClicked(): View.OnClickListener? {
        return object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The logged label falls back to an empty string when the button or its text is
                // missing.
                LoggingUtil.trackInputActionEvent(context, screenId, "prequal_user_inputs", workflowName, "Click", "Screen", "continue", secondaryCta?.text?.toString() ?: "", null, null)

                // Pops synchronously; when the fragment is detached, fragmentManager is null and
                // nothing happens.
                fragmentManager?.popBackStackImmediate()
            }
        }
    }

    private fun onPrimaryCtaClicked(): View.OnClickListener {
        return View.OnClickListener {
            // With any invalid field the click does nothing at all: no update, no event and no
            // navigation.
            if (updateInfoFormViewModel != null && updateInfoFormViewModel?.allFieldsValid() == true) {

                // The application is updated before tracking and navigation, so the next screen
                // runs after the update call has been made.
                updateInfoFormViewModel?.updatePartnerApplication()

                trackSegmentPreQual(context,
                    SegmentEvent.ActionValue.intent,
                    SegmentEvent.ObjectValue.offer,
                    "personal_loan",
                    SegmentEvent.EventSenderName.prequal_marketplace,
                    SegmentEvent.UiAction.clicked,
                    SegmentEvent.UiObject.button,
                    updateInfoFormViewModel?.primaryCtaText,
                    screenName = screenName,
                    featureDetails = segmentDetails)

                // For example, "POST_APPLICATION" moves to "LOADING_SCREEN" and "TARGET_FORM"
                // moves to primaryCtaTargetForm; null or any other action is only logged as
                // unsupported and the screen stays put.
                when (updateInfoFormViewModel?.primaryCtaAction) {
                    "POST_APPLICATION" -> {
                        PreQualController.getInstance().getNextFragment("LOADING_SCREEN")
                    }

                    "TARGET_FORM" -> {
                        PreQualController.getInstance()
                            .getNextFragment(updateInfoFormViewModel?.primaryCtaTargetForm)
                    }
                    else -> trackUnsupportedAction(javaClass.simpleName, updateInfoFormViewModel?.primaryCtaText)
                }
            }
        }
    }

    override fun getFormViewModel(): BaseFormViewModel? {
        return updateInfoFormViewModel
    }

    override fun getScreenId(): String {
        // For example, a workflowName of "pl" gives "pl_update_user_input".
        return workflowName + "_update_user_input"
    }

    override fun getSegmentDetails(): Map<String, String>? {
        return updateInfoFormViewModel?.getLoanDetails()
    }

    override fun getFormId(): String {
        return "UPDATE_USER_INPUT_SCREEN"
    }

    override fun getScreenName(): String {
        return "user_input"
    }

    override fun shouldBeAddedToBackStack(): Boolean {
        return true
    }
}
