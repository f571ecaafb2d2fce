/*
 * Handles the result of a thumbs up or down feedback prompt for a monthly story. When a rating is
 * present, submitFeedback posts a form response in the background through AsyncAction, but only if
 * the user typed text. Whether or not there is text, it then records a segment engagement and a
 * reporter event built from segmentMap entries, and tells the listener the submission succeeded.
 * Without a rating, the listener is only told false. Dismissal forwards its flag to the same
 * listener.
 */
package com.lorlemex.stories.monthlyInsights.delegate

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

import org.apache.commons.lang3.StringUtils

class MonthlyFeedbackDelegate(
    val reporter: IReporter,
    val segment: SegmentInOnePlace,
    val context: Context,
    val googleDocService: SendToGoogleDocService,
    val segmentMap: Map<String, String>?,
    val iStoryFeedbackListner: IStoryFeedbackListner,
    val currentStoryName: String
) : IUserFeedbackListener {

    /**
     * The key and the action id identify the posted feedback job passed to AsyncAction.launch.
     */
    protected val actionKey = AsyncAction.Key(MonthlyFeedbackDelegate::class.java, 0L)
    protected val ASYNC_ACTION_POST = 1

    // Drops the last part of four-part version names.
    private fun getFullVersion(): String? {
        try {
            val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            val full_version = pInfo.versionName
            if (full_version != null && StringUtils.countMatches(full_version, ".") == 3) {
                val APP_VERSION_FULL =
                    full_version.substring(0, full_version.lastIndexOf("."))
                return APP_VERSION_FULL
            }
            return full_version
        } catch (e: Exception) {
            e.printStackTrace()
            // A lookup failure returns null, and submitFeedback then leaves out the version entry.
            return null
        }
    }

    override fun submitFeedback(userFeedback: UserFeedback) {
        if(userFeedback.thumbsUpDown != null){
            val thumbsUpDownString: String = if(userFeedback.thumbsUpDown == ThumbsUpDown.DOWN){
                "thumbs down"
            } else "thumbs up"
            // The form post happens only when feedback text is non-null; the tracking below runs
            // either way.
            userFeedback.feedback?.let {
                AsyncAction.launch(
                    actionKey,
                    ASYNC_ACTION_POST,
                    object : AsyncAction.Action {
                        override fun run(): ResponseDto {
                            // A LinkedHashMap keeps the fields in the order they are added.
                            val collectDataMap: MutableMap<String, String> =
                                LinkedHashMap<String, String>()
                            collectDataMap["entry.1362278621"] =
                                MintSharedPreferences.getUserId().toString()
                            collectDataMap["entry.689954149"] = thumbsUpDownString
                            // Here it is the non-null feedback text captured by let.
                            collectDataMap["entry.96375727"] = it
                            val diagnostic_version =
                                getFullVersion()
                            if (diagnostic_version != null) {
                                collectDataMap["entry.464938674"] = diagnostic_version
                            }
                            collectDataMap["entry.273732524"] = "android"
                            return googleDocService
                                .sendFeedbackToGoogleSpreadsheet(
                                    "https://docs.google.com/forms/d/e/FORM_ID_PLACEHOLDER/formResponse",
                                    collectDataMap
                                )
                        }
                    }
                )
            }

            // A missing segmentMap or missing keys fall back to empty strings rather than failing.
            val rst = segmentMap?.get("scopeArea") ?: ""
            val name = segmentMap?.get("feedbackSendUiObj") ?: ""
            val tapDetailsFormat = segmentMap?.get("feedbackSendUiObjDetails") ?: ""
            // The stored format receives the rating text, so "%s tapped" becomes "thumbs up
            // tapped"; an empty format gives an empty string.
            val tapDetails = String.format(tapDetailsFormat, thumbsUpDownString)
            val month = segmentMap?.get("MONTH") ?: ""

            segment.trackContentEngagedV2(context, rst, currentStoryName , name, tapDetails , userFeedback.feedback , null , null , month)
            val event = Event("moveMintMonthlyStoryCardEvent")
                .addProp("month", month)
                .addProp("tap_event", "${tapDetails}_${thumbsUpDownString}")
            reporter.reportEvent(event)
            // This is reported as true even when no text was posted, since only a rating is
            // required.
            iStoryFeedbackListner.onFeedbackSubmitted(true)
        }
            else {
            iStoryFeedbackListner.onFeedbackSubmitted(false)
        }
    }

    override fun onFeedbackDismissed(isFeedbackSubmitted: Boolean) {
        iStoryFeedbackListner.onFeedbackSubmitted(isFeedbackSubmitted)
    }

}
