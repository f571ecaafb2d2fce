/*
 * Turns the weekly stories query result into a V4osNetworkResponse, one section at a time.
 * convertType creates an empty response and, when the weekly node can be reached, passes each
 * section to its own add method. Each add method writes exactly one field of the response: it
 * either builds that field from entries that pass validation or sets it to null. A missing or
 * rejected section therefore leaves only its own field null and does not stop the other sections.
 * Date strings are checked through the checkIfDateIsValid extension, which forwards them with
 * INPUT_DATE_FORMAT to DateUtils.
 */
package com.lorlemex.stories.data.v4os.repository.datasource.remote.operations.convertor

import com.intuit.datalayer.utils.TypeConverter
import com.lorlemex.data.util.DateUtils
import com.lorlemex.reports.IReporter
import com.lorlemex.stories.apollo.FetchWeeklyStoriesQuery
import com.lorlemex.stories.data.v4os.model.Account
import com.lorlemex.stories.data.v4os.model.Bill
import com.lorlemex.stories.data.v4os.model.Bills
import com.lorlemex.stories.data.v4os.model.Budget
import com.lorlemex.stories.data.v4os.model.Budgets
import com.lorlemex.stories.data.v4os.model.Category
import com.lorlemex.stories.data.v4os.model.CategorySpend
import com.lorlemex.stories.data.v4os.model.CategorySpends
import com.lorlemex.stories.data.v4os.model.Change
import com.lorlemex.stories.data.v4os.model.Contributors
import com.lorlemex.stories.data.v4os.model.NetworthChange
import com.lorlemex.stories.data.v4os.model.NetworthContributors
import com.lorlemex.stories.data.v4os.model.Provider
import com.lorlemex.stories.data.v4os.model.SpendDetails
import com.lorlemex.stories.data.v4os.model.TotalSpend
import com.lorlemex.stories.data.v4os.model.V4osNetworkResponse
import com.lorlemex.stories.data.v4os.model.Welcome
import com.lorlemex.util.safeLet

import javax.inject.Inject

/**
 * Implements TypeConverter from the query's Data type to V4osNetworkResponse, so callers that
 * expect that converter can use it; the Inject constructor lets dependency injection create it.
 */
class StoriesV4OSConvertor @Inject constructor(private val reporter: IReporter) : TypeConverter<FetchWeeklyStoriesQuery.Data, V4osNetworkResponse> {

    /**
     * The pattern handed to DateUtils for every date check in this class, at section level and at
     * entry level.
     */
    val INPUT_DATE_FORMAT = "YYYY-MM-dd"

    override fun convertType(input: FetchWeeklyStoriesQuery.Data): V4osNetworkResponse {
        val v4osResponse = V4osNetworkResponse()
        // If any link from consumer down to weekly is null, no add method runs and the response is
        // returned exactly as its constructor left it.
        input.consumer()?.finance()?.mintStories()?.weekly()?.let {
            // Each add call writes a different field of the response, so the order of these calls
            // does not change the result.
            addWelcomeInformation(v4osResponse, it.welcome())
            addBillsInformation(v4osResponse, it.bill())
            addNetWorthGraph(v4osResponse, it.networthChange())
            addNetworthContributor(v4osResponse, it.networthContributor())
            addBudgetsOrRecommendation(v4osResponse, it.budget())
            addTotalspending(v4osResponse, it.totalspending())
            addCategoricalSpending(v4osResponse, it.categoricalSpending())
        }
        return v4osResponse
    }

    fun addWelcomeInformation(v4osResponse: V4osNetworkResponse, welcom: FetchWeeklyStoriesQuery.Welcome?) {
        // Both ends of the range must pass the check; for example, a valid toDate with a rejected
        // fromDate still sets welcome to null.
        if (welcom != null && welcom.toDate().checkIfDateIsValid() && welcom.fromDate().checkIfDateIsValid()) {
            v4osResponse.welcome = Welcome(welcom.fromDate(), welcom.toDate())
        } else
            v4osResponse.welcome = null
    }

