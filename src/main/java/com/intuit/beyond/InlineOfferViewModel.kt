/*
 * Fetches one inline offer for a site, page and format id triple and turns it into a displayable
 * ad. A caller runs the task from getSmartAd, which first checks the inputs. It then builds the
 * service config, which also reports an offers_context event, and asks the offers provider to
 * render ads. In the callback it keeps only the first offer, parses it into an InLineAd and
 * validates it. The parsed ad is kept in the ad and inLineAd fields for the view to read after a
 * success result, and every outcome sets a task result with a null payload.
 */
package com.intuit.beyond

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.nordeLio.infra.backgroundTasksExecution.FailureTaskResult
import com.nordeLio.infra.backgroundTasksExecution.SuccessTaskResult
import com.nordeLio.infra.backgroundTasksExecution.Task
import com.nordeLio.infra.backgroundTasksExecution.TaskResult
import java.net.URI
import java.net.URISyntaxException
import java.util.HashMap
import org.apache.commons.lang3.StringUtils

/**
 * Loads an inline offer from the BUP service and reports the outcome
 */
abstract class InlineOfferViewModel
(val siteId: Int?, val pageId: Int?, val formatId: Int?, private val isProd:Boolean, private val loadEventName:String?, val context: Context?) {
    private val TAG = "InlineOfferViewModel"
    private val SMART_EVENT = "smartAdRenderTime"
    private val SERVICE_PATH = "/2693/call"
    private var cachedOffersProvider: OffersProvider? = null
    // These are set from the download callback, so they are only meaningful after the task has
    // reported success.
    internal var inLineAd: InLineAd? = null
    internal var ad : BUPOffer? = null

    // falls back to the shared provider instance when none is cached
    val offersProvider: OffersProvider
        get() = cachedOffersProvider ?: OffersProvider.getInstance()

    var inlineAd: InLineAd?
        get() = inLineAd
        set(value) {
            inLineAd = value
        }

    fun getSmartAd(): Task<Any> {
        return object : Task<Any>() {
            override fun run() {
                // Any missing input fails at once without a service call, and reportError records
                // which of the four inputs were null.
                if (context == null || siteId == null || pageId == null || formatId == null) {
                    reportError()
                    setTaskResult(FailureTaskResult(null))
                }
                else {
                    // The timer spans the asynchronous call, so the elapsed time runs from the
                    // request up to the start of the callback.
                    val start = System.currentTimeMillis()

                    //set up configuration
                    val config = createBUPConfigForEnv()

                    //initialization call
                    offersProvider.renderAdsFromBUPService(context, config, object : OnAllAdsDownloaded {
                        override fun onAllAdsDownloaded(response: AdsResponse?) {
                            val end = System.currentTimeMillis()
                            trackSmartRenderTime(context, "success", end - start)

                            // Only the first ad is used. A null response, a null list or an empty
                            // list all leave ad null and give a failure result.
                            ad = if (response != null && response.ads != null && !response.ads!!.isEmpty())
                                response.ads!![0]
                            else
                                null
                            //parse
                            if (ad != null) {
                                inLineAd = parseSmartAd(ad)
                                // A parsed ad can still fail here, for example when its headline
                                // or call-to-action text is null.
                                if (isValidInlineAd(inLineAd)) {
                                    //view must know how to react to result to retrieve the InlineAd object
                                    inlineAd = inLineAd
                                    val result: TaskResult<Any> = SuccessTaskResult(null)
                                    setTaskResult(result)
                                } else {
                                    setTaskResult(FailureTaskResult(null))
                                }
                            } else {
                                setTaskResult(FailureTaskResult(null))
                            }

                        }
                    })
                }
            }
        }
    }

    fun createBUPConfigForEnv(): BUPConfig{
        // Without a load event name, the config uses the generic event name.
        val eventName = if(loadEventName != null) loadEventName else "genericInlineOfferLoadEvent"
        val config = BUPConfig(SERVICE_PATH,
                siteId,
                pageId,
                formatId,
                eventName)


        // Each call reports an offers_context event, so calling this outside the task adds an
        // extra report.
        val eventProperties = HashMap<String, Any>()
        val authId: String = MintSharedPreferences.getAuthId()
        eventProperties.put("authId", authId)
        eventProperties.put("environment", if (isProd) "PROD" else "E2E")
        eventProperties.put("siteId", config.siteId)
        eventProperties.put("pageId", config.pageId)
        eventProperties.put("formatId", config.formatId)

        //report config info
        val event = Event("offers_context")
        event.setProperties(eventProperties)
        Reporter.getInstance(context).reportEvent(event)
        return config
    }

    fun reportError() {
        val eventProperties = HashMap<String, Any>()
        val authId = MintSharedPreferences.getAuthId()
        eventProperties.put("authId", authId)
        // Each flag is true only when its input is missing; for example, a null pageId alone gives
        // pageId=true and false for the rest.
        eventProperties.put("context", context == null)
        eventProperties.put("siteId", siteId == null)
        eventProperties.put("pageId", pageId == null)
        eventProperties.put("formatId", formatId == null)
        eventProperties.put("environment", if (isProd) "PROD" else "E2E")
        //report which inputs were missing
        val event = Event("inline_ad_get_offer_failure")
        event.setProperties(eventProperties)
        Reporter.getInstance(context).reportEvent(event)
    }

    /**
     * parse the given BUPOffer into an InLineAd object
     *
     * @return InLineAd object, or null if the offer is null
     */
    fun parseSmartAd(offer: BUPOffer?): InLineAd? {
        if (offer == null) {
            return null
        }
        // Null or empty urls become empty strings, so the URI constructor still gets text. An
        // empty string parses to an empty URI instead of throwing.
        val offerClickUrl = if (TextUtils.isEmpty(offer.clickUrl)) "" else offer.clickUrl
        val offerImageUrl = if (TextUtils.isEmpty(offer.imageUrl)) "" else offer.imageUrl

        var clickUri: URI? = null;
        try {
            clickUri = URI(offerClickUrl)
        } catch (e: URISyntaxException) {
            // On a parse failure the uri stays null, which hides the element. For the click uri it
            // also makes isValidInlineAd reject the ad.
            Log.w(TAG, "parseSmartAd: Ad.getClickUrl not parsable into URI")
        }

        var imageUri: URI? = null;
        try {
            imageUri = URI(offerImageUrl)
        } catch (e: URISyntaxException) {
            Log.w(TAG, "parseSmartAd: Ad.getImageUrl not parsable into URI")
        }

        val ad = InLineAd(offer.headline,
                offer.description,
                offer.callToActionText,
                imageUri,
                clickUri,
                offer.disclosureText,
                offer,
                shouldShowImage(imageUri),
                shouldShowAction(clickUri))
        return ad
    }
    private fun shouldShowImage(imageUri: URI?): Boolean {
        val imageUrl = imageUri?.toString()
        val imagePath = imageUri?.path ?: "null"

        return StringUtils.isNotEmpty(imageUrl) && imagePath != "null"
    }
    // An empty click url gives a non-null empty URI. The ad still passes isValidInlineAd, but this
    // returns false, so no action is shown.
    private fun shouldShowAction(clickUrl: URI?): Boolean {

        return clickUrl != null && clickUrl != URI.create("")
    }

    // The image uri and the disclosure text are not required, so an ad without an image is still
    // valid.
    internal fun isValidInlineAd(inLineAd: InLineAd?): Boolean {
        return inLineAd != null
                && inLineAd.offer != null
                && inLineAd.headline != null
                && inLineAd.body != null
                && inLineAd.clickUri != null
                && inLineAd.callToAction != null
    }

    // The elapsed milliseconds are reported under timeElapsed, together with the given result
    // label.
    internal fun trackSmartRenderTime(context: Context?, result: String, millisElapsed: Long) {
        val eventProperties = HashMap<String, Any>()
        eventProperties.put("result", result)
        eventProperties.put("timeElapsed", millisElapsed)
        val event = Event(SMART_EVENT)
        event.setProperties(eventProperties)
        Reporter.getInstance(context).reportEvent(event)
    }

}
