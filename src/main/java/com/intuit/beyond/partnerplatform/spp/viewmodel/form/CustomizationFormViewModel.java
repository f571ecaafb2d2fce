/*
 * Turns each body field of the form into a typed field view model, chosen by the field's input
 * type, keeping form order. It then drives validation and write-back to the partner application
 * over that same list.
 */
package com.intuit.beyond.partnerplatform.spp.viewmodel.form;

import com.intuit.beyond.partnerplatform.spp.models.Field;
import com.intuit.beyond.partnerplatform.spp.models.Form;
import com.intuit.beyond.partnerplatform.spp.viewmodel.field.SPPBaseFieldViewModel;
import com.intuit.beyond.partnerplatform.spp.viewmodel.field.SPPDropdownFieldViewModel;
import com.intuit.beyond.partnerplatform.spp.viewmodel.field.SPPSeparatorViewModel;
import com.intuit.beyond.partnerplatform.spp.viewmodel.field.SPPSliderFieldViewModel;
import com.intuit.beyond.partnerplatform.spp.viewmodel.field.SPPTextFieldViewModel;

import java.util.ArrayList;
import java.util.List;

public class CustomizationFormViewModel extends BaseFormViewModel {
    private List<SPPBaseFieldViewModel> fieldViewModels;

    public CustomizationFormViewModel(Form form) {
        super(form);
        // fieldViewModels stays null when the form has no body fields, so getFieldViewModels can
        // return null.
        if(getBodyFields() != null){
            fieldViewModels = new ArrayList<>();
            for(Field field : getBodyFields()){
                // A field whose input type matches none of the four cases gets no view model and
                // is silently skipped. A null input type makes the string switch throw a
                // NullPointerException.
                switch (field.getInputType()){
                    case "TEXT":
                        fieldViewModels.add(new SPPTextFieldViewModel(field));
                        break;
                    case "SLIDER":
                        fieldViewModels.add(new SPPSliderFieldViewModel(field));
                        break;
                    case "DROPDOWN":
                        fieldViewModels.add(new SPPDropdownFieldViewModel(field));
                        break;
                    case "SEPARATOR":
                        fieldViewModels.add(new SPPSeparatorViewModel(field));
                        break;
                }
            }
        }
    }

    public List<SPPBaseFieldViewModel> getFieldViewModels() {
        return fieldViewModels;
    }

    public boolean allFieldsValid() {
        boolean isValid=true;
        if(fieldViewModels != null) {
            for(SPPBaseFieldViewModel fieldViewModel: fieldViewModels) {
                // The field check comes before "&& isValid" so every field's isFieldInputValid
                // still runs after an earlier one fails. With no view models the result is true.
                isValid = fieldViewModel.isFieldInputValid() && isValid;
            }
        }
        return isValid;
    }

    /**
     * Each field view model writes its own value back through updatePartnerForm, in form order.
     */
    public void updatePartnerApplication() {
        if(fieldViewModels != null) {
            for (SPPBaseFieldViewModel fieldViewModel: fieldViewModels) {
                fieldViewModel.updatePartnerForm();
            }
        }
    }
}
