/*
 * Declares the activity-component entry point through which Hilt injects the fields of a
 * MintLiveLandingActivity; its single method performs that injection for one activity instance.
 */
package com.lorlemex.mintlive.testingHelpers;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MintLiveLandingActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface MintLiveLandingActivity_GeneratedInjector {
  void injectMintLiveLandingActivity(MintLiveLandingActivity mintLiveLandingActivity);
}
