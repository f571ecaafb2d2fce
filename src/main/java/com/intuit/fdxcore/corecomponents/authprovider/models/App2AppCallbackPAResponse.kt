/*
 * Data holder for an App2App callback: nullable token, cancel and error strings, and an errorCode
 * that defaults to 0.
 */
package com.intuit.fdxcore.corecomponents.authprovider.models

data class App2AppCallbackPAResponse(
        val responseToken: String? = null,
        val cancel: String? = null,
        val errorCode: Int = 0,
        val errorSource:String? = null,
        val errorDesc:String? = null
)
