/*
 * Fills one subscription row from a SubscriptionModelV2 held in the item model's data. It writes
 * the name, a generated logo avatar, a frequency label, the formatted due amount and price-change
 * text into the row's existing binding. Data of any other type only sends a missing-data analytics
 * event, and a view without a binding is left as is.
 */
package com.lorlemex.bills.subscriptions.v2.presentation.view.viewholder

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import com.intuit.mint.designsystem.utils.AvatarGenerator
import com.lorlemex.bills.databinding.SubscriptionRowV2Binding
import com.lorlemex.bills.subscriptions.v2.data.model.SubscriptionModelV2
import com.lorlemex.bills.subscriptions.v2.presentation.model.SubscriptionItemModelV2
import com.lorlemex.bills.subscriptions.v2.presentation.viewmodel.SubscriptionsV2ViewModel
import com.lorlemex.data.util.MintFormatUtils
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.shared.R

class SubscriptionViewHolderV2(view: View) : RecyclerView.ViewHolder(view), BaseViewHolderV2 {
    override fun bind(model: SubscriptionItemModelV2) {
        if (model.data is SubscriptionModelV2) {
            DataBindingUtil.getBinding<SubscriptionRowV2Binding>(itemView)?.let { binding ->
                val subscription = model.data as SubscriptionModelV2
                // A null name leaves both the title and the logo unset; the avatar is drawn from
                // the name at the base 16dp size, in white on plum.
                subscription.name?.let { name ->
                    binding.title.text = name
                    binding.logo.setImageDrawable(
                        AvatarGenerator.avatarImageGenerate(
                            itemView.context,
                            itemView.resources.getDimensionPixelSize(R.dimen.base_16dp),
                            name,
                            ContextCompat.getColor(itemView.context, R.color.mercury_plum_01),
                            ContextCompat.getColor(itemView.context, R.color.white),
                            R.font.roboto_bold
                        )
                    )
                }
                // The frequency text comes from the view model's shared label helper.
                binding.subtitle.text = SubscriptionsV2ViewModel.getFrequencyLabel(subscription.frequency, subscription.repeatInterval)
                // A null due amount sets null text.
                binding.amount.text = subscription.dueAmount?.let { dueAmount -> MintFormatUtils.formatCurrencyWithCents(dueAmount) }
                // Only the three known statuses produce text; for example, INCREASE with amount 5
                // reads "+$5", and a null amount yields null text.
                binding.change.text = when (subscription.priceChangeStatus) {
                    "NEW" -> "New"
                    "INCREASE" -> subscription.priceChangeAmount?.let { "+$$it" }
                    "DECREASE" -> subscription.priceChangeAmount?.let { "-$$it" }
                    else -> ""
                }
                // Orange is used only for INCREASE; NEW, DECREASE and any other status get green.
                binding.change.setTextColor(
                    ContextCompat.getColor(
                        itemView.context, if (subscription.priceChangeStatus == "INCREASE") R.color.mercury_orange_02
                        else R.color.mercury_green_03
                    )
                )
            }
        } else {
            Reporter.getInstance(itemView.context).reportEvent(Event("subscriptionDataNotFound"))
        }
    }
}
