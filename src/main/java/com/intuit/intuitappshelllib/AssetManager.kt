/*
 * Holds asset alias names for the shell, app and widgets for the whole process.
 */
package com.intuit.intuitappshelllib

object AssetManager {
    const val shellAssetAlias: String = "Intuit.app.shell.mobile.android"

    var appAssetAlias: String? = null

    var widgetAssetAliasMap: MutableMap<String, String> = mutableMapOf()
}
