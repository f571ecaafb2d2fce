/*
 * Shows the consent step of the prequal workflow and turns the user's choices into workflow
 * actions. It inflates one of two layouts depending on isPersonalLoanWorkflow, fills that layout's
 * binding and sub-bodies from a ConsentFormViewModel, and wires the consent checkbox and both
 * CTAs. newInstance must set the view model and the jump-start flag before the view is created,
 * because onViewCreated and its helpers read both. When a checkbox is shown, the fragment
 * registers as an Observer of the view model: update repaints the checkbox tint, and onDestroy
 * unregisters it. The primary CTA first checks allFieldsValid, then sends a tracking event and
 * routes on the view model's action string through PreQualController.
 */
package com.intuit.beyond.library.prequal.views.fragments.workflow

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
import com.intuit.beyond.library.common.utils.ContextUtils
import com.intuit.beyond.library.common.utils.ContextUtils.getColorValue
import com.intuit.beyond.library.common.views.viewutils.OfferLayoutUtils
import com.intuit.beyond.library.config.utils.StyleConfig
import com.intuit.beyond.library.config.views.viewutils.StylesUtils
import com.intuit.beyond.library.databinding.FragmentPartnerPlatformConsentBinding
import com.intuit.beyond.library.databinding.FragmentPersonalLoanConsentBinding
import com.intuit.beyond.library.prequal.models.ConsentType
import com.intuit.beyond.library.prequal.models.Form
import com.intuit.beyond.library.prequal.repositories.PreQualController
import com.intuit.beyond.library.prequal.utils.BindingHelper
import com.intuit.beyond.library.prequal.utils.LoggingUtil
import com.intuit.beyond.library.prequal.viewmodels.form.BaseFormViewModel
import com.intuit.beyond.library.prequal.viewmodels.form.ConsentFormViewModel
import com.intuit.beyond.library.prequal.views.body.ConsentCtaBody
import com.intuit.beyond.library.prequal.views.body.ConsentInfoMessagesBody
import com.intuit.beyond.library.prequal.views.body.JumpstartConsentFieldBody
import com.intuit.beyond.library.prequal.views.body.PrequalConsentFieldBody
import com.intuit.beyond.library.prequal.views.card.CtaValueProp
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.tracking.utils.handlePLDynamicEvents
import com.intuit.beyond.library.tracking.utils.trackSegmentPreQual
import com.lorlemex.util.CommonUtil
import com.lorlemex.util.safeLet

import java.util.Observable
import java.util.Observer

/**
 * Consent screen of the prequal workflow.
 */
class PartnerConsentFragment : BaseFormFragment(), Observer {
    /**
     * Typed as the generic ViewDataBinding because the concrete generated class depends on which
     * layout onInflate picked; onViewCreated narrows it with `is` checks.
     */
    private var binding: ViewDataBinding? = null
    /**
     * Set only by newInstance in this class; while it is null, every `?.` call on it does nothing,
     * so the screen renders with no field body content and no CTA actions.
     */
    internal var consentViewModel: ConsentFormViewModel? = null
    /**
     * Decides in setFieldBodyContent whether the jump-start field body or the prequal field body
     * is the visible one.
     */
    private var isJumpStartExperience = false

    /**
     * Container holding the field body title text and the lock image; both are looked up inside it
     * rather than in the root view.
     */
    private var consentFieldBodyHeader: RelativeLayout? = null
    private var jumpStartConsentFieldBody: JumpstartConsentFieldBody? = null
    private var prequalConsentFieldBody: PrequalConsentFieldBody? = null
    private var consentInfoMessagesBody: ConsentInfoMessagesBody? = null
    private var consentCtaBody: ConsentCtaBody? = null


    /**
     * The fields below are looked up in onViewCreated, except consentCheckBox, which is assigned
     * only in initCheckbox and only when the view model asks for a checkbox.
     */
    private var disclosure: TextView? = null
    private var primaryCta: Button? = null
    private var secondaryCta: TextView? = null
    private var checkBoxContainer: LinearLayout? = null
    private var consentCheckBox: AppCompatCheckBox? = null

