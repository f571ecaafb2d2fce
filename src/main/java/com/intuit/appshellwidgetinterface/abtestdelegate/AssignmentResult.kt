package com.intuit.appshellwidgetinterface.abtestdelegate

/**
 * The treatment an experiment assigned, with the experiment it belongs to and its payload.
 */
interface AssignmentResult {

    var experimentId: Int

    var experimentName: String?

    var experimentVersion: Int

    var treatmentId: Int

    var treatmentName: String

    /// The treatment's payload as the experiment defines it (JSON text), if any
    var payload: String?
}
