/*
 * Turns story payloads from the summary API into view models for the slider, badge, net-worth,
 * summary, welcome, column-graph, line-graph, bubble and podium screens. Each public mapper that
 * takes an untyped value first checks its type with an is-test and returns an empty default model
 * when the type does not match. parseToStoryModel is the typed entry point: it round-trips raw
 * data through Gson into the class named by classType. For six known classes it then hands the
 * result to the matching mapper, and it returns any other class as the parsed object itself. The
 * object holds no mutable state of its own, but two bubble mappers write into the input objects
 * they receive.
 */
package com.lorlemex.stories.common.utils.data

import androidx.annotation.VisibleForTesting
import com.google.gson.Gson
import com.lorlemex.reports.Event
import com.lorlemex.reports.IReporter
import com.lorlemex.stories.domain.beans.AccountInfo
import com.lorlemex.stories.domain.model.AccountInfoModel
import com.lorlemex.stories.domain.model.BadgeModel
import com.lorlemex.stories.domain.model.BubblesModel
import com.lorlemex.stories.domain.model.ColorForDiff
import com.lorlemex.stories.domain.model.ColumnGraphModel
import com.lorlemex.stories.domain.model.GraphEntry
import com.lorlemex.stories.domain.model.LineGraphModel
import com.lorlemex.stories.domain.model.MultiSliderItem
import com.lorlemex.stories.domain.model.MultiSliderModel
import com.lorlemex.stories.domain.model.Podium
import com.lorlemex.stories.domain.model.PodiumGraphModel
import com.lorlemex.stories.domain.model.SummaryItem
import com.lorlemex.stories.domain.model.SummaryModel
import com.lorlemex.stories.domain.model.WelcomeModel
import com.lorlemex.stories.monthlyInsights.model.CategoryWithTransactionAmount
import com.lorlemex.stories.monthlyInsights.model.ColumnGraphData
import com.lorlemex.stories.monthlyInsights.model.CreditScoreData
import com.lorlemex.stories.monthlyInsights.model.MonthInfo
import com.lorlemex.stories.monthlyInsights.model.SummaryData
import com.lorlemex.stories.monthlyInsights.model.TopAccountInfo
import com.lorlemex.stories.monthlyInsights.model.TopBudgetData
import com.lorlemex.stories.monthlyInsights.model.TopCategoriesData
import com.lorlemex.stories.monthlyInsights.model.TopMerchantsInCategoryData
import com.lorlemex.stories.monthlyInsights.model.WeeklySpendingData
import com.lorlemex.stories.yir.model.SpendFreeStreakData
import com.lorlemex.stories.yir.model.SpendingDataForYear
import com.lorlemex.util.DataUtils
import com.nordeLio.Util.CurrencyFormatUtils
import java.lang.reflect.Type
import java.text.DateFormatSymbols
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.abs
import kotlin.math.absoluteValue

object ViewDataMapper {
    /**
     * Pattern for the column graph's month labels: a three-letter month, then a four-digit year.
     */
    const val COLUMN_GRAPH_DATE_FORMAT = "MMM yyyy"
    const val LINE_GRAPH_AXIS_DATE_FORMAT = "MMM yy"
    /**
     * Fixed top of the credit score graph's Y axis; getCreditScoreGraphModel sets it as maxYValue
     * whatever the scores are.
     */
    const val CS_SCORE_Y_AXIS_OFFSET = 1500F
    /**
     * Caps how many over-budget categories getBudgetBubbleModel lists. It is also the number of
     * top categories getSpendingQuizBubbleModel uses when the payload's display count is 0.
     */
    const val MAX_SPENDING_COUNT = 3

