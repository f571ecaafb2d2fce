package com.intuit.appshellwidgetinterface.sandbox;

import com.intuit.appshellwidgetinterface.abtestdelegate.AssignmentID;
import com.intuit.appshellwidgetinterface.abtestdelegate.AssignmentResult;
import com.intuit.appshellwidgetinterface.abtestdelegate.ExperimentFilter;
import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback;

import java.util.List;
import java.util.Map;

/**
 * Gives the experiment treatments (A/B assignments) of a user, one or all that a filter selects,
 * either through a callback or blocking.
 */
public interface IABTestingDelegate extends IDelegate {

    void getAssignment(AssignmentID assignmentID, ExperimentFilter<AssignmentResult> filter,
                       ICompletionCallback<AssignmentResult> callback);

    AssignmentResult getAssignment(AssignmentID assignmentID, ExperimentFilter<AssignmentResult> filter);

    void getAssignments(AssignmentID assignmentID, ExperimentFilter<AssignmentResult> filter,
                        ICompletionCallback<List<AssignmentResult>> callback);

    List<AssignmentResult> getAssignments(AssignmentID assignmentID, ExperimentFilter<AssignmentResult> filter);

    /**
     * Hands user attributes to the experiment platform's tracking; false when they were not taken.
     */
    boolean trackUserData(Map<String, Object> map);
}
