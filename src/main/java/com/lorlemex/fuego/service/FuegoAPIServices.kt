/*
 * Builds and sends three interview calls (topic fetch, survey update and refer-a-friend update),
 * each through an InterviewService that Service creates for the given topic. Responses reach the
 * caller's Retrofit Callback asynchronously through enqueue. Only fetchTopic assembles its own
 * Request body, describing the device; the other two forward the caller's body unchanged.
 */
package com.lorlemex.fuego.service

import android.content.Context
import com.google.gson.JsonObject
import com.intuit.service.ThreadPool
import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.fuego.feature.feedback.FeedbackRequest
import com.lorlemex.fuego.feature.raf.ReferFriendRequest
import com.lorlemex.fuego.service.model.Request
import com.lorlemex.util.DataUtils
import com.nordeLio.ApplicationContext
import retrofit2.Callback

object FuegoAPIServices {

    fun fetchTopic(
            context: Context,
            callback: Callback<JsonObject?>,
            topic: String,
    ) {
        val request = Request()
        // The country falls back from the stored code to "US" for US users, and otherwise to an
        // empty string: with no stored code and isUSUser false, "country" is "".
        request.data.user = mutableMapOf(
                "platform" to "android",
                "appVersion" to (context.applicationContext as ApplicationContext).getAppVersionCode(),
                "deviceType" to (if ((context.applicationContext as ApplicationContext).isTablet()) "tablet" else "phone"),
                "country" to (MintSharedPreferences.getCountryCode() ?: if (DataUtils.isUSUser()) "US" else "")
        )
        ThreadPool.getInstance().handleBackgroundJob {
            val service = Service(context).getInterviewService(topic)
            service?.getTopic(request, topic)?.enqueue(callback)
        }



    }

    fun surveyShown(
            data: FeedbackRequest?, context: Context, callback: Callback<JsonObject?>,
            topic: String
    ) {
        // A null body sends nothing, so the callback is never invoked in that case.
        if (data == null)
            return
        val service = Service(context).getInterviewService(topic)
        service?.updateSurvey(data, topic, "mintCovidSurvey")?.enqueue(callback)
    }
    fun rafAction(
            data: ReferFriendRequest?, context: Context, callback: Callback<JsonObject?>,
            topic: String,
            outcome:String
    ) {
        if (data == null)
            return
        val service = Service(context).getInterviewService(topic)
        service?.updateRaf(data, topic, "share-card-view",outcome)?.enqueue(callback)
    }




}
