/*
 * Adds nothing to the base form view model; it only passes the form through.
 */
package com.intuit.beyond.library.prequal.viewmodel.form;

import com.intuit.beyond.library.prequal.models.Form;

public class FMEAFormViewModel extends BaseFormViewModel {

    public FMEAFormViewModel(Form aForm) {
        super(aForm);
    }
}
