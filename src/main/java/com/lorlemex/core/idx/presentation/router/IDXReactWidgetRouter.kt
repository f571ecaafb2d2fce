/*
 * Routes the same connection flows as IDXNativeWidgetRouter, but to the FDP activity screens;
 * IDXModule injects it whenever IDXRouteFeature is disabled. FlowType values and scheme strings
 * map to activity classes. Each launch method forwards its arguments unchanged to the FDP
 * activity's static starter, except for a defaulted source.
 */
package com.lorlemex.core.idx.presentation.router

import android.app.Activity
import android.content.Context

import com.lorlemex.appServices.models.CrossProviderOauthMigration
import com.lorlemex.appServices.models.Provider
import com.lorlemex.appServices.models.StaticProvider
import com.lorlemex.core.fdp.FDPAddProviderActivity
import com.lorlemex.core.fdp.FDPEditProviderActivity
import com.lorlemex.core.fdp.FDPOauthMigrationActivity
import com.lorlemex.core.fdp.FDPRefreshConnectionActivity
import com.lorlemex.core.idx.presentation.router.IDXWidgetRouter.FlowType

class IDXReactWidgetRouter : IWidgetFlowRouter {

    override fun getIDXWidgetByFlowType(flowType: FlowType): Class<out Any> {
        // Exhaustive over FlowType with no else branch, so adding a flow type fails compilation
        // here as well as in the native router.
        return when (flowType) {
            FlowType.ADD_CONNECTION -> FDPAddProviderActivity::class.java
            FlowType.EDIT_CONNECTION -> FDPEditProviderActivity::class.java
            FlowType.OAUTH_MIGRATION -> FDPOauthMigrationActivity::class.java
            FlowType.REFRESH_CONNECTION -> FDPRefreshConnectionActivity::class.java
        }
    }

    override fun getIDXWidgetByScheme(schema: String): Class<out Any>? {
        // Same exact-match table as the native router: "refreshconnection" yields
        // FDPRefreshConnectionActivity, and unknown or differently cased schemes yield null.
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
     * Launch with a required source string and an optional segment source.
     */
    override fun launchAddConnectionIdxWidget(
        activity: Activity,
        source: String,
        segmentSource: String?
    ) {
        FDPAddProviderActivity.start(activity, source, segmentSource)
    }

    override fun launchAddStaticProvider(
        activity: Activity,
        staticProvider: StaticProvider,
        searchTerm: String?,
        source: String?
    ) {
        // A null source becomes an empty string before it reaches FDPAddProviderActivity.
        FDPAddProviderActivity.startAddAccountActivity(
            activity,
            staticProvider,
            searchTerm,
            source ?: ""
        )
    }

    /**
     * Overload in which each provider, page and tracking argument may be null; each is forwarded
     * as is.
     */
    override fun launchAddConnectionIdxWidget(
        activity: Activity,
        invoker: String?,
        providerId: String?,
        providerName: String?,
        pageExperience: String?,
        pageMap: Map<String, String>?,
        trackMap: Map<String, String>?
    ) {
        FDPAddProviderActivity.start(activity, invoker, providerId, providerName, pageExperience, pageMap, trackMap)
    }

    override fun launchOauthMigrationIdxWidget(
        context: Context,
        provider: Provider,
        scopeArea: String,
        screen: String,
        buttonText: String,
        uiAccessPoint: String
    ) {
        FDPOauthMigrationActivity.start(
            context,
            provider,
            scopeArea,
            screen,
            buttonText,
            uiAccessPoint
        )
    }

    /**
     * Adds a CrossProviderOauthMigration, passed right after the provider, to the migration
     * launch.
     */
    override fun launchOauthMigrationIdxWidget(
        context: Context,
        provider: Provider,
        migrationOauth: CrossProviderOauthMigration,
        scopeArea: String,
        screen: String,
        buttonText: String,
        uiAccessPoint: String
    ) {
        FDPOauthMigrationActivity.start(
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
