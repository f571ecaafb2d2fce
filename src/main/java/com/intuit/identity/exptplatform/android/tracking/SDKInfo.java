/*
 * Extends the assignment library's info object so that its string form is prefixed with an SDK
 * name and version, given by the caller or taken from the built-in defaults.
 */
package com.intuit.identity.exptplatform.android.tracking;

import com.intuit.identity.exptplatform.assignment.tracking.AssignmentLibInfo;

/**
 * SDK lib info object, adding the SDK name and version to the assignment lib info.
 *
 */
public class SDKInfo extends AssignmentLibInfo {
    private static final String NAME = "asdk";

    private static final String VERSION = "3.2.9";

    private String sdkName;

    private String sdkVersion;

    private String toStringMsg;

    public SDKInfo(String sdkName, String sdkVersion){
        this.sdkName = sdkName;
        this.sdkVersion = sdkVersion;
        // The message is built once here, so toString shows the parent's text as it was at
        // construction; with the no-argument constructor it starts "asdk=3.2.9, ".
        this.toStringMsg = this.sdkName + "="
                + this.sdkVersion + ", "
                + super.toString();
    }

    public SDKInfo(){
        this.sdkVersion = VERSION;
        this.sdkName = NAME;
        this.toStringMsg = this.sdkName + "="
                + this.sdkVersion + ", "
                + super.toString();
    }

    @Override
    public String toString(){
        return this.toStringMsg;
    }

}
