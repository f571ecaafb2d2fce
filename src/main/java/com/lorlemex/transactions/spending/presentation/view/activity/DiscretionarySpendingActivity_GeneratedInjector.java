/*
 * Declares the member-injection method that Hilt's activity component implements, so a
 * DiscretionarySpendingActivity passed to it has its injected fields filled.
 */
package com.lorlemex.transactions.spending.presentation.view.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DiscretionarySpendingActivity.class
)
@InstallIn({
    ActivityComponent.class
})
@GeneratedEntryPoint
public interface DiscretionarySpendingActivity_GeneratedInjector {
  void injectDiscretionarySpendingActivity(DiscretionarySpendingActivity discretionarySpendingActivity);
}
