/*
 * Builds the expense budget suggestion list by merging three repository results: the user's budget
 * categories, the expense recommendations and the user's regular budgets for the current month.
 * invoke fetches all three and stops with an error message if any failed. Otherwise it collects
 * category ids in a fixed order and indexes each source by category id. Each id then becomes one
 * BudgetSuggestion through createBudgetSuggestion, which picks each field from the budget,
 * recommendation or category by a set precedence and falls back to a placeholder Category from
 * createCategory.
 */
package com.lorlemex.budgets.ftu.domain.usecase.recommendation

import com.lorlemex.budgets.ftu.data.model.BudgetCategoryType
import com.lorlemex.budgets.ftu.data.model.BudgetSuggestion
import com.lorlemex.budgets.ftu.data.model.Category
import com.lorlemex.budgets.ftu.data.model.OperationResult
import com.lorlemex.budgets.ftu.data.model.RegularBudget
import com.lorlemex.budgets.ftu.data.repository.ICategoryRepository
import com.lorlemex.budgets.ftu.data.repository.IFtuRepository
import com.lorlemex.budgets.ftu.log.ILogger
import com.lorlemex.budgets.ftu.util.FirstDayOfMonthGetter
import com.lorlemex.budgets.ftu.util.IUseCase
import com.lorlemex.util.getTAG
import javax.inject.Inject

class GetExpenseRecommendation @Inject constructor(
    private val logger: ILogger,
    private val repository: IFtuRepository,
    private val categoryRepository: ICategoryRepository,
    private val firstDayOfMonthGetter: FirstDayOfMonthGetter
) : IUseCase<List<BudgetSuggestion>> {

    override suspend fun invoke(): OperationResult<List<BudgetSuggestion>> {
        // The three calls run one after another, and all of them finish before any error is
        // checked.
        val categoryResult = categoryRepository.getUserBudgetCategories()
        val recommendationResult = repository.getExpenseRecommendations()
        val month = firstDayOfMonthGetter.invoke()
        val regularBudgetGetResult = repository.getUserRegularBudgets(month, month)

        val results = listOf(categoryResult, regularBudgetGetResult, recommendationResult)

        // Every failed result is logged, but the return inside the second loop exits invoke with
        // the first failure's message, checked in category, budget, recommendation order.
        results.filter { it.hasError() }.apply {
            val errorList = arrayListOf<String?>()
            forEach {
                logger.d(getTAG(this@GetExpenseRecommendation), "Error $it")
                errorList.add(it.errorMessage)
            }
            errorList.forEach {
                logger.i(getTAG(this@GetExpenseRecommendation), "One or more API having error $it")
                return OperationResult.error(it)
            }
        }

        // Ids are listed in order: recommendations first, then categories with no recommendation,
        // then budget categories found in neither map. A repeated recommendation id is listed
        // twice, while the map keeps only the last entry for it.
        val recommendationCategoryIdList = mutableListOf<String>()
        val recommendationMap = mutableMapOf<String, BudgetSuggestion>()
        recommendationResult.data?.forEach {
            recommendationCategoryIdList.add(it.categoryId)
            recommendationMap[it.categoryId] = it
        }

        val categoryMap = mutableMapOf<String, Category>()
        categoryResult.data?.forEach {
            if (!recommendationMap.containsKey(it.id)) {
                recommendationCategoryIdList.add(it.id)
            }
            categoryMap[it.id] = it
        }

        val regularBudgetMap = mutableMapOf<String, RegularBudget>()
        // Budgets with no category id are dropped; when two budgets share a category, the later
        // one replaces the earlier in the map.
        regularBudgetGetResult.data?.forEach { budget ->
            budget.categoryId?.let {
                if (!recommendationMap.containsKey(it) && !categoryMap.containsKey(it)) {
                    recommendationCategoryIdList.add(it)
                }
                regularBudgetMap[it] = budget
            }
        }

        val recommendationList = arrayListOf<BudgetSuggestion>()
        // Every id collected above has an entry in at least one of the three maps, so the throw in
        // createBudgetSuggestion is not reached from here.
        recommendationCategoryIdList.forEach {
            logger.d(getTAG(this), "Create recommendation for $it")
            recommendationList.add(
                createBudgetSuggestion(
                    it,
                    regularBudgetMap[it],
                    recommendationMap[it],
                    categoryMap[it]
                )
            )
        }
        logger.d(getTAG(this), "Final recommendations $recommendationList")
        logger.i(getTAG(this), "Final recommendations size : ${recommendationList.size}")
        return OperationResult.success(recommendationList)
    }

    /**
     * Placeholder used only when neither the category list nor the recommendation supplies a
     * Category. It takes the name, type and parent from the budget when one exists, and otherwise
     * defaults the type to EXPENSE.
     */
    private fun createCategory(categoryID: String, budget: RegularBudget?): Category {
        return Category(
            categoryID,
            budget?.categoryName ?: "UnKnown",
            budget?.categoryType ?: BudgetCategoryType.EXPENSE,
            Category.SpendingType.UNKNOWN,
            false,
            budget?.parentCategoryId ?: "UnKnown",
            Category.CategoryFamily.PERSONAL,
            0,
            "UnKnown",
            -1L,
            false,
            false,
            0
        )
    }

    private fun createBudgetSuggestion(
        categoryID: String,
        budget: RegularBudget?,
        recommendation: BudgetSuggestion?,
        category: Category?
    ): BudgetSuggestion {

        if (budget == null && recommendation == null && category == null) {
            logger.i(
                getTAG(this),
                "CategoryID : $categoryID None of (RegularBudget, BudgetSuggestion, Category) is valid"
            )
            throw IllegalArgumentException("GetExpenseRecommendation At least one of the Budget/Recommendation/Category should be non null")
        }
        // The kind follows the first source present, in the order recommendation, category,
        // budget. For example, an id found only in the categories and the budgets is CATEGORY,
        // with isAdded true.
        val recommendationType = when {
            recommendation != null -> BudgetSuggestion.RecommendationType.RECOMMENDATION
            category != null -> BudgetSuggestion.RecommendationType.CATEGORY
            else -> BudgetSuggestion.RecommendationType.USER_BUDGETS
        }

        // budgetAmount, budgetId and currentBudgetAmount prefer the user's budget over the
        // recommendation, and budgetAmount falls back to 0.0. The source, description and type
        // come only from the recommendation.
        return BudgetSuggestion(
            categoryId = categoryID,
            category = category ?: recommendation?.category
            ?: createCategory(categoryID, budget),
            budgetAmount = budget?.budgetAmount ?: recommendation?.budgetAmount ?: 0.0,
            source = recommendation?.source,
            description = recommendation?.description,
            type = recommendation?.type ?: BudgetSuggestion.BudgetRecommendationType.UNKNOWN,
            budgetId = budget?.id ?: recommendation?.budgetId,
            currentBudgetAmount = budget?.amount ?: recommendation?.currentBudgetAmount,
            isAdded = budget != null,
            recommendationType = recommendationType
        )
    }
}
