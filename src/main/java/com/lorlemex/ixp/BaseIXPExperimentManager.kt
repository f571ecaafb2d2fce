/*
 * Contract for experiment managers that turn an IXP payload into a treatment of type T.
 * Implementers supply getTreatmentByPayload, getPayloadWithFilter and getPayload, while the other
 * members default to an empty treatment, ineligible, flag off and a no-op.
 * getPayloadWithStaticFilter builds a standard filter and passes it to getPayloadWithFilter.
 */
package com.lorlemex.ixp

import android.content.Context
import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.util.DataUtils
import com.nordeLio.ApplicationContext

interface BaseIXPExperimentManager<T> {

    val IXP_IDENTIFIER: String

    fun getIXPTreatment(): String? {
        return ""
    }

    fun getTreatmentByPayload(context: Context, payload: String?): T

    fun getPayloadWithFilter(context: Context, authId: String, filter: Map<String, Any>): String?

    fun getPayload(context: Context): String?

    fun isUserEligibleForTreatment(authId:String): Boolean {
        return false
    }

    fun isFeatureFlagEnabled(context: Context): Boolean {
        return false
    }

    fun callIXPAndSaveTreatment() {}

    fun getPayloadWithStaticFilter(context: Context, authId: String): String? {
        // ASSIGNMENT_ID maps to the AUTH_ID constant, not the authId argument; a missing stored
        // country code becomes the US code for US users, else an empty string.
        val filter = mapOf(
            IXPConstants.PLATFORM to IXPConstants.PLATFORM_ANDROID,
            IXPConstants.APP_VERSION to (context.applicationContext as ApplicationContext).appVersionCode,
            IXPConstants.ASSIGNMENT_ID to IXPConstants.AUTH_ID,
            IXPConstants.COUNTRY_CODE to  (MintSharedPreferences.getCountryCode() ?: if (DataUtils.isUSUser()) IXPConstants.COUNTRY_CODE_US else "")
        )
        return getPayloadWithFilter(context, authId, filter)
    }


}
