/*
 * Handles weekly-story feedback. It is built by assisted injection, which supplies the story name,
 * segment map and listener, while the other dependencies are passed to FeedbackDelegate. Only the
 * spreadsheet upload is overridden: it fills a map of form entry ids and posts it through the
 * inherited SendToGoogleDocService.
 */
package com.lorlemex.stories.weekly.delegate

import android.content.Context

import com.lorlemex.data.service.SendToGoogleDocService
import com.lorlemex.data.util.AsyncAction
import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.reports.IReporter
import com.lorlemex.reports.SegmentInOnePlace
import com.lorlemex.stories.common.IStoryFeedbackListner
import com.lorlemex.stories.presentation.delegate.FeedbackDelegate

import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

class WirFeedbackDelegate @AssistedInject constructor(
    reporter: IReporter,
    segment: SegmentInOnePlace,
    context: Context,
    googleDocService: SendToGoogleDocService,
    @Assisted currentStoryName: String,
    @Assisted segmentMap: Map<String, String>?,
    @Assisted iStoryFeedbackListner: IStoryFeedbackListner
) : FeedbackDelegate(
    reporter,
    segment,
    context,
    googleDocService,
    currentStoryName,
    segmentMap,
    iStoryFeedbackListner
) {
    override fun updateToGoogleDoc(feedbackText: String, feedback: String) {
        // Builds and sends the map inside the action keyed by the inherited actionKey and
        // ASYNC_ACTION_POST.
        AsyncAction.launch(actionKey, ASYNC_ACTION_POST) {
            val googleFormMap = mutableMapOf<String, String>()
            googleFormMap["entry.1362278621"] = MintSharedPreferences.getUserId().toLong().toString()
            googleFormMap["entry.341691725"] = feedbackText
            googleFormMap["entry.96375727"] = feedback
            // Leaves the version field out rather than sending it empty when getFullVersion() is null.
            getFullVersion()?.let { googleFormMap["entry.464938674"] = it }
            // The platform entry is a fixed literal, so every submission from this delegate is
            // tagged android.
            googleFormMap["entry.273732524"] = "android"
            // The form URL is passed with the map, whose keys are form entry ids.
            googleDocService.sendFeedbackToGoogleSpreadsheet(
                "https://docs.google.com/forms/d/e/YOUR_GOOGLE_FORM_ID/formResponse",
                googleFormMap
            )
        }
    }
}
