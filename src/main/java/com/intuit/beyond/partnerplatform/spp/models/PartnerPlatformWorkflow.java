/*
 * Workflow definition response, parsed as an SPPResponse subclass: id, name, partner, first form
 * type, status, forms, metadata and earlier user inputs. Each field is tied to a fixed JSON key.
 * Getters cover name, partner, forms, user inputs and first form type.
 */
package com.intuit.beyond.partnerplatform.spp.models;

import com.google.gson.annotations.SerializedName;
import com.intuit.beyond.partnerplatform.spp.service.SPPResponse;

import java.util.List;

public class PartnerPlatformWorkflow extends SPPResponse {

    @SerializedName("id")
    String id;

    @SerializedName("name")
    String name;

    @SerializedName("partner")
    Partner partner;

    @SerializedName("firstFormType")
    String firstFormType;

    @SerializedName("status")
    String status;

    @SerializedName("forms")
    List<Form> forms;

    @SerializedName("metadata")
    Metadata metadata;

    @SerializedName("userInputs")
    List<UserInput> userInputs;

    public String getName() {
        return name;
    }

    public Partner getPartner() {
        return partner;
    }

    public List<Form> getForms() {
        return forms;
    }

    public List<UserInput> getUserInputs() {
        return userInputs;
    }

    public String getFirstFormType() {
        return firstFormType;
    }
}
