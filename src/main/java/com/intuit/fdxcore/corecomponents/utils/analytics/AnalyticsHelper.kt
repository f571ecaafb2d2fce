/*
 * Turns user-interface and connection-flow moments into analytics events and hands them to the
 * analytics delegate held by the app's sandbox. These moments include widget loads, searches,
 * provider selection, OAuth, MFA, PSD2 consent, account selection and timeouts. Every method
 * follows the same path: the AnalyticEvent singleton builds a standard payload named with an
 * "IDX|M|" prefix, which goes to track, and then a legacy payload under the bare event name, which
 * goes to trackEvent under an "FDX|M|" prefix. Both sends share the one contextData reference
 * captured when the object is first used. The AnalyticEvent and AppManager singletons must exist
 * before any call, because every lookup is forced with !!. When the delegate is null, both
 * payloads are still built but nothing is sent.
 */
package com.intuit.fdxcore.corecomponents.utils.analytics

import com.intuit.fdxcore.corecomponents.authprovider.models.BankTransferRoutingInfo
import com.intuit.fdxcore.corecomponents.authprovider.models.ProviderDetailModel
import com.intuit.fdxcore.corecomponents.utils.AppManager

/**
 * Holds no state besides contextData, and every method returns Unit, so a caller never learns
 * whether an event reached the delegate. Adding an event means copying one method and keeping its
 * three name strings in step: "IDX|M|x" for the standard payload, the bare "x" for the legacy
 * payload and "FDX|M|x" for the trackEvent call. If one of the three is mistyped, the two streams
 * record the same moment under different names.
 */
object AnalyticsHelper {

    /**
     * Evaluated once, while the object initialises on first access. If AnalyticEvent.getInstance()
     * is still null at that moment, the !! throws during initialisation, and on the JVM every
     * later access to AnalyticsHelper keeps failing. The reference captured here is passed to
     * every track and trackEvent call, so later reassignment of the singleton or of its context
     * property is not seen by this object.
     */
    private val contextData = AnalyticEvent.getInstance()!!.context

    /**
     * Records the start of a widget flow. providerId and providerName default to null for a flow
     * entered before any provider is known, and whatever is passed goes into both payloads.
     * sourceFlowName and destinationFlowName read the same AppManager flowName here and in every
     * method below, so they are equal unless flowName changes between the two reads.
     */
    fun triggerOnWidgetFlowLoadedEvent(
        widgetName: String,
        providerId: String? = null,
        providerName: String? = null
    ) {

        // getStandardEventData is called only with named arguments, so the order of the lines does
        // not matter, and any parameter left out takes that builder's default. The "IDX|M|" prefix
        // belongs to the standard stream only.
        val analyticsEventWidget = AnalyticEvent.getInstance()!!.getStandardEventData(
            name = "IDX|M|onWidgetFlowLoadedEvent",
            widgetName = widgetName,
            providerId = providerId,
            providerName = providerName,
            sourceName = widgetName,
            sourceFlowName = AppManager.getInstance()!!.flowName,
            destinationFlowName = AppManager.getInstance()!!.flowName,
            description = "The flow is initiated"
        )

        // The safe call skips the send when the sandbox has no analyticsDelegate; the payload
        // built above is then simply discarded. The delegate is read again for the legacy send, so
        // both sends go out or both are dropped, unless the delegate changes in between.
        AppManager.getInstance()!!.sandbox.analyticsDelegate?.track(
            analyticsEventWidget,
            contextData
        )

        // The legacy payload gets only the identifying fields, not the description, page-trigger
        // or element strings given to the standard payload. Its name carries no prefix because the
        // "FDX|M|" prefix is written only at the trackEvent call.
        var eventInfo = AnalyticEvent.getInstance()!!.getLegacyEventData(
            name = "onWidgetFlowLoadedEvent",
            widgetName = widgetName,
            providerId = providerId,
            providerName = providerName
        )

        // The standard send runs first and the legacy send second. If track throws, the exception
        // leaves this method and the legacy event is never sent, so any wrapping or reordering
        // changes which stream still gets the event.
        AppManager.getInstance()!!.sandbox.analyticsDelegate?.trackEvent(
            "FDX|M|onWidgetFlowLoadedEvent",
            eventInfo, contextData
        )
    }

    /**
     * Logs that the personalised provider list was shown. Only the widget name varies; every other
     * standard field is fixed text that names the search and list views of the
     * recommended-provider screen. The legacy payload carries just the widget name.
     */
    fun triggerOnWidgetsPersonalizationLoadedEvent(
        widgetName: String
    ) {

        val analyticsEventWidget = AnalyticEvent.getInstance()!!.getStandardEventData(
            name = "IDX|M|onWidgetsPersonalizationLoadedEvent",
            widgetName = widgetName,
            sourceName = widgetName,
            sourceFlowName = AppManager.getInstance()!!.flowName,
            destinationFlowName = AppManager.getInstance()!!.flowName,
            description = "The widget is displayed to the user",
            pageTrigger = "The widget is viewed by the user",
            elementId = "Recommended & Personalized providers",
            elementClassNames = "Searchview, Listview",
            elementObjectName =  "Select from the given providers",
        )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.track(
            analyticsEventWidget,
            contextData
        )

        var eventInfo = AnalyticEvent.getInstance()!!.getLegacyEventData(
            name = "onWidgetsPersonalizationLoadedEvent",
            widgetName = widgetName
        )

        AppManager.getInstance()!!.sandbox?.analyticsDelegate?.trackEvent(
            "FDX|M|onWidgetsPersonalizationLoadedEvent",
            eventInfo, contextData
        )
    }


    /**
     * Sent when the Show More footer of the search view is tapped. The recorded name is
     * onShowMoreButtonClicked, not the method name, so search the analytics data for that string.
     * The query goes into both payloads, which ties the tap to the text the caller passes as the
     * current search.
     */
    fun triggerShowMoreClickEvent(widgetName: String, query: String) {

        // The query is handed over exactly as given. An empty query is recorded as an empty string
        // rather than dropped, since the parameter is non-null and is always passed.
        val analyticsEventWidget = AnalyticEvent.getInstance()!!.getStandardEventData(
            name = "IDX|M|onShowMoreButtonClicked",
            widgetName = widgetName,
            query = query,
            sourceName = widgetName,
            sourceFlowName = AppManager.getInstance()!!.flowName,
            destinationFlowName = AppManager.getInstance()!!.flowName,
            description = "Show More viewed in searchview screen",
            pageTrigger = "Show More clicked",
            elementId = "Show More searchview footer",
            elementClassNames = "Button",
            elementObjectName =  "Show More",

        )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.track(
            analyticsEventWidget,
            contextData
        )

        var eventInfo = AnalyticEvent.getInstance()!!.getLegacyEventData(
            name = "onShowMoreButtonClicked",
            widgetName = widgetName,
            query = query
        )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.trackEvent(
            "FDX|M|onShowMoreButtonClicked",
            eventInfo, contextData
        )
    }
    /**
     * The recommendation-screen counterpart of triggerShowMoreClickEvent. It sends no query, and
     * apart from the event name, the description and the element id "Show More Recommendation
     * footer" are what set it apart from the search-view variant.
     */
    fun triggerShowMoreRecommendationsEvent(widgetName: String) {

        val analyticsEventWidget = AnalyticEvent.getInstance()!!.getStandardEventData(
            name = "IDX|M|onShowMoreRecommendationsEvent",
            widgetName = widgetName,
            sourceName = widgetName,
            sourceFlowName = AppManager.getInstance()!!.flowName,
            destinationFlowName = AppManager.getInstance()!!.flowName,
            description = "Show More viewed in Recommendation screen",
            pageTrigger = "Show More clicked",
            elementId = "Show More Recommendation footer",
            elementClassNames = "Button",
            elementObjectName =  "Show More",
        )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.track(
            analyticsEventWidget,
            contextData
        )

        var eventInfo = AnalyticEvent.getInstance()!!.getLegacyEventData(
            name = "onShowMoreRecommendationsEvent",
            widgetName = widgetName
        )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.trackEvent(
            "FDX|M|onShowMoreRecommendationsEvent",
            eventInfo, contextData
        )
    }

