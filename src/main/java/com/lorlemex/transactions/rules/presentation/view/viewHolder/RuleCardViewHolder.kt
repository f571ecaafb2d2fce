/*
 * Fills a rule card from a TransactionRulesEntity and passes taps, with an intent type, to the
 * IClickItemListener. The card and its edit link share one listener that requests an update and
 * reports the edit click. Delete requests removal and sends no analytics. bind runs on each reuse
 * and resets every listener, so taps always carry the rule shown last.
 */
package com.lorlemex.transactions.rules.presentation.view.viewHolder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.SegmentInOnePlace
import com.lorlemex.transactions.R
import com.lorlemex.transactions.databinding.RuleCardBinding
import com.lorlemex.transactions.rules.data.model.TransactionRulesEntity
import com.lorlemex.transactions.rules.presentation.view.adapter.IClickItemListener
import com.lorlemex.util.ui.UiUtils

/**
 * The holder keeps no rule of its own; the listener gets the entity with each tap.
 */
class RuleCardViewHolder (
                                private val ruleCardBinding: RuleCardBinding,
                                private val clickItemListener: IClickItemListener
                                    )
    : RecyclerView.ViewHolder(ruleCardBinding.root){

    fun bind(ruleData: TransactionRulesEntity){
        val merchantName  = ruleData.newDescription
        ruleCardBinding.descriptionSubtitle.setText(ruleData.filterCriteriaDescription)
        ruleCardBinding.merchantName.text = merchantName
        // With a null name, the text and icon are cleared and no icon load is made.
        if (merchantName != null) {
            // merchantName is smart-cast to non-null here; the icon is drawn at the base_48dp size
            // into merchantIcon.
            UiUtils.loadIconOrFirstLetterBitmapFromName(null, merchantName, R.dimen.base_48dp, itemView.context, ruleCardBinding.merchantIcon)
        } else {
            ruleCardBinding.merchantIcon.setImageDrawable(null)
        }
        ruleCardBinding.categoryName.setText(ruleData.newCategoryName)
        ruleCardBinding.categoryIcon.setImageResource(ruleData.newCategoryIcon)
        // A new listener is built on each bind and captures that call's ruleData, so a recycled
        // card cannot report a stale rule.
        val updateRuleAction =  View.OnClickListener {
            clickItemListener.onClickAction(ruleData, IClickItemListener.UserIntentType.UPDATE_RULE_REFETCH_RULES)
            sendContentEngaged()
        }
        ruleCardBinding.cardView.setOnClickListener(updateRuleAction)
        ruleCardBinding.editLink.setOnClickListener(updateRuleAction)
        // Deletion reports only the intent to the listener; no analytics event is sent.
        ruleCardBinding.deleteLink.setOnClickListener {
            clickItemListener.onClickAction(ruleData, IClickItemListener.UserIntentType.DELETE_RULE_REFETCH_RULES)
        }

    }
    private fun sendContentEngaged() {
        // The reporter is fetched through Reporter.getInstance with the item's context rather than
        // injected.
        Reporter.getInstance(itemView.context).reportEvent(Event("transactionRulesManageRulesEditRuleClicked"))
        SegmentInOnePlace.trackContentEngagedV3(
            context = itemView.context,
            scopeArea = "transactions",
            screen = "manage_rules_page",
            uiObject = "button",
            uiObjectDetail = "goto|edit_rule"
        )
    }
}
