/*
 * Shows transaction rules as cards in a RecyclerView and lets them be searched by text. Each
 * card's holder gets the shared click listener, and DiffUtil matches submitted lists by rule id,
 * then by equality. Filtering starts from the list currently shown and submits its result back, so
 * a later query searches only the rules left by the previous one unless a full list is submitted
 * again.
 */
package com.lorlemex.transactions.rules.presentation.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.lorlemex.transactions.databinding.RuleCardBinding
import com.lorlemex.transactions.rules.data.model.TransactionRulesEntity
import com.lorlemex.transactions.rules.presentation.view.viewHolder.RuleCardViewHolder
import java.util.Locale

class RuleCardAdapter(private val clickItemListener: IClickItemListener) : ListAdapter<TransactionRulesEntity,RuleCardViewHolder>(DiffItemCallback()), Filterable {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RuleCardViewHolder {
        val itemBinding = RuleCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RuleCardViewHolder(itemBinding,clickItemListener)
    }

    override fun onBindViewHolder(ruleCardViewHolder: RuleCardViewHolder, position: Int) {
        val transactionRulesEntity = getItem(position)
        ruleCardViewHolder.bind(transactionRulesEntity)
    }

    class DiffItemCallback : DiffUtil.ItemCallback<TransactionRulesEntity>() {
        override fun areItemsTheSame(
            oldItem: TransactionRulesEntity,
            newItem: TransactionRulesEntity
        ): Boolean {
            // A matching id means the same rule, so an edited rule is animated as a change rather
            // than as a removal and insertion.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: TransactionRulesEntity,
            newItem: TransactionRulesEntity
        ): Boolean {
            // Uses the entity's equals to decide whether the card must be bound again.
            return oldItem == newItem
        }
    }

    private val ruleFilter = object : Filter() {
        override fun performFiltering(filterCharSequence: CharSequence?): FilterResults {
            // A null or empty query leaves this list as it is.
            var filteredRules: List<TransactionRulesEntity> = currentList
            val filterString = filterCharSequence?.toString()
            if (!filterString.isNullOrEmpty()) {
                // A rule matches when its new description, new category name or criteria
                // description contains the query, ignoring case; for example "cof" matches "Coffee
                // Shop".
                filteredRules = filteredRules.filter { ruleEntity ->
                    (ruleContainsFilterString(ruleEntity.newDescription,filterString) || ruleContainsFilterString(ruleEntity.newCategoryName,filterString) || ruleContainsFilterString(ruleEntity.filterCriteriaDescription,filterString))
                }
            }
            val filterResults = FilterResults()
            filterResults.values = filteredRules.toList()
            return filterResults
        }

        override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
            @Suppress("UNCHECKED_CAST")
            val rules: List<TransactionRulesEntity>? = filterResults.values as? List<TransactionRulesEntity>
            submitList(rules)
        }

        fun ruleContainsFilterString(mainString: String?, subString : String): Boolean{
            val sameCaseRuleTitle = mainString?.lowercase(Locale.US)
            val sameCaseSearchString = subString.lowercase(Locale.US)
            // A null field lowercases to null, and comparing with true turns that into a
            // non-match.
            return sameCaseRuleTitle?.contains(sameCaseSearchString) == true
        }
    }

    override fun getFilter(): Filter {
        return ruleFilter
    }
}
