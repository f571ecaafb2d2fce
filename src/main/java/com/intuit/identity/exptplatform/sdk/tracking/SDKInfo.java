/*
 * Builds, once at construction, an identifier naming the SDK and its version followed by the
 * assignment library's own toString text. getSDKIdentifier and toString both return that cached
 * string, which is never recomputed.
 */
package com.intuit.identity.exptplatform.sdk.tracking;

import com.intuit.identity.exptplatform.assignment.tracking.AssignmentLibInfo;

public class SDKInfo extends AssignmentLibInfo {

    private static final String NAME;
    private static final String VERSION;
    private String sdkVersion;
    private String sdkName;
    private String toStringMsg;

    static {
        NAME = "asdk";
        VERSION = "6.2.3";
    }

    public SDKInfo(String name, String version) {
        this.sdkName = name;
        this.sdkVersion = version;
        // The parent's toString is read here, after its constructor has finished, and frozen into
        // the message.
        this.toStringMsg = this.sdkName + "=" + this.sdkVersion + " " + super.toString();
    }

    public SDKInfo() {
        // Default identity, so the message starts "asdk=6.2.3 " and then the parent's text.
        this.sdkVersion = VERSION;
        this.sdkName = NAME;
        this.toStringMsg = this.sdkName + "=" + this.sdkVersion + " " + super.toString();
    }

    public String getSDKIdentifier() {
        return this.toStringMsg;
    }

    @Override
    public String toString() {
        return this.toStringMsg;
    }
}
