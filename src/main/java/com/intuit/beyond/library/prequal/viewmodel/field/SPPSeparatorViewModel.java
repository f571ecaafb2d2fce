/*
 * A visual separator row: it is always valid and never empty, and its empty updatePartnerForm
 * keeps it from writing into the shared form.
 */
package com.intuit.beyond.library.prequal.viewmodel.field;

import com.intuit.beyond.library.prequal.models.Field;

public class SPPSeparatorViewModel extends SPPBaseFieldViewModel {

    public SPPSeparatorViewModel(Field field) {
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
    }
}
