/*
 * Turns insights JSON into an Insights model and opens the detail screen for a tapped insight.
 * getInsights reports parse failures to Reporter and returns null instead of throwing.
 * launchInsightDetail prefers the view-more CTA's Android deep link and sends it with an extras
 * bundle. If there is no such CTA, or building or starting the intent throws, it reports an event
 * and falls back to the legacy Navigator screen. The deep link and the legacy screen both get
 * their extras from getInsightDetailBundle.
 */
package com.lorlemex.insights.data.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.intuit.service.Log
import com.lorlemex.insights.InsightsFeature
import com.lorlemex.insights.data.model.Insight
import com.lorlemex.insights.data.model.Insights
import com.lorlemex.navigation.Navigator
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter

object InsightsUtils {

    fun getInsights(context: Context, json: String): Insights? {
        // Stays null whenever parsing fails, so callers cannot tell a failed parse from a null
        // result.
        var insights: Insights? = null
        try {
            insights = Gson().fromJson(json, Insights::class.java)
        } catch (e: JsonSyntaxException) {
            Reporter.getInstance(context)
                .reportEvent(
                    Event("insightsParsingFailed")
                        .addProp("errorMessage", e.localizedMessage)
                        .addProp("error_description", e.javaClass.simpleName)
                )
        } catch (e: JsonParseException) {
            // JsonSyntaxException is a subclass of JsonParseException, so syntax errors are caught
            // above and other parse failures here, and both report the same event.
            Reporter.getInstance(context)
                .reportEvent(
                    Event("insightsParsingFailed")
                        .addProp("errorMessage", e.localizedMessage)
                        .addProp("error_description", e.javaClass.simpleName)
                )
        }
        return insights
    }


    /**
     * @param previousScreen Describes Screen from which user is trying to hit the Insight Detail.
     * @param insight Insight on which user has clicked.
     */
    fun launchInsightDetail(context: Context, insight: Insight?, scopeArea: String?, previousScreen: String) {
        // Takes the first CTA whose type matches the insight's VIEW_MORE. A null insight, context
        // or CTA list gives null here.
        val viewMoreCta = insight?.contextObj?.cta
            ?.firstOrNull { it.additionalAttributes?.type == insight.VIEW_MORE }

        if (insight != null && viewMoreCta != null) {
            val mobileLinkDeepLink = viewMoreCta.additionalAttributes?.platform?.android?.url
            // Any exception from parsing the link or starting the activity, such as no app
            // handling the link, is caught below.
            try {
                // buildUpon keeps any query already in the link and appends source after it.
                val deepLinkUri: Uri? = Uri.parse(mobileLinkDeepLink).buildUpon()
                    .appendQueryParameter("source", "localInsightToNative").build()
                val deepLinkIntent: Intent = Intent(Intent.ACTION_VIEW, deepLinkUri)
                deepLinkIntent.putExtras(getInsightDetailBundle(insight, previousScreen, scopeArea))
                context.startActivity(deepLinkIntent)
            } catch (e: java.lang.Exception) {
                Reporter.getInstance(context).reportEvent(
                    Event("insightsDeeplinkParsingFailed")
                        .addProp("errorMessage", e.localizedMessage)
                        .addProp("error_description", e.javaClass.simpleName)
                )

                // The failure is reported before falling back, so a bad link still opens the
                // legacy screen.
                launchInsightDetailLegacy(context, insight, scopeArea, previousScreen)
            }
        } else {
            Reporter.getInstance(context).reportEvent(
                Event("insightsCtaNotFound")
                    .addProp("insight", insight?.type)
            )
            // Fall back to the legacy insight detail screen when no view-more CTA is available
            launchInsightDetailLegacy(context, insight, scopeArea, previousScreen)
        }
    }

    /**
     * @param origin Describes Screen from which user is trying to hit the Insight Detail.
     * @param insight Insight on which user has clicked.
     */
    private fun launchInsightDetailLegacy(context: Context, insight: Insight?, scopeArea: String?, origin: String) {
        if (insight != null) {
            val bundle: Bundle = getInsightDetailBundle(insight, origin, scopeArea)

            Navigator.startInsightDetailActivity(context, bundle)
        } else {
            // A null insight opens nothing and is only logged.
            Log.d(InsightsFeature.TAG, "loadInsightDetail: insight is null")
        }
    }

    private fun getInsightDetailBundle(insight: Insight, origin: String, scopeArea: String?): Bundle {
        val bundle = Bundle()
        bundle.putString("insightType", insight.type)
        // previousScreen and origin both hold the same caller-supplied value. scope_area may be
        // null.
        bundle.putString("previousScreen", origin)
        bundle.putString("scope_area", scopeArea)
        bundle.putString("origin", origin)
        return bundle
    }
}
