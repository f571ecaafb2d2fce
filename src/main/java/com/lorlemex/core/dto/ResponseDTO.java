package com.lorlemex.core.dto;

/**
 * The outcome of a call to the server: the status the caller branches on, the parsed payload, the
 * server's verdict on this app version, and, while accounts refresh, how many logins are done out
 * of how many. A fresh instance has no status until the service sets one.
 */
public class ResponseDTO {
    private MintResponseStatus status;
    private Object data;
    /** 0 current, 1 deprecated, 2 obsolete; null if the server did not send it. */
    private Integer versionStatus;
    private Integer numFiLoginsDoneRefreshing;
    private Integer numTotalFiLoginsRefreshing;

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

    public Integer getVersionStatus() {
        return versionStatus;
    }

    public void setVersionStatus(Integer versionStatus) {
        this.versionStatus = versionStatus;
    }

    public Integer getNumFiLoginsDoneRefreshing() {
        return numFiLoginsDoneRefreshing;
    }

    public void setNumFiLoginsDoneRefreshing(Integer numFiLoginsDoneRefreshing) {
        this.numFiLoginsDoneRefreshing = numFiLoginsDoneRefreshing;
    }

    public Integer getNumTotalFiLoginsRefreshing() {
        return numTotalFiLoginsRefreshing;
    }

    public void setNumTotalFiLoginsRefreshing(Integer numTotalFiLoginsRefreshing) {
        this.numTotalFiLoginsRefreshing = numTotalFiLoginsRefreshing;
    }
}
