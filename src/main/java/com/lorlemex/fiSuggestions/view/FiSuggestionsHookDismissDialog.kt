/*
 * A bottom sheet that reads a hook source and scope area from its arguments, inflates a data-bound
 * layout, and wires two buttons. The "see all" button reports an event, tracks engagement and
 * opens the suggestions screen. The dismiss button reports an event, asks the activity-scoped view
 * model to dismiss the hook, tracks engagement, then closes. Injection in onAttach must finish
 * before the view model is first read, because its lazy delegate uses the injected factory.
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
import com.lorlemex.fiSuggestions.databinding.BottomsheetDismissFiSuggestionBinding
import com.lorlemex.fiSuggestions.di.FiSuggestionsEntryPoint
import com.lorlemex.fiSuggestions.viewmodels.FiSuggestionsViewModel
import com.lorlemex.navigation.Navigator
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.SegmentInOnePlace

import dagger.hilt.android.EntryPointAccessors

import javax.inject.Inject

class FiSuggestionsHookDismissDialog : BaseBottomSheetDialogFragment() {

    private lateinit var dataBinding: BottomsheetDismissFiSuggestionBinding

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Resolved lazily from the hosting activity's store, so it is shared with that activity's
     * other fragments, and first access needs viewModelFactory already set.
     */
    private val fiSuggestionsViewModel by activityViewModels<FiSuggestionsViewModel> { viewModelFactory }

    private lateinit var hookSource: String
    private lateinit var scopeArea: String

    override fun getLayoutId() = R.layout.bottomsheet_dismiss_fi_suggestion

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Missing arguments become empty strings, so both fields are assigned here even when the
        // sheet is shown without arguments.
        hookSource = arguments?.getString("hookSource") ?: ""
        scopeArea = arguments?.getString("scopeArea") ?: ""
        dataBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        return dataBinding.root
    }

    override fun onAttach(context: Context) {
        // Injection happens before super.onAttach, so viewModelFactory is set before any later
        // lifecycle step can touch the view model.
        EntryPointAccessors.fromApplication(context.applicationContext, FiSuggestionsEntryPoint::class.java)
            .provideFISuggestionsComponent()
            .create()
            .inject(this)
        super.onAttach(context)
    }

    override fun initialise() {
        InstrumentationCallbacks.setOnClickListenerCalled(
            dataBinding.seeAllRecommendations,
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    Reporter.getInstance(context).reportEvent(Event("fiSuggestionsDismissDialogSeeAllClicked")
                        .addProp("previous_page", hookSource))
                    // Called before dismiss(), while the fragment still holds its context for
                    // tracking and navigation.
                    launchFiSuggestions(hookSource)
                    dismiss()
                }
            }
        )
        InstrumentationCallbacks.setOnClickListenerCalled(
            dataBinding.dismissNotification,
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    Reporter.getInstance(context).reportEvent(Event("fiSuggestionsDismissDialogDismissClicked")
                        .addProp("previous_page", hookSource))
                    // With no context the hook is not dismissed, but the event is still reported
                    // and the sheet still closes.
                    context?.let {
                        fiSuggestionsViewModel.dismissHook(it, hookSource)
                    }
                    SegmentInOnePlace.trackContentEngagedV3(
                        context, scopeArea, scopeArea, "link",
                        "goto|${dataBinding.dismissNotification.text ?: ""}"
                    )
                    dismiss()
                }
            }
        )
    }

    private fun launchFiSuggestions(hookSource: String) {
        val bundle = Bundle()
        // Here previous_page carries the scope area and invoker the hook source.
        bundle.putString("previous_page", scopeArea)
        bundle.putString("invoker", hookSource)
        SegmentInOnePlace.trackContentEngagedV3(
            context, scopeArea,
            scopeArea, "link", "goto|${dataBinding.seeAllRecommendations.text ?: ""}"
        )
        Navigator.startFiSuggestions(context, bundle)
    }

}
