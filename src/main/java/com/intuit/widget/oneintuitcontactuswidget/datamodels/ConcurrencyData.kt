/*
 * Records whether a channel allows concurrency, with an optional couplingId.
 */
package com.intuit.widget.oneintuitcontactuswidget.datamodels

import com.intuit.widget.oneintuitcontactuswidget.common.model.ResponsePayload

data class ConcurrencyData(
    var allowConcurrency: Boolean,
    var couplingId: String?
): ResponsePayload
