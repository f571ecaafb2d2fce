/*
 * Drives the partner prequalification flow and reports outcomes to observers as state strings. A
 * caller first sets the partner, workflow and click ids, then calls refreshWorkflowData. The
 * workflow response fills the forms, the partner and the shared PartnerApplicationFormInstance,
 * which later supplies the request body for fetchPrequalPartnerOffers. Offers arrive in two
 * asynchronous steps: a POST, then a status poll. Every workflow, offers and jumpstart result
 * path, success or failure, ends in one of the on...StateReceived methods, which mark the
 * observable changed and notify observers; failures are also logged and sent as tracking events.
 */
package com.intuit.beyond.partnerplatform.spp.viewmodel;

import android.content.Context;
import android.util.Log;

import com.intuit.beyond.partnerplatform.spp.logging.reporter.Reporter;
import com.intuit.beyond.partnerplatform.spp.logging.reporter.TrackingEvent;
import com.intuit.beyond.partnerplatform.spp.models.Form;
import com.intuit.beyond.partnerplatform.spp.models.Partner;
import com.intuit.beyond.partnerplatform.spp.models.PartnerPlatformOffers;
import com.intuit.beyond.partnerplatform.spp.models.PartnerPlatformWorkflow;
import com.intuit.beyond.partnerplatform.spp.models.SPPJumpstartResponse;
import com.intuit.beyond.partnerplatform.spp.service.PrequalService;
import com.intuit.beyond.partnerplatform.spp.service.SPPResponse;
import com.intuit.beyond.partnerplatform.spp.shared.FormNotFoundException;
import com.intuit.beyond.partnerplatform.spp.shared.FormsInstance;
import com.intuit.beyond.partnerplatform.spp.shared.OffersResults;
import com.intuit.beyond.partnerplatform.spp.shared.PartnerApplicationFormInstance;
import com.intuit.beyond.partnerplatform.spp.viewmodel.form.EditPIIFormViewModel;
import com.intuit.service.IntuitServiceException;
import com.intuit.service.ServiceCaller;

import java.util.Observable;

import org.apache.commons.lang3.StringUtils;

/**
 * This class holds the required state data for driving the SPP (Partner Platform) flow.
 */
public class SPPController extends Observable {
    /**
     * Set only from a received workflow and null until then, which makes isJumpstartEnabled return
     * false.
     */
    private Partner partner;
    /**
     * Rebuilt from the workflow's forms on each WORKFLOW_RECEIVED; getFormById throws while it is
     * still null.
     */
    private FormsInstance formsInstance;
    /**
     * Replaced only when an APPROVED state arrives with non-null offers; any other outcome leaves
     * the previous results in place.
     */
    private OffersResults offerResultsInstance;
    private String initialFormId;
    private String jumpstartUri;

    /**
     * These three ids start empty and are sent with the service calls, so setPartnerPlatformIds
     * must run before refreshWorkflowData or the offers calls; workflowId and clickId are also
     * copied into the shared form instance when a workflow arrives.
     */
    private String workflowId = "";
    private String partnerId = "";
    private String clickId = "";
    /**
     * Set from the workflow response and handed to the shared form instance; getWorkflowName does
     * not read this field but asks the shared instance.
     */
    private String workflowName;

    private PrequalService prequalService;
    private Context context;

    public SPPController(Context context) {
        this.context = context;
        // The service is created once per controller and bound to the same context that error
        // reporting uses.
        this.prequalService = new PrequalService(this.context);
    }

    public String getInitialFormId() {
        return this.initialFormId;
    }

    public boolean isJumpstartEnabled() {
        return partner != null ? partner.isJumpstartEnabled() : false;
    }

    public String getJumpstartUri() {
        return this.jumpstartUri;
    }

    public void setJumpstartUri(String jumpstartUri) {
        this.jumpstartUri = jumpstartUri;
    }

    public OffersResults getOfferResultsInstance() { return offerResultsInstance; }

