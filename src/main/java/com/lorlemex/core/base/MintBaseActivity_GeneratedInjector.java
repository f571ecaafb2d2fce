/*
 * Hilt entry-point interface, installed in the activity component, through which that component
 * injects the fields of a MintBaseActivity.
 */
package com.lorlemex.core.base;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MintBaseActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface MintBaseActivity_GeneratedInjector {
  void injectMintBaseActivity(MintBaseActivity mintBaseActivity);
}
