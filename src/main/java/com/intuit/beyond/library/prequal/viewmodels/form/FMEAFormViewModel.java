/*
 * Form view model that adds nothing to the base class; all its data comes from the base
 * constructor.
 */
package com.intuit.beyond.library.prequal.viewmodels.form;

import com.intuit.beyond.library.prequal.models.Form;

public class FMEAFormViewModel extends BaseFormViewModel {
    public FMEAFormViewModel(final Form form) {
        super(form);
    }
}
