/*
 * Handles a story's feedback drawer. Building the delegate logs a content-viewed event. A thumbs
 * rating that comes with text posts that text to a spreadsheet form in the background. Any thumbs
 * rating logs engagement events. The story name, the map of analytics labels and the story
 * listener come through assisted injection; the injector supplies the rest. Labels missing from
 * the map, or a null map, become empty strings. Dismissing the drawer passes the submitted flag on
 * to the story listener.
 */
package com.lorlemex.stories.domain.delegate

import android.content.Context
import com.intuit.mint.designsystem.mintFeedback.interfaces.IUserFeedbackListener
import com.intuit.mint.designsystem.mintFeedback.model.ThumbsUpDown
import com.intuit.mint.designsystem.mintFeedback.model.UserFeedback
import com.lorlemex.data.service.SendToGoogleDocService
import com.lorlemex.data.util.AsyncAction
import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.reports.Event
import com.lorlemex.reports.IReporter
import com.lorlemex.reports.SegmentInOnePlace
import com.lorlemex.stories.common.IStoryFeedbackListner
import com.lorlemex.stories.domain.constants.StoryConstants
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import org.apache.commons.lang3.StringUtils

class FeedbackDelegate @AssistedInject constructor(
    val reporter: IReporter,
    val segment: SegmentInOnePlace,
    val context: Context,
    val googleDocService: SendToGoogleDocService,
    @Assisted val currentStoryName: String,
    @Assisted val segmentMap: Map<String, String>?,
    @Assisted val iStoryFeedbackListner: IStoryFeedbackListner
) : IUserFeedbackListener {
    /**
     * Every instance builds an equal key from this class and 0L; it is passed to
     * AsyncAction.launch with ASYNC_ACTION_POST.
     */
    protected val actionKey =
        AsyncAction.Key(FeedbackDelegate::class.java, 0L)
    protected val ASYNC_ACTION_POST = 1

    /**
     * Runs once for each delegate built, so each new delegate logs one content-viewed event.
     */
    init {
        val scopeArea = segmentMap?.get("scopeArea") ?: ""
        val tapEvent = segmentMap?.get("feedbackDrawer") ?: ""
        segment.trackContentViewedV2(
            context, scopeArea, currentStoryName, null, tapEvent,
            null, null, scopeArea, null
        )
    }

    // Version name trimmed to three parts when it has four (e.g. "1.2.3.4" -> "1.2.3")
    internal val fullVersion: String?
        get() {
            // Stays null if the package lookup throws, and the exception is only printed.
            var version: String? = null
            try {
                val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                version = pInfo.versionName
                // StringUtils.countMatches treats a null version as zero matches, so a null
                // version name is returned as null. "2.10.0" has two dots and is returned
                // unchanged.
                if (StringUtils.countMatches(version, ".") == 3) {
                    val lastIndex = version!!.lastIndexOf(".")
                    version = version.substring(0, lastIndex)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

            return version
        }

    override fun submitFeedback(userFeedback: UserFeedback) {
        // With no thumbs rating the method does nothing, so neither the post nor the analytics
        // run.
        userFeedback.thumbsUpDown?.let { thumbsUpDown ->
            val feedback = userFeedback.feedback
            val tapEvent = if (thumbsUpDown == ThumbsUpDown.DOWN) "thumbs down" else "thumbs up"
            // Only non-empty text is posted. The engagement events below still fire for a bare
            // rating.
            if (feedback != null && feedback.isNotEmpty()) {

                val sendToGooglesheet = AsyncAction.Action {
                    val feedbackMap =
                        LinkedHashMap<String, String?>().apply {
                            // The version field is left out of the form when fullVersion is null.
                            this["entry.1362278621"] = MintSharedPreferences.getUserId().toString()
                            this["entry.803969046"] = tapEvent
                            this["entry.96375727"] = feedback
                            this@FeedbackDelegate.fullVersion?.let { fullVersion ->
                                this["entry.464938674"] = fullVersion
                            }
                            this["entry.273732524"] = "android"
                        }
                    return@Action googleDocService.sendFeedbackToGoogleSpreadsheet(
                        "https://docs.google.com/forms/d/e/FORM_ID_PLACEHOLDER/formResponse",
                        feedbackMap
                    )
                }
                // Fire-and-forget: submitFeedback neither waits for the post nor reads its result.
                AsyncAction.launch(actionKey, ASYNC_ACTION_POST, sendToGooglesheet)
            }

            // track engaged event
            val scopeArea = segmentMap?.get("scopeArea") ?: ""
            val feedDrawerEvent = segmentMap?.get("feedbackSendUiObj") ?: ""
            // The label is a format pattern filled with the tap text. For example, "sent %s"
            // becomes "sent thumbs up".
            val tappedFeedbackEvent =
                if (segmentMap != null) segmentMap["feedbackSendUiObjDetails"]?.format(tapEvent)
                    ?: "" else ""
            // The "MONTH" label is sent both as the last tracking argument and as the event's
            // month property.
            val heroOptions: String = segmentMap?.get("MONTH")?:""
            segment.trackContentEngagedV2(
                context, scopeArea, currentStoryName, feedDrawerEvent,
                tappedFeedbackEvent, userFeedback.feedback, null, null, heroOptions
            )
            reporter.reportEvent(
                Event(StoryConstants.YIR_STORY_CARD_EVENT)
                    .addProp("month", heroOptions)
                    .addProp("tap_event", tappedFeedbackEvent))
        }
    }

    override fun onFeedbackDismissed(isFeedbackSubmitted: Boolean) {
        iStoryFeedbackListner.onFeedbackSubmitted(isFeedbackSubmitted)
    }
}
