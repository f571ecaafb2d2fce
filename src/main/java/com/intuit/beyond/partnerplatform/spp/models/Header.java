/*
 * Serializable form header with a Text title, a logo string and a Text subtitle; the
 * SerializedName annotations fix the JSON keys, so renaming the Java fields does not change
 * parsing.
 */
package com.intuit.beyond.partnerplatform.spp.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Header implements Serializable {

    @SerializedName("title")
    private Text title;

    @SerializedName("logo")
    private String logo;

    @SerializedName("subTitle")
    private Text subTitle;

    public String getLogo() {
        return logo;
    }

    public Text getTitle() {
        return title;
    }

    public Text getSubTitle() {
        return subTitle;
    }
}
