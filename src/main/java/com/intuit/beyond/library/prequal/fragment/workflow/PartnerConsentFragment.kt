/*
 * Shows a consent screen for a prequalification workflow, driven by a ConsentFormViewModel built
 * from a Form. onCreate restores the view model and the jump-start flag from the fragment
 * arguments. onViewCreated looks up the views and fills whichever of the two data bindings
 * onInflate chose, then fills the field body and the CTA body. When the view model asks for a
 * checkbox, the fragment registers as its Observer: update() tints an unchecked box red, and the
 * checkbox listener restores the grey tint on the next toggle. The primary CTA validates all
 * fields, then either navigates to the loading screen or fetches a jumpstart URL; the secondary
 * CTA either opens a redirect URL or pops the back stack.
 */
package com.intuit.beyond.library.prequal.fragment.workflow

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.widget.CompoundButtonCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.intuit.beyond.library.R
import com.intuit.beyond.library.config.StyleConfig
import com.intuit.beyond.library.databinding.FragmentPartnerPlatformConsentBinding
import com.intuit.beyond.library.databinding.FragmentPersonalLoanConsentBinding
import com.intuit.beyond.library.prequal.LoggingUtil
import com.intuit.beyond.library.prequal.PreQualController
import com.intuit.beyond.library.prequal.models.Form
import com.intuit.beyond.library.prequal.viewmodel.form.BaseFormViewModel
import com.intuit.beyond.library.prequal.viewmodel.form.ConsentFormViewModel
import com.intuit.beyond.library.prequal.views.body.ConsentCtaBody
import com.intuit.beyond.library.prequal.views.body.ConsentInfoMessagesBody
import com.intuit.beyond.library.prequal.views.body.JumpstartConsentFieldBody
import com.intuit.beyond.library.prequal.views.body.PrequalConsentFieldBody
import com.intuit.beyond.library.prequal.views.card.CtaValueProp
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.tracking.trackSegmentPreQual
import com.intuit.beyond.library.util.BindingHelper
import com.intuit.beyond.library.util.OfferUtils
import com.intuit.beyond.library.util.safeLet

import java.util.Observable
import java.util.Observer

/**
 * Observer is used only for the consent checkbox: initCheckbox registers it and onDestroy removes
 * it, both under the same showCheckBox() condition.
 */
class PartnerConsentFragment : BaseFormFragment(), Observer {

