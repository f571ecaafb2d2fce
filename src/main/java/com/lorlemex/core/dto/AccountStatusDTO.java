package com.lorlemex.core.dto;

import org.json.JSONObject;

/**
 * DTO holding account status information.
 * Through this dto you can access account status specific items like 
 * the account login id, error information, blob info, etc.
 */
public class AccountStatusDTO {
    /**
     * Unlike AccountDTO's error message, this is stored already parsed as a JSONObject.
     */
    JSONObject errorContent;
    long mfaRequestId;
    long fiLoginId;
    /**
     * Stored and returned as the same String with no processing, so treat it as sensitive.
     */
    String blobCredentials;
    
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
