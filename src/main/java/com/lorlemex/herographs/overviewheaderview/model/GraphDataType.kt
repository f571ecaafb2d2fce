/*
 * Lists the graph kinds, each with a display title, a data type key, a chip view id and a
 * category, plus helpers that choose which kinds to offer. Each list starts from SPENDING and
 * NET_WORTH and appends what GraphTypeManager reports at that moment, so each helper call reads
 * the accounts again through that manager.
 */
package com.lorlemex.herographs.overviewheaderview.model

import androidx.annotation.IdRes
import com.lorlemex.shared.R

enum class GraphDataType(
    val title: String,
    val dataType: String,
    @IdRes val id: Int,
    val categoryType: CategoryType
) {
    SPENDING(
        title = "Spending",
        dataType = "SPENDING",
        R.id.spending_chip,
        CategoryType.INFO
    ),
    NET_WORTH(
        title = "Net worth",
        dataType = "NETWORTH",
        R.id.networth_chip,
        CategoryType.ASSET
    ),
    CASH(
        title = "Cash",
        dataType = "CASH",
        R.id.cash_chip,
        CategoryType.ASSET
    ),
    CREDIT_CARD(
        title = "Credit cards",
        dataType = "CREDIT",
        R.id.credit_card_chip,
        CategoryType.LIABILITY
    ),
    INVESTMENT(
        title = "Investments",
        dataType = "INVESTMENT",
        R.id.investment_chip,
        CategoryType.ASSET
    ),
    LOAN(
        title = "Loans",
        dataType = "LOAN",
        R.id.loan_chip,
        CategoryType.LIABILITY
    ),
    PROPERTY(
        title = "Property",
        dataType = "PROPERTY",
        R.id.property_chip,
        CategoryType.ASSET
    ),
    `$UNKNOWN`(
        title = "UNKNOWN",
        dataType = "UNKNOWN",
        0,
        CategoryType.INFO
    );

    companion object {
        /**
         * Matches on dataType, not on the enum name, and case-sensitively: "NETWORTH" gives
         * NET_WORTH, while "NET_WORTH" or null gives $UNKNOWN.
         */
        fun safeValueOf(dataType: String?) = values().find { it.dataType == dataType } ?: `$UNKNOWN`

        /**
         * Returns a new mutable list on each call, so the apply/addAll calls below never change a
         * shared list.
         */
        fun legacyDataTypes() = mutableListOf(SPENDING, NET_WORTH)

        fun allDataTypes(): List<GraphDataType> {
            return legacyDataTypes().apply { addAll(GraphTypeManager.getGraphTypes()) }
                .filterNot { it == `$UNKNOWN` }
        }

        /**
         * Also drops SPENDING, which leaves NET_WORTH plus the manager's kinds.
         */
        fun timeframeDataTypes() = allDataTypes().filterNot { it == `$UNKNOWN` || it == SPENDING }

        fun allAssets() =
            allDataTypes().filter { it.categoryType == CategoryType.ASSET }

        fun allLiabilities() =
            allDataTypes().filter { it.categoryType == CategoryType.LIABILITY }

        /**
         * Of the kinds declared here, only SPENDING and $UNKNOWN carry INFO.
         */
        fun allInfo() =
            legacyDataTypes().apply { addAll(GraphTypeManager.getGraphTypes()) }
                .filter { it.categoryType == CategoryType.INFO }
    }
}
