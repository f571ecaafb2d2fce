/*
 * A boolean experiment check for budgets. isEnabled reads the auth id from MintSharedPreferences
 * and returns true only when the app is not in automation, the user is logged in,
 * FY22HoldoutHelper accepts the id and the app context supports(100070). getPayload looks up the
 * "budgetv2" experiment by name through IXPService.
 */
package com.lorlemex.budgets.v2.presentation.ui.helper

import android.content.Context

import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.ixp.IBooleanExperimentManager
import com.lorlemex.ixp.IXPService
import com.lorlemex.util.FY22HoldoutHelper
import com.nordeLio.ApplicationContext

class BudgetsCudExperimentManager: IBooleanExperimentManager {
    private var experimentEnabled:Boolean? = null
    val TAG: String = BudgetsCudExperimentManager::class.java.simpleName

    override fun isEnabled(context: Context): Boolean {
        return isExperimentValid(context, MintSharedPreferences.getAuthId())
    }

    override fun getPayload(context: Context): String? {
        return IXPService.getInstance(context).getExperimentPayloadByName("budgetv2")
    }

    override fun clear() {
       experimentEnabled = null
    }

    private fun isExperimentValid(application: Context, authId: String?): Boolean {
        // The cast requires the application context to be ApplicationContext; any other type
        // throws ClassCastException.
        if (!(application.applicationContext as ApplicationContext).isAutomation) {
            if ((application.applicationContext as ApplicationContext).isUserLoggedIn
                && FY22HoldoutHelper.isInNonHoldout(authId)
                && isLDEnabled(application)
            ) return true
        }
        return false
    }


    private fun isLDEnabled(application: Context): Boolean {
        return (application.applicationContext as ApplicationContext).supports(100070)
    }

    override fun getRecipe(context: Context): String {
        return ""
    }
}
