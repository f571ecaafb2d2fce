package com.lorlemex.shared.appshell.core

/**
 * Contract for a hosted widget: its ID, initial props and version, plus its preload, load and
 * unload lifecycle.
 */
interface IAppShellManager {

    fun getWidgetId(): String
    fun getInitialWidgetProps(): String
    fun getWidgetVersion(): String

    /**
     *  call to pre load the widget
     */
    fun preLoad()

    /**
     *  call to load the widget
     */
    fun load()

    /**
     *  call to unload the widget
     */
    fun unload()
}
