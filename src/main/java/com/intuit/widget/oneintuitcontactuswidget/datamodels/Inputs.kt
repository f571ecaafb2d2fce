/*
 * Carries the experience value sent as a request payload.
 */
package com.intuit.widget.oneintuitcontactuswidget.datamodels

import com.intuit.widget.oneintuitcontactuswidget.common.model.RequestPayload

data class Inputs(
    var experience: String
) : RequestPayload()
