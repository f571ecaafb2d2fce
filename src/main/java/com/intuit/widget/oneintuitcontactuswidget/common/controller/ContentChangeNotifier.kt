/*
 * Declares what a controller can ask to have displayed: a fragment, a spinner, an empty state, or
 * an alert with two optional buttons.
 */
package com.intuit.widget.oneintuitcontactuswidget.common.controller

import androidx.fragment.app.Fragment

interface ContentChangeNotifier {
    fun showContent(content: Fragment)

    fun showSpinner(show: Boolean, message: String? = null)
    fun showEmpty(message: String?)
    fun showAlert(
            title: String?,
            message: String?,
            cancel: AlertAction?,
            primary: AlertAction?)
}
