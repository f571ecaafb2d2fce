/*
 * Carries an experiment assignment to and from the assignment service; overwrite can only be set.
 */
package com.lorlemex.core.settings.wasabi;

class CurrentBacket {
    private String assignment;
    private Boolean overwrite;

    public String getAssignment() {
        return assignment;
    }

    public void setAssignment(String assignment) {
        this.assignment = assignment;
    }

    public void setOverwrite(Boolean overwrite) {
        this.overwrite = overwrite;
    }
}
