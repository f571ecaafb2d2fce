/*
 * Header row for the notification list, where bindData only sets the title text and the holder
 * keeps no other state.
 */
package com.lorlemex.core.notifications.viewholders

import androidx.recyclerview.widget.RecyclerView
import com.lorlemex.core.databinding.ItemMintNotificationHeaderBinding

class HeaderMintNotificationViewHolder(private val viewBinding: ItemMintNotificationHeaderBinding) :
    RecyclerView.ViewHolder(viewBinding.root) {

    fun bindData(title:String) {
        viewBinding.alertTitle.text = title
    }
}
