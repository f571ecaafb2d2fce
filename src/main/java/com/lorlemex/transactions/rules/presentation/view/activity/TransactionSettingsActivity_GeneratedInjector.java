/*
 * Declares the method a Hilt ActivityComponent implements to inject a TransactionSettingsActivity.
 * Hilt_TransactionSettingsActivity.inject() reaches it by casting the component to this type.
 */
package com.lorlemex.transactions.rules.presentation.view.activity;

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
  void injectTransactionSettingsActivity(TransactionSettingsActivity transactionSettingsActivity);
}
