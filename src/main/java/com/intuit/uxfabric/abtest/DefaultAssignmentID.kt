/*
 * Carries a map from assignment type names to their IDs.
 */
package com.intuit.uxfabric.abtest

import com.intuit.appshellwidgetinterface.abtestdelegate.AssignmentID

class DefaultAssignmentID(override var typeToId: Map<String, String>) : AssignmentID
