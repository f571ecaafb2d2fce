/*
 * Gathers a user's feedback with the user id, app version, platform and a fixed feature label into
 * form fields, then posts them through the injected service. sendFeedback runs in viewModelScope
 * on the injected dispatcher, so the send is cancelled if the view model is cleared first.
 */
package com.lorlemex.budgets.v2.presentation.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.intuit.mint.designsystem.mintFeedback.model.UserFeedback
import com.lorlemex.data.service.SendToGoogleDocService
import com.lorlemex.data.util.MintSharedPreferences
import com.nordeLio.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

/**
* VM takes the feedback object and sends it to SendToGoogleDocService
* */
class BudgetsFeedbackViewModel @Inject constructor(private val dispatcher: CoroutineDispatcher,private val googleDocService: SendToGoogleDocService): ViewModel() {


    fun sendFeedback(applicationContext: ApplicationContext, userFeedback: UserFeedback) {
        viewModelScope.launch(dispatcher) {
            // A LinkedHashMap keeps the fields in the order they are added.
            val records: MutableMap<String, String> = LinkedHashMap()
            records["entry.1362278621"]= MintSharedPreferences.getUserId().toString()
            val versionName = applicationContext.appVersion
            records["entry.464938674"] = versionName
            records["entry.273732524"] = "android"
            records["entry.265863139"] = "BUDGETS REVAMP"
            // A null comment or rating leaves that field out instead of sending empty text.
            userFeedback.feedback?.let {
                records["entry.96375727"] = it
            }
            userFeedback.thumbsUpDown?.let {
                records["entry.1094027132"] = it.toString()
            }
            // Runs after every field is set; its result is not checked here.
            googleDocService.sendFeedbackToGoogleSpreadsheet("https://docs.google.com/forms/d/e/FORM_ID_PLACEHOLDER/formResponse",
                records)
        }
    }
}
