/*
 * Gates a feature by checking, in order, a holdout group, an app capability and an experiment.
 * Each isEnabled call reports exactly one event naming which step decided the result.
 */
package com.lorlemex.core.idx

import android.content.Context

import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.ixp.IBooleanExperimentManager
import com.lorlemex.ixp.IDXExperimentQualifier
import com.lorlemex.reports.Event
import com.lorlemex.reports.IReporter
import com.lorlemex.util.FY22HoldoutHelper
import com.nordeLio.ApplicationContext

import javax.inject.Inject

const val IDX_NATIVE_EXPERIMENT_ELIGIBLE = "IDXNativeExperimentEligible"
const val IDX_NATIVE_EXPERIMENT_IN_HOLDOUT = "IDXNativeExperimentInHoldOut"
const val IDX_NATIVE_LD_DISABLED = "IDXNativeLdOff"
const val ENABLE = "enabled"

class IDXRouteFeature @Inject constructor(
    @IDXExperimentQualifier private val idxNativeExperience: IBooleanExperimentManager,
    private val applicationContext: ApplicationContext,
    private val context: Context,
    private val reporter: IReporter
) : IFeature {
    override fun isEnabled(): Boolean {
        // Holdout users stop here, before the capability or the experiment is consulted.
        if (!FY22HoldoutHelper.isInNonHoldout(MintSharedPreferences.getAuthId())) {
            reporter.reportEvent(Event(IDX_NATIVE_EXPERIMENT_IN_HOLDOUT))
            return false
        }
        if (!applicationContext.supports(109008)) {
            reporter.reportEvent(Event(IDX_NATIVE_LD_DISABLED))
            return false
        }
        // Reached only when both checks pass; the experiment result is returned and also sent as
        // the "enabled" property.
        return idxNativeExperience.isEnabled(context).also {
            reporter.reportEvent(Event(IDX_NATIVE_EXPERIMENT_ELIGIBLE).addProp(ENABLE, it))
        }
    }

    override fun getExperimentRecipe(): String {
        return idxNativeExperience.getRecipe(context)
    }
}
