/*
 * Declares the entry point the activity-scoped component uses to inject a WeeklyStoryActivity; it
 * is installed in ActivityComponent, so the activity's dependencies come from that component.
 */
package com.lorlemex.stories.weekly.presentation.view.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = WeeklyStoryActivity.class)
@InstallIn({ActivityComponent.class})
@GeneratedEntryPoint
public interface WeeklyStoryActivity_GeneratedInjector {
    void injectWeeklyStoryActivity(WeeklyStoryActivity activity);
}
