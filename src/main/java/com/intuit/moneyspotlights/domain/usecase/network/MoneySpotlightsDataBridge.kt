package com.intuit.moneyspotlights.domain.usecase.network

import com.intuit.moneyspotlights.data.model.Category
import com.intuit.moneyspotlights.data.model.MoneySpotlight
import com.intuit.moneyspotlights.data.model.MoneySpotlightsData
import com.intuit.moneyspotlights.data.repository.IMoneySpotlightsRepository

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import javax.inject.Inject

/**
 * This class acts as a bridge to the repository.
 *
 * It fetches data from the repository and holds a state of the fetched data.
 */
class MoneySpotlightsDataBridge @Inject constructor(
    // Injecting the repository to fetch the data
    private val moneySpotlightsRepository: IMoneySpotlightsRepository
): IMoneySpotlightsDataBridge {
    // This class contains the money spotlights data that are fetched from the repository
    private var moneySpotlightsData: MoneySpotlightsData? = null

    /**
     * Fetches the money spotlights data from the repository.
     *
     * @return The money spotlights data.
     */
    private suspend fun fetchMoneySpotlightsData(): MoneySpotlightsData {

        // Format the date to yyyy-MM-dd
        val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        // The request date is today's date on the device clock, in the default time zone.
        val formattedDate = formatter.format(Date())

        // Fetch the money spotlights data from the repository
        val moneySpotlightsData = moneySpotlightsRepository.getMoneySpotlightsData(
            formattedDate
        )

        // Save the money spotlights data to the class variable
        this.moneySpotlightsData = sortSpotlights(moneySpotlightsData)

        // Cannot throw: the field was just assigned a non-null value on the line above.
        return this.moneySpotlightsData!!
    }

    /**
     * Sorts the money spotlights by their row and column.
     *
     * @param spotlightsData The money spotlights data.
     * @return The sorted money spotlights data.
     */
    private fun sortSpotlights(spotlightsData: MoneySpotlightsData): MoneySpotlightsData {
        // Sort the moneySpotlights list by row and column values
        val sortedMoneySpotlights = spotlightsData.moneySpotlights?.sortedBy {
            // Sort key is row * 10 + column, e.g. row 2, column 3 gives 23, ahead of row 3, column
            // 0 at 30. This keeps row order only while columns stay below 10. A null row gives a
            // null key, which sorts first.
            it.row?.times(10)?.plus(it.column ?: 0)
        }

        // Create a copy of the original data with the sorted spotlights
        return spotlightsData.copy(moneySpotlights = sortedMoneySpotlights)
    }

    /**
     * Asynchronously retrieves a sorted list of money spotlights.
     * @return The sorted list of MoneySpotlight objects or null if there are none.
     */
    override suspend fun getMoneySpotlightList(): List<MoneySpotlight>? {
        // Reuses the stored data. A new fetch runs when nothing is stored yet or the stored list
        // is null.
        return moneySpotlightsData?.moneySpotlights ?: fetchMoneySpotlightsData().moneySpotlights
    }

    /**
     * Asynchronously retrieves a list of spending categories.
     * @return The list of Category objects or null if there are none.
     */
    override suspend fun getSpendingCategories(): List<Category>? {
        // Same rule as the spotlight list: a null stored category list causes another fetch.
        return moneySpotlightsData?.categoryList ?: fetchMoneySpotlightsData().categoryList
    }

    /**
     * Asynchronously determines if there was an error in data retrieval.
     * @return A boolean value indicating if there was an error.
     */
    override suspend fun getIsError(): Boolean {
        // Fetches only when no data is stored or the stored flag is null.
        return moneySpotlightsData?.isError ?: fetchMoneySpotlightsData().isError
    }
}
