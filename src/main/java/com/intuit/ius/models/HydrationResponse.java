/*
 * Holds the hydration URL returned by the single sign-on request; Gson fills it from the JSON
 * field named hydrationURL.
 */
package com.intuit.ius.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HydrationResponse {
    @Expose
    @SerializedName("hydrationURL")
    private String hydrationURL;

    public String getHydrationURL() {
        return hydrationURL;
    }

    public void setHydrationURL(String hydrationURL) {
        this.hydrationURL = hydrationURL;
    }
}
