/*
 * Splits the form's body fields into groups by group id and wraps each group in an
 * EditPIIGroupViewModel, keeping the order in which groups first appear. Validation, the
 * required-field check and the write-back to the partner application each run across all groups in
 * that order.
 */
package com.intuit.beyond.library.prequal.viewmodels.form;

import com.intuit.beyond.library.prequal.models.Field;
import com.intuit.beyond.library.prequal.models.Form;
import com.intuit.beyond.library.prequal.models.Link;
import com.intuit.beyond.library.prequal.viewmodels.group.EditPIIGroupViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditPIIFormViewModel extends BaseFormViewModel {

    private List<EditPIIGroupViewModel> piiGroupViewModels;

    public EditPIIFormViewModel(Form form) {
        super(form);
        piiGroupViewModels = new ArrayList<>();
        // Group the body fields by group id, keeping the order in which groups first appear
        final Map<Integer, List<Field>> groupToFieldMap = new HashMap<>();
        // The map finds a group's list, and this list keeps first-seen order, which the HashMap
        // does not. For group ids 2, 1, 2 the groups come out as id 2 with two fields, then id 1
        // with one field.
        List<List<Field>> fieldGroups = new ArrayList<>();
        // With no body fields the group list stays empty, so allFieldsValid and
        // allRequiredFieldsDefined both return true.
        if (getBodyFields() == null) {
            return;
        }
        for (final Field field : getBodyFields()) {
            // A null group id is a valid HashMap key, so fields without an id share one group.
            final Integer groupId = field.getGroupId();
            List<Field> fields = groupToFieldMap.get(groupId);
            if (fields == null) {
                fields = new ArrayList<>();
                groupToFieldMap.put(groupId, fields);
                fieldGroups.add(fields);
            }
            fields.add(field);
        }

        for (final List<Field> fieldGroup : fieldGroups) {
            piiGroupViewModels.add(new EditPIIGroupViewModel(fieldGroup));
        }
    }

    public List<EditPIIGroupViewModel> getPiiGroupViewModels() {
        return piiGroupViewModels;
    }

    public boolean allFieldsValid() {
        boolean allValid = true;
        for (EditPIIGroupViewModel groupViewModel : piiGroupViewModels) {
            // The group call comes first so every group is validated even after one fails;
            // swapping the operands would short-circuit and skip the later groups.
            allValid = groupViewModel.allFieldsValid() && allValid;
        }
        return allValid;
    }

    public void updatePartnerApplication() {
        for (EditPIIGroupViewModel groupViewModel : piiGroupViewModels) {
            groupViewModel.updatePartnerApplication();
        }
    }

    public String getRedirectURL() {
        String redirectURL = null;
        if (secondaryCta != null) {
            final Link link = secondaryCta.getLink();
            if (link != null) {
                redirectURL = link.getHref();
            }
        }
        return redirectURL;
    }

    public boolean allRequiredFieldsDefined() {
        boolean fieldsDefined = true;
        for (EditPIIGroupViewModel groupViewModel : piiGroupViewModels) {
            // Same operand order as allFieldsValid, so each group runs its check, including its
            // logging, even once the result is false.
            fieldsDefined = groupViewModel.allRequiredFieldsDefined() && fieldsDefined;
        }
        return fieldsDefined;
    }
}
