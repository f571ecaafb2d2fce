package com.intuit.widget.oneintuitcontactuswidget.common.model

/**
 * A simulation payload provides data that tells a remote sandbox what type of payload to
 * simulate on its side of the response call. You can use this object to provide any simulation
 * metadata you want.
 */
open class SimulationData: RequestPayload()
