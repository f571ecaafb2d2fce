/*
 * Carries an institution's id, its name and a flag for whether it provides credentials. The
 * three-argument constructor chains to the two-argument one and then sets the flag. The
 * no-argument constructor leaves id 0, name null and the flag false.
 */
package com.lorlemex.data.dto;

/**
 * FI object for transferring and updating LinkedFi's in the Db
 */
public class FiDto {
    /**
     * main description
     */
    String fiName;

    /**
     * FI id
     */
    long fiId;

    /**
     * does it provide credentials?
     */
    boolean provideCredentials;

    public FiDto(long fiId2, String fiName2) {
        fiId = fiId2;
        fiName = fiName2;
    }

    public FiDto() {
    }

    public FiDto(long fiId2, String fiName2, boolean provideCredentials2) {
        this(fiId2, fiName2);
        provideCredentials = provideCredentials2;
    }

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

    public void setProvideCredentials(boolean b) {
        provideCredentials = b;
    }
}
