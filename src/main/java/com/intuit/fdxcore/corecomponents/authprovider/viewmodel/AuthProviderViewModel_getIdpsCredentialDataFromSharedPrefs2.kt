/*
 * Reads cached IDPS credential JSON from shared preferences under the key IDPS_DATA and parses it
 * with Moshi. It returns the parsed object only while it is less than one day old, so a missing
 * entry, a null parse result or an expired record all give null.
 */
package com.intuit.fdxcore.corecomponents.authprovider.viewmodel

import com.intuit.fdxcore.corecomponents.authprovider.models.IDPSCredentialData
import com.intuit.fdxcore.corecomponents.utils.SharedPrefsUtils
import com.squareup.moshi.Moshi
import java.util.concurrent.TimeUnit

internal suspend fun AuthProviderViewModel_getIdpsCredentialDataFromSharedPrefs2(): IDPSCredentialData?{

    // The non-null assertion throws if SharedPrefsUtils has no instance yet.
    val sharedPreferences = SharedPrefsUtils.getInstance()!!
    val data = sharedPreferences.getData("IDPS_DATA")
    if (data != null) {
        val idpsCredentialData = Moshi.Builder().build().adapter(IDPSCredentialData::class.java).fromJson(data)
        // Cached credentials are only valid for one day
        if (idpsCredentialData != null && System.currentTimeMillis() - idpsCredentialData.creationTime!!.toLong() < TimeUnit.DAYS.toMillis(1)) {
            // Reached only when the age is under 86,400,000 ms: a record created 23 hours ago is
            // returned, while one created 25 hours ago falls through to null.
            return idpsCredentialData
        } else {
            return null
        }
    } else {
        return null
    }

}
