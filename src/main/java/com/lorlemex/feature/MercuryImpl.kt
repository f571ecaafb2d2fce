/*
 * Decides Mercury enablement by casting the application context to ApplicationContext and asking
 * whether it supports Features.OVERVIEW_MERCURY. The walkthrough check reuses Mercury's enablement
 * result, so it follows whichever delegate Mercury chose.
 */
package com.lorlemex.feature

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.nordeLio.ApplicationContext

internal object MercuryImpl : IMercuryFeature {

    override fun isMercuryEnabled(context: Context): Boolean {
        //Based on LD response
        return isMercuryLDEnabled(context)
    }

    @VisibleForTesting()
    fun isMercuryLDEnabled(context: Context): Boolean {
        return checkIfFeatureIsEnabled(context, Features.OVERVIEW_MERCURY)
    }

    fun checkIfFeatureIsEnabled(context: Context, featureFlag: Int): Boolean {
        // The cast throws ClassCastException if the application context is any other type.
        return (context.applicationContext as ApplicationContext).supports(featureFlag)
    }
    override fun isMercuryWalkThroughCompleted(context: Context): Boolean {
        return Mercury.isMercuryEnabled(context)
    }

    @VisibleForTesting
    fun isMercuryAutomation(context: Context): Boolean {
        return (context.applicationContext as ApplicationContext).isMercuryAutomation()
    }
}