    /**
     * Maps data from moving summary api to the style needed for making the multi slider view
     */
    fun getMultiSliderModel(data: Any?): MultiSliderModel {
        val model = MultiSliderModel()

        val values = ArrayList<MultiSliderItem>()

        // Only WeeklySpendingData and SpendingDataForYear produce items; any other input, null
        // included, yields a model with an empty values list.
        if (data is WeeklySpendingData) {
            data.rankedEntities?.forEach {
                val multiSliderItem = MultiSliderItem()

                multiSliderItem.title = "Week ${it.entity?.weekSeq}"

                // Parse the starting and ending date
                val startDate = it.entity?.fromDate
                val endDate = it.entity?.toDate
                // The subtitle stays unset if either date is missing or fails to parse. A one-day
                // week shows a single month and day; otherwise it shows the start's month and day,
                // followed by only the end's day number.
                if (startDate != null && endDate != null) {
                    val sd = DataUtils.parseDateFromString(startDate.trim(), "yyyy-MM-dd")
                    val ed = DataUtils.parseDateFromString(endDate.trim(), "yyyy-MM-dd")
                    if (sd != null && ed != null) {
                        if (sd == ed) {
                            multiSliderItem.subTitle = SimpleDateFormat("MMM d", Locale.US).format(sd)
                        } else {
                            multiSliderItem.subTitle = String.format(
                                "%s - %s",
                                SimpleDateFormat("MMM d", Locale.US).format(sd),
                                SimpleDateFormat("d", Locale.US).format(ed)
                            )
                        }
                    }
                }

                // Parse the value of the entry and show is as a currency
                it.entity?.amount?.value?.let { value ->
                    multiSliderItem.value = CurrencyFormatUtils.formatCurrencyNoCents(value)
                }

                // A missing percent gives an empty bar (0.0) instead of dropping the entry.
                multiSliderItem.progressPercentage = it.entity?.percent ?: 0.0
                values.add(multiSliderItem)

            }
        } else if (data is SpendingDataForYear) {
            data.rankedEntities?.forEach {
                val multiSliderItem = MultiSliderItem()

                // Set month in shorthand without year (Jan to Dec)
                val month = (it.entity?.month ?: 0) - 1
                // The API month is 1-based, so 1..12 maps to index 0..11 of the short month names.
                // A null month becomes -1 and, like 0 or 13, makes return@forEach skip the whole
                // entry, so no item is added for it. These names come from the default locale,
                // unlike the US-locale helpers below.
                if (month in 0..11) {
                    multiSliderItem.title = DateFormatSymbols().shortMonths[month]
                   } else return@forEach

                // Parse the value of the entry and show is as a currency
                it.entity?.amount?.value?.let { value ->
                    multiSliderItem.value = CurrencyFormatUtils.formatCurrencyNoCents(value)
                }

                multiSliderItem.progressPercentage = it.entity?.percent ?: 0.0
                values.add(multiSliderItem)
            }

        }

        model.values = values
        return model
    }

    /**
     * Maps data from moving summary api to the style needed for making the badge view
     */
    fun getBadgeModel(data: Any?, content: Map<String, String?>?): BadgeModel {
        val model = BadgeModel()
        // Any input other than SpendFreeStreakData returns an empty BadgeModel.
        if (data is SpendFreeStreakData) {
            // Parse the streak length and add it to model
            model.title = data.noOfDays.toString()

            // Parse the starting and ending date
            val startDate = data.startDate
            val endDate = data.endDate

            // Either date may fail to parse. The subtitle below is still set in that case, but the
            // description is set only when both dates parse.
            val sd = DataUtils.parseDateFromString(startDate, "yyyy-MM-dd")
            val ed = DataUtils.parseDateFromString(endDate, "yyyy-MM-dd")

            // Set the subtitle based on the length of streak
            if (data.noOfDays == 1.toShort()) {
                // A streak of exactly one day uses the singular label key, and any other count,
                // zero included, uses badgeLabel; missing content gives an empty subtitle.
                model.subTitle = content?.get("badgeLabelSingle") ?: ""
            } else {
                model.subTitle = content?.get("badgeLabel") ?: ""
            }

            if (sd != null && ed != null) {
                // Parse starting date and ending date
                if (data.noOfDays == 1.toShort()) {
                    model.subTitle = content?.get("badgeLabelSingle") ?: ""
                    // One day shows a single full date with its year. Longer streaks show a range
                    // in which only the end date carries the year.
                    model.description = SimpleDateFormat("MMM d, yyyy", Locale.US).format(sd)
                } else {
                    model.subTitle = content?.get("badgeLabel") ?: ""
                    model.description = String.format(
                        "%s - %s",
                        SimpleDateFormat("MMM d", Locale.US).format(sd),
                        SimpleDateFormat("MMM d, yyyy", Locale.US).format(ed)
                    )
                }
            }
        }
        return model
    }

