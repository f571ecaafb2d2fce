package com.intuit.billnegotiation.utils

import android.content.Context
import com.stripe.android.ApiResultCallback
import com.stripe.android.Stripe
import com.stripe.android.model.Token
import com.stripe.android.view.CardInputWidget

/**
 * Turns the card in the Stripe widget into a payment token with the biller's publishable key.
 */
object StripeUtils {

    interface OnTokenCreated {
        fun onTokenCreated(tokenId: String)
        fun onError(errorMessage: String?)
    }

    /**
     * An incomplete or invalid card reports an error at once, without asking Stripe.
     */
    fun generatePaymentToken(context: Context, stripeWidget: CardInputWidget, stripeKey: String, onTokenCreated: OnTokenCreated) {
        val cardParams = stripeWidget.cardParams
        if (cardParams == null) {
            onTokenCreated.onError("Invalid card details")
            return
        }
        Stripe(context.applicationContext, stripeKey).createCardToken(cardParams, object : ApiResultCallback<Token> {
            override fun onSuccess(result: Token) = onTokenCreated.onTokenCreated(result.id)

            override fun onError(e: Exception) = onTokenCreated.onError(e.message)
        })
    }
}
