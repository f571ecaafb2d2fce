/*
 * Collects card details through a Stripe card widget and a terms checkbox, then turns a valid form
 * into a payment token and a negotiation request. The CTA press validates both inputs, shows a
 * loading dialog and asks StripeUtils for a token. On success the token is stored on
 * PaymentsViewModel before postNegotiationRequest runs. The result arrives through postLiveData,
 * which closes the dialog and either opens the congrats screen or shows an inline message or error
 * screen. The loading dialog is the only mutable state shared between the click handler, the token
 * callbacks and the observer.
 */
package com.intuit.billnegotiation.views.fragments

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.widget.CompoundButtonCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.intuit.billnegotiation.R
import com.intuit.billnegotiation.analytics.BeaconingUtil
import com.intuit.billnegotiation.utils.StripeUtils
import com.intuit.billnegotiation.viewmodels.BillersListViewModel
import com.intuit.billnegotiation.viewmodels.PaymentsViewModel
import com.intuit.billnegotiation.viewutils.BillNegotiationUiUtils
import com.intuit.mint.designsystem.dialog.MintLoadingDialog
import com.lorlemex.beaconing.models.BillNegotiationLookupObject
import com.lorlemex.util.CommonUtil
import com.lorlemex.util.getTAG
import com.lorlemex.util.ui.UiUtils
import com.stripe.android.view.CardInputWidget
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class PaymentsFragment(): Hilt_PaymentsFragment() {
    // The system re-creates the fragment through the no-argument constructor and gives it back its
    // arguments, so the biller name and Stripe key are kept there.
    constructor(billerName: String, stripeKey: String) : this() {
        arguments = bundleOf("billerName" to billerName, "stripeKey" to stripeKey)
    }

    /**
     * Read from the arguments on every access; yields an empty string when the argument or the
     * bundle is missing.
     */
    private val billerName: String get() = arguments?.getString("billerName").orEmpty()
    private val stripeKey: String get() = arguments?.getString("stripeKey").orEmpty()
    /**
     * Both view models come from viewModels(), so they are scoped to this fragment rather than
     * shared with the activity.
     */
    private val viewModel: PaymentsViewModel by viewModels()
    private val billersListViewModel: BillersListViewModel by viewModels()

    private var rootView: View? = null
    /**
     * Set on each CTA press or retry; stays null until then, so endProcessingDialog does nothing
     * before the first press.
     */
    private var loadingDialog: MintLoadingDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_bill_negotiation_payments, container, false)

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without an attached activity, no views are set up and no observer is registered.
        activity?.let { act ->
            setupUI(act)

            // Observing with viewLifecycleOwner stops delivery once the view is destroyed. An
            // error closes the dialog and passes the payment error message to handlePostError. A
            // success closes the dialog and refreshes the cached billers. It opens the congrats
            // screen only when aeName is non-null, using aeName as the link.
            viewModel.postLiveData.observe(viewLifecycleOwner) { resultData ->
                resultData.provideResultWithErrorData(
                    errorCallback = { error -> endProcessingDialog().also { handlePostError(act, error.first?.paymentErrorMessage) } },
                    successCallback = {
                        endProcessingDialog()
                        billersListViewModel.updateCachedBillers(act, it)
                        it?.aeName?.let { branchUrl ->
                            BillNegotiationUiUtils.launchCongratsScreen(act, branchUrl)
                        }
                    }
                )
            }
        }
    }

    /**
     * Views are looked up through the activity rather than the fragment's own root view.
     */
    private fun setupUI(act: FragmentActivity) {
        // text
        setupViewsWithDataFromCaas(act)

        // example-math toggle
        BillNegotiationUiUtils.setupExampleMathToggleSection(act)

        // image
        val imageView: ImageView = act.findViewById(R.id.bill_negotiation_payments_trust_signals_image)
        UiUtils.loadImage(act, viewModel.getTrustSignalsImageUrl(), imageView)

        // checkbox
        val termsCheckbox: AppCompatCheckBox = act.findViewById(R.id.bill_negotiation_agree_checkbox)

        // cta button
        val ctaButton: Button = act.findViewById(R.id.bill_negotiation_payments_cta)

        setupCheckbox(act, termsCheckbox)

        // stripe widget
        val stripeWidget: CardInputWidget = act.findViewById(R.id.bn_payments_stripe_widget)
        val stripeInputFieldErrorView: TextView = act.findViewById(R.id.bn_stripe_widget_error_label)
        // The ZIP rules are set here, before the CTA listener is attached, so they are in force
        // for the first validation.
        setupStripeInputField(stripeWidget)

        InstrumentationCallbacks.setOnClickListenerCalled(ctaButton) { btn: View ->
            Timber.tag(getTAG(this)).d("Payments Screen CTA clicked! (isEnabled: ${btn.isEnabled})")
            var isFormValid = true
            // Each validator is called before the && so both always run and show their errors
            // together. For example, with a bad card and an unchecked box, the error label appears
            // and the checkbox turns pink in the same press.
            isFormValid = validateStripeInputField(stripeWidget, stripeInputFieldErrorView) && isFormValid
            isFormValid = validateCheckbox(act, termsCheckbox) && isFormValid
            if (isFormValid) {
                // Send beacon during final Payment CTA press event
                BeaconingUtil.handleEvent(act,
                    "BillNegotiationPaymentInfo.Click", null,
                    BillNegotiationLookupObject(null, billerName)
                )

                // The dialog is shown before the token request and is closed either in onError or
                // by the postLiveData observer.
                showProcessingDialog(act)
                generateStripeToken(act, stripeWidget)
            }
        }
    }

    internal fun generateStripeToken(act: FragmentActivity, stripeWidget: CardInputWidget) {

        // Token creation reports back through this callback object; the retry path in onError
        // calls this method again with the same widget.
        StripeUtils.generatePaymentToken(act, stripeWidget, stripeKey, object: StripeUtils.OnTokenCreated {
            override fun onTokenCreated(tokenId: String) {
                Log.i(getTAG(this), "OnTokenCreated token received")
                // The token goes into PaymentsViewModel's shared field before
                // postNegotiationRequest is called on the next line.
                PaymentsViewModel.billerToken = tokenId
                viewModel.postNegotiationRequest()
            }

            override fun onError(errorMessage: String?) {
                Log.e(getTAG(this), "OnTokenCreated error: $errorMessage")

                endProcessingDialog()
                // Retry shows a new dialog and requests a fresh token. Dismissing ends the biller
                // flow.
                BillNegotiationUiUtils.launchNetworkErrorScreen(
                    billerName,
                    act.supportFragmentManager,
                    onCTAClick = {
                        showProcessingDialog(act)
                        generateStripeToken(act, stripeWidget)
                    },
                    onDismiss = {CommonUtil.finishBillerFlow(it)}
                )
            }
        })
    }

    internal fun handlePostError(act: FragmentActivity, paymentErrorMessage: String?) {
        // Looked up through the fragment's view, so no inline message is shown when the view no
        // longer exists.
        val stripeInputFieldErrorView: TextView? = this.view?.findViewById(R.id.bn_stripe_widget_error_label)
        if (paymentErrorMessage != null) {
            // if an error message is returned, show it in the field
            stripeInputFieldErrorView?.text = paymentErrorMessage
            stripeInputFieldErrorView?.visibility = View.VISIBLE
        } else {
            // With no payment message, the inline label is hidden. The error screen's retry
            // reposts the request without creating a new token, reusing the billerToken already
            // stored.
            stripeInputFieldErrorView?.isVisible = false

            // for other error types, show the error screen
            BillNegotiationUiUtils.launchNetworkErrorScreen(
                PaymentsViewModel.billerName,
                act.supportFragmentManager,
                onCTAClick = {
                    showProcessingDialog(act)
                    viewModel.postNegotiationRequest()
                },
                onDismiss = {CommonUtil.finishBillerFlow(act)}
            )
        }
    }

    private fun setupViewsWithDataFromCaas(activity: Activity) {
        // When no CAAS data is available, the texts from the layout stay as they are.
        viewModel.getCaasData()?.let { caasData ->
            val defaultTermsUrl = activity.getString(R.string.bill_negotiation_payments_terms_default_url)
            activity.findViewById<TextView>(R.id.bn_payments_headline).text = caasData.paymentsHeadline
            activity.findViewById<TextView>(R.id.bill_negotiation_note_text).text = caasData.paymentsNoteText
            activity.findViewById<Button>(R.id.bill_negotiation_payments_cta).text = caasData.paymentsCtaText
            activity.findViewById<TextView>(R.id.bill_negotiation_agree_checkbox_label).let {
                // The terms link falls back to the string resource when the CAAS data has no URL.
                with(BillNegotiationUiUtils) { it.applyTermsLinkFormatting(activity, caasData.paymentsTermsLinkUrl ?: defaultTermsUrl) } }
        }
    }

    private fun setupCheckbox(activity: Activity, termsCheckbox: AppCompatCheckBox) {
        // Set initial terms checkbox color
        val defaultColorStateList = BillNegotiationUiUtils.getCheckBoxDefaultColorStateList(activity)
        CompoundButtonCompat.setButtonTintList(termsCheckbox, defaultColorStateList)

        // reset terms checkbox color on state change
        termsCheckbox.setOnCheckedChangeListener { _, _ -> CompoundButtonCompat.setButtonTintList(termsCheckbox, defaultColorStateList) }
    }

    private fun setupStripeInputField(stripeWidget: CardInputWidget) {
        // Require a US ZIP code
        stripeWidget.setPostalCodeEnabled(true)
        stripeWidget.setPostalCodeRequired(true)
        stripeWidget.setUsZipCodeRequired(true)

        stripeWidget.clearFocus()
    }

    /**
     * An unchecked box gets a pink tint, takes focus and yields false; a checked box yields true
     * and keeps its tint.
     */
    private fun validateCheckbox(activity: Activity, checkbox: AppCompatCheckBox): Boolean {
        return if (!checkbox.isChecked) {
            CompoundButtonCompat.setButtonTintList(checkbox, ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.mercury_pink_01)))
            checkbox.requestFocus()
            false
        } else {
            true
        }
    }

    private fun validateStripeInputField(stripeWidget: CardInputWidget, stripeInputFieldErrorView: TextView): Boolean {
        stripeWidget.clearFocus()

        // cardParams is null while the widget's card input is incomplete or invalid, and that null
        // decides both the error label and the result.
        val cardParams = stripeWidget.cardParams
        stripeInputFieldErrorView.visibility = if (cardParams == null) View.VISIBLE else View.GONE
        return cardParams != null
    }

    fun showProcessingDialog(context: Context) {
        // Each call creates a new dialog and keeps only the latest one in loadingDialog.
        loadingDialog = MintLoadingDialog(context, R.string.bill_negotiation_form_submitted_loading)
        loadingDialog?.show()
    }

    fun endProcessingDialog() {
        // Dismisses only the dialog currently held in loadingDialog.
        loadingDialog?.dismiss()
    }
}