    /**
     * Marks the end of a widget flow under the event name onWidgetExit. Unlike
     * triggerOnWidgetFlowLoadedEvent it takes no provider fields, so the exit event identifies
     * only the widget and the current flow name.
     */
    fun triggerOnWidgetFlowExitEvent(widgetName: String) {

        val analyticsEventWidget = AnalyticEvent.getInstance()!!.getStandardEventData(
            name = "IDX|M|onWidgetExit",
            widgetName = widgetName,
            sourceName = widgetName,
            sourceFlowName = AppManager.getInstance()!!.flowName,
            destinationFlowName = AppManager.getInstance()!!.flowName,
            description = "The flow is ended"
        )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.track(
            analyticsEventWidget,
            contextData
        )

        var eventInfo = AnalyticEvent.getInstance()!!.getLegacyEventData(
            name = "onWidgetExit",
            widgetName = widgetName
        )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.trackEvent(
            "FDX|M|onWidgetExit",
            eventInfo, contextData
        )
    }

    /**
     * Has the same shape as triggerOnWidgetFlowLoadedEvent, but its parameters run providerName
     * then providerId, the reverse of that method. Positional callers of the two must not copy
     * arguments across blindly. Inside, both builders receive the values by name, so the payloads
     * are unaffected by the order.
     */
    fun triggerOnWidgetDisplayedEvent(
        widgetName: String,
        providerName: String? = null,
        providerId: String? = null
    ) {

        val analyticsEventWidget = AnalyticEvent.getInstance()!!.getStandardEventData(
            name = "IDX|M|onWidgetDisplayedEvent",
            widgetName = widgetName,
            providerId = providerId,
            providerName = providerName,
            sourceName = widgetName,
            sourceFlowName = AppManager.getInstance()!!.flowName,
            destinationFlowName = AppManager.getInstance()!!.flowName,
            description = "Widget is displayed",
            pageTrigger = "Widget is viewed by user"
        )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.track(
            analyticsEventWidget,
            contextData
        )

        var eventInfo = AnalyticEvent.getInstance()!!.getLegacyEventData(
            name = "onWidgetDisplayedEvent",
            widgetName = widgetName,
            providerId = providerId,
            providerName = providerName
        )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.trackEvent(
            "FDX|M|onWidgetDisplayedEvent",
            eventInfo, contextData
        )
    }

    /**
     * Records that the elastic search path was taken. No description, page trigger or element
     * fields are passed, so the standard payload uses getStandardEventData's defaults for all of
     * them. The legacy payload carries only the widget name.
     */
    fun triggerOnElasticSearchTrueEvent(widgetName: String) {

        val analyticsEventWidget = AnalyticEvent.getInstance()!!.getStandardEventData(
            name = "IDX|M|onElasticSearchTrueEvent",
            widgetName = widgetName,
            sourceName = widgetName,
            sourceFlowName = AppManager.getInstance()!!.flowName,
            destinationFlowName = AppManager.getInstance()!!.flowName,
        )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.track(
            analyticsEventWidget,
            contextData
        )

        var eventInfo = AnalyticEvent.getInstance()!!.getLegacyEventData(
            name = "onElasticSearchTrueEvent",
            widgetName = widgetName
        )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.trackEvent(
            "FDX|M|onElasticSearchTrueEvent",
            eventInfo, contextData
        )
    }

    /**
     * Works like triggerOnElasticSearchTrueEvent but for the top-N search path. It too relies on
     * the builder defaults for every descriptive field, so the event name is the only thing that
     * separates the two in the standard stream.
     */
    fun triggerOnTopNSearchTrueEvent(widgetName: String) {

        val analyticsEventWidget = AnalyticEvent.getInstance()!!.getStandardEventData(
            name = "IDX|M|onTopNSearchTrueEvent",
            widgetName = widgetName,
            sourceName = widgetName,
            sourceFlowName = AppManager.getInstance()!!.flowName,
            destinationFlowName = AppManager.getInstance()!!.flowName,
        )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.track(
            analyticsEventWidget,
            contextData
        )

        var eventInfo = AnalyticEvent.getInstance()!!.getLegacyEventData(
            name = "onTopNSearchTrueEvent",
            widgetName = widgetName
        )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.trackEvent(
            "FDX|M|onTopNSearchTrueEvent",
            eventInfo, contextData
        )
    }

    /**
     * Fired when the search field is cleared or closed, under the name onClearSearch. The query
     * recorded is whatever the caller passes. Passing the text from before clearing keeps the
     * abandoned term; passing the cleared field's text records an empty query.
     */
    fun triggerOnSearchFieldCleared(widgetName: String,
                                    query: String) {

        val analyticsEventWidget = AnalyticEvent.getInstance()!!.getStandardEventData(
            name = "IDX|M|onClearSearch",
            widgetName = widgetName,
            query = query,
            sourceName = widgetName,
            sourceFlowName = AppManager.getInstance()!!.flowName,
            destinationFlowName = AppManager.getInstance()!!.flowName,
            description = "Searchview cleared",
            pageTrigger = "Searchview close/clear clicked",
            elementId = "SearchView header",
            elementClassNames = "IDSSearch",
            elementObjectName =  "Searchview close image button",
        )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.track(
            analyticsEventWidget,
            contextData
        )

        // The trailing comma after query is ordinary Kotlin syntax for argument lists and adds no
        // extra argument.
        var eventInfo = AnalyticEvent.getInstance()!!.getLegacyEventData(
            name = "onClearSearch",
            widgetName = widgetName,
            query = query,
        )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.trackEvent(
            "FDX|M|onClearSearch",
            eventInfo, contextData
        )
    }

    /**
     * Tracks a tap on the escape-route button under the name onEscapeRouteEvent. Only the widget
     * name varies, and no provider is attached.
     */
    fun triggerOnEscapeRoute(widgetName: String) {

        val analyticsEventWidget = AnalyticEvent.getInstance()!!.getStandardEventData(
            name = "IDX|M|onEscapeRouteEvent",
            widgetName = widgetName,
            sourceName = widgetName,
            sourceFlowName = AppManager.getInstance()!!.flowName,
            destinationFlowName = AppManager.getInstance()!!.flowName,
            description = "Escape Route clicked",
            pageTrigger = "Escape Route clicked",
            elementId = "EscapeRoute",
            elementClassNames = "IDSButton",
            elementObjectName =  "Escape Route clicked",
        )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.track(
            analyticsEventWidget,
            contextData
        )

        var eventInfo = AnalyticEvent.getInstance()!!.getLegacyEventData(
            name = "onEscapeRouteEvent",
            widgetName = widgetName
        )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.trackEvent(
            "FDX|M|onEscapeRouteEvent",
            eventInfo, contextData
        )
    }

    /**
     * Fired when the user enters text in the search field, with the query placed in both payloads.
     * Each call produces two delegate sends, so a caller that calls this on every keystroke
     * multiplies the event volume by the number of keystrokes.
     */
    fun triggerOnSearchStarted(widgetName: String, query: String) {

        val analyticsEventWidget = AnalyticEvent.getInstance()!!.getStandardEventData(
            name = "IDX|M|onSearchStarted",
            widgetName = widgetName,
            query = query,
            sourceName = widgetName,
            sourceFlowName = AppManager.getInstance()!!.flowName,
            destinationFlowName = AppManager.getInstance()!!.flowName,
            description = "Search started",
            pageTrigger = "User entered in search field",
            elementId = "SearchView",
            elementClassNames = "IDSSearch",
            elementObjectName =  "User entered in search field",
       )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.track(
            analyticsEventWidget,
            contextData
        )

        var eventInfo = AnalyticEvent.getInstance()!!.getLegacyEventData(
            name = "onSearchStarted",
            widgetName = widgetName,
            query = query
        )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.trackEvent(
            "FDX|M|onSearchStarted",
            eventInfo, contextData
        )
    }

    /**
     * Records that a search returned no results, keeping the query so zero-result terms can be
     * listed. The method never looks at a result list; the caller alone decides when results count
     * as empty and must call this only in that case.
     */
    fun triggerOnNoSearchResultsReturnedEvent(
        widgetName: String, query: String
    ) {

        val analyticsEventWidget = AnalyticEvent.getInstance()!!.getStandardEventData(
            name = "IDX|M|onNoSearchResultsReturnedEvent",
            widgetName = widgetName,
            query = query,
            sourceName = widgetName,
            sourceFlowName = AppManager.getInstance()!!.flowName,
            destinationFlowName = AppManager.getInstance()!!.flowName,
            description = "Search results empty",
            pageTrigger = "Empty search results viewed",
            elementId = "Main body",
            elementClassNames = "Search Listview",
            elementObjectName =  "Search listview empty",
        )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.track(
            analyticsEventWidget,
            contextData
        )

        var eventInfo = AnalyticEvent.getInstance()!!.getLegacyEventData(
            name = "onNoSearchResultsReturnedEvent",
            widgetName = widgetName,
            query = query
        )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.trackEvent(
            "FDX|M|onNoSearchResultsReturnedEvent",
            eventInfo, contextData
        )
    }

