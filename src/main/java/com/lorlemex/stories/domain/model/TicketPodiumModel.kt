/*
 * Story model carrying a list of podium tickets and a podium count.
 */
package com.lorlemex.stories.domain.model

import com.intuit.storieslib.model.StoryModel

data class TicketPodiumModel(
    var ticketPodiumList: List<TicketPodium>,
    var numberOfPodiums: Int
) : StoryModel()
