package com.lorlemex.appServices.models;

import java.io.Serializable;

/**
 * An action offered to resolve an aggregation error. The type is an AggregationResolutionActionType
 * name; the migration index points into the provider's oauth migrations when the action belongs to
 * one.
 */
public class AggregationResolutionAction implements Serializable {

    private String type;
    private String label;
    private String url;
    private int oauthMigrationIndex;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getOauthMigrationIndex() {
        return oauthMigrationIndex;
    }

    public void setOauthMigrationIndex(int oauthMigrationIndex) {
        this.oauthMigrationIndex = oauthMigrationIndex;
    }
}