    /**
     * Never returns null: it throws FormNotFoundException both when no workflow has been loaded
     * yet and when the id is not among the loaded forms.
     */
    public Form getFormById(String formId) throws FormNotFoundException {
        if (formsInstance != null) {
            Form form = formsInstance.getFormById(formId);
            if (form != null) {
                return form;
            }
        }
        throw new FormNotFoundException(formId, true);
    }

    /**
     * Reads the name from the shared PartnerApplicationFormInstance rather than from the
     * workflowName field, and returns the literal "Null_Workflow_Name" when there is no instance.
     */
    public String getWorkflowName() {
        PartnerApplicationFormInstance partnerApplicationFormInstance = PartnerApplicationFormInstance.getInstance();
        if ((partnerApplicationFormInstance != null)) {
            return partnerApplicationFormInstance.getWorkflowName();
        } else {
            return "Null_Workflow_Name";
        }
    }

    public void setPartnerPlatformIds(String partnerId, String workflowId, String clickId) {
        this.partnerId = partnerId;
        this.workflowId = workflowId;
        this.clickId = clickId;
    }

    /**
     * Reads the workflowName field, so setControllerFields must run before this;
     * onWorkflowStateReceived keeps that order.
     */
    private void setPartnerApplicationFormInstance(PartnerPlatformWorkflow workflow) {
        PartnerApplicationFormInstance.setInstance(workflow.getUserInputs(), workflowId, workflowName, clickId);
    }

    private void setFormsInstance(PartnerPlatformWorkflow workflow) {
        this.formsInstance = new FormsInstance(workflow.getForms());
    }

    private void setOffersInstance(PartnerPlatformOffers offers) {
        this.offerResultsInstance = new OffersResults(offers);
    }

    private void setControllerFields(PartnerPlatformWorkflow workflow) {
        this.partner = workflow.getPartner();
        this.initialFormId = workflow.getFirstFormType();
        this.workflowName = workflow.getName();
    }

    /**
     * Looks up the form with id "PII_SCREEN" and delegates the check to EditPIIFormViewModel; if
     * no such form is loaded, FormNotFoundException propagates to the caller.
     */
    public boolean allRequiredFieldsDefined() throws FormNotFoundException {
        Form piForm = this.getFormById("PII_SCREEN");
        if (piForm != null) {
            return new EditPIIFormViewModel(piForm).allRequiredFieldsDefined();
        }

        return false;
    }

    /**
     * Asynchronous: the result arrives through the callback, and both outcomes end in
     * onWorkflowStateReceived, with null standing for failure.
     */
    public void refreshWorkflowData() {
        ServiceCaller<PartnerPlatformWorkflow> spWorkflowServiceCallback = new ServiceCaller<PartnerPlatformWorkflow>() {
            @Override
            public void success(PartnerPlatformWorkflow workflow) {
                onWorkflowStateReceived(workflow);
            }

            @Override
            public void failure(Exception e) {
                String message = e.getMessage();
                Log.e("SPPController", "Error while fetching workflow from SPP service: " + message);
                trackError("fetch_workflow", message);

                // Passing null makes observers receive SPP_SERVER_WORKFLOW_ERROR.
                onWorkflowStateReceived(null);
            }
        };

        this.prequalService.getSPPWorkflow(this.partnerId, this.workflowId, spWorkflowServiceCallback);
    }

