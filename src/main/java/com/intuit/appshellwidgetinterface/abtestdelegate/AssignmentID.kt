package com.intuit.appshellwidgetinterface.abtestdelegate

/**
 * Keys are plain strings, not the enum, so the map holds at most one ID per type.
 */
interface AssignmentID {

    /// Maps an assignment ID type to its ID
    var typeToId: Map<String, String>

}
