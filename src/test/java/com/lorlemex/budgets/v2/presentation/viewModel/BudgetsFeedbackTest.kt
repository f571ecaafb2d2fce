/*
 * Checks the form fields the feedback view model builds. The sending service is replaced by one
 * that only records each params map. The view model gets Dispatchers.Unconfined, and the test
 * reads the recorded maps right after the calls with no waiting.
 */
package com.lorlemex.budgets.v2.presentation.viewModel

import com.intuit.mint.designsystem.mintFeedback.model.ThumbsUpDown
import com.intuit.mint.designsystem.mintFeedback.model.UserFeedback
import com.lorlemex.app.MintTestRunner
import com.lorlemex.data.dto.ResponseDto
import com.lorlemex.data.service.SendToGoogleDocService
import com.nordeLio.ApplicationContext
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/** E, give budget feedback: the form gets the user, app version, platform and feature, plus the comment and thumbs only when given. */
@RunWith(MintTestRunner::class)
class BudgetsFeedbackTest {

    @Test
    fun feedbackFormCarriesTheAnswersGiven() {
        val sent = mutableListOf<Map<String, *>>()
        // Overrides only the send method, so no request leaves the test and each call adds its
        // params in order.
        val service = object : SendToGoogleDocService() {
            override fun sendFeedbackToGoogleSpreadsheet(url: String, params: Map<String, *>): ResponseDto {
                sent.add(params)
                return ResponseDto()
            }
        }
        val app = RuntimeEnvironment.getApplication() as ApplicationContext
        val viewModel = BudgetsFeedbackViewModel(Dispatchers.Unconfined, service)

        viewModel.sendFeedback(app, UserFeedback("Clear and quick", ThumbsUpDown.UP))
        viewModel.sendFeedback(app, UserFeedback(null, ThumbsUpDown.DOWN))

        // Skips the first map's first value. The rest must be, in order, the app version, the
        // platform, the feature, the comment and the thumb.
        assertEquals(listOf(app.appVersion, "android", "BUDGETS REVAMP", "Clear and quick", "UP"), sent[0].values.drop(1))
        // With no comment, the second map has five keys with the comment's key left out, and the
        // thumb is still sent.
        assertEquals(listOf("entry.1362278621", "entry.464938674", "entry.273732524", "entry.265863139", "entry.1094027132"), sent[1].keys.toList())
        assertEquals("DOWN", sent[1]["entry.1094027132"])
    }
}
