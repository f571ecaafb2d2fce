/*
 * Provides a SummaryCardsAdapter in each fragment component, starting from an empty mutable card
 * list. The adapter receives the summary-qualified logger, and the hosting fragment serves as its
 * click handler.
 */
package com.intuit.summary.di.module

import androidx.fragment.app.Fragment

import com.intuit.summary.presentation.view.CardClickHandler
import com.intuit.summary.presentation.view.adapter.SummaryCardsAdapter
import com.lorlemex.logging.Logger
import com.lorlemex.logging.SummaryLoggerQualifier

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

@Module
@InstallIn(FragmentComponent::class)
class SummaryFragmentModule {
    @Provides
    fun provideAdapter(@SummaryLoggerQualifier logger: Logger, fragment: Fragment): SummaryCardsAdapter {
        // The cast is unchecked, so the hosting fragment must implement CardClickHandler or this
        // provider throws ClassCastException.
        val fragmentHandler = fragment as CardClickHandler
        return SummaryCardsAdapter(mutableListOf(), fragmentHandler, logger)
    }
}
