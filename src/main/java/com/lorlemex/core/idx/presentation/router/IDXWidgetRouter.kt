/*
 * Gives code that is not itself injected a way to reach two Hilt singleton-component bindings: the
 * route feature and the IWidgetFlowRouter that does the real widget work. Every public method
 * first resolves an entry point through EntryPointAccessors.fromApplication, then forwards its
 * arguments unchanged, apart from the null guard on Activity parameters and the null-to-empty
 * source in launchAddStaticProvider. Nothing is cached here, so each call asks the application
 * component again, and instance identity depends on how those bindings are scoped. The object
 * holds no state, and its methods can be called in any order.
 */
package com.lorlemex.core.idx.presentation.router

import android.app.Activity
import android.content.Context
import com.lorlemex.appServices.models.CrossProviderOauthMigration
import com.lorlemex.appServices.models.Provider
import com.lorlemex.appServices.models.StaticProvider
import com.lorlemex.core.idx.IDXRouteFeature
import com.lorlemex.core.idx.IFeature
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

object IDXWidgetRouter {

    /**
     * Exposes the IDXRouteFeature binding. Because it is resolved from the application's singleton
     * component, any Context that belongs to the app gives the same binding.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface LogsContentProviderEntryPoint {
        fun getFeature(): IDXRouteFeature
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface WidgetProviderEntryPoint {
        fun getWidgetFlowRouter(): IWidgetFlowRouter
    }

    /**
     * Passed to IWidgetFlowRouter.getIDXWidgetByFlowType, whose implementation decides which
     * widget class each value maps to.
     */
    enum class FlowType {
        ADD_CONNECTION,
        EDIT_CONNECTION,
        REFRESH_CONNECTION,
        OAUTH_MIGRATION
    }

    /**
     * Returns the widget class for the given flow type.
     */
    fun getIDXWidgetByFlowType(context: Context, flowType: FlowType): Class<*> {
        return getWidgetFlowRouter(context).getIDXWidgetByFlowType(flowType)
    }

    /**
     * Returns the widget class for the given scheme, if any.
     */
    fun getIDXWidgetByScheme(context: Context, schema: String): Class<*>? {
        return getWidgetFlowRouter(context).getIDXWidgetByScheme(schema)
    }

    /**
     * Returns the IDXRouteFeature binding widened to IFeature, so callers only see the IFeature
     * contract.
     */
    fun getFeature(context: Context): IFeature {
        return EntryPointAccessors.fromApplication(
            context, LogsContentProviderEntryPoint::class.java
        ).getFeature()
    }

    /**
     * The lookup runs again on every call. Every other method in this object goes through here, so
     * there is one Hilt lookup for each routing or launch call.
     */
    fun getWidgetFlowRouter(context: Context): IWidgetFlowRouter {
        return EntryPointAccessors.fromApplication(
            context, WidgetProviderEntryPoint::class.java
        ).getWidgetFlowRouter()
    }

    /**
     * Launches the add connection flow; does nothing without an activity.
     */
    fun launchAddConnectionIdxWidget(activity: Activity?, source: String, segmentSource: String? = null) {
        // A null activity is dropped silently: nothing is launched and nothing is logged.
        activity?.let { getWidgetFlowRouter(it).launchAddConnectionIdxWidget(it, source, segmentSource) }
    }

    /**
     * Launches the add static provider flow; does nothing without an activity.
     */
    fun launchAddStaticProvider(activity: Activity?, staticProvider: StaticProvider, searchTerm: String? = null, source: String? = null) {
        // A null source is turned into an empty string before forwarding, so the router
        // implementation never receives null for source from this path.
        activity?.let { getWidgetFlowRouter(it).launchAddStaticProvider(it, staticProvider, searchTerm, source ?: "") }
    }

    /**
     * Launches the add connection flow; does nothing without an activity.
     */
    fun launchAddConnectionIdxWidget(
        activity: Activity?,
        invoker: String?,
        providerId: String?,
        providerName: String?,
        pageExperience: String?,
        pageMap: Map<String, String>?,
        trackMap: Map<String, String>?
    ) {
        // The Activity is used both to resolve the router and as the launch host, so it must be
        // non-null by this point.
        activity?.let {
            getWidgetFlowRouter(it).launchAddConnectionIdxWidget(
                it,
                invoker,
                providerId,
                providerName,
                pageExperience,
                pageMap,
                trackMap
            )
        }
    }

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
    ) {
        // Unlike the Activity-based launchers, this one takes a non-null Context and always
        // forwards it, and the same context is handed on to the flow router.
        getWidgetFlowRouter(context).launchOauthMigrationIdxWidget(
            context,
            provider,
            scopeArea,
            screen,
            buttonText,
            uiAccessPoint
        )
    }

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
    ) {
        // This overload also passes the CrossProviderOauthMigration through to the router.
        getWidgetFlowRouter(context).launchOauthMigrationIdxWidget(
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
