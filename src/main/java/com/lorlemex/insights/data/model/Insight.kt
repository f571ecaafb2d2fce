/*
 * Holds one insight, keeping its context untyped and mapping it lazily onto a typed Context, from
 * which the card title, live flag and view-more CTA title are read.
 */
package com.lorlemex.insights.data.model

import com.google.gson.Gson
import com.google.gson.JsonParseException

data class Insight(
    var id: String?= null,
    var icons: Icon?= null,
    private var context: Any? = null,
    var metaData: MetaData?= null
) {
    /**
     * Marked transient so Gson leaves these fields out of serialization.
     */
    @Transient
    val VIEW_MORE = "viewMore"

    @Transient
    private val insightDataLazy = lazy {
        // Cached on first read, so later changes to the fields do not alter it.
        Gson().toJson(this)
    }

    // Round-trips the raw context through JSON to map it onto the typed Context model
    @Transient
    private val contextObjLazy = lazy {
        try {
            Gson().fromJson(Gson().toJson(context), Context::class.java)
        } catch (e : JsonParseException) {
            // On a parse failure, every getter derived from the context yields null or false.
            null
        }
    }

    val contextObj get() = contextObjLazy.value
    
    val insightData get() = insightDataLazy.value

    val isLiveData: Boolean
        get() {
            return contextObj?.additionalInfo?.liveData ?: false
        }

    val cardTitle : String?
        get() = contextObj?.additionalInfo?.labels?.android?.shortInsightHeading

    val cardCta: String?
        get() = contextObj?.cta?.find { it.additionalAttributes?.type == VIEW_MORE }?.title

    val cardIconUrl: String?
        get() = icons?.android

    val type: String?
        get() = metaData?.type
}
