/*
 * Request body holding a workflow, the user inputs and a transaction id, filled by
 * PartnerApplicationFormInstance.getApplicationRequestBody. The SerializedName annotations fix the
 * JSON keys Gson uses, so renaming the fields does not change those keys.
 */
package com.intuit.beyond.library.prequal.models;

import com.intuit.beyond.partnerplatform.spp.models.Workflow;
import com.google.gson.annotations.SerializedName;

public class PreQualApplicationBody {
    @SerializedName("workflow")
    private Workflow workflow;
    @SerializedName("userInputs")
    private UserInputs userInputs;
    @SerializedName("transactionId")
    private String transactionId;

    public Workflow getWorkflow() {
        return workflow;
    }

    public void setWorkflow(Workflow workflow) {
        this.workflow = workflow;
    }

    public UserInputs getUserInputs() {
        return userInputs;
    }

    public void setUserInputs(UserInputs userInputs) {
        this.userInputs = userInputs;
    }

    public String getTransactionId() { return transactionId; }

    public void setTransactionId(String transactionId) { this.transactionId = transactionId; }
}
