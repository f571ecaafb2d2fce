package com.lorlemex.appServices.models;

import com.lorlemex.appServices.models.enums.ActionType;

import java.io.Serializable;
import java.util.List;

/**
 * The aggregation error on a provider or account: its code and description, how serious it is,
 * and the steps that resolve it, one per fix stage.
 */
public class AggregationErrorActions implements Serializable {

    public ActionType actionType;
    private int code;
    private String description;
    private List<AggregationResolutionStep> steps;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<AggregationResolutionStep> getSteps() {
        return steps;
    }

    public void setSteps(List<AggregationResolutionStep> steps) {
        this.steps = steps;
    }
}
