package com.intuit.appshellwidgetinterface.sandbox;

/**
 * Who owns a sandbox: the shell itself, the host app, or a widget.
 */
public enum SandboxSource {
    SHELL,
    APP,
    WIDGET
}
