package com.lorlemex.taxImport

import com.intuit.datalayer.DataLayer
import com.intuit.datalayer.network.LocalGraphQL
import com.intuit.shared.model.TaxImportConsent
import com.intuit.shared.operations.PostTaxImportConsentsOperation
import com.lorlemex.app.MintTestRunner
import com.lorlemex.reports.Reporter
import com.lorlemex.taxImport.viewmodels.TaxImportViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/** P, import tax data: the consent is posted; response code 0 is a yes, any other code a no, and no client a reported no. */
@RunWith(MintTestRunner::class)
class TaxImportConsentTest {

    private fun consent() = TaxImportConsent("user-1", applicationId = "app", originatingApplicationId = "app",
        taxReturnYears = arrayOf("2025"), consented = true)

    private fun post(viewModel: TaxImportViewModel, answer: String?): Boolean? {
        LocalGraphQL.serve(answer)
        runBlocking { viewModel.postConsent(PostTaxImportConsentsOperation(consent())) }
        LocalGraphQL.idleUntil { true }
        return viewModel.postConsentStatus.value
    }

    @Test
    fun consentCodeZeroIsAcceptedOthersAndMissingClientAreNot() {
        val reporter = Reporter.getInstance(RuntimeEnvironment.getApplication())
        val viewModel = TaxImportViewModel(DataLayer, reporter)

        assertEquals(true, post(viewModel, """{"data":{"postConsents":{"__typename":"PostConsentsResponse","responseCode":"0"}}}"""))
        assertEquals(false, post(viewModel, """{"data":{"postConsents":{"__typename":"PostConsentsResponse","responseCode":"7"}}}"""))
        assertEquals(false, post(viewModel, null))
        assertTrue(reporter.eventList.events.any { it.name == "TaxImportError-PostConsent" })
    }
}
