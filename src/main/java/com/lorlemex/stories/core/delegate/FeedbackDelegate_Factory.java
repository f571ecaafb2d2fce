/*
 * Builds FeedbackDelegate objects from four injected providers plus three values that the caller
 * supplies on each get() call: a group id, a map of groups and a feedback listener. get() resolves
 * the providers, appends the caller's arguments, and passes everything to newInstance, which calls
 * the delegate's constructor.
 */
package com.lorlemex.stories.core.delegate;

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

  /**
   * The constructor only stores the providers and resolves none of them.
   */
  public FeedbackDelegate_Factory(Provider<IReporter> reporterProvider,
      Provider<SegmentInOnePlace> segmentProvider, Provider<Context> contextProvider,
      Provider<SendToGoogleDocService> googleDocServiceProvider) {
    this.reporterProvider = reporterProvider;
    this.segmentProvider = segmentProvider;
    this.contextProvider = contextProvider;
    this.googleDocServiceProvider = googleDocServiceProvider;
  }

  /**
   * The caller's values are passed through unchanged after the provided dependencies. Because this
   * class does not implement Factory, callers must use this three-argument get() and cannot use a
   * no-argument one.
   */
  public FeedbackDelegate get(String groupId, Map<String, String> groups, IStoryFeedbackListner feedbackListner) {
    return newInstance(reporterProvider.get(), segmentProvider.get(), contextProvider.get(), googleDocServiceProvider.get(), groupId, groups, feedbackListner);
  }

  public static FeedbackDelegate_Factory create(Provider<IReporter> reporterProvider,
      Provider<SegmentInOnePlace> segmentProvider, Provider<Context> contextProvider,
      Provider<SendToGoogleDocService> googleDocServiceProvider) {
    return new FeedbackDelegate_Factory(reporterProvider, segmentProvider, contextProvider, googleDocServiceProvider);
  }

  public static FeedbackDelegate newInstance(IReporter reporter, SegmentInOnePlace segment,
      Context context, SendToGoogleDocService googleDocService, String groupId,
      Map<String, String> groups, IStoryFeedbackListner feedbackListner) {
    // The unqualified FeedbackDelegate resolves to com.lorlemex.stories.core.delegate, this class's
    // own package.
    return new FeedbackDelegate(reporter, segment, context, googleDocService, groupId, groups, feedbackListner);
  }
}
