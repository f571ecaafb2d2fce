package com.intuit.beyond.partnerplatform.spp.viewmodel.group;

import android.util.Log;

import com.intuit.beyond.partnerplatform.spp.models.Field;
import com.intuit.beyond.partnerplatform.spp.viewmodel.field.SPPBaseFieldViewModel;
import com.intuit.beyond.partnerplatform.spp.viewmodel.field.SPPDropdownFieldViewModel;
import com.intuit.beyond.partnerplatform.spp.viewmodel.field.SPPTextFieldViewModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Wraps a group's fields in field view models, keeping only TEXT and DROPDOWN fields, and checks
 * or saves their values as a group.
 */
public class EditPIIGroupViewModel {

    private List<SPPBaseFieldViewModel> fieldViewModels;

    public EditPIIGroupViewModel(List<Field> fields) {
        fieldViewModels = new ArrayList<>();

        // Fields of any other input type get no view model and are left out of validation and
        // updates. A null input type throws a NullPointerException from the string switch.
        for (Field field : fields) {
            switch (field.getInputType()) {
                case "TEXT":
                    fieldViewModels.add(new SPPTextFieldViewModel(field));
                    break;
                case "DROPDOWN":
                    fieldViewModels.add(new SPPDropdownFieldViewModel(field));
                    break;
            }
        }
    }

    public List<SPPBaseFieldViewModel> getFieldViewModels() {
        return fieldViewModels;
    }

    /**
     * Iterates through the field VMs and checks if the fields user input is valid.
     * Every field is checked, even after an invalid one has been found.
     * @return true if each field's current user input is valid, false if at least one is invalid.
     */
    public boolean allFieldsValid() {
        boolean allFieldsValid = true;
        for (SPPBaseFieldViewModel fieldVM : fieldViewModels) {
            // The field is validated before the && so that every field is checked. With the
            // operands swapped, checking would stop at the first invalid field.
            allFieldsValid = fieldVM.isFieldInputValid() && allFieldsValid;
        }
        return allFieldsValid;
    }

    /**
     * Loop through the list of fields' view models and let each editable one
     * write its value into the partner form.
     */
    public void updatePartnerApplication() {
        if (fieldViewModels != null) {
            for (SPPBaseFieldViewModel vm : fieldViewModels) {
                //only try to update partner application value if user is allowed to edit
                if (vm.isEditable()) {
                    vm.updatePartnerForm();
                }
            }
        }
    }

    /**
     * Loop through the list of fields' view models and retrieve their mapping
     * context values (i.e.: the value for key = <consent_field_type>).
     * A required, editable field with an empty value makes the result false.
     *
     * @return true if every required editable field has a value, false otherwise.
     */
    public boolean allRequiredFieldsDefined() {
        // An empty list, or one with no required editable fields, gives true.
        boolean requiredFieldsDefined = true;
        if (fieldViewModels != null) {
            for (SPPBaseFieldViewModel vm : fieldViewModels) {
                //only validate values if user is allowed to edit them AND field is required
                if (vm.isRequired() && vm.isEditable()) {
                    boolean fieldDefined = StringUtils.isNotEmpty(vm.getMappingContextValue());
                    if (!fieldDefined)
                        Log.i("EditPIIGroupVM", "Hit an incomplete required field coming into consent for field " + vm.getType());

                    // The loop does not stop at the first gap, so every missing required field
                    // gets logged.
                    requiredFieldsDefined = requiredFieldsDefined && fieldDefined;
                }
            }
        }
        return requiredFieldsDefined;
    }
}