    /**
     * Two chained calls: the application POST returns an id, and that id is used to poll the
     * application status; only the poll result carries the final offers state.
     */
    public void fetchPrequalPartnerOffers() {
        try {
            // Prepare the body of the application POST call
            PartnerApplicationFormInstance partnerApplicationFormInstance = PartnerApplicationFormInstance.getInstance();

            ServiceCaller<PartnerPlatformOffers> spOffersServiceCallback = new ServiceCaller<PartnerPlatformOffers>() {
                // Callback for the offers prequal initial POST call
                @Override
                public void success(PartnerPlatformOffers initialResponse) {
                    if (initialResponse != null) {
                        // Make the offers polling call
                        String applicationId = initialResponse.getId();
                        ServiceCaller<PartnerPlatformOffers> pollingCallback = new ServiceCaller<PartnerPlatformOffers>() {
                            @Override
                            public void success(PartnerPlatformOffers offers) {
                                // The status string decides the outcome: APPROVED with offers,
                                // DECLINED and FAILED pass through, and anything else becomes
                                // SPP_SERVER_OFFERS_ERROR.
                                String state = offers.getStatus();
                                onOffersStateReceived(state, offers);
                            }

                            @Override
                            public void failure(Exception e) {
                                String message = e.getMessage();
                                // When the service error carries a PartnerPlatformOffers result,
                                // that result's status message replaces the exception message in
                                // the log and in the tracking event.
                                if (e instanceof IntuitServiceException) {
                                    IntuitServiceException intuitServiceException = (IntuitServiceException) e;
                                    if (intuitServiceException.getResult() instanceof PartnerPlatformOffers) {
                                        message = ((PartnerPlatformOffers) intuitServiceException.getResult()).getStatusMessage();
                                    }
                                }
                                Log.e("SPPController", "Error while making the offers polling call to SPP service: " + message);
                                trackError("polling_offers", message);

                                // A null state is never expected, so observers receive
                                // SPP_SERVER_OFFERS_ERROR.
                                onOffersStateReceived(null, null);
                            }
                        };

                        prequalService.pollApplicationStatus(partnerId, applicationId, pollingCallback);
                    } else {
                        // A null initial response carries no application id, so no poll is made.
                        Log.e("SPPController", "Received a null offers response from initial application post");
                        trackError("null_offers_response", null);

                        onOffersStateReceived(null, null);
                    }
                }

                // Callback for the offers prequal initial POST call
                @Override
                public void failure(Exception e) {
                    Log.e("SPPController", "Error while making the offers polling call to SPP service: " + e.getMessage());
                    trackError("polling_offers", e.getMessage());

                    onOffersStateReceived(null, null);
                }
            };

            // The request body comes from the shared form instance, which the workflow and the
            // field view models fill, so a workflow must have been received first.
            prequalService.postPartnerApplication(partnerId, partnerApplicationFormInstance.getApplicationRequestBody(),
                    spOffersServiceCallback);
        } catch (Exception e) {
            Log.e("SPPController", "Error while making the offers polling call to SPP service: " + e.getMessage());
            trackError("polling_offers", e.getMessage());

            onOffersStateReceived(null, null);
        }
    }

    /**
     * && binds tighter than ||, so this reads: APPROVED with non-null offers, or DECLINED, or
     * FAILED. An APPROVED status with null offers, or any other status string, is not expected.
     */
    private boolean isExpectedState(String state, PartnerPlatformOffers offers) {
        return "APPROVED".equals(state) && offers != null ||
                "DECLINED".equals(state) ||
                "FAILED".equals(state);
    }

    /**
     * The redirect URI goes to onJumpstartStateReceived; on failure null is passed instead, which
     * observers receive as JUMPSTART_ERROR.
     */
    public void fetchJumpstartUrl() {
        ServiceCaller<SPPJumpstartResponse> jumpstartServiceCallback = new ServiceCaller<SPPJumpstartResponse>() {
            @Override
            public void success(SPPJumpstartResponse jumpstartResponse) {
                // A null or empty URI in a successful response is also reported as
                // JUMPSTART_ERROR.
                onJumpstartStateReceived(jumpstartResponse.getRedirectURI());
            }

            @Override
            public void failure(Exception e) {
                String message = e.getMessage();
                Log.e("SPPController", "Error on post jumpstart request: " + message);
                trackError("post_jumpstart", message);

                onJumpstartStateReceived(null);
            }
        };

        this.prequalService.postJumpstartUri(this.partnerId, jumpstartServiceCallback);
    }

