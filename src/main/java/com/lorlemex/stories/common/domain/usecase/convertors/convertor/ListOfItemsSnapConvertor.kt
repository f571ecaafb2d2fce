/*
 * Builds a list-style story card model from either category spending data or budget data, and
 * returns null for any other input type. Each source entry becomes a ListItem holding the category
 * name, an amount label taken from the card config's labels, a fallback drawable and an icon URL
 * built from the category id. The items are sorted by signed amount in ascending order and wrapped
 * in a ListSnapModel. The card's optional animation resource and its HTML-parsed title are then
 * set on that model.
 */
package com.lorlemex.stories.common.domain.usecase.convertors.convertor

import android.content.Context
import com.intuit.storieslib.model.StoryCardConfig
import com.lorlemex.stories.R
import com.lorlemex.stories.common.domain.usecase.convertors.IConvertor
import com.lorlemex.stories.data.v4os.model.Budget
import com.lorlemex.stories.data.v4os.model.CategorySpends
import com.lorlemex.stories.domain.model.ListItem
import com.lorlemex.stories.domain.model.ListSnapModel
import com.lorlemex.stories.presentation.view.util.TextUtil
import com.lorlemex.util.ui.UiUtils
import com.nordeLio.Util.CurrencyFormatUtils
import javax.inject.Inject

/**
 * The context is used only to read the icon URL template string and to resolve the animation
 * resource id.
 */
class ListOfItemsSnapConvertor @Inject constructor(val context: Context) : IConvertor {

    override fun convertData(data: Any?, storiesConfig: StoryCardConfig): ListSnapModel? {
        return when (data) {
            is CategorySpends -> {
                getListModelFromCategorySpending(data, storiesConfig)
            }
            is Budget -> {
                getListModelFromBudget(data, storiesConfig)
            }
            else -> null
        }
    }

    fun getListModelFromBudget(
        budgets: Budget,
        storyConfig: StoryCardConfig
    ): ListSnapModel {
        val list: MutableList<ListItem> = ArrayList()
        budgets.budgets.forEach { budget ->
            val item = ListItem()
            item.middleText = budget.category.name ?: ""
            // A positive value means overspent and a negative value means under budget. For
            // example, spent 120 against a budget of 100 gives 20 and uses positiveText. Spent 80
            // gives -20, which uses negativeText, formatted with 20 because the sign is flipped.
            // An exact match uses neutralText, formatted with the budget amount.
            val overUnder = budget.spentAmount - budget.budgetAmount
            if (overUnder > 0) {
                // If the matching label key is absent from the config, lastText is left unset for
                // that item.
                storyConfig.labels.get("positiveText")?.let {
                    item.lastText = TextUtil.getText(
                        String.format(it, CurrencyFormatUtils.formatCurrencyNoCents(overUnder)),
                        "html"
                    )
                }
            } else if(overUnder < 0) {
                storyConfig.labels.get("negativeText")?.let {
                    item.lastText = TextUtil.getText(
                        String.format(it, CurrencyFormatUtils.formatCurrencyNoCents(-1 * overUnder)),
                        "html"
                    )
                }
            } else {
                storyConfig.labels.get("neutralText")?.let {
                    item.lastText = TextUtil.getText(
                        String.format(
                            it,
                            CurrencyFormatUtils.formatCurrencyNoCents(budget.budgetAmount)
                        ), "html"
                    )
                }
            }
            item.defaultResourceId = R.drawable.uncategorized
            // The signed over/under value is stored so the sort below places the entries furthest
            // under budget first and the most overspent entries last.
            item.amount = overUnder
            item.iconUrl = String.format(context.resources.getString(R.string.category_icon_base_url), budget.category.id)
            list.add(item)
        }
        list.sortWith { item1: ListItem,
                        item2: ListItem
            ->
            item1.amount.compareTo(item2.amount)
        }
        // The item count passed here is the final list size, because every source entry has been
        // added by this point.
        val listSnapModel = ListSnapModel(list, list.size, 4)
        storyConfig.elementAnimation?.let {
            // The config gives an animation name, and it is resolved as an "anim" resource id at
            // runtime.
            listSnapModel.itemAnimationRes = UiUtils.getResourceId(context, it, "anim")
        }
        listSnapModel.title = TextUtil.getText(storyConfig.title?.value, "html")
        return listSnapModel
    }


    fun getListModelFromCategorySpending(
        categorySpend: CategorySpends,
        storyConfig: StoryCardConfig
    ): ListSnapModel {
        val list: MutableList<ListItem> = ArrayList()
        categorySpend.categorySpend.forEach { spend ->
            val item = ListItem()
            item.middleText = spend.category?.name ?: ""
            // Zero counts as positive here, so unlike budgets there is no neutral label for
            // category spending.
            if (spend.amount >= 0) {
                storyConfig.labels.get("positiveText")?.let {
                    item.lastText = TextUtil.getText(
                        String.format(it, CurrencyFormatUtils.formatCurrencyNoCents(spend.amount)),
                        "html"
                    )
                }
            } else {
                storyConfig.labels.get("negativeText")?.let {
                    item.lastText = TextUtil.getText(
                        String.format(it, CurrencyFormatUtils.formatCurrencyNoCents(spend.amount * -1)),
                        "html"
                    )
                }
            }
            item.defaultResourceId = R.drawable.uncategorized
            // The raw signed spend amount drives the ascending sort, so negative amounts come
            // before positive ones.
            item.amount = spend.amount
            item.iconUrl = String.format(context.resources.getString(R.string.category_icon_base_url), spend.category.id)
            list.add(item)
        }

        list.sortWith { item1: ListItem,
                        item2: ListItem
            ->
            item1.amount.compareTo(item2.amount)
        }
        val listSnapModel = ListSnapModel(list, list.size, 4)
        storyConfig.elementAnimation?.let {
            listSnapModel.itemAnimationRes = UiUtils.getResourceId(context, it, "anim")
        }
        // The title template receives the formatted total first and numberOfItems second, so its
        // placeholders must follow that order. For example, "%s over %d categories" with a total
        // of 500 and 3 items fills in both values. A null title value is passed on to getText as
        // null.
        listSnapModel.title = TextUtil.getText(
            storyConfig.title?.value?.let {
                (String.format(
                    it,
                    CurrencyFormatUtils.formatCurrencyNoCents(categorySpend.total),
                    listSnapModel.numberOfItems
                ))
            }, "html"
        )


        return listSnapModel
    }



}
