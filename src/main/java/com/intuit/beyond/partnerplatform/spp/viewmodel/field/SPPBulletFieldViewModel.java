/*
 * View model for a display-only bullet field: it always passes validation, and its empty
 * updatePartnerForm never writes to the shared form.
 */
package com.intuit.beyond.partnerplatform.spp.viewmodel.field;

import com.intuit.beyond.partnerplatform.spp.models.Field;

public class SPPBulletFieldViewModel extends SPPBaseFieldViewModel {
    public SPPBulletFieldViewModel(Field field) {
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
