/*
 * Declares widget identity and props plus preload, load and unload operations.
 */
package com.lorlemex.appshell.core

interface IAppShellManager {

    val initialWidgetProps: String

    val widgetVersion: String

    val widgetId: String

    fun preLoad()

    fun load()

    fun unload()

}