    /**
     * Maps data from moving summary api to the style needed for making the Net Worth view
     */
    fun getNetworthInfoModel(data: Any?): AccountInfoModel {
        val model = AccountInfoModel()

        if (data is TopAccountInfo) {
            // Only the first three ranked entities are mapped, in the order the API returns them.
            // 3 is also the fallback for the model's count.
            val noOfAccounts = 3L
            val accountsList = ArrayList<AccountInfo>()
            data.rankedEntities?.forEachIndexed { index, varEntity ->
                if (index < noOfAccounts) {
                    val accountInfo = AccountInfo()

                    // Format the account delta value as currency and add it to the accountInfo object
                    varEntity.entity?.delta?.value?.let {
                        accountInfo.accountAmt = CurrencyFormatUtils.formatCurrencyNoCents(it)
                    }

                    // Get the financial institute info and last 4 digits of the account number
                    varEntity.entity?.let { entity ->
                        entity.FIName?.let { fiName ->
                            val lastFourDigit = if (varEntity.entity?.accountLast4Digit != null) {
                                "• ${varEntity.entity?.accountLast4Digit}"
                            } else {
                                ""
                            }
                            // With digits, the label reads the institution name, a bullet and the
                            // last four digits; without them, the digit part is blank. Nothing is
                            // set when FIName is null.
                            accountInfo.accountInfo = "$fiName $lastFourDigit"
                        }
                    }

                    // Set the account name
                    varEntity.entity?.let { entity ->
                        entity.accountName?.let { accountName ->
                            accountInfo.accountName = accountName
                        }
                    }

                    // Set the account type
                    varEntity.entity?.let { entity ->
                        entity.type?.let { type ->
                            accountInfo.networthType = type.toLowerCase().capitalize()
                        }
                    }

                    // Set the increased or grown flag
                    accountInfo.isIncreased = varEntity.entity?.isIncreased ?: false
                    accountInfo.isGrown = varEntity.entity?.isGrown ?: false

                    // Format the account delta change value as currency and add it to the accountInfo object
                    varEntity.entity?.delta?.value?.let {
                        // The amount shown is the absolute delta, so -1500 and 1500 format the
                        // same; the direction is carried by the isIncreased and isGrown flags.
                        accountInfo.accountAmt = CurrencyFormatUtils.formatCurrencyNoCents(abs(it))
                    }

                    accountInfo.isIncreased = varEntity.entity?.isIncreased ?: false
                    // accountState falls back to 0 when absent.
                    accountInfo.accountState = varEntity.entity?.accountState?.toLong() ?: 0L

                    // Indices arrive in order 0, 1, 2, so inserting at index appends and the list
                    // order matches the order of the ranked entities.
                    accountsList.add(index, accountInfo)
                }
            }

            model.accountList = accountsList
            model.isIncreased = data.isIncreased ?: false
            // count takes the payload's count when present, independent of how many accounts were
            // listed above.
            model.count = data.count ?: noOfAccounts
        }

         return model
    }

