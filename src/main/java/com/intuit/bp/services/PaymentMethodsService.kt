/*
 * Wraps the bill-pay payment-methods endpoint: card and ACH payment methods and their
 * configurations are created by POST, cards are fetched by id, and card configurations are
 * deleted. Card creations do not report straight back. Their callers are wrapped so that the
 * returned object goes to pollIfNeeded, which re-fetches by id while the validation status is
 * pending and then reports success or failure. ACH creations skip polling and go straight through
 * addUpdateAffectedCaller. A failed card-configuration poll removes that configuration before the
 * caller hears of the failure, and one shared instance comes from getInstance.
 */
package com.intuit.bp.services

import android.content.Context
import com.intuit.bp.model.paymentMethods.ACHConfiguration
import com.intuit.bp.model.paymentMethods.ACHPaymentMethod
import com.intuit.bp.model.paymentMethods.CardConfiguration
import com.intuit.bp.model.paymentMethods.CardPaymentMethod
import com.intuit.bp.model.paymentMethods.PaymentMethods
import com.intuit.bp.model.paymentMethods.ValidationReference
import com.intuit.bp.model.paymentMethods.ValidationReference.CardValidationErrorType.CARD_DECLINED_ERROR
import com.intuit.bp.model.paymentMethods.ValidationReference.CardValidationErrorType.CARD_NUMBER
import com.intuit.bp.model.paymentMethods.ValidationReference.CardValidationErrorType.CVV
import com.intuit.bp.model.paymentMethods.ValidationReference.CardValidationErrorType.EXPIRATION_MONTH
import com.intuit.bp.model.paymentMethods.ValidationReference.CardValidationErrorType.EXPIRATION_YEAR
import com.intuit.bp.model.paymentMethods.ValidationReference.CardValidationErrorType.INVALID_TEST_MODE_CARD
import com.intuit.bp.model.paymentMethods.ValidationReference.TestCardDetailsResultType.FAILURE
import com.intuit.bp.model.paymentMethods.ValidationReference.TestCardDetailsResultType.PENDING
import com.intuit.bp.model.paymentMethods.ValidationReference.TestCardDetailsResultType.SUCCESS
import com.intuit.service.PollingHelper
import com.intuit.service.ServiceCaller
import com.intuit.service.model.Error

class PaymentMethodsService private constructor(context: Context) : BillPayService<PaymentMethods>(context) {

    /**
     * Posts a new card to the base url; the caller only gets a result after the validation status
     * on the returned card leaves PENDING.
     */
    fun create(paymentMethod: CardPaymentMethod, caller: ServiceCaller<CardPaymentMethod>?) = sendRequest(url,
        1 /* POST */, paymentMethod,
        CardPaymentMethod::class.java, addPollingCaller(caller))

    // Polls the created card until its test-card validation is no longer pending
    private fun addPollingCaller(caller: ServiceCaller<CardPaymentMethod>?): ServiceCaller<CardPaymentMethod> = object : ServiceCaller<CardPaymentMethod> {

        // Runs once the POST succeeds; polling starts from the card the server returned, with the
        // start time taken as now.
        override fun success(method: CardPaymentMethod?) {
            val pollingCaller = object : PollingHelper<CardPaymentMethod>() {
                override fun isStillRunning(result: CardPaymentMethod?): Boolean {
                    // A card with no configuration or no validation reference yields a null
                    // status, so none of the three checks here matches it.
                    return PENDING == getTestCardDetailsResultType(result)
                }

                override fun isSuccess(result: CardPaymentMethod?): Boolean {
                    return SUCCESS == getTestCardDetailsResultType(result)
                }

                override fun isFailure(result: CardPaymentMethod?): Boolean {
                    return FAILURE == getTestCardDetailsResultType(result)
                }

                override fun getErrors(result: CardPaymentMethod?): List<Error>? {
                    val list = super.getErrors(result)
                    // Server errors are kept; only when they are null or empty is the
                    // configuration's errorType turned into a message by the outer getErrors.
                    return getErrors(result?.configuration as CardConfiguration?, list)
                }

                // Each polling round re-fetches the card by its own id.
                override fun getById(paymentMethod: CardPaymentMethod, caller: ServiceCaller<CardPaymentMethod>?) {
                    get(paymentMethod.id, caller)
                }

                private fun getTestCardDetailsResultType(method: CardPaymentMethod?): ValidationReference.TestCardDetailsResultType? {
                    val configuration: CardConfiguration? = method?.configuration as CardConfiguration?
                    val validationRef = configuration?.validationRef
                    return validationRef?.status
                }
            }
            // The final outcome is passed through addUpdateAffectedCaller, which is what reaches
            // the original caller.
            pollIfNeeded(method, System.currentTimeMillis(), pollingCaller, addUpdateAffectedCaller(caller))
        }

        // If the POST itself fails, nothing is polled and the error goes straight to the caller,
        // which may be null.
        override fun failure(e: Exception?) {
            caller?.failure(e)
        }
    }

