/*
 * Collects form answers keyed by mapping context, together with workflow and click ids, and turns
 * them into a PreQualApplicationBody for submission. One shared instance is kept in a static
 * field: setInstance replaces it, getInstance returns it and invalidateInstance clears it.
 * getInstance therefore returns null before the first setInstance and after a clear. setFieldValue
 * can add or overwrite answers before getApplicationRequestBody is called.
 */
package com.intuit.beyond.library.prequal.models;

import com.intuit.beyond.partnerplatform.spp.models.Workflow;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// this class holds all the filled in values for the form
public class PartnerApplicationFormInstance {

    private Map<String, String> formFields = new HashMap<String, String>();
    private String workflowId;
    private String applicationId;
    private Boolean shouldShowCongratsOverlay;
    private String  workflowName;
    private String clickId;

    private static PartnerApplicationFormInstance instance;

    public static void setInstance(List<UserInput> userInputs, String workflowId, String workflowName, String clickId){
        instance = new PartnerApplicationFormInstance(userInputs, workflowId, workflowName, clickId);
    }

    public static PartnerApplicationFormInstance getInstance(){
        return instance;
    }

    public static void invalidateInstance(){
        instance = null;
    }


    /**
     * A later input with the same mapping context overwrites an earlier one; a null list leaves
     * the map empty.
     */
    public PartnerApplicationFormInstance(List<UserInput> userInputs, String workflowId, String workflowName, String clickId) {
        if(userInputs != null){
            for(UserInput userInput: userInputs){
                formFields.put(userInput.getMappingContext(), userInput.getValue());
            }
        }
        this.workflowId = workflowId;
        this.workflowName = workflowName;
        this.clickId = clickId;
    }

    public String getFieldValue(String formFieldKey){
        return formFields.get(formFieldKey);
    }

    public String getWorkflowName() {
        return workflowName;
    }

    public String getWorkflowId() {
        return workflowId;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public Boolean getShouldShowCongratsOverlay() {
        return shouldShowCongratsOverlay;
    }

    public void setFieldValue(String field, String value){
        formFields.put(field, value);
    }

    public void setApplicationId(String applicationId){
        this.applicationId = applicationId;
    }

    public void setShouldShowCongratsOverlay(Boolean shouldShow){
        shouldShowCongratsOverlay = shouldShow;
    }

    /**
     * Copies every stored field into a new UserInput, in HashMap iteration order rather than the
     * order the fields were added, and uses the click id as the transaction id. The application
     * id, workflow name and overlay flag are not included in the body.
     */
    public PreQualApplicationBody getApplicationRequestBody(){
        PreQualApplicationBody preQualApplicationBody = new PreQualApplicationBody();

        Workflow workflow = new Workflow();
        workflow.setId(workflowId);

        UserInputs userInputs = new UserInputs();
        List<UserInput> userInputsList = new ArrayList<>();

        for(String key : formFields.keySet()){
            UserInput userInput = new UserInput();
            userInput.setMappingContext(key);
            userInput.setValue(formFields.get(key));

            userInputsList.add(userInput);
        }

        userInputs.setUserInputs(userInputsList);
        preQualApplicationBody.setWorkflow(workflow);
        preQualApplicationBody.setUserInputs(userInputs);
        preQualApplicationBody.setTransactionId(clickId);

        return preQualApplicationBody;

    }

}