    /**
     * Records a provider picked from a list. providerName, providerId and selectionMethod are
     * required. topSearchProviders, searchTerm and resultIndex default to null and are forwarded
     * unchanged to both builders, so a pick from a list that was not a search can leave them out.
     * resultIndex is passed through as given, so whether it counts from zero or one is set by the
     * caller.
     */
    fun triggerOnSelectProviderEvent(
        widgetName: String,
        providerName: String,
        providerId: String,
        selectionMethod: String,
        topSearchProviders: String? = null,
        searchTerm: String? = null,
        resultIndex: Int? = null
    ) {

        val analyticsEventWidget = AnalyticEvent.getInstance()!!.getStandardEventData(
            name = "IDX|M|onSelectProviderEvent",
            widgetName = widgetName,
            providerId = providerId,
            providerName = providerName,
            searchTerm = searchTerm,
            selectionMethod = selectionMethod,
            topSearchProviders = topSearchProviders,
            resultIndex = resultIndex,
            sourceName = widgetName,
            sourceFlowName = AppManager.getInstance()!!.flowName,
            destinationFlowName = AppManager.getInstance()!!.flowName,
            description = "Providers shown for selection",
            pageTrigger = "Provider is clicked",
            elementId = "Main body",
            elementClassNames = "Listview",
            elementObjectName =  "Providers Listview",
            )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.track(
            analyticsEventWidget,
            contextData
        )

        // The legacy payload receives the same seven identifying values as the standard one. The
        // two streams therefore agree on search context even though only the standard one gets the
        // list-view element fields.
        var eventInfo = AnalyticEvent.getInstance()!!.getLegacyEventData(
            name = "onSelectProviderEvent",
            widgetName = widgetName,
            providerId = providerId,
            providerName = providerName,
            searchTerm = searchTerm,
            selectionMethod = selectionMethod,
            topSearchProviders = topSearchProviders,
            resultIndex = resultIndex
        )


        AppManager.getInstance()!!.sandbox.analyticsDelegate?.trackEvent(
            "FDX|M|onSelectProviderEvent",
            eventInfo, contextData
        )
    }

    /**
     * Fired when the provider detail screen is shown. Every argument is required, though
     * outageStatusCode may be null when there is no outage code. isOauth is handed to both
     * builders under the parameter name isOAuth. The legacy call lists the outage and channel
     * values in a different order, which has no effect because the arguments are named.
     */
    fun triggerProviderDetailsEvent(
        widgetName: String,
        providerName: String,
        providerId: String,
        channelType: String,
        channelId: String,
        outageStatusCode: Int?,
        isOauth: Boolean
    ) {

        val analyticsEventWidget = AnalyticEvent.getInstance()!!.getStandardEventData(
            name = "IDX|M|onProviderDetailEvent",
            widgetName = widgetName,
            providerId = providerId,
            providerName = providerName,
            isOAuth = isOauth,
            channelId = channelId,
            channelType = channelType,
            outageStatusCode = outageStatusCode,
            sourceName = widgetName,
            sourceFlowName = AppManager.getInstance()!!.flowName,
            destinationFlowName = AppManager.getInstance()!!.flowName,
            description = "AuthProvider screen displayed",
            pageTrigger = "AuthProvider screen viewed",
            elementId = "Main body",
            elementClassNames = "Button",
            elementObjectName =  "Continue/Connect button",
        )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.track(
            analyticsEventWidget,
            contextData
        )

        val eventInfo = AnalyticEvent.getInstance()!!.getLegacyEventData(
            name = "onProviderDetailEvent",
            widgetName = widgetName,
            providerId = providerId,
            providerName = providerName,
            isOAuth = isOauth,
            outageStatusCode = outageStatusCode,
            channelType = channelType,
            channelId = channelId
        )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.trackEvent(
            "FDX|M|onProviderDetailEvent",
            eventInfo, contextData
        )
    }


    /**
     * Records a request for a provider that is not in the list. providerName and providerUrl are
     * optional and go into both payloads as null when the caller leaves them out.
     */
    fun triggerOnProviderRequestButtonClicked(
        widgetName: String,
        providerName: String? = null,
        providerUrl: String? = null
    ) {

        val analyticsEventWidget = AnalyticEvent.getInstance()!!.getStandardEventData(
            name = "IDX|M|onProviderRequestButtonClicked",
            widgetName = widgetName,
            providerName = providerName,
            providerUrl = providerUrl,
            sourceName = widgetName,
            sourceFlowName = AppManager.getInstance()!!.flowName,
            destinationFlowName = AppManager.getInstance()!!.flowName,
            description = "Request new provider screen displayed",
            pageTrigger = "Request new provider screen viewed",
            elementId = "Main body",
            elementClassNames = "Button",
            elementObjectName =  "Request Provider",
        )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.track(
            analyticsEventWidget,
            contextData
        )

        val eventInfo = AnalyticEvent.getInstance()!!.getLegacyEventData(
            name = "onProviderRequestButtonClicked",
            widgetName = widgetName,
            providerName = providerName,
            providerUrl = providerUrl
        )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.trackEvent(
            "FDX|M|onProviderRequestButtonClicked",
            eventInfo, contextData
        )
    }


    /**
     * Sends exactly the same description, page-trigger and element strings as
     * triggerOnProviderRequestButtonClicked, with the same optional provider fields. In analytics
     * the two can be told apart only by the event name onAddBankRequestEvent.
     */
    fun triggerOnAddBankRequestEvent(
        widgetName: String,
        providerName: String? = null,
        providerUrl: String? = null
    ) {

        val analyticsEventWidget = AnalyticEvent.getInstance()!!.getStandardEventData(
            name = "IDX|M|onAddBankRequestEvent",
            widgetName = widgetName,
            providerName = providerName,
            providerUrl = providerUrl,
            sourceName = widgetName,
            sourceFlowName = AppManager.getInstance()!!.flowName,
            destinationFlowName = AppManager.getInstance()!!.flowName,
            description = "Request new provider screen displayed",
            pageTrigger = "Request new provider screen viewed",
            elementId = "Main body",
            elementClassNames = "Button",
            elementObjectName =  "Request Provider",
         )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.track(
            analyticsEventWidget,
            contextData
        )

        val eventInfo = AnalyticEvent.getInstance()!!.getLegacyEventData(
            name = "onAddBankRequestEvent",
            widgetName = widgetName,
            providerName = providerName,
            providerUrl = providerUrl,
        )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.trackEvent(
            "FDX|M|onAddBankRequestEvent",
            eventInfo, contextData
        )
    }

    /**
     * Tracks the Add Another Account button on the success screen. Only the widget name varies,
     * and the legacy payload carries nothing else.
     */
    fun triggerOnAddAnotherAccountButtonClicked(
        widgetName: String
    ) {

        val analyticsEventWidget = AnalyticEvent.getInstance()!!.getStandardEventData(
            name = "IDX|M|onAddAnotherAccountButtonClicked",
            widgetName = widgetName,
            sourceName = widgetName,
            sourceFlowName = AppManager.getInstance()!!.flowName,
            destinationFlowName = AppManager.getInstance()!!.flowName,
            description = "Success screen displayed",
            pageTrigger = "Success screen viewed",
            elementId = "Main body",
            elementClassNames = "Button",
            elementObjectName =  "Add Another Account",
          )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.track(
            analyticsEventWidget,
            contextData
        )

        val eventInfo = AnalyticEvent.getInstance()!!.getLegacyEventData(
            name = "onAddAnotherAccountButtonClicked",
            widgetName = widgetName,
        )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.trackEvent(
            "FDX|M|onAddAnotherAccountButtonClicked",
            eventInfo, contextData
        )
    }

    /**
     * Tracks the Add Offline Bill footer button on the recommended screen. The method name has a
     * lower-case "on" after "trigger", so a search for "triggerOn" misses it.
     */
    fun triggeronAddOfflineBillsButtonClicked(
        widgetName: String
    ) {

        val analyticsEventWidget = AnalyticEvent.getInstance()!!.getStandardEventData(
            name = "IDX|M|onAddOfflineBillsButtonClicked",
            widgetName = widgetName,
            sourceName = widgetName,
            sourceFlowName = AppManager.getInstance()!!.flowName,
            destinationFlowName = AppManager.getInstance()!!.flowName,
            description = "Recommended screen displayed",
            pageTrigger = "Recommended screen viewed",
            elementId = "Footer",
            elementClassNames = "Button",
            elementObjectName =  "Add Offline Bill",
        )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.track(
            analyticsEventWidget,
            contextData
        )

        val eventInfo = AnalyticEvent.getInstance()!!.getLegacyEventData(
            name = "onAddOfflineBillsButtonClicked",
            widgetName = widgetName
        )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.trackEvent(
            "FDX|M|onAddOfflineBillsButtonClicked",
            eventInfo, contextData
        )
    }

