/*
 * Receives user feedback from the feedback UI component, posts non-empty feedback text to a form
 * endpoint through AsyncAction, and records analytics events. Assisted injection supplies the
 * story name, an optional segment map and the story listener. The init block reports a
 * content-viewed event as soon as an instance is created. submitFeedback reads the segment map for
 * analytics fields and a format pattern. Dismissal is only forwarded to the story listener.
 */
package com.lorlemex.stories.core.delegate

import android.content.Context
import com.intuit.mint.designsystem.mintFeedback.interfaces.IUserFeedbackListener
import com.intuit.mint.designsystem.mintFeedback.model.ThumbsUpDown
import com.intuit.mint.designsystem.mintFeedback.model.UserFeedback
import com.lorlemex.data.dto.ResponseDto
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
     * Key and action code handed to AsyncAction.launch; every instance builds the same key from
     * the class and 0L.
     */
    protected val actionKey: AsyncAction.Key = AsyncAction.Key(FeedbackDelegate::class.java, 0L)
    protected val ASYNC_ACTION_POST: Int = 1

    init {
        // A null map or a missing key falls back to an empty string, and scopeArea is passed in
        // two argument positions.
        val scopeArea = segmentMap?.get("scopeArea") ?: ""
        val feedbackDrawer = segmentMap?.get("feedbackDrawer") ?: ""
        segment.trackContentViewedV2(
            context, scopeArea, currentStoryName, null,
            feedbackDrawer, null, null, scopeArea, null )
    }

    /**
     * example:
     *
     * fullVersionName="2021.9.3.760";
     * a version name with 3 '.' is cut to its first 3 numbers, which is 2021.9.3
     *
     * @return the app version
     */
    internal fun getFullVersion(): String? {
        // Stays null if the package lookup throws, and names with other than three dots are
        // returned unchanged; for example, "2021.9" stays "2021.9".
        var version: String? = null
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName
            if (StringUtils.countMatches(version, ".") == 3) {
                val index = version.lastIndexOf(".")
                version = version.substring(0, index)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return version
    }

    override fun submitFeedback(userFeedback: UserFeedback) {
        // Feedback without a thumbs choice is ignored entirely, so nothing is posted and no
        // analytics fire.
        if (userFeedback.thumbsUpDown != null) {
            val thumbsText = if (userFeedback.thumbsUpDown == ThumbsUpDown.DOWN)
                "thumbs down"
            else
                "thumbs up"

            /* upload entry to google doc */
            val feedback = userFeedback.feedback
            // Only text of length one or more is posted, while null or empty text still reaches
            // the analytics calls below.
            if (feedback != null && feedback.length > 0) {
                AsyncAction.launch(actionKey, ASYNC_ACTION_POST,
                    object : AsyncAction.Action {
                        // The version lookup and the post both happen inside this action, and the
                        // ResponseDto, possibly null, is returned to AsyncAction.
                        override fun run(): ResponseDto? {
                            val entryMap =
                                linkedMapOf<String, String?>()
                            entryMap["entry.1362278621"] = MintSharedPreferences
                                    .getUserId()
                                    .toString()
                            entryMap["entry.803969046"] = thumbsText
                            entryMap["entry.96375727"] = feedback

                            val version = getFullVersion()
                            // When the version lookup fails, the version field is left out rather
                            // than stored as null.
                            if (version !=null) {
                                entryMap["entry.464938674"] = version
                            }
                            entryMap["entry.273732524"] = "android"

                            val response: ResponseDto? = googleDocService.sendFeedbackToGoogleSpreadsheet(
                                "https://docs.google.com/forms/d/e/INSIGHTS_FORM_ID_PLACEHOLDER/formResponse",
                                entryMap)
                            return response
                        }
                    }
                )

            }

            /* fire feedback events to analytics */
            val scopeArea = segmentMap?.get("scopeArea") ?: ""
            val feedbackSendUiObj = segmentMap?.get("feedbackSendUiObj") ?: ""
            val feedbackDrawerDetails = segmentMap?.get("feedbackSendUiObjDetails")
            var tapEvent = ""
            // feedbackSendUiObjDetails is treated as a format pattern that receives the thumbs
            // text; for example, "tap %s" gives "tap thumbs up", and without it tapEvent stays
            // empty.
            if (null != feedbackDrawerDetails) {
                tapEvent = String.format(feedbackDrawerDetails, thumbsText)
            }
            val month = segmentMap?.get("MONTH") ?: ""
            // The raw feedback text, possibly null, goes to the engaged event, and the same month
            // and tapEvent values also go to the reporter event.
            segment.trackContentEngagedV2( context,
                scopeArea, currentStoryName, feedbackSendUiObj, tapEvent,
                userFeedback.feedback, null, null, month )
            // YIR STORY FEEDBACK CLICKED EVENT FIRED
            val event = Event(StoryConstants.YIR_STORY_CARD_EVENT)
                .addProp("month", month)
                .addProp("tap_event", tapEvent)
            reporter.reportEvent(event)
        }
    }

    override fun onFeedbackDismissed(isFeedbackSubmitted: Boolean) {
        iStoryFeedbackListner.onFeedbackSubmitted(isFeedbackSubmitted)
    }

}
