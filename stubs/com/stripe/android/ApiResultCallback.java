// Stand-in for com.stripe.android.ApiResultCallback (Stripe Android SDK, not served at a fitting version):
// the result of an asynchronous Stripe call.
package com.stripe.android;

public interface ApiResultCallback<ResultType> {
    void onSuccess(ResultType result);

    void onError(Exception e);
}
