/*
 * Keys for reading the widget's initial properties. The first four hold the same strings as the
 * like-named InternalConstants keys.
 */
package com.intuit.widget.oneintuitcontactuswidget.constants

interface OneIntuitContactUsWidgetInitialProperties {
    companion object {
        const val termsOfService = "termsOfService"
        const val subject = "subject"
        const val query = "query"
        const val experience = "experience"
        const val chatParams = "chatParams"
        const val productName = "productName"
        const val simulationData = "simulationData"
    }
}
