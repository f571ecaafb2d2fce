/*
 * Base class for content controllers. It holds the data model, a content fragment created in the
 * constructor and an optional callback. Subclasses implement the lifecycle hooks and navigation
 * hooks. startShowingContent receives the notifier that the controller uses to display content.
 */
package com.intuit.widget.oneintuitcontactuswidget.common.controller

import com.intuit.widget.oneintuitcontactuswidget.common.fragments.WidgetContentFragment
import com.intuit.widget.oneintuitcontactuswidget.common.model.WidgetDataModel

abstract class WidgetContentController {
    var widgetContentControllerCallback: WidgetContentControllerCallback? = null
    var widgetDataModel: WidgetDataModel
    var widgetContentFragment: WidgetContentFragment? = null

    constructor(widgetDataModel: WidgetDataModel) {

        this.widgetDataModel = widgetDataModel
        // Each controller builds its own fragment when it is constructed, so the fragment stays
        // non-null until someone assigns null.
        widgetContentFragment = WidgetContentFragment()
    }

    abstract fun initialize()
    abstract fun clearAllocations()
    abstract fun startShowingContent(contentChangeNotifier: ContentChangeNotifier)
    abstract fun endShowingContent()
    abstract fun navCloseButtonTapped()
    abstract fun navBackButtonTapped()
}