    /**
     * Maps data from moving summary api to the style needed for making the summary view
     */
    fun getSummaryModel(data: Any?, content: Map<String, String?>?, drawables: Map<String, String?>?, reporter: IReporter?): SummaryModel {
        val model = SummaryModel()
        // Non-SummaryData input returns an empty model and reports nothing. The receipt event
        // fires for every SummaryData, even one whose entities produce no items.
        if (data is SummaryData) {
            val items = arrayListOf<SummaryItem>()

            // Report that the summary response was received
            reporter?.reportEvent(
                Event(
                    "moveMintSummaryCurrentMonthReceived"
                ).addProp(
                    "month", data.month
                ).addProp(
                    "year", data.year
                )
            )

            // Parse the subtitle and set it
            model.subTitle = content?.get("subtitle")?.format(getMonthFirstThreeLettersLetters(data.month), data.year)

            // The subtitle template receives the three-letter month and the year, and a missing
            // template leaves subtitle null. Entities without a type, or with a type other than
            // the four handled below, add no item.
            data.rankedEntities?.forEach { entity ->
                entity.entity?.type?.let { type ->

                    val summaryItem = SummaryItem()

                    // For change types, the title comes from the content template for that type. A
                    // delta of exactly 0.0 fills it with the unchanged label. Otherwise the
                    // positiveChange or negativeChange label and the absolute amount go through
                    // changeFormat first, so -250.0 gives the negative label with 250 formatted
                    // without cents. A missing delta leaves the title empty.
                    if (type == "NET_WORTH_CHANGE" || type == "SPENDING_CHANGE") {
                        var title: String? = ""
                        entity.entity?.delta?.value?.let { value ->
                            title = if (value == 0.0) {
                                content?.get(type)?.format(content["unchanged"], "")
                            } else {
                                val changeType = if (value > 0) {
                                    content?.get("positiveChange")
                                } else {
                                    content?.get("negativeChange")
                                }
                                content?.get(type)?.format(
                                    content["changeFormat"]?.format(changeType, CurrencyFormatUtils.formatCurrencyNoCents(abs(value)))
                                )
                            }
                        }

                        // The icon lookup is keyed by the same type string as the text template.
                        summaryItem.icon = drawables?.get(type)
                        summaryItem.title = title ?: ""
                        items.add(summaryItem)
                    } else if (type == "SPENDING_TOP_CATEGORY" || type == "SPENDING_TOP_MERCHANT") {
                        var title: String? = ""
                        // The entity name is passed for both placeholders, so a template can
                        // mention it twice.
                        entity.entity?.name?.let { name ->
                            title = content?.get(type)?.format(name, name)
                        }

                        summaryItem.icon = drawables?.get(type)
                        summaryItem.title = title ?: ""
                        items.add(summaryItem)
                    }
                }
            }

            model.items = items
        }
        return model
    }

    /**
     * Maps data from moving summary api to the style needed for making the welcome page view
     */
    fun getWelcomeModel(data: Any?, content: String?): WelcomeModel {
        val model = WelcomeModel()
        if (data is MonthInfo) {
            // The template receives the full US month name. A null template leaves title null, and
            // a null, zero or negative month gives an empty name.
            model.title = content?.format(getMonth(data.month))
        }
        return model
    }

    /**
     * Helper method to get the month
     */
    fun getMonth(month: Int?): String {
        var monthName = ""
        if (month != null && month > 0) {
            val dfs = DateFormatSymbols(Locale.US)
            // The modulo wraps months above 12, so 13 maps to January; null, zero and negative
            // months return an empty string.
            monthName = dfs.months?.get((month - 1) % 12) ?: ""
        }
        return monthName
    }

    /**
     * Helper method to get the first three letters of the month
     */
    fun getMonthFirstThreeLettersLetters(month: Int?): String {
        var monthName = ""
        if (month != null && month > 0) {
            val dfs = DateFormatSymbols(Locale.US)
            // Applies the same wrapping as getMonth, then keeps the first three letters of the
            // full name, so 9 gives Sep.
            monthName = dfs.months[(month - 1) % 12].substring(0, 3)
        }
        return monthName
    }

    /**
     * Serializes data with Gson and parses it back as classType, which turns loosely typed data
     * such as maps into the typed payload. The six classes below are then passed to their mapper,
     * so the caller gets a view model. Null data returns null without touching Gson.
     */
    @Throws(ParseException::class)
    fun parseToStoryModel(data: Any?, classType: Type): Any? {
        if (data == null) {
            return null
        }

        val result : Any?
        when (classType) {
            ColumnGraphData::class.java -> {
                val columnData = Gson().fromJson(Gson().toJson(data), ColumnGraphData::class.java)
                result = ViewDataMapper.getColumnGraphModel(columnData)
            }

            CreditScoreData::class.java -> {
                val csData = Gson().fromJson(Gson().toJson(data), CreditScoreData::class.java)
                result = ViewDataMapper.getCreditScoreGraphModel(csData)
            }

            TopCategoriesData::class.java -> {
                val topCategoriesData = Gson().fromJson(Gson().toJson(data), TopCategoriesData::class.java)
                result = getSpendingQuizBubbleModel(topCategoriesData)
            }
            TopBudgetData::class.java -> {
                val topBudgetData = Gson().fromJson(Gson().toJson(data), TopBudgetData::class.java)
                result = getBudgetBubbleModel(topBudgetData)
            }
            TopMerchantsInCategoryData::class.java -> {
                val topMerchantsInCategoryData = Gson().fromJson(Gson().toJson(data), TopMerchantsInCategoryData::class.java)
                result = getPodiumScreenModel(topMerchantsInCategoryData)
            }
            SpendingDataForYear::class.java -> {
                val spendingYearData = Gson().fromJson(Gson().toJson(data), SpendingDataForYear::class.java)
                result = getMultiSliderModel(spendingYearData)
            }
            else -> {
                // Unmapped types are returned as Gson parsed them, with no view-model step.
                result = Gson().fromJson(Gson().toJson(data), classType)
            }
        }
        return result

    }

