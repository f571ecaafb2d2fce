/*
 * Fetches one inline offer for a site, page and format and turns it into a displayable InLineAd.
 * Running the Task from getSmartAd builds a BUPConfig, which also reports an offers_context event,
 * and then asks the offers provider to download ads. The callback keeps only the first ad,
 * converts it through parseSmartAd and stores it when the required fields are present. Callers
 * should read getInlineAd only after the task reports success, since the ad is stored in the same
 * callback that sets the result. Missing inputs, download timing and context are each reported as
 * separate analytics events.
 */
package com.intuit.beyond.viewModels

import android.content.Context
import android.text.TextUtils
import com.intuit.beyond.AdsResponse
import com.intuit.beyond.BUPConfig
import com.intuit.beyond.BUPOffer
import com.intuit.beyond.InLineAd
import com.intuit.beyond.OffersProvider
import com.intuit.beyond.OnAllAdsDownloaded
import com.intuit.service.Log
import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.nordeLio.infra.backgroundTasksExecution.FailureTaskResult
import com.nordeLio.infra.backgroundTasksExecution.SuccessTaskResult
import com.nordeLio.infra.backgroundTasksExecution.Task
import org.apache.commons.lang3.StringUtils
import java.net.URI
import java.net.URISyntaxException

abstract class InlineOfferViewModel(val siteId: Int?, val pageId: Int?, val formatId: Int?, private val isProd: Boolean, private val loadEventName: String?, val context: Context?) {

    private var inLineAd: InLineAd? = null
    private var ad: BUPOffer? = null
    private val TAG = "InlineOfferViewModel"
    private var offersProvider: OffersProvider? = null
    private val SMART_EVENT = "smartAdRenderTime"
    private val SERVICE_PATH = "/2693/call"

    fun getOffersProvider(): OffersProvider {
        // Uses the stored provider when one is set and otherwise OffersProvider.getInstance(); the
        // fallback is not written back to the field.
        var provider = offersProvider
        if (provider == null) {
            provider = OffersProvider.getInstance()
        }
        return provider!!
    }

    fun createBUPConfigForEnv(): BUPConfig {
        // The local shadows the constructor property so a null name can be replaced by the generic
        // event name without changing the field.
        var loadEventName = loadEventName
        if (loadEventName == null) {
            loadEventName = "genericInlineOfferLoadEvent"
        }
        val bupConfig = BUPConfig(SERVICE_PATH, siteId, pageId, formatId, loadEventName)

        // contextual params
        val params = HashMap<String, Any?>()
        // Every call sends one offers_context event, so each run of the getSmartAd task reports
        // the context once before the download starts.
        params["authId"] = MintSharedPreferences.getAuthId()
        params["environment"] = if (isProd) "PROD" else "E2E"
        params["siteId"] = bupConfig.siteId
        params["pageId"] = bupConfig.pageId
        params["formatId"] = bupConfig.formatId

        val event = Event("offers_context")
        event.setProperties(params)
        Reporter.getInstance(context).reportEvent(event)
        return bupConfig
    }

    fun getSmartAd(): Task<Any> {
        return object : Task<Any>() {
            override fun run() {
                // All four inputs are required, and reportError records which of them were null
                // before the task fails without a network call.
                if (context == null || siteId == null || pageId == null || formatId == null) {
                    reportError()
                    taskResult = FailureTaskResult(null)
                } else {
                    // Start time is captured before config creation, so the reported elapsed time
                    // also covers building and reporting the context event.
                    val start = System.currentTimeMillis()
                    val bupConfig = createBUPConfigForEnv()
                    getOffersProvider().renderAdsFromBUPService(context, bupConfig, object : OnAllAdsDownloaded {
                        override fun onAllAdsDownloaded(adsResponse: AdsResponse?) {
                            val end = System.currentTimeMillis()
                            // The result label is always "success" here, even when the response
                            // turns out empty or invalid.
                            trackSmartRenderTime(context, "success", end - start)
                            val ad = adsResponse?.ads
                            // Only the first ad is kept; a null or empty list clears any
                            // previously fetched ad.
                            this@InlineOfferViewModel.ad = if (ad != null && ad.isNotEmpty()) ad[0] else null

                            val parsedAd = this@InlineOfferViewModel.ad?.let {
                                // Build the InLineAd object to render in view.
                                parseSmartAd(it)
                            }
                            if (isValidInlineAd(parsedAd)) {
                                setInlineAd(parsedAd)
                                // The task result is set inside the download callback, not when
                                // run returns.
                                taskResult = SuccessTaskResult(null)
                            } else {
                                taskResult = FailureTaskResult(null)
                            }
                        }
                    })
                }
            }
        }
    }