    /**
     * Records an OAuth error. errorCode and errorMessage are nullable but must be passed, and
     * errorMessage is stored in the builders' error field. authType defaults to "oauth", so
     * callers on another kind of authorisation must pass their own label or the event is counted
     * as OAuth.
     */
    fun triggerOnOauthErrorEvent(
        widgetName: String,
        errorCode: String?,
        errorMessage: String?,
        errorSource: String? = null,
        authType: String = "oauth",
        isApp2AppProvider: Boolean = false,
    ) {

        val analyticsEventWidget = AnalyticEvent.getInstance()!!.getStandardEventData(
            name = "IDX|M|onOauthError",
            widgetName = widgetName,
            error = errorMessage,
            errorCode = errorCode,
            authType = authType,
            sourceName = widgetName,
            sourceFlowName = AppManager.getInstance()!!.flowName,
            destinationFlowName = AppManager.getInstance()!!.flowName,
            description = "OAuth Error screen displayed",
            pageTrigger = "OAuth Error screen viewed",
            elementId = "Main body",
            elementClassNames = "IDSBanner",
            elementObjectName =  "Error Message",
        )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.track(
            analyticsEventWidget,
            contextData
        )

        // This is the only method that changes the legacy payload after building it. The next two
        // lines index into eventInfo, so it must be a mutable map-like value, and anything written
        // to it after trackEvent runs would not be sent.
        val eventInfo = AnalyticEvent.getInstance()!!.getLegacyEventData(
            name = "onOauthError",
            widgetName = widgetName,
            error = errorMessage,
            errorCode = errorCode,
            authType = authType
        )
        // The app-to-app flag goes only into the legacy payload, under this fixed key; the
        // standard payload built above never receives isApp2AppProvider in this method. The key is
        // written on every call, so the default false is recorded as false rather than left
        // missing.
        eventInfo["fdpWidgetField26"] = isApp2AppProvider
        // errorSource is added only when it is non-null. With the default null, the legacy payload
        // has no errorSource key at all, rather than a key holding null, and the standard payload
        // never carries it.
        errorSource?.let { eventInfo["errorSource"] = errorSource }

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.trackEvent(
            "FDX|M|onOauthError",
            eventInfo, contextData
        )
    }


    /**
     * Records the user abandoning OAuth. It reuses the OAuth error screen's description,
     * page-trigger and element strings, so only the event name onOauthCancel separates it from
     * onOauthError. errorMessage may be null, and authType defaults to "oauth".
     */
    fun triggerOnOauthCancelEvent(widgetName: String, errorMessage: String?, authType : String = "oauth") {

        val analyticsEventWidget = AnalyticEvent.getInstance()!!.getStandardEventData(
            name = "IDX|M|onOauthCancel",
            widgetName = widgetName,
            error = errorMessage,
            authType = authType,
            sourceName = widgetName,
            sourceFlowName = AppManager.getInstance()!!.flowName,
            destinationFlowName = AppManager.getInstance()!!.flowName,
            description = "OAuth Error screen displayed",
            pageTrigger = "OAuth Error screen viewed",
            elementId = "Main body",
            elementClassNames = "IDSBanner",
            elementObjectName =  "Error Message",
         )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.track(
            analyticsEventWidget,
            contextData
        )

        val eventInfo = AnalyticEvent.getInstance()!!.getLegacyEventData(
            name = "onOauthCancel",
            widgetName = widgetName,
            error = errorMessage,
            authType = authType
        )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.trackEvent(
            "FDX|M|onOauthCancel",
            eventInfo, contextData
        )
    }




    /**
     * Logged when the OAuth URL is requested after the continue button is pressed. Unlike the
     * error event, authType and isApp2appProvider go into both builders here, and they default to
     * "oauth" and false when the caller omits them.
     */
    fun triggerOnOAuthUrlRequestedEvent(
        widgetName: String,
        providerId : String,
        providerName : String,
        authType : String = "oauth",
        isApp2appProvider: Boolean = false

    ) {
        val analyticsEventWidget = AnalyticEvent.getInstance()!!.getStandardEventData(
            name = "IDX|M|onOauthUrlRequested",
            widgetName = widgetName,
            providerId = providerId,
            providerName = providerName,
            authType = authType,
            isApp2AppProvider = isApp2appProvider,
            sourceName = widgetName,
            sourceFlowName = AppManager.getInstance()!!.flowName,
            destinationFlowName = AppManager.getInstance()!!.flowName,
            description = "OAuth Provider screen with continue button",
            pageTrigger = "Clicked",
            elementId = "Main body",
            elementClassNames = "Button",
            elementObjectName = "Continue button",
        )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.track(
            analyticsEventWidget,
            contextData
        )

        val eventInfo = AnalyticEvent.getInstance()!!.getLegacyEventData(
            name = "onOauthUrlRequested",
            widgetName = widgetName,
            providerId = providerId,
            providerName = providerName,
            authType = authType,
            isApp2AppProvider = isApp2appProvider
        )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.trackEvent(
            "FDX|M|onOauthUrlRequested",
            eventInfo, contextData
        )
    }
    /**
     * Logged when the OAuth URL comes back. app2AppBankUrl is passed as the screenView field of
     * both payloads; it defaults to null, in which case screenView is null in both.
     */
    fun triggerOnAuthUrlReceivedEvent(
        widgetName: String,
        providerId : String,
        providerName : String,
        authType: String = "oauth",
        app2AppBankUrl: String? = null,
        isApp2appProvider: Boolean = false,
    ) {
        val analyticsEventWidget = AnalyticEvent.getInstance()!!.getStandardEventData(
            name = "IDX|M|onOauthUrlReceived",
            widgetName = widgetName,
            providerId = providerId,
            providerName = providerName,
            screenView = app2AppBankUrl,
            authType = authType,
            isApp2AppProvider = isApp2appProvider,
            sourceName = widgetName,
            sourceFlowName = AppManager.getInstance()!!.flowName,
            destinationFlowName = AppManager.getInstance()!!.flowName,
            description = "OAuth Provider click opening oauthUrl in browser activity",
            pageTrigger = "Clicked",
            elementId = "Main body",
            elementClassNames = "Button",
            elementObjectName = "Continue button",
        )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.track(
            analyticsEventWidget,
            contextData
        )

        val eventInfo = AnalyticEvent.getInstance()!!.getLegacyEventData(
            name = "onOauthUrlReceived",
            widgetName = widgetName,
            providerId = providerId,
            providerName = providerName,
            screenView = app2AppBankUrl,
            authType = authType,
            isApp2AppProvider = isApp2appProvider,
        )


        AppManager.getInstance()!!.sandbox.analyticsDelegate?.trackEvent(
            "FDX|M|onOauthUrlReceived",
            eventInfo, contextData
        )
    }

    /**
     * Fired when the PSD2 consent screen is shown. The parameters run providerName, providerId,
     * widgetName, with widgetName last, unlike most methods here, so positional calls must follow
     * this order.
     */
    fun triggerShowPSD2ConsentEvent(providerName: String, providerId: String, widgetName: String){

        val analyticsEventWidget = AnalyticEvent.getInstance()!!.getStandardEventData(
            name = "IDX|M|showPSD2Consent",
            providerId = providerId,
            providerName = providerName,
            widgetName = widgetName,
            sourceName = widgetName,
            sourceFlowName = AppManager.getInstance()!!.flowName,
            destinationFlowName = AppManager.getInstance()!!.flowName,
            description = "PSD2 provider consent screen displayed",
            pageTrigger = "Viewed",
            elementId = "Main body",
            elementClassNames = "TextViews",
            elementObjectName = "PSD2 consent",
        )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.track(
            analyticsEventWidget,
            contextData
        )

        val eventInfo = AnalyticEvent.getInstance()!!.getLegacyEventData(
            name = "showPSD2Consent",
            widgetName = widgetName,
            providerId = providerId,
            providerName = providerName
        )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.trackEvent(
            "FDX|M|showPSD2Consent",
            eventInfo, contextData
        )
    }