    /**
     * Bubbles list every ranked category in ascending rank order. topCategories holds at most
     * MAX_SPENDING_COUNT of the earliest-ranked categories marked over budget. The quiz is always
     * disabled here.
     */
    internal fun getBudgetBubbleModel(topBudgetData: TopBudgetData): BubblesModel {
        val model = BubblesModel()
        var maxSpendingCount = MAX_SPENDING_COUNT
        var actualCount = 0
        topBudgetData.rankedEntities
            ?.sortedBy { entry -> entry.rank }
            ?.forEach {
                it.entity?.let { entity ->
                    val amount = entity.amount
                    // The amount object is the entity's own, so making its value positive also
                    // changes the input: -80.0 becomes 80.0 in both.
                    val categoryData = CategoryWithTransactionAmount().apply {
                        this.name = entity.name
                        amount?.value = amount?.value?.absoluteValue
                        this.amount = amount
                    }

                    model.bubblesList.add(categoryData)
                    // isOver must be exactly true; null counts as not over.
                    if (entity.isOver == true) {
                        if (actualCount < maxSpendingCount) {
                            val categoryName = entity.name ?: ""
                            model.topCategories.add(categoryName)
                            actualCount++
                        }
                    }
                }
            }

        // The displayed count is how many over-budget names were kept, from 0 to 3.
        model.maxSpendingAreasCount = actualCount
        model.enableQuiz = false
        return model
    }