    fun addBillsInformation(v4osResponse: V4osNetworkResponse, bill: FetchWeeklyStoriesQuery.Bill?) {
        // A section is only considered if it has a non-empty list and valid fromDate and toDate;
        // otherwise BILLS becomes null.
        if (bill != null && bill.bills().isNotEmpty() && bill.toDate().checkIfDateIsValid() && bill.fromDate().checkIfDateIsValid()) {
            val listOfBills = ArrayList<Bill>()
            bill.bills().forEach {
                // Null bills and bills whose dueDate fails the check are dropped one by one. For
                // example, three bills with one bad due date give a Bills object holding two.
                if (it != null && it.dueDate().checkIfDateIsValid())
                    listOfBills.add(Bill(provider = Provider(it.provider().name()), dueAmount = it.dueAmount(), dueDate = it.dueDate()))
            }

            // Bills is built even if every entry was dropped, so listOfBills can be empty here.
            v4osResponse.BILLS = Bills(bill.fromDate(),
                    bill.toDate(), bill.currency(), listOfBills)

        } else
            v4osResponse.BILLS = null
    }

    fun addNetWorthGraph(v4osResponse: V4osNetworkResponse, netWorthChange: FetchWeeklyStoriesQuery.NetworthChange?) {
        if (netWorthChange != null && netWorthChange.networth().isNotEmpty()) {
            val listOfNetworth = ArrayList<Change>()
            netWorthChange.networth().forEach {
                // Points are filtered only by their date; the points that remain keep the order
                // they had in the query.
                if (it.date().checkIfDateIsValid())
                    listOfNetworth.add(Change(it.date(), it.amount()))
            }
            // If every point was rejected, the graph section becomes null rather than an empty
            // chart.
            if (listOfNetworth.isEmpty())
                v4osResponse.networthChange = null
            else
                v4osResponse.networthChange = NetworthChange(netWorthChange.delta(),
                        netWorthChange.percent(),
                        netWorthChange.currency(), listOfNetworth)
        } else
            v4osResponse.networthChange = null

    }

    fun addNetworthContributor(v4osResponse: V4osNetworkResponse, networthContributor: FetchWeeklyStoriesQuery.NetworthContributor?) {
        // Only the section's dates are validated; individual contributors are skipped only when
        // null.
        if (networthContributor != null && networthContributor.fromDate().checkIfDateIsValid() && networthContributor.toDate().checkIfDateIsValid() && networthContributor.contributors().isNotEmpty()) {
            val contributors = ArrayList<Contributors>()
            networthContributor.contributors().forEach {
                if (it != null)
                    contributors.add(Contributors(Account(it.account().name(), it.account().type(), it.account().fiName()), it.isIncreased, it.isNetWorthGrown, it.amount()))
            }
            // Set even when the contributors list ended up empty.
            v4osResponse.networthContributors = NetworthContributors(networthContributor.fromDate(), networthContributor.toDate(), networthContributor.currency(), contributors)
        } else
            v4osResponse.networthContributors = null
    }

