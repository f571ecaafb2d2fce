/*
 * Dagger subcomponent, created through its Factory, that combines the view-model, logger and
 * binding modules under ActivityScope. Each inject method fills the @Inject members of one view
 * class. That class must call it on a created component before reading those members, and scoped
 * bindings are shared only within that component instance.
 */
package com.lorlemex.fiSuggestions.di

import com.lorlemex.fiSuggestions.view.FiSuggestionHookView
import com.lorlemex.fiSuggestions.view.FiSuggestionsActivity
import com.lorlemex.fiSuggestions.view.FiSuggestionsBottomSheetFeedback
import com.lorlemex.fiSuggestions.view.FiSuggestionsHookDismissDialog
import com.lorlemex.fiSuggestions.view.FiSuggestionsLandingFragment
import dagger.Subcomponent

@ActivityScope
@Subcomponent(
    modules = [
        FiSuggestionsViewModule::class,
        FiSuggestionsModule::class,
        AbstractFiSuggestionsModule::class
    ]
)
interface FiSuggestionsComponent {

    @Subcomponent.Factory
    interface Factory {
        fun create(): FiSuggestionsComponent
    }

    fun inject(fiSuggestionsActivity: FiSuggestionsActivity)

    fun inject(fiSuggestionsLandingFragment: FiSuggestionsLandingFragment)

    fun inject(fiSuggestionHookView: FiSuggestionHookView)

    fun inject(fiSuggestionsBottomSheetFeedback: FiSuggestionsBottomSheetFeedback)

    fun inject(fiSuggestionsHookDismissDialog: FiSuggestionsHookDismissDialog)
}
