package com.intuit.spc.authorization.internal.transactions.updateclientcontext;

import android.content.Context;

import com.intuit.spc.authorization.internal.HttpClient;
import com.intuit.spc.authorization.internal.SecureData;
import com.intuit.spc.authorization.internal.transactions.HttpTransaction;

import java.net.URL;
import java.util.ArrayList;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

/**
 * An authorization transaction that can be used to update the client context stored on the server.
 */
public class UpdateClientContextTransaction extends HttpTransaction {

    /**
     * Null until setClientContext is called. It is sent as the x_client_context form field.
     */
    private String mClientContext;

    public UpdateClientContextTransaction(SecureData secureData, Context androidContext) {
        super(secureData, androidContext);
    }

    /**
     *
     * @return The client context that will be sent to the server as x_client_context
     */
    public String getClientContext() {
        return mClientContext;
    }

    /**
     * @param clientContext The client context that will be sent to the server as x_client_context
     */
    public void setClientContext(String clientContext) {
        this.mClientContext = clientContext;
    }


    /**
     * Builds a form-encoded PUT to the clients endpoint. serviceRoot must end with a slash,
     * because the path is concatenated directly.
     */
    @Override
    public HttpClient.Request generateRequest(URL serviceRoot) throws Exception {
        HttpClient.Request request = new HttpClient.Request();

        request.transactionName = "UpdateClientContext";
        request.url = new URL(serviceRoot.toString() + "oauth2/v1/clients");
        request.verb = "PUT";
        request.headers.put("Authorization", getClientBasicAuthorizationHeader());
        request.headers.put("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");

        ArrayList<BasicNameValuePair> nameValues = new ArrayList<BasicNameValuePair>();
        nameValues.add(new BasicNameValuePair("x_client_context", getClientContext()));

        // contentText holds the same UTF-8 bytes decoded back to text, so the two forms always
        // match.
        request.content = URLEncodedUtils.format(nameValues, "UTF-8").getBytes("UTF-8");
        request.contentText = new String(request.content, "UTF-8");
        return request;
    }

    /**
     * Only 204 counts as success here. A 200 goes to handleResponseError like any other status.
     */
    public void handleResponse(HttpClient.Response response) throws Exception {
        if ((null != response.error) || (response.statusCode != 204)) {
            handleResponseError(response);
        }
    }
}
