/*
 * Builds FilterSpec objects and serializes each one to a JSON string with the shared Gson instance
 * from GsonFactory, so callers get filter text rather than the object itself.
 */
package com.lorlemex.stories.common.utils.data

import com.lorlemex.data.util.FilterSpec
import com.lorlemex.data.util.GsonFactory

object FilterSpecHelper {
    /**
     * Only range is set on a default FilterSpec, and every other field keeps its default value.
     */
    fun getPreviousMonthFilterSpec(range: Int): String {
        return GsonFactory.getInstance().toJson(
            FilterSpec().apply {
                this.range = range
            },
            FilterSpec::class.java
        )
    }

    fun getStorySpendingOvertimeFilterSpec(): String {
        return GsonFactory.getInstance()
            .toJson(FilterSpec.createSpendingFilterSpec(4), FilterSpec::class.java)
    }

    fun getStoryEarningOvertimeFilterSpec(): String {
        return GsonFactory.getInstance().toJson(
            FilterSpec.createEarningsFilterSpec(FilterSpec()).apply {
                // The range is set after createEarningsFilterSpec returns. This gives the same 4
                // that the spending and cashflow builders take as an argument.
                this.range = 4
            }, FilterSpec::class.java
        )
    }

    fun getStoryCashflowOvertimeFilterSpec(): String {
        return GsonFactory.getInstance()
            .toJson(FilterSpec.createCashflowOvertimeFilterSpec(4), FilterSpec::class.java)
    }
}
