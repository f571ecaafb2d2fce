/*
 * Sends a GET to args.url without following redirects, then stores every Set-Cookie value from
 * that response in the shared CookieManager under the host of args.targetUrl. Errors are caught
 * into Result.ex instead of thrown. onPostExecute then calls the completion handler's completed
 * callback when ex is null and its failed callback otherwise. The connection is disconnected in
 * the finally block whether or not the request worked.
 */
package com.intuit.spc.authorization.handshake.internal.transactions.webhydration;

import android.webkit.CookieManager;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.intuit.spc.authorization.handshake.HydrateWebSessionCompletionHandler;
import com.intuit.spc.authorization.handshake.internal.AuthorizationClientInternal;
import com.intuit.spc.authorization.handshake.internal.transactions.AuthorizationTask;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

public class HydrateWebSessionAsyncTask extends AuthorizationTask<HydrateWebSessionAsyncTask.TaskArgs, Void, HydrateWebSessionAsyncTask.Result> {

    private HydrateWebSessionCompletionHandler completionHandler;

    public HydrateWebSessionAsyncTask(HydrateWebSessionCompletionHandler completionHandler) {
        this.completionHandler = completionHandler;
    }

    @Override
    protected Result doInBackground(TaskArgs... metadata) {

        Result result = new Result();
        HttpURLConnection con = null;
        try{
            TaskArgs args = metadata[0];

            con = (HttpURLConnection) args.url.openConnection();
            // Redirects are off so the cookies read belong to this response itself, such as a 302,
            // not to the page it points at.
            con.setInstanceFollowRedirects(false);
            con.setRequestMethod("GET");


            InstrumentationCallbacks.requestAboutToBeSent(con);
            Map<String, List<String>> headers;
            try {
                // Asking for the headers sends the request; a RuntimeException here is reported to
                // the instrumentation and then rethrown into the outer catch.
                headers = con.getHeaderFields();
                InstrumentationCallbacks.requestHarvestable(con);
            } catch (RuntimeException e) {
                InstrumentationCallbacks.networkError(con, e);
                throw e;
            }

            List<String> cookies = headers.get("Set-Cookie");

            // Cookies are filed under targetUrl's host, not under the host of url that set them.
            String host = args.targetUrl.getHost().toString();
            CookieManager cm =  CookieManager.getInstance();

            // With no Set-Cookie header this is null, and the task still succeeds having stored
            // nothing.
            if (cookies != null)
            for (String cookie : cookies)
            {
                cm.setCookie(host, cookie);
            }

        }
        catch (Exception e)
        {
            result.ex = e;
        }
        finally
        {
            // con is still null if openConnection threw, so there is nothing to disconnect.
            if (con != null)
                con.disconnect();
        }

        return result;
    }

    @Override
    protected void onPostExecute(Result result) {
        if (result.ex == null)
            completionHandler.hydrationCompleted();
        else
            completionHandler.hydrationFailed(result.ex);

    }

    public static class TaskArgs {
        public AuthorizationClientInternal authorizationClient;

        public URL url;
        public URL targetUrl;

    }

    public static class Result {

        Exception ex;

    }


}
