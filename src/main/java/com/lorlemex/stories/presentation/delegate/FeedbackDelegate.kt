/*
 * Collects thumbs-up or thumbs-down feedback on a story and passes it on to analytics and to a
 * form endpoint. Building an instance, through assisted injection with the story name, an optional
 * segment map and a listener, logs a content-viewed event straight away. When feedback is
 * submitted, submitFeedback records a content-engaged event and a reporter event built from the
 * segment-map entries. If the user typed text, that text is also posted through
 * SendToGoogleDocService on a background AsyncAction. Dismissal is passed straight to the story's
 * feedback listener.
 */
package com.lorlemex.stories.presentation.delegate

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

open class FeedbackDelegate @AssistedInject constructor(
    val reporter: IReporter,
    val segment: SegmentInOnePlace,
    val context: Context,
    val googleDocService: SendToGoogleDocService,
    @Assisted val currentStoryName: String,
    @Assisted val segmentMap: Map<String, String>?,
    @Assisted val iStoryFeedbackListner: IStoryFeedbackListner
) : IUserFeedbackListener {

    /**
     * The key is built from the class and a fixed id of 0, so every instance shares it.
     * ASYNC_ACTION_POST is the action id launched with that key.
     */
    protected val actionKey = AsyncAction.Key(FeedbackDelegate::class.java, 0L)
    protected val ASYNC_ACTION_POST = 1
    open fun getFullVersion(): String? {
        var version: String? = null
        try {
            val pm = context.packageManager
            val pi = pm.getPackageInfo(context.packageName, 0)
            version = pi.versionName

            if (version != null && StringUtils.countMatches(version, ".") == 3) {
                val index = version.lastIndexOf(".")
                version = version.substring(0, index)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return version
    }

    init {
        // Runs as soon as the object is built. A missing map or missing key becomes an empty
        // string, not null.
        val scopeArea = segmentMap?.get("scopeArea") ?: ""
        val feedbackDrawer = segmentMap?.get("feedbackDrawer") ?: ""
        segment.trackContentViewedV2(
            context,
            scopeArea,
            currentStoryName,
            currentStoryName,
            feedbackDrawer,
            null,
            null,
            null,
            null
        )
    }

    override fun submitFeedback(userFeedback: UserFeedback) {
        // Feedback with no thumbs choice is ignored entirely, even if it has text.
        if (userFeedback.thumbsUpDown != null) {
            var thumbsUp = "thumbs up"
            // Any value other than DOWN counts as thumbs up.
            if (userFeedback.thumbsUpDown == ThumbsUpDown.DOWN) {
                thumbsUp = "thumbs down"
            }
            // Only non-empty text is posted. The `?: ""` only satisfies the type checker after the
            // check above.
            if (!userFeedback.feedback.isNullOrEmpty()) {
                updateToGoogleDoc(thumbsUp, userFeedback.feedback ?: "")
            }
            val scopeArea = segmentMap?.get("scopeArea") ?: ""
            val uiObj = segmentMap?.get("feedbackSendUiObj") ?: ""
            // The stored value is used as a format pattern that receives the thumbs label as its
            // only argument, so "send_%s" becomes "send_thumbs down". If the key is absent, the
            // result is "".
            val uiObjDetails =
                segmentMap?.get("feedbackSendUiObjDetails")?.let { String.format(it, thumbsUp) }
                    ?: ""

            // This key is read in upper case, unlike the other segment-map keys.
            val month = segmentMap?.get("MONTH") ?: ""

            segment.trackContentEngagedV2(
                context,
                scopeArea,
                currentStoryName,
                uiObj,
                uiObjDetails,
                userFeedback.feedback,
                null,
                null,
                month
            )

            // Sent for every submission that has a thumbs choice, whether or not text was entered.
            val event = Event(StoryConstants.YIR_STORY_CARD_EVENT)
                .addProp("month", month)
                .addProp("tap_event", uiObjDetails)
            reporter.reportEvent(event)
        }
    }

    /**
     * The flag tells the listener whether the drawer closed after a submit or without one.
     */
    override fun onFeedbackDismissed(isFeedbackSubmitted: Boolean) {
        iStoryFeedbackListner.onFeedbackSubmitted(isFeedbackSubmitted)
    }

    open fun updateToGoogleDoc(
        feedbackText: String,
        feedback: String
    ) {
        // The form fields are filled and sent inside the action's run, not on the calling thread.
        AsyncAction.launch(actionKey, ASYNC_ACTION_POST, object : AsyncAction.Action {
            override fun run(): ResponseDto {
                val params = LinkedHashMap<String, String>()
                params.set("entry.1362278621", MintSharedPreferences.getUserId().toLong().toString())
                params.set("entry.803969046", feedbackText)
                params.set("entry.96375727", feedback)

                // The version field is added only when getFullVersion returns a value.
                getFullVersion()?.let {
                    params.set("entry.464938674", it)
                }

                params.set(
                    "entry.273732524",
                    "android"
                )

                val url = "https://docs.google.com/forms/d/e/FORM_ID_PLACEHOLDER/formResponse"

                // The service's ResponseDto becomes the action's result.
                return googleDocService.sendFeedbackToGoogleSpreadsheet(url, params)
            }
        })
    }

    open fun getFeedbackUrl(): String {
        return "https://docs.google.com/forms/d/e/FORM_ID_PLACEHOLDER/formResponse"
    }
}
