/*
 * Creates or renews an MSE subscription. createSubscription first fetches the user's entitlements,
 * then builds a Base64 receipt payload. It refuses if a matching entitlement is already active,
 * and otherwise sends a create or a resubscribe operation depending on whether the matching
 * entitlement is inactive. isReturningUser and isSubscriptionActive both rely on findSubscription
 * to match entitlements by flavor and offering id. Every network call reads the shared
 * MSEEndpointManager.dataLayer, and getErrorFromOperationResults turns each response into an
 * optional SubscriptionsError.
 */
package com.intuit.subscriptions.core.services

import android.content.Context
import android.util.Base64

import androidx.annotation.VisibleForTesting

import com.google.gson.Gson
import com.intuit.datalayer.datastore.NetworkedOperationResult
import com.intuit.datalayer.utils.GraphQLError
import com.intuit.subscriptions.core.MSEEndpointManager
import com.intuit.subscriptions.core.models.CreatedSubscriptionModel
import com.intuit.subscriptions.core.models.Entitlement
import com.intuit.subscriptions.core.models.PartnerReceiptObject
import com.intuit.subscriptions.core.models.SubscriptionEntitlementsModel
import com.intuit.subscriptions.core.operations.CreateSubscriptionOperation
import com.intuit.subscriptions.core.operations.ResubscribeOperation
import com.intuit.subscriptions.core.operations.SubscriptionEntitlementsOperation
import com.intuit.subscriptions.core.utils.ErrorUtils
import com.intuit.subscriptions.core.utils.GlobalIdGenerator
import com.intuit.subscriptions.core.utils.V4Type
import com.intuit.subscriptions.interfaces.HostApp
import com.intuit.subscriptions.interfaces.SubscriptionInfo
import com.intuit.subscriptions.interfaces.SubscriptionsError
import com.intuit.v4.type.Subscription_Definitions_EntitlementStatusEnum

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Singleton object to handle all calls to MSE to perform subscription related actions.
 */
object MSEManager {
    /**
     * Both fields are filled independently from the response, so a result can carry an id and an
     * error together, or neither.
     */
    data class CreateSubscriptionResults(val id: String? = null, val error: SubscriptionsError? = null)
    data class SubscriptionEntitlementsResults(val entitlements: List<Entitlement>? = null,
                                               val error: SubscriptionsError? = null)

    /**
     * Creates a new subscription for the userId, SKU, receiptCode, and hostApp provided.
     */
    suspend fun createSubscription(
            context: Context,
            hostApp: HostApp,
            subscriptionInfo: SubscriptionInfo,
            userId: String,
            receiptCode: String
    ): CreateSubscriptionResults {
        /**
         * The whole flow runs on the IO dispatcher, and each return@withContext ends the block
         * with that step's result.
         */
        return withContext(Dispatchers.IO) {
            // 1. check for existing subscription
            val subscriptionEntitlementsOperation = getEntitlementsOperation(userId)
            val subscriptionEntitlementsResults = getSubscriptionEntitlements(subscriptionEntitlementsOperation)

            // Only an explicit error stops the flow here. A null entitlement list with no error
            // falls through, matches nothing, and ends in a plain create.
            if (subscriptionEntitlementsResults.error != null) {
                return@withContext CreateSubscriptionResults(error = subscriptionEntitlementsResults.error)
            }

            // 2. create receipt object
            val isReplaced = isReturningUser(subscriptionEntitlementsResults.entitlements, subscriptionInfo, hostApp)
            // isReplaced is true only when the matching entitlement is INACTIVE. userId fills both
            // the first and last constructor positions.
            val receiptObj = PartnerReceiptObject(
                    userId,
                    null,
                    receiptCode,
                    isReplaced,
                    subscriptionInfo.sku,
                    hostApp.offeringId,
                    context.applicationContext.packageName,
                    userId)
            // The receipt is serialized before the active check below, so it is built even when
            // that check rejects the request.
            val jsonStr = Gson().toJson(receiptObj)
            // NO_WRAP keeps the encoded payload on a single line with no inserted line breaks.
            val jsonStrBase64 = Base64.encodeToString(jsonStr.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)

            // 3. Check for active subscription
            if (isSubscriptionActive(subscriptionEntitlementsResults.entitlements, subscriptionInfo, hostApp)) {
                // The already-active error message is formatted with the requested SKU.
                val errorStr = ErrorUtils.formatSubscriptionsErrorMessage(SubscriptionsError.SUBSCRIPTION_ALREADY_ACTIVE, subscriptionInfo.sku)
                return@withContext CreateSubscriptionResults(error = errorStr)
            }

            // 4. create or resubscribe
            if (!isReturningUser(subscriptionEntitlementsResults.entitlements, subscriptionInfo, hostApp)) {
                // Only the create path sends hostApp.companyType; resubscribe omits it.
                val createSubscriptionOperation = CreateSubscriptionOperation(
                        userId,
                        hostApp.companyType,
                        hostApp.productCode,
                        jsonStrBase64,
                        subscriptionInfo.mseOfferId)
                return@withContext createSubscription(createSubscriptionOperation)
            } else {
                val resubscribeOperation = ResubscribeOperation(
                        userId,
                        hostApp.productCode,
                        jsonStrBase64,
                        subscriptionInfo.mseOfferId)
                return@withContext resubscribe(resubscribeOperation)
            }
        }
    }