    /**
     * Posts to url/{id}/configuration; the id is captured so the poller and the cleanup delete
     * address the same payment method.
     */
    fun create(paymentMethod: CardPaymentMethod, configuration: CardConfiguration, caller: ServiceCaller<CardConfiguration>?) {
        val id: String = paymentMethod.id
        sendRequest(url.buildUpon().appendPath(id).appendPath("configuration").build(), 1 /* POST */, configuration,
            CardConfiguration::class.java, addPollingCaller(id, caller))
    }

    /**
     * ACH methods are not polled; the server response goes straight through
     * addUpdateAffectedCaller.
     */
    fun create(paymentMethod: ACHPaymentMethod, caller: ServiceCaller<ACHPaymentMethod>?) = sendRequest(url,
        1 /* POST */, paymentMethod,
        ACHPaymentMethod::class.java, addUpdateAffectedCaller(caller))

    /**
     * Same as the ACH create above, but posts to url/{id}/configuration.
     */
    fun create(paymentMethod: ACHPaymentMethod, configuration: ACHConfiguration, caller: ServiceCaller<ACHConfiguration>?) = sendRequest(
        url
            .buildUpon().appendPath(paymentMethod.id).appendPath("configuration").build(), 1 /* POST */,
        configuration, ACHConfiguration::class.java, addUpdateAffectedCaller(caller))

    // Polls the created card configuration; on failure the configuration is deleted before the error is reported
    private fun addPollingCaller(id: String, caller: ServiceCaller<CardConfiguration>?): ServiceCaller<CardConfiguration> = object : ServiceCaller<CardConfiguration> {

        override fun success(configuration: CardConfiguration?) {
            val pollingCaller = object : PollingHelper<CardConfiguration>() {
                override fun isStillRunning(result: CardConfiguration?): Boolean {
                    return PENDING == getTestCardDetailsResultType(result)
                }

                override fun isSuccess(result: CardConfiguration?): Boolean {
                    return SUCCESS == getTestCardDetailsResultType(result)
                }

                override fun isFailure(result: CardConfiguration?): Boolean {
                    return FAILURE == getTestCardDetailsResultType(result)
                }

                // The errorType is mapped to a message only when the server sent no errors.
                override fun getErrors(result: CardConfiguration?): List<Error>? {
                    val list = super.getErrors(result)
                    return getErrors(result, list)
                }

                // The configuration is not fetched on its own here: each round GETs the whole card
                // by the captured id and passes on just its configuration, cast to
                // CardConfiguration.
                override fun getById(configuration: CardConfiguration?, caller: ServiceCaller<CardConfiguration>?) {
                    get(id, object : ServiceCaller<CardPaymentMethod> {
                        override fun success(method: CardPaymentMethod?) {
                            caller?.success(method?.configuration as CardConfiguration?)
                        }

                        override fun failure(e: Exception?) {
                            caller?.failure(e)
                        }
                    })
                }

                private fun getTestCardDetailsResultType(configuration: CardConfiguration?): ValidationReference.TestCardDetailsResultType? {
                    val validationRef = configuration?.validationRef
                    // Unlike the card poller, a missing validation reference counts as PENDING, so
                    // polling continues until the server attaches one.
                    return if (validationRef == null) PENDING else validationRef.status
                }
            }
            pollIfNeeded(configuration, System.currentTimeMillis(), pollingCaller, object : ServiceCaller<CardConfiguration> {
                override fun success(configuration: CardConfiguration?) {
                    // On success, updateAffected gets the PaymentMethods resource class together
                    // with the caller and the configuration.
                    applicationContext.updateAffected<CardConfiguration>(getResourceClass(), caller, configuration)
                }

                override fun failure(exception: Exception?) {
                    // Deletes url/{id}/configuration before reporting, so a configuration that
                    // failed validation is not left on the method.
                    delete(id, object : ServiceCaller<Any> {
                        override fun success(o: Any?) {
                            // The delete worked, so the caller gets the original polling
                            // exception.
                            callFailure(caller, exception)
                        }

                        // The delete also failed; the caller gets the delete's exception, and the
                        // polling exception is dropped.
                        override fun failure(e: Exception?) {
                            callFailure(caller, e)
                        }
                    })
                }
            })
        }

        override fun failure(e: Exception?) {
            caller?.failure(e)
        }
    }

