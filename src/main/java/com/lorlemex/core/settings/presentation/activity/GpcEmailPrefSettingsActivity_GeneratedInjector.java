/*
 * Declares the Hilt entry point, installed in the activity component, through which that component
 * fills the injected fields of a GpcEmailPrefSettingsActivity.
 */
package com.lorlemex.core.settings.presentation.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = GpcEmailPrefSettingsActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface GpcEmailPrefSettingsActivity_GeneratedInjector {
  /**
   * Hilt_GpcEmailPrefSettingsActivity.inject reaches this method by casting the activity's
   * component to this interface.
   */
  void injectGpcEmailPrefSettingsActivity(GpcEmailPrefSettingsActivity gpcEmailPrefSettingsActivity);
}