    /**
     * Creates an instance of SubscriptionEntitlementsOperation.
     */
    @VisibleForTesting
    fun getEntitlementsOperation(userId: String): SubscriptionEntitlementsOperation {
        // userId is passed as both the first and third argument of the global id.
        val globalId = GlobalIdGenerator.getGlobalId(userId, V4Type.SubscriptionEntitlement, userId)
        return SubscriptionEntitlementsOperation(globalId)
    }

    /**
     * Checks whether or not this is a returning user.
     */
    internal fun isReturningUser(
            entitlementResults: List<Entitlement>?,
            subscriptionInfo: SubscriptionInfo,
            hostApp: HostApp): Boolean {
        // An existing but inactive subscription means it is a returning user
        val existingSubscription: Entitlement? = findSubscription(entitlementResults, subscriptionInfo, hostApp)
        // The safe call gives null for a null list or no match, and null never equals INACTIVE, so
        // those cases return false.
        return existingSubscription?.status == Subscription_Definitions_EntitlementStatusEnum.INACTIVE
    }

    /**
     * Checks whether or not if a subscription is active or not.
     */
    internal fun isSubscriptionActive(
            entitlementResults: List<Entitlement>?,
            subscriptionInfo: SubscriptionInfo,
            hostApp: HostApp): Boolean {
        // Active if there is an existing subscription with the same flavor and offering whose status is active
        val existingSubscription: Entitlement? = findSubscription(entitlementResults, subscriptionInfo, hostApp)
        // The same match can never be both ACTIVE and INACTIVE, so at most one of this check and
        // isReturningUser is true for given inputs.
        return existingSubscription?.status == Subscription_Definitions_EntitlementStatusEnum.ACTIVE
    }

    /**
     * Both flavor and offeringId must be equal. The first match in list order wins, and any later
     * matching entries are ignored.
     */
    private fun findSubscription(
            entitlementResults: List<Entitlement>?,
            subscriptionInfo: SubscriptionInfo,
            hostApp: HostApp) = entitlementResults?.firstOrNull { it.flavor == subscriptionInfo.flavor && it.offeringId == hostApp.offeringId }

    /**
     * Queries the MSE endpoint for a list of the user's existing entitlements.
     */
    internal suspend fun getSubscriptionEntitlements(operation: SubscriptionEntitlementsOperation): SubscriptionEntitlementsResults {
        // Without a data layer, no request is made and the error is returned at once.
        val dataLayer = MSEEndpointManager.dataLayer
                ?: return SubscriptionEntitlementsResults(error = SubscriptionsError.DATA_LAYER_NOT_INITIALIZED)

        // A null perform result is reported with the same DATA_LAYER_NOT_INITIALIZED error as a
        // missing data layer.
        val networkedOperationResult =
                @Suppress("UNCHECKED_CAST")
                (dataLayer.perform(operation) as NetworkedOperationResult<Any, Any>?)
                        ?: return SubscriptionEntitlementsResults(error = SubscriptionsError.DATA_LAYER_NOT_INITIALIZED)

        // The safe cast gives null when the payload is absent or of another type. Entitlements are
        // then null, while the error may still be null if a network response exists.
        val result =
                networkedOperationResult.dataOperationResult?.data?.data as? SubscriptionEntitlementsModel
        return SubscriptionEntitlementsResults(
                result?.productEntitlements,
                getErrorFromOperationResults(networkedOperationResult))
    }

