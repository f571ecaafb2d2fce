package com.intuit.intuitappshelllib

import com.intuit.appshellwidgetinterface.sandbox.IContextDelegate

/**
 * The host's context as the web shell sees it: the host app and server information of the shell
 * sandbox's context delegate, passed to the web shell as URL query parameters.
 */
class ShellContext(private val contextDelegate: IContextDelegate) {

    /**
     * The host app's name, version, locale, build type, SKU and offering id and the server
     * environment, each only when present. The app token is never put in a URL.
     */
    fun getContextURLParameters(): Map<String, String> {
        val parameters = contextDelegate.hostAppInfo?.toMap()?.toMutableMap() ?: mutableMapOf()
        parameters.remove("appToken")
        contextDelegate.serverInfo?.toMap()?.let { parameters.putAll(it) }
        return parameters
    }
}
