/*
 * Hilt entry point installed in ActivityComponent; the activity component implements it, and
 * Hilt_TransactionSettingsActivity calls its single method with itself to fill a
 * TransactionSettingsActivity's fields.
 */
package com.lorlemex.rules.presentation.view.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = TransactionSettingsActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface TransactionSettingsActivity_GeneratedInjector {
  void injectTransactionSettingsActivity(TransactionSettingsActivity unsafeCast);
}
