package com.intuit.moneyspotlights.data.repository.datasource.mock

import com.intuit.moneyspotlights.data.model.BudgetStatus
import com.intuit.moneyspotlights.data.model.Category
import com.intuit.moneyspotlights.data.model.ChartDataPoint
import com.intuit.moneyspotlights.data.model.ChartType
import com.intuit.moneyspotlights.data.model.MoneySpotlight
import com.intuit.moneyspotlights.data.model.MoneySpotlightsNetworkResponse

/**
 * Builds three fixed responses as property initializers, so every new instance creates all three
 * even when only one is read. nullDataMock covers thin data: its bar compare spotlight has an
 * empty dataPoints list. It also lists THIS_MONTH_SPENDING twice with the same spotlightId, order,
 * groupOrder and summary text but amounts of 3.50 and 82.40, so consumers meet a duplicate id.
 * emptyMock passes an empty spotlights list and sets nothing else. Summary strings are fixed text
 * and do not follow from the amounts beside them; the pie text reads 36% for amounts of 35.79,
 * 3.50 and 82.40 alike.
 */
class MockMoneySpotlightsProvider {

    /**
     * Spotlights are listed out of order (order 3, 0, 1, 1, 1, 2, 4). The three with order 1
     * differ only by groupOrder 0, 1 and 2, so any display order must come from these two fields,
     * not from list position. Data point uniqueHashCode values 7, 14 and 17 match Category
     * entries. 11 has a Category but no data point, while 70 and 1 have data points but no
     * Category, and 1 appears three times. Each chart type fills different fields. Bubble and bar
     * compare points carry budgetAmount with categoryName. Daily bar points carry budgetAmount
     * with a yyyy-MM-dd transactionDate on five consecutive days, the last at 0.00. Pie points
     * carry only amount. Line points add projectedSpentAmount and budgetStatus. Summary and
     * message texts wrap phrases in paired [[Mn]] markers that close in reverse order of opening,
     * as in [[M0]][[M1]]text[[/M1]][[/M0]], and several markers may nest around one phrase. Dollar
     * signs are written as \$ because a bare $ followed by a name or brace starts a Kotlin string
     * template.
     */
    val successMock = MoneySpotlightsNetworkResponse(
        spotlights = listOf(
            MoneySpotlight(
                spotlightId = "LAST_MONTH_SPENDING",
                chartType = ChartType.BUBBLE_CHART,
                order = 3,
                groupOrder = 0,
                title = "Last month\u2019s spending",
                dataPoints = listOf(
                    ChartDataPoint(
                        uniqueHashCode = 7,
                        amount = null,
                        budgetAmount = 250.00,
                        transactionDate = null,
                        categoryName = "Food & Dining",
                        averageSpending = null
                    ),
                    ChartDataPoint(
                        uniqueHashCode = 14,
                        amount = null,
                        budgetAmount = 154.00,
                        transactionDate = null,
                        categoryName = "Auto & Transport",
                        averageSpending = null
                    ),
                    ChartDataPoint(
                        uniqueHashCode = 70,
                        amount = null,
                        budgetAmount = 76.00,
                        transactionDate = null,
                        categoryName = "Utilities",
                        averageSpending = null
                    ),
                    ChartDataPoint(
                        uniqueHashCode = 1,
                        amount = null,
                        budgetAmount = 20.00,
                        transactionDate = null,
                        categoryName = "Education",
                        averageSpending = null
                    ),
                    ChartDataPoint(
                        uniqueHashCode = 1,
                        amount = null,
                        budgetAmount = 18.99,
                        transactionDate = null,
                        categoryName = "Shopping",
                        averageSpending = null
                    ),
                    ChartDataPoint(
                        uniqueHashCode = 1,
                        amount = null,
                        budgetAmount = 80.00,
                        transactionDate = null,
                        categoryName = "Gift",
                        averageSpending = null
                    ),
                ),
                summaryText = "Top category: [[M0]][[M2]]Food & Dining[[/M2]][[/M0]]. You spent the most at [[M0]][[M2]]Whole Foods[[/M2]][[/M0]]."
            ),
            MoneySpotlight(
                spotlightId = "DAILY_SPENDING",
                chartType = ChartType.BAR_CHART,
                order = 0,
                groupOrder = 0,
                title = "Daily",
                dataPoints = listOf(
                    ChartDataPoint(
                        uniqueHashCode = null,
                        amount = null,
                        budgetAmount = 210.00,
                        transactionDate = "2022-03-20",
                        categoryName = null,
                        averageSpending = null
                    ),
                    ChartDataPoint(
                        uniqueHashCode = null,
                        amount = null,
                        budgetAmount = 33.00,
                        transactionDate = "2022-03-21",
                        categoryName = null,
                        averageSpending = null
                    ),
                    ChartDataPoint(
                        uniqueHashCode = null,
                        amount = null,
                        budgetAmount = 12.00,
                        transactionDate = "2022-03-22",
                        categoryName = null,
                        averageSpending = null
                    ),
                    ChartDataPoint(
                        uniqueHashCode = null,
                        amount = null,
                        budgetAmount = 104.00,
                        transactionDate = "2022-03-23",
                        categoryName = null,
                        averageSpending = null
                    ),
                    ChartDataPoint(
                        uniqueHashCode = null,
                        amount = null,
                        budgetAmount = 0.00,
                        transactionDate = "2022-03-24",
                        categoryName = null,
                        averageSpending = null
                    )
                ),
                summaryText = "This week, your highest category was [[M0]][[M1]]Shopping[[/M1]][[/M0]], with a total of [[M0]][[M1]][[M3]]\$300[[/M3]][[/M1]][[/M0]]."
            ),
            MoneySpotlight(
                spotlightId = "TOP_CATEGORY",
                chartType = ChartType.LINE_CHART,
                order = 1,
                groupOrder = 0,
                title = "Top category",
                dataPoints = listOf(
                    ChartDataPoint(
                        uniqueHashCode = 17,
                        amount = 1700.20,
                        budgetAmount = 850.00,
                        transactionDate = null,
                        categoryName = null,
                        averageSpending = null,
                        projectedSpentAmount = 1700.20,
                        budgetStatus = BudgetStatus.TOP
                    )
                ),
                summaryText = "It's projected that you'll spend [[M0]][[M1]][[M3]]\$1700[[/M3]][[/M1]][[/M0]] on [[M0]][[M1]]Business Services[[/M1]][[/M0]] this month."
            ),
            MoneySpotlight(
                spotlightId = "OVER_BUDGET_CATEGORY",
                chartType = ChartType.LINE_CHART,
                order = 1,
                groupOrder = 1,
                title = "Over budget",
                dataPoints = listOf(
                    ChartDataPoint(
                        uniqueHashCode = 14,
                        amount = 700.20,
                        budgetAmount = 500.00,
                        transactionDate = null,
                        categoryName = null,
                        averageSpending = 190.00,
                        projectedSpentAmount = 800.20,
                        budgetStatus = BudgetStatus.OVER
                    )
                ),
                summaryText = "It's projected that you'll overspend [[M0]][[M2]][[M3]]\$610.20[[/M3]][[/M2]][[/M0]] on [[M0]][[M2]]Auto & Transport[[/M2]][[/M0]] this month."
            ),
            MoneySpotlight(
                spotlightId = "UNDER_BUDGET_CATEGORY",
                chartType = ChartType.LINE_CHART,
                order = 1,
                groupOrder = 2,
                title = "Under budget",
                dataPoints = listOf(
                    ChartDataPoint(
                        uniqueHashCode = 7,
                        amount = 210.37,
                        budgetAmount = 108.17,
                        transactionDate = null,
                        categoryName = null,
                        averageSpending = 800.00,
                        projectedSpentAmount = 318.54,
                        budgetStatus = BudgetStatus.UNDER
                    )
                ),
                summaryText = "You\u2019re projected to spend [[M0]][[M1]][[M3]]\$691.83[[/M3]][[/M1]][[/M0]] under budget on [[M0]][[M1]]Food & Dining[[/M1]][[/M0]]. Keep it up!"
            ),
            MoneySpotlight(
                spotlightId = "THIS_MONTH_SPENDING",
                chartType = ChartType.PIE_CHART,
                order = 2,
                groupOrder = 0,
                title = "This month",
                dataPoints = listOf(
                    ChartDataPoint(
                        uniqueHashCode = 17,
                        amount = 35.79,
                        budgetAmount = null,
                        transactionDate = null,
                        categoryName = null,
                        averageSpending = null
                    )
                ),
                summaryText = "[[M0]][[M1]]Business Services[[/M1]][[/M0]] is projected to make up [[M0]][[M1]]36%[[/M1]][[/M0]] of this month\'s spend."
            ),
            MoneySpotlight(
                spotlightId = "MINTERS_LIKE_YOU",
                chartType = ChartType.BAR_COMPARE,
                order = 4,
                groupOrder = 0,
                title = "Minters Like You",
                dataPoints = listOf(
                    ChartDataPoint(
                        uniqueHashCode = null,
                        amount = null,
                        budgetAmount = 492.00,
                        transactionDate = null,
                        categoryName = "You",
                        averageSpending = null
                    ),
                    ChartDataPoint(
                        uniqueHashCode = null,
                        amount = null,
                        budgetAmount = 542.12,
                        transactionDate = null,
                        categoryName = "Other Minters",
                        averageSpending = null
                    )
                ),
                summaryText = "On average, Minters like you have spent a total of [[M0]][[M1]]\$542.12[[/M1]][[/M0]] this week."
            )
        ),
        categories = listOf(
            Category(
                uniqueHashCode = 7,
                budgetStatus = BudgetStatus.UNDER,
                message = "You might be [[M0]][[M1]][[M3]]\$-481.46[[/M3]][[/M1]][[/M0]] under budget"
            ),
            Category(
                uniqueHashCode = 11,
                budgetStatus = BudgetStatus.UNBUDGETED
            ),
            Category(
                uniqueHashCode = 14,
                budgetStatus = BudgetStatus.OVER,
                message = "You might be [[M0]][[M1]][[M3]]\$399.80[[/M3]][[/M1]][[/M0]] over budget"
            ),
            Category(
                uniqueHashCode = 17,
                budgetStatus = BudgetStatus.TOP,
                message = "You might spend [[M0]][[M2]][[M3]]\$81.80[[/M3]][[/M2]][[/M0]] over budget"
            ),
        ),
    )

