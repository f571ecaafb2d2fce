/*
 * Holds one optional URL per environment and returns the one matching an EnvironmentType; a null
 * environment, or any value other than PROD, QA or E2E, falls back to the PROD URL, which may
 * itself be null.
 */
package com.intuit.intuitappshelllib.util

import com.intuit.intuitappshelllib.config.EnvironmentType

class UrlPerEnv {

    @JvmField
    var PROD: String? = null
    @JvmField
    var QA: String? = null
    @JvmField
    var E2E: String? = null


    fun getUrlForEnvironment(envType: EnvironmentType?): String? {
        envType?.let {
            when(it) {
                EnvironmentType.PROD -> return PROD
                EnvironmentType.QA -> return QA
                EnvironmentType.E2E -> return E2E
                else -> {
                }
            }
        }
        //default as prod
        return PROD
    }

}
