/*
 * Declares the method, installed in the activity component, that Hilt_MercuryBillsActivity reaches
 * by casting its component, so that a MercuryBillsActivity receives its injected fields.
 */
package com.lorlemex.bills.mercury;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MercuryBillsActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface MercuryBillsActivity_GeneratedInjector {
  void injectMercuryBillsActivity(MercuryBillsActivity mercuryBillsActivity);
}
