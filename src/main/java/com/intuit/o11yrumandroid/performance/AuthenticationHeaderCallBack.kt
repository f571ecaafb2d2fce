package com.intuit.o11yrumandroid.performance

/**
 * Callback that receives the authentication header
 */
interface AuthenticationHeaderCallBack {
    /**
     * Called once the authentication header is received
     * @param authHeader authentication header values
     */
    fun onAuthHeaderReceived(authHeader: Map<String ,String>)
}
