/*
 * Hosts the FI suggestion hook on the overview screen, driven by a FiSuggestionsViewModel shared
 * with the host activity. Dependencies are injected in onAttach, before the view model is first
 * read in onViewCreated. If the hook was not already dismissed, the fragment observes the
 * suggestions list, and it shows and binds the hook view only while shouldShowHook holds. A
 * separate dismissal observer is registered in every case and sets the root view's visibility on
 * each change. The viewed event is logged on the first draw after each resume.
 */
package com.lorlemex.core.overview.mercury

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.lorlemex.core.databinding.FragmentMercuryFiSuggestionsHookContainerBinding
import com.lorlemex.core.overview.di.OverviewEntryPoint
import com.lorlemex.fiSuggestions.viewmodels.FiSuggestionsViewModel
import com.lorlemex.reports.Event
import dagger.hilt.android.EntryPointAccessors
import javax.inject.Inject

class FISuggestionsHookContainerFragment : CardStateFragment() {
    private lateinit var rootViewBinding: FragmentMercuryFiSuggestionsHookContainerBinding
    private var cardView: View? = null
    /**
     * Tracking name reported by both getMixpanelCardName and getSegmentTrackingName.
     */
    private var cardName = OVERVIEW_FI_SUGGESTION_CARD

    /**
     * Filled by the injection in onAttach; the view-model delegate below reads it lazily on first
     * access, so it must be set before onViewCreated runs.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    // Shared with the host activity
    private val fiSuggestionsViewModel by activityViewModels<FiSuggestionsViewModel> { viewModelFactory }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootViewBinding = FragmentMercuryFiSuggestionsHookContainerBinding.inflate(inflater)
        return rootViewBinding.root
    }
    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so viewModelFactory is ready before any later
        // lifecycle step touches the view model.
        EntryPointAccessors.fromApplication(context.applicationContext, OverviewEntryPoint::class.java)
            .provideOverviewComponent().create().inject(this)
        super.onAttach(context)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cardView = view
        // Defaults to not dismissed when there is no context, so the suggestions observer below is
        // still registered.
        var hookDismissed = false
        context?.let {
            hookDismissed = fiSuggestionsViewModel.isHookDismissed(it, "fiSuggestionsHookOverview")
        }
        if (hookDismissed.not()) {
            // Tied to the view lifecycle; on every emission shouldShowHook is checked again, and a
            // missing context counts as false and hides the root.
            fiSuggestionsViewModel.fiSuggestionsLiveData.observe(viewLifecycleOwner) { fiDataList ->
                if (context?.let { context -> fiSuggestionsViewModel.shouldShowHook(context, "fiSuggestionsHookOverview") } == true) {
                    rootViewBinding.root.visibility = View.VISIBLE
                    // Binding is skipped when there is no activity or the emitted list is null,
                    // which leaves the root visible but unbound.
                    activity?.let {activity ->
                        fiDataList.fiDataList?.let { fiDataList ->
                            rootViewBinding.fiSuggestionHookView.bind(fiDataList, activity, "overview", "fiSuggestionsHookOverview", true)
                        }
                    }
                } else {
                    rootViewBinding.root.visibility = View.GONE
                }
            }
        }
        // Registered regardless of hookDismissed, so each emission sets the visibility directly:
        // true hides the root and false shows it.
        fiSuggestionsViewModel.isOverViewHookDismissedLiveData.observe(viewLifecycleOwner) { dismissed ->
            if (dismissed) {
                rootViewBinding.root.visibility = View.GONE
            } else {
                rootViewBinding.root.visibility = View.VISIBLE
            }
        }
    }
    override fun getJob(): Job {
        return Job.STATIC
    }

    override fun getMixpanelCardName(): String? {
        return segmentTrackingName
    }

    override fun getSegmentTrackingName(): String {
        return cardName
    }

    override fun onFirstDrawSinceResume() {
        super.onFirstDrawSinceResume()
        // Logged only while attached to a context.
        context?.let {
            mercuryLog(it, Event(OVERVIEW_FI_SUGGESTION_CARD_VIEWED))
        }
    }

    /**
     * Event and card names; OVERVIEW_FI_SUGGESTION_CARD also serves as cardName.
     */
    companion object{
        const val OVERVIEW_FI_SUGGESTION_CARD = "OverviewFISuggestionCard"
        const val OVERVIEW_FI_SUGGESTION_CARD_ENGAGED = "OverviewFISuggestionCardEngaged"
        const val OVERVIEW_FI_SUGGESTION_CARD_VIEWED = "OverviewFISuggestionCardViewed"
    }
}
