/*
 * Checked exception that carries the form id that was looked up and a flag. getMessage builds its
 * text from both values on each call instead of passing a message to the superclass.
 */
package com.intuit.beyond.partnerplatform.spp.shared;

public class FormNotFoundException extends Exception {
    private String formId;
    private boolean formInstanceNull;

    public FormNotFoundException(String formId, boolean formInstanceNull) {
        this.formId = formId;
        this.formInstanceNull = formInstanceNull;
    }

    @Override
    public String getMessage() {
        return "Could not find required form for formId:" + formId + " with form instance null as:" + formInstanceNull;
    }
}
