/*
 * Handles taps on the check-it-out button of the monthly overview card. It opens the screen
 * described by the prepared intent, then reports the tap twice: once through the fragment's
 * segment hook with the button's current label, and once through Reporter with the card's month
 * name.
 */
package com.lorlemex.stories.monthlyInsights.fragment

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.intuit.storieslib.model.Story
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.stories.R
import java.text.SimpleDateFormat
import java.util.Calendar

internal class CheckItOutClickListener(
    private val intent: Intent,
    private val dateFormat: SimpleDateFormat,
    private val calendar: Calendar,
    private val storyName: String,
    private val observer: StoryObserver,
    private val story: Story
) : View.OnClickListener {

    override fun onClick(view: View?) {
        observer.fragment.startActivity(intent)
        // On CTA Click Reporting the segment event

        observer.fragment.sendOnClickSegmentEvent(
            observer.fragment.requireView().findViewById<TextView?>(R.id.checkItOut)?.text.toString())

        // The month comes from the formatter and calendar built in StoryObserver: "MMMM" in US
        // English on a calendar set to the story's month, so month 3 gives "March".
        Reporter.getInstance(observer.fragment.activity).reportEvent(
            Event("moveMintOverviewHookCheckItOutCtaClicked").addProp(
                "month",
                dateFormat.format(
                    calendar.time
                )
            )
        )
    }
}
