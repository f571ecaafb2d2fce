/*
 * Declares the Hilt entry point in the activity component that Hilt_OhhActivity uses to inject an
 * OhhActivity's fields.
 */
package com.lorlemex.core.settings.presentation.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = OhhActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface OhhActivity_GeneratedInjector {
  void injectOhhActivity(OhhActivity ohhActivity);
}
