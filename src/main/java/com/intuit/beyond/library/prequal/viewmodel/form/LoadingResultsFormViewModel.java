/*
 * Plain form view model; all its data and behaviour come from the base class.
 */
package com.intuit.beyond.library.prequal.viewmodel.form;

import com.intuit.beyond.library.prequal.models.Form;

public class LoadingResultsFormViewModel extends BaseFormViewModel {

    public LoadingResultsFormViewModel(Form aForm) {
        super(aForm);
    }
}
