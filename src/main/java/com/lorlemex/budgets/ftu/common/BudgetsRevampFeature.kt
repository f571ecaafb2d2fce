/*
 * Reports whether the budgets revamp is on by asking the qualified boolean experiment manager with
 * the injected Context, with no other check.
 */
package com.lorlemex.budgets.ftu.common

import android.content.Context
import com.lorlemex.ixp.BudgetsRevampExperimentManagerQualifier
import com.lorlemex.ixp.IBooleanExperimentManager
import javax.inject.Inject

class BudgetsRevampFeature @Inject constructor(
    private val context: Context,
    @BudgetsRevampExperimentManagerQualifier private val feature: IBooleanExperimentManager
) : IBudgetsRevampFeature {
    override fun isEnabled() = feature.isEnabled(context)
}
