/*
 * Builds TaxImportConsent values and checks what getToPostConsentsInput produces from them. It
 * yields one consent per readable tax year, with the resource path built from the year's last two
 * digits, and sends its start and end dates as epoch-millisecond text.
 */
package com.intuit.shared.model

import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** P, tax import consent rules: one consent a tax year, for that year's return; an open-ended consent sends no end date. */
class TaxImportConsentRulesTest {

    @Test
    fun oneConsentPerYearAndNoEndDateWhenOpenEnded() {
        val start = Date(1_700_000_000_000)
        val open = TaxImportConsent("user-1", applicationId = "app", originatingApplicationId = "app",
            taxReturnYears = arrayOf("2024", "2025", "n/a"), consented = true, startDate = start).getToPostConsentsInput().consents()!!
        // The entry n/a yields no consent, so three years give two consents, and 2024 becomes
        // Tax24Return.
        assertEquals(listOf("/TaxData/Tax24Return", "/TaxData/Tax25Return"), open.map { it.resource() })
        assertEquals("1700000000000", open[0].startDate())
        assertNull("an open-ended consent must not send the text \"null\" as its end date", open[0].endDate())

        val ended = TaxImportConsent("user-1", applicationId = "app", originatingApplicationId = "app",
            taxReturnYears = arrayOf("2025"), consented = false, startDate = start, endDate = Date(1_800_000_000_000))
        // With an end date, the single consent sends it as millisecond text as well, even though
        // consented is false.
        assertEquals("1800000000000", ended.getToPostConsentsInput().consents()!!.single().endDate())
    }
}
