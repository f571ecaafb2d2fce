/*
 * Lists budget categories in a RecyclerView as an unbudgeted-spending section followed by every
 * category, each under a banner row, and supports name search. One flat list mixes banner strings
 * with category objects. Each row's type comes from the item's class, its position and whether a
 * budget already exists, and the row shows either the budget amount or the spending. Filtering
 * builds a new list in which each matching category follows its parent, then swaps it in on
 * publish.
 */
package com.lorlemex.budgets.v2.presentation.ui.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import com.lorlemex.budgets.R
import com.lorlemex.budgets.data.local.BudgetCatDto
import com.lorlemex.budgets.v2.presentation.ui.viewholder.CategoryBannerVH
import com.lorlemex.budgets.v2.presentation.ui.viewholder.CategoryChildDisabledVH
import com.lorlemex.budgets.v2.presentation.ui.viewholder.CategoryChildVH
import com.lorlemex.budgets.v2.presentation.ui.viewholder.CategoryEmptyListVH
import com.lorlemex.budgets.v2.presentation.ui.viewholder.CategoryParentDisabledVH
import com.lorlemex.budgets.v2.presentation.ui.viewholder.CategoryParentVH
import com.lorlemex.data.dto.AggCatSpendingDto
import com.lorlemex.data.mm.dto.CategoryDto
import com.lorlemex.data.util.App
import java.util.Locale

