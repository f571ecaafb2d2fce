/*
 * Sends tokenization input to a remote tokens endpoint and hands the parsed result to a caller.
 * The base service builds the URL from the host, service path and sub-path set here. The host
 * depends on the app's environment. tokenize either answers at once with a fixed token in mock
 * mode, or queues a POST whose JSON response is parsed into a TokenizationResult.
 */
package com.intuit.bpFlow.tokenization;

import android.content.Context;

import com.intuit.bp.model.tokenization.TokenizationInput;
import com.intuit.service.ApplicationContext;
import com.intuit.service.IntuitService;
import com.intuit.service.Request;
import com.intuit.service.ServiceCaller;

public class TokenizationService extends IntuitService {

    public TokenizationService(Context context) {
        super(context);
    }

    @Override
    protected String getServicePath() {
        return "/billpaypci/v1";
    }

    @Override
    protected String getSubPath() {
        return "/tokens";
    }

    @Override
    protected String getHost() {
        // The application context must be an ApplicationContext or this cast throws. Only
        // production and end-to-end have a host; any other environment throws a RuntimeException.
        switch ((( ApplicationContext )getContext().getApplicationContext()).getEnvironment())
        {
            case PROD:
                return "https://api.service.example";

            case E2E:
                return "https://e2e.api.service.example";

            default: throw new RuntimeException("No Tokenization on QA");
        }
    }

    public void tokenize(TokenizationInput tokenizationInput, ServiceCaller<TokenizationResult> serviceCaller) {
        if (isMocksModeEnabled())
        {
            TokenizationResult tokenizationResult = new TokenizationResult();
            tokenizationResult.setTokenID("1234");

            serviceCaller.success(tokenizationResult);
        }
        else
        {
            Request<TokenizationResult> request = new Request<>(getContext(), Request.Method.POST, getUrl().toString(),
                    gson.toJson(tokenizationInput), serviceCaller, TokenizationResult.class, gson);
            getRequestQueue( context ).add( request );
        }
    }
}
