/*
 * Dagger Hilt entry point installed in ActivityComponent; the activity component implements this
 * interface, and its single method fills the injected members of a MercuryDebtEditGoalsActivity.
 */
package com.intuit.goals.debt.edit.views.activites.mercury;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MercuryDebtEditGoalsActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface MercuryDebtEditGoalsActivity_GeneratedInjector {
  void injectMercuryDebtEditGoalsActivity(
      MercuryDebtEditGoalsActivity mercuryDebtEditGoalsActivity);
}
