/*
 * Fetches and changes transaction rules over the network through a DataLayer, turning each result
 * into a DataResource or a Boolean and reporting an analytics event for every outcome. The
 * rules-list path reads the operation result's DataState directly. The three write paths (delete
 * rule, update rule, update transaction) each build an operation from an injected assisted factory
 * plus a request body. They then hand it to one shared helper that returns true only for a Loaded
 * state. Event names for writes get a per-operation prefix, chosen from the operation's string
 * form, and an outcome suffix.
 */
package com.lorlemex.transactions.rules.data.repository.datasource

import android.util.Log
import com.intuit.datalayer.DataLayer
import com.intuit.datalayer.operations.SaveLastRestOperation
import com.intuit.datalayer.utils.DataState
import com.lorlemex.data.DataResource
import com.lorlemex.data.mm.dto.TxnDto
import com.lorlemex.reports.Event
import com.lorlemex.reports.IReporter
import com.lorlemex.transactions.rules.data.model.Category
import com.lorlemex.transactions.rules.data.model.DeleteTransactionRuleRequestBody
import com.lorlemex.transactions.rules.data.model.ListOfTransactionRules
import com.lorlemex.transactions.rules.data.model.TransactionRulesEntity
import com.lorlemex.transactions.rules.data.model.UpdateTransactionRequestBody
import com.lorlemex.transactions.rules.data.model.UpdateTransactionRuleRequestBody
import com.lorlemex.transactions.rules.data.repository.datasource.remote.datalayer.operation.GetTransactionRulesFromNetworkOperation
import com.lorlemex.transactions.rules.di.assistedFactory.DeleteTransactionRuleOperationAssistedFactory
import com.lorlemex.transactions.rules.di.assistedFactory.UpdateTransactionOperationAssistedFactory
import com.lorlemex.transactions.rules.di.assistedFactory.UpdateTransactionRuleOperationAssistedFactory
import com.lorlemex.transactions.rules.utils.Utils
import com.lorlemex.util.TAG
import javax.inject.Inject
import retrofit2.Response

/**
 * Holds no mutable state of its own, so its methods need no call order; every call goes through
 * the injected dataLayer.
 */
