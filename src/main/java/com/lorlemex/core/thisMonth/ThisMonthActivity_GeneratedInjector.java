/*
 * Entry point, installed in the activity component, through which Hilt_ThisMonthActivity injects a
 * ThisMonthActivity's members.
 */
package com.lorlemex.core.thisMonth;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = ThisMonthActivity.class
)
@GeneratedEntryPoint
public interface ThisMonthActivity_GeneratedInjector {
  void injectThisMonthActivity(ThisMonthActivity thisMonthActivity);
}