    @VisibleForTesting
    internal fun getColumnGraphModel(columnGraphData: ColumnGraphData?): ColumnGraphModel {
        val model = ColumnGraphModel()
        val simpleDateFormat = SimpleDateFormat(COLUMN_GRAPH_DATE_FORMAT, Locale.US)
        // Without a delta, the model's defaults remain. percentageTxt truncates toward zero, so
        // 12.9 shows as 12%.
        columnGraphData?.delta?.let {
            model.deltaValue = it.value ?: 0.0
            model.deltaAmount = CurrencyFormatUtils.formatCurrencyNoCents(abs(model.deltaValue)) ?: ""
            model.percentage = it.percentage ?: 0.0
            model.percentageTxt = model.percentage.toLong().toString() + "%"
        }

        columnGraphData?.rankedEntities?.let {
            // Index 0 is the previous month and index 1 the current one. Extra entries are
            // ignored, and with fewer than two entries neither month is filled.
            if (it.size >= 2) { //must run only if it has more than or equal to 2 entries

                // process last month's entry
                val calendar = Calendar.getInstance()
                it[0].entity?.let { amountDateTuple ->
                    val amount = amountDateTuple.amount
                    model.previousMonthValue = amount?.value ?: 0.0
                    model.previousMonthAmount =
                        CurrencyFormatUtils.formatCurrencyNoCents(model.previousMonthValue) ?: ""

                    // Parse the previous month date
                    calendar.set(Calendar.DAY_OF_MONTH, 1)
                    // Day 1 makes the label depend only on month and year. The API month is
                    // 1-based, while Calendar.MONTH is 0-based. A missing month or year keeps the
                    // calendar's current value.
                    amountDateTuple.month?.let { month -> calendar.set(Calendar.MONTH, month.toInt() - 1) }
                    amountDateTuple.year?.let { year -> calendar.set(Calendar.YEAR, year.toInt()) }
                    model.previousMonthDate = simpleDateFormat.format(calendar.time)
                }

                // process current month's entry
                val entityName = it[1].entity
                // The same calendar serves both entries, so a month or year missing from the
                // current entry carries over from the previous one.
                entityName?.let { amountDateTuple ->
                    val amount = amountDateTuple.amount
                    model.currentMonthValue = amount?.value ?: 0.0
                    model.currentMonthAmount =
                        CurrencyFormatUtils.formatCurrencyNoCents(model.currentMonthValue) ?: ""

                    // Parse the current month date
                    calendar.set(Calendar.DAY_OF_MONTH, 1)
                    amountDateTuple.month?.let { month -> calendar.set(Calendar.MONTH, month.toInt() - 1) }
                    amountDateTuple.year?.let { year -> calendar.set(Calendar.YEAR, year.toInt()) }
                    model.currentMonthDate = simpleDateFormat.format(calendar.time)
                }
                calendar.clear()
            }

            // decide what color to use
            when {
                // Color is chosen whenever rankedEntities is non-null, even with fewer than two
                // entries, using whatever month values the model holds. When both are
                // non-negative, a drop or no change (e.g. 500 then 400) is NEGATIVE without the
                // primary color, and a rise is POSITIVE with it.
                model.previousMonthValue >= 0 && model.currentMonthValue >= 0 -> {
                    if (model.previousMonthValue >= model.currentMonthValue) {
                        model.usePrimaryColor = false
                        model.colorForDiff = ColorForDiff.NEGATIVE
                    } else {
                        model.usePrimaryColor = true
                        model.colorForDiff = ColorForDiff.POSITIVE
                    }
                }
                // When both are negative, -100 then -200 satisfies previous ≥ current and gives
                // SECONDARY. Moving toward zero gives NEGATIVE with the primary color and
                // secondary text.
                model.previousMonthValue < 0 && model.currentMonthValue < 0 -> {
                    if (model.previousMonthValue >= model.currentMonthValue) {
                        model.usePrimaryColor = false
                        model.colorForDiff = ColorForDiff.SECONDARY
                    } else {
                        model.usePrimaryColor = true
                        model.colorForDiff = ColorForDiff.NEGATIVE
                        model.useSecondaryText = true
                    }
                    model.extraPaddingFromTop = true
                }
                // A sign change in either direction is NEGATIVE with extra top padding. Only a
                // move from negative to non-negative uses the primary color.
                model.previousMonthValue >= 0 && model.currentMonthValue < 0 -> {
                    model.usePrimaryColor = false
                    model.colorForDiff = ColorForDiff.NEGATIVE
                    model.extraPaddingFromTop = true
                }
                // The else branch below is reached only when a value is NaN, since every other
                // double is either ≥ 0 or < 0.
                model.previousMonthValue < 0 && model.currentMonthValue >= 0 -> {
                    model.usePrimaryColor = true
                    model.colorForDiff = ColorForDiff.NEGATIVE
                    model.extraPaddingFromTop = true
                }
                else -> {
                    // do nothing as default values are assigned
                }
            }
        }

        return model
    }

    internal fun getCreditScoreGraphModel(creditScoreData: CreditScoreData?): LineGraphModel {
        val model = LineGraphModel()
        // Each ranked entity that has an entity becomes one graph entry, in list order. Its
        // month-year label goes into xAxisValues, keyed by that entity's position in the ranked
        // list.
        creditScoreData?.rankedEntities?.let { rankedEntityList ->
            model.entryList = arrayListOf()

            //process entries
            val calendar = Calendar.getInstance()
            val simpleDateFormat = SimpleDateFormat(LINE_GRAPH_AXIS_DATE_FORMAT, Locale.US)
            rankedEntityList.forEachIndexed { index, rankedCreditScoreEntry ->
                rankedCreditScoreEntry.entity?.let { creditScoreEntry ->
                    calendar.set(Calendar.MONTH, creditScoreEntry.month - 1)
                    calendar.set(Calendar.YEAR, creditScoreEntry.year)
                    calendar.set(Calendar.DAY_OF_MONTH, 1)
                    val graphEntry = GraphEntry(yValue = creditScoreEntry.value)
                    model.entryList.add(graphEntry)
                    model.xAxisValues[index] = simpleDateFormat.format(calendar.time)
                }
            }
            // With no ranked entry that has an entity, the model keeps its defaults.
            if (model.entryList.isEmpty()) return@let
            // The last entry is highlighted, and its score, truncated to Int, becomes the title.
            model.entryList.last().isSelected = true
            //set maxValue
            model.maxYValue = CS_SCORE_Y_AXIS_OFFSET

            // generate label
            model.titleValue = model.entryList.last().yValue.toInt().toString()

            // set trajectory
            if (model.entryList.size >= 2) {
                // The trend compares only the last two entries: 700 then 712 gives increased true,
                // same false and a trendingValue of 12, while a drop gives a negative value. With
                // one entry, these fields keep their defaults.
                val lastButOneEntry = model.entryList[model.entryList.size - 2]
                model.isTrajectoryIncreased = model.entryList.last().yValue > lastButOneEntry.yValue
                model.isTrajectorySame = model.entryList.last().yValue == lastButOneEntry.yValue
                model.trendingValue = (model.entryList.last().yValue - lastButOneEntry.yValue).toInt()
            }
        }

        return model
    }

