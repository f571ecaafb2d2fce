/*
 * Gson target for the reset-password response; its single field is read and written through
 * getUserID and setUserID.
 */
package com.lorlemex.data.service.api;

public class ResetPasswordData {
    String responseBoolean;

    public String getUserID() {
        return responseBoolean;
    }

    public void setUserID(String m) {
        responseBoolean = m;
    }
}
