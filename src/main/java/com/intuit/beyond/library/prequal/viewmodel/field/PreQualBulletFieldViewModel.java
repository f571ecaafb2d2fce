/*
 * Bullet field model: it always passes validation, never counts as empty, and writes nothing back
 * to the shared form instance.
 */
package com.intuit.beyond.library.prequal.viewmodel.field;

import com.intuit.beyond.library.prequal.models.Field;

/**
 * View Model for SPP Bullet components.
 *
 */
public class PreQualBulletFieldViewModel extends PreQualBaseFieldViewModel {

  public PreQualBulletFieldViewModel(Field field) {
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

  /**
   * Replaces the base write-back, so the value fetched at construction is never stored in the
   * form.
   */
  @Override
  public void updatePartnerForm() {
    // No-op
  }
}
