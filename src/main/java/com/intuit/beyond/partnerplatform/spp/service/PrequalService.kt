/*
 * Issues the prequalification HTTP calls for a partner: loading a workflow, submitting an
 * application, polling its status, reading offers, starting jumpstart consent and recording the
 * chosen offer. Each public method builds a URL from the configured endpoint and the
 * "/v1/partners" service path, serializes any body with gson, wraps both in a Request and adds it
 * to the shared request queue. Results arrive later through the supplied ServiceCaller. Polling
 * sits on top of getOffers: pollApplicationStatus wraps the caller so that each reply is checked
 * against the terminal statuses before another fetch is made.
 */
package com.intuit.beyond.partnerplatform.spp.service

import android.content.Context
import android.net.Uri
import com.android.volley.Request.Method
import com.intuit.beyond.partnerplatform.spp.config.CaasService
import com.intuit.beyond.partnerplatform.spp.models.PartnerPlatformOffers
import com.intuit.beyond.partnerplatform.spp.models.PartnerPlatformWorkflow
import com.intuit.beyond.partnerplatform.spp.models.SPPApplicationBody
import com.intuit.beyond.partnerplatform.spp.models.SPPJumpstartRequestBody
import com.intuit.beyond.partnerplatform.spp.models.SPPJumpstartResponse
import com.intuit.beyond.partnerplatform.spp.models.SPPOfferSelectedBody
import com.intuit.service.IntuitService
import com.intuit.service.PollingHelper
import com.intuit.service.Request
import com.intuit.service.ServiceCaller

class PrequalService(context: Context) : IntuitService<PartnerPlatformWorkflow>(context) {

  /**
   * The safe call yields null when the remote config carries no endpoints.
   */
  override fun getHost(): String? {
    return CaasService.config.endpoints?.pqServiceEndpoint
  }

  fun getSPPWorkflow(partnerId: String?, sessionId: String?, serviceCaller: ServiceCaller<PartnerPlatformWorkflow>) {
    // Both ids are part of the path, so a null or blank one returns without queuing anything, and
    // serviceCaller is never called.
    if (partnerId.isNullOrBlank() || sessionId.isNullOrBlank()) {
      return
    }

    // With partnerId "p1" and sessionId "s2", the path is "/v1/partners/p1/workflows/s2", appended
    // straight to host.
    val path = servicePath + "/" + partnerId + "/workflows" + "/" + sessionId
    val url = Uri.parse(host + path)
    val request = Request(context, Method.GET, url.toString(), null, serviceCaller, PartnerPlatformWorkflow::class.java, gson)
    getRequestQueue(context).add(request)
  }


   /**
    * Posts to the applications collection URL, with no application id, and decodes the reply as
    * offers.
    */
   fun postPartnerApplication(
    partnerId: String?,
    sppApplicationBody: SPPApplicationBody,
    serviceCaller: ServiceCaller<PartnerPlatformOffers>
  ) {
    if (partnerId.isNullOrBlank()) {
      return
    }
    val url = getApplicationsUri(partnerId)
    val request = Request(
      context,
      Method.POST,
      url.toString(),
      gson.toJson(sppApplicationBody),
      serviceCaller,
      PartnerPlatformOffers::class.java,
      gson
    )

    // This header goes on the application, polling and jumpstart calls, but not on the workflow,
    // getOffers or patch calls.
    request.putHeader("version", "1.0.1")

    getRequestQueue(context).add(request)
  }

  /**
   * Fetches the application once, but the reply goes through addPollingCaller instead of straight
   * to serviceCaller, so later fetches happen only while the status is not terminal.
   */
  fun pollApplicationStatus(
    partnerId: String?,
    applicationId: String,
    serviceCaller: ServiceCaller<PartnerPlatformOffers>
  ) {
    if (partnerId.isNullOrBlank()) {
      return
    }
    val url = getApplicationsUri(partnerId, applicationId)

    val request = Request(
      context,
      Method.GET,
      url.toString(),
      null,
      addPollingCaller(partnerId, applicationId, serviceCaller),
      PartnerPlatformOffers::class.java,
      gson
    )

    request.putHeader("version", "1.0.1")

    getRequestQueue(context).add(request)
  }

