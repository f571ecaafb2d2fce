/*
 * Forwards ContentChangeNotifier calls to the fragment owned by the current content controller.
 * startShowingContent hands this object to that controller, which then calls back showSpinner,
 * showContent or showAlert. Each of those calls becomes the same call on widgetContentFragment.
 * When the controller or its fragment is null, the call does nothing.
 */
package com.intuit.widget.oneintuitcontactuswidget.common.controller

import androidx.fragment.app.Fragment

class WidgetController : ContentChangeNotifier {

    /**
     * Each forwarding method reads this field again, so if the controller is replaced, later calls
     * go to the new controller's fragment.
     */
    var widgetContentController: WidgetContentController? = null

    constructor(widgetContentController: WidgetContentController?) {
        this.widgetContentController = widgetContentController
    }

    fun startShowingContent() {
        if (this.widgetContentController != null) {
            // Passing this gives the controller the notifier that it calls back through.
            widgetContentController?.startShowingContent(this)
        }
    }

    override fun showSpinner(show: Boolean, message: String?) {
        if (this.widgetContentController != null) {
            widgetContentController?.widgetContentFragment?.showSpinner(show, message)
        }
    }

    override fun showContent(content: Fragment) {
        if (this.widgetContentController != null) {
            widgetContentController?.widgetContentFragment?.showContent(content)
        }
    }

    override fun showAlert(title: String?, message: String?, cancel: AlertAction?, primary: AlertAction?) {
        if (this.widgetContentController != null) {
            widgetContentController?.widgetContentFragment?.showAlert(title, message, cancel, primary)
        }
    }

    override fun showEmpty(message: String?) {
    }
}
