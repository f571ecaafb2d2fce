/*
 * Hilt entry point in the activity component; Hilt's generated code calls
 * injectTTOTakeoverActivity to fill the activity's injected members.
 */
package com.lorlemex.minttotax.view;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = TTOTakeoverActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface TTOTakeoverActivity_GeneratedInjector {
  void injectTTOTakeoverActivity(TTOTakeoverActivity ttoTakeoverActivity);
}
