/*
 * Holds mutable, nullable app-shell settings: navigation root, app name and plugin configuration
 * list.
 */
package com.intuit.intuitappshelllib.plugin

import java.util.ArrayList

class AppShellConfig {
    var navigationRoot: String? = null
    var pluginsConfig: ArrayList<PluginConfig>? = null
    var appName: String? = null
}