    //This value is for testing purposes, when the bar compare chart does not have enough data.
    val nullDataMock = MoneySpotlightsNetworkResponse(
        spotlights = listOf(
            MoneySpotlight(
                spotlightId = "MINTERS_LIKE_YOU",
                chartType = ChartType.BAR_COMPARE,
                order = 4,
                groupOrder = 0,
                title = "Minters Like You",
                dataPoints = listOf(),
                summaryText = "There is not enough information to compare."
            ),
            MoneySpotlight(
                spotlightId = "THIS_MONTH_SPENDING",
                chartType = ChartType.PIE_CHART,
                order = 2,
                groupOrder = 0,
                title = "This month",
                dataPoints = listOf(
                    ChartDataPoint(
                        uniqueHashCode = 17,
                        amount = 3.50,
                        budgetAmount = null,
                        transactionDate = null,
                        categoryName = null,
                        averageSpending = null
                    )
                ),
                summaryText = "[[M0]][[M1]]Business Services[[/M1]][[/M0]] is projected to make up [[M0]][[M1]]36%[[/M1]][[/M0]] of this month\'s spend."
            ),
            MoneySpotlight(
                spotlightId = "THIS_MONTH_SPENDING",
                chartType = ChartType.PIE_CHART,
                order = 2,
                groupOrder = 0,
                title = "This month",
                dataPoints = listOf(
                    ChartDataPoint(
                        uniqueHashCode = 17,
                        amount = 82.40,
                        budgetAmount = null,
                        transactionDate = null,
                        categoryName = null,
                        averageSpending = null
                    )
                ),
                summaryText = "[[M0]][[M1]]Business Services[[/M1]][[/M0]] is projected to make up [[M0]][[M1]]36%[[/M1]][[/M0]] of this month\'s spend."
            )
        )
    )

    //This value is for testing purposes, when response has an empty list of spotlights from server.
    val emptyMock = MoneySpotlightsNetworkResponse(
        spotlights = listOf()
    )
}
