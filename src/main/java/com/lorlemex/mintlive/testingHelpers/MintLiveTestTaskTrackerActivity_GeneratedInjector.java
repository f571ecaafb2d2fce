/*
 * Declares the activity-component entry point through which Hilt injects the fields of a
 * MintLiveTestTaskTrackerActivity; its single method performs that injection for one activity
 * instance.
 */
package com.lorlemex.mintlive.testingHelpers;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MintLiveTestTaskTrackerActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface MintLiveTestTaskTrackerActivity_GeneratedInjector {
  void injectMintLiveTestTaskTrackerActivity(MintLiveTestTaskTrackerActivity mintLiveTestTaskTrackerActivity);
}
