package com.lorlemex.budgets.ftu.common

import android.content.Context
import com.lorlemex.ixp.BudgetsRevampExperimentManagerQualifier
import com.lorlemex.ixp.IBooleanExperimentManager
import com.nordeLio.ApplicationContext
import javax.inject.Inject

/**
 * The feature flag to determine whether BudgetsFTU is enabled or not
 */
class BudgetFtuFeature @Inject constructor(
    @BudgetsRevampExperimentManagerQualifier private val budgetRevampFeature: IBooleanExperimentManager,
    private val applicationContext: ApplicationContext,
    private val context: Context,
) :IFeature {

    /**
     * @return `true` if BudgetsFTU feature is enabled, `false` otherwise
     */
    override fun isEnabled() = budgetRevampFeature.isEnabled(context) && applicationContext.supports(100063)
}
