package com.intuit.subscriptions.interfaces

/**
 * The errors the subscriptions library reports to its host app. Each carries a message; where a
 * template takes a value (the SKU, the server's message), ErrorUtils fills it in.
 */
enum class SubscriptionsError(val template: String) {
    APOLLO_CLIENT_NOT_PROVIDED("No GraphQL client was provided by the host app"),
    BILLING_CLIENT_NULL("The Play billing client is not available"),
    DATA_LAYER_NOT_INITIALIZED("The data layer is not initialized"),
    EMPTY_LIST_FROM_HOST_APP("The host app provided no subscription SKUs"),
    FAILED_BILLING_CLIENT_CONNECTION("Could not connect the Play billing client"),
    FAILED_QUERY_PURCHASES("Could not query the purchases from the Play Store"),
    FAILED_TO_ACKNOWLEDGE_PURCHASE("Could not acknowledge the purchase"),
    FAILED_TO_CONNECT_TO_PLAYSTORE("Could not connect to the Play Store"),
    GRAPHQL_APOLLO_ERROR("GraphQL request failed: %s"),
    GRAPHQL_ERROR("GraphQL error: %s"),
    NO_RESPONSE_DATA("The response carried no data"),
    NULL_RESPONSE_OBJECT("The response was empty"),
    SKU_ID_NOT_SUPPORTED("SKU not supported: %s"),
    SUBSCRIPTION_ALREADY_ACTIVE("A subscription is already active for SKU %s");

    /** The message of the last report of this error; the template until a value is filled in. */
    var message: String = template
}
