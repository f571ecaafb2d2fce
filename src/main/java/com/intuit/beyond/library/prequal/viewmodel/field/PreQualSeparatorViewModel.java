/*
 * Separator field model: always valid, never empty, and its no-op write-back keeps it from storing
 * any value in the shared form instance.
 */
package com.intuit.beyond.library.prequal.viewmodel.field;

import com.intuit.beyond.library.prequal.models.Field;

public class PreQualSeparatorViewModel extends PreQualBaseFieldViewModel {

  public PreQualSeparatorViewModel(Field field) {
    super(field);
  }

  @Override
  public boolean isFieldInputValid() {
    return true;
  }

  @Override
  public boolean isFieldEmpty() {
    return false;
  }

  @Override
  public void updatePartnerForm() {
    // No-op
  }
}
