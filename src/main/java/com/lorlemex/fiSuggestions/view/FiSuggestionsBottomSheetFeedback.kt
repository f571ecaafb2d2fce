/*
 * Shows one provider suggestion in a bottom sheet and lets the user dismiss it by tapping one of
 * three reason links. Provider details come from fragment arguments read in onCreateView. onAttach
 * injects the factory that the activity-scoped view model needs. initialise fills the icon and
 * title, gives each link a shared handler and reports a view event. A tap removes the provider
 * from the shared view model's list, reports the reason, sends feedback with the app version and
 * closes the sheet.
 */
package com.lorlemex.fiSuggestions.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.lorlemex.bottomSheets.BaseBottomSheetDialogFragment
import com.lorlemex.fiSuggestions.R
import com.lorlemex.fiSuggestions.databinding.BottomsheetFeedbackBinding
import com.lorlemex.fiSuggestions.di.FiSuggestionsEntryPoint
import com.lorlemex.fiSuggestions.utils.DataUtils
import com.lorlemex.fiSuggestions.viewmodels.FiSuggestionsViewModel
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.SegmentInOnePlace
import com.lorlemex.util.ui.UiUtils
import com.nordeLio.ApplicationContext
import dagger.hilt.android.EntryPointAccessors
import javax.inject.Inject

class FiSuggestionsBottomSheetFeedback: BaseBottomSheetDialogFragment() {
    private lateinit var dataBinding: BottomsheetFeedbackBinding
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Scoped to the host activity, so a removal here is visible to other fragments of that
     * activity using the same view model. The factory lambda runs on first access, which happens
     * in a click handler, after onAttach has injected viewModelFactory.
     */
    private val fiSuggestionsViewModel: FiSuggestionsViewModel by activityViewModels { viewModelFactory }
    private lateinit var iconUrl: String
    private lateinit var providerId: String
    private lateinit var providerName: String

    override fun getLayoutId() = R.layout.bottomsheet_feedback

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Missing arguments fall back to empty strings, except providerName, which falls back to a
        // single space.
        iconUrl = arguments?.getString("providerIconUrl") ?: ""
        providerName = arguments?.getString("providerName") ?: " "
        providerId = arguments?.getString("providerId") ?: ""
        dataBinding = DataBindingUtil.inflate(inflater, R.layout.bottomsheet_feedback, container, false) as BottomsheetFeedbackBinding
        return dataBinding.root
    }
    override fun onAttach(context: Context) {
        val fiSuggestionsComponent = EntryPointAccessors.fromApplication(
            context.applicationContext,
            FiSuggestionsEntryPoint::class.java
        ).provideFISuggestionsComponent()
        // Injection runs before super.onAttach, so viewModelFactory is set before any later
        // lifecycle step can read it.
        fiSuggestionsComponent.create().inject(this)
        super.onAttach(context)
    }
    override fun initialise() {
        activity?.let {
            val icon = dataBinding.fiIcon
            UiUtils.loadIconOrFirstLetterBitmapFromName(iconUrl, providerName, R.dimen.base_48dp, it, icon)
        }
        dataBinding.titleText.text = providerName

        // Each listener captures its link's label text at wiring time. The shown label becomes
        // both the feedback text and the reported dismissal reason.
        InstrumentationCallbacks.setOnClickListenerCalled(dataBinding.fiNotRelevant, filterRecommendations(providerName, providerId, dataBinding.fiNotRelevant.text.toString()))
        InstrumentationCallbacks.setOnClickListenerCalled(dataBinding.dontLinkFi, filterRecommendations(providerName, providerId, dataBinding.dontLinkFi.text.toString()))
        InstrumentationCallbacks.setOnClickListenerCalled(dataBinding.fiAlreadyConnected, filterRecommendations(providerName, providerId, dataBinding.fiAlreadyConnected.text.toString()))
        sendContentViewed(providerName,providerId)
    }

    /**
     * Builds one listener per link. The steps run in order: remove the provider from the list,
     * track the engagement, send feedback, then dismiss the sheet.
     */
    private fun filterRecommendations(providerName: String, providerId: String,linkText: String) = View.OnClickListener {
        fiSuggestionsViewModel.removeProviderIdFromList(providerId)
        sendContentEngaged(providerName, providerId, linkText)
        submitFeedback(mapOf("feedbackText" to linkText, "providerName" to providerName))
        super.dismiss()
    }

    private fun submitFeedback(
        feedbackMap: Map<String, String>
    ) {
        // add app version to the map
        val feedbackMapWithAppVersion = mutableMapOf<String, String>()
        // Copies the entries into a new map, so the caller's map is never mutated. appVersion is
        // added only while an activity is attached, and the cast requires the application object
        // to be an ApplicationContext.
        feedbackMapWithAppVersion.putAll(feedbackMap)
        activity?.let {
            feedbackMapWithAppVersion["appVersion"] = (it.applicationContext as ApplicationContext).appVersion
        }
        DataUtils.sendFeedback(feedbackMapWithAppVersion)
    }

    private fun sendContentViewed(
        providerName: String,
        providerId: String
    ) {
        SegmentInOnePlace.trackContentViewedV2(
            activity,
            "fi_suggestions",
            "fi_suggestions",
            null,
            "drawer",
            null,
            providerName = providerName
        )
        // requireActivity throws if the fragment is no longer attached when this runs.
        val reporter: Reporter = Reporter.getInstance(requireActivity())
        val e = Event("fiSuggestionsDrawerViewed")
            .addProp("providerName", providerName)
            .addProp("providerId", providerId)
        reporter.reportEvent(e)
    }

    private fun sendContentEngaged(
        providerName: String,
        providerId: String,
        linkText: String
    ) {
        SegmentInOnePlace.trackContentEngagedV3(
            activity,
            "fi_suggestions",
            "fi_suggestions",
            "link",
            "dismiss|${providerName}|${linkText}",
            "dismiss_suggestion",
            "completed"
        )
        val reporter: Reporter = Reporter.getInstance(requireActivity())
        // Unlike the view event, this event also carries the tapped link's text as its reason.
        val e = Event("fiSuggestionsDismissed")
            .addProp("reason", linkText)
            .addProp("providerName", providerName)
            .addProp("providerId", providerId)
        reporter.reportEvent(e)
    }

}
