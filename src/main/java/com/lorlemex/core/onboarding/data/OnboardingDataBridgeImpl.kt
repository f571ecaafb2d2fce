/*
 * Runs an UpdateIdentityOperation through the DataLayer and turns its outcome into a nullable
 * string. Loaded data is returned. A loading error is logged under the "SignUpProgress" component
 * through the onboarding-qualified logger and gives null. Every other state gives null without
 * logging, so callers cannot tell a failure from a missing result.
 */
package com.lorlemex.core.onboarding.data

import com.intuit.datalayer.DataLayer
import com.intuit.datalayer.datastore.NetworkedOperationResult
import com.intuit.datalayer.utils.DataState
import com.intuit.datalayer.utils.GraphQLError
import com.intuit.shared.model.UpdateIdentityInput
import com.intuit.shared.operations.UpdateIdentityOperation
import com.lorlemex.logging.Logger
import com.lorlemex.logging.OnboardingLoggerQualifier
import javax.inject.Inject

class OnboardingDataBridgeImpl @Inject constructor(
    private val dataLayer: DataLayer,
    @OnboardingLoggerQualifier private val logger: Logger
): OnboardingDataBridge {
    override suspend fun updateSignUpProgressFirstName(updateIdentityInput: UpdateIdentityInput): String? {
        val operation = UpdateIdentityOperation(updateIdentityInput)
        // The cast checks only the result class; the String type arguments are not verified at
        // runtime.
        val result = dataLayer.perform(operation) as NetworkedOperationResult<String, String>

        // Only the state's class is matched here; the Loaded branch reads the value again through
        // safe calls, so a Loaded state with null data still returns null.
        return when (result.dataOperationResult?.data) {
            is DataState.Loaded<String> -> {
                result.dataOperationResult?.data?.data
            }
            is DataState.LoadingError<*> -> {
                // A LoadingError with no graphQLError attached logs nothing but still returns
                // null.
                result.graphQLError?.let { error ->
                    when (error) {
                        is GraphQLError.GraphQLApolloException -> {
                            logger.log("SignUpProgress", error.exception.localizedMessage ?: "Error unspecified")
                        }
                        is GraphQLError.GraphQLErrorList -> {
                            // Only the first error's message is logged; an empty list logs a null
                            // message.
                            logger.log("SignUpProgress", error.errors.firstOrNull()?.message())
                        }
                        is GraphQLError.NoResponseData -> {
                            logger.log("SignUpProgress", "No response data")
                        }
                        is GraphQLError.ApolloClientNotProvided -> {
                            logger.log("SignUpProgress", "Apollo client not provided")
                        }
                    }
                }
                null
            }
            else -> null
        }
    }
}
