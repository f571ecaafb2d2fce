/*
 * Turns a list of fields into field view models chosen by input type, then answers validity and
 * completeness questions over them. It also writes edited values back through each editable field
 * view model's updatePartnerForm.
 */
package com.intuit.beyond.library.prequal.viewmodels.group;

import android.util.Log;

import com.intuit.beyond.library.prequal.models.Field;
import com.intuit.beyond.library.prequal.viewmodels.field.PreQualBaseFieldViewModel;
import com.intuit.beyond.library.prequal.viewmodels.field.PreQualDropdownFieldViewModel;
import com.intuit.beyond.library.prequal.viewmodels.field.PreQualTextFieldViewModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class EditPIIGroupViewModel {

    private List<PreQualBaseFieldViewModel> fieldViewModels;

    /**
     * Only DROPDOWN, TEXT and PASSWORD fields get view models, matched case-sensitively. Any other
     * input type is dropped and takes no part in validation or updates.
     */
    public EditPIIGroupViewModel(List<Field> fields) {
        fieldViewModels = new ArrayList<>();
        for (final Field field : fields) {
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
        return fieldViewModels;
    }

    public boolean allFieldsValid() {
        boolean allValid = true;
        for (PreQualBaseFieldViewModel vm : fieldViewModels) {
            // The field is checked before combining, so every field view model runs
            // isFieldInputValid, not only those before the first failure.
            allValid = vm.isFieldInputValid() && allValid;
        }
        return allValid;
    }

    public void updatePartnerApplication() {
        for (PreQualBaseFieldViewModel vm : fieldViewModels) {
            // Read-only fields are skipped, so their values are not written back.
            if (vm.isEditable()) {
                vm.updatePartnerForm();
            }
        }
    }

    public boolean allRequiredFieldsDefined() {
        boolean fieldsDefined = true;
        for (PreQualBaseFieldViewModel viewModel : fieldViewModels) {
            // Only fields that are both required and editable count; a required read-only field
            // never makes the result false.
            if (viewModel.isRequired() && viewModel.isEditable()) {
                // A null or empty mapping-context value counts as missing, while a single space
                // counts as defined.
                final boolean value = StringUtils.isNotEmpty(viewModel.getMappingContextValue());
                if(!value){
                    Log.i("EditPIIGroupVM", "Hit an incomplete required field coming into consent for field " + viewModel.getType());
                }
                fieldsDefined = value && fieldsDefined;
            }
        }
        return fieldsDefined;
    }
}
