/*
 * Drives the hero summary of the cash-flow screen through a CashFlowViewModel shared at activity
 * scope. onCreateView inflates the data-bound layout and binds the view model's heroData to it.
 * onViewCreated then stores a hero filter spec and observes monthIndex. Each month change
 * refreshes that spec and loads the spending group and cash-flow info off the main thread, then
 * calls drawFragment on the main thread. getStateFromChild chooses data or null state from the
 * loaded info, and the render methods pass the result back to the view model.
 */
package com.lorlemex.core.cashflow.mercury

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.ViewModelProvider
import com.lorlemex.core.R
import com.lorlemex.core.cashflow.mercury.viewmodel.CashFlowViewModel
import com.lorlemex.core.databinding.CashflowHeroFragmentBinding
import com.lorlemex.core.overview.v4.CardStateFragment
import com.lorlemex.core.trends.SpendingGroupBarProvider
import com.lorlemex.data.mm.dao.CategoryDao
import com.lorlemex.data.mm.dto.AccountDto
import com.lorlemex.data.mm.dto.CategoryDto
import com.lorlemex.data.trends.SpendingGroup
import com.lorlemex.data.util.FilterSpec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HeroFragment : CardStateFragment() {

    private lateinit var binding: CashflowHeroFragmentBinding
    private var pairSpendingGroupBarProvider: Pair<SpendingGroupBarProvider, String?>? =
        null
    private var spendingGroup: SpendingGroup? = null

    private lateinit var cashflowViewModel: CashFlowViewModel

    override fun getJob(): Job {
        return Job.CASH_FLOW
    }

    override fun getStateFromChild(): CardStateFragment.State {
        // Data state needs a bar provider whose grandTotalTransactionCount is not 0, so a missing
        // pair, a missing provider or a count of 0 all give NULL.
        if (pairSpendingGroupBarProvider?.first != null && pairSpendingGroupBarProvider
                ?.first?.grandTotalTransactionCount != 0
        ) {
            return State.DATA
        }
        return State.NULL
    }

    override fun renderDataState() {
        cashflowViewModel.heroData.isDataState.set(true)
        // spendingGroup holds whatever the last month load returned, which may be null.
        cashflowViewModel.updateMonthlyCashFlowSummary(spendingGroup)
    }

    override fun renderNullState() {
        cashflowViewModel.setCashFlowInfoForNullState()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.cashflow_hero_fragment,
            container,
            false
        )
        // setUp has to run before onViewCreated, which uses cashflowViewModel, and it assigns that
        // field only when an activity is attached.
        setUp()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cashflowViewModel.setHeroFilterSpec(createFilterSpec())
        cashflowViewModel.monthIndex.observe(viewLifecycleOwner, {
            onMonthUpdated()
        })
    }

    private fun onMonthUpdated() {
        // launchWhenResumed holds the load until the lifecycle is resumed, so a month change seen
        // while the fragment is only started waits.
        this@HeroFragment.lifecycle.coroutineScope.launchWhenResumed {
            withContext(Dispatchers.IO) {
                cashflowViewModel.updateHeroFilterSpec()
                spendingGroup = cashflowViewModel.getCashflowSpendingGroup()
                pairSpendingGroupBarProvider =
                    cashflowViewModel.getCashFlowInfo()
                // The fields are written on the IO dispatcher, and drawFragment reads them only
                // after the switch back to Main.
                withContext(Dispatchers.Main) {
                    drawFragment()
                }
            }
        }
    }

    /**
     * Excludes subcategories, the categories flagged for trending exclusion and investment
     * accounts, obeys trend exclusion flags and keeps to the personal category family.
     */
    fun createFilterSpec(): FilterSpec {
        return FilterSpec().apply {
            setWithSubcategoriesExcluded(true)
            addCategoriesExcluded(CategoryDao.getExcludedForTrending())
            setObeyTrendExclusionFlags(true)
            setCategoryFamily(CategoryDto.CategoryFamily.PERSONAL)
            setAccountTypesExcluded(longArrayOf(AccountDto.AccountType.INVESTMENT.toInt().toLong()))
        }
    }

    private fun setUp() {
        activity?.run {
            cashflowViewModel =
                ViewModelProvider(this).get(CashFlowViewModel::class.java)
            binding.heroData = cashflowViewModel.heroData
        }
    }

    override fun getMixpanelCardName(): String {
        return getString(R.string.mintCashflow_l3_title_hero_component)
    }
}