  /**
   * Wraps caller so that a successful reply is handed to pollIfNeeded with a new PollingHelper,
   * while errors pass straight through to caller.
   */
  private fun addPollingCaller(partnerId: String?,
                               applicationId: String,
                               caller: ServiceCaller<PartnerPlatformOffers>): ServiceCaller<PartnerPlatformOffers> {
    return object : ServiceCaller<PartnerPlatformOffers> {
      override fun success(response: PartnerPlatformOffers?) {
        val helper = object : PollingHelper<PartnerPlatformOffers>() {

          // Any status other than the three terminal ones counts as still running, and so does a
          // null response or a null status.
          override fun isStillRunning(response: PartnerPlatformOffers?): Boolean {
            return "APPROVED" != response?.status &&
                "DECLINED" != response?.status &&
                "FAILED" != response?.status
          }

          // DECLINED counts as success alongside APPROVED, because a decline is a finished result
          // and not an error.
          override fun isSuccess(response: PartnerPlatformOffers?): Boolean {
            return "APPROVED" == response?.status ||
                "DECLINED" == response?.status
          }

          override fun isFailure(response: PartnerPlatformOffers?): Boolean {
            return "FAILED" == response?.status
          }

          // A poll that runs out of time is reported as a failure.
          override fun timeoutIsFailure(): Boolean {
            return true
          }

          // Each re-fetch goes through getOffers with the captured ids rather than
          // pollApplicationStatus, so the caller is not wrapped a second time. A null caller skips
          // the fetch.
          override fun getById(applicationData: PartnerPlatformOffers?, caller: ServiceCaller<PartnerPlatformOffers>?) {
            if (caller != null) {
              this@PrequalService.getOffers(partnerId, applicationId, caller)
            }
          }
        }

        // The start time is taken here, when the first reply arrives, not when the first request
        // was sent.
        pollIfNeeded(response, System.currentTimeMillis(), helper, caller)
      }

      override fun failure(exception: Exception) {
        caller.failure(exception)
      }
    }
  }

  fun getOffers(partnerId: String?,
                applicationId: String,
                serviceCaller: ServiceCaller<PartnerPlatformOffers>) {
    if (partnerId.isNullOrBlank()) {
      return
    }
    val url = getApplicationsUri(partnerId, applicationId)

    val request = Request(
      context,
      Method.GET,
      url.toString(),
      null,
      serviceCaller,
      PartnerPlatformOffers::class.java,
      gson
    )

    getRequestQueue(context).add(request)
  }

  fun postJumpstartUri(partnerId: String?,
                       serviceCaller: ServiceCaller<SPPJumpstartResponse>) {
    if (partnerId.isNullOrBlank()) {
      return
    }
    // Unlike the other calls, this URL ignores servicePath: it is host plus
    // "/v1/jumpstart/consent", and the partner id travels in the body instead.
    val url = Uri.parse("$host/v1/jumpstart/consent")
    val jumpstartRequestBody = SPPJumpstartRequestBody()
    jumpstartRequestBody.setPartnerId(partnerId)
    val request = Request(
      context,
      Method.POST,
      url.toString(),
      gson.toJson(jumpstartRequestBody),
      serviceCaller,
      SPPJumpstartResponse::class.java,
      gson
    )

    request.putHeader("version", "1.0.1")

    getRequestQueue(context).add(request)
  }

  /**
   * Sends a PATCH to the single-application URL with the type, the selected offer id and the offer
   * url in the body, and decodes the reply as SPPResponse.
   */
  fun patchOfferSelected(partnerId: String?,
                         applicationId: String,
                         type: String,
                         offerId: String,
                         offerUrl: String,
                         serviceCaller: ServiceCaller<SPPResponse>) {
    if (partnerId.isNullOrBlank()) {
      return
    }
    val url = getApplicationsUri(partnerId, applicationId)
    val offerSelectedRequestBody = SPPOfferSelectedBody()
    offerSelectedRequestBody.setType(type)
    offerSelectedRequestBody.setSelectedOfferId(offerId)
    offerSelectedRequestBody.setSelectedOfferUrl(offerUrl)
    val request = Request(
      context,
      Method.PATCH,
      url.toString(),
      gson.toJson(offerSelectedRequestBody),
      serviceCaller,
      SPPResponse::class.java,
      gson
    )

    getRequestQueue(context).add(request)
  }

  override fun getResourceClass(): Class<PartnerPlatformWorkflow> {
    return PartnerPlatformWorkflow::class.java
  }

  private fun getApplicationsUri(partnerId: String?): Uri {
    val path = "$servicePath/$partnerId/applications"
    return Uri.parse("$host$path")
  }

  // The application id is appended only when one is given
  private fun getApplicationsUri(partnerId: String?, applicationId: String?): Uri {
    val path = "$servicePath/$partnerId/applications"
    // For example, partnerId "p1" with applicationId "a9" gives host +
    // "/v1/partners/p1/applications/a9", while a null or blank id gives the same URL as the
    // one-argument overload.
    return Uri.parse(if (applicationId.isNullOrBlank()) "$host$path" else "$host$path/$applicationId")
  }

  override fun getServicePath(): String {
    return "/v1/partners"
  }

  override fun getSubPath(): String {
    return ""
  }
}
