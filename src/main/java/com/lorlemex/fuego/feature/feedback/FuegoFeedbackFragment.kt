/*
 * Drives a feedback and survey card. When the view is created it requests the "in_app_survey"
 * topic, and a successful reply is turned back into a JSON string and rendered by
 * initNativePlayerCard. Beacons from the player then set the state, write logs and send analytics:
 * "viewed" beacons set SUCCESS, while dismissing or taking the COVID survey reports the survey as
 * shown. That report runs on a background thread, and its reply renders the card again. The
 * fragment's cardName is read with !! throughout, so it must be non-null whenever a beacon or a
 * response arrives.
 */
package com.lorlemex.fuego.feature.feedback

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.intuit.service.ThreadPool
import com.lorlemex.fuego.core.Fuego
import com.lorlemex.fuego.core.FuegoEventData
import com.lorlemex.fuego.core.FuegoFragment
import com.lorlemex.fuego.service.FuegoAPIServices
import com.lorlemex.fuego.service.model.InterviewResponse
import com.lorlemex.reports.SegmentInOnePlace
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FuegoFeedbackFragment : FuegoFragment() {
    /**
     * Walks views[0].actions[0].asset.metaData.beacon.card_name in the interview response and
     * returns that string. If any link is absent or JSON null, it returns "" instead; for example,
     * a first view whose actions array is empty gives "". The result is logged at debug level
     * before it is returned.
     */
    override fun parseCardName():String{
        var cardName = ""
        if (interviewResponse != null && interviewResponse?.views != null && interviewResponse?.views?.isJsonNull == false) {
            val viewsSize = interviewResponse?.views?.size() ?: 0
            if (viewsSize > 0) {
                // check first view data
                val jsonObject =
                        interviewResponse?.views?.get(0)
                if (jsonObject != null && !jsonObject.isJsonNull) {
                    val jsonActionsArray =
                            jsonObject.asJsonObject.getAsJsonArray("actions")
                    // firstOrNull gives null both when "actions" is missing and when the array is
                    // empty, so both cases skip the rest of the walk.
                    val jsonAction = jsonActionsArray?.firstOrNull()
                    if (jsonAction != null && !jsonAction.isJsonNull) {

                        val jsonAsset =
                                jsonAction.asJsonObject.getAsJsonObject("asset")
                        if (jsonAsset != null && !jsonAsset.isJsonNull) {
                            val jsonMetaData =
                                    jsonAsset.asJsonObject.getAsJsonObject("metaData")
                            if (jsonMetaData != null && !jsonMetaData.isJsonNull) {
                                val jsonCardNameObj =
                                        jsonMetaData.asJsonObject.getAsJsonObject("Beacon".toLowerCase())?.get("card_name")
                                cardName = jsonCardNameObj?.asString ?: ""
                            }
                        }
                    }

                }
            }
        }
        Fuego.sandbox?.loggingDelegate?.log(LogLevelType.debug, "FeedBack Card Type $cardName", mapOf("environment" to Fuego.environment))
        return cardName
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The reply is handled by callbackFetchTopic, which renders the card or sets ERROR.
        FuegoAPIServices.fetchTopic(requireContext(), callbackFetchTopic(), "in_app_survey")
        // The observer is tied to viewLifecycleOwner, so it is removed when the view is destroyed
        // and added again on each onViewCreated. Beacons are matched first on assetId and then on
        // viewId, and any combination not listed is ignored.
        player?.beacon?.observe(viewLifecycleOwner, Observer { beacon ->
            when (beacon.assetId) {
                "dismiss-action" -> {
                    when (beacon.viewId) {
                        "COVID survey" -> {
                            // This cardName is still the fragment's own value, because the local
                            // with the same name is declared only further down in this branch.
                            Fuego.sandbox?.loggingDelegate?.log(LogLevelType.info, "Beacon", mapOf("environment" to Fuego.environment, "screenName" to "CovidSurveyDismiss", "experience" to "Fuego", "topic" to cardName!!))
                            setStateAndCardName(Fuego.FuegoState.DISMISS, cardName)
                            surveyShown()
                            // The right-hand cardName is the fragment's value. From here on the
                            // local shadows it, so the beacon's card_name is preferred for
                            // tracking when present.
                            val cardName = beacon.assetData?.card_name ?: cardName
                            val screenName = beacon.assetData?.ui_object_detail ?: ""

                            sendSegmentTrackEvent(
                                    cardName,
                                    screenName

                            )
                        }
                    }
                }
                "COVID survey" -> {
                    // State becomes SUCCESS only for a "viewed" action, and only while the
                    // fragment still has a context.
                    if (beacon.action != null && beacon.action == "viewed" && context != null) {
                        setStateAndCardName(Fuego.FuegoState.SUCCESS, cardName)
                        Fuego.sandbox?.loggingDelegate?.log(LogLevelType.info, "Beacon", mapOf("environment" to Fuego.environment, "screenName" to "CovidSurveyViewed", "experience" to "Fuego", "topic" to cardName!!))
                    }
                }
                "feedback" -> {
                    if (beacon.action != null && beacon.action == "viewed") {
                        setStateAndCardName(Fuego.FuegoState.SUCCESS, cardName)
                        Fuego.sandbox?.loggingDelegate?.log(LogLevelType.info, "Beacon", mapOf("environment" to Fuego.environment, "screenName" to "FeedbackViewed", "experience" to "Fuego", "topic" to cardName!!))
                    }
                }
                "action" -> {
                    when (beacon.viewId) {
                        "COVID survey" ->
                            // Hand the survey URL to the player listener
                            if (interviewResponse?.data?.has("survey") == true && interviewResponse?.data?.getAsJsonObject("survey")?.has("url") == true) {
                                val surveyURl = interviewResponse?.data?.getAsJsonObject("survey")?.get("url")?.asString
                                        ?: ""
                                // The event is tagged "COVID survey" and carries a JSONObject of
                                // the form {"url": surveyURl}, so the listener receives the link
                                // itself.
                                val data = FuegoEventData().apply {
                                    viewTag = "COVID survey"
                                    val dataObj = JSONObject()
                                    dataObj.put("url", surveyURl)
                                    viewData = dataObj
                                }
                                fuegoPlayerList?.onCtrClicked(data)
                                Fuego.sandbox?.loggingDelegate?.log(LogLevelType.info, "Beacon", mapOf("environment" to Fuego.environment, "screenName" to "CovidSurveyTaken", "experience" to "Fuego", "source" to surveyURl, "topic" to cardName!!))

                                // The URL is handed to the listener before the survey is reported
                                // as shown in the background.
                                surveyShown()
                                val cardName = beacon.assetData?.card_name ?: cardName
                                val screenName = beacon.assetData?.ui_object_detail ?: ""

                                sendSegmentTrackEvent(
                                        cardName,
                                        screenName

                                )
                            }
                        "feedback" -> {
                            // Feedback events carry only the tag and no viewData. Unlike the COVID
                            // survey path, this branch does not call surveyShown.
                            val data = FuegoEventData().apply {
                                viewTag = "feedback"
                            }
                            fuegoPlayerList?.onCtrClicked(data)
                            val cardName = beacon.assetData?.card_name ?: cardName
                            val screenName = beacon.assetData?.ui_object_detail ?: ""

                            sendSegmentTrackEvent(
                                    cardName,
                                    screenName

                            )
                            // The qualified name is needed because the local cardName above
                            // shadows the fragment's value. The log therefore records the
                            // fragment's topic, while the track event used the beacon's card name.
                            Fuego.sandbox?.loggingDelegate?.log(LogLevelType.info, "Beacon", mapOf("environment" to Fuego.environment, "screenName" to "FeedbackTaken", "experience" to "Fuego", "topic" to this@FuegoFeedbackFragment.cardName!!))
                        }
                    }
                }
            }
        })
    }

    /**
     * A fresh callback object is built for each fetch and reads fragment state only when the reply
     * arrives.
     */
    private fun callbackFetchTopic(): Callback<JsonObject?> {
        return object : Callback<JsonObject?> {
            override fun onResponse(call: Call<JsonObject?>, response: Response<JsonObject?>) {
                // A successful status with a null body goes to the error branch. For example, a
                // 204 reply sets ERROR and logs reason "204".
                if (response.isSuccessful && response.body() != null) {
                    // The listener is told SUCCESS before the card is rendered and before the
                    // recipe event is sent.
                    fuegoPlayerList?.onStateChange(Fuego.FuegoState.SUCCESS)
                    val body = response.body()
                    val gson = Gson()
                    // The parsed body is serialized back into a JSON string, which is the form
                    // initNativePlayerCard is given.
                    val jsonToParse = gson.toJson(body)
                    initNativePlayerCard(jsonToParse)
                    sendSegmentRecipeAssgined()
                    Fuego.sandbox?.loggingDelegate?.log(LogLevelType.info, "Fetch_Topic_Api", mapOf("environment" to Fuego.environment, "screenName" to "FetchTopicSuccess", "flowName" to "feedback", "experience" to "Fuego", "topic" to cardName!!))

                } else {
                    setStateAndCardName(Fuego.FuegoState.ERROR, cardName)
                    Fuego.sandbox?.loggingDelegate?.log(LogLevelType.info, "Fetch_Topic_Api", mapOf("environment" to Fuego.environment, "screenName" to "FetchTopicFailure", "flowName" to "feedback", "experience" to "Fuego", "reason" to response.code().toString()))
                }
            }

            /**
             * A transport failure is logged and the Fuego state is set to ERROR.
             */
            override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
                setStateAndCardName(Fuego.FuegoState.ERROR, cardName)
                Fuego.sandbox?.loggingDelegate?.log(LogLevelType.info, "Fetch_Topic_Api", mapOf("environment" to Fuego.environment, "screenName" to "FetchTopicFailure", "flowName" to "feedback", "experience" to "Fuego", "reason" to "${t.localizedMessage}"))
            }

        }
    }


    /**
     * Handles the reply to the survey-shown report. Failures here are only logged and leave the
     * Fuego state unchanged.
     */
    private fun callbackUpdateSurvey(): Callback<JsonObject?> {

        return object : Callback<JsonObject?> {
            override fun onResponse(call: Call<JsonObject?>, response: Response<JsonObject?>) {
                if (response.isSuccessful && response.body() != null) {
                    val body = response.body()
                    val gson = Gson()
                    val jsonToParse = gson.toJson(body)
                    // A successful reply replaces the card with the content that was returned.
                    initNativePlayerCard(jsonToParse)

                    // The "viewed" card event is sent only when a card name is known, so replies
                    // for an unnamed card send nothing to analytics.
                    if (cardName.isNotEmpty()) {
                        SegmentInOnePlace.trackEvent(
                            context, "overview", "overview",
                            "viewed", "card", null, "viewed", "card",
                            null, null, null, null, null, null, cardName
                        )
                    }

                    Fuego.sandbox?.loggingDelegate?.log(LogLevelType.info, "Update_Survey_Api", mapOf("environment" to Fuego.environment, "screenName" to "UpdateSurveySuccess", "experience" to "Fuego", "topic" to cardName!!))
                } else {
                    Fuego.sandbox?.loggingDelegate?.log(LogLevelType.info, "Update_Survey_Api", mapOf("environment" to Fuego.environment, "screenName" to "UpdateSurveyFailure", "experience" to "Fuego", "reason" to response.code()))
                }
            }

            override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
                Fuego.sandbox?.loggingDelegate?.log(LogLevelType.info, "Update_Survey_Api", mapOf("environment" to Fuego.environment, "screenName" to "UpdateSurveyFailure", "experience" to "Fuego", "reason" to "${t.localizedMessage}"))
            }
        }
    }

    private fun surveyShown() {
        // The request carries the whole interview data object, which may be null if no interview
        // response has been loaded.
        val updateSurveyRequest = FeedbackRequest()
        // The data and the context are both captured now, before the background job runs.
        updateSurveyRequest.data = interviewResponse?.data
        val surveyContext = requireContext()
        // The service call runs on a ThreadPool background job, and its reply comes back through a
        // new callbackUpdateSurvey instance each time.
        ThreadPool.getInstance().handleBackgroundJob {
            FuegoAPIServices.surveyShown(updateSurveyRequest, surveyContext, callbackUpdateSurvey(), "in_app_survey")
        }
    }

}
