/*
 * A plain Jackson bean: the mapper fills each field through its setter, and properties beyond
 * these five are skipped. Numbers absent from the JSON stay 0, and name and treatments stay null.
 */
package com.intuit.identity.exptplatform.sdk.metadata.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * One experiment version as the config service describes it. optLock is the version stamp that an
 * include or exclude list update sends back.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Experiment {
    private int id;
    private int version;
    private int optLock;
    private String name;
    private List<Treatment> treatments;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getOptLock() {
        return optLock;
    }

    public void setOptLock(int optLock) {
        this.optLock = optLock;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Treatment> getTreatments() {
        return treatments;
    }

    public void setTreatments(List<Treatment> treatments) {
        this.treatments = treatments;
    }

    /**
     * Only the three numbers are shown; name and treatments are left out, so a null treatments
     * list prints nothing.
     */
    @Override
    public String toString() {
        return "Experiment [id=" + id + ", version=" + version + ", optLock=" + optLock + "]";
    }
}