    /**
     * Fire-and-forget: observers are never notified for this call, and a failure is only logged
     * and tracked with the partner and application ids.
     */
    public void notifyOfferCtaSelected(final String applicationId, final String offerIdSelected, final String serviceId, final String catalogId) {
        ServiceCaller<SPPResponse> patchOfferCallback = new ServiceCaller<SPPResponse>() {
            @Override
            public void failure(Exception e) {
                Log.e("SPPController",
                        "Error making patch request for partnerId=" + partnerId + ", appId=" + applicationId);
                trackError("patch_request", e.getMessage(), partnerId, applicationId);
            }

            @Override
            public void success(SPPResponse response) {
                // No-op.
            }
        };

        this.prequalService.patchOfferSelected(partnerId, applicationId, offerIdSelected, serviceId, catalogId,
                patchOfferCallback);
    }

    // State permutations for offers: APPROVED/DECLINED/FAILED, anything else becomes SPP_SERVER_OFFERS_ERROR
    public void onOffersStateReceived(String state, PartnerPlatformOffers offers) {
        // Example: ("APPROVED", null) fails isExpectedState, so observers get
        // SPP_SERVER_OFFERS_ERROR and nothing is stored; ("DECLINED", offers) passes through as
        // DECLINED without storing the offers.
        String finalState = state;
        PartnerPlatformOffers finalOffers = offers;
        if (!isExpectedState(state, offers)) {
            finalState = "SPP_SERVER_OFFERS_ERROR";
            finalOffers = null;
        }

        if ("APPROVED".equals(finalState) && finalOffers != null) {
            setOffersInstance(finalOffers);
        }

        // setChanged must come before notifyObservers, because java.util.Observable skips the
        // notification otherwise.
        setChanged();
        notifyObservers(finalState);
    }

    // State permutations for workflow responses: WORKFLOW_RECEIVED (forms) / SPP_SERVER_WORKFLOW_ERROR
    public void onWorkflowStateReceived(PartnerPlatformWorkflow workflow) {
        String state = "SPP_SERVER_WORKFLOW_ERROR";
        if (workflow != null) {
            state = "WORKFLOW_RECEIVED";
            // The forms are rebuilt first, then the partner, first form id and name are taken, and
            // only then is the shared form instance set, because it reads the workflowName set in
            // the step before.
            setFormsInstance(workflow);
            this.setControllerFields(workflow);
            this.setPartnerApplicationFormInstance(workflow);
        }

        setChanged();
        notifyObservers(state);
    }

    // State permutations for jumpstart responses: JUMPSTART_RECEIVED (jumpstart URI) / JUMPSTART_ERROR
    public void onJumpstartStateReceived(String jumpstartUri) {
        String state = "JUMPSTART_ERROR";
        // StringUtils.isNotEmpty rejects both null and "", and on error the previously stored URI
        // is left unchanged.
        if (StringUtils.isNotEmpty(jumpstartUri)) {
            this.setJumpstartUri(jumpstartUri);
            state = "JUMPSTART_RECEIVED";
        }

        setChanged();
        notifyObservers(state);
    }

    public void invalidateApplicationFormInstance() {
        PartnerApplicationFormInstance.invalidateInstance();
    }

    /**
     * Records the event without partner or application ids; those properties are added as null.
     */
    private void trackError(String source, String exceptionMessage) {
        trackError(source, exceptionMessage, null, null);
    }

    private void trackError(String source, String exceptionMessage, String partnerId, String applicationId) {
        // Every error uses this one event name and is told apart by the source property;
        // polling_offers covers both the initial POST failure and the poll failure.
        TrackingEvent trackingEvent = new TrackingEvent("spp_controller_error");
        trackingEvent.addProp("source", source);
        trackingEvent.addProp("exceptionMessage", exceptionMessage);
        trackingEvent.addProp("partnerId", partnerId);
        trackingEvent.addProp("applicationId", applicationId);

        Reporter.INSTANCE.reportEvent(this.context, trackingEvent);
    }
}
