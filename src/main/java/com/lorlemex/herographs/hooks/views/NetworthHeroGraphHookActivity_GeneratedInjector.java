/*
 * Hilt entry point, installed in ActivityComponent, whose one method takes a
 * NetworthHeroGraphHookActivity so the activity component can fill its injected fields.
 */
package com.lorlemex.herographs.hooks.views;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = NetworthHeroGraphHookActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface NetworthHeroGraphHookActivity_GeneratedInjector {
  void injectNetworthHeroGraphHookActivity(
      NetworthHeroGraphHookActivity networthHeroGraphHookActivity);
}
