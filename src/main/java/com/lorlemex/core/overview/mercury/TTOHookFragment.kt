/*
 * Shows a card on the overview screen that leads into the TTO flow, and reports analytics about
 * it. Once the view exists, onViewCreated wires the click handler, observes the hook view model's
 * recipe info and uses isTtoEnabled to decide whether the card is shown. That choice is reported
 * once as displayed, or as hidden with a reason. Each recipe info update, and each resume while a
 * value is held, rewrites the card's title and status text. A click reports engagement when TTO is
 * enabled and a tax year is configured, then opens the TTO activity.
 */
package com.lorlemex.core.overview.mercury

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.intuit.nativeplayerassets.utils.legacyassets.SafeClickListener
import com.lorlemex.config.modules.MintToTTOCaasConfig
import com.lorlemex.core.R
import com.lorlemex.core.databinding.OverviewTtoHookBinding
import com.lorlemex.core.tto.viewmodel.TTOHookViewModel
import com.lorlemex.core.tto.viewmodel.TTOHookViewModel.RecipeInfo
import com.lorlemex.data.util.App
import com.lorlemex.navigation.Navigator
import com.lorlemex.refundTracker.viewmodels.RefundTrackerViewModel
import com.lorlemex.refundTracker.viewmodels.RefundTrackerViewModelFactory
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.SegmentInOnePlace
import com.lorlemex.util.DataUtils
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale

/**
 * Fragment to handle TTO Hook in Overview.
 */
@AndroidEntryPoint
class TTOHookFragment : Hilt_TTOHookFragment() {

    /**
     * Set in onCreateView; any access before then throws, so methods that touch it, such as
     * updateTtoHookVisibility, may run only after the view is inflated.
     */
    private lateinit var binding: OverviewTtoHookBinding
    /**
     * The fragment's root view, kept so onFirstDrawSinceResume can attach the viewed-tracking
     * callback to it.
     */
    private var cardView: View? = null
    /**
     * Obtained from the hosting activity's ViewModelProvider, so it is shared with that activity's
     * other fragments; it stays null if no activity is attached when the view is created.
     */
    private var viewModel: RefundTrackerViewModel? = null

    private val hookViewModel: TTOHookViewModel by viewModels()

    /**
     * Held on the fragment rather than the view, so the displayed event goes out at most once per
     * fragment instance, even if its view is recreated.
     */
    private var isReported: Boolean = false

