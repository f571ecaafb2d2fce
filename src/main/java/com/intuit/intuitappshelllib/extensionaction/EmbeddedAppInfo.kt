/*
 * Describes an embedded app: its identity and version, platform, environment, enabled features and
 * handled extension actions.
 */
package com.intuit.intuitappshelllib.extensionaction

data class EmbeddedAppInfo (
    val appID: String,
    val appName: String,
    val appVersion: String,
    val extensionActionsHandled: List<ActionsHandled>,
    val platformOS: String,
    val platformVersion: String,
    val env: String,
    val mobileShellVersion: String,
    val enabledFeatures: List<String>
    )
