package com.lorlemex.data.dto;

import org.json.JSONObject;

/**
 * The outcome of a call to the server: the status the caller branches on, the parsed payload, and
 * the server's message or exception text when the call failed. A fresh instance has no status
 * until the service sets one.
 */
public class ResponseDto {
    private MintResponseStatus status;
    private Object data;
    private String message;
    private String exception;
    private JSONObject unparsedJSON;
    /** The server's verdict on this app version: 0 current, 1 deprecated, 2 obsolete; null if not sent. */
    private Integer versionStatus;

    public MintResponseStatus getStatus() {
        return status;
    }

    public void setStatus(MintResponseStatus status) {
        this.status = status;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getException() {
        return exception;
    }

    public void setException(String exception) {
        this.exception = exception;
    }

    /** The server's JSON as it came, for callers that parse it themselves (RETURNING_UNPARSED_JSON). */
    public JSONObject getUnparsedJSON() {
        return unparsedJSON;
    }

    public void setUnparsedJSON(JSONObject unparsedJSON) {
        this.unparsedJSON = unparsedJSON;
    }

    public Integer getVersionStatus() {
        return versionStatus;
    }

    public void setVersionStatus(Integer versionStatus) {
        this.versionStatus = versionStatus;
    }
}
