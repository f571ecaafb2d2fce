/*
 * Renders one subscription row from a Subscription payload plus the model's subType: a title, a
 * generated letter avatar, an amount label and a change badge. bind does all the work, and private
 * helpers choose the amount text and the badge colour. subType steers both choices, deciding which
 * formatted amount is shown and whether the badge is orange or green. A payload of any other type
 * only triggers a subscriptionDataNotFound event.
 */
package com.lorlemex.bills.subscriptions.views.viewholders

import android.view.View

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.intuit.mint.designsystem.utils.AvatarGenerator
import com.lorlemex.bills.databinding.SubscriptionRowBinding
import com.lorlemex.bills.subscriptions.models.Subscription
import com.lorlemex.bills.subscriptions.models.SubscriptionItemModel
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.shared.R

class SubscriptionViewHolder(view: View) : RecyclerView.ViewHolder(view), BaseViewHolder {

    override fun bind(model: SubscriptionItemModel) {
        if (model.data is Subscription) {
            val view = DataBindingUtil.getBinding<SubscriptionRowBinding>(itemView)

            view?.let {
                val subscription = model.data as Subscription
                // A null name skips the title, avatar, amount and badge text together, leaving
                // those views as they were.
                subscription.name?.let { name ->
                    it.title.text = name
                    it.logo.setImageDrawable(
                        AvatarGenerator.avatarImageGenerate(
                            itemView.context,
                            itemView.resources.getDimensionPixelSize(R.dimen.base_16dp),
                            name,
                            ContextCompat.getColor(itemView.context, R.color.mercury_plum_01),
                            ContextCompat.getColor(itemView.context, R.color.white),
                            R.font.roboto_bold
                        )
                    )
                    it.amount.text = getAmountLabel(model, subscription)
                    it.change.text = subscription.diff
                    it.change.isVisible = model.shouldShowChange()
                }
                // The colour is applied whenever subType is set, even if the name was null. With
                // no subType, the badge colour is left unchanged.
                model.subType?.let { label ->
                    it.change.setTextColor(getChangeLabelColor(label))
                }
            }
        } else {
            Reporter.getInstance(itemView.context).reportEvent(Event("subscriptionDataNotFound"))
        }
    }

    @ColorInt
    private fun getChangeLabelColor(changeType: String): Int {
        // Only the exact string Increased turns the badge orange. Canceled, any other value and
        // any difference in case all fall through to green.
        val colorRes = when (changeType) {
            "Increased" -> R.color.mercury_orange_02
            else -> R.color.mercury_green_03
        }
        return ContextCompat.getColor(itemView.context, colorRes)
    }

    /**
     * Example: subType Canceled shows oldAmountFormatted, while any other subType, or null, shows
     * newAmountFormatted. Only if the chosen value is null does the monthly fallback apply, so an
     * amountFormatted of 9.99 becomes 9.99/mo.
     */
    private fun getAmountLabel(model: SubscriptionItemModel, subscription: Subscription): String {
        return getSubscriptionAmountIncreasedLabel(
            model.subType,
            subscription
        ) ?: getSubscriptionFeesAmount(subscription)
    }

    private fun getSubscriptionAmountIncreasedLabel(changeType: String?, subscription: Subscription): String? {
        return if (changeType == "Canceled") {
            subscription.oldAmountFormatted
        } else {
            subscription.newAmountFormatted
        }
    }

    /**
     * @param  subscription subscription whose amount is formatted
     *
     * @return  monthly subscription amount with time unit
     */
    private fun getSubscriptionFeesAmount(subscription: Subscription): String = String.format(
        "%s/mo",
        subscription.amountFormatted
    )
}
