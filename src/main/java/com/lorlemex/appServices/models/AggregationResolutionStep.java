/*
 * Holds one resolution step's text in a long and a short form, extra sub-messages, and the actions
 * offered for that step. Only the long title and description have setters; the short forms can
 * only be read here.
 */
package com.lorlemex.appServices.models;

import java.io.Serializable;
import java.util.List;

/**
 * One step in resolving an aggregation error: what to tell the user and the actions offered.
 */
public class AggregationResolutionStep implements Serializable {

    private String longTitle;
    private String longDescription;
    private String shortTitle;
    private String shortDescription;
    /**
     * Extra lines of text shown with the step, kept in the order given.
     */
    private List<String> subMessages;
    /**
     * Each action's type string is matched by AggregationResolutionActionType.from, which yields
     * null for an unknown name.
     */
    private List<AggregationResolutionAction> actions;

    public String getLongTitle() {
        return longTitle;
    }

    public void setLongTitle(String longTitle) {
        this.longTitle = longTitle;
    }

    public String getLongDescription() {
        return longDescription;
    }

    public void setLongDescription(String longDescription) {
        this.longDescription = longDescription;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public List<String> getSubMessages() {
        return subMessages;
    }

    public void setSubMessages(List<String> subMessages) {
        this.subMessages = subMessages;
    }

    public List<AggregationResolutionAction> getActions() {
        return actions;
    }

    public void setActions(List<AggregationResolutionAction> actions) {
        this.actions = actions;
    }
}
