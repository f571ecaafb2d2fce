package com.lorlemex.fiSuggestions

import android.app.Application
import com.google.gson.JsonParser
import com.intuit.service.preferences.UserPreferences
import com.intuit.shared.dataidentifier.FiSuggestionsPersonalizedIdentifier
import com.intuit.shared.model.FiData
import com.lorlemex.config.models.RequestBody
import com.lorlemex.fiSuggestions.datalayer.operations.GetFiSuggestionsOperation
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import com.lorlemex.app.MintTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** C, get suggested institutions: the server's suggestions become cards with their square logo and what they bring, less the ones the user dismissed; a malformed answer gives none. */
@RunWith(MintTestRunner::class)
@Config(application = Application::class)
class FiSuggestionsTest {

    @Test
    fun suggestionsBecomeCardsWithoutDismissedOnesAndBadAnswersGiveNone() {
        val app = RuntimeEnvironment.getApplication()
        val identifier = FiSuggestionsPersonalizedIdentifier()
        UserPreferences.getInstance(app).put(identifier.uniqueIdentifier, "p2, p9")
        val operation = GetFiSuggestionsOperation(app, RequestBody("recipe", listOf("TRANSACTIONS"), 10, 0), "US", identifier)
        val json = """{"totalhits":3,"results":[
            {"id":"p1","name":"First Bank","logos":{"logo":[{"uri":"wide.png","height":32,"width":64},{"uri":"square.png","height":64,"width":64}]},
             "datasources":[{"datasource":"OTHER"},{"datasource":"TRANSACTIONS"},{"datasource":"CREDIT_REPORT"}]},
            {"id":"p2","name":"Dismissed Bank"},
            {"id":"p3","name":"Credit Union","datasources":[{"datasource":"CREDIT_REPORT"}]}]}"""

        val cards = operation.typeConverter.convertType(operation.responseConverter.convertType(JsonParser.parseString(json)))
        assertEquals(listOf(FiData("p1", "First Bank", "square.png", "transaction history"),
            FiData("p3", "Credit Union", null, "credit score report")), cards.fiDataList)
        val malformed = operation.responseConverter.convertType(JsonParser.parseString("""{"results":"none"}"""))
        assertEquals(emptyList<FiData>(), operation.typeConverter.convertType(malformed).fiDataList)
    }
}
