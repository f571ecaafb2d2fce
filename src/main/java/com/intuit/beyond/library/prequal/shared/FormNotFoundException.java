/*
 * Carries a form id and a flag saying whether the form holder was null, and builds its message
 * from both each time getMessage is called.
 */
package com.intuit.beyond.library.prequal.shared;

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
