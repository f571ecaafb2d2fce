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
 * empty dataSet list. It also lists THIS_MONTH_SPENDING twice with the same id, row,
 * column and subtitle text but amounts of 3.50 and 82.40, so consumers meet a duplicate id.
 * emptyMock passes an empty moneySpotlights list and sets nothing else. Subtitle strings are fixed text
 * and do not follow from the amounts beside them; the pie text reads 36% for amounts of 35.79,
 * 3.50 and 82.40 alike.
 */
class MockMoneySpotlightsProvider {

    /**
     * Spotlights are listed out of order (row 3, 0, 1, 1, 1, 2, 4). The three with row 1
     * differ only by column 0, 1 and 2, so any display order must come from these two fields,
     * not from list position. Data point categoryId values 7, 14 and 17 match Category
     * entries. 11 has a Category but no data point, while 70 and 1 have data points but no
     * Category, and 1 appears three times. Each chart type fills different fields. Bubble and bar
     * compare points carry budgetAmount with label. Daily bar points carry budgetAmount
     * with a yyyy-MM-dd date on five consecutive days, the last at 0.00. Pie points
     * carry only amount. Line points add eomAmount and status, and some a value. Subtitle and
     * category label texts wrap phrases in paired [[Mn]] markers that close in reverse order of opening,
     * as in [[M0]][[M1]]text[[/M1]][[/M0]], and several markers may nest around one phrase. Dollar
     * signs are written as \$ because a bare $ followed by a name or brace starts a Kotlin string
     * template.
     */
    val successMock = MoneySpotlightsNetworkResponse(
        moneySpotlights = listOf(
            MoneySpotlight(
                id = "LAST_MONTH_SPENDING",
                chartType = ChartType.BUBBLE_CHART,
                row = 3,
                column = 0,
                title = "Last month\u2019s spending",
                dataSet = listOf(
                    ChartDataPoint(
                        categoryId = 7,
                        amount = null,
                        budgetAmount = 250.00,
                        date = null,
                        label = "Food & Dining",
                        value = null
                    ),
                    ChartDataPoint(
                        categoryId = 14,
                        amount = null,
                        budgetAmount = 154.00,
                        date = null,
                        label = "Auto & Transport",
                        value = null
                    ),
                    ChartDataPoint(
                        categoryId = 70,
                        amount = null,
                        budgetAmount = 76.00,
                        date = null,
                        label = "Utilities",
                        value = null
                    ),
                    ChartDataPoint(
                        categoryId = 1,
                        amount = null,
                        budgetAmount = 20.00,
                        date = null,
                        label = "Education",
                        value = null
                    ),
                    ChartDataPoint(
                        categoryId = 1,
                        amount = null,
                        budgetAmount = 18.99,
                        date = null,
                        label = "Shopping",
                        value = null
                    ),
                    ChartDataPoint(
                        categoryId = 1,
                        amount = null,
                        budgetAmount = 80.00,
                        date = null,
                        label = "Gift",
                        value = null
                    ),
                ),
                formattedSubtitle = "Top category: [[M0]][[M2]]Food & Dining[[/M2]][[/M0]]. You spent the most at [[M0]][[M2]]Whole Foods[[/M2]][[/M0]]."
            ),
            MoneySpotlight(
                id = "DAILY_SPENDING",
                chartType = ChartType.BAR_CHART,
                row = 0,
                column = 0,
                title = "Daily",
                dataSet = listOf(
                    ChartDataPoint(
                        categoryId = null,
                        amount = null,
                        budgetAmount = 210.00,
                        date = "2022-03-20",
                        label = null,
                        value = null
                    ),
                    ChartDataPoint(
                        categoryId = null,
                        amount = null,
                        budgetAmount = 33.00,
                        date = "2022-03-21",
                        label = null,
                        value = null
                    ),
                    ChartDataPoint(
                        categoryId = null,
                        amount = null,
                        budgetAmount = 12.00,
                        date = "2022-03-22",
                        label = null,
                        value = null
                    ),
                    ChartDataPoint(
                        categoryId = null,
                        amount = null,
                        budgetAmount = 104.00,
                        date = "2022-03-23",
                        label = null,
                        value = null
                    ),
                    ChartDataPoint(
                        categoryId = null,
                        amount = null,
                        budgetAmount = 0.00,
                        date = "2022-03-24",
                        label = null,
                        value = null
                    )
                ),
                formattedSubtitle = "This week, your highest category was [[M0]][[M1]]Shopping[[/M1]][[/M0]], with a total of [[M0]][[M1]][[M3]]\$300[[/M3]][[/M1]][[/M0]]."
            ),
            MoneySpotlight(
                id = "TOP_CATEGORY",
                chartType = ChartType.LINE_CHART,
                row = 1,
                column = 0,
                title = "Top category",
                dataSet = listOf(
                    ChartDataPoint(
                        categoryId = 17,
                        amount = 1700.20,
                        budgetAmount = 850.00,
                        date = null,
                        label = null,
                        value = null,
                        eomAmount = 1700.20,
                        status = BudgetStatus.TOP
                    )
                ),
                formattedSubtitle = "It's projected that you'll spend [[M0]][[M1]][[M3]]\$1700[[/M3]][[/M1]][[/M0]] on [[M0]][[M1]]Business Services[[/M1]][[/M0]] this month."
            ),
            MoneySpotlight(
                id = "OVER_BUDGET_CATEGORY",
                chartType = ChartType.LINE_CHART,
                row = 1,
                column = 1,
                title = "Over budget",
                dataSet = listOf(
                    ChartDataPoint(
                        categoryId = 14,
                        amount = 700.20,
                        budgetAmount = 500.00,
                        date = null,
                        label = null,
                        value = 190.00,
                        eomAmount = 800.20,
                        status = BudgetStatus.OVER
                    )
                ),
                formattedSubtitle = "It's projected that you'll overspend [[M0]][[M2]][[M3]]\$610.20[[/M3]][[/M2]][[/M0]] on [[M0]][[M2]]Auto & Transport[[/M2]][[/M0]] this month."
            ),
            MoneySpotlight(
                id = "UNDER_BUDGET_CATEGORY",
                chartType = ChartType.LINE_CHART,
                row = 1,
                column = 2,
                title = "Under budget",
                dataSet = listOf(
                    ChartDataPoint(
                        categoryId = 7,
                        amount = 210.37,
                        budgetAmount = 108.17,
                        date = null,
                        label = null,
                        value = 800.00,
                        eomAmount = 318.54,
                        status = BudgetStatus.UNDER
                    )
                ),
                formattedSubtitle = "You\u2019re projected to spend [[M0]][[M1]][[M3]]\$691.83[[/M3]][[/M1]][[/M0]] under budget on [[M0]][[M1]]Food & Dining[[/M1]][[/M0]]. Keep it up!"
            ),
            MoneySpotlight(
                id = "THIS_MONTH_SPENDING",
                chartType = ChartType.PIE_CHART,
                row = 2,
                column = 0,
                title = "This month",
                dataSet = listOf(
                    ChartDataPoint(
                        categoryId = 17,
                        amount = 35.79,
                        budgetAmount = null,
                        date = null,
                        label = null,
                        value = null
                    )
                ),
                formattedSubtitle = "[[M0]][[M1]]Business Services[[/M1]][[/M0]] is projected to make up [[M0]][[M1]]36%[[/M1]][[/M0]] of this month\'s spend."
            ),
            MoneySpotlight(
                id = "MINTERS_LIKE_YOU",
                chartType = ChartType.BAR_COMPARE,
                row = 4,
                column = 0,
                title = "Minters Like You",
                dataSet = listOf(
                    ChartDataPoint(
                        categoryId = null,
                        amount = null,
                        budgetAmount = 492.00,
                        date = null,
                        label = "You",
                        value = null
                    ),
                    ChartDataPoint(
                        categoryId = null,
                        amount = null,
                        budgetAmount = 542.12,
                        date = null,
                        label = "Other Minters",
                        value = null
                    )
                ),
                formattedSubtitle = "On average, Minters like you have spent a total of [[M0]][[M1]]\$542.12[[/M1]][[/M0]] this week."
            )
        ),
        categoryList = listOf(
            Category(
                categoryId = 7,
                status = BudgetStatus.UNDER,
                label = "You might be [[M0]][[M1]][[M3]]\$-481.46[[/M3]][[/M1]][[/M0]] under budget"
            ),
            Category(
                categoryId = 11,
                status = BudgetStatus.UNBUDGETED
            ),
            Category(
                categoryId = 14,
                status = BudgetStatus.OVER,
                label = "You might be [[M0]][[M1]][[M3]]\$399.80[[/M3]][[/M1]][[/M0]] over budget"
            ),
            Category(
                categoryId = 17,
                status = BudgetStatus.TOP,
                label = "You might spend [[M0]][[M2]][[M3]]\$81.80[[/M3]][[/M2]][[/M0]] over budget"
            ),
        ),
    )

