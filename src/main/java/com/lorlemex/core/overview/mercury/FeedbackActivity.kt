/*
 * Shows the overview feedback screen, where the user picks a likelihood score and writes a
 * comment, then posts both as form fields. onCreate sets isMercury, lets the base class build the
 * screen, then shrinks the two rows of rating cells if the first row's configured width is wider
 * than the display. When createParamsAndPost is called, the score and comment feed one parameter
 * map, a beacon event, an optional rate-my-app card, a form post and a Mixpanel event. A survey
 * cool-off is then started.
 */
package com.lorlemex.core.overview.mercury

import android.os.Bundle
import android.util.DisplayMetrics
import android.widget.LinearLayout

import com.lorlemex.beaconing.BeaconingManager
import com.lorlemex.core.R
import com.lorlemex.core.base.BaseFeedbackActivity
import com.lorlemex.core.util.MintUtils
import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.data.util.Mixpanel
import com.lorlemex.reports.Segment
import com.lorlemex.survey.Survey
import com.nordeLio.ApplicationContext

class FeedbackActivity : BaseFeedbackActivity() {

    companion object {
        /**
         * Number of rating cells in each row, six in the first and five in the second, used to
         * split a row's width into equal cells; LARGE_DISPLAY_MARGIN is in dp and is taken off
         * both sides of the first row.
         */
        const val FIRST_LINE_RATING_CELL_COUNT = 6
        const val SECOND_LINE_RATING_CELL_COUNT = 5
        const val LARGE_DISPLAY_MARGIN = 4f
    }

    override fun onCreate(savedInstance: Bundle?) {
        // Assigned before super.onCreate so anything the base class does during creation already
        // sees the flag set.
        isMercury = true
        super.onCreate(savedInstance)
        // Runs after super.onCreate because it looks up the rating rows with findViewById.
        checkDisplaySize()
    }

    override fun getFeedbackBodyText(): String{
        return getString(R.string.mercury_feedback_comment_question)
    }

    override fun getFeedbackTitleText(): String {
        return getString(R.string.mercury_feedback_likely_question);
    }

    override fun createParamsAndPost() {
        val paramMap: HashMap<String, String> = HashMap()
        val feedbackText = getComments()
        // Keys are the form's field names and every value must be a String, so the user id goes
        // through toString.
        paramMap["entry.510922403"] = MintSharedPreferences.getUserId().toString()
        paramMap["entry.2114198836"] = getLikelyParameterFeedback()
        paramMap["entry.645500987"] = feedbackText
        paramMap["entry.1891942913"] = getVersion()
        paramMap["entry.1930728975"] = getOsType()
        paramMap["entry.828971789"] = MintSharedPreferences.getCountryCode()
        BeaconingManager.filterEvent(
            this,
            "Features.Feedback.send_feedback_content_engaged_mobile",
            mutableMapOf(
                "ui_object_detail" to "go_forward|" + getString(R.string.mercury_feedback_button),
                "screen_object_state" to "score=" + getLikelyParameterFeedback() + "|feedback=" + feedbackText))
        try {
            // The parsed score decides the good/bad split: 9 shows the rate-my-app card, 7 does
            // nothing, and a non-numeric value throws and is ignored below.
            val rating = getLikelyParameterFeedback().toInt()
            if (rating >= 8) {
                (applicationContext as ApplicationContext).showRateMyAppCard("feedback")
            }
        } catch (e: NumberFormatException) {
            // do nothing, just using for a check of good/bad rating
        }

        // Sends the map built above, together with a tag for this screen and the form endpoint it
        // is posted to.
        sendFeedbackResults(paramMap,
            "overviewMercuryFeedback",
            "https://docs.google.com/forms/d/e/1FAIpQLSf6cMShtCCmDkLuBRiJtWTV0GVy83Mbkan01q0BuJprEf12Og/formResponse")
        Mixpanel.trackEvent("overviewMercuryFeedbackSubmit", source)

        // Records a survey cool-off period once feedback has been sent.
        Survey.getInstance().setCoolOfPeriod(this)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        //Segment Analytics
        Segment.getInstance().sendPageEvent(this, "overview", "feedback")
    }

    /*
     * When the first rating line is wider than the display, resize both rating lines
     * so that their cells fit into the screen width.
     */
    private fun checkDisplaySize() {
        val horizontalStartMargin = resources.getDimensionPixelSize(R.dimen.feedback_first_rating_width)
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        // Resizes only when the first row's width dimension is wider than the screen; otherwise
        // the sizes from the layout stand.
        if (horizontalStartMargin > displayMetrics.widthPixels) {
            val firstLineRatingCellSize: Int
            val firstLine = findViewById<LinearLayout>(R.id.feedback_first_line)
            val firstLineLayoutParams = firstLine.layoutParams
            val margin = resources.getDimensionPixelSize(R.dimen.feedback_rating_margin)
            // Example: with a 1080 px screen, 12 px for the 4 dp margin and a 12 px cell margin,
            // the row becomes 1080 - 24 = 1056 px wide, each cell is (1056 - 72) / 6 = 164 px, and
            // the row is 164 + 12 = 176 px tall.
            firstLineLayoutParams.width = displayMetrics.widthPixels -
                    MintUtils.dpToIntPixels(this, LARGE_DISPLAY_MARGIN) * 2
            firstLineRatingCellSize = (firstLineLayoutParams.width
                    - margin * FIRST_LINE_RATING_CELL_COUNT) / FIRST_LINE_RATING_CELL_COUNT
            firstLineLayoutParams.height = firstLineRatingCellSize + margin
            val secondLineTop = firstLineLayoutParams.height
            findViewById<LinearLayout>(R.id.feedback_first_line).layoutParams = firstLineLayoutParams

            val secondLine = findViewById<LinearLayout>(R.id.feedback_second_line)
            val secondLineLayoutParams = secondLine.layoutParams
            // The second row reuses the first row's cell size so its five cells line up with the
            // first row's: 164 * 5 + 12 * 5 = 880 px wide in the example above, and the same 176
            // px tall.
            secondLineLayoutParams.width = firstLineRatingCellSize * SECOND_LINE_RATING_CELL_COUNT +
                    margin * SECOND_LINE_RATING_CELL_COUNT
            secondLineLayoutParams.height = secondLineTop
            findViewById<LinearLayout>(R.id.feedback_second_line).layoutParams = secondLineLayoutParams
        }
    }
}
