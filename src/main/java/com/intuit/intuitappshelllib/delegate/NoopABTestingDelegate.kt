/*
 * Stands in for A/B testing when no real provider is wired in: every assignment lookup fails or
 * comes back empty, and no user data is tracked. The callback forms fail with one shared error.
 * The synchronous forms behave differently from each other: one throws and the other returns an
 * empty list.
 */
package com.intuit.intuitappshelllib.delegate

import com.intuit.appshellwidgetinterface.abtestdelegate.ABTestingAssignmentException
import com.intuit.appshellwidgetinterface.abtestdelegate.AssignmentID
import com.intuit.appshellwidgetinterface.abtestdelegate.AssignmentResult
import com.intuit.appshellwidgetinterface.abtestdelegate.ExperimentFilter
import com.intuit.appshellwidgetinterface.appshellerror.AppShellError
import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback
import com.intuit.appshellwidgetinterface.sandbox.AbstractABTestingDelegate
import com.intuit.intuitappshelllib.AppShellErrorCodes

class NoopABTestingDelegate : AbstractABTestingDelegate() {
    /**
     * Created once per delegate and handed to both callback methods; it carries the
     * ABTestingFailedAssignments code.
     */
    private val error = AppShellError(
        "com.intuit.appshell",
        AppShellErrorCodes.AppShellErrorCode.ABTestingFailedAssignments.value,
        "NoopABTestingDelegate GetAssignment failed"
    )

    override fun getAssignment(
        assignmentID: AssignmentID,
        filter: ExperimentFilter<AssignmentResult>,
        callback: ICompletionCallback<AssignmentResult>
    ) {
        callback.onFailure(error)
    }

    override fun getAssignment(
        assignmentID: AssignmentID,
        filter: ExperimentFilter<AssignmentResult>
    ): AssignmentResult {
        // Callers of the synchronous single lookup must catch this, because unlike getAssignments
        // it has no empty result to return.
        throw ABTestingAssignmentException(
            "NoopABTestingDelegate GetAssignments failed"
        )
    }

    override fun getAssignments(
        assignmentID: AssignmentID,
        filter: ExperimentFilter<AssignmentResult>,
        callback: ICompletionCallback<List<AssignmentResult>>
    ) {
        callback.onFailure(error)
    }

    override fun getAssignments(
        assignmentID: AssignmentID,
        filter: ExperimentFilter<AssignmentResult>
    ): List<AssignmentResult> {
        return mutableListOf()
    }

    /**
     * Always reports that the data was not tracked.
     */
    override fun trackUserData(map: Map<String, Any>): Boolean  = false
}
