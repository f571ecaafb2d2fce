package com.lorlemex.core.overview.mercury

import com.lorlemex.data.dto.ResponseDto
import com.lorlemex.data.service.rest.CreditMonitorService
import com.lorlemex.data.util.AsyncAction

/**
 * Asks the credit monitor for a new report with the given parameters (the overview passes today's
 * date under "creditReportRequested"), as the credit score cards do.
 */
class CreditReportRequestAction(private val parameters: Map<String, Any>) : AsyncAction.Action {
    override fun run(): ResponseDto = CreditMonitorService().makeCreditMonitorRequest(null, parameters)
}
