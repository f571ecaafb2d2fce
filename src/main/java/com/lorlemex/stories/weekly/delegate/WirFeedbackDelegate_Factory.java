/*
 * Builds WirFeedbackDelegate objects from four injected dependencies plus three values that only
 * the caller supplies. The constructor keeps providers for the reporter, the segment tracker, the
 * Android context and the Google Doc sending service. get takes the report page event name, the
 * feedback event map and the feedback listener, fetches one value from each provider, and forwards
 * all seven to newInstance. Unlike the other factories shown, it implements no Factory interface,
 * since a get with no arguments could not supply the caller's values.
 */
package com.lorlemex.stories.weekly.delegate;

import android.content.Context;

import com.lorlemex.data.service.SendToGoogleDocService;
import com.lorlemex.reports.IReporter;
import com.lorlemex.reports.SegmentInOnePlace;
import com.lorlemex.stories.common.IStoryFeedbackListner;

import dagger.internal.DaggerGenerated;

import java.util.Map;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WirFeedbackDelegate_Factory {
  private final Provider<IReporter> reporterProvider;

  private final Provider<SegmentInOnePlace> segmentProvider;

  private final Provider<Context> contextProvider;

  private final Provider<SendToGoogleDocService> googleDocServiceProvider;

  public WirFeedbackDelegate_Factory(Provider<IReporter> reporterProvider,
      Provider<SegmentInOnePlace> segmentProvider, Provider<Context> contextProvider,
      Provider<SendToGoogleDocService> googleDocServiceProvider) {
    this.reporterProvider = reporterProvider;
    this.segmentProvider = segmentProvider;
    this.contextProvider = contextProvider;
    this.googleDocServiceProvider = googleDocServiceProvider;
  }

  // Every call asks each provider again, so a provider that does not cache gives each delegate its
  // own dependencies; the three caller values are passed on unchanged and unchecked, including
  // null.
  public WirFeedbackDelegate get(String reportPageEventName,
      Map<String, String> feedbackEventMap, IStoryFeedbackListner storyFeedbackListener) {
    return newInstance(reporterProvider.get(), segmentProvider.get(), contextProvider.get(), googleDocServiceProvider.get(), reportPageEventName, feedbackEventMap, storyFeedbackListener);
  }

  public static WirFeedbackDelegate_Factory create(Provider<IReporter> reporterProvider,
      Provider<SegmentInOnePlace> segmentProvider, Provider<Context> contextProvider,
      Provider<SendToGoogleDocService> googleDocServiceProvider) {
    return new WirFeedbackDelegate_Factory(reporterProvider, segmentProvider, contextProvider, googleDocServiceProvider);
  }

  public static WirFeedbackDelegate newInstance(IReporter reporter, SegmentInOnePlace segment,
      Context context, SendToGoogleDocService googleDocService, String reportPageEventName,
      Map<String, String> feedbackEventMap, IStoryFeedbackListner storyFeedbackListener) {
    return new WirFeedbackDelegate(reporter, segment, context, googleDocService, reportPageEventName, feedbackEventMap, storyFeedbackListener);
  }
}