    /**
     * Records the user declining PSD2 consent. No provider fields are sent, so the widget name and
     * the current flow name are the only context attached to the refusal.
     */
    fun triggerDontAgreePSD2ConsentEvent(widgetName: String) {

        val analyticsEventWidget = AnalyticEvent.getInstance()!!.getStandardEventData(
            name = "IDX|M|dontAgreePSD2Consent",
            widgetName = widgetName,
            sourceName = widgetName,
            sourceFlowName = AppManager.getInstance()!!.flowName,
            destinationFlowName = AppManager.getInstance()!!.flowName,
            description = "PSD2 provider Agreement denied",
            pageTrigger = "Clicked",
            elementId = "Main body",
            elementClassNames = "Button",
            elementObjectName = "Disagree",
        )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.track(
            analyticsEventWidget,
            contextData
        )

        val eventInfo = AnalyticEvent.getInstance()!!.getLegacyEventData(
            name = "dontAgreePSD2Consent",
            widgetName = widgetName
        )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.trackEvent(
            "FDX|M|dontAgreePSD2Consent",
            eventInfo, contextData
        )
    }

    /**
     * Records PSD2 consent being given, with the same parameter order as
     * triggerShowPSD2ConsentEvent. Its event name begins with an upper-case "A"
     * (AgreePSD2Consent), while the refusal uses dontAgreePSD2Consent, so analytics queries must
     * match each spelling exactly.
     */
    fun triggerAgreePSD2ConsentEvent(providerName: String, providerId: String, widgetName: String){

        val analyticsEventWidget = AnalyticEvent.getInstance()!!.getStandardEventData(
            name = "IDX|M|AgreePSD2Consent",
            providerId = providerId,
            providerName = providerName,
            widgetName = widgetName,
            sourceName = widgetName,
            sourceFlowName = AppManager.getInstance()!!.flowName,
            destinationFlowName = AppManager.getInstance()!!.flowName,
            description = "PSD2 provider Agreement given",
            pageTrigger = "Clicked",
            elementId = "Main body",
            elementClassNames = "Button",
            elementObjectName = "Agree",
        )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.track(
            analyticsEventWidget,
            contextData
        )

        val eventInfo = AnalyticEvent.getInstance()!!.getLegacyEventData(
            name = "AgreePSD2Consent",
            widgetName = widgetName,
            providerId = providerId,
            providerName = providerName
        )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.trackEvent(
            "FDX|M|AgreePSD2Consent",
            eventInfo, contextData
        )
    }

    /**
     * Tracks the connect or continue button on the OAuth provider screen. Only the widget name is
     * attached; provider details come through triggerOnOAuthUrlRequestedEvent and related events
     * instead.
     */
    fun triggerOnAuthConnectButtonClicked(widgetName: String) {

        val analyticsEventWidget = AnalyticEvent.getInstance()!!.getStandardEventData(
            name = "IDX|M|onAuthConnectButtonClicked",
            widgetName = widgetName,
            sourceName = widgetName,
            sourceFlowName = AppManager.getInstance()!!.flowName,
            destinationFlowName = AppManager.getInstance()!!.flowName,
            description = "OAuth Provider screen",
            pageTrigger = "Clicked",
            elementId = "Main body",
            elementClassNames = "Button",
            elementObjectName =  "Connect/Continue",
        )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.track(
            analyticsEventWidget,
            contextData
        )

        val eventInfo = AnalyticEvent.getInstance()!!.getLegacyEventData(
            name = "onAuthConnectButtonClicked",
            widgetName = widgetName,
        )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.trackEvent(
            "FDX|M|onAuthConnectButtonClicked",
            eventInfo, contextData
        )
    }

    /**
     * Logged when the provider login page is opened. url defaults to null, and together with
     * isApp2appProvider it is passed to both builders, so each stream records the same launch
     * target.
     */
    fun triggerOnOauthLaunch(
        widgetName: String,
        url: String? = null,
        isApp2appProvider: Boolean = false,
    ) {

        val analyticsEventWidget = AnalyticEvent.getInstance()!!.getStandardEventData(
            name = "IDX|M|onOauthLaunch",
            widgetName = widgetName,
            url = url,
            isApp2AppProvider = isApp2appProvider,
            sourceName = widgetName,
            sourceFlowName = AppManager.getInstance()!!.flowName,
            destinationFlowName = AppManager.getInstance()!!.flowName,
            description = "OAuth browser is launched",
            pageTrigger = "Started",
            elementId = "Main body",
            elementClassNames = "Chrometab/Webview",
            elementObjectName =  "Provider login screen",
        )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.track(
            analyticsEventWidget,
            contextData
        )

        val eventInfo = AnalyticEvent.getInstance()!!.getLegacyEventData(
            name = "onOauthLaunch",
            widgetName = widgetName,
            url = url,
            isApp2AppProvider = isApp2appProvider
        )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.trackEvent(
            "FDX|M|onOauthLaunch",
            eventInfo, contextData
        )
    }

    /**
     * Records a back navigation. Every call sends one onBack pair whatever screen is being left,
     * so the widget name is the only clue to where the user was.
     */
    fun triggerOnBack(widgetName: String) {
        val analyticsEventWidget = AnalyticEvent.getInstance()!!.getStandardEventData(
            name = "IDX|M|onBack",
            widgetName = widgetName,
            sourceName = widgetName,
            sourceFlowName = AppManager.getInstance()!!.flowName,
            destinationFlowName = AppManager.getInstance()!!.flowName,
            description = "Back navigation",
            pageTrigger = "clicked",
            elementId = "Navigation",
            elementClassNames = "Button",
            elementObjectName =  "Back",
        )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.track(
            analyticsEventWidget,
            contextData
        )

        val eventInfo = AnalyticEvent.getInstance()!!.getLegacyEventData(
            name = "onBack",
            widgetName = widgetName,
        )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.trackEvent(
            "FDX|M|onBack",
            eventInfo, contextData
        )
    }

    /**
     * Records the cancel or close control under the name onCancelButtonClicked. It is separate
     * from onBack, so a flow that leaves through both controls records both events.
     */
    fun triggerOnCancelButtonClick(widgetName: String) {

        val analyticsEventWidget = AnalyticEvent.getInstance()!!.getStandardEventData(
            name = "IDX|M|onCancelButtonClicked",
            widgetName = widgetName,
            sourceName = widgetName,
            sourceFlowName = AppManager.getInstance()!!.flowName,
            destinationFlowName = AppManager.getInstance()!!.flowName,
            description = "Cancel",
            pageTrigger = "Clicked",
            elementId = "Navigation",
            elementClassNames = "ImageView",
            elementObjectName =  "Cancel/Close"
        )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.track(
            analyticsEventWidget,
            contextData
        )
        val eventInfo = AnalyticEvent.getInstance()!!.getLegacyEventData(
            name = "onCancelButtonClicked",
            widgetName = widgetName,
        )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.trackEvent(
            "FDX|M|onCancelButtonClicked",
            eventInfo, contextData
        )
    }

    /**
     * Sent with a connection status during polling. connectionStatus is a free string passed
     * unchanged to both payloads, and the method does no de-duplication, so calling it on every
     * poll with the same status records repeated identical events.
     */
    fun triggerOnConnectionStatusReceived(
        widgetName: String,
        connectionStatus: String
    ) {

        val analyticsEventWidget = AnalyticEvent.getInstance()!!.getStandardEventData(
            name = "IDX|M|onConnectionStatusReceived",
            widgetName = widgetName,
            connectionStatus = connectionStatus,
            sourceName = widgetName,
            sourceFlowName = AppManager.getInstance()!!.flowName,
            destinationFlowName = AppManager.getInstance()!!.flowName,
            description = "Connection Polling",
            pageTrigger = "Viewed",
            elementId = "Main body",
            elementClassNames = "Animation/Spinner",
            elementObjectName =  "Connection animation",
        )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.track(
            analyticsEventWidget,
            contextData
        )

        val eventInfo = AnalyticEvent.getInstance()!!.getLegacyEventData(
            name = "onConnectionStatusReceived",
            widgetName = widgetName,
            connectionStatus = connectionStatus
        )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.trackEvent(
            "FDX|M|onConnectionStatusReceived",
            eventInfo, contextData
        )
    }

