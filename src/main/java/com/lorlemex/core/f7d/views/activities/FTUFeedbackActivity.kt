/*
 * Feedback screen built on BaseFeedbackActivity: it sets isMercury before the base setup, replaces
 * the title and legend strings, and on narrow displays resizes the two rows of rating cells to fit
 * the screen width. When the base class calls createParamsAndPost, it maps the auth id, rating,
 * comments, version and OS type to form entry keys, logs an engagement event, passes the entries
 * to sendFeedbackResults and then starts the survey cool-off period. Viewed and dismissed events
 * come from onResume and from the home button.
 */
package com.lorlemex.core.f7d.views.activities

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.MenuItem
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import com.lorlemex.beaconing.BeaconingManager
import com.lorlemex.core.R
import com.lorlemex.core.base.BaseFeedbackActivity
import com.lorlemex.core.util.MintUtils
import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.survey.Survey

class FTUFeedbackActivity : BaseFeedbackActivity() {

    companion object {
        const val FIRST_LINE_RATING_CELL_COUNT = 6  // cells on the first line
        const val SECOND_LINE_RATING_CELL_COUNT = 5 // cells on the second line
        const val LARGE_DISPLAY_MARGIN = 4f // in dp
    }

    /**
     * Override to tell the super we are on mercury
     */
    override fun onCreate(savedInstance: Bundle?) {
        // Assigned before super.onCreate so the flag already holds its value while the base class
        // runs its own setup.
        isMercury = true
        super.onCreate(savedInstance)

        // checkDisplaySize reads the rating rows and their layoutParams without null checks, so it
        // must run after super.onCreate has built the view.
        checkDisplaySize()

        val feedbackZeroLegend = findViewById<TextView>(R.id.feedback_zero_legend)
        // The safe call keeps the layout's own text when the legend view is absent.
        feedbackZeroLegend?.setText(R.string.ftu_feedback_zero_text_legend)

        val feedbackTenLegend = findViewById<TextView>(R.id.feedback_ten_legend)
        feedbackTenLegend?.setText(R.string.ftu_feedback_ten_text_legend)
        // Set last, so it replaces any title assigned during super.onCreate.
        title = getString(R.string.ftu_feedback_title)
    }

    /**
     * Set the feedback dialog title to our new title
     * @return Feedback dialog title to use
     */
    override fun getFeedbackTitleText() = getString(R.string.ftu_feedback_rating_title)

    /**
     * Set the feedback dialog input text to our text
     * @return Feedback dialog input text
     */
    override fun getFeedbackBodyText() = getString(R.string.ftu_feedback_text_title)

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // Only the home button logs the dismiss event, and every item is still passed to super for
        // handling.
        if (menuItem.itemId == android.R.id.home) {
            BeaconingManager.filterSingleEvent(this, "Features.F7D.walkthrough_feedback_engaged", mutableMapOf(
                    "ui_action" to "dismissed",
                    "ui_object_detail" to "dismiss|dismiss"
            ))
        }
        return super.onOptionsItemSelected(menuItem)
    }

    override fun createParamsAndPost() {
        val params = mapOf(
                "entry.1050431816" to MintSharedPreferences.getAuthId(),
                "entry.754625231" to likelyParameterFeedback,
                "entry.1590072943" to comments,
                "entry.1730742502" to version,
                "entry.1280089269" to osType)
        // ui_object_detail joins "go_forward|" with the send button's current label, for example
        // "go_forward|Send", or "go_forward|null" if the button is not found; screen_object_state
        // joins rating and comments, for example "8|Great app".
        BeaconingManager.filterSingleEvent(this, "Features.F7D.walkthrough_feedback_engaged", mutableMapOf(
                "ui_object_detail" to "go_forward|" + findViewById<Button>(R.id.sendFeedbackButton)?.text,
                "screen_object_state" to "$likelyParameterFeedback|$comments"
        ))
        sendFeedbackResults(params, "ftuFeedback", "https://docs.google.com/forms/d/e/FORM_ID/formResponse")
        // set cool off period
        Survey.getInstance().setCoolOfPeriod(this)
    }

    /**
     * Resizes only when the first row's designed width is wider than the screen. Example: with a
     * 720 px screen, 4 dp = 8 px and an 8 px margin, the row width is 720 - 16 = 704, the single
     * cell width is (704 - 48) / 6 = 109 after integer division drops the remainder, the row
     * height is 117 and the second row width is 8*5 + 109*5 = 585.
     */
    private fun checkDisplaySize() {
        // need to check for large size and fix rating buttons
        val cellSize = resources.getDimensionPixelSize(R.dimen.feedback_first_rating_width)
        val displayMetrics = DisplayMetrics()
        val wm = windowManager
        wm.defaultDisplay.getMetrics(displayMetrics)
        val width = displayMetrics.widthPixels
        if (cellSize > width) {
            // we have a larger than normal display
            var layout = findViewById<LinearLayout>(R.id.feedback_first_line)
            val cellParams = layout.layoutParams
            val margin = resources.getDimensionPixelSize(R.dimen.feedback_rating_margin)
            var cellWidth = width - MintUtils.dpToIntPixels(this, LARGE_DISPLAY_MARGIN) * 2
            cellParams.width = cellWidth
            val singleWidth = (cellParams.width - margin * FIRST_LINE_RATING_CELL_COUNT) / FIRST_LINE_RATING_CELL_COUNT
            val cellHeight = singleWidth + margin
            cellParams.height = cellHeight
            // Assigning layoutParams back to the view triggers a new layout with the changed size.
            findViewById<LinearLayout>(R.id.feedback_first_line).layoutParams = cellParams

            // now adjust for second line
            layout = findViewById<LinearLayout>(R.id.feedback_second_line)
            val cellParams1 = layout.layoutParams
            cellWidth = margin * SECOND_LINE_RATING_CELL_COUNT + singleWidth * SECOND_LINE_RATING_CELL_COUNT
            cellParams1.width = cellWidth
            cellParams1.height = cellHeight
            findViewById<LinearLayout>(R.id.feedback_second_line).layoutParams = cellParams1
        }
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, not just on the first display.
        BeaconingManager.filterSingleEvent(this, "Features.F7D.walkthrough_feedback_viewed")
    }
}
