/*
 * Hilt entry point installed in the activity component; the component implements
 * injectMintLiveActivity to fill the injected members of a MintLiveActivity instance passed to it.
 */
package com.lorlemex.core.mintlive;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MintLiveActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface MintLiveActivity_GeneratedInjector {
  void injectMintLiveActivity(MintLiveActivity mintLiveActivity);
}
