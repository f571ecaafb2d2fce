/*
 * Form view model that adds one value: the primary call to action's link operation, or null when
 * there is no primary entry or it has no link.
 */
package com.intuit.beyond.library.prequal.viewmodel.form;

import com.intuit.beyond.library.prequal.models.Form;
import com.intuit.beyond.library.prequal.models.Link;

public class TurnedAwayFormViewModel extends BaseFormViewModel {

    public TurnedAwayFormViewModel(Form aForm) {
        super(aForm);
    }

    public String getPrimaryCtaOperation() {
        String operation = null;
        if (primaryCta != null) {
            Link link = primaryCta.getLink();
            if (link != null) {
                operation = primaryCta.getLink().getOperation();
            }
        }
        return operation;
    }
}
