/*
 * Checks the spending-split logic with no screen. GetResultsUseCase turns the wants and essentials
 * lists into percentages, and ResultsViewModel maps each percentage to a ResultsCategory and a
 * list of suggested actions. ResultsViewModel also saves the split in MintUserPreference, reads it
 * back and clears it.
 */
package com.lorlemex.transactions.spending

import android.app.Application
import com.lorlemex.shared.cache.MintUserPreference
import com.lorlemex.transactions.spending.data.model.ResultsCategory
import com.lorlemex.transactions.spending.data.model.SuggestedActionLocations
import com.lorlemex.transactions.spending.data.model.TransactionModel
import com.lorlemex.transactions.spending.domain.GetResultsUseCase
import com.lorlemex.transactions.spending.domain.GetSuggestedActionsUseCase
import com.lorlemex.transactions.spending.presentation.viewmodel.ResultsViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import com.lorlemex.app.MintTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** D, classify discretionary spending: the transactions sorted into wants and essentials give the split, its verdict, the suggested actions and a result kept for a week. */
@RunWith(MintTestRunner::class)
@Config(application = Application::class)
class DiscretionarySpendingTest {

    @Test
    fun wantsAndEssentialsGiveTheSplitItsVerdictAndActions() {
        // The null amount adds nothing to the total. Wants are 30 and essentials are 50 + 20 = 70,
        // out of 100, so the shares are 30% and 70%.
        val results = GetResultsUseCase().getResultsFromLists(
            listOf(TransactionModel(amount = 30.0), TransactionModel(amount = null)),
            listOf(TransactionModel(amount = 50.0), TransactionModel(amount = 20.0))
        )
        assertEquals(30.0, results.percentWants!!, 1e-9)
        assertEquals(70.0, results.percentEssentials!!, 1e-9)
        // With a delta of 0, empty lists must give exactly 0.0, not NaN from dividing by a zero
        // total.
        assertEquals(0.0, GetResultsUseCase().getResultsFromLists(listOf(), listOf()).percentWants!!, 0.0)

        val viewModel = ResultsViewModel(GetSuggestedActionsUseCase(), MintUserPreference.getInstance(RuntimeEnvironment.getApplication()))
        // 30% wants counts as on target, 70% essentials as above, and 25% wants as below.
        assertEquals(ResultsCategory.WantsOnTarget, viewModel.getWantsCategory(results.percentWants))
        assertEquals(ResultsCategory.EssentialsAbove, viewModel.getEssentialsCategory(results.percentEssentials))
        assertEquals(ResultsCategory.WantsBelow, viewModel.getWantsCategory(25.0))
        // For essentials above, the suggested actions are bill negotiation and then the coach, in
        // that order.
        assertEquals(
            listOf(SuggestedActionLocations.BillNegotiation, SuggestedActionLocations.Coach),
            viewModel.getSuggestedActionsList(ResultsCategory.EssentialsAbove).map { it.location }
        )

        viewModel.saveDataInPrefs(results)
        val (time, wants, needs) = viewModel.getSavedDataFromPrefs()
        // The shares come back from preferences as whole numbers, so 30.0 and 70.0 read back as 30
        // and 70.
        assertEquals(30 to 70, wants to needs)
        assertTrue(viewModel.isSavedDataStillValid(time, wants, needs))
        viewModel.clearDataInPrefs()
        val cleared = viewModel.getSavedDataFromPrefs()
        // Once cleared, the time and shares read back fail the validity check.
        assertFalse(viewModel.isSavedDataStillValid(cleared.first, cleared.second, cleared.third))
    }
}