    /**
     * The personal loan workflow gets the personal loan consent layout, and every other workflow
     * gets the partner platform layout. onCreateView inflates this same id, so the binding
     * subclass always matches the layout.
     */
    override fun onInflate(): Int {
        return if (isPersonalLoanWorkflow) {
            R.layout.fragment_personal_loan_consent
        } else {
            R.layout.fragment_partner_platform_consent
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, onInflate(), container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All setup is skipped when the fragment has no activity, because the button background
        // and the colors are resolved against it.
        activity?.let { activity ->
            consentFieldBodyHeader = view.findViewById(R.id.consent_field_body_header)

            jumpStartConsentFieldBody =
                view.findViewById(R.id.jumpstart_consent_field_sub_body)

            prequalConsentFieldBody =
                view.findViewById(R.id.prequal_consent_field_sub_body)

            consentInfoMessagesBody =
                view.findViewById(R.id.consent_info_messages_sub_body)

            consentCtaBody = view.findViewById(R.id.consent_cta_sub_body)

            disclosure = view.findViewById(R.id.advertiser_disclosure_tip)
            primaryCta = view.findViewById(R.id.consent_primary_cta)
            secondaryCta = view.findViewById(R.id.consent_secondary_cta)
            checkBoxContainer = view.findViewById(R.id.checkbox_container)
            primaryCta?.background =
                with(StylesUtils) { StyleConfig.config.styles.getFormattedButtonBackground(activity) }

            // The listeners are created once here, but their bodies read the view model and the
            // view text at click time, so later view model changes still apply.
            primaryCta?.setOnClickListener(onPrimaryCtaClicked())
            secondaryCta?.setOnClickListener(onSecondaryCtaClicked())

            // Both binding branches set the same label, disclosure and click-helper variables.
            // Only the personal loan layout also paints its partner_platform_header grey.
            if (binding is FragmentPersonalLoanConsentBinding) {
                (binding as FragmentPersonalLoanConsentBinding).primaryCtaLabel = consentViewModel?.primaryCtaText
                (binding as FragmentPersonalLoanConsentBinding).secondaryCtaLabel = consentViewModel?.secondaryCtaText
                (binding as FragmentPersonalLoanConsentBinding).shouldShowDisclosure =
                    consentViewModel?.hasDisclosure()
                (binding as FragmentPersonalLoanConsentBinding).clickHelper = BindingHelper()
                val header = (binding as FragmentPersonalLoanConsentBinding).header
                header.findViewById<LinearLayout>(R.id.partner_platform_header)?.setBackgroundColor(
                    activity.getColorValue(R.color.offers_lib_grey_0)
                )
            }

            if (binding is FragmentPartnerPlatformConsentBinding) {
                (binding as FragmentPartnerPlatformConsentBinding).primaryCtaLabel = consentViewModel?.primaryCtaText
                (binding as FragmentPartnerPlatformConsentBinding).secondaryCtaLabel = consentViewModel?.secondaryCtaText
                (binding as FragmentPartnerPlatformConsentBinding).shouldShowDisclosure =
                    consentViewModel?.hasDisclosure()
                (binding as FragmentPartnerPlatformConsentBinding).clickHelper = BindingHelper()
            }

            // Only the first value prop is shown, and the value prop view is made visible only
            // when one exists.
            consentViewModel?.primaryCtaValueProp?.firstOrNull()?.let { valueProp ->
                (view.findViewById(R.id.cta_valueprop) as CtaValueProp).apply {
                    setUpValuePropView(valueProp.imageSources, valueProp.value, valueProp.tooltip)
                    visibility = View.VISIBLE
                }
            }
            // Field body content is filled before CTA body content; the CTA step is where the
            // checkbox observer is registered.
            setFieldBodyContent()
            setCtaBodyContent()
            LoggingUtil.trackScreenLoadImpression(
                context, getScreenId(),
                "prequal_user_inputs", workflowName, "ScreenView", null
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removal is guarded by the same showCheckBox check that guards addObserver in
        // initCheckbox. The two stay paired as long as showCheckBox gives the same answer at both
        // points.
        if (consentViewModel?.showCheckBox() == true) {
            consentViewModel?.deleteObserver(this)
        }
    }


    private fun setFieldBodyContent() {
        setFieldBodyTitle()
        setFieldBodyLockImage()
        setInfoMessages()

        // Exactly one of the two field bodies ends up VISIBLE, and the other is set to GONE.
        if (isJumpStartExperience) {
            jumpStartConsentFieldBody?.setJumpstartGroupViewModel(
                consentViewModel?.jumpstartGroupViewModel)
            jumpStartConsentFieldBody?.visibility = View.VISIBLE
            prequalConsentFieldBody?.visibility = View.GONE

        } else {
            prequalConsentFieldBody?.setFieldGroupViewModel(
                consentViewModel?.consentGroupViewModel)
            prequalConsentFieldBody?.visibility = View.VISIBLE
            jumpStartConsentFieldBody?.visibility = View.GONE

        }
    }

    /**
     * Sets the title text, then the typeface and the size in sp from the style config. The whole
     * chain is skipped when the header or its title view is missing.
     */
    private fun setFieldBodyTitle() {
        consentFieldBodyHeader?.findViewById<TextView?>(R.id.consent_field_body_header_title)
            ?.apply {
                text = consentViewModel?.consentFieldBodyTitle
            }?.also {
                it.typeface = Typeface.create(
                    StyleConfig.config.styles.consentBodyTitleFontFamily,
                    StyleConfig.config.styles.consentBodyTitleStyle
                )
            }?.also {
                it.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    StyleConfig.config.styles.consentBodyTitleSize.toFloat()
                )
            }
    }

    private fun setInfoMessages() {
        consentInfoMessagesBody?.apply {
            // When the view model has no info messages, the info messages body is hidden instead
            // of left empty.
            if (consentViewModel?.hasInfoMessages() == true) {
                setInfoMessages(consentViewModel?.infoMessages)
            } else {
                visibility = View.GONE
            }
        }
    }

    private fun setFieldBodyLockImage() {
        val lockImage: ImageView? =
            consentFieldBodyHeader?.findViewById<ImageView?>(R.id.lock_image)
        // The lock icon is set only while the fragment is attached and the layout contains
        // lock_image; otherwise the layout's own image stays.
        if (activity != null && lockImage != null) {
            val styles = StyleConfig.config.styles
            lockImage.setImageResource(
                with(com.intuit.beyond.library.config.utils.StylesUtils) { styles.getLockImageIcon() }
            )
        }
    }


    private fun setCtaBodyContent() {
        setCtaMessages()
        initCheckbox()
        setDisclosure()
    }

    private fun setCtaMessages() {
        consentCtaBody?.apply {
            // When the view model has no CTA messages, the CTA message body is hidden.
            if (consentViewModel?.hasCtaMessages() == true) {
                setMessages(consentViewModel?.ctaMessages)
            } else {
                visibility = View.GONE
            }
        }
    }

    private fun setDisclosure() {
        // safeLet runs the block only when both the view model's disclosure and the disclosure
        // view are non-null; otherwise the view keeps its layout visibility. For example, a
        // disclosure present with hasDisclosure() false hides the view. A tooltip with null text
        // opens with an empty string.
        safeLet(consentViewModel?.disclosure, disclosure) { tooltip, textView ->
            if (consentViewModel?.hasDisclosure() == true) {
                textView.setOnClickListener(
                    OfferLayoutUtils.onTooltipClicked(
                        activity,
                        tooltip.text.orEmpty()
                    )
                )
            } else {
                textView.visibility = View.GONE
            }
            textView
        }
    }

    private fun initCheckbox() {
        // With no checkbox requested, the whole container is hidden and consentCheckBox stays
        // null. The primary CTA then logs a null checked state.
        if (consentViewModel?.showCheckBox() == true) {
            val consent: ConsentType? = consentViewModel?.consentType
            // Registering here is what makes update() run when the view model notifies its
            // observers.
            consentViewModel?.addObserver(this)
            val checkboxText = checkBoxContainer?.findViewById<TextView>(R.id.checkbox_text)
            checkboxText?.text = consent?.checkBoxLabel
            consentCheckBox = checkBoxContainer?.findViewById(R.id.consent_checkbox)
            consentCheckBox?.let { checkBox ->
                val states =
                    arrayOf(intArrayOf(-android.R.attr.state_checked), intArrayOf(android.R.attr.state_checked))
                val colors = intArrayOf(
                    checkBox.context.getColorValue(R.color.offers_lib_grey_7),
                    checkBox.context.getColorValue(R.color.offers_lib_link_blue_2)
                )
                val colorStateList = ColorStateList(states, colors)
                CompoundButtonCompat.setButtonTintList(checkBox, colorStateList)
                // Every toggle logs the label and the new state, pushes the state into the view
                // model, and then reapplies the grey/blue tint, replacing any red tint that
                // update() set.
                checkBox.setOnCheckedChangeListener { _, isChecked ->
                    LoggingUtil.trackInputActionEvent(
                        context,
                        getScreenId(),
                        "prequal_user_inputs",
                        workflowName,
                        "Click",
                        "Screen", "agree",
                        checkboxText?.text?.toString().orEmpty(), isChecked.toString(), null
                    )
                    consentViewModel?.setChecked(isChecked)
                    CompoundButtonCompat.setButtonTintList(checkBox, colorStateList)
                }
            }

        } else checkBoxContainer?.visibility = View.GONE
    }

    fun refreshViewModel() {
        consentViewModel?.refresh()
    }

    /**
     * The click is always logged, but tracking and navigation happen only when allFieldsValid() is
     * true. POST_APPLICATION moves to the LOADING_SCREEN fragment, and JUMP_START fetches the
     * jump-start URL. Any other value, including null, falls through to trackUnsupportedAction.
     */
    private fun onPrimaryCtaClicked(): View.OnClickListener = View.OnClickListener {

        LoggingUtil.trackInputActionEvent(
            context,
            getScreenId(),
            "prequal_user_inputs",
            workflowName,
            "Click",
            "Screen", "continue",
            primaryCta?.text?.toString().orEmpty(), consentCheckBox?.isChecked?.toString(), null
        )

        if (consentViewModel?.allFieldsValid() == true) {
            // Only one analytics path fires per click: the personal loan dynamic event when the
            // controller enables it, and the Segment prequal event otherwise.
            if (PreQualController.getInstance().getShouldTrackDynamicEvent()) {
                handlePLDynamicEvents(
                    context,
                    "Actions.PersonalLoans.AgreeConsentClick",
                    "PersonalLoanConfiguration"
                )
            } else {
                trackSegmentPreQual(
                    context,
                    SegmentEvent.ActionValue.requested,
                    SegmentEvent.ObjectValue.offers,
                    offerVertical = workflowName,
                    eventSenderName =
                    if (isPersonalLoanWorkflow) SegmentEvent.EventSenderName.prequal_marketplace
                    else SegmentEvent.EventSenderName.prequal_single_partner,
                    uiAction = SegmentEvent.UiAction.clicked,
                    uiObject = SegmentEvent.UiObject.button,
                    uiObjectDetail = primaryCta?.text?.toString(),
                    screenName = getScreenName(),
                    loanDetails = getSegmentDetails()
                )
            }
            when (consentViewModel?.primaryCtaAction) {
                "POST_APPLICATION" -> {
                    PreQualController.getInstance().getNextFragment("LOADING_SCREEN")
                    return@OnClickListener
                }

                "JUMP_START" -> {
                    PreQualController.getInstance().fetchJumpstartUrl()
                    return@OnClickListener
                }
                else -> {
                    //do nothing
                }
            }
            trackUnsupportedAction(this::class.java.simpleName, primaryCta?.text?.toString())
        }
    }

    /**
     * DISMISS exits the workflow through the controller. REDIRECT opens redirectURL only when all
     * fields are valid and otherwise does nothing. Any other action, including null, is reported
     * as unsupported.
     */
    private fun onSecondaryCtaClicked(): View.OnClickListener = View.OnClickListener {

        LoggingUtil.trackInputActionEvent(
            context,
            getScreenId(),
            "prequal_user_inputs",
            workflowName,
            "Click",
            "Screen", "continue",
            secondaryCta?.text?.toString().orEmpty(), null, null
        )

        when (consentViewModel?.secondaryCtaAction) {
            "DISMISS" -> PreQualController.getInstance().exit(activity)
            "REDIRECT" -> {
                if (consentViewModel?.allFieldsValid() == true) {
                    CommonUtil.launchUrl(context, consentViewModel?.redirectURL)
                }
            }
            else ->
                trackUnsupportedAction(this::class.java.simpleName, secondaryCta?.text?.toString())
        }
    }


    /**
     * On each notification while a checkbox is shown, the unchecked tint turns red and the checked
     * tint stays blue. The next user toggle restores grey through the listener in initCheckbox.
     */
    override fun update(o: Observable?, arg: Any?) {
        if (consentViewModel?.showCheckBox() == true) {
            consentCheckBox?.let { checkBox ->
                val states =
                    arrayOf(intArrayOf(-android.R.attr.state_checked), intArrayOf(android.R.attr.state_checked))
                val colors = intArrayOf(
                    checkBox.context.getColorValue(R.color.offers_lib_red_3),
                    checkBox.context.getColorValue(R.color.offers_lib_link_blue_2)
                )
                val colorStateList = ColorStateList(states, colors)
                CompoundButtonCompat.setButtonTintList(checkBox, colorStateList)
            }
        }
    }

    override fun getFormViewModel(): BaseFormViewModel? = consentViewModel

    /**
     * The screen id is built from the workflow name, for example "abc" gives "abc_verify_info".
     * The same id is used for the screen view and every click log.
     */
    override fun getScreenId() = "${workflowName}_verify_info"
    override fun getFormId() = "CONSENT_SCREEN"
    override fun getScreenName() = "consent"
    /**
     * No loan details are attached, so the Segment event on the primary CTA carries null
     * loanDetails.
     */
    override fun getSegmentDetails(): Map<String, String>? = null
    override fun shouldBeAddedToBackStack() = true

    companion object {
        /**
         * The only place in this class that sets consentViewModel and isJumpStartExperience. A
         * fresh ConsentFormViewModel is built from the given form for each instance.
         */
        fun newInstance(form: Form, isJumpStartEnabled: Boolean) = PartnerConsentFragment().apply {
            consentViewModel = ConsentFormViewModel(form)
            isJumpStartExperience = isJumpStartEnabled
        }
    }
}
