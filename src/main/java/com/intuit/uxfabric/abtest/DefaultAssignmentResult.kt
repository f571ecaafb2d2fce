package com.intuit.uxfabric.abtest

import com.intuit.appshellwidgetinterface.abtestdelegate.AssignmentResult

/**
 * Provides the default implementation for [AssignmentResult] interface
 */
class DefaultAssignmentResult(override var experimentId: Int,
                              override var experimentName: String?,
                              override var experimentVersion: Int,
                              override var treatmentId: Int,
                              override var treatmentName: String,
                              override var payload: String?) : AssignmentResult
