/*
 * Builds a bullet field view model for each field whose input type is BULLET, in list order, and
 * ignores every other type.
 */
package com.intuit.beyond.library.prequal.viewmodels.group;

import com.intuit.beyond.library.prequal.models.Field;
import com.intuit.beyond.library.prequal.viewmodels.field.PreQualBulletFieldViewModel;

import java.util.ArrayList;
import java.util.List;

public class JumpstartConsentFieldGroupViewModel {

    List<PreQualBulletFieldViewModel> bulletFieldViewModels = new ArrayList<>();

    public JumpstartConsentFieldGroupViewModel(final List<Field> fields) {
        for (final Field field : fields) {
            String inputType = field.getInputType();
            // No field in the list may have a null input type, because switching on a null String
            // throws NullPointerException.
            switch (inputType) {
                case "BULLET":
                    final PreQualBulletFieldViewModel bulletFieldViewModel = new PreQualBulletFieldViewModel(field);
                    bulletFieldViewModels.add(bulletFieldViewModel);
                    break;
                default:
                    break;
            }
        }
    }

    public List<PreQualBulletFieldViewModel> getBulletFieldViewModels() {
        return bulletFieldViewModels;
    }
}
