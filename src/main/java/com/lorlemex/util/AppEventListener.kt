/*
 * Lifecycle callbacks; tag lets addNewListener replace a listener that has the same tag.
 */
package com.lorlemex.util

interface AppEventListener {
    val tag: String
    fun onLogin()
    fun onLogout()
    fun onSessionStart()
    fun onSessionEnd()
    fun onSignUp()
    fun onOverviewLaunched()
}