    //This value is for testing purposes, when the bar compare chart does not have enough data.
    val nullDataMock = MoneySpotlightsNetworkResponse(
        moneySpotlights = listOf(
            MoneySpotlight(
                id = "MINTERS_LIKE_YOU",
                chartType = ChartType.BAR_COMPARE,
                row = 4,
                column = 0,
                title = "Minters Like You",
                dataSet = listOf(),
                formattedSubtitle = "There is not enough information to compare."
            ),
            MoneySpotlight(
                id = "THIS_MONTH_SPENDING",
                chartType = ChartType.PIE_CHART,
                row = 2,
                column = 0,
                title = "This month",
                dataSet = listOf(
                    ChartDataPoint(
                        categoryId = 17,
                        amount = 3.50,
                        budgetAmount = null,
                        date = null,
                        label = null,
                        value = null
                    )
                ),
                formattedSubtitle = "[[M0]][[M1]]Business Services[[/M1]][[/M0]] is projected to make up [[M0]][[M1]]36%[[/M1]][[/M0]] of this month\'s spend."
            ),
            MoneySpotlight(
                id = "THIS_MONTH_SPENDING",
                chartType = ChartType.PIE_CHART,
                row = 2,
                column = 0,
                title = "This month",
                dataSet = listOf(
                    ChartDataPoint(
                        categoryId = 17,
                        amount = 82.40,
                        budgetAmount = null,
                        date = null,
                        label = null,
                        value = null
                    )
                ),
                formattedSubtitle = "[[M0]][[M1]]Business Services[[/M1]][[/M0]] is projected to make up [[M0]][[M1]]36%[[/M1]][[/M0]] of this month\'s spend."
            )
        )
    )

    //This value is for testing purposes, when response has an empty list of spotlights from server.
    val emptyMock = MoneySpotlightsNetworkResponse(
        moneySpotlights = listOf()
    )
}