    /**
     * Create a new subscription on MSE.
     */
    internal suspend fun createSubscription(operation: CreateSubscriptionOperation): CreateSubscriptionResults {
        // Follows the same lookup, cast and error-mapping steps as getSubscriptionEntitlements,
        // but reads a CreatedSubscriptionModel.
        val dataLayer = MSEEndpointManager.dataLayer
                ?: return CreateSubscriptionResults(error = SubscriptionsError.DATA_LAYER_NOT_INITIALIZED)

        val networkedOperationResult =
                @Suppress("UNCHECKED_CAST")
                (dataLayer.perform(operation) as NetworkedOperationResult<Any, Any>?)
                        ?: return CreateSubscriptionResults(error = SubscriptionsError.DATA_LAYER_NOT_INITIALIZED)

        val result =
                networkedOperationResult.dataOperationResult?.data?.data as? CreatedSubscriptionModel
        return CreateSubscriptionResults(
                result?.id,
                getErrorFromOperationResults(networkedOperationResult))
    }

    /**
     * Resubscribes a returning user on MSE.
     */
    internal suspend fun resubscribe(operation: ResubscribeOperation): CreateSubscriptionResults {
        val dataLayer = MSEEndpointManager.dataLayer
                ?: return CreateSubscriptionResults(error = SubscriptionsError.DATA_LAYER_NOT_INITIALIZED)

        val networkedOperationResult =
                @Suppress("UNCHECKED_CAST")
                (dataLayer.perform(operation) as NetworkedOperationResult<Any, Any>?)
                        ?: return CreateSubscriptionResults(error = SubscriptionsError.DATA_LAYER_NOT_INITIALIZED)

        // Resubscribe responses are read as the same CreatedSubscriptionModel, so callers receive
        // the id exactly as they would from a create.
        val result =
                networkedOperationResult.dataOperationResult?.data?.data as? CreatedSubscriptionModel
        return CreateSubscriptionResults(
                result?.id,
                getErrorFromOperationResults(networkedOperationResult))
    }

    /**
     * A GraphQL error takes priority. Only when there is none does a missing networkResponse
     * become NULL_RESPONSE_OBJECT, and with a response present the result is null, meaning
     * success.
     */
    private fun getErrorFromOperationResults(results: NetworkedOperationResult<Any, Any>): SubscriptionsError? {
        return results.graphQLError?.let {
            when (it) {
                is GraphQLError.GraphQLErrorList -> {
                    // Only the first error's message is used. An empty or null error list formats
                    // the message with null.
                    ErrorUtils.formatSubscriptionsErrorMessage(SubscriptionsError.GRAPHQL_ERROR, (results.graphQLError as? GraphQLError.GraphQLErrorList)?.errors?.firstOrNull()?.message())
                }
                is GraphQLError.NoResponseData -> SubscriptionsError.NO_RESPONSE_DATA
                is GraphQLError.ApolloClientNotProvided -> SubscriptionsError.APOLLO_CLIENT_NOT_PROVIDED
                is GraphQLError.GraphQLApolloException -> {
                    // The formatted message comes from the wrapped exception's message, which may
                    // be null.
                    ErrorUtils.formatSubscriptionsErrorMessage(SubscriptionsError.GRAPHQL_APOLLO_ERROR, (results.graphQLError as? GraphQLError.GraphQLApolloException)?.exception?.message)
                }
            }
        } ?: if (results.networkResponse == null) SubscriptionsError.NULL_RESPONSE_OBJECT else null
    }
}
