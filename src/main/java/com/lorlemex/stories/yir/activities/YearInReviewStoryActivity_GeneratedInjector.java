/*
 * Declares the Hilt entry point on the activity component through which a
 * YearInReviewStoryActivity receives its injected members.
 */
package com.lorlemex.stories.yir.activities;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = YearInReviewStoryActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface YearInReviewStoryActivity_GeneratedInjector {
  void injectYearInReviewStoryActivity(YearInReviewStoryActivity yearInReviewStoryActivity);
}
