/*
 * Handles taps anywhere on the monthly overview card. It opens the insights screen from the shared
 * intent, reports the tap through the fragment's segment hook using the overview text, and then
 * sends a separate Reporter event with the month name.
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

internal class MonthlyMiClickListener(
    private val intent: Intent,
    private val dateFormat: SimpleDateFormat,
    private val calendar: Calendar,
    private val storyName: String,
    private val observer: StoryObserver,
    private val story: Story
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // A null context means the fragment is not attached. In that state startActivity and
        // requireView would throw, so the whole tap is ignored.
        if (observer.fragment.context != null) {
            observer.fragment.startActivity(intent)

            // On card click reporting the segment event
            observer.fragment.sendOnClickSegmentEvent(
                observer.fragment.requireView()
                .findViewById<TextView?>(R.id.monthlyMiText)?.text.toString())

            // This event differs from the check-it-out event only by name. It carries the same
            // month value, for example "March" for month 3.
            Reporter.getInstance(observer.fragment.activity).reportEvent(
                Event("moveMintOverviewHookClicked").addProp(
                    "month",
                    dateFormat.format(
                        calendar.time
                    )
                )
            )
        }
    }
}
