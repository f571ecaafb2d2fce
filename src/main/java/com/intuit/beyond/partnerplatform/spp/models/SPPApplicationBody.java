/*
 * Request body for submitting an application, with a transaction id, the user inputs and the
 * workflow under fixed JSON keys. Values are written only through setters. Any field left unset
 * stays null, and Gson leaves null fields out of its output by default.
 */
package com.intuit.beyond.partnerplatform.spp.models;

import com.google.gson.annotations.SerializedName;

public class SPPApplicationBody {

    @SerializedName("transactionId")
    private String transactionId;

    @SerializedName("userInputs")
    private UserInputs userInputs;

    @SerializedName("workflow")
    private Workflow workflow;

    public void setWorkflow(Workflow workflow) {
        this.workflow = workflow;
    }

    public void setUserInputs(UserInputs userInputs) {
        this.userInputs = userInputs;
    }
    public void setTransactionId(String transactionId) { this.transactionId = transactionId; }
}
