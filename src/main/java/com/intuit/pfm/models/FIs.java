/*
 * A page of FI entries, read from the JSON key "FI".
 */
package com.intuit.pfm.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FIs extends Page{
    @SerializedName("FI")
    public List<FI> list;
}
