/*
 * Splits a form's body fields into groups by group id and wraps each group in an
 * EditPIIGroupViewModel. Validity checks, completeness checks and write-back all work by asking
 * every group in turn. Groups keep the order in which their ids first appear in the field list.
 */
package com.intuit.beyond.library.prequal.viewmodel.form;

import com.intuit.beyond.library.prequal.models.Field;
import com.intuit.beyond.library.prequal.models.Form;
import com.intuit.beyond.library.prequal.models.Link;
import com.intuit.beyond.library.prequal.viewmodel.group.EditPIIGroupViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public class EditPIIFormViewModel extends BaseFormViewModel {

    private List<EditPIIGroupViewModel> piiGroupViewModels;

    /**
     * A null form or one without a field list gives no groups.
     */
    public EditPIIFormViewModel(Form aForm) {
        super(aForm);

        // The map finds a group by its id, and the list keeps the groups in first-seen order,
        // which a HashMap alone does not preserve.
        HashMap<Integer, List<Field>> groupToFieldListMap = new HashMap<>();
        List<List<Field>> orderedFieldGroups = new ArrayList<>();

        // group the fields by group id, keeping the order in which groups first appear
        List<Field> fields = getBodyFields();
        // Created before the null check so getPiiGroupViewModels and allFieldsValid work on an
        // empty list when the form has no fields.
        piiGroupViewModels = new ArrayList<>();
        if (fields == null) {
            return;
        }
        // Example: fields with group ids 2, 1, 2 give two groups, first the two fields with id 2,
        // then the one field with id 1.
        for (Field field : fields) {
            int groupId = field.getGroupId();
            List<Field> fieldsInGroup = groupToFieldListMap.get(groupId);
            if (fieldsInGroup == null) {
                fieldsInGroup = new ArrayList<>();
                groupToFieldListMap.put(groupId, fieldsInGroup);
                orderedFieldGroups.add(fieldsInGroup);
            }
            fieldsInGroup.add(field);
        }
        for (List<Field> orderedFieldGroup: orderedFieldGroups) {
            EditPIIGroupViewModel groupviewModel = new EditPIIGroupViewModel(orderedFieldGroup);
            piiGroupViewModels.add(groupviewModel);
        }
    }

    public List<EditPIIGroupViewModel> getPiiGroupViewModels() {
        return this.piiGroupViewModels;
    }

    public boolean allFieldsValid() {
        boolean result = true;
        for (EditPIIGroupViewModel vm: piiGroupViewModels) {
            // The group check comes first so it runs for every group even after one has failed;
            // result can only turn from true to false.
            result = vm.allFieldsValid() && result;
        }
        return result;
    }

    public void updatePartnerApplication() {
        if (this.piiGroupViewModels != null) {
            for (EditPIIGroupViewModel vm : this.piiGroupViewModels) {
                vm.updatePartnerApplication();
            }
        }
    }

    public String getRedirectURL() {
        if (secondaryCta != null) {
            Link link = secondaryCta.getLink();
            if (link != null) {
                return link.getHref();
            }
        }
        return null;
    }

    /**
     * Follows the same pattern as allFieldsValid: every group is asked, and a single incomplete
     * group makes the whole answer false.
     */
    public boolean allRequiredFieldsDefined() {
        boolean result = true;
        if (this.piiGroupViewModels != null) {
            for (EditPIIGroupViewModel vm : this.piiGroupViewModels) {
                result = vm.allRequiredFieldsDefined() && result;
            }
        }
        return result;
    }
}
