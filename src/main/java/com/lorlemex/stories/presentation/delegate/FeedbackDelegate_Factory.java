/*
 * Builds FeedbackDelegate objects that need both graph-supplied services and values known only at
 * the call site. Unlike the other factories here, it does not implement Factory. Its get takes a
 * story id, a string map and a feedback listener, combines them with one value from each of its
 * four providers, and passes all seven to newInstance in a fixed order.
 */
package com.lorlemex.stories.presentation.delegate;

import android.content.Context;

import com.lorlemex.data.service.SendToGoogleDocService;
import com.lorlemex.reports.IReporter;
import com.lorlemex.reports.SegmentInOnePlace;
import com.lorlemex.stories.common.IStoryFeedbackListner;

import dagger.internal.DaggerGenerated;

import java.util.Map;

import javax.inject.Provider;

@DaggerGenerated
public final class FeedbackDelegate_Factory {
  private final Provider<IReporter> reporterProvider;

  private final Provider<SegmentInOnePlace> segmentProvider;

  private final Provider<Context> contextProvider;

  private final Provider<SendToGoogleDocService> googleDocServiceProvider;

  public FeedbackDelegate_Factory(Provider<IReporter> reporterProvider,
      Provider<SegmentInOnePlace> segmentProvider, Provider<Context> contextProvider,
      Provider<SendToGoogleDocService> googleDocServiceProvider) {
    this.reporterProvider = reporterProvider;
    this.segmentProvider = segmentProvider;
    this.contextProvider = contextProvider;
    this.googleDocServiceProvider = googleDocServiceProvider;
  }

  public FeedbackDelegate get(String storyId, Map<String, String> context,
      IStoryFeedbackListner feedbackListner) {
    return newInstance(reporterProvider.get(), segmentProvider.get(), contextProvider.get(), googleDocServiceProvider.get(), storyId, context, feedbackListner);
  }

  public static FeedbackDelegate_Factory create(Provider<IReporter> reporterProvider,
      Provider<SegmentInOnePlace> segmentProvider, Provider<Context> contextProvider,
      Provider<SendToGoogleDocService> googleDocServiceProvider) {
    return new FeedbackDelegate_Factory(reporterProvider, segmentProvider, contextProvider, googleDocServiceProvider);
  }

  /**
   * Injected services come first and call-site values last. context is the Android Context,
   * context1 is the string map given to get, and serviceAnalyticsOnly receives the value from
   * googleDocServiceProvider.
   */
  public static FeedbackDelegate newInstance(IReporter reporter, SegmentInOnePlace segment,
      Context context, SendToGoogleDocService serviceAnalyticsOnly, String storyId,
      Map<String, String> context1, IStoryFeedbackListner feedbackListner) {
    return new FeedbackDelegate(reporter, segment, context, serviceAnalyticsOnly, storyId, context1, feedbackListner);
  }
}
