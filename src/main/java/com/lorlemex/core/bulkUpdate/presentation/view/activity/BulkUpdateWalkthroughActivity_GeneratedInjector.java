/*
 * Declares the Hilt entry point, in the activity component, through which that component injects
 * the fields of a BulkUpdateWalkthroughActivity.
 */
package com.lorlemex.core.bulkUpdate.presentation.view.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = BulkUpdateWalkthroughActivity.class
)
public interface BulkUpdateWalkthroughActivity_GeneratedInjector {
  void injectBulkUpdateWalkthroughActivity(BulkUpdateWalkthroughActivity bulkUpdateWalkthroughActivity);
}
