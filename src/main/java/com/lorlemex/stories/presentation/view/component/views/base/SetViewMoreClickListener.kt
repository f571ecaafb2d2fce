/*
 * Handles a tap on a story's "view more" text in three steps. First it may report an engagement
 * analytics event. Then it navigates away using the stored destination and arguments. Last it
 * pauses the story. The analytics values come from the interaction listener's segment map, and a
 * missing entry becomes an empty string. The event is sent only when both the scope area entry and
 * the card's segment screen name are present.
 */
package com.lorlemex.stories.presentation.view.component.views.base

import android.os.Bundle
import android.view.View
import android.widget.TextView

internal class SetViewMoreClickListener(
    private val navInfo: Pair<*, *>,
    private val textViewMore: TextView,
    private val type: String,
    private val storyView: MintBaseStoryView
) : View.OnClickListener {
    override fun onClick(v: View?) {
        storyView.storyViewInteractionListener?.segmentMap?.get("scopeArea")?.let { sa ->
            storyView.storyCardConfig?.segmentScreenName?.let { ssn ->
                val moveUiButton = storyView.storyViewInteractionListener?.segmentMap?.get("storyMoveUiButton") ?: ""
                // The segment template is formatted with the link's visible text, so the template
                // "tapped %s" with "View more" gives "tapped View more".
                val viewMoreUiObjDetails = storyView.storyViewInteractionListener?.segmentMap?.get("storyViewMoreUiObjDetails")?.format(textViewMore.text) ?: ""
                val month = storyView.storyViewInteractionListener?.segmentMap?.get("MONTH") ?: ""
                val additionalParams = mapOf("month" to month, "screen" to ssn)
                storyView.storiesAnalyticsDelegate?.trackContentEngagedV2(sa, ssn, moveUiButton, viewMoreUiObjDetails, ssn, null, null, month, storyView.getStorySegmentEventName("moveMintViewMore"), additionalParams)
            }
        }

        // navInfo must hold a non-null String followed by a Bundle, because these casts throw
        // otherwise.
        storyView.navigationDelegate?.navigateFromStory(
            storyView.context,
            navInfo.first as String,
            navInfo.second as Bundle,
            type
        )
        // The isPaused check keeps a story that is already paused from being toggled back into
        // play.
        storyView.storyViewInteractionListener?.let {
            if (!it.isPaused()) storyView.togglePause()
        }
    }
}
