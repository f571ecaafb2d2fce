/*
 * Collects the body fields whose input type is BULLET into bullet field view models, in list
 * order; all other fields are ignored.
 */
package com.intuit.beyond.library.prequal.viewmodel.group;

import com.intuit.beyond.library.prequal.models.Field;
import com.intuit.beyond.library.prequal.viewmodel.field.PreQualBulletFieldViewModel;

import java.util.ArrayList;
import java.util.List;

public class JumpstartConsentFieldGroupViewModel {

    List<PreQualBulletFieldViewModel> bulletFieldViewModels;

    public JumpstartConsentFieldGroupViewModel(List<Field> aFields) {
        bulletFieldViewModels = new ArrayList<>();
        // The field list must be non-null, and a null input type throws from the string switch.
        for (Field field : aFields) {
            switch (field.getInputType()) {
                case "BULLET":
                    PreQualBulletFieldViewModel fieldViewModel = new PreQualBulletFieldViewModel(field);
                    bulletFieldViewModels.add(fieldViewModel);
                    break;
                default:
                    break;
            }
        }
    }

    public List<PreQualBulletFieldViewModel> getBulletFieldViewModels() {
        return this.bulletFieldViewModels;
    }
}
