package com.lorlemex.core.dto;

/**
 * A financial institution as listed for adding an account: its id, its name and whether the user
 * signs in to it with credentials. FiDetailDTO adds the institution's details.
 */
public class FiDTO {
    protected long fiId;
    protected String fiName;
    private boolean provideCredentials;

    public long getFiId() {
        return fiId;
    }

    public void setFiId(long fiId) {
        this.fiId = fiId;
    }

    public String getFiName() {
        return fiName;
    }

    public void setFiName(String fiName) {
        this.fiName = fiName;
    }

    public boolean getProvideCredentials() {
        return provideCredentials;
    }

    public void setProvideCredentials(boolean provideCredentials) {
        this.provideCredentials = provideCredentials;
    }
}
