/*
 * Hilt entry point installed in ActivityComponent; the activity component implements it, and the
 * activity's Hilt parent calls its single method to fill a TransactionRulesActivity's fields.
 */
package com.lorlemex.rules.presentation.view.activity;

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
  void injectTransactionRulesActivity(TransactionRulesActivity unsafeCast);
}