    fun addBudgetsOrRecommendation(v4osResponse: V4osNetworkResponse, budget: FetchWeeklyStoriesQuery.Budget?) {
        if (budget != null && (budget.budgets().isNotEmpty() || budget.recommendations().isNotEmpty())) {
            val budgetViewModel = ArrayList<Budgets>()
            // Recommendations are only used when the user has no budgets
            if (budget.budgets().isNotEmpty()) {
                budget.budgets().forEach {
                    if (it != null)
                        // A budget entry is added only if safeLet runs its block with the
                        // category, budget amount, spent amount and performance status.
                        it.category().safeLet(it.budgetAmount(), it.spentAmount(), it.performanceStatus()) { cat, budgetAmount, spentAmount, performanceStatus ->
                            budgetViewModel.add(Budgets(Category(cat.parentId(), cat.name()), budgetAmount, spentAmount, performanceStatus))
                        }
                }
                // Unlike the recommendation branch, Budget is set here even if no budget entry was
                // added.
                v4osResponse.budget = Budget(budget.currency(), budgetViewModel)
            } else if (budget.recommendations().isNotEmpty()) {
                budget.recommendations().forEach {
                    if (it != null)
                        // Recommendations fill Budgets with only a category and budget amount,
                        // with no spent amount or status.
                        it.category().safeLet(it.budgetAmount()) { cat, budgetAmount ->
                            budgetViewModel.add(Budgets(Category(cat.parentId(), cat.name()), budgetAmount))
                        }
                }
                // If no recommendation produced an entry, the budget section is null.
                if (budgetViewModel.isEmpty())
                    v4osResponse.budget = null
                else
                    v4osResponse.budget = Budget(budget.currency(), budgetViewModel)
            } else
                v4osResponse.budget = null
        } else
            v4osResponse.budget = null

    }

    fun addTotalspending(v4osResponse: V4osNetworkResponse, totalSpending: FetchWeeklyStoriesQuery.Totalspending?) {
        if (totalSpending != null && totalSpending.spendDetails().isNotEmpty() && totalSpending.fromDate().checkIfDateIsValid() && totalSpending.toDate().checkIfDateIsValid()) {
            val spendDetailsViewModel = ArrayList<SpendDetails>()
            totalSpending.spendDetails().forEach {
                // Each detail must have its own valid fromDate and toDate in addition to the
                // section's range.
                if (it != null && it.fromDate().checkIfDateIsValid() && it.toDate().checkIfDateIsValid())
                    // The detail is kept only if safeLet runs its block with the amount and
                    // percent.
                    it.amount().safeLet(it.percent()) { amount, percent ->
                        spendDetailsViewModel.add(SpendDetails(it.fromDate(), it.toDate(), amount, percent))
                    }
            }
            // If every detail was dropped, totalSpend is null even though the section's total and
            // dates were valid.
            if (spendDetailsViewModel.isEmpty())
                v4osResponse.totalSpend = null
            else
                v4osResponse.totalSpend = TotalSpend(totalSpending.total(),
                        totalSpending.fromDate(),
                        totalSpending.toDate(), spendDetailsViewModel)
        } else
            v4osResponse.totalSpend = null
    }

    fun addCategoricalSpending(v4osResponse: V4osNetworkResponse, categoricalSpending: FetchWeeklyStoriesQuery.CategoricalSpending?) {
        if (categoricalSpending != null && categoricalSpending.fromDate().checkIfDateIsValid() && categoricalSpending.toDate().checkIfDateIsValid() && categoricalSpending.categorySpendDetails().isNotEmpty()) {
            val categorySpend = ArrayList<CategorySpend>()
            categoricalSpending.categorySpendDetails().forEach {
                if (it != null)
                    // Parent id, name, amount and percent all go through safeLet, which builds the
                    // Category and CategorySpend inside its block.
                    it.category().parentId().safeLet(it.category().name(), it.amount(), it.percent()) { id, name, amount, percentage ->
                        categorySpend.add(CategorySpend(Category(id, name), amount, percentage))
                    }
            }
            if (categorySpend.isEmpty())
                v4osResponse.categorySpends = null
            else
                v4osResponse.categorySpends = CategorySpends(categoricalSpending.fromDate(),
                        categoricalSpending.toDate(), categoricalSpending.currency(),
                        categoricalSpending.total(), categorySpend)
        } else
            v4osResponse.categorySpends = null
    }

    /**
     * A member extension on nullable String, so it can only be called where the convertor is the
     * receiver. It reads the format through the qualified this, and how a null string is treated
     * depends on DateUtils.
     */
    internal fun String?.checkIfDateIsValid(): Boolean = DateUtils.checkIfFormatOfDateIsCorrect(this, this@StoriesV4OSConvertor.INPUT_DATE_FORMAT)
}
