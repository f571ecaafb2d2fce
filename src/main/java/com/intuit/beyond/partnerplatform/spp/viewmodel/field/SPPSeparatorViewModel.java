/*
 * View model for a separator between fields, which always passes validation and writes nothing
 * back to the shared form.
 */
package com.intuit.beyond.partnerplatform.spp.viewmodel.field;

import com.intuit.beyond.partnerplatform.spp.models.Field;

public class SPPSeparatorViewModel extends SPPBaseFieldViewModel {
    public SPPSeparatorViewModel(Field field) {
        super(field);
    }

    @Override
    public boolean isFieldInputValid() {
        return true;
    }

    @Override
    public void updatePartnerForm() {

    }
}