    /**
     * The concrete binding class follows the layout chosen by onInflate, and onViewCreated tests
     * it with is-checks.
     */
    private var binding: ViewDataBinding? = null
    private var consentFieldBodyHeader: RelativeLayout? = null
    private var jumpStartConsentFieldBody: JumpstartConsentFieldBody? = null
    private var prequalConsentFieldBody: PrequalConsentFieldBody? = null
    private var consentInfoMessagesBody: ConsentInfoMessagesBody? = null
    private var consentCtaBody: ConsentCtaBody? = null
    private var disclosure: TextView? = null
    private var primaryCta: Button? = null
    private var secondaryCta: TextView? = null
    private var checkBoxContainer: LinearLayout? = null
    /**
     * Set only when the view model shows a checkbox; otherwise it stays null and
     * onPrimaryCtaClicked logs a null checked state.
     */
    private var consentCheckBox: AppCompatCheckBox? = null
    /**
     * Every use goes through a safe call, so a null model leaves labels unset and skips
     * validation-gated actions instead of throwing.
     */
    internal var consentViewModel: ConsentFormViewModel? = null
    private var isJumpStartExperience: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { args ->
            // A view model set by newInstance is kept, since callers refresh it once it is started.
            if (consentViewModel == null) (args.getSerializable(FORM_ARG_KEY) as? Form)?.let { consentViewModel = ConsentFormViewModel(it) }
            // The current value is the fallback, so a flag already set by newInstance survives
            // when the key is absent.
            isJumpStartExperience = args.getBoolean(JUMP_START_ENABLED_KEY, isJumpStartExperience)
        }
    }

    /**
     * isPersonalLoanWorkflow comes from the base class; it also decides which binding branch runs
     * in onViewCreated and which segment event sender is used.
     */
    override fun onInflate(): Int = if (isPersonalLoanWorkflow) {
        R.layout.fragment_personal_loan_consent
    } else {
        R.layout.fragment_partner_platform_consent
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment framework attaches the returned root itself.
        binding = DataBindingUtil.inflate(inflater, onInflate(), container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without an attached activity, nothing below runs: no listeners, no content and no
        // impression log.
        val fragmentActivity = activity ?: return

        consentFieldBodyHeader = view.findViewById(R.id.consent_field_body_header)
        jumpStartConsentFieldBody = view.findViewById(R.id.jumpstart_consent_field_sub_body)
        prequalConsentFieldBody = view.findViewById(R.id.prequal_consent_field_sub_body)
        consentInfoMessagesBody = view.findViewById(R.id.consent_info_messages_sub_body)
        consentCtaBody = view.findViewById(R.id.consent_cta_sub_body)
        disclosure = view.findViewById(R.id.advertiser_disclosure_tip)
        primaryCta = view.findViewById(R.id.consent_primary_cta)
        secondaryCta = view.findViewById(R.id.consent_secondary_cta)
        checkBoxContainer = view.findViewById(R.id.checkbox_container)

        this.primaryCta?.background =
            StyleConfig.config.styles.getFormattedButtonBackground(fragmentActivity)
        this.primaryCta?.setOnClickListener { onPrimaryCtaClicked() }
        this.secondaryCta?.setOnClickListener { onSecondaryCtaClicked() }

        // Only one of the two branches can match, since the binding has a single layout class.
        // Both set the same labels; the personal loan branch also paints the header grey_0.
        if (binding is FragmentPersonalLoanConsentBinding) {
            (binding as FragmentPersonalLoanConsentBinding).let {
                it.primaryCtaLabel = consentViewModel?.primaryCtaText
                it.secondaryCtaLabel = consentViewModel?.secondaryCtaText
                it.shouldShowDisclosure = consentViewModel?.hasDisclosure()
                it.clickHelper = BindingHelper()
                // The header lookup is null-safe, so if that header has no partner_platform_header
                // child, nothing changes.
                it.header.findViewById<LinearLayout>(R.id.partner_platform_header)?.setBackgroundColor(resources.getColor(R.color.grey_0))
            }
        }

        if (binding is FragmentPartnerPlatformConsentBinding) {
            (binding as FragmentPartnerPlatformConsentBinding).let {
                it.primaryCtaLabel = consentViewModel?.primaryCtaText
                it.secondaryCtaLabel = consentViewModel?.secondaryCtaText
                it.shouldShowDisclosure = consentViewModel?.hasDisclosure()
                it.clickHelper = BindingHelper()
            }
        }

        // Only the first value prop is shown. When the list is null or empty, the CtaValueProp
        // view keeps its layout visibility.
        consentViewModel
            ?.primaryCtaValueProp
            ?.firstOrNull()
            ?.let {
                val ctaValueProp = view.findViewById<CtaValueProp>(R.id.cta_valueprop)
                ctaValueProp.setUpValuePropView(it.imageSources, it.value, it.tooltip)
                ctaValueProp.visibility = View.VISIBLE
            }

        // The field body is filled before the CTA body; initCheckbox, inside the CTA body, is
        // where the observer gets registered.
        setFieldBodyContent()
        setCtaBodyContent()

        // The impression is logged only after all content is filled, and only when an activity was
        // present.
        LoggingUtil.trackScreenLoadImpression(
            context,
            screenId,
            "prequal_user_inputs",
            this.workflowName,
            "ScreenView",
            null
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Mirrors the condition under which initCheckbox added this fragment as an observer.
        if (consentViewModel?.showCheckBox() == true) consentViewModel?.deleteObserver(this)
    }

    override fun getFormViewModel(): BaseFormViewModel? = consentViewModel

    override fun getFormId(): String = "CONSENT_SCREEN"

    /**
     * For example, a workflowName of loan gives loan_verify_info.
     */
    override fun getScreenId(): String = "${this.workflowName}_verify_info"

    override fun getScreenName(): String = "consent"

    /**
     * Returning null means the segment event sent from onPrimaryCtaClicked carries no extra
     * eventData.
     */
    override fun getSegmentDetails(): Map<String, String>? =
        null

    override fun shouldBeAddedToBackStack(): Boolean = true

    private fun setFieldBodyContent() {
        setFieldBodyTitle()
        setFieldBodyLockImage()
        setInfoMessages()

        // Exactly one field body is visible, and only that body receives its group view model from
        // the consent model.
        if (isJumpStartExperience) {
            jumpStartConsentFieldBody?.jumpstartGroupViewModel = consentViewModel?.jumpstartGroupViewModel
            jumpStartConsentFieldBody?.visibility = View.VISIBLE
            prequalConsentFieldBody?.visibility = View.GONE
        } else {
            prequalConsentFieldBody?.fieldGroupViewModel = consentViewModel?.consentGroupViewModel
            prequalConsentFieldBody?.visibility = View.VISIBLE
            jumpStartConsentFieldBody?.visibility = View.GONE
        }
    }

    private fun setFieldBodyTitle() {
        val fieldBodyTitle = consentFieldBodyHeader?.findViewById<TextView>(R.id.consent_field_body_header_title)
        fieldBodyTitle?.text = consentViewModel?.consentFieldBodyTitle

        // The typeface is built from the configured family and style. The size is set in sp, so it
        // scales with the user's font setting.
        fieldBodyTitle?.typeface = Typeface.create(
            StyleConfig.config.styles.consentBodyTitleFontFamily, StyleConfig.config.styles.consentBodyTitleStyle)
        fieldBodyTitle?.setTextSize(TypedValue.COMPLEX_UNIT_SP, StyleConfig.config.styles.consentBodyTitleSize)
    }

    private fun setInfoMessages() {
        // The body is null when the inflated layout has no such view; in that case nothing is
        // shown or hidden.
        if (consentInfoMessagesBody != null) {
            if (consentViewModel?.hasInfoMessages() == true) {
                consentInfoMessagesBody?.setInfoMessages(consentViewModel?.infoMessages)
            } else {
                consentInfoMessagesBody?.visibility = View.GONE
            }
        }
    }

    private fun setFieldBodyLockImage() {
        val lockImage = consentFieldBodyHeader?.findViewById<ImageView>(R.id.lock_image)
        // The icon resource comes from the global style config and is set only while an activity
        // is attached.
        activity?.let { lockImage?.setImageResource(StyleConfig.config.styles.lockImageIcon) }
    }

    private fun setCtaBodyContent() {
        setCtaMessages()
        initCheckbox()
        setDisclosure()
    }

    private fun setCtaMessages() {
        if (consentCtaBody != null) {
            if (consentViewModel?.hasCtaMessages() == true) {
                consentCtaBody?.setMessages(consentViewModel?.ctaMessages)
            } else {
                consentCtaBody?.visibility = View.GONE
            }
        }
    }

    private fun setDisclosure() {
        // The block runs only when both the model's disclosure and the view are non-null;
        // otherwise the view keeps its layout state. The returned value is not used.
        safeLet(consentViewModel?.disclosure, disclosure) { tooltip, v ->
            if (consentViewModel?.hasDisclosure() == true) {
                v.setOnClickListener(OfferUtils.onTooltipClicked(activity, tooltip.text))
            } else {
                v.visibility = View.GONE
            }
            v
        }
    }

    /**
     * When no checkbox is needed, the container is hidden and no observer is added.
     */
    private fun initCheckbox() {
        if (consentViewModel?.showCheckBox() == true) {
            val type = consentViewModel?.consentType
            consentViewModel?.addObserver(this)

            val checkBoxText = checkBoxContainer?.findViewById<TextView>(R.id.checkbox_text)
            checkBoxText?.text = type?.checkBoxLabel
            consentCheckBox = checkBoxContainer?.findViewById(R.id.consent_checkbox)

            consentCheckBox?.let { checkBoxObj ->
                val states = arrayOf(intArrayOf(-android.R.attr.state_checked), intArrayOf(android.R.attr.state_checked))
                // Unchecked is grey_7 and checked is link_blue_2; update() swaps only the
                // unchecked color to red_3.
                val colors = intArrayOf(resources.getColor(R.color.grey_7), resources.getColor(R.color.link_blue_2))
                val checkboxColorList = ColorStateList(states, colors)
                CompoundButtonCompat.setButtonTintList(checkBoxObj, checkboxColorList)

                // Each toggle logs the label and the new state as "true" or "false" before passing
                // it to the view model.
                checkBoxObj.setOnCheckedChangeListener { _, isChecked ->
                    LoggingUtil.trackInputActionEvent(
                        context,
                        screenId,
                        "prequal_user_inputs",
                        this.workflowName,
                        "Click",
                        "Screen",
                        "agree",
                        checkBoxText?.text?.toString() ?: "",
                        isChecked.toString(),
                        null
                    )

                    // The tint is reset after setChecked, so any error tint that update() applies
                    // during that call is cleared by this step.
                    consentViewModel?.setChecked(isChecked)
                    // Restore the default tint after a possible error tint from update()
                    CompoundButtonCompat.setButtonTintList(checkBoxObj, checkboxColorList)
                }
            }
        } else {
            checkBoxContainer?.visibility = View.GONE
        }
    }

    /**
     * A public hook that delegates straight to the view model, so the fields rebind from whatever
     * state it refreshes to.
     */
    fun refreshViewModel() {
        consentViewModel?.refresh()
    }

    private fun onPrimaryCtaClicked() {
        // Null when there is no checkbox, and logged as null.
        val isChecked = consentCheckBox?.isChecked?.toString()
        LoggingUtil.trackInputActionEvent(
            context,
            screenId,
            "prequal_user_inputs",
            workflowName,
            "Click",
            "Screen",
            "continue",
            primaryCta?.text?.toString() ?: "",
            isChecked,
            null
        )

        // The click is logged even when validation fails; the segment event and navigation happen
        // only when all fields are valid.
        if (consentViewModel?.allFieldsValid() != true) return

        trackSegmentPreQual(
            context,
            SegmentEvent.ActionValue.requested,
            SegmentEvent.ObjectValue.offers,
            workflowName = workflowName,
            eventSender = if (isPersonalLoanWorkflow) SegmentEvent.EventSenderName.prequal_marketplace else SegmentEvent.EventSenderName.prequal_single_partner,
            uiAction = SegmentEvent.UiAction.clicked,
            uiObject = SegmentEvent.UiObject.button,
            uiObjectValue = primaryCta?.text?.toString(),
            screenName = screenName,
            eventData = getSegmentDetails()
        )

        // Any other action string, including a null from a missing model, is tracked as
        // unsupported using the button text.
        when (consentViewModel?.primaryCtaAction) {
            "POST_APPLICATION" -> {
                // Navigate to the loading screen
                PreQualController.getInstance().getNextFragment("LOADING_SCREEN")
            }
            "JUMP_START" -> {
                PreQualController.getInstance().fetchJumpstartUrl()
            }
            else -> trackUnsupportedAction(javaClass.simpleName, primaryCta?.text?.toString())
        }
    }

    private fun onSecondaryCtaClicked() {
        // Passes null for the value, since there is no checkbox state to report for this button.
        LoggingUtil.trackInputActionEvent(
            context,
            screenId,
            "prequal_user_inputs",
            workflowName,
            "Click",
            "Screen",
            "continue",
            secondaryCta?.text?.toString() ?: "",
            null,
            null
        )
        when (consentViewModel?.secondaryCtaAction) {
            "REDIRECT" -> {
                // An invalid form makes the redirect do nothing, with no message from this method.
                if (consentViewModel?.allFieldsValid() == true) {
                    OfferUtils.launchUrl(context, consentViewModel?.redirectURL)
                }
            }
            "DISMISS" -> {
                // This screen is added to the back stack (shouldBeAddedToBackStack returns true),
                // so popping returns to the previous screen.
                fragmentManager?.popBackStackImmediate()
            }
            else -> trackUnsupportedAction(javaClass.simpleName, secondaryCta?.text?.toString())
        }
    }

    /**
     * Ignores both arguments; each notification re-tints the unchecked state red_3 while checked
     * stays link_blue_2.
     */
    override fun update(o: Observable?, arg: Any?) {
        if (consentViewModel?.showCheckBox() == true) {
            consentCheckBox?.let { checkBoxObj ->
                val states = arrayOf(intArrayOf(-android.R.attr.state_checked), intArrayOf(android.R.attr.state_checked))
                val colors = intArrayOf(resources.getColor(R.color.red_3), resources.getColor(R.color.link_blue_2))
                val checkboxColorList = ColorStateList(states, colors)
                CompoundButtonCompat.setButtonTintList(checkBoxObj, checkboxColorList)
            }
        }
    }

    companion object {
        /**
         * Read back in onCreate next to FORM_ARG_KEY, which the base class provides.
         */
        const val JUMP_START_ENABLED_KEY = "IS_JUMPSTART_ENABLED"

        /**
         * Both values are set on the instance and also kept in the fragment arguments, from which
         * onCreate rebuilds them when the system recreates the fragment.
         */
        fun newInstance(form: Form, isJumpStartEnabled: Boolean): PartnerConsentFragment =
            PartnerConsentFragment().apply {
                consentViewModel = ConsentFormViewModel(form)
                isJumpStartExperience = isJumpStartEnabled
                // A new instance has no arguments yet, so a fresh Bundle is normally created here.
                val args = arguments ?: Bundle()
                args.putSerializable(FORM_ARG_KEY, form)
                args.putBoolean(JUMP_START_ENABLED_KEY, isJumpStartEnabled)
                arguments = args
            }
    }
}
