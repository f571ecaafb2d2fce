package com.lorlemex.wasabi.model;

import java.io.Serializable;

/**
 * A user's bucket in one experiment, as the assignment service returns it; overwrite asks the
 * service to replace the stored bucket with this one.
 */
public class Assignment implements Serializable {
    private String assignment;
    private String status;
    private Object payload;
    private boolean overwrite;

    public Assignment(String assignment) {
        this.assignment = assignment;
    }

    public Assignment(String assignment, String status) {
        this.assignment = assignment;
        this.status = status;
    }

    public String getAssignment() {
        return assignment;
    }

    public String getStatus() {
        return status;
    }

    public Object getPayload() {
        return payload;
    }

    public void setOverwrite(boolean overwrite) {
        this.overwrite = overwrite;
    }
}
