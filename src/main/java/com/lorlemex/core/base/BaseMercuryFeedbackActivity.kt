/*
 * Feedback screen base that switches the base activity into mercury mode before its creation, then
 * shrinks the two rating rows when the first row's designed width is wider than the screen.
 * Submitting does not post parameters. It reports a FeedbackSubmit event carrying the inherited
 * source and comments plus the subclass's getImpression value.
 */
package com.lorlemex.core.base

import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.ViewGroup
import android.widget.LinearLayout
import com.lorlemex.core.R
import com.lorlemex.core.util.MintUtils
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter

abstract class BaseMercuryFeedbackActivity : BaseFeedbackActivity() {
    /**
     * Supplied by each subclass and sent as the impression property of the submit event.
     */
    abstract fun getImpression(): Any?

    override fun onCreate(savedInstance: Bundle?) {
        //enable mercury flag (add mercury specific logic in creates / posts)
        isMercury = true
        // Setting the flag first means any read of isMercury during the base onCreate already sees
        // true.
        super.onCreate(savedInstance)
        checkDisplaySize()
    }

    //Shrinks both rating lines when the first line is wider than the screen
    private fun checkDisplaySize() {
        val context = this
        val firstLineStartWidth = resources.getDimensionPixelSize(R.dimen.feedback_first_rating_width)
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val screenWidth = displayMetrics.widthPixels
        if (firstLineStartWidth > screenWidth) {
            val firstLine = findViewById<LinearLayout>(R.id.feedback_first_line)
            val params = firstLine.layoutParams
            val margin = resources.getDimensionPixelSize(R.dimen.feedback_rating_margin)
            // Example: screen 1080 px, 4 dp converting to 12 px, margin 10 px: width 1056, button
            // (1056-60)/6=166, height 176; the second line becomes 5*10+5*166=880 wide and 176
            // high.
            params.width = screenWidth - MintUtils.dpToIntPixels(
                context,
                LARGE_DISPLAY_MARGIN
            ) * 2
            val buttonWidth = ((params.width
                    - margin * FIRST_LINE_RATING_CELL_COUNT) / FIRST_LINE_RATING_CELL_COUNT)
            params.height = buttonWidth + margin
            val iconWidth = params.height
            findViewById<LinearLayout>(R.id.feedback_first_line).layoutParams = params
            val secondLine = findViewById<LinearLayout>(R.id.feedback_second_line)
            val secondParams = secondLine.layoutParams
            secondParams.width = (margin * SECOND_LINE_RATING_CELL_COUNT
                    + buttonWidth * SECOND_LINE_RATING_CELL_COUNT)
            secondParams.height = iconWidth
            findViewById<LinearLayout>(R.id.feedback_second_line).layoutParams = secondParams
        }
    }

    public override fun createParamsAndPost() {
        // Only reports the event; overriding logToSplunk changes what is sent.
        logToSplunk()
    }

    protected open fun logToSplunk() {
        val event = Event("FeedbackSubmit", source)
        event.addProp("comments", comments)
        event.addProp("impression", getImpression())
        Reporter.getInstance(this).reportEvent(event)
    }

    companion object {
        const val FIRST_LINE_RATING_CELL_COUNT = 6
        const val SECOND_LINE_RATING_CELL_COUNT = 5
        const val LARGE_DISPLAY_MARGIN = 4.0f //in DP
    }
}
