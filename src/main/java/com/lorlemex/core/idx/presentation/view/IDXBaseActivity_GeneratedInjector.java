/*
 * Entry point installed in the activity component. Hilt_IDXBaseActivity casts its component to
 * this type so it can inject an IDXBaseActivity's fields.
 */
package com.lorlemex.core.idx.presentation.view;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = IDXBaseActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface IDXBaseActivity_GeneratedInjector {
  void injectIDXBaseActivity(IDXBaseActivity iDXBaseActivity);
}
