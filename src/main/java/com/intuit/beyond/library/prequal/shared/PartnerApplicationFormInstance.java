/*
 * Keeps the answers for one partner application as a map from mapping context to value, along with
 * the workflow id, workflow name and click id. It turns them into a PreQualApplicationBody for the
 * request. A single instance lives in a static field: setInstance replaces it, and getInstance
 * returns null before setInstance is called and after invalidateInstance. Fields can be read or
 * overwritten one at a time before the body is built.
 */
package com.intuit.beyond.library.prequal.shared;

import com.intuit.beyond.library.prequal.models.PreQualApplicationBody;
import com.intuit.beyond.library.prequal.models.UserInput;
import com.intuit.beyond.library.prequal.models.UserInputs;
import com.intuit.beyond.partnerplatform.spp.models.Workflow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PartnerApplicationFormInstance {
    private static PartnerApplicationFormInstance instance;

    private Map<String, String> formFields = new HashMap<>();
    private String workflowId;
    private String workflowName;
    private String clickId;

    // Need a static instance method to initialize and retrieve the instance
    public static void setInstance(List<UserInput> userInputs, String worfklowId, String workflowName, String clickId){
        // Each call builds a fresh instance, so values set on the previous one are dropped.
        PartnerApplicationFormInstance.instance = new PartnerApplicationFormInstance(userInputs, worfklowId, workflowName, clickId);
    }

    public static PartnerApplicationFormInstance getInstance(){
        return PartnerApplicationFormInstance.instance;
    }

    public static void invalidateInstance(){
        PartnerApplicationFormInstance.instance = null;
    }

    public PartnerApplicationFormInstance(List<UserInput> userInputs, String workflowId, String workflowName, String clickId) {
        if(userInputs!=null) {
            for(UserInput userInput : userInputs) {
                // When two inputs share a mapping context, the later value is kept.
                formFields.put(userInput.getMappingContext(), userInput.getValue());
            }
        }
        this.workflowId = workflowId;
        this.workflowName = workflowName;
        this.clickId = clickId;
    }

    public String getFieldValue(String mappingContext) {
        return formFields.get(mappingContext);
    }

    public String getWorkflowName(){
        return workflowName;
    }

    public String getWorkflowId(){
        return workflowId;
    }

    public void setFieldValue(String mappingContext, String value) {
        formFields.put(mappingContext, value);
    }

    /**
     * Builds new objects on every call. The workflow carries workflowId, each map entry becomes
     * one UserInput, and clickId becomes the transaction id.
     */
    public PreQualApplicationBody getApplicationRequestBody() {
        PreQualApplicationBody applicationBody = new PreQualApplicationBody();

        Workflow workflow = new Workflow();
        workflow.setId(workflowId);

        UserInputs userInputs = new UserInputs();
        List<UserInput> userInputList = new ArrayList<>();

        Set<String> formFieldMappingContexts = formFields.keySet();
        // Inputs come out in HashMap iteration order, not in the order they were added.
        for(String mappingContext : formFieldMappingContexts){
            UserInput currentInput = new UserInput();
            currentInput.setMappingContext(mappingContext);
            currentInput.setValue(formFields.get(mappingContext));
            userInputList.add(currentInput);
        }

        userInputs.setUserInputs(userInputList);

        applicationBody.setWorkflow(workflow);
        applicationBody.setUserInputs(userInputs);
        applicationBody.setTransactionId(clickId);

        return applicationBody;
    }
}
