/*
 * Slots response: a count and the Slot list, held as separate fields that are not checked against
 * each other.
 */
package com.intuit.widget.oneintuitcontactuswidget.datamodels

import com.intuit.widget.oneintuitcontactuswidget.common.model.ResponsePayload

data class GetConnectionSlotsResponsePayload(
    var count: Int,
    var slots: List<Slot>
) : ResponsePayload
