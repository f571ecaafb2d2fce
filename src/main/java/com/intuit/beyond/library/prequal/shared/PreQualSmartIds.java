/*
 * Holds a partner id, a workflow id and a click id as mutable strings. Each starts as an empty
 * string rather than null, though the setters accept null.
 */
package com.intuit.beyond.library.prequal.shared;

public class PreQualSmartIds {
    private String partnerId = "";
    private String workflowId = "";
    private String clickId = "";

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getWorkflowId() {
        return workflowId;
    }

    public void setWorkflowId(String workflowId) {
        this.workflowId = workflowId;
    }

    public String getClickId() {
        return clickId;
    }

    public void setClickId(String clickId) {
        this.clickId = clickId;
    }
}