class BudgetCategoryAdapter2(
    private val context: Context,
    private val unbudgetedCategories: List<CategoryDto>,
    private val allCategories: List<CategoryDto>,
    private val spendingMap: Map<Long, AggCatSpendingDto>,
    private val budgetMap: Map<Long, BudgetCatDto>,
    private val addListener: (BudgetCatDto) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {
    /**
     * These are the rows currently shown. It is the very same list object as categories until a
     * non-empty search replaces it, and getItemViewType relies on that identity.
     */
    private var filteredList: List<Any?> = emptyList()
    private var categories = mutableListOf<Any>()
    private val unbudgetedMap = unbudgetedCategories.associateBy { it.id }

    /**
     * The order is a banner, then the unbudgeted categories or one empty-message string, then a
     * second banner, then all categories. With 3 unbudgeted categories, rows 1-3 are that section
     * and row 4 is the second banner.
     */
    init {
        with(categories) {
            add(context.getString(R.string.mint_unbudgeted_spending_camel))
            if (unbudgetedCategories.isEmpty()) add(context.getString(R.string.mint_unbudgeted_empty)) else addAll(
                unbudgetedCategories
            )
            add(context.getString(R.string.mint_all_categories_camel))
            addAll(allCategories)
        }
        filteredList = categories
    }

    override fun getItemViewType(position: Int): Int {
        val item = filteredList[position]
        if (item is String) {
            // Only the empty-message string can sit at position 1; every other string is a banner.
            return if (position == 1) ViewType.HEADER else ViewType.BANNER
        }
        item as CategoryDto
        // A row counts as top-section only in the unfiltered list and only within rows 1 to the
        // unbudgeted count. So a category listed in both sections gets the parent layout up top
        // and its depth-based layout further down.
        val isTop = filteredList === categories &&
            (if (unbudgetedCategories.isEmpty()) position <= 1 else position <= unbudgetedCategories.size)
        return getCategoryType(item, (unbudgetedMap.containsKey(item.id) && isTop))
    }

    // Categories that already have a budget are shown disabled
    private fun getCategoryType(category: CategoryDto, isTopUnbudgeted: Boolean): Int {
        // Depth above 1 gives a child row, unless the category sits in the unbudgeted section,
        // where it takes the parent layout.
        return if (category.depth > 1 && !isTopUnbudgeted) {
            if (budgetMap.containsKey(category.id)) {
                ViewType.CHILD_DISABLED
            } else ViewType.CHILD
        } else {
            if (budgetMap.containsKey(category.id)) {
                ViewType.PARENT_DISABLED
            } else ViewType.PARENT
        }
    }

    private fun getAmount(category: CategoryDto): Long {
        // Spending is rounded by the app delegate and negated, or 0 when there is no entry; a
        // budget, when present, replaces it with its budget amount.
        var amount = spendingMap[category.id]?.run { -App.getDelegate().round(this.amount) } ?: 0L
        if(budgetMap.containsKey(category.id)) {
            amount = budgetMap[category.id]!!.budgetAmount.toLong()
        }
        return amount
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only the enabled child and parent holders get addListener, so disabled rows have no add
        // action; the header and any unknown type use the empty-list holder.
        return when (viewType) {
            ViewType.CHILD -> {
                CategoryChildVH.from(parent, addListener)
            }
            ViewType.CHILD_DISABLED -> {
                CategoryChildDisabledVH.from(parent)
            }
            ViewType.PARENT -> {
                CategoryParentVH.from(parent, addListener)
            }
            ViewType.PARENT_DISABLED -> {
                CategoryParentDisabledVH.from(parent)
            }
            ViewType.BANNER -> {
                CategoryBannerVH.from(parent)
            }
            ViewType.HEADER -> {
                CategoryEmptyListVH.from(parent)
            }
            else -> {
                CategoryEmptyListVH.from(parent)
            }
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Recycling is switched off for every holder as it is bound.
        viewHolder.setIsRecyclable(false)
        val item = filteredList[position]
        // The casts below rely on getItemViewType pairing each type with a String or a
        // CategoryDto.
        when (viewHolder.getItemViewType()) {
            ViewType.CHILD -> {
                with(viewHolder as CategoryChildVH) {
                    item as CategoryDto
                    bind(name = item.categoryName,
                        amount = getAmount(item),
                        catDto = item)
                }
            }
            ViewType.CHILD_DISABLED -> {
                with(viewHolder as CategoryChildDisabledVH) {
                    item as CategoryDto
                    bind(name = item.categoryName,
                        amount = getAmount(item))
                }
            }
            ViewType.PARENT -> {
                with(viewHolder as CategoryParentVH) {
                    item as CategoryDto
                    bind(name = item.categoryName,
                        amount = getAmount(item),
                        catDto = item)
                }
            }
            ViewType.PARENT_DISABLED -> {
                with(viewHolder as CategoryParentDisabledVH) {
                    item as CategoryDto
                    bind(name = item.categoryName,
                        amount = getAmount(item),
                        catDto = item)
                }
            }
            ViewType.BANNER -> {
                with(viewHolder as CategoryBannerVH) {
                    bind(banner = item as String)
                }
            }
            ViewType.HEADER -> {
                with(viewHolder as CategoryEmptyListVH) {
                    bind(banner = item as String)
                }
            }
        }
    }

    override fun getFilter(): Filter = resultFilter

    override fun getItemCount(): Int = filteredList.size

    private val resultFilter = object : Filter() {
        override fun performFiltering(charSequence: CharSequence?): FilterResults {
            val filtered: List<Any?>
            // An empty query restores the original list object, which also brings back the
            // top-section styling.
            if (charSequence.toString().isEmpty()) {
                filtered = categories
            } else {
                val result = mutableListOf<Any?>()
                val temp = mutableSetOf<Long?>()
                // Holds parents not yet emitted, keyed by id; a matching child pulls its parent in
                // ahead of itself once, after which the parent is dropped from this map.
                val parentTrack = categories
                    .filterIsInstance<CategoryDto>()
                    .filter { it.isParent }
                    .associateBy { it.id }
                    .toMutableMap()
                categories.filterIsInstance<CategoryDto>().forEach {
                    if (it.categoryName.lowercase(Locale.US)
                            .contains(charSequence.toString().lowercase(Locale.US))
                    ) {
                        // temp holds ids already in the result, so a category in both sections, or
                        // a parent already pulled in by a child, is added once.
                        if (temp.contains(it.id)) return@forEach
                        if (parentTrack.containsKey(it.parentId)) {
                            result.add(parentTrack[it.parentId])
                            temp.add(it.parentId)
                        }
                        result.add(it)
                        temp.add(it.id)
                        // Example: a search matching child Gas under parent Auto gives Auto then
                        // Gas, and a later match on Auto or its other children adds no second
                        // Auto.
                        parentTrack.remove(if (it.isParent) it.id else it.parentId)
                    }
                }

                filtered = result
            }

            return FilterResults().apply { values = filtered }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults?) {
            // A missing or non-list result empties the rows, and the whole list is then redrawn.
            filteredList = filterResults?.values as? List<Any?> ?: emptyList()
            notifyDataSetChanged()
        }

    }

    companion object {
        object ViewType {
            const val CHILD = 1
            const val CHILD_DISABLED = 2
            const val PARENT = 3
            const val PARENT_DISABLED = 4
            const val HEADER = 5
            const val BANNER = 0
        }
    }
}
