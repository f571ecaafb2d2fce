/*
 * Results screen view model that exposes the form's layout as an offer card style and decides
 * whether to show the primary CTA.
 */
package com.intuit.beyond.partnerplatform.spp.viewmodel.form;

import com.intuit.beyond.partnerplatform.spp.models.Form;

public class ResultsFormViewModel extends BaseFormViewModel {
    private String offerCardStyle;

    public ResultsFormViewModel(Form form) {
        super(form);
        // Needs a non-null form, unlike the base constructor.
        offerCardStyle = form.getLayout();
    }

    public String getOfferCardStyle() {
        return offerCardStyle;
    }

    /**
     * Requires both the label and the action of the primary CTA; a form without CTAs leaves both
     * null.
     */
    public boolean shouldShowCta() {
        if(getPrimaryCtaText() != null && getPrimaryCtaAction() != null) {
            return true;
        }
        return false;
    }
}