    /**
     * Takes its provider fields from providerItem: id, name, channelId and channelType go into
     * both payloads as they are at call time. The description text ends with a space, which
     * queries matching that field must include.
     */
    fun triggerOnAddConnectionPSD2Consent(providerItem: ProviderDetailModel, widgetName: String) {

        val analyticsEventWidget = AnalyticEvent.getInstance()!!.getStandardEventData(
            name = "IDX|M|addConnectionPSD2Consent",
            providerId = providerItem.id,
            providerName = providerItem.name,
            channelId = providerItem.channelId,
            channelType = providerItem.channelType,
            widgetName = widgetName,
            sourceName = widgetName,
            sourceFlowName = AppManager.getInstance()!!.flowName,
            destinationFlowName = AppManager.getInstance()!!.flowName,
            description = "Add Connection PSD2 Consent ",
            pageTrigger = "Success",
            elementId = "Main body",
            elementClassNames = "Animation",
            elementObjectName =  "Connection animation",
        )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.track(
            analyticsEventWidget,
            contextData
        )

        val eventInfo = AnalyticEvent.getInstance()!!.getLegacyEventData(
            name = "addConnectionPSD2Consent",
            widgetName = widgetName,
            providerId = providerItem.id,
            providerName = providerItem.name,
            channelId = providerItem.channelId,
            channelType = providerItem.channelType
        )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.trackEvent(
            "FDX|M|addConnectionPSD2Consent",
            eventInfo, contextData
        )
    }

    /**
     * Records the result of provider authentication. widgetName and providerId must be passed, and
     * providerId may be null. providerName, success, error and errorCode default to null, and each
     * is forwarded as given, so a call that sets none of the last three records neither success
     * nor failure.
     */
    fun triggerOnAuthenticationResultEvent(
        widgetName: String,
        providerId: String?,
        providerName: String? = null,
        success: String? = null,
        error: String? = null,
        errorCode: String? = null
    ) {

        val analyticsEventWidget = AnalyticEvent.getInstance()!!.getStandardEventData(
            name = "IDX|M|onAuthenticationResultEvent",
            widgetName = widgetName,
            providerId = providerId,
            providerName = providerName,
            error = error,
            errorCode = errorCode,
            success = success,
            sourceName = widgetName,
            sourceFlowName = AppManager.getInstance()!!.flowName,
            destinationFlowName = AppManager.getInstance()!!.flowName,
            description = "Provider Authentication",
            pageTrigger = "Viewed",
            elementId = "Main body",
            elementClassNames = "Animation/ImageView",
            elementObjectName =  "Connection animation or success screen",
        )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.track(
            analyticsEventWidget,
            contextData
        )

        val eventInfo = AnalyticEvent.getInstance()!!.getLegacyEventData(
            name = "onAuthenticationResultEvent",
            widgetName = widgetName,
            providerId = providerId,
            providerName = providerName,
            error = error,
            errorCode = errorCode,
            success = success
        )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.trackEvent(
            "FDX|M|onAuthenticationResultEvent",
            eventInfo, contextData
        )
    }

    /**
     * Logged when an OAuth response token comes back. providerId and providerName are nullable but
     * have no defaults, so every caller must pass them, even if only as null.
     */
    fun triggerOnOauthSuccess(
        widgetName: String, providerId: String?, providerName: String?
    ) {

        val analyticsEventWidget = AnalyticEvent.getInstance()!!.getStandardEventData(
            name = "IDX|M|onOauthSuccess",
            widgetName = widgetName,
            providerId = providerId,
            providerName = providerName,
            sourceName = widgetName,
            sourceFlowName = AppManager.getInstance()!!.flowName,
            destinationFlowName = AppManager.getInstance()!!.flowName,
            description = "OAuth response token received",
            pageTrigger = "Viewed",
            elementId = "Main body",
            elementClassNames = "Animation",
            elementObjectName =  "Connection animation",
        )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.track(
            analyticsEventWidget,
            contextData
        )

        val eventInfo = AnalyticEvent.getInstance()!!.getLegacyEventData(
            name = "onOauthSuccess",
            widgetName = widgetName,
            providerId = providerId,
            providerName = providerName
        )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.trackEvent(
            "FDX|M|onOauthSuccess",
            eventInfo, contextData
        )
    }




    /**
     * Records that an MFA prompt was displayed. mfaMethod is a free string copied into both
     * payloads next to the provider fields, so the method labels are whatever the caller supplies.
     */
    fun triggerOnMFAPromptEvent(
            widgetName: String,
            providerId: String,
            providerName: String,
            mfaMethod: String
    ) {

        val analyticsEventWidget = AnalyticEvent.getInstance()!!.getStandardEventData(
                name = "IDX|M|onMFAPromptEvent",
                widgetName = widgetName,
                providerId = providerId,
                providerName = providerName,
                mfaMethod = mfaMethod,
                sourceName = widgetName,
                sourceFlowName = AppManager.getInstance()!!.flowName,
                destinationFlowName = AppManager.getInstance()!!.flowName,
                description = "MFA Auth Provider displayed",
                pageTrigger = "Viewed",
                elementId = "Main body",
                elementClassNames = "CustomMFAView",
                elementObjectName =  "MFA custom view",
        )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.track(
                analyticsEventWidget,
                contextData
        )

        val eventInfo = AnalyticEvent.getInstance()!!.getLegacyEventData(
                name = "onMFAPromptEvent",
                widgetName = widgetName,
                providerId = providerId,
                providerName = providerName,
                mfaMethod = mfaMethod
        )


        AppManager.getInstance()!!.sandbox.analyticsDelegate?.trackEvent(
                "FDX|M|onMFAPromptEvent",
                eventInfo, contextData
        )
    }


    /**
     * Records the outcome of an MFA attempt. error is a non-null String with no default, so
     * callers must pass some string even when nothing failed. The description text stays the same
     * whatever error holds, so analysis has to read the error field to tell the outcomes apart.
     */
    fun triggerOnMFAResultEvent(
            widgetName: String,
            providerId: String,
            providerName: String,
            mfaMethod: String,
            error: String
    ) {

        val analyticsEventWidget = AnalyticEvent.getInstance()!!.getStandardEventData(
                name = "IDX|M|onMFAResultEvent",
                widgetName = widgetName,
                providerId = providerId,
                providerName = providerName,
                error = error,
                mfaMethod = mfaMethod,
                sourceName = widgetName,
                sourceFlowName = AppManager.getInstance()!!.flowName,
                destinationFlowName = AppManager.getInstance()!!.flowName,
                description = "User entered MFA correctly",
                pageTrigger = "Viewed" ,
                elementId = "Main body",
                elementClassNames = "CustomMFAView",
                elementObjectName =  "MFA custom view",
                )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.track(
                analyticsEventWidget,
                contextData
        )

        val eventInfo = AnalyticEvent.getInstance()!!.getLegacyEventData(
                name = "onMFAResultEvent",
                widgetName = widgetName,
                providerId = providerId,
                providerName = providerName,
                error = error,
                mfaMethod = mfaMethod
        )


        AppManager.getInstance()!!.sandbox.analyticsDelegate?.trackEvent(
                "FDX|M|onMFAResultEvent",
                eventInfo, contextData
        )
    }

/**
 * Tracks a tap on the contact card in the bottom sheet. The widget name is the only value that
 * varies.
 */
fun triggerOnContactCardClicked(widgetName: String) {

        val analyticsEventWidget = AnalyticEvent.getInstance()!!.getStandardEventData(
                name = "IDX|M|onContactCardClicked",
                widgetName = widgetName,
                sourceName = widgetName,
                sourceFlowName = AppManager.getInstance()!!.flowName,
                destinationFlowName = AppManager.getInstance()!!.flowName,
                description = "Contact card clicked",
                pageTrigger = "Clicked",
                elementId = "Contact Card",
                elementClassNames = "IDS Bottomsheet",
                elementObjectName = "Contact details in IDS Bottomsheet",
        )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.track(
                analyticsEventWidget,
                contextData
        )

        val eventInfo = AnalyticEvent.getInstance()!!.getLegacyEventData(
                name = "onContactCardClicked",
                widgetName = widgetName,
        )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.trackEvent(
                "FDX|M|onContactCardClicked",
                eventInfo, contextData
        )
    }

    /**
     * The recorded event name is onPhoneNumberSelected, not the method name. The event covers a
     * tap on the phone number inside the bottom sheet.
     */
    fun triggerOnPhoneNumberClicked(widgetName: String) {

        val analyticsEventWidget = AnalyticEvent.getInstance()!!.getStandardEventData(
                name = "IDX|M|onPhoneNumberSelected",
                widgetName = widgetName,
                sourceName = widgetName,
                sourceFlowName = AppManager.getInstance()!!.flowName,
                destinationFlowName = AppManager.getInstance()!!.flowName,
                description = "Phone number clicked",
                pageTrigger = "Clicked",
                elementId = "IDS Bottomsheet",
                elementClassNames = "IDS Bottomsheet",
                elementObjectName = "Phone number in IDS Bottomsheet",
        )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.track(
                analyticsEventWidget,
                contextData
        )

        val eventInfo = AnalyticEvent.getInstance()!!.getLegacyEventData(
                name = "onPhoneNumberSelected",
                widgetName = widgetName,
        )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.trackEvent(
                "FDX|M|onPhoneNumberSelected",
                eventInfo, contextData
        )
    }

