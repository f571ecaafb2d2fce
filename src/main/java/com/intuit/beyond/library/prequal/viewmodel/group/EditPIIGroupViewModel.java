/*
 * Wraps one group of fields in field view models chosen by input type and answers group-level
 * questions by visiting each model. The validation and completeness checks visit every field and
 * never stop early. Only editable fields are written back to the partner form or counted as
 * required.
 */
package com.intuit.beyond.library.prequal.viewmodel.group;

import android.util.Log;

import com.intuit.beyond.library.prequal.models.Field;
import com.intuit.beyond.library.prequal.viewmodel.field.PreQualBaseFieldViewModel;
import com.intuit.beyond.library.prequal.viewmodel.field.PreQualDropdownFieldViewModel;
import com.intuit.beyond.library.prequal.viewmodel.field.PreQualTextFieldViewModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class EditPIIGroupViewModel {

    private List<PreQualBaseFieldViewModel> fieldViewModels;

    public EditPIIGroupViewModel(List<Field> aFields) {
        fieldViewModels = new ArrayList<>();
        for (Field field : aFields) {
            // DROPDOWN fields get a dropdown model, while TEXT and PASSWORD share the text model;
            // any other input type is left out. A null input type makes the string switch throw a
            // NullPointerException.
            switch (field.getInputType()) {
                case "DROPDOWN":
                    fieldViewModels.add(new PreQualDropdownFieldViewModel(field));
                    break;
                case "TEXT":
                case "PASSWORD":
                    fieldViewModels.add(new PreQualTextFieldViewModel(field));
                    break;
            }
        }
    }

    public List<PreQualBaseFieldViewModel> getFieldViewModels() {
        return this.fieldViewModels;
    }

    public boolean allFieldsValid() {
        boolean result = true;
        for (PreQualBaseFieldViewModel vm: fieldViewModels) {
            // The field check comes first so every field is validated even after an earlier
            // failure.
            result = vm.isFieldInputValid() && result;
        }
        return result;
    }

    public void updatePartnerApplication() {
        if (this.fieldViewModels != null) {
            for (PreQualBaseFieldViewModel vm : this.fieldViewModels) {
                if (vm.isEditable()) {
                    vm.updatePartnerForm();
                }
            }
        }
    }

    public boolean allRequiredFieldsDefined() {
        boolean result = true;
        if (this.fieldViewModels != null) {
            for (PreQualBaseFieldViewModel vm : this.fieldViewModels) {
                // Read-only fields are skipped even when required. A required field counts as
                // defined only when its mapping context value is neither null nor empty, and each
                // missing one is logged with its type.
                if (vm.isRequired() && vm.isEditable()) {
                    boolean entireRequiredDefined = StringUtils.isNotEmpty(vm.getMappingContextValue());
                    if (!entireRequiredDefined) {
                        Log.i("EditPIIGroupVM", "Hit an incomplete required field coming into consent for field " + vm.getType());
                    }
                    result = entireRequiredDefined && result;
                }
            }
        }
        return result;
    }
}