    internal fun getSpendingQuizBubbleModel(topCategoriesData: TopCategoriesData): BubblesModel {
        val model = BubblesModel()

        // A display count of 0 falls back to MAX_SPENDING_COUNT; any other value is used as given.
        val maxCountToShow = if (topCategoriesData.maxCategoryDisplayCount == 0) {
            MAX_SPENDING_COUNT
        } else {
            topCategoriesData.maxCategoryDisplayCount
        }
        model.maxSpendingAreasCount = maxCountToShow

        // Entities are sorted by rank first, and index counts positions among the sorted entries,
        // including those with no entity. Only entries in the first maxCountToShow positions that
        // have a name become top categories.
        topCategoriesData.rankedEntities?.sortedBy { entry -> entry.rank }?.forEachIndexed { index, rankedCategory ->
            rankedCategory.entity?.let {
                model.bubblesList.add(it)
                if (index < maxCountToShow) {
                    it.name?.let { categoryName ->
                        model.topCategories.add(categoryName)
                        // Each top category's amount is added into the input's
                        // maxSpendingAmountTotal, starting from whatever the field held, and
                        // truncated to Int after every step: from 0, 120.7 then 80.6 give 120,
                        // then 200.
                        topCategoriesData.maxSpendingAmountTotal =
                            (topCategoriesData.maxSpendingAmountTotal + (it.amount?.value ?: 0.0)).toInt()
                    }
                }
            }
        }
        // The text is set only when formatting returns non-null; the numeric total is set either
        // way.
        CurrencyFormatUtils.formatCurrencyNoCents(topCategoriesData.maxSpendingAmountTotal.toDouble())?.let {
            model.totalSpendingAmountText = it
        }
        model.totalSpendingAmount = topCategoriesData.maxSpendingAmountTotal.toDouble()
        // The quiz is offered only when there are more bubbles than top slots, such as 5 bubbles
        // with 3 slots.
        model.enableQuiz = model.bubblesList.size > maxCountToShow
        return model
    }

    /**
     * This method creates a model with podium graph.
     */
    @VisibleForTesting
    internal fun getPodiumScreenModel(topMerchantsInCategoryData: TopMerchantsInCategoryData): PodiumGraphModel {
        val itemIdentityList = ArrayList<Podium>()

        // Podiums follow the API order, with no sorting. order and bottomText number them from 1,
        // and every ranked entry counts, including one with no entity, which yields a podium with
        // default amount and text.
        topMerchantsInCategoryData.rankedEntities?.let {
            var order = 0
            it.forEach { rankedMerchant ->
                val podium = Podium()
                rankedMerchant.entity?.amount?.value?.let { amount ->
                    podium.amount = amount
                }
                rankedMerchant.entity?.name?.let { merchantName ->
                    podium.topText = merchantName
                }
                ++order
                podium.order = order
                podium.bottomText = order.toString()
                itemIdentityList.add(podium)
            }
        }

        // The category is passed through unchanged with the podium list; a null rankedEntities
        // gives an empty list.
        return PodiumGraphModel(itemIdentityList, topMerchantsInCategoryData.category)
    }
}
