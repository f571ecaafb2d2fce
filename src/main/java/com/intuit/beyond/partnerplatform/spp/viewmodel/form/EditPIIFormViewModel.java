/*
 * Splits the form's body fields into groups by group id and builds one EditPIIGroupViewModel per
 * group. Validation, the required-field check and write-back are each delegated to every group,
 * and the per-group results are combined.
 */
package com.intuit.beyond.partnerplatform.spp.viewmodel.form;

import com.intuit.beyond.partnerplatform.spp.models.Field;
import com.intuit.beyond.partnerplatform.spp.models.Form;
import com.intuit.beyond.partnerplatform.spp.viewmodel.group.EditPIIGroupViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditPIIFormViewModel extends BaseFormViewModel {
    private List<EditPIIGroupViewModel> piiGroupViewModels;

    public EditPIIFormViewModel(Form editPIIForm) {
        super(editPIIForm);

        // The map finds a group by id, while the list keeps groups in order of first appearance,
        // since HashMap iteration order is undefined. For example, ids 2, 1, 2 give group 2 with
        // two fields, then group 1 with one.
        Map<Integer, List<Field>> fieldGroups = new HashMap<>();
        List<List<Field>> fieldsList = new ArrayList<>();
        // Created before the early return so allFieldsValid can iterate without a null check; no
        // body fields leaves it empty.
        piiGroupViewModels = new ArrayList<>();
        if (getBodyFields() == null) {
            return;
        }

        for (Field field : getBodyFields()) {
            int groupId = field.getGroupId();
            List<Field> group = fieldGroups.get(groupId);
            if (group == null) {
                group = new ArrayList<>();
                fieldGroups.put(groupId, group);
                fieldsList.add(group);
            }
            group.add(field);
        }

        for (List<Field> fields : fieldsList) {
            piiGroupViewModels.add(new EditPIIGroupViewModel(fields));
        }
    }

    public List<EditPIIGroupViewModel> getPiiGroupViewModels() {
        return piiGroupViewModels;
    }

    public boolean allFieldsValid() {
        boolean isValid = true;
        for (EditPIIGroupViewModel viewModel : piiGroupViewModels) {
            // The group call comes first so every group validates even after one fails; zero
            // groups yields true.
            isValid = viewModel.allFieldsValid() && isValid;
        }
        return isValid;
    }

    public void updatePartnerApplication() {
        if (piiGroupViewModels != null) {
            for (EditPIIGroupViewModel groupViewModel : piiGroupViewModels) {
                groupViewModel.updatePartnerApplication();
            }
        }
    }

    /**
     * True only when each group reports all of its required fields defined, and true when there
     * are no groups.
     */
    public boolean allRequiredFieldsDefined() {
        boolean isValid=true;
        if(piiGroupViewModels != null) {
            for(EditPIIGroupViewModel groupViewModel: piiGroupViewModels) {
                isValid = groupViewModel.allRequiredFieldsDefined() && isValid;
            }
        }
        return isValid;
    }
}
