/*
 * Posts an Address as JSON to a physical address validation endpoint and delivers an
 * AddressValidationResult to the caller's ServiceCaller. getHost picks the host from the
 * application's environment, and the path overrides supply the rest of the address. The base
 * Request parses the body, and the verify level, which arrives in a VerifyLevel response header,
 * is then set on the parsed result. Each request gets a 5 second timeout and no retries.
 */
package com.intuit.bpFlow.vali;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.google.gson.Gson;
import com.intuit.service.ApplicationContext;
import com.intuit.service.IntuitService;
import com.intuit.service.Request;
import com.intuit.service.ServiceCaller;

public class AddressValidationService extends IntuitService{
    public AddressValidationService(Context context) {
        super(context);
    }

    @Override
    protected String getServicePath() {
        return "/v2";
    }

    @Override
    protected String getSubPath() {
        // The locale query string is carried inside the sub-path itself.
        return "/physicaladdress?intuit_locale=en-US";
    }

    @Override
    protected String getHost() {
        ApplicationContext applicationContext = (ApplicationContext) getContext().getApplicationContext();
        String host;
        // Only PROD and E2E have their own hosts; every other environment falls through to the
        // default host.
        switch (applicationContext.getEnvironment()) {
            case PROD:
                host = "https://validation-api.payments.example";
                break;
            case E2E:
                host = "https://validation-api-e2e.payments.example";
                break;
            default:
                host = "https://validation-api-qal.payments.example";
        }
        return host;
    }

    public void validate(final Address address, ServiceCaller<AddressValidationResult>
            callback) {
        // This local Gson serialises the request body; the instance's gson field is passed
        // separately to the Request.
        final Gson gson = new Gson();
        Request<AddressValidationResult> request =
                new Request<AddressValidationResult>(getContext(),
                                                     Request.Method.POST,
                                                     getUrl().toString(),
                                                             gson.toJson(
                                                                     address),
                                                     callback,
                                                     AddressValidationResult.class,
                                                     this.gson) {
                    @Override
                    public Response<AddressValidationResult> parseNetworkResponse(
                            NetworkResponse
                                    response) {
                        Response<AddressValidationResult> availableResponse =
                                super.parseNetworkResponse(
                                response);
                        // valueOf needs the VerifyLevel header to name a constant exactly, for
                        // example "VERIFIED". A missing header or any other text throws from
                        // parseNetworkResponse.
                        availableResponse.result.setVerifyLevel(AddressValidationResult
                                .VerifyLevel
                                .valueOf(response
                                .headers.get
                                ("VerifyLevel")));
                        return availableResponse;
                    }
                };
        // 5000 ms initial timeout, 0 retries and a backoff multiplier of 1, so a slow validation
        // fails after a single attempt.
        final RetryPolicy retryPolicy = new DefaultRetryPolicy(5000, 0, 1);
        request.setRetryPolicy(retryPolicy);
        getRequestQueue(getContext()).add(request);
    }
}
