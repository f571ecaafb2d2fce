/*
 * Drives the refer-a-friend card: when the view is created it fetches the "refer_a_friend" topic,
 * and a successful reply is turned into a JSON string for initNativePlayerCard. After that, the
 * player's beacon stream drives the card. A view beacon is logged, a share action sends the share
 * text and subject to fuegoPlayerList, and a dismiss sets DISMISS state. The player's result
 * stream triggers a background rafAction call carrying the interview data plus the action type.
 * The card name is the id of the first entry in interviewResponse.views.
 */
package com.lorlemex.fuego.feature.raf

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.intuit.player.jvm.core.player.state.CompletedState
import com.intuit.service.ThreadPool
import com.lorlemex.fuego.core.Fuego
import com.lorlemex.fuego.core.FuegoEventData
import com.lorlemex.fuego.core.FuegoFragment
import com.lorlemex.fuego.service.FuegoAPIServices
import com.lorlemex.util.safeLet
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FuegoReferFriendFragment : FuegoFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view!!, savedInstanceState)

        // The fetch is asynchronous: its reply arrives later in callbackFetchTopic, while the
        // observers below are registered right away.
        FuegoAPIServices.fetchTopic(requireContext(), callbackFetchTopic(), "refer_a_friend")

        // Nothing is observed if player is null at this point. Beacons whose assetId matches none
        // of the three cases are ignored, and viewLifecycleOwner stops delivery once the view is
        // destroyed.
        player?.beacon?.observe(viewLifecycleOwner, Observer {
            when (it?.assetId) {
                "refer_a_friend" -> {
                    Fuego.sandbox?.loggingDelegate?.log(
                        LogLevelType.debug,
                        "Beacon",
                        mapOf(
                            "environment" to Fuego.environment,
                            "splunkLog" to true,
                            "screenName" to "ReferFriendViewed",
                            "experience" to "Fuego",
                            "topic" to cardName
                        )
                    )
                }
                "action" -> {
                    val eventData = FuegoEventData()
                    eventData.viewTag = "refer_a_friend"

                    // Each value becomes "" when the response, its data, the share object or the
                    // field is absent, so the payload always carries both keys.
                    val text = interviewResponse?.data?.getAsJsonObject("share")?.get("text")?.asString.orEmpty()
                    val subject = interviewResponse?.data?.getAsJsonObject("share")?.get("subject")?.asString.orEmpty()

                    val jsonObject = JSONObject()
                    jsonObject.put("share", text)
                    jsonObject.put("subject", subject)
                    eventData.viewData = jsonObject

                    // This local shadows the fragment property, so the beacon's card_name wins
                    // when present. For that reason, the log below qualifies with this@ to report
                    // the fragment's own name.
                    val cardName = it?.assetData?.card_name ?: cardName
                    val actionName = it?.assetData?.ui_object_detail.orEmpty()
                    sendSegmentTrackEvent(cardName, actionName)
                    fuegoPlayerList?.onCtrClicked(eventData)
                    Fuego.sandbox?.loggingDelegate?.log(
                        LogLevelType.info,
                        "Beacon",
                        mapOf(
                            "environment" to Fuego.environment,
                            "screenName" to "ReferFriendTriggred",
                            "experience" to "Fuego",
                            "topic" to this@FuegoReferFriendFragment.cardName
                        )
                    )
                }
                "dismiss-action" -> {
                    // This runs before the shadowing val below, so the state is set with the
                    // fragment's cardName, not the beacon's.
                    setStateAndCardName(Fuego.FuegoState.DISMISS, cardName)
                    val cardName = it?.assetData?.card_name ?: cardName
                    val actionName = it?.assetData?.ui_object_detail.orEmpty()
                    sendSegmentTrackEvent(cardName, actionName)
                    Fuego.sandbox?.loggingDelegate?.log(
                        LogLevelType.info,
                        "Beacon",
                        mapOf(
                            "environment" to Fuego.environment,
                            "screenName" to "ReferFriendDismiss",
                            "experience" to "Fuego",
                            "topic" to this@FuegoReferFriendFragment.cardName
                        )
                    )

                }
            }
        })

        // sendActionToTis runs only when both the outcome and a String actionType exist. A
        // non-string actionType fails the as? cast and is skipped.
        player?.result?.observe(viewLifecycleOwner, Observer<CompletedState?> {
            val outcome = it?.endState?.outcome
            val actionType = it?.dataModel?.get("actionType")
            safeLet(outcome, actionType as? String) { first: String, second: String ->
                sendActionToTis(first, second)
            }
        })
    }
    /**
     * Both outcomes only log, and no card state is changed. On a non-success response the HTTP
     * code is logged, for example 500.
     */
    private fun callbackUpdateSurvey(): Callback<JsonObject?> {
        return object : Callback<JsonObject?> {
            public override fun onResponse(call: Call<JsonObject?>, response: Response<JsonObject?>) {
                if (response.isSuccessful && response.body() != null) {
                    Fuego.sandbox?.loggingDelegate?.log(
                        LogLevelType.info,
                        "Update_RAF_Api",
                        mapOf(
                            "environment" to Fuego.environment,
                            "screenName" to "ReferFriendUpdateSuccess",
                            "experience" to "Fuego",
                            "topic" to cardName
                        )
                    )

                } else {
                    Fuego.sandbox?.loggingDelegate?.log(
                        LogLevelType.info,
                        "Update_RAF_Api",
                        mapOf(
                            "environment" to Fuego.environment,
                            "screenName" to "ReferFriendUpdateFailure",
                            "experience" to "Fuego",
                            "reason" to response.code()
                        )
                    )
                }
            }

            public override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
                Fuego.sandbox?.loggingDelegate?.log(
                    LogLevelType.info,
                    "Update_RAF_Api",
                    mapOf(
                        "environment" to Fuego.environment,
                        "screenName" to "ReferFriendUpdateFailure",
                        "experience" to "Fuego",
                        "reason" to t.localizedMessage.toString()
                    )
                )
            }
        }
    }

    /**
     * data is assigned the same JsonObject reference, so addProperty also writes actionType into
     * interviewResponse.data. If that data is null, the request goes out with null data.
     */
    private fun sendActionToTis(outcome: String, actionType: String?) {
         val updateSurveyRequest = ReferFriendRequest()
        updateSurveyRequest.data = interviewResponse?.data
        updateSurveyRequest.data?.addProperty("actionType", actionType ?: "")
        // requireContext throws once the fragment is detached, so the context is taken here on the
        // calling thread and captured for the background job.
        val context = requireContext()
        ThreadPool.getInstance().handleBackgroundJob(Runnable{
            FuegoAPIServices.rafAction(
                updateSurveyRequest, context, callbackUpdateSurvey(), "refer_a_friend", outcome
            )
        })
    }

    /**
     * Falls back to "" when views is missing, JSON null or empty, or when its first item is null.
     * For example, views [{"id":"raf1"},{"id":"x"}] gives "raf1", and any later items are ignored.
     */
    override fun parseCardName(): String {
        var cardName = ""
        if (interviewResponse?.views != null && !interviewResponse?.views!!.isJsonNull) {
            val size = interviewResponse?.views?.size() ?: 0
            if (size > 0) {
                val item = interviewResponse?.views?.get(0)
                if (item != null && !item.isJsonNull) {
                    // This expects the first item to be an object with a string id; other shapes
                    // are not guarded here.
                    cardName = item.asJsonObject.get("id").asString
                }
            }
        }
        Fuego.sandbox?.loggingDelegate?.log(
            LogLevelType.debug,
            "Refer A friend Card Type $cardName",
            mapOf(
                "environment" to Fuego.environment
            )
        )
        return cardName
    }

    /**
     * Only a successful reply with a non-null body builds the card; any other reply marks the card
     * as ERROR.
     */
    private fun callbackFetchTopic(): Callback<JsonObject?> {
        return object : Callback<JsonObject?> {
            public override fun onResponse(call: Call<JsonObject?>, response: Response<JsonObject?>) {
                if (response.isSuccessful && response.body() != null) {
                    // The parsed body is serialised back to a JSON string, because that string is
                    // what gets passed to initNativePlayerCard.
                    val response = Gson().toJson(response.body())
                    initNativePlayerCard(response)
                    sendSegmentRecipeAssgined()
                    Fuego.sandbox?.loggingDelegate?.log(
                        LogLevelType.info,
                        "Fetch_Topic_Api",
                        mapOf(
                            "environment" to Fuego.environment,
                            "screenName" to "FetchTopicSuccess",
                            "flowName" to "ReferFriend",
                            "experience" to "Fuego",
                            "topic" to cardName
                        )
                    )
                } else {
                    // This error state is set only for a completed call that is unsuccessful or
                    // has an empty body. The onFailure path below logs but leaves the state
                    // unchanged.
                    setStateAndCardName(Fuego.FuegoState.ERROR, cardName)
                    Fuego.sandbox?.loggingDelegate?.log(
                        LogLevelType.info,
                        "Fetch_Topic_Api",
                        mapOf(
                            "environment" to Fuego.environment,
                            "screenName" to "FetchTopicFailure",
                            "flowName" to "ReferFriend",
                            "experience" to "Fuego",
                            "reason" to response.code().toString()
                        )
                    )
                }
            }

            /**
             * This runs when no usable HTTP response arrived, for example on a network error, and
             * the throwable's message is logged as the reason.
             */
            public override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
                Fuego.sandbox?.loggingDelegate?.log(
                    LogLevelType.info,
                    "Fetch_Topic_Api",
                    mapOf(
                        "environment" to Fuego.environment,
                        "screenName" to "FetchTopicFailure",
                        "flowName" to "ReferFriend",
                        "experience" to "Fuego",
                        "reason" to t.localizedMessage.toString()
                    )
                )
            }
        }
    }
}
