/*
 * Declares the activity-component entry point through which Hilt injects the fields of a
 * MintLiveTestActivity; its single method performs that injection for one instance.
 */
package com.lorlemex.mintlive.testingHelpers;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MintLiveTestActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface MintLiveTestActivity_GeneratedInjector {
  void injectMintLiveTestActivity(MintLiveTestActivity mintLiveTestActivity);
}
