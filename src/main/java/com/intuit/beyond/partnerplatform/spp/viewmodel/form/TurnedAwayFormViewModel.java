/*
 * Turned-away screen view model that adds nothing to the base form state.
 */
package com.intuit.beyond.partnerplatform.spp.viewmodel.form;

import com.intuit.beyond.partnerplatform.spp.models.Form;

public class TurnedAwayFormViewModel extends BaseFormViewModel {
    public TurnedAwayFormViewModel(Form form) {
        super(form);
    }
}
