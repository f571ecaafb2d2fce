/*
 * Entry point installed in the activity component, through which a SummaryFeedbackActivity
 * instance receives its injected fields from that component.
 */
package com.lorlemex.core.lenscrafter.summary;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SummaryFeedbackActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface SummaryFeedbackActivity_GeneratedInjector {
  void injectSummaryFeedbackActivity(SummaryFeedbackActivity summaryFeedbackActivity);
}