    /**
     * Show or hide the TTO content and report the display or the reason it is hidden.
     */
    private fun updateTtoHookVisibility(shouldShow: Boolean, reason: String) {

        binding.ttoCard.visibility = if (shouldShow) View.VISIBLE else View.GONE
        val context = this.context
        val taxYear = getTaxYear()

        // only init the view model if the card is going to be shown
        if (shouldShow) {
            hookViewModel.init()
        }
        // Even when shouldShow is true, a missing context or tax year falls to the else branch, so
        // a hidden event is sent whose reason, coming from handleTtoEnabledState, is TTO_USER.
        if (shouldShow && context != null && taxYear != null) {
            val step: String = hookViewModel.getTtoFilingStatus()

            if (!this.isReported) {
                Event(TTO_HOOK_DISPLAYED).apply {
                    addProp(TTO_HOOK_STATE, step)
                }.let {
                    report(it)
                }
                isReported = true
            }
        } else {
            // Unlike the displayed event, the hidden event is not guarded by isReported and is
            // sent on every call that reaches this branch.
            Event(TTO_HOOK_HIDDEN).apply {
                addProp(HIDDEN_REASON, reason)
            }.let {
                report(it)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-applies the latest recipe info when the screen resumes, if one has been loaded; until
        // one arrives, the observer set in setupLiveDataHandlers fills the card.
        hookViewModel.recipeInfo.value?.apply {
            handleRecipeInfo(this)
        }
    }

    /**
     * Returns null when the config response, its TTO config or its current tax year is absent;
     * callers treat null as a reason to skip reporting.
     */
    private fun getTaxYear(): String? {
        val response = MintToTTOCaasConfig.response
        val config = response?.mintToTTOConfig
        return config?.currentTaxYear
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        this.activity?.let {
            viewModel = ViewModelProvider(
                it,
                RefundTrackerViewModelFactory(Reporter.getInstance(it))
            ).get(RefundTrackerViewModel::class.java)
        }

        binding = DataBindingUtil.inflate(
            inflater, R.layout.overview_tto_hook, container, false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cardView = view;
        setupListeners()
        setupLiveDataHandlers()
        handleTtoEnabledState()
    }

    private fun setupLiveDataHandlers() {
        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed and
        // added again with the next view.
        hookViewModel.recipeInfo.observe(viewLifecycleOwner, Observer {
            handleRecipeInfo(it)
        })
    }

    private fun handleRecipeInfo(recipeInfo: RecipeInfo) {
        hideAllRecipes()
            showDefaultHook(recipeInfo)
    }

    private fun hideAllRecipes() {
        binding.defaultContent.defaultRoot.visibility = View.GONE
    }

    /**
     * daysLeft receives its text but stays GONE, so only the title, set from the tax year, and the
     * filing status are visible.
     */
    private fun showDefaultHook(recipeInfo: RecipeInfo) {
        binding.defaultContent.daysLeft.visibility = View.GONE
        binding.defaultContent.daysLeft.text = recipeInfo.daysLeft
        binding.defaultContent.ttoTitle.text = recipeInfo.taxYear
        binding.defaultContent.status.text = recipeInfo.filingStatus

        binding.defaultContent.defaultRoot.visibility = View.VISIBLE
    }

    /**
     * Setup listeners for the TTO Card
     */
    private fun setupListeners() {
        // The listener is registered through InstrumentationCallbacks, and SafeClickListener is
        // given CLICK_THROTTLING_TIME to limit repeated taps.
        InstrumentationCallbacks.setOnClickListenerCalled(
            binding.defaultContent.defaultRoot,
            SafeClickListener(CLICK_THROTTLING_TIME) {
                onCtaClicked()
            }
        )
    }

    private fun onCtaClicked() {
        val context = this.context
        val taxYear = getTaxYear()
        // Reporting needs a context, a configured tax year and TTO enabled; when any of these is
        // missing the click is not reported, but navigation below still happens.
        if (context != null && taxYear != null) {
            if (isTtoEnabled()) {
                val step = hookViewModel.getTtoFilingStatus()
                report(true, "go_forward", step, taxYear)

                Event(TTO_HOOK_CLICKED).let {
                    report(it)
                }
            }
        }
        // Runs on every click, whatever the checks above decided, as long as an activity is
        // attached.
        activity?.let { Navigator.startTTOActivity(it, null) }
    }

    /**
     * Show or hide the tax card depending on whether TTO is enabled
     */
    private fun handleTtoEnabledState() {
        if (isTtoEnabled()) {
            updateTtoHookVisibility(true, TTO_USER)
        } else {
            // Example: TTO disabled for a US user reports "FeatureDisabled"; for any other user it
            // reports "NonUSUser".
            val reason = if (DataUtils.isUSUser()) FEATURE_DISABLED else NON_US_USER
            updateTtoHookVisibility(false, reason)
        }
    }

    private fun isTtoEnabled() : Boolean {
        return hookViewModel.isTtoEnabled()
    }




    override fun getSegmentTrackingName(): String = "tto_hook"

    override fun getMixpanelCardName(): String = "TTO Hook"


    override fun getMixpanelLocation(): String = "TTO Hook"

    override fun getJob() = Job.STATIC

    override fun shouldDrawFragment(): Boolean = true;

    /**
     * Attaches the viewed-tracking callback to the stored root view on the first draw after each
     * resume.
     */
    override fun onFirstDrawSinceResume() {
        super.onFirstDrawSinceResume()
        setupTrackingListenerCallback(cardView, "Features.OverviewCards.Cards.overview_tto_hook_viewed")
    }

    /**
     * Reporting utility for this class
     */
    private fun report(event: Event) {
        Reporter.getInstance(context).reportEvent(event)
    }

    private fun report(
        isCta: Boolean,
        buttonName: String?,
        progress: String,
        taxYear: String
    ) {
        // action and ui_action share one value, "engaged" for a CTA and "viewed" otherwise; the
        // object is likewise "tile" or "card".
        val action: String = if (isCta) "engaged" else "viewed"
        val objectName = if (isCta) "tile" else "card"
        val props = mutableMapOf(
            "scope_area" to SCOPE_AREA,
            "screen" to SCREEN,
            "action" to action,
            "object" to "content",
            "ui_action" to action,
            "ui_object" to objectName
        )

        // a completed filing is reported as "Continue"
        var recipe = progress
        if (progress == "Completed") {
            recipe = "Continue"
        }

        if (isCta && buttonName != null) {
            // Example: isCta true, buttonName "go_forward", progress "Completed" and tax year Y
            // give ui_object_detail "go_forward|continue" and screen_object_state "Y|tax"; with
            // isCta false the same input gives "taxes" and "Y|continue".
            props["ui_object_detail"] = "$buttonName|${recipe.lowercase(Locale.US)}"
        } else {
            props["ui_object_detail"] = TAXES
        }
        if (isCta) {
            props["screen_object_state"] = "$taxYear|$TAX"
        } else {
            props["screen_object_state"] = "$taxYear|${recipe.lowercase(Locale.US)}"
        }
        props["object_detail"] = "card"

        SegmentInOnePlace.trackEvent(
            App.getInstance(), props
        )
    }

    companion object {

        val TAG: String = TTOHookFragment::class.java.simpleName
        const val SCREEN = "overview"
        const val SCOPE_AREA = "mint_to_tto"
        const val TAX = "tax"
        const val TAXES = "taxes"
        const val RECIPE = "RECIPE"
        /**
         * Built by concatenation, so this event name is "mint_to_tto_HOOK_CLICKED"; the displayed
         * and hidden names follow the same pattern.
         */
        const val TTO_HOOK_CLICKED = SCOPE_AREA + "_HOOK_CLICKED"
        const val TTO_HOOK_DISPLAYED = SCOPE_AREA + "_HOOK_DISPLAYED"
        const val TTO_HOOK_HIDDEN = SCOPE_AREA + "_HOOK_HIDDEN"
        const val TTO_HOOK_STATE = "State"
        const val HIDDEN_REASON = "Reason"
        const val FEATURE_DISABLED = "FeatureDisabled"
        const val TTO_USER = "TTOUser"
        const val NON_US_USER = "NonUSUser"
        const val TAX_STATE_START = "Start"

        /**
         * Passed to SafeClickListener in setupListeners as its throttling value.
         */
        const val CLICK_THROTTLING_TIME = 5000

    }
}
