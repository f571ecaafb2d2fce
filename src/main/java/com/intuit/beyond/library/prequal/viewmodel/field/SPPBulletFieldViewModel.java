/*
 * A display-only bullet row: it is always valid and never empty, and it overrides
 * updatePartnerForm to do nothing, so it never writes into the shared form.
 */
package com.intuit.beyond.library.prequal.viewmodel.field;

import com.intuit.beyond.library.prequal.models.Field;

public class SPPBulletFieldViewModel extends SPPBaseFieldViewModel {

    public SPPBulletFieldViewModel(Field field) {
        super(field);
    }

    @Override
    public boolean isFieldInputValid() {
        return true;
    }

    @Override
    public boolean isFieldEmpty() {
        return false;
    }

    @Override
    public void updatePartnerForm() {
        //no-op
    }
}
