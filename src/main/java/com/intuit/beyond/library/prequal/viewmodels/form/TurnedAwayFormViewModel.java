/*
 * Adds to the base form view model a lookup of the operation on the primary CTA's link.
 */
package com.intuit.beyond.library.prequal.viewmodels.form;

import com.intuit.beyond.library.prequal.models.Form;

public class TurnedAwayFormViewModel extends BaseFormViewModel {
    public TurnedAwayFormViewModel(final Form form) {
        super(form);
    }

    /**
     * Null when there is no primary CTA or its link is null; the value is read from the Cta on
     * each call.
     */
    public String getPrimaryCtaOperation() {
        return primaryCta != null && primaryCta.getLink() != null ?
                primaryCta.getLink().getOperation() :
                null;
    }
}