    /**
     * Example: an empty list with errorType CVV gives one Error reading "Please enter a valid
     * cvv". With errorType GENERAL_ERROR or null, the list is returned unchanged, even if it is
     * null or empty.
     */
    internal fun getErrors(configuration: CardConfiguration?, list: List<Error>?): List<Error>? {
        val validationRef = configuration?.validationRef
        val type = validationRef?.errorType
        var errors: List<Error>? = list
        if (errors.isNullOrEmpty() && type != null && ValidationReference.CardValidationErrorType.GENERAL_ERROR != type) {
            errors = toErrors(type)
        }
        return errors
    }

    /**
     * Wraps one message in a single-element list; types not listed in the when get an Error whose
     * message is null.
     */
    private fun toErrors(type: ValidationReference.CardValidationErrorType): List<Error> {
        val error = Error()
        error.message = when (type) {
            CVV -> "Please enter a valid cvv"
            CARD_NUMBER -> "Please enter a valid card number"
            EXPIRATION_MONTH -> "Please enter a valid expiration month"
            EXPIRATION_YEAR -> "Please enter a valid expiration year"
            CARD_DECLINED_ERROR -> "Card declined"
            INVALID_TEST_MODE_CARD -> "Please enter a valid test card"
            else -> null
        }
        return listOf(error)
    }

    /**
     * GETs url/{id}; because it is an operator, it can also be called as service[id, caller].
     */
    operator fun get(id: String, caller: ServiceCaller<CardPaymentMethod>?) = sendRequest(
        url.buildUpon().appendPath(id).build(), 0 /* GET */,
        null, CardPaymentMethod::class.java, caller)

    /**
     * Removes only the configuration under the payment method, not the method itself, and routes
     * the result through addUpdateAffectedCaller.
     */
    fun delete(id: String, caller: ServiceCaller<Any>?) = sendRequest(url.buildUpon().appendPath(id).appendPath("configuration").build(), 3 /* DELETE */, null, Any::class.java, addUpdateAffectedCaller(caller))

    /**
     * Used both as the service's resource type and as the class passed to updateAffected.
     */
    override fun getResourceClass(): Class<PaymentMethods> = PaymentMethods::class.java

    override fun getSubPath(): String = "/payer/paymentMethods"

    companion object {

        private var instance: PaymentMethodsService? = null

        /**
         * Double-checked locking: the first check skips the lock once the instance exists, and the
         * second stops two threads that both passed the first from each constructing one. Only the
         * application context is stored, not the context passed in.
         */
        fun getInstance(context: Context): PaymentMethodsService {
            if (instance == null) {
                synchronized(PaymentMethodsService::class.java) {
                    if (instance == null) {
                        instance = PaymentMethodsService(context.applicationContext)
                    }
                }
            }
            return instance!!
        }
    }

}
