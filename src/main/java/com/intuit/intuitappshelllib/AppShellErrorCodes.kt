/*
 * Holds the error domain strings and the integer error codes for five areas: shell, hydration, web
 * shell, widget and bridge. Each code keeps its number in its value field. Nothing here links a
 * domain string to an enum in code, so callers choose the pairing.
 */
package com.intuit.intuitappshelllib

object AppShellErrorCodes {

    @JvmField
    val AppShellErrorDomain = "com.intuit.appshell"

    @JvmField
    val HydrationErrorDomain = "com.intuit.appshell.hydration"

    @JvmField
    val WebShellErrorDomain = "com.intuit.appshell.webshell"

    @JvmField
    val WidgetErrorDomain = "com.intuit.appshell.widget"

    @JvmField
    val BridgeErrorDomain = "com.intuit.appshell.bridge"

    /**
     * The numbers run from 0 upward with no gaps, so value equals ordinal in every enum here.
     * value is the explicit number, so reordering constants would change ordinal but not value.
     */
    enum class AppShellErrorCode(val value: Int) {
        ShellNotInitialized(0),
        WebShellLoadFailed(1),
        WebShellError(2),
        NetworkRequestError(3),
        UnAuthorizedError(4),
        MissingDelegate(5),
        MissingAuthDelegate(6),
        MissingSandbox(7),
        MissingModules(8),
        OperationNotSupported(9),
        ResolvePathFailed(10),
        PluginOverrideFailed(11),
        WebShellUrlEmpty(12),
        ABTestingFailedAssignments(13),
        ConfigServiceError(14),
        DataLayerFailedInit(15)
    }

    /**
     * MissingDelegate is 5 here but 8 in WidgetErrorCode, so a number only identifies an error
     * together with its domain.
     */
    enum class BridgeErrorCode(val value: Int) {
        UnknownCategory(0),
        CategoryNotSupported(1),
        InvalidMessage(2),
        MissingParameter(3),
        BridgeFileReadFailed(4),
        MissingDelegate(5)
    }

    enum class HydrationErrorCode(val value: Int) {
        Internal(0),
        NoDelegate(1),
        Unauthorized(2),
        Server(3),
        EmptyRealmOrHydrationUrl(4),
        SessionExpiredHydrateFailed(5)
    }

    enum class WebShellErrorCode(val value: Int) {
        PromiseRejected(0),
        PromiseTimedOut(1),
        UnSupportedOperation(2),
        UnableToLoadWidget(3)
    }

    enum class WidgetErrorCode(val value: Int) {
        InvalidDescriptor(0),
        InvalidInterface(1),
        UnsupportedConfiguration(2),
        MissingParameter(3),
        DescriptorNotFound(4),
        InterfaceNotFound(5),
        InvalidState(6),
        RenderFailed(7),
        MissingDelegate(8),
        ActionError(9),
        DataError(10),
        UIElementPayloadError(11),
        Error(12),
        loadFailed(13),
        MissingStateMachine(14),
        ActionCancelled(15),
        Timeout(16),
        WebSessionConfigNotFound(17)
    }
}
