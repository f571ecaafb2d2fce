/*
 * Wraps a list of Error objects, which Gson fills from the JSON key error rather than errors.
 */
package com.intuit.service.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Errors {

    @SerializedName("error")
    private List<Error> errors;

    public List<Error> getErrors() {
        return errors;
    }
}
