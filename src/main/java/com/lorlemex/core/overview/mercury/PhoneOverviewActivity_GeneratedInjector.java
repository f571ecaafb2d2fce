/*
 * Hilt entry point in the ActivityComponent. Hilt_PhoneOverviewActivity casts its component to
 * this interface and calls injectPhoneOverviewActivity once to fill the activity's fields.
 */
package com.lorlemex.core.overview.mercury;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = PhoneOverviewActivity.class
)
@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
public interface PhoneOverviewActivity_GeneratedInjector {
  void injectPhoneOverviewActivity(PhoneOverviewActivity phoneOverviewActivity);
}
