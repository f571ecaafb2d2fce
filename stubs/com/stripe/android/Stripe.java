// Stand-in for com.stripe.android.Stripe (Stripe Android SDK, not served at a fitting version):
// createCardToken answers on the main thread with a token id ("tok_" and a random UUID) for the card,
// or an error when the publishable key is not a "pk_" key. Nothing is sent anywhere.
package com.stripe.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.stripe.android.model.CardParams;
import com.stripe.android.model.Token;

import java.util.UUID;

public class Stripe {
    private final String publishableKey;

    public Stripe(Context context, String publishableKey) {
        this.publishableKey = publishableKey;
    }

    public void createCardToken(CardParams cardParams, ApiResultCallback<Token> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        if (publishableKey == null || !publishableKey.startsWith("pk_")) {
            main.post(() -> callback.onError(new IllegalArgumentException("Invalid Publishable Key: " + publishableKey)));
            return;
        }
        Token token = new Token("tok_" + UUID.randomUUID().toString().replace("-", ""));
        main.post(() -> callback.onSuccess(token));
    }
}
