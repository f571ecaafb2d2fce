/*
 * Read-only Gson model holding a string value and its list of Format entries under the JSON keys
 * value and formats; Gson leaves either one null when its key is absent.
 */
package com.intuit.beyond.partnerplatform.spp.models;

import com.google.gson.annotations.SerializedName;

import com.lorlemex.models.Format;

import java.io.Serializable;
import java.util.List;

public class Text implements Serializable {
    @SerializedName("value")
    private String value;

    @SerializedName("formats")
    private List<Format> formats;

    public String getValue() {
        return value;
    }

    public List<Format> getFormats() {
        return formats;
    }
}
