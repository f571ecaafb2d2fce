/*
 * Declares the method that a Hilt ActivityComponent implements to set the injected fields of a
 * TransactionRulesActivity instance.
 */
package com.lorlemex.transactions.rules.presentation.view.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = TransactionRulesActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface TransactionRulesActivity_GeneratedInjector {
  void injectTransactionRulesActivity(TransactionRulesActivity transactionRulesActivity);
}
