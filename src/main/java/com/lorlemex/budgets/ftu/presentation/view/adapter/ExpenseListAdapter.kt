/*
 * Shows a flat mixed list of BudgetSuggestion rows and String headers, and narrows it with a text
 * filter. updateList loads the full list. getItemViewType picks one of three holders per position
 * from the item's class and its isAdded flag. The Filter always matches against the unfiltered
 * list, case-insensitively and on category name only. It publishes its result into filteredList,
 * which every position lookup reads.
 */
package com.lorlemex.budgets.ftu.presentation.view.adapter

import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import com.lorlemex.budgets.ftu.data.model.BudgetSuggestion
import com.lorlemex.budgets.ftu.presentation.view.viewholder.BudgetsCategoryVH
import com.lorlemex.budgets.ftu.presentation.view.viewholder.BudgetsUserAddedCategoryVH
import com.lorlemex.budgets.ftu.presentation.view.viewholder.ExpenseRecommendationHeaderVH
import java.util.Locale

/**
 * Only rows for suggestions not yet added receive addListener; added ones get a holder without it.
 */
class ExpenseListAdapter(private val addListener: (BudgetSuggestion) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    /**
     * Negative constants; any other value falls to header handling in both create and bind.
     */
    private val ITEM_VIEW_TYPE_USER_ADDED = -1
    private val ITEM_VIEW_TYPE_NORMAL_BUDGET = -2
    private val ITEM_VIEW_TYPE_HEADER = -3

    /**
     * Unfiltered source that the filter always reads from, so successive queries never narrow each
     * other's results.
     */
    private var budgetSuggestionsList: List<Any> = emptyList()
    /**
     * The list RecyclerView actually shows; item count and every position lookup use it.
     */
    private var filteredList: List<Any> = emptyList()

    override fun getItemViewType(position: Int): Int {
        // Anything that is not a BudgetSuggestion, whether a String or another type, is shown as a
        // header.
        return when (val budgetSuggestion = filteredList[position]) {
            is BudgetSuggestion -> {
                if (budgetSuggestion.isAdded) {
                    ITEM_VIEW_TYPE_USER_ADDED
                } else {
                    ITEM_VIEW_TYPE_NORMAL_BUDGET
                }
            }
            is String -> ITEM_VIEW_TYPE_HEADER
            else -> ITEM_VIEW_TYPE_HEADER
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_VIEW_TYPE_NORMAL_BUDGET -> {
                BudgetsCategoryVH.from(parent, addListener)
            }
            ITEM_VIEW_TYPE_USER_ADDED -> {
                BudgetsUserAddedCategoryVH.from(parent)
            }
            ITEM_VIEW_TYPE_HEADER -> {
                ExpenseRecommendationHeaderVH.from(parent)
            }
            else -> {
                ExpenseRecommendationHeaderVH.from(parent)
            }
        }
    }

    /**
     * Clears any active filter, because both lists point to the new data until filtering runs
     * again.
     */
    fun updateList(budgetSuggestions: List<Any>) {
        budgetSuggestionsList = budgetSuggestions
        filteredList = budgetSuggestions
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Marks every bound holder non-recyclable, so RecyclerView creates new holders instead of
        // reusing these ones.
        viewHolder.setIsRecyclable(false)

        val budgetSuggestion = filteredList[position]

        // Switches on the holder's own type, which was chosen from getItemViewType for this same
        // position, so the casts below match the item.
        when (viewHolder.itemViewType) {
            ITEM_VIEW_TYPE_NORMAL_BUDGET -> {
                (viewHolder as BudgetsCategoryVH).bind(budgetSuggestion as BudgetSuggestion)
            }
            ITEM_VIEW_TYPE_USER_ADDED -> {
                (viewHolder as BudgetsUserAddedCategoryVH).bind(budgetSuggestion as BudgetSuggestion)
            }
            ITEM_VIEW_TYPE_HEADER -> {
                (viewHolder as ExpenseRecommendationHeaderVH).bind(budgetSuggestion as String)
            }
            else -> {
                (viewHolder as ExpenseRecommendationHeaderVH).bind(
                    if (budgetSuggestion is BudgetSuggestion) budgetSuggestion.category.name else budgetSuggestion.toString()
                )
            }
        }
    }

    override fun getItemCount(): Int {
        return filteredList.size
    }

    override fun getFilter(): Filter {
        return filter
    }

    /**
     * A single instance, returned by getFilter on every call.
     */
    private val filter = object : Filter() {
        // Android's Filter runs this off the main thread. It only reads budgetSuggestionsList and
        // builds a new list, leaving filteredList to publishResults.
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val resultList: List<Any>
            // An empty query returns the full list, headers included.
            if (constraint.toString().isEmpty()) {
                resultList = budgetSuggestionsList
            } else {
                val filterList: MutableList<Any> = ArrayList()
                for (item in budgetSuggestionsList) {
                    when (item) {
                        is BudgetSuggestion -> {
                            //keep suggestions whose category name contains the query; headers are dropped
                            if (item.category.name.toLowerCase(Locale.US).contains(
                                    constraint.toString().toLowerCase(Locale.US)
                                )
                            ) {
                                // E.g. query "GRO" is lowered to "gro" and matches category
                                // "Groceries" lowered to "groceries", so it is kept in its
                                // original order.
                                filterList.add(item)
                            }
                        }
                    }
                }

                resultList = filterList
            }

            val filterData = FilterResults()
            filterData.values = resultList
            return filterData
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // A missing or non-list result shows an empty list instead of failing.
            filteredList = results?.values as? List<Any> ?: emptyList()
            notifyDataSetChanged()
        }
    }
}
