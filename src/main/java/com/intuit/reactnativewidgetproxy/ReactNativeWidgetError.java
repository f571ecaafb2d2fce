/*
 * Error cases a React Native widget proxy can report: missing sandbox, authentication or UI
 * delegates, invalid widget or load configuration, unexpected lifecycle or action calls, and
 * argument or header failures.
 */
package com.intuit.reactnativewidgetproxy;

public enum ReactNativeWidgetError {
    sandboxNotFound, // Sandbox was not found.
    authenticationDelegateNotFound, // IAuthentication delegate was not found.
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
}
