/*
 * Mutable bundle of partner, workflow and click ids. Each one starts as an empty string instead of
 * null, and each setter stores whatever it is given, including null.
 */
package com.intuit.beyond.partnerplatform.spp.shared;

public class SPPSmartIds {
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
