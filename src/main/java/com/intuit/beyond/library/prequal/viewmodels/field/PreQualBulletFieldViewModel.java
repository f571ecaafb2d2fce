/*
 * Display-only field model: always valid, never empty, and its empty updatePartnerForm override
 * means it never writes anything back to the form.
 */
package com.intuit.beyond.library.prequal.viewmodels.field;

import com.intuit.beyond.library.prequal.models.Field;

public class PreQualBulletFieldViewModel extends PreQualBaseFieldViewModel {
    public PreQualBulletFieldViewModel(Field field) {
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
