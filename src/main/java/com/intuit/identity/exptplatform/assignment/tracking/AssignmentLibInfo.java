/*
 * Holds a library name and version and renders them as one name=version string; the no-argument
 * form uses the constants below.
 */
package com.intuit.identity.exptplatform.assignment.tracking;

public class AssignmentLibInfo {
    private static final String NAME = "andasgmt";
    private static final String VERSION = "7.1.3";
    private String name;
    private String version;
    private String toStringMsg;
    public AssignmentLibInfo(String name, String version){
        this.name = name;
        this.version = version;
        // Built once so toString does no work per call; the default form yields andasgmt=7.1.3.
        this.toStringMsg = this.name+"="+this.version;
    }
    public AssignmentLibInfo(){
        this.name = NAME;
        this.version = VERSION;
        this.toStringMsg = this.name+"="+this.version;
    }

    public String toString(){
        return toStringMsg;
    }
}
