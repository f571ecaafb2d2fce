/*
 * Identifies the calling client by name, version and a random UUID per instance, layered on the
 * SDK identity that SDKInfo supplies.
 */
package com.intuit.identity.exptplatform.sdk.tracking;

import java.util.UUID;

/** This class defines the format used for ClientInfo header  **/
public class ClientInfo extends SDKInfo {

    private String name;
    private String version;
    private String uuid;

    /**
     * Both constructors implicitly run SDKInfo's no-arg constructor, so the SDK part is always the
     * built-in name and version.
     */
    public ClientInfo() {
        name = "default";
        version = "0";
        uuid = UUID.randomUUID().toString();
    }

    public ClientInfo(String name, String version) {
        this.name = name;
        this.version = version;
        uuid = UUID.randomUUID().toString();
    }

    @Override
    public String toString() {
        // Unlike getClientInfoForHeader, this also appends the SDK and library identity from
        // SDKInfo.
        return "sdkClientInfo=" + name + "::" + version + ", uid=" + uuid + ", " + super.toString();
    }

    public String getName(){
        return name;
    }

    public String getVersion(){
        return version;
    }

    public String getUuid(){
        return uuid;
    }

    public String getClientInfoForHeader() {
        // With name "app" and version "1" this gives "sdkClientInfo=app::1, uid=" followed by the
        // UUID.
        return "sdkClientInfo=" + name + "::" + version + ", uid=" + uuid;
    }

}
