package com.intuit.widget.oneintuitcontactuswidget.common.model

/**
 * A Dev Payload pairs the actual request payload with optional simulation data
 * for development against a sandbox.
 */
open class DevPayload(
    var simulation: SimulationData?,
    var actualPayload: ByteArray
)
