/*
 * Holds a user's answers for one partner application, keyed by mapping context, together with a
 * workflow id, workflow name and click id, and turns them into an SPPApplicationBody request. A
 * static slot shares one instance across the process. setInstance fills the slot only when it is
 * empty, and getInstance returns it, or null before the first set and after invalidateInstance.
 * invalidateInstance clears the slot so that the next setInstance builds a new instance. Between
 * those calls, getFieldValue and setFieldValue read and change the answers before
 * getApplicationRequestBody packages them.
 */
package com.intuit.beyond.partnerplatform.spp.shared;

import com.intuit.beyond.partnerplatform.spp.models.SPPApplicationBody;
import com.intuit.beyond.partnerplatform.spp.models.UserInput;
import com.intuit.beyond.partnerplatform.spp.models.UserInputs;
import com.intuit.beyond.partnerplatform.spp.models.Workflow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PartnerApplicationFormInstance {
    private static PartnerApplicationFormInstance instance;
    private Map<String, String> formFields = new HashMap<>();
    private String workflowId;
    private String workflowName;
    private String clickId;

    /**
     * Calls made while an instance already exists are ignored, even when the arguments differ.
     * Call invalidateInstance first to replace the stored answers.
     */
    public static void setInstance(List<UserInput> userInputs, String workflowId, String workflowName,
                                   String clickId) {
        if (instance == null) {
            instance = new PartnerApplicationFormInstance(userInputs, workflowId, workflowName, clickId);
        }
    }

    public static PartnerApplicationFormInstance getInstance() {
        return instance;
    }

    public static void invalidateInstance() {
        instance = null;
    }

    public PartnerApplicationFormInstance(List<UserInput> userInputs, String workflowId, String workflowName,
                                          String clickId) {
        if (userInputs != null) {
            // A null list starts the instance with no fields. If two inputs share a mapping
            // context, the later value wins. A null element in the list throws
            // NullPointerException.
            for (UserInput userInput : userInputs) {
                formFields.put(userInput.getMappingContext(), userInput.getValue());
            }
        }
        this.workflowId = workflowId;
        this.workflowName = workflowName;
        this.clickId = clickId;
    }

    /**
     * Returns null both for an unknown mapping context and for one stored with a null value.
     */
    public String getFieldValue(String mappingCtx) {
        return formFields.get(mappingCtx);
    }

    public String getWorkflowName() {
        return workflowName;
    }

    /**
     * Adds a new field or overwrites an existing one. The change reaches the next request body
     * built from this instance.
     */
    public void setFieldValue(String mappingCtx, String value) {
        formFields.put(mappingCtx, value);
    }

    public SPPApplicationBody getApplicationRequestBody() {
        SPPApplicationBody sppApplicationBody = new SPPApplicationBody();
        Workflow workflow = new Workflow();
        workflow.setId(workflowId);
        UserInputs userInputs = new UserInputs();
        List<UserInput> list = new ArrayList<>();
        // Entries come out in HashMap iteration order, not in the order the inputs were first
        // given.
        for (String key : formFields.keySet()) {
            UserInput userInput = new UserInput();
            userInput.setMappingContext(key);
            userInput.setValue(formFields.get(key));
            list.add(userInput);
        }
        userInputs.setUserInputs(list);
        sppApplicationBody.setWorkflow(workflow);
        sppApplicationBody.setUserInputs(userInputs);
        // The click id is sent as the request's transaction id.
        sppApplicationBody.setTransactionId(clickId);
        return sppApplicationBody;
    }

}