    /**
     * Recorded as onURLSelected and fired for a tap on the provider URL link in the provider
     * header.
     */
    fun triggerOnURLClicked(widgetName: String) {

        val analyticsEventWidget = AnalyticEvent.getInstance()!!.getStandardEventData(
                name = "IDX|M|onURLSelected",
                widgetName = widgetName,
                sourceName = widgetName,
                sourceFlowName = AppManager.getInstance()!!.flowName,
                destinationFlowName = AppManager.getInstance()!!.flowName,
                description = "URL clicked",
                pageTrigger = "Clicked",
                elementId = "Provider header",
                elementClassNames = "IDSLink",
                elementObjectName =  "Provider url in IDSLink",
        )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.track(
                analyticsEventWidget,
                contextData
        )

        val eventInfo = AnalyticEvent.getInstance()!!.getLegacyEventData(
                name = "onURLSelected",
                widgetName = widgetName,
        )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.trackEvent(
                "FDX|M|onURLSelected",
                eventInfo, contextData
        )
    }

    /**
     * Recorded as onMFAResendCodeEvent when the Get New Code link on the MFA screen is tapped. It
     * reuses the MFA prompt's description text, so the event name is what separates it from
     * onMFAPromptEvent.
     */
    fun triggerOnGetNewCodeClicked(widgetName: String) {

        val analyticsEventWidget = AnalyticEvent.getInstance()!!.getStandardEventData(
                name = "IDX|M|onMFAResendCodeEvent",
                widgetName = widgetName,
                sourceName = widgetName,
                sourceFlowName = AppManager.getInstance()!!.flowName,
                destinationFlowName = AppManager.getInstance()!!.flowName,
                description = "MFA Auth Provider displayed",
                pageTrigger = "Clicked",
                elementId = "Main body",
                elementClassNames = "IDSLink",
                elementObjectName =  "Get New Code",
        )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.track(
                analyticsEventWidget,
                contextData
        )

        val eventInfo = AnalyticEvent.getInstance()!!.getLegacyEventData(
                name = "onMFAResendCodeEvent",
                widgetName = widgetName,
        )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.trackEvent(
                "FDX|M|onMFAResendCodeEvent",
                eventInfo, contextData
        )
    }

    /**
     * The only public method here whose name lacks the trigger prefix. success and error are
     * Booleans turned into text with toString, so both payloads carry the strings "true" or
     * "false". For example, success = true and error = false give success "true" and error
     * "false".
     */
    fun onRecaptchaResultEvent(widgetName: String, success: Boolean, error: Boolean) {

        val analyticsEventWidget = AnalyticEvent.getInstance()!!.getStandardEventData(
                name = "IDX|M|onRecaptchaResultEvent",
                widgetName = widgetName,
                success = success.toString(),
                error = error.toString(),
                sourceName = widgetName,
                sourceFlowName = AppManager.getInstance()!!.flowName,
                destinationFlowName = AppManager.getInstance()!!.flowName,
                description =  "Recaptcha token received",
                pageTrigger = "CLICK_RECAPTCHA_CHECKBOX",
                elementId = "Main body",
                elementClassNames = "Recaptcha",
                elementObjectName =  "Recaptcha token received",
        )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.track(
            analyticsEventWidget,
            contextData
        )

        // The Booleans are converted again for the legacy payload, so both streams hold the same
        // string values.
        val eventInfo = AnalyticEvent.getInstance()!!.getLegacyEventData(
                name = "onRecaptchaResultEvent",
                widgetName = widgetName,
                success = success.toString(),
                error = error.toString(),
        )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.trackEvent(
                "FDX|M|onRecaptchaResultEvent",
                eventInfo, contextData
        )
    }

    /**
     * Records an account search at the given provider. providerName and providerId are both
     * required and non-null, and both go into both payloads.
     */
    fun triggerOnAccountsSearch(widgetName: String,
                                providerName: String,
                                providerId: String) {

        val analyticsEventWidget = AnalyticEvent.getInstance()!!.getStandardEventData(
                name = "IDX|M|onAccountSearchEvent",
                widgetName = widgetName,
                providerName = providerName,
                providerId = providerId,
                sourceName = widgetName,
                sourceFlowName = AppManager.getInstance()!!.flowName,
                destinationFlowName = AppManager.getInstance()!!.flowName,
                description = "Account search",
                pageTrigger = "Account search",
                elementId = "Main body",
                elementClassNames = "Account search items",
                elementObjectName =  "Account search List",
        )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.track(
                analyticsEventWidget,
                contextData
        )

        val eventInfo = AnalyticEvent.getInstance()!!.getLegacyEventData(
                name = "onAccountSearchEvent",
                widgetName = widgetName,
                providerId = providerId,
                providerName = providerName,
        )


        AppManager.getInstance()!!.sandbox.analyticsDelegate?.trackEvent(
                "FDX|M|onAccountSearchEvent",
                eventInfo, contextData
        )
    }

    /**
     * The three-argument overload. A call with only widgetName, providerName and providerId
     * resolves here, and it sends onAccountsSelection without any account fields.
     */
    fun triggerOnAccountsSelection(widgetName: String,
                                   providerName: String,
                                   providerId: String) {

        val analyticsEventWidget = AnalyticEvent.getInstance()!!.getStandardEventData(
                name = "IDX|M|onAccountsSelection",
                widgetName = widgetName,
                providerName = providerName,
                providerId = providerId,
                sourceName = widgetName,
                sourceFlowName = AppManager.getInstance()!!.flowName,
                destinationFlowName = AppManager.getInstance()!!.flowName,
                description = "Account selection",
                pageTrigger = "Account selected",
                elementId = "Main body",
                elementClassNames = "Account selection",
                elementObjectName =  "Account selection List",
        )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.track(
                analyticsEventWidget,
                contextData
        )

        val eventInfo = AnalyticEvent.getInstance()!!.getLegacyEventData(
                name = "onAccountsSelection",
                widgetName = widgetName,
                providerId = providerId,
                providerName = providerName,
        )


        AppManager.getInstance()!!.sandbox.analyticsDelegate?.trackEvent(
                "FDX|M|onAccountsSelection",
                eventInfo, contextData
        )
    }

    /**
     * The six-argument overload. It sends the same event names as the overload above, plus account
     * details, and here providerName may be null. The tokenised account number and the routing
     * list themselves are never sent; only whether each one is present is recorded.
     */
    fun triggerOnAccountsSelection(widgetName: String,
                                   providerName: String?,
                                   providerId: String,
                                   accountId: String,
                                   accNumTokenized: String?,
                                   routingInfo: List<BankTransferRoutingInfo>?) {

        // accountNumberAvailable is true only when accNumTokenized is non-null and has at least
        // one character. routingInfoAvailable is true only when routingInfo is non-null and has at
        // least one entry. For example, accNumTokenized = null with a two-entry routing list gives
        // false and true.
        val analyticsEventWidget = AnalyticEvent.getInstance()!!.getStandardEventData(
            name = "IDX|M|onAccountsSelection",
            providerId = providerId,
            providerName = providerName,
            accountNumberAvailable = !accNumTokenized.isNullOrEmpty(),
            routingInfoAvailable = !routingInfo.isNullOrEmpty(),
            accountId = accountId,
            widgetName = widgetName,
            sourceName = widgetName,
            sourceFlowName = AppManager.getInstance()!!.flowName,
            destinationFlowName = AppManager.getInstance()!!.flowName,
            description = "Account selection",
            pageTrigger = "Account selected",
            elementId = "Main body",
            elementClassNames = "Account selection",
            elementObjectName =  "Account selection List",
        )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.track(
            analyticsEventWidget,
            contextData
        )

        // The two flags are worked out again in the same way for the legacy payload, so the two
        // streams always agree for a given call.
        val eventInfo = AnalyticEvent.getInstance()!!.getLegacyEventData(
            name = "onAccountsSelection",
            widgetName = widgetName,
            providerId = providerId,
            providerName = providerName,
            accountNumberAvailable = !accNumTokenized.isNullOrEmpty(),
            routingInfoAvailable = !routingInfo.isNullOrEmpty(),
            accountId = accountId
        )


        AppManager.getInstance()!!.sandbox.analyticsDelegate?.trackEvent(
            "FDX|M|onAccountsSelection",
            eventInfo, contextData
        )
    }

