/*
 * Declares an activity-scoped Dagger subcomponent that builds its graph from the three
 * FiSuggestions modules and injects FISuggestionsHookContainerFragment; callers obtain it only
 * through the Factory.
 */
package com.lorlemex.core.overview.di

import com.lorlemex.core.di.ActivityScope
import com.lorlemex.core.overview.mercury.FISuggestionsHookContainerFragment
import com.lorlemex.fiSuggestions.di.AbstractFiSuggestionsModule
import com.lorlemex.fiSuggestions.di.FiSuggestionsModule
import com.lorlemex.fiSuggestions.di.FiSuggestionsViewModule
import dagger.Subcomponent

@ActivityScope
@Subcomponent(
    modules = [
        FiSuggestionsViewModule::class,
        FiSuggestionsModule::class,
        AbstractFiSuggestionsModule::class
    ]
)
interface OverviewComponent {

    @Subcomponent.Factory
    interface Factory {
        fun create(): OverviewComponent
    }

    /**
     * Fills the fragment's injected members from this graph; call it before the fragment reads
     * them.
     */
    fun inject(fiSuggestionsHookContainerFragment: FISuggestionsHookContainerFragment)
}
