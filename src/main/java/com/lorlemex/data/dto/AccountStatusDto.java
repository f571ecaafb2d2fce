package com.lorlemex.data.dto;

import org.json.JSONObject;

/**
 * The server's answer to adding an account (mobileAddAccount): the new login's id, its MFA request
 * and stored credentials, or the error content when the login failed (fiLoginStatus 5001).
 */
public class AccountStatusDto {
    private JSONObject errorContent;
    private long mfaRequestId;
    private long fiLoginId;
    private String blobCredentials;

    public JSONObject getErrorContent() {
        return errorContent;
    }

    public void setErrorContent(JSONObject errorContent) {
        this.errorContent = errorContent;
    }

    public long getMfaRequestId() {
        return mfaRequestId;
    }

    public void setMfaRequestId(long mfaRequestId) {
        this.mfaRequestId = mfaRequestId;
    }

    public long getFiLoginId() {
        return fiLoginId;
    }

    public void setFiLoginId(long fiLoginId) {
        this.fiLoginId = fiLoginId;
    }

    public String getBlobCredentials() {
        return blobCredentials;
    }

    public void setBlobCredentials(String blobCredentials) {
        this.blobCredentials = blobCredentials;
    }
}
