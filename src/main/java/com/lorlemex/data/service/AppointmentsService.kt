/*
 * Sends appointment requests through one process-wide AppointmentsService that is created on first
 * use. getSlots issues a GET for available slots, and bookAppointment issues a POST that books
 * one. Both build the URL from getHost, append servicePath "v1" and a resource segment, then hand
 * a Request to the queue from getRequestQueue. Each reply comes back through the ServiceCaller
 * given to the call.
 */
package com.lorlemex.data.service

import android.content.Context
import android.net.Uri

import com.google.gson.Gson
import com.intuit.service.ApplicationContext
import com.intuit.service.IntuitService
import com.intuit.service.Request
import com.intuit.service.ServiceCaller
import com.lorlemex.api.EndPoint
import com.lorlemex.data.live.model.appointments.Appointment
import com.lorlemex.data.live.model.appointments.SlotsResponse

class AppointmentsService(context: Context?) : IntuitService<SlotsResponse>(context) {
    override fun getHost(): String? {
        // EndPoint picks the host for the current environment; the cast throws ClassCastException
        // unless the application context is an ApplicationContext.
        return EndPoint.get((getContext().applicationContext as ApplicationContext).environment, 10)
    }

    fun getSlots(targetName: String, numDays: Int, startDate: String, serviceCaller: ServiceCaller<SlotsResponse>) {
        // For targetName "x", numDays 7 and startDate "s", this gives
        // host/v1/appointment-slots?targetName=x&numDays=7&startDate=s, and Uri.Builder encodes
        // each path segment and query value.
        val url = Uri.parse(host).buildUpon().appendPath(servicePath).appendPath("appointment-slots").appendQueryParameter("targetName", targetName).appendQueryParameter("numDays", Integer.toString(numDays)).appendQueryParameter("startDate", startDate).build().toString()
        val request = Request<SlotsResponse>(getContext(), com.android.volley.Request.Method.GET, url, null, serviceCaller, SlotsResponse::class.java, getGson())
        getRequestQueue(context).add(request)
    }

    fun bookAppointment(payload: Appointment, serviceCaller: ServiceCaller<Any>) {
        val url = Uri.parse(host).buildUpon().appendPath(servicePath).appendPath("appointments").build().toString()
        // The body comes from a new default Gson, and the reply is requested as Any, so the
        // response content is not mapped to a model type.
        val request = Request<Any>(getContext(), com.android.volley.Request.Method.POST, url, Gson().toJson(payload), serviceCaller, Any::class.java, getGson())
        // This marks the POST body as UTF-8 JSON; the header goes on before add, because once the
        // request is queued it may be sent on another thread.
        request.putHeader("Content-Type", "application/json;charset=UTF-8")
        getRequestQueue(context).add(request)
    }

    override fun getServicePath(): String? {
        return "v1"
    }

    override fun getSubPath(): String? {
        return ""
    }

    companion object {
        @Volatile
        private var instance: AppointmentsService? = null

        /**
         * Double-checked locking: the volatile read skips the lock once the instance exists, and
         * after the first call any later context argument is ignored.
         */
        fun getInstance(context: Context?): AppointmentsService {
            return instance ?: synchronized(this) {
                instance ?: AppointmentsService(context).also { instance = it }
            }
        }
    }
}