    fun reportError() {
        val params = HashMap<String, Any?>()
        params["authId"] = MintSharedPreferences.getAuthId()
        // Each flag is true when that input is missing; for example, a null pageId alone gives
        // pageId=true and the other three false.
        params["context"] = context == null
        params["siteId"] = siteId == null
        params["pageId"] = pageId == null
        params["formatId"] = formatId == null
        params["environment"] = if (isProd) "PROD" else "E2E"
        val event = Event("inline_ad_get_offer_failure")
        event.setProperties(params)
        Reporter.getInstance(context).reportEvent(event)
    }

    fun parseSmartAd(ad: BUPOffer?): InLineAd? {
        if (ad == null) return null

        // An empty or null URL becomes "", which URI parses as an empty relative URI rather than
        // throwing.
        val clickUrl = if (TextUtils.isEmpty(ad.clickUrl)) "" else ad.clickUrl
        val imageUrl = if (TextUtils.isEmpty(ad.imageUrl)) "" else ad.imageUrl

        var clickUri: URI? = null
        var imageUri: URI? = null
        try {
            clickUri = URI(clickUrl)
        } catch (e: URISyntaxException) {
            Log.w(TAG, "parseSmartAd: Ad.getClickUrl not parsable into URI")
        }

        try {
            imageUri = URI(imageUrl)
        } catch (e: URISyntaxException) {
            Log.w(TAG, "parseSmartAd: Ad.getImageUrl not parsable into URI")
        }

        // A URL that fails to parse leaves its URI null, which later makes isValidInlineAd reject
        // a bad click URL.
        return InLineAd(ad.headline, ad.description, ad.callToActionText, imageUri, clickUri, ad.disclosureText,
        ad, shouldShowImage(imageUri), shouldShowAction(clickUri))
    }

    private fun shouldShowImage(imageUri: URI?): Boolean {
        val imageUrl = if (imageUri == null) null else imageUri.toString()
        // A null path is mapped to the literal "null", so a URI with no path and one whose path is
        // literally "null" both hide the image.
        val imagePath = if (imageUri == null) "null" else imageUri.path ?: "null"
        // For an empty image URL, toString gives "" and the image is hidden.
        return StringUtils.isNotEmpty(imageUrl) && imagePath != "null"
    }

    private fun shouldShowAction(clickUri: URI?): Boolean {
        // An empty click URL parses to a URI equal to URI.create(""), so it passes validation but
        // hides the action.
        return clickUri != null && clickUri != URI.create("")
    }

    fun getInlineAd(): InLineAd? {
        return inLineAd
    }

    fun setInlineAd(inLineAd: InLineAd?) {
        this.inLineAd = inLineAd
    }

    /**
     * Check the offer, headline, body, clickUri, CTA -> if condition passes then build inline ad.
     */
    private fun isValidInlineAd(inLineAd: InLineAd?): Boolean {
        return inLineAd != null && inLineAd.offer != null && inLineAd.headline != null &&
                inLineAd.body != null && inLineAd.clickUri != null && inLineAd.callToAction != null
    }

    /**
     * track smart ad load success
     * @param context : context
     */
    private fun trackSmartRenderTime(context: Context?, result: String, timeElapsed: Long) {
        val attributes = HashMap<String, Any>()

        attributes["result"] = result
        attributes["timeElapsed"] = timeElapsed

        val event = Event(SMART_EVENT)
        event.setProperties(attributes)

        Reporter.getInstance(context).reportEvent(event)
    }
}
