/*
 * Lists the error categories for widget failures, from a missing sandbox or delegates to invalid
 * configuration, arguments, lifecycle calls and UI elements.
 */
package com.intuit.reactnativewidgetproxy;

public enum WidgetErrorType {
    sandboxNotFound,
    authenticationDelegateNotFound,
    handleWidgetUIElementActionNotExpected,
    initialPropertiesNotFound,
    widgetConfigInvalidBundleURLNotFound,
    widgetConfigInvalidModuleNameNotFound,
    viewControllerInitFailed,
    unexpectedWidgetLifecycleCall,
    invalidLoadConfiguration,
    nativeModuleAddError,
    authHeadersError,
    invalidArguments,
    uiDelegateNotFound,
    invalidWidgetElement
}
