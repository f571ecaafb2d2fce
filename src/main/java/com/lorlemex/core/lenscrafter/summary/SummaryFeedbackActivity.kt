/*
 * Shows a feedback screen for a summary and posts the entered comment, impression, version and OS
 * type as form fields. onCreate resolves the impression from the launching intent, hides the
 * rating prompts and records a rating view. createParamsAndPost is reached from the home button,
 * or from a send click when the comments are not blank. It posts the data, then saves a
 * preference. feedbackImpression is read by getImpression and createParamsAndPost, so these must
 * not run before onCreate sets it.
 */
package com.lorlemex.core.lenscrafter.summary

import android.app.Activity
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import com.intuit.summary.presentation.view.enum_.FeedbackImpression
import com.lorlemex.beaconing.BeaconingHandler
import com.lorlemex.beaconing.DynamicEventing
import com.lorlemex.core.R
import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.shared.cache.MintUserPreference
import com.lorlemex.survey.Survey
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class SummaryFeedbackActivity : Hilt_SummaryFeedbackActivity() {

    @Inject
    @DynamicEventing
    lateinit var beaconingHandler: BeaconingHandler
    /**
     * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var feedbackImpression: FeedbackImpression

    public override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)
        // The as? cast plus the elvis fallback turn a missing extra, or a value of another type,
        // into UNKNOWN, which is later reported as "unknown".
        feedbackImpression =
            intent.extras?.getSerializable("feedback_impression") as? FeedbackImpression
                ?: FeedbackImpression.UNKNOWN

        findViewById<View>(R.id.feedback_likly_title).visibility = View.GONE
        findViewById<View>(R.id.feedback_first_line).visibility = View.GONE
        findViewById<View>(R.id.feedback_second_line).visibility = View.GONE
        findViewById<View>(R.id.feedback_legend).visibility = View.GONE
        findViewById<Button>(R.id.sendFeedbackButton)?.isEnabled = true

        // HELPFUL records the ten view and UNHELPFUL the zero view as lastFeedbackClicked; UNKNOWN
        // leaves it null.
        lastFeedbackClicked = when (feedbackImpression) {
            FeedbackImpression.HELPFUL -> findViewById(R.id.feedback_ten)
            FeedbackImpression.UNHELPFUL -> findViewById(R.id.feedback_zero)
            else -> null
        }

        beaconingHandler.beacon("TodaysUpdates.ContentViewed.viewedFeedbackScreen", mutableMapOf("sm_entity_id" to "general_feedback"))

    }

    override fun getFeedbackTitleText(): String {
        return ""
    }

    override fun getFeedbackBodyText(): String {
        return getString(R.string.lenscrafter_summary_feedback_title)
    }

    override fun getImpression(): String = getImpressionString(feedbackImpression)

    private fun getImpressionString(feedbackImpression: FeedbackImpression): String {
        // This when has no else branch because it covers all three constants, so a new
        // FeedbackImpression constant will not compile until it is mapped here.
        return when (feedbackImpression) {
            FeedbackImpression.HELPFUL -> "helpful"
            FeedbackImpression.UNHELPFUL -> "unhelpful"
            FeedbackImpression.UNKNOWN -> "unknown"
        }
    }

    override fun createParamsAndPost() {
        // The inherited posting runs first, then this screen's own fields are sent, and the
        // preference save comes last.
        super.createParamsAndPost()
        // The form keys carry, in order: the auth id, the impression string, the comment text,
        // version and osType; "lenscrafterSummaryFeedback" is passed alongside them.
        sendFeedbackResults(
            mapOf(
            "entry.1050431816" to MintSharedPreferences.getAuthId(),
            "entry.754625231" to getImpressionString(feedbackImpression),
            "entry.1590072943" to getComments(),
            "entry.1730742502" to version,
            "entry.1280089269" to osType
        ), "lenscrafterSummaryFeedback",
            "https://docs.google.com/forms/d/e/YOUR_FORM_ID/formResponse")
        MintUserPreference.getInstance(this@SummaryFeedbackActivity).save(
            "mint.client.summary_feedback", "v1.5.1")
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // Leaving by the home button posts whatever was entered, blank comments included, and
        // super's result is still returned for every item, so its default handling runs too.
        if (menuItem.itemId == android.R.id.home) {
            createParamsAndPost()
            beaconingHandler.beacon("TodaysUpdates.ContentEngaged.dismissedGeneralFeedbackScreen", mutableMapOf())
        }
        return super.onOptionsItemSelected(menuItem)
    }

    override fun onClick(v: View?) {
        // A null view, any other view, or blank or whitespace-only comments do nothing, and the
        // screen stays open.
        if (v != null && v.id == R.id.sendFeedbackButton && getComments().isNotBlank()) {
            createParamsAndPost()
            beaconingHandler.beacon("TodaysUpdates.ContentEngaged.submittedGeneralFeedback_2",
                mutableMapOf("ui_object_detail" to "submit|${getComments()}"))
            Survey.getInstance().setCoolOfPeriod(this)
            // Cleared before finishing; RESULT_OK is then set, so the caller sees a completed
            // submission.
            lastFeedbackClicked = null
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