    /**
     * One method covers both gaining and losing focus on the provider search box. Callers pass the
     * new focus state instead of choosing between two methods.
     */
    fun triggerOnSearchFieldFocusChanged(widgetName: String, isFocused: Boolean) {
        // With isFocused = true, "IDX|M|onSearchFieldFocused" goes to track and
        // "FDX|M|onSearchFieldFocused" goes to trackEvent; false gives onSearchFieldLostFocus in
        // both. The description and element strings below do not change with isFocused, so the
        // event name is the only difference between the two cases.
        val eventName = if (isFocused) "onSearchFieldFocused" else "onSearchFieldLostFocus"

        val analyticsEventWidget = AnalyticEvent.getInstance()!!.getStandardEventData(
            name = "IDX|M|$eventName",
            widgetName = widgetName,
            sourceName = widgetName,
            sourceFlowName = AppManager.getInstance()!!.flowName,
            destinationFlowName = AppManager.getInstance()!!.flowName,
            description = "User touched on search box",
            pageTrigger = "User touched on search box",
            elementId = "Main body",
            elementClassNames = "Provider search",
            elementObjectName =  "Search providers",
        )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.track(
            analyticsEventWidget,
            contextData
        )

        // The legacy payload takes the bare eventName, and the prefix is added only in the
        // trackEvent call below, matching the naming pattern of the other methods.
        val eventInfo = AnalyticEvent.getInstance()!!.getLegacyEventData(
            name = eventName,
            widgetName = widgetName,
        )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.trackEvent(
            "FDX|M|$eventName",
            eventInfo, contextData
        )
    }

    /**
     * Marked internal, so only code in the same module can call it. It takes no arguments, fixes
     * "connecting" as both widget and source name, and passes no description, page trigger or
     * element id, so those standard fields come from the builder defaults.
     */
    internal fun triggerOnAutoFixableConnectionCreated() {

        val analyticsEventWidget = AnalyticEvent.getInstance()!!.getStandardEventData(
            name = "IDX|M|onAutoFixableConnectionCreated",
            widgetName = "connecting",
            sourceName = "connecting",
            sourceFlowName = AppManager.getInstance()!!.flowName,
            destinationFlowName = AppManager.getInstance()!!.flowName,
            elementClassNames = "Connection animation",
            elementObjectName =  "IDS Spinner showing connection animation"
        )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.track(
            analyticsEventWidget,
            contextData
        )

        val eventInfo = AnalyticEvent.getInstance()!!.getLegacyEventData(
            name = "onAutoFixableConnectionCreated",
            widgetName = "connecting"
        )


        AppManager.getInstance()!!.sandbox.analyticsDelegate?.trackEvent(
            "FDX|M|onAutoFixableConnectionCreated",
            eventInfo, contextData
        )
    }


    /**
     * Logged when the app-to-app callback returns. Its description, page-trigger and element
     * strings are the same as those of triggerOnAuthenticationResultEvent, so the event name
     * onApp2AppCallBackReceived is what separates them.
     */
    fun triggerOnApp2AppCallBackReceived(
            widgetName: String,
            providerId: String,
            providerName: String,
    ) {
        val analyticsEventWidget = AnalyticEvent.getInstance()!!.getStandardEventData(
                name = "IDX|M|onApp2AppCallBackReceived",
                widgetName = widgetName,
                providerId = providerId,
                providerName = providerName,
                sourceName = widgetName,
                sourceFlowName = AppManager.getInstance()!!.flowName,
                destinationFlowName = AppManager.getInstance()!!.flowName,
                description = "Provider Authentication",
                pageTrigger ="Viewed",
                elementId = "Main body",
                elementClassNames ="Animation/ImageView",
                elementObjectName =  "Connection animation or success screen",
        )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.track(
                analyticsEventWidget,
                contextData
        )

        val eventInfo = AnalyticEvent.getInstance()!!.getLegacyEventData(
                name = "onApp2AppCallBackReceived",
                widgetName = widgetName,
                providerId = providerId,
                providerName = providerName,

        )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.trackEvent(
                "FDX|M|onApp2AppCallBackReceived",
                eventInfo, contextData
        )
    }

    /**
     * Logged when the flow has not returned to the app after OAuth was triggered. All three
     * arguments are required, and they go into both payloads.
     */
    fun triggerOnOAuthResponseTimeout(
        widgetName: String,
        providerId: String,
        providerName: String
    ) {
        val analyticsEventWidget = AnalyticEvent.getInstance()!!.getStandardEventData(
            name = "IDX|M|onOauthResponseTimeout",
            widgetName = widgetName,
            providerId = providerId,
            providerName = providerName,
            sourceName = widgetName,
            sourceFlowName = AppManager.getInstance()!!.flowName,
            destinationFlowName = AppManager.getInstance()!!.flowName,
            description = "Flow did not return back to app post OAuth trigger",
            pageTrigger ="Viewed",
            elementId = "Main body",
            elementClassNames = "CustomIDXView",
            elementObjectName =  "IDX custom view",
        )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.track(
            analyticsEventWidget,
            contextData
        )

        val eventInfo = AnalyticEvent.getInstance()!!.getLegacyEventData(
            name = "onOauthResponseTimeout",
            widgetName = widgetName,
            providerId = providerId,
            providerName = providerName,

            )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.trackEvent(
            "FDX|M|onOauthResponseTimeout",
            eventInfo, contextData
        )
    }

    /**
     * Uses the same description text as the OAuth response timeout, so only the event name
     * onAccountPollingTimeout identifies it. It sends providerId but no provider name.
     */
    fun triggerOnAccountPollingTimeout(
        widgetName: String,
        providerId: String
    ) {
        val analyticsEventWidget = AnalyticEvent.getInstance()!!.getStandardEventData(
            name = "IDX|M|onAccountPollingTimeout",
            widgetName = widgetName,
            providerId = providerId,
            sourceName = widgetName,
            sourceFlowName = AppManager.getInstance()!!.flowName,
            destinationFlowName = AppManager.getInstance()!!.flowName,
            description = "Flow did not return back to app post OAuth trigger",
            pageTrigger ="Viewed",
            elementId = "Main body",
            elementClassNames = "CustomIDXView",
            elementObjectName =  "IDX custom view",
        )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.track(
            analyticsEventWidget,
            contextData
        )

        val eventInfo = AnalyticEvent.getInstance()!!.getLegacyEventData(
            name = "onAccountPollingTimeout",
            widgetName = widgetName,
            providerId = providerId
            )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.trackEvent(
            "FDX|M|onAccountPollingTimeout",
            eventInfo, contextData
        )
    }

    /**
     * Marked internal. experimentIdName and providerId are required, while bucketName and
     * bucketDesc may be null; the two bucket values are passed to both builders as
     * experimentBucketName and experimentBucketDescription. widgetName comes last in the parameter
     * list, so positional callers must put it at the end.
     */
    internal fun triggerOnExperimentDetailsEvent(experimentIdName: String, bucketName: String?,
                                                 bucketDesc: String?, providerId : String, widgetName: String){

        val analyticsEventWidget = AnalyticEvent.getInstance()!!.getStandardEventData(
            name = "IDX|M|onExperimentDetailsEvent",
            widgetName = widgetName,
            experimentIdName = experimentIdName,
            experimentBucketName = bucketName,
            experimentBucketDescription = bucketDesc,
            providerId = providerId,
            sourceName = widgetName,
            sourceFlowName = AppManager.getInstance()!!.flowName,
            destinationFlowName = AppManager.getInstance()!!.flowName,
            description = "User clicked on connect button",
            pageTrigger = "Clicked",
            elementId = "Connect Button",
            elementClassNames = "IDS Connect Button",
            elementObjectName = "IDS Connect Button"
        )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.track(
            analyticsEventWidget,
            contextData
        )

        val eventInfo = AnalyticEvent.getInstance()!!.getLegacyEventData(
            name = "onExperimentDetailsEvent",
            widgetName = widgetName,
            experimentIdName = experimentIdName,
            experimentBucketName = bucketName,
            experimentBucketDescription = bucketDesc,
            providerId = providerId
        )

        AppManager.getInstance()!!.sandbox.analyticsDelegate?.trackEvent(
            "FDX|M|onExperimentDetailsEvent",
            eventInfo, contextData
        )
    }
}