class RemoteDataSource @Inject constructor(
    private val dataLayer: DataLayer,
    private val reporter: IReporter,
    private val getTransactionRulesFromNetworkOperation: GetTransactionRulesFromNetworkOperation,
    private val deleteTransactionRuleOperationFactory: DeleteTransactionRuleOperationAssistedFactory,
    private val updateTransactionRuleOperationAssistedFactory: UpdateTransactionRuleOperationAssistedFactory,
    private val updateTransactionOperationAssistedFactory: UpdateTransactionOperationAssistedFactory
) : IDataSource {

    /**
     * Maps the DataState of the get-rules operation to a DataResource. A Loaded state gives
     * loaded, and every other state, including a missing result, gives error.
     */
    override suspend fun getTransactionRules(): DataResource<ListOfTransactionRules> {
        val perform = dataLayer.perform(
            operation = getTransactionRulesFromNetworkOperation
        )

        // A null dataOperationResult, or null data inside it, falls to the else branch.
        return when (val data = perform.dataOperationResult?.data) {
            is DataState.Loaded<*> -> {
                // The safe cast yields null when the payload is not a ListOfTransactionRules, so
                // the logged size falls back to 0 rather than throwing.
                Log.d(
                    TAG,
                    "GetTransactionRules | totalHits = ${(data.data as? ListOfTransactionRules)?.transactionRulesList?.size ?: 0}"
                )
                // The list size is appended to the event name itself, e.g.
                // "transactionRulesGetRulesRestCallSuccess|ListSize:3" for three rules.
                reporter.reportEvent(Event("transactionRulesGetRulesRestCallSuccess" + "|ListSize:${((data.data) as? ListOfTransactionRules)?.transactionRulesList?.size ?: 0 }"))
                return DataResource.loaded(data.data as? ListOfTransactionRules)
            }
            is DataState.LoadingError<*> -> {
                // This branch reads the error from perform.restError, whereas performOperation
                // reads it from the LoadingError state. Each prop may be null when no rest error
                // is attached.
                val restError= perform.restError
                reporter.reportEvent(Event("transactionRulesGetRulesRestCallError").addProp("errorMessage", restError?.message).addProp("error_code", restError?.code).addProp("isNetworkError", restError?.isNetwork))
                // Any payload carried by the error state is passed along, or null if it is not a
                // ListOfTransactionRules.
                return DataResource.error(data.data as? ListOfTransactionRules)
            }
            else -> {
                reporter.reportEvent(Event("transactionRulesAlertGetRulesInvalidDataSate"+"|ListSize:${((data?.data) as? ListOfTransactionRules)?.transactionRulesList?.size ?: 0 }"))
                return DataResource.error(data?.data as? ListOfTransactionRules)
            }
        }
    }

    /**
     * The rule type from the entity goes into the request body, and the id travels separately as
     * the ruleId.
     */
    override suspend fun deleteTransactionRule(transactionRulesEntity: TransactionRulesEntity): Boolean {
        val deleteOperation = deleteTransactionRuleOperationFactory.create(
            ruleId = transactionRulesEntity.id,
            deleteTransactionRuleRequestBody = DeleteTransactionRuleRequestBody(
                type = transactionRulesEntity.type
            )
        )
        return performOperation(deleteOperation)
    }

    /**
     * Returns false without any network call when the entity has no new category id.
     */
    override suspend fun updateTransactionRule(transactionRulesEntity: TransactionRulesEntity): Boolean {
        if (transactionRulesEntity.newCategoryId == null) {
            reporter.reportEvent(
                Event("transactionRulesAlertUpdateRuleCategoryIdNull")
                    .addProp("transactionType", transactionRulesEntity.type as String?)
            )
            return false
        } else {
            // newCategoryId was checked non-null above, which is what the cast to String relies
            // on.
            val operation = updateTransactionRuleOperationAssistedFactory.create(
                ruleId = transactionRulesEntity.id,
                updateTransactionRuleRequestBody = UpdateTransactionRuleRequestBody(
                    type = transactionRulesEntity.type,
                    newDescription = transactionRulesEntity.newDescription,
                    newCategoryId = transactionRulesEntity.newCategoryId as String
                )
            )
            return performOperation(operation)
        }
    }

    /**
     * isLinkedToRule is sent as given. The transaction id comes from Utils rather than straight
     * from the DTO.
     */
    override suspend fun updateTransaction(txnDto: TxnDto,isLinkedToRule: Boolean): Boolean {
        val operation = updateTransactionOperationAssistedFactory.create(
            txnId = Utils.getTxnIdForRestCall(txnDto),
            updateTransactionRequestBody = UpdateTransactionRequestBody(
                description = txnDto.description,
                category = Category(
                    categoryId = txnDto.categoryId,
                    categoryName = txnDto.categoryName
                ),
                isLinkedToRule = isLinkedToRule
            )
        )
        return performOperation(operation)
    }

    /**
     * Returns true only for a Loaded state. A LoadingError, any other state, or a missing result
     * all return false, and each case reports an event named after the operation.
     */
    private suspend fun performOperation(transactionRuleOperation: SaveLastRestOperation<Response<Unit>, Unit, Unit>): Boolean {
        val perform = dataLayer.perform(
            operation = transactionRuleOperation
        )
        when (perform.dataOperationResult?.data) {
            is DataState.Loaded<*> -> {
                Log.d(
                    TAG,
                    "performOperation $transactionRuleOperation Success - Will make GetRules Call"
                )
                reporter.reportEvent(Event(getEventName(transactionRuleOperation) + "Success"))
                return true
            }
            is DataState.LoadingError<*> -> {
                // The branch already proves the type, but the when subject is not bound to a
                // variable, so the explicit cast is needed to reach the error.
                val restError=(perform.dataOperationResult?.data as DataState.LoadingError).error.restError
                Log.d(
                    TAG,
                    "performOperation $transactionRuleOperation Rest Error" +
                            " - isNetwork: ${restError?.isNetwork}, Code: ${restError?.code}, Message: ${restError?.message}"
                )
                // Builds a name such as "transactionRulesDeleteRuleRestCallError" and attaches the
                // same three error props that getTransactionRules reports.
                reporter.reportEvent(Event(getEventName(transactionRuleOperation) + "Error").addProp("errorMessage", restError?.message).addProp("error_code", restError?.code).addProp("isNetworkError", restError?.isNetwork))
                return false
            }
            else -> {
                // A null or unexpected state lands here, e.g.
                // "transactionUpdateTxnRestCallInvalidDataSate".
                reporter.reportEvent(Event(getEventName(transactionRuleOperation) + "InvalidDataSate"))
                return false
            }
        }
    }

    // Picks the event prefix from the operation's string form (its class name).
    private fun getEventName(op:SaveLastRestOperation<Response<Unit>, Unit, Unit>): String {
        // The checks depend on the substring appearing in toString(). If none matches, the prefix
        // is empty, and the reported event is just "Success", "Error" or "InvalidDataSate".
        return when {
            op.toString().contains("UpdateTransactionOperation") -> {
                "transactionUpdateTxnRestCall"
            }
            op.toString().contains("DeleteTransactionRuleOperation") -> {
                "transactionRulesDeleteRuleRestCall"
            }
            // "UpdateTransactionOperation" is not a substring of "UpdateTransactionRuleOperation",
            // so the earlier check does not capture rule updates.
            op.toString().contains("UpdateTransactionRuleOperation") -> {
                "transactionRulesUpdateRuleRestCall"
            }
            else -> {
                ""
            }
        }

    }
}
