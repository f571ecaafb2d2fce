package com.lorlemex.fiSuggestions.utils

import android.content.Context
import android.util.Log
import com.intuit.service.preferences.UserPreferences
import com.intuit.shared.model.DataSources
import com.intuit.shared.model.FiDetails
import com.intuit.shared.model.Logo
import com.lorlemex.data.service.SendToGoogleDocService
import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.fiSuggestions.utils.FISuggestionsConstants.DELIMITER_PATTERN
import com.lorlemex.util.TAG
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object DataUtils {
    /**
     * Returns a [List] of [FiDetails] after filtering out the dismissed providers from the original list based on the userPrefKey provided.
     * Returns the original list of [FiDetails] if userPref is null or empty, and null if the original list is null or empty.
     */
    fun filterDismissedProviders(
        fiDetailsList: List<FiDetails?>?,
        context: Context,
        userPreferenceKey: String,
    ): List<FiDetails?>? {
        // A missing preference returns the input untouched, so a null or empty list comes back as
        // given rather than as null.
        val userPrefs =
            UserPreferences.getInstance(context)
                .getString(userPreferenceKey) ?: return fiDetailsList

        if (userPrefs.isEmpty()) return fiDetailsList
        // The preference holds ids joined by DELIMITER_PATTERN. For example, "12, 34" gives ["12",
        // "34"], and each id must match exactly, case included.
        val dismissedProvidersList =
            userPrefs.split(DELIMITER_PATTERN)

        Log.d(
            TAG,
            "FiSuggestions: fiDetailsList Pre-Filter = ${fiDetailsList?.size}",
        )

        //Guard clause
        if (fiDetailsList.isNullOrEmpty()) return null

        // Removal happens on a copy while the loop walks the original, so the list being iterated
        // never changes. Each pass removes one equal element, so duplicate dismissed entries all
        // go. Null entries have a null id and are kept.
        val fiDetailsList2 = fiDetailsList.toMutableList()
        for (fiDetails in fiDetailsList) {
            if (dismissedProvidersList.contains(fiDetails?.id)) {
                fiDetailsList2.remove(fiDetails)
            }
        }

        Log.d(
            TAG,
            "FiSuggestions: fiDetailsList Post-Filter = ${fiDetailsList2.size}",
        )

        return fiDetailsList2.toList()
    }

    /**
     * This function returns the Url of the first fixed aspect ratio image (i.e. NxN image) in the list.
     * If there is no such image, this function returns null.
     */
    fun getLogoUrl(logosList: List<Logo?>?): String? {
        if (logosList.isNullOrEmpty()) {
            return null
        } else {
            for (logo in logosList) {
                // Null logos and logos without a height are skipped. Only equal sides count, so
                // 64x64 matches, 64x32 does not, and the first square logo wins.
                if (logo?.height == null) continue
                if (logo.height == logo.width) {
                    return logo.uri
                }
            }
        }
        return null
    }

    /**
     * This function is responsible to extract the datasource from a list of datasources as is needed to construct the appropriate CTA.
     * Only the first matching datasource is used.
     *
     * If the expected datasource (TRANSACTIONS or CREDIT_REPORT) exists, we return (transaction history OR credit score report) based on the datasource
     * Else we return NULL which triggers the default CTA
     */
    fun getDataSource(listOfDataSources: List<DataSources?>?): String? {
        // Guard Clause
        if (listOfDataSources.isNullOrEmpty()) return null

        for (dataSourceObj in listOfDataSources) {
            // Null entries and unrecognised values are skipped, and the first recognised value
            // decides. For example, [OTHER, TRANSACTIONS, CREDIT_REPORT] gives "transaction
            // history".
            val dataSource = dataSourceObj?.dataSource ?: continue
            when (dataSource) {
                "CREDIT_REPORT" -> {
                    return "credit score report"
                }
                "TRANSACTIONS" -> {
                    return "transaction history"
                }
            }
        }
        return null
    }

    /*This function execute the feedback network call
    * */
    fun sendFeedback(
        feedbackMap: Map<String, String>,
        sendToGoogleDocService: SendToGoogleDocService = SendToGoogleDocService(),
        dispatcher: CoroutineDispatcher = Dispatchers.IO,
    ) {
        // Each call starts its own scope that nothing here cancels, and the function returns
        // before the request is sent.
        val coroutineScope = CoroutineScope(dispatcher)
        coroutineScope.launch {
            // Creating the body for the feedback form submission
            var temp = mutableMapOf<String, String?>()
            // User Id
            temp["entry.1362278621"] =
                MintSharedPreferences.getUserId().toString()
            // Platform
            temp["entry.273732524"] =
                "android".capitalize()
            // App Version
            temp["entry.464938674"] =
                feedbackMap.get("appVersion")
            // Feedback Text
            temp["entry.341691725"] =
                feedbackMap.get("feedbackText")
            // Provider Name
            temp["entry.96375727"] =
                feedbackMap.get("providerName")
            // The values read from feedbackMap are null when a key is absent; those keys equal
            // APP_VERSION, FEEDBACK_TEXT and PROVIDER_NAME. Platform is sent as "Android".
            sendToGoogleDocService.sendFeedbackToGoogleSpreadsheet(
                "https://docs.google.com/forms/d/e/FORM_ID_PLACEHOLDER/formResponse",
                temp,
            )
        }
    }
}
