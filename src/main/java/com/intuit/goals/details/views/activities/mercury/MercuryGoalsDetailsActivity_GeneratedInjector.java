/*
 * Dagger Hilt entry point in ActivityComponent whose method is named for
 * MercuryGoalsDetailsActivity but takes a GoalDetailsActivity, the class also given as
 * OriginatingElement, and fills that activity's injected members.
 */
package com.intuit.goals.details.views.activities.mercury;

import com.intuit.goals.common.presentation.activity.GoalDetailsActivity;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = GoalDetailsActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface MercuryGoalsDetailsActivity_GeneratedInjector {
  void injectMercuryGoalsDetailsActivity(
      GoalDetailsActivity mercuryGoalsDetailsActivity);
}
