/*
 * Declares a generic contract for fetching an experiment payload and mapping it to a treatment of
 * type T. The flag, eligibility and treatment hooks default to off, empty or no-op.
 */
package com.lorlemex.ixp

import android.content.Context
import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.util.DataUtils
import com.nordeLio.ApplicationContext

interface IXPExperimentManager<T> {

    fun getPayload(): String?

    fun getPayloadWithFilter(authId: String, filter: Map<String, Any>): String?

    fun getPayloadWithStaticFilter(context: Context, authId: String): String? {
        // Country uses the stored code, else "US" for US users, else empty; the "assignmentID" key
        // holds the literal "AUTH_ID", while authId is passed separately.
        return getPayloadWithFilter(
            authId,
            mapOf(
                "platform" to "android",
                "appVersion" to (context.applicationContext as ApplicationContext).appVersionCode,
                "assignmentID" to "AUTH_ID",
                "countryCode" to (MintSharedPreferences.getCountryCode() ?: if (DataUtils.isUSUser()) "US" else "")
            )
        )
    }

    fun getTreatmentByPayload(payload: String?): T

    fun isFeatureFlagEnabled(): Boolean = false

    fun isUserEligibleForTreatment(authId: String): Boolean = false

    fun getIXPTreatment(): String? = ""

    fun callIXPAndSaveTreatment() {}
}
