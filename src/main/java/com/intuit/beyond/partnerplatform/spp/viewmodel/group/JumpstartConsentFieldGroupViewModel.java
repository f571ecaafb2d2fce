/*
 * Turns a list of fields into bullet view models: the constructor keeps only fields whose input
 * type is "BULLET", in their list order, and the getter hands out the same list it built.
 */
package com.intuit.beyond.partnerplatform.spp.viewmodel.group;

import com.intuit.beyond.partnerplatform.spp.models.Field;
import com.intuit.beyond.partnerplatform.spp.viewmodel.field.SPPBulletFieldViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the bullet field view models of a jumpstart consent group.
 */

public class JumpstartConsentFieldGroupViewModel {

    List<SPPBulletFieldViewModel> bulletFieldViewModels;

    public JumpstartConsentFieldGroupViewModel(List<Field> fields) {
        bulletFieldViewModels = new ArrayList<>();

        for (Field field : fields) {
            String type = field.getInputType();
            // Input types other than "BULLET" match no case and fall through, so those fields get
            // no view model.
            switch (type) {
                case "BULLET":
                    SPPBulletFieldViewModel vm = new SPPBulletFieldViewModel(field);
                    bulletFieldViewModels.add(vm);
                    break;
            }
        }
    }

    public List<SPPBulletFieldViewModel> getBulletFieldViewModels() {
        return bulletFieldViewModels;
    }
}
