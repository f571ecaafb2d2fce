/*
 * Reacts to a tap on the cross icon by marking the overview card dismissed on the shared view
 * model, then reporting the dismissal through the fragment.
 */
package com.lorlemex.stories.monthlyInsights.fragment

import android.view.View
import com.intuit.storieslib.model.Story
import java.util.Calendar

internal class DismissClickListener(
    private val calendar: Calendar,
    private val storyName: String,
    private val observer: StoryObserver,
    private val story: Story
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // If storiesViewModel is null, nothing is marked dismissed, but the dismissal event below
        // is still sent.
        observer.fragment.storiesViewModel?.setOverviewCardDismissed()
        // Reporting segment event
        observer.fragment.sendSegmentDismissedEvent()
    }
}
