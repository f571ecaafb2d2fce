package com.lorlemex.core.idx.presentation.router

import android.app.Activity
import android.content.Context
import com.lorlemex.appServices.models.CrossProviderOauthMigration
import com.lorlemex.appServices.models.Provider
import com.lorlemex.appServices.models.StaticProvider

/**
 * Bound in SingletonComponent and reached through IDXWidgetRouter's entry point, so exactly one
 * binding must exist there. Launch methods take a non-null Activity because the facade drops null
 * activities first. getIDXWidgetByFlowType must give a class for every FlowType; only the scheme
 * lookup may return null. Defaults declared here also apply to implementations, which cannot
 * redeclare them.
 */
interface IWidgetFlowRouter {

    /**
     * Returns the widget class for the given flow type.
     */
    fun getIDXWidgetByFlowType(flowType: IDXWidgetRouter.FlowType): Class<*>

    /**
     * Returns the widget class for the given scheme, if any.
     */
    fun getIDXWidgetByScheme(schema: String): Class<*>?

    /**
     * Launches the add connection flow.
     */
    fun launchAddConnectionIdxWidget(activity: Activity, source: String, segmentSource: String? = null)

    /**
     * Launches the add static provider flow.
     */
    fun launchAddStaticProvider(activity: Activity, staticProvider: StaticProvider, searchTerm: String? = null, source: String? = null)

    /**
     * Launches the add connection flow.
     */
    fun launchAddConnectionIdxWidget(
        activity: Activity,
        invoker: String?,
        providerId: String?,
        providerName: String?,
        pageExperience: String?,
        pageMap: Map<String, String>?,
        trackMap: Map<String, String>?
    )

    /**
     * Launches the oauth migration flow.
     */
    fun launchOauthMigrationIdxWidget(
        context: Context,
        provider: Provider,
        scopeArea: String,
        screen: String,
        buttonText: String,
        uiAccessPoint: String
    )


    /**
     * Launches the oauth migration flow.
     */
    fun launchOauthMigrationIdxWidget(
        context: Context,
        provider: Provider,
        migrationOauth: CrossProviderOauthMigration,
        scopeArea: String,
        screen: String,
        buttonText: String,
        uiAccessPoint: String
    )
}
