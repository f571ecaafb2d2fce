/*
 * Declares the Hilt entry point, installed in the activity component, through which that component
 * injects the fields of a BulkUpdateActivity.
 */
package com.lorlemex.core.bulkUpdate.presentation.view.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = BulkUpdateActivity.class
)
public interface BulkUpdateActivity_GeneratedInjector {
  void injectBulkUpdateActivity(BulkUpdateActivity bulkUpdateActivity);
}
