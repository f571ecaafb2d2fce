package com.intuit.o11yrumandroid.performance

/**
 * An interface for fetching authentication header
 */
interface IRumAuthenticationProvider {

    /**
     * get authentication detail, if available, through the given callback
     */
    fun getAuthenticationDetail(authenticationHeaderCallBack: AuthenticationHeaderCallBack)
}
