/*
 * Binds the offers subheader row. It always shows the default heading, and chooses between the
 * normal description and the clickable no-score description based on whether the user has a credit
 * score.
 */
package com.intuit.beyond.library.offersTab

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.intuit.beyond.library.R
import org.apache.commons.lang3.StringUtils

class SubHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val subheader: TextView = itemView.findViewById(R.id.offer_subheader)
    private val description: TextView = itemView.findViewById(R.id.offer_subheader_description)
    private val descriptionNullState: TextView = itemView.findViewById(R.id.description_null_state)

    fun bind(hasCreditScore: Boolean, subheaderText: String, defaultSubheaderText: String) {
        subheader.text = defaultSubheaderText
        subheader.visibility = View.VISIBLE

        if (!hasCreditScore) {
            description.visibility = View.GONE

            descriptionNullState.visibility = View.VISIBLE
            descriptionNullState.setClickableTextLink(itemView.context)
        } else {
            descriptionNullState.visibility = View.GONE

            // A blank subheader text leaves the description's text and visibility as they already
            // were, rather than hiding it.
            if (StringUtils.isNotBlank(subheaderText)) {
                description.text = subheaderText
                description.visibility = View.VISIBLE
            }
        }
    }
}
