/*
 * Serializable holder for a migration event's status, type, pod, transaction ID and auth ID, all
 * strings with plain getters and setters and no other logic.
 */
package com.lorlemex.appServices.models.fdp;

import java.io.Serializable;

public class SSEMigrationData implements Serializable {
    /**
     * The capitalized field names are kept as they are; each setter's lowercase parameter differs
     * only in case, so it assigns the field without needing this.
     */
    private String Status;
    private String Type;
    private String Pod;
    private String Intuit_tid;
    private String authId;

    public String getAuthId() {
        return authId;
    }

    public void setAuthId(String authId) {
        this.authId = authId;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getPod() {
        return Pod;
    }

    public void setPod(String pod) {
        Pod = pod;
    }

    public String getIntuit_tid() {
        return Intuit_tid;
    }

    public void setIntuit_tid(String intuit_tid) {
        Intuit_tid = intuit_tid;
    }
}
