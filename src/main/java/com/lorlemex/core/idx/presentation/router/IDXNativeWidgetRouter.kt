/*
 * Routes connection flows to the IDX activity screens. A FlowType or a scheme string maps to an
 * activity class, and each launch method hands its arguments to that activity's static starter.
 * IDXModule injects this router when IDXRouteFeature is enabled. IDXReactWidgetRouter has the same
 * scheme table but returns FDP activities.
 */
package com.lorlemex.core.idx.presentation.router

import android.app.Activity
import android.content.Context

import com.lorlemex.appServices.models.CrossProviderOauthMigration
import com.lorlemex.appServices.models.Provider
import com.lorlemex.appServices.models.StaticProvider
import com.lorlemex.core.idx.presentation.router.IDXWidgetRouter.FlowType
import com.lorlemex.core.idx.presentation.view.IDXAddProviderActivity
import com.lorlemex.core.idx.presentation.view.IDXEditProviderActivity
import com.lorlemex.core.idx.presentation.view.IDXOauthMigrationActivity
import com.lorlemex.core.idx.presentation.view.IDXRefreshConnectionActivity

class IDXNativeWidgetRouter : IWidgetFlowRouter {
    override fun getIDXWidgetByFlowType(flowType: FlowType): Class<out Any> {
        // An exhaustive when with no else branch, so a new FlowType constant will not compile
        // until it is mapped here.
        return when (flowType) {
            FlowType.ADD_CONNECTION -> IDXAddProviderActivity::class.java
            FlowType.EDIT_CONNECTION -> IDXEditProviderActivity::class.java
            FlowType.OAUTH_MIGRATION -> IDXOauthMigrationActivity::class.java
            FlowType.REFRESH_CONNECTION -> IDXRefreshConnectionActivity::class.java
        }
    }

    override fun getIDXWidgetByScheme(schema: String):
        Class<out Any>? {
        // Matches exact, case-sensitive strings; "acquiretransaction" opens the add-connection
        // flow, and any other value, such as "EditConnection", returns null.
        return when (schema) {
            "acquiretransaction" ->
                getIDXWidgetByFlowType(FlowType.ADD_CONNECTION)
            "editconnection" ->
                getIDXWidgetByFlowType(FlowType.EDIT_CONNECTION)
            "refreshconnection" ->
                getIDXWidgetByFlowType(FlowType.REFRESH_CONNECTION)
            "oauthmigration" ->
                getIDXWidgetByFlowType(FlowType.OAUTH_MIGRATION)
            else -> null
        }
    }

    /**
     * Variant with a required source; the overload below carries optional provider details plus
     * page and tracking maps.
     */
    override fun launchAddConnectionIdxWidget(
        activity: Activity,
        source: String,
        segmentSource: String?
    ) {
        IDXAddProviderActivity.start(activity, source, segmentSource)
    }

    override fun launchAddStaticProvider(
        activity: Activity,
        staticProvider: StaticProvider,
        searchTerm: String?,
        source: String?
    ) {
        // A null source is passed on as an empty string.
        IDXAddProviderActivity.startAddAccountActivity(
            activity,
            staticProvider,
            searchTerm,
            source ?: ""
        )
    }

    override fun launchAddConnectionIdxWidget(
        activity: Activity,
        invoker: String?,
        providerId: String?,
        providerName: String?,
        pageExperience: String?,
        pageMap: Map<String, String>?,
        trackMap: Map<String, String>?
    ) {
        IDXAddProviderActivity.start(activity, invoker, providerId, providerName, pageExperience, pageMap, trackMap)
    }

    /**
     * Migration without a CrossProviderOauthMigration; the overload below inserts one right after
     * the provider.
     */
    override fun launchOauthMigrationIdxWidget(
        context: Context,
        provider: Provider,
        scopeArea: String,
        screen: String,
        buttonText: String,
        uiAccessPoint: String
    ) {
        IDXOauthMigrationActivity.start(
            context,
            provider,
            scopeArea,
            screen,
            buttonText,
            uiAccessPoint
        )
    }

    override fun launchOauthMigrationIdxWidget(
        context: Context,
        provider: Provider,
        migrationOauth: CrossProviderOauthMigration,
        scopeArea: String,
        screen: String,
        buttonText: String,
        uiAccessPoint: String
    ) {
        IDXOauthMigrationActivity.start(
            context,
            provider,
            migrationOauth,
            scopeArea,
            screen,
            buttonText,
            uiAccessPoint
        )
    }
}
