/*
 * Binds one header row of the broken-accounts list. The row's text, text color and container
 * background color all come from the model's header.
 */
package com.lorlemex.core.brokenAccounts.ui.bottomSheet.viewholder

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lorlemex.core.R
import com.lorlemex.core.brokenAccounts.ui.model.BrokenAccountModel

class HeaderViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {
    private val header = itemView.findViewById<TextView?>(R.id.header)
    private val headerContainer = itemView.findViewById<LinearLayout?>(R.id.headerContainer)

    fun bindData(brokenAccountModel: BrokenAccountModel) {
        // A model with no header leaves the views untouched, so a recycled row keeps whatever
        // header it showed before.
        brokenAccountModel.header?.let {
            header?.text = it.headerText
            header?.setTextColor(ContextCompat.getColor(itemView.context, it.headerColor))
            headerContainer?.setBackgroundColor(ContextCompat.getColor(itemView.context, it.headerBackgroundColor))
        }
    }
}
