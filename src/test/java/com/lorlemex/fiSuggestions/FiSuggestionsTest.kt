/*
 * Covers the institution suggestions feature at two depths. The first test follows a deep link
 * through the external filter screen into the suggestions screen, with the REST endpoint stubbed.
 * It checks the tile's content, its layout and the linking screen its button starts. The second
 * test calls the operation's converters directly on JSON: the response converter parses the
 * answer, and the type converter turns the results into cards, dropping the ids stored as
 * dismissed under the identifier's preference key. The first test changes a static flag on the
 * filter activity, and the cleanup restores it.
 */
package com.lorlemex.fiSuggestions

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.intuit.datalayer.network.LocalGraphQL
import com.intuit.datalayer.network.LocalRest
import com.intuit.service.preferences.UserPreferences
import com.intuit.shared.dataidentifier.FiSuggestionsPersonalizedIdentifier
import com.intuit.shared.model.FiData
import com.intuit.spc.authorization.handshake.internal.http.services.AuthorizationService
import com.lorlemex.data.util.App
import com.lorlemex.config.models.RequestBody
import com.lorlemex.app.texts
import com.lorlemex.core.fdp.FDPAddProviderActivity
import com.lorlemex.core.overview.MintExternalFilterActivity
import com.lorlemex.feature.FeatureByPass
import com.lorlemex.fiSuggestions.datalayer.operations.GetFiSuggestionsOperation
import com.lorlemex.fiSuggestions.datalayer.service.FiSuggestionsEndpointConfigManager
import com.lorlemex.fiSuggestions.view.FiSuggestionsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import com.lorlemex.app.MintTestRunner
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** C, get suggested institutions: the server's suggestions become cards with their square logo and what they bring, less the ones the user dismissed; a malformed answer gives none. */
@RunWith(MintTestRunner::class)
class FiSuggestionsTest {

    /**
     * Holds the filter activity's flag as it was before the first test changed it. It stays null
     * when that test never ran, so the cleanup leaves the flag alone.
     */
    private var overviewBeneath: Boolean? = null

    @After
    fun putBack() {
        FeatureByPass.clear()
        overviewBeneath?.let { MintExternalFilterActivity.bringActivityToFront = it }
    }

    /** The fiSuggestions link opens the suggestions screen, which lists the institutions the server recommends; Link account on a tile starts the linking screen for that institution. */
    @Test
    fun theLinkListsTheRecommendedInstitutions() {
        FeatureByPass.enable(100048) // the capability that turns suggestions on
        App.getDelegate().defaultAuthorizationClient.storeAccessAndRefreshTokensInternal(
            AuthorizationService.AccessAndRefreshTokenResponse("access", "bearer", 3600L, "refresh", 86400L, null, null), false)
        // The stub answers the suggestions endpoint with status 200 and a single result, p7, whose
        // id the link button must later pass on.
        LocalRest.serve(FiSuggestionsEndpointConfigManager.getInstance()) {
            200 to """{"totalhits":1,"results":[{"id":"p7","name":"Credit Union Seven","datasources":[{"datasource":"TRANSACTIONS"}]}]}"""
        }
        val app = RuntimeEnvironment.getApplication()
        overviewBeneath = MintExternalFilterActivity.bringActivityToFront
        MintExternalFilterActivity.bringActivityToFront = true // the overview is open beneath, so the link's screen starts on top of it
        val filter = Robolectric.buildActivity(MintExternalFilterActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("mint://fiSuggestions")).setClass(app, MintExternalFilterActivity::class.java)).create().get()
        // Reads started activities until the first null and keeps the last one, so the screen the
        // link finally opens is used even if others were started before it. last() throws if no
        // activity was started.
        val opened = generateSequence { shadowOf(filter).nextStartedActivity }.last()
        val screen = Robolectric.buildActivity(FiSuggestionsActivity::class.java, opened).setup().get()
        val tiles = screen.findViewById<RecyclerView>(R.id.fi_tiles_recycler_view)!!
        // Suggestions load asynchronously, so the test idles until the tile's name is on screen
        // instead of asserting right away.
        LocalGraphQL.idleUntil { "Credit Union Seven" in texts(tiles) }

        assertEquals(FiSuggestionsActivity::class.java.name, opened.component!!.className)
        assertEquals(listOf("Credit Union Seven"), texts(tiles).filter { it.startsWith("Credit") })
        assertEquals("/v1/providers/recommendations", LocalRest.sent.single().path)
        // the tile shows the name beside its labelled link button, not under it
        val tile = tiles.getChildAt(0)
        val name = tile.findViewById<TextView>(R.id.title)
        val link = tile.findViewById<Button>(R.id.link_account)
        assertEquals(app.getString(R.string.link_account), link.text.toString())
        // Gives the left edge of a view in window coordinates. The name's right edge, its left
        // edge plus its width, must not pass the button's left edge.
        fun left(view: View) = IntArray(2).also { view.getLocationInWindow(it) }[0]
        assertTrue(left(name) + name.width <= left(link))
        // the screen's own calls: link another account, and done for now
        assertEquals(app.getString(R.string.link_another_account), screen.findViewById<Button>(R.id.add_account).text.toString())
        assertEquals(app.getString(R.string.done), screen.findViewById<TextView>(R.id.secondary_cta).text.toString())
        link.performClick()
        val linking = shadowOf(screen).nextStartedActivity
        assertEquals(FDPAddProviderActivity::class.java.name, linking.component!!.className)
        assertEquals("p7", linking.getStringExtra("providerId"))
    }

    @Test
    @Config(application = Application::class)
    fun suggestionsBecomeCardsWithoutDismissedOnesAndBadAnswersGiveNone() {
        val app = RuntimeEnvironment.getApplication()
        val identifier = FiSuggestionsPersonalizedIdentifier()
        // Stores p2 and p9 as dismissed under the identifier's key, with a space after the comma.
        // Only p2 is in the answer, and it must not become a card.
        UserPreferences.getInstance(app).put(identifier.uniqueIdentifier, "p2, p9")
        val operation = GetFiSuggestionsOperation(app, RequestBody("recipe", listOf("TRANSACTIONS"), 10, 0), "US", identifier)
        val json = """{"totalhits":3,"results":[
            {"id":"p1","name":"First Bank","logos":{"logo":[{"uri":"wide.png","height":32,"width":64},{"uri":"square.png","height":64,"width":64}]},
             "datasources":[{"datasource":"OTHER"},{"datasource":"TRANSACTIONS"},{"datasource":"CREDIT_REPORT"}]},
            {"id":"p2","name":"Dismissed Bank"},
            {"id":"p3","name":"Credit Union","datasources":[{"datasource":"CREDIT_REPORT"}]}]}"""

        val cards = operation.typeConverter.convertType(operation.responseConverter.convertType(JsonParser.parseString(json)))
        // Traced expectations: p1 takes square.png, the 64 by 64 logo, over the 64 by 32 one, and
        // gets transaction history even though CREDIT_REPORT is listed too. p3 has no logos, so
        // its logo is null, and its only source gives credit score report.
        assertEquals(listOf(FiData("p1", "First Bank", "square.png", "transaction history"),
            FiData("p3", "Credit Union", null, "credit score report")), cards.fiDataList)
        // Results given as a string instead of an array must yield an empty card list, not an
        // exception.
        val malformed = operation.responseConverter.convertType(JsonParser.parseString("""{"results":"none"}"""))
        assertEquals(emptyList<FiData>(), operation.typeConverter.convertType(malformed).fiDataList)
    }
}
