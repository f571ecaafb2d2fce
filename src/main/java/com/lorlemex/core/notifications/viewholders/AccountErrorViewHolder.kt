package com.lorlemex.core.notifications.viewholders

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.lorlemex.core.R
import com.lorlemex.core.brokenAccounts.ui.bottomSheet.viewholder.AccountViewHolder
import com.lorlemex.core.brokenAccounts.ui.model.BrokenAccountModel
import com.lorlemex.core.notifications.PreferenceUtils

/**
 * Notification row for a broken account: the account holder's row with the error icon in place of
 * the provider logo, highlighted until the provider's notification is read.
 */
class AccountErrorViewHolder(itemView: View) : AccountViewHolder(itemView) {

    override fun setLogo(brokenAccountModel: BrokenAccountModel) {
        provider?.isVisible = true
        logo?.isVisible = true
        logo?.setImageResource(R.drawable.ic_mercury_error)
        provider?.text = brokenAccountModel.providerViewModel?.provider?.name
        val background = if (PreferenceUtils.isRead(brokenAccountModel.providerId)) R.color.transparent else R.color.mercury_green_06
        itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, background))
    }
}
