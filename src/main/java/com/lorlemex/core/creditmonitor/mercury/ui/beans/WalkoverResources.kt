/*
 * Holds the drawable and string resource ids for the six score walkthrough pages as
 * companion-level arrays, so they can be read without an instance.
 */
package com.lorlemex.core.creditmonitor.mercury.ui.beans

import com.lorlemex.core.R

class WalkoverResources {

    companion object {
        /**
         * The three arrays are listed in the same order, so one index selects a matching image,
         * title and description; keep them equal in length and order when editing.
         */
        val images = intArrayOf(
            R.drawable.cs_score_calendar,
            R.drawable.cs_score_chart,
            R.drawable.cs_score_bank,
            R.drawable.cs_score_birthday,
            R.drawable.cs_score_search,
            R.drawable.cs_score_message_alert
        )

        val title = intArrayOf(
            R.string.cs_score_title_calendar,
            R.string.cs_score_title_chart,
            R.string.cs_score_title_bank,
            R.string.cs_score_title_birthday,
            R.string.cs_score_title_search,
            R.string.cs_score_title_message_alert
        )

        val description = intArrayOf(
            R.string.cs_score_desc_calendar,
            R.string.cs_score_desc_chart,
            R.string.cs_score_desc_bank,
            R.string.cs_score_desc_birthday,
            R.string.cs_score_desc_search,
            R.string.cs_score_desc_message_alert
        )
    }


}
