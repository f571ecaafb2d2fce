/*
 * Sends the app's requests to the server as form-encoded HTTP POSTs and returns each reply parsed
 * into a ResponseDTO; every endpoint is the configured base URL plus an ".xevent" name. Most
 * public methods start from getLoginTokens, add their own fields or a JSON bundle under "input",
 * and pass the map to makeRequest. makeRequest either runs performRequest on the caller's thread
 * or queues it on the shared worker executor. Login and registration first call getCookie, which
 * stores a server cookie in shared preferences; performRequest attaches that cookie when one is
 * present. A data refresh runs refreshUserData or pullUserData, then getUserData, then a
 * background transaction sync, poll, and possibly another getUserData, and reports progress only
 * through Handler messages and widget broadcasts.
 */
package com.lorlemex.core.service;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;
import com.lorlemex.core.R;
import com.lorlemex.core.base.App;
import com.lorlemex.core.dao.AccountDao;
import com.lorlemex.core.dto.AccountDTO;
import com.lorlemex.core.dto.BudgetCategoryDTO;
import com.lorlemex.core.dto.FiLoginDTO;
import com.lorlemex.core.dto.MintResponseStatus;
import com.lorlemex.core.dto.ResponseDTO;
import com.lorlemex.core.dto.TransactionDTO;
import com.lorlemex.core.service.api.APIHttpService;
import com.lorlemex.core.service.api.BaseParser;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.core.util.MintFormatUtils;
import com.lorlemex.core.util.MintProperties;
import com.lorlemex.core.util.MintSharedPreferences;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.core.util.TransactionUpdate;
import com.lorlemex.core.util.WorkerThreads;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provide Mint related service via REST API.
 */

public class WebService {
    /**
     * Gates the debug logging of raw response bodies and poll progress. It starts false, and no
     * method in this class assigns it.
     */
    private static boolean enableDebug = false;

    public static final int AUTO_DATA_UPDATE_INTERVAL = 300000;

    /**
     * With sync true, performRequest runs on the calling thread and its DTO is returned. With sync
     * false, a RequestRunnable is queued and null comes back at once, so every caller that passes
     * false (logout, deleteAlerts, markAlertsViewed, markAdviceDismissed, markAdviceViewed)
     * discards the result. The queued request also ignores the Context given here and uses
     * App.getInstance() when it finally runs.
     */
    private static ResponseDTO makeRequest(String URL, Map<String, String> parameters, Context activity, boolean sync) {
        ResponseDTO result = null;

        if (sync) {
            result = performRequest(URL, parameters, activity, null);
        } else {
            WorkerThreads.executors.execute(new RequestRunnable(URL, parameters));
        }

        return result;
    }

    /**
     * Carries one queued request to the worker executor. It stores the caller's map by reference,
     * so when performRequest adds "clientType" on the worker thread, the caller's map changes too.
     */
    private static class RequestRunnable implements Runnable {
        private String url;
        private Map<String, String> params;

        RequestRunnable(String URL, Map<String, String> parameters) {
            this.url = URL;
            this.params = parameters;
        }

        @Override
        public void run() {
            // userIdPriorToLogoutLogin is null here, so a response parsed on this path has no
            // prior user id to compare against.
            performRequest(url, params, App.getInstance(), null);
        }
    }

    /**
     * Gets its result in three ways. With no active network, or when any Throwable escapes while
     * sending, reading or parsing, it builds a fresh ResponseDTO with NO_CONNECTION_DETECTED. A
     * reply whose Content-Type is exactly "text/json" yields UNEXPECTED_CONTENT_TYPE. Every other
     * reply is turned into a DTO by DataParser.parseData. userIdPriorToLogoutLogin is used only to
     * pass through to the parser.
     */
    @SuppressWarnings("deprecation")
    private static ResponseDTO performRequest(String URL, Map<String, String> parameters, Context activity, Long userIdPriorToLogoutLogin){
        ResponseDTO result = null;
        DefaultHttpClient httpClient;

        // test for connection
        ConnectivityManager cm = (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, so the null check must come
        // before the state call. isConnectedOrConnecting also lets a request through while a
        // network is still coming up, and a connection that then fails is caught below.
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null &&  ni.isConnectedOrConnecting()) {
            // This writes into the caller's map. The registration and login paths already put
            // "clientType", so their value is kept rather than replaced.
            if (!parameters.containsKey("clientType")) {
                parameters.put("clientType", MintUtils.isMint() ? "Mint" : "Quicken");
            }

            HttpParams http_params = new BasicHttpParams();
            // HttpConnectionParams takes milliseconds, so connecting and each socket read may each
            // block for up to 60 seconds before the catch below turns the failure into
            // NO_CONNECTION_DETECTED.
            int timeoutConnection = 60000;
            int timeoutSocket = 60000;
            HttpConnectionParams.setConnectionTimeout(http_params, timeoutConnection);
            HttpConnectionParams.setSoTimeout(http_params, timeoutSocket);
            // This is a plain substring test, so "stage" anywhere in the URL, path or query
            // included, selects RelaxedSslHttpClient. That client is built with no arguments, so
            // setParams is what gives it the same timeouts as the other branch.
            if (URL.contains("stage")) {
                // staging servers are reached through a relaxed SSL client
                httpClient = new RelaxedSslHttpClient();
                httpClient.setParams(http_params);
            } else {
                httpClient = new DefaultHttpClient(http_params);
            }

            // A new client is created for every request, so the only cookie it sends is this
            // stored one. Cookies the server sets on a response are not carried into later calls
            // by this method.
            Cookie cookie = MintSharedPreferences.getPodCookie(activity);
            if (cookie != null) {
                httpClient.getCookieStore().addCookie(cookie);
            }

            HttpPost postMethod = new HttpPost(URL);
            try {
                // setup post parameters
                List <NameValuePair> nvps = new ArrayList <NameValuePair>();                
                HttpParams params = new BasicHttpParams();
                for (Map.Entry<String, String> entry : parameters.entrySet()) {
                    params.setParameter(entry.getKey(), entry.getValue());
                    nvps.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
                }
                // Encodes the pairs as UTF-8 form data; for example, username "a b" goes out as
                // "username=a+b". Pair order follows HashMap iteration, so it is unspecified.
                UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nvps, "UTF-8");
                postMethod.setEntity(entity);
                HttpResponse reply = httpClient.execute(postMethod);

                // verify response Content-Type
                String contentTypeResponse = null;
                Header[] headerArray = reply.getHeaders("Content-Type");
                if (headerArray != null && headerArray.length != 0) {
                    contentTypeResponse = headerArray[0].getValue();
                }
                // Only the first Content-Type header counts, and it must match exactly. A value
                // such as "text/json; charset=UTF-8", or no header at all, goes on to parsing, and
                // the early return leaves the body unread.
                if ("text/json".equals(contentTypeResponse)) {
                    Log.e(MintConstants.TAG, "Unexpected response type ");
                    result = new ResponseDTO();
                    result.setStatus(MintResponseStatus.UNEXPECTED_CONTENT_TYPE);
                    return result;
                }

                reply.getStatusLine().getStatusCode();

                // get response data
                String response = request(reply);
                if (enableDebug) {
                    Log.d("response", "Response:\n" + response);
                }

                // parse server response and its content
                result = DataParser.parseData(response, activity, userIdPriorToLogoutLogin);
            
            }catch (Throwable e) {
                Log.e(MintConstants.TAG, "Request exception: "+ MintUtils.getStackTrace(e));
                Log.e(MintConstants.TAG, "Error making request or getting connection - returning NO_CONNECTION_DETECTED");
                result = new ResponseDTO();
                result.setStatus(MintResponseStatus.NO_CONNECTION_DETECTED);
            }finally{
                // Runs on every path, the early content-type return included, after the body has
                // already been read in full, and releases the connection held by this client.
                postMethod.abort();
            }
        } else {
            Log.e(MintConstants.TAG, "Error making request or getting connection - returning NO_CONNECTION_DETECTED");
            result = new ResponseDTO();
            result.setStatus(MintResponseStatus.NO_CONNECTION_DETECTED);
        }
        return result;
    }
    
    /* Helper method to get response from server */
    public static String request(HttpResponse reply)
    {

        // "Error" is only a starting value and is never returned: success replaces it with the
        // body, and failure throws. The body is read line by line and every line gets "\n"
        // appended, so "a\r\nb" comes back as "a\nb\n". InputStreamReader here uses the platform
        // default charset.
        String result = "Error";
        try
        {
            InputStream is = reply.getEntity().getContent();
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder sb = new StringBuilder();
            String line = null;

            while ((line = reader.readLine()) != null) 
                sb.append(line + "\n");
            is.close();
            result = sb.toString();
        }
        catch(Exception e)
        {
            Log.e(MintConstants.TAG, "Error reading response: " + MintUtils.getStackTrace(e));
            // Wrapping the error as unchecked lets it escape this public helper. Inside
            // performRequest it lands in the Throwable catch.
            throw new RuntimeException(e);
        }

        return result;
    }

    /**
     * Register a new user. 
     */
    public static ResponseDTO registerNewUser(String username, String password, String countryCode, String zipCode, Context activity) {
        // Sends the username and password twice, as value and as confirmation, plus country, zip
        // code, task "S", terms "true" and device details. getCookie is called with "new" in place
        // of a username. getCookie blocks, so the cookie is already stored when the later POST to
        // mobileLogin.xevent reads it. The logout lock is cleared before that POST.
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("username", username);
        parameters.put("password", password);
        parameters.put("username-confirm", username);
        parameters.put("password-confirm", password);
        parameters.put("country", countryCode);
        parameters.put("zipcode", zipCode);
        parameters.put("task", "S");
        parameters.put("terms", "true");
        parameters.put("clientType", MintUtils.isMint() ? "Mint" : "Quicken");
        addDeviceInfo(activity, parameters);
        // cookie to tell server which pod to hit
        getCookie(activity, MintProperties.getBaseUrl(activity)+"getUserPod.xevent", "new");
        App.getInstance().setLogoutLock(false);

        return makeRequest(MintProperties.getBaseUrl(activity)+"mobileLogin.xevent",parameters, activity, true);
    }
    
    /**
     * Logs in a user
     */
    public static ResponseDTO registerUser(String username, String password, Context activity){
        // Posts to the same mobileLogin.xevent endpoint as registration, without the confirmation
        // or task fields. The logout lock is cleared before anything else, and the cookie lookup
        // uses the real username, so the stored cookie matches this account before the synchronous
        // login request runs.
        App.getInstance().setLogoutLock(false);

        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("username", username);
        parameters.put("password", password);
        parameters.put("clientType", MintUtils.isMint() ? "Mint" : "Quicken");
        // cookie to tell server which pod to hit
        getCookie(activity, MintProperties.getBaseUrl(activity)+"getUserPod.xevent", username);
        addDeviceInfo(activity, parameters);

        return makeRequest(MintProperties.getBaseUrl(activity)+"mobileLogin.xevent",parameters, activity, true);
    }

    /**
     * Adds Build values and app version details to the caller's map in place. The two client-type
     * checks are separate ifs, not else-if as in getLoginTokens, so if both were true the second
     * "version" would overwrite the first.
     */
    private static void addDeviceInfo(Context activity, Map<String, String> parameters){
        parameters.put("deviceName", Build.DEVICE);
        parameters.put("deviceModel", Build.MODEL);
        parameters.put("deviceLocalModel", Build.PRODUCT);
        parameters.put("deviceSysName", Build.DISPLAY);
        parameters.put("deviceSysVersion", Build.VERSION.RELEASE);
        parameters.put("deviceUniq", MintUtils.getDeviceId());
        parameters.put("protocol", MintProperties.getProtocol(activity));
        if(MintUtils.isMint()){
            parameters.put("version", MintProperties.getMintVersion(activity));
        }
        if(MintUtils.isQuicken()){
            parameters.put("version", MintProperties.getQuickenVersion(activity));
        }
        parameters.put("buildNumber", MintProperties.getBuildNumber(activity));

        // The two platform keys always travel as a pair: "APAD"/"android_tablet" on tablets and
        // "APHONE"/"android" otherwise. getLoginTokens and submitUserEmail repeat this same
        // pairing.
        if (MintUtils.isTablet()) {
            parameters.put("advicePlatform", "APAD");
            parameters.put("platform", "android_tablet");
        } else {
            parameters.put("platform", "android");
            parameters.put("advicePlatform", "APHONE");
        }
    }

    /**
     * Refreshes the user's data given the refresh type and reports the progress to the handler.
     * 
     * @param refreshType type of refresh sent to the server
     * 
     * @return status of the refresh
     */
    public static MintResponseStatus refreshUserData(final Context context,
                                                     final Handler mHandler,
                                                     Long userIdPriorToLogoutLogin,
                                                     String refreshType,
                                                     boolean isSync) {
        // Steps run in a fixed order. Each stored credential is sent first, one blocking
        // addAccount per login. The last-update time is recorded before the data request, so it
        // marks when the refresh started even if the refresh fails. A start broadcast and message
        // 3 with the localized refresh text go out before the synchronous getUserData call.
        sendBlobCredentials(context);
        MintSharedPreferences.setLastUpdateTime(context, System.currentTimeMillis());
        MintService.notifyChange(context, "com.lorlemex.core.widget.datarefreshstarted");
        String updateAccount = context.getResources().getString(R.string.service_refresh_accounts);
        sendHandlerMessage(mHandler,3,updateAccount,true);

        ResponseDTO response = getUserData(context, userIdPriorToLogoutLogin, refreshType, mHandler);

        // Each status maps to a Handler code and broadcast. Invalid token: local logout, then code
        // 8. No connection: 4. Obsolete version: 5. Server unavailable: 7. All four also broadcast
        // a failure. Any other status counts as success and sends code 2. After that,
        // versionStatus 1 sends code 6 and skips both the update date and the refreshed broadcast.
        MintResponseStatus status = response.getStatus();

        // Log the user out locally
        if (status == MintResponseStatus.USER_HAS_INVALID_TOKEN_DATA_DELETED) {
                    UserService.logoutUserLocally(context);
        }

        if(status == MintResponseStatus.USER_HAS_INVALID_TOKEN_DATA_DELETED){
            sendHandlerMessage(mHandler,8,null,false);
            MintService.notifyChange(context, "com.lorlemex.core.widget.datarefreshfailed");
        }
        else if(status == MintResponseStatus.NO_CONNECTION_DETECTED){
            sendHandlerMessage(mHandler, 4, null, false);
            MintService.notifyChange(context, "com.lorlemex.core.widget.datarefreshfailed");
        }
        else if(status == MintResponseStatus.VERSION_OBSOLETE){
            sendHandlerMessage(mHandler,5,null,false);
            MintService.notifyChange(context, "com.lorlemex.core.widget.datarefreshfailed");
        }
        else if(status == MintResponseStatus.SERVER_UNAVAILABLE){
            sendHandlerMessage(mHandler, 7, null, false);
            MintService.notifyChange(context, "com.lorlemex.core.widget.datarefreshfailed");
        }
        else{
            sendHandlerMessage(mHandler,2,null,true);
            if(response.getVersionStatus() != null
                    && response.getVersionStatus().intValue() == 1){
                sendHandlerMessage(mHandler,6,null,false);
            }
            else{
                MintSharedPreferences.setLastUpdateDate(context, new Date());
                MintService.notifyChange(context, "com.lorlemex.core.widget.datarefreshed");
            }
        }

        return status;
    }

    /**
     * Does the same blocking fetch as refreshUserData, with the stored user id as the prior id and
     * refresh type "login", but sends no progress messages or broadcasts. updateTxn is true, so a
     * secondary-success reply still starts the background transaction sync. Only the status is
     * returned.
     */
    public static MintResponseStatus pullUserData(final Context context, Handler handler) {
        MintResponseStatus status = null;

        sendBlobCredentials(context);

        ResponseDTO dto = getUserData(context, MintSharedPreferences.getUserId(context), "login", handler, true);
        status = dto.getStatus();

        if (status == MintResponseStatus.USER_HAS_INVALID_TOKEN_DATA_DELETED) {
            UserService.logoutUserLocally(context);
        }

        return status;
    }

    private static Map<String, String> getLoginTokens(Context context) {
        // Each call returns a new HashMap, so callers can add or override keys without affecting
        // other requests. The user id goes in as text, and "version" takes the first client-type
        // check that is true.
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("userid",MintSharedPreferences.getUserId(context)+"");
        parameters.put("token",MintSharedPreferences.getToken(context));
        parameters.put("protocol", MintProperties.getProtocol(context));
        if (MintUtils.isMint()) {
            parameters.put("version", MintProperties.getMintVersion(context));
        } else if (MintUtils.isQuicken()) {
            parameters.put("version", MintProperties.getQuickenVersion(context));
        }
        parameters.put("buildNumber", MintProperties.getBuildNumber(context));
        parameters.put("deviceSysVersion", Build.VERSION.RELEASE);


        if (MintUtils.isTablet()) {
            parameters.put("advicePlatform", "APAD");
            parameters.put("platform", "android_tablet");
        } else {
            parameters.put("platform", "android");
            parameters.put("advicePlatform", "APHONE");
        }

        return parameters;
    }

    public static ResponseDTO getUserData(Context context, Long userIdPriorToLogoutLogin, String refreshType, Handler handler){
        return getUserData(context, userIdPriorToLogoutLogin, refreshType, handler, true);
    }

    public static ResponseDTO getUserData(final Context context, Long userIdPriorToLogoutLogin, String refreshType, final Handler handler, boolean updateTxn) {
        // Always runs synchronously through performRequest, bypassing makeRequest, and sends
        // "isGuidRequest" only when no GUID is stored yet.
        Map<String, String> parameters = getLoginTokens(context);
        parameters.put("refreshType", refreshType);
        String guid = MintSharedPreferences.getGuid(context);
        if (guid == null) {
            parameters.put("isGuidRequest", "true");
        }
        parameters.put("dataType", "primary");
        ResponseDTO dto = performRequest(
                MintProperties.getBaseUrl(context) + "mobileData.xevent",
                parameters, context, userIdPriorToLogoutLogin);

        MintResponseStatus status = dto.getStatus();

        // After primary data succeeds, categories are fetched. A ResponseDTO result replaces dto
        // entirely, so the categories status decides the transaction step below. An APIError keeps
        // the primary dto but changes its status to SERVER_UNAVAILABLE. Any other return type
        // leaves dto unchanged.
        if (status.equals(MintResponseStatus.DOWNLOADED_COMPLETE_PRIMARY_SUCCESS)) {
            Object v = APIHttpService.getCategories();
            if (v instanceof ResponseDTO) {
                dto = (ResponseDTO)v;
                status = dto.getStatus();
            } else if (v instanceof BaseParser.APIError) {
                // unexpected response type
                String errMSG = "Unknown response type [" + ((BaseParser.APIError)v).getException() + "]- server may be down";
                Log.w(MintConstants.TAG, errMSG);
                status = MintResponseStatus.SERVER_UNAVAILABLE;
                dto.setStatus(status);
            }
        }

        // Transaction sync happens only on secondary success with updateTxn set. It runs on a new
        // thread, and dto is returned without waiting for it. The thread refreshes every stored
        // account id, calls poll when the sync reports DownloadCompleted, and always finishes with
        // updateDone. With no stored accounts, updateDone runs at once on this thread. For any
        // other status, this method does not call updateDone.
        if (status.equals(MintResponseStatus.DOWNLOADED_COMPLETE_SECONDARY_SUCCESS) && updateTxn) {
            final List<Long> accountList = AccountDao.getAllAccountIds(context);
            if(accountList.size()!=0) {  // if the user has no accounts there is nothing to refresh
                new Thread() {
                    public void run() {
                        MintResponseStatus status = SyncTransactionTask.refreshTransactions(context, handler, accountList);
                        if (status.equals(MintResponseStatus.DownloadCompleted)) {
                            WebService.poll(context, handler);
                        }
                        MintUtils.updateDone(context, handler);
                    }
                }.start();
            } else {
                MintUtils.updateDone(context, handler);
            }
        }
        return dto;
    }

    private static void sendBlobCredentials(Context context){
        // For every stored login whose provideCredentials flag is set, the stored blob is posted
        // through addAccount with force, refresh and isAdd all "false". Requests run one at a time
        // in list order, and their results are ignored.
        List<FiLoginDTO> flist = AccountDao.getFiLogins(context);

        for(FiLoginDTO dto : flist){
            long fiLoginId = dto.getId();
            dto.getFiName();

            if(dto.getProvideCredentials()) {
                Map<String, String> input = new HashMap<String, String>();
                input.put("force", "false");
                input.put("refresh", "false");
                input.put("isAdd", "false");
                input.put("filoginId", String.valueOf(fiLoginId));
                input.put("blobCredentials", dto.getBlobCredentials());
                WebService.addAccount(context, input);
            }
        }
    }

    public static MintResponseStatus poll(final Context context, final Handler handler)
    {
        // Polls up to 60 times, sleeping 5000 ms after each poll that needs another, so at most 59
        // sleeps (about 295 seconds) plus request time. A fatal status sends code 3 with localized
        // text and returns that status. A normal finish returns null.
        MintResponseStatus returnStatus;
        ResponseDTO data = null;
        boolean keepPolling = true;
        int maxNumberOfPolls = 60;
        int numberOfPolls = 0;
        int lastNumFiLoginsDoneRefreshing = 0;

        
        Map<String, String> parameters = getLoginTokens(context);
        parameters.put("dataType", "pollFiLogin");
        
        do{
            List<FiLoginDTO> pollResult = null;
            numberOfPolls++;
            ResponseDTO response = makeRequest(
                    MintProperties.getBaseUrl(context) + "mobilePoll.xevent",
                    parameters, context, true);

            returnStatus = response.getStatus();

            if (returnStatus == MintResponseStatus.USER_HAS_INVALID_TOKEN_DATA_DELETED
                    || returnStatus == MintResponseStatus.NO_CONNECTION_DETECTED
                    || returnStatus == MintResponseStatus.SERVER_UNAVAILABLE
                    || returnStatus == MintResponseStatus.USER_HAS_LOGGED_OUT) {
                String msg = "";
                switch (returnStatus) {
                    case USER_HAS_LOGGED_OUT: 
                    case USER_HAS_INVALID_TOKEN_DATA_DELETED: 
                        msg = context.getString(R.string.invalid_token);
                        break;
                    case NO_CONNECTION_DETECTED: 
                        msg = context.getString(R.string.no_connection);
                        break;
                    case SERVER_UNAVAILABLE: 
                        msg = context.getString(R.string.server_not_available);
                        break;
                    default:
                        break;
                }
                sendHandlerMessage(handler, 3, msg, false);
                return returnStatus;
            }
                        
            // Completion needs a non-null done count equal to the total. With 3 of 3 done, the
            // returned logins are checked next, and any non-terminal one keeps polling until the
            // 60-poll cap. A null done count, or a mismatch, falls to the cap check or the
            // progress branch.
            if(response.getNumFiLoginsDoneRefreshing() != null && response.getNumFiLoginsDoneRefreshing().equals(response.getNumTotalFiLoginsRefreshing())){
                keepPolling = false;
                data = response;
                pollResult = (List<FiLoginDTO>) data.getData();

                for(FiLoginDTO dto : pollResult){
                    if(!dto.isTerminal()){
                        keepPolling = true;
                        if (enableDebug) {
                            Log.d(MintConstants.TAG, "Not all fis are in a terminal state");  
                        }
                        break;
                    }
                }
                // The cap also applies inside the completion branch, so logins still non-terminal
                // after 60 polls are saved below in that state.
                if(keepPolling && numberOfPolls>= maxNumberOfPolls){
                    keepPolling = false;
                }
                if (enableDebug) {
                    if(!keepPolling){
                        Log.d(MintConstants.TAG, "All fiLogins are done refreshing");                       
                    }
                }
            }else if(numberOfPolls>= maxNumberOfPolls){
                keepPolling = false;
                if (enableDebug) {
                    Log.d(MintConstants.TAG, "Reached max # of polls ("+numberOfPolls+"), no longer polling");                   
                }
            }else{
                // For example, 2 done of 3 gives "2 out of 3 accounts updated...". The first time
                // that count appears, the text is sent twice: once unconditionally and once
                // because 2 differs from the stored 0. Later polls still at 2 send it once.
                String txt = response.getNumFiLoginsDoneRefreshing()+" out of "+
                response.getNumTotalFiLoginsRefreshing()+
                " accounts updated...";
                
                sendHandlerMessage(handler,3,txt,true);
                if (enableDebug) {
                    Log.d(MintConstants.TAG, txt);
                }
                if(response.getNumFiLoginsDoneRefreshing() != null && !response.getNumFiLoginsDoneRefreshing().equals(lastNumFiLoginsDoneRefreshing)){
                    lastNumFiLoginsDoneRefreshing = response.getNumFiLoginsDoneRefreshing();
                    sendHandlerMessage(handler,3,txt,true);
                }
            }
            
            if(keepPolling){
                // If the sleep is interrupted, the exception is only logged; catching it clears
                // the thread's interrupt flag, and polling continues.
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    Log.e(MintConstants.TAG,"Error sleeping ???");
                }
            }else{
                // Login states are saved only when the loop ended through the completion branch.
                // Stopping on the cap in the else-if branch leaves pollResult null, so nothing is
                // saved.
                if (pollResult != null) {
                    AccountDao.updateFiLogins(pollResult, context);
                }
            }
            
            
        }while(keepPolling);
        
        returnStatus = null;
        // If more than one poll was needed, a fresh "login" data fetch starts on a new thread and
        // this method returns without waiting. That fetch can itself start another transaction
        // sync, and its status is not used. A single poll records the update date and calls
        // updateDone here.
        if(numberOfPolls>1){
            // polled more than once, get latest data
            new Thread(){
                public void run(){
                    ResponseDTO dto = WebService.getUserData(context, 
                                                   MintSharedPreferences.getUserId(context),
                                                   "login",
                                                   handler);
                    
                    dto.getStatus();
                }
                
            }.start();
        }else{
            // nothing more to fetch - done
            MintSharedPreferences.setLastUpdateDate(context, new Date());
            MintUtils.updateDone(context, handler);
        }
        
        return returnStatus;
    }
    
    public static ResponseDTO poll(final Context context, final long rcid){
        ResponseDTO data = null;
        // Waits for one login, the one whose id equals rcid, to reach a terminal state, and
        // returns that response as soon as it appears. A fatal status is returned at once.
        boolean keepPolling = true;
        int maxNumberOfPolls = 60;
        int numberOfPolls = 0;
              
        
        Map<String, String> parameters = getLoginTokens(context);
        parameters.put("dataType", "pollFiLogin");
        
        do{
            numberOfPolls++;
            ResponseDTO response = makeRequest(
                    MintProperties.getBaseUrl(context)+
                    "mobilePoll.xevent",
                    parameters, context, true);
            data = response;
            MintResponseStatus status = response.getStatus();

            if (status == MintResponseStatus.USER_HAS_INVALID_TOKEN_DATA_DELETED
                    || status == MintResponseStatus.NO_CONNECTION_DETECTED
                    || status == MintResponseStatus.SERVER_UNAVAILABLE
                    || status == MintResponseStatus.USER_HAS_LOGGED_OUT) {
                response.setStatus(status);
                return response;
            }

            List<FiLoginDTO> pollResult = (List<FiLoginDTO>) response.getData();
            // Missing data counts as an empty list. Nothing can match then, so polling goes on,
            // 5000 ms apart, until the cap.
            if (pollResult == null) {
                pollResult = new ArrayList<FiLoginDTO>();
            }
            keepPolling = true;
            for(FiLoginDTO dto : pollResult){
                // Example with rcid 42: if 42 is listed but not terminal, or not listed at all,
                // the loop sleeps and polls again. At the 60th poll it stops and returns that last
                // response, whatever state 42 is in.
                if(dto.getId() == rcid && dto.isTerminal()){
                    return response;
                }else if(numberOfPolls>= maxNumberOfPolls){
                    keepPolling = false;
                    if (enableDebug) {
                        Log.d(MintConstants.TAG, "Reached max # of polls ("+numberOfPolls+"), no longer polling");                  
                    }
                }else{
                    if (enableDebug) {
                        String txt = response.getNumFiLoginsDoneRefreshing()+" out of "+
                                response.getNumTotalFiLoginsRefreshing()+
                                " accounts updated...";
                        Log.d(MintConstants.TAG, txt);
                    }
                }
            }
            // The loop above only checks the cap for listed logins, so an empty list needs this
            // separate check to stop at 60 polls.
            if(numberOfPolls>= maxNumberOfPolls){
                keepPolling = false;
            }
            if(keepPolling){
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    Log.e(MintConstants.TAG,"Error sleeping ???");
                }
            }
            
        }while(keepPolling);
        
        return data;
    }

    public static ResponseDTO pollAfterDelete(final Context context){
        ResponseDTO data = null;
        boolean keepPolling = true;
        int maxNumberOfPolls = 60;
        int numberOfPolls = 0;
              
        
        Map<String, String> parameters = getLoginTokens(context);
        parameters.put("dataType", "pollFiLogin");
        
        // Records, before any request, whether more than one login existed: with 1 stored login
        // this is false and a single poll is made; with 3 it is true.
        boolean alertWhenZero = (AccountDao.getFiLoginCount(context) > 1) ? true : false;
        
        do{
            numberOfPolls++;
            ResponseDTO response = makeRequest(
                    MintProperties.getBaseUrl(context)+
                    "mobilePoll.xevent",
                    parameters, context, true);
            data = response;
            MintResponseStatus status = response.getStatus();

            if (status == MintResponseStatus.USER_HAS_INVALID_TOKEN_DATA_DELETED
                    || status == MintResponseStatus.NO_CONNECTION_DETECTED
                    || status == MintResponseStatus.SERVER_UNAVAILABLE
                    || status == MintResponseStatus.USER_HAS_LOGGED_OUT) {
                response.setStatus(status);
                return response;
            }

            List<FiLoginDTO> pollResult = (List<FiLoginDTO>) response.getData();
            // Each response's list is handed to handleDeletedFiLogins, even when it is null or
            // empty, before deciding whether to continue.
            AccountDao.handleDeletedFiLogins(context, pollResult);
            // Polling continues only while more than one login existed at the start and the server
            // lists none. There is no sleep in this loop, so up to 60 requests can run back to
            // back before the cap stops it.
            if (alertWhenZero && (pollResult == null || pollResult.size() ==0)) {
                keepPolling = true;
            } else {
                keepPolling = false;

            }
            if(numberOfPolls>= maxNumberOfPolls){
                keepPolling = false;
                if (enableDebug) {
                    Log.d(MintConstants.TAG, "Reached max # of polls ("+numberOfPolls+"), no longer polling");
                }
            }
            
        }while(keepPolling);
        
        return data;
    }

    public static void sendHandlerMessage(Handler handler, int what, String data, boolean success){
        // A null handler turns the message into a no-op, which is why background paths and
        // pullUserData callers can pass null.
        if(handler != null){
            handler.sendMessage(MintService.createMessage(what,data,success));
        }
    }

    /**
     * Tell the server that the user has logged out
     */
    public static void logout(Context context) {
        // Fire-and-forget: the request is queued on the worker executor and this returns before it
        // is sent, so no result or error reaches the caller.
        Map<String, String> parameters = getLoginTokens(context);
        makeRequest(MintProperties.getBaseUrl(context) + "mobileLogout.xevent", parameters, context, false);
    }

    /**
     * Tell the server to delete the alert
     */
    public static void deleteAlerts(List<Long> alertIds, Context context){
        Map<String, String> parameters = getLoginTokens(context);

        // Ids are joined with a trailing space after each one, so [5, 9] becomes "5 9 " and an
        // empty list becomes an empty string. The request is queued asynchronously.
        StringBuffer alertIdsString = new StringBuffer();
        for (Long alertId : alertIds) {
            alertIdsString.append(alertId + " ");
        }
        parameters.put("alertIds", alertIdsString.toString());
        makeRequest(MintProperties.getBaseUrl(context) + "mobileDismissAlert.xevent",
                parameters, context, false);
    }

    /**
     * Tell the server to update/create a transaction
     */
    public static ResponseDTO updateTransaction(Map<String, String> params, Context context) {
        Map<String, String> parameters = getLoginTokens(context);
        // The caller's entries go in after the tokens, so any caller key with the same name, such
        // as "version", replaces the token value.
        parameters.putAll(params);
        return makeRequest(MintProperties.getBaseUrl(context) + "mobileUpdateTransaction.xevent",
                parameters, context, true);
    }

    public static ResponseDTO deleteTransaction(Context context, TransactionDTO dto) {
        String input = "";
        try {
            // Builds a one-element JSON array holding a service call for
            // mobileBundledService.xevent. The transaction is identified by "type" and "id" under
            // "txnId".
            JSONObject transactionType = new JSONObject();
            transactionType.put("type", dto.getType().toString());
            transactionType.put("id", dto.getId());

            JSONObject args = new JSONObject();
            args.put("txnId", transactionType);

            JSONObject bundle = new JSONObject();
            bundle.put("service", "MintTransactionService");
            bundle.put("task", "deleteTransaction");
            // The bundle id is the current time in epoch milliseconds, so two bundles built in the
            // same millisecond get the same id. The other bundle builders and UpdateRequest use
            // the same scheme.
            bundle.put("id", String.valueOf(new Date().getTime()));
            bundle.put("args", args);

            JSONArray bundleRequest = new JSONArray();
            bundleRequest.put(bundle);

            input = bundleRequest.toString();
        } catch(JSONException e) {
        }

        Map<String, String> parameters = getLoginTokens(context);
        parameters.put("input", input);

        return makeRequest(
                MintProperties.getBaseUrl(context) + "mobileBundledService.xevent",
                parameters, context, true);
    }

    public static ResponseDTO setEntitlement(Context context, boolean isSetEntitled) {
        String input = "";
        try {
            JSONObject bundle = new JSONObject();
            bundle.put("service", "MintUserService");
            // The flag chooses between the two task names, and this bundle carries no "args"
            // object.
            bundle.put("task", isSetEntitled ? "activateMintHB" : "deactivateMintHB");
            bundle.put("id", String.valueOf(new Date().getTime()));

            JSONArray bundleRequest = new JSONArray();
            bundleRequest.put(bundle);

            input = bundleRequest.toString();
        } catch(JSONException e) {
        }

        Map<String, String> parameters = getLoginTokens(context);
        parameters.put("input", input);

        return makeRequest(
                MintProperties.getBaseUrl(context) + "mobileBundledService.xevent",
                parameters, context, true);
    }

    public static ResponseDTO splitTransaction(Context context, TransactionDTO dto, TransactionDTO[] splits) {
        String input = "";

        try {
            JSONObject parent = new JSONObject();
            JSONObject txnId = new JSONObject();
            // The parent transaction is identified here by "transactionType" and "id", unlike
            // deleteTransaction, which uses "type".
            txnId.put("transactionType", dto.getType().toString());
            txnId.put("id", dto.getId());
            parent.put("parent", txnId);

            JSONArray children = new JSONArray();

            // Children are built only when there are at least two splits; null or a single split
            // sends an empty "children" array.
            if (splits != null && splits.length > 1) {
                String description = dto.getDescription();

                // Example: splits {amount 12.50, category 7, id 0} and {amount 0} produce one
                // child, {"amount":12.5,"description":parent description,"categoryId":7}. The zero
                // split is skipped, and a zero id is left out. A null percentage or amount counts
                // as zero, and the value is sent as a float.
                for (TransactionDTO split : splits) {
                    JSONObject child = new JSONObject();
                    if (split.isSplitByPercent()) {
                        BigDecimal tmpPercentage = split.getPercentage();
                        float percentage = (tmpPercentage == null) ? 0 : tmpPercentage.floatValue();
                        if (percentage == 0) { // skip zero percentage split
                            continue;
                        }
                        child.put("percent", percentage);
                    } else {
                        BigDecimal tmpAmount = split.getAmount();
                        float amount = (tmpAmount == null) ? 0 : tmpAmount.floatValue();
                        if (amount == 0) { // skip zero amount split
                            continue;
                        }
                        child.put("amount", amount);
                    }
                    child.put("description", description);
                    child.put("categoryId", split.getCategoryId());


                    long id = split.getId(); // only add id for existing splits
                    if (id != 0) {
                        child.put("id", id);
                    }

                    children.put(child);
                }
            }
            parent.put("children", children);
            
            JSONObject args = new JSONObject();
            args.put("splitDto", parent);
                        
            JSONObject bundle = new JSONObject();
            bundle.put("service", "MintTransactionService");
            bundle.put("task", "updateTransactionSplitForMobile");
            bundle.put("id", String.valueOf(new Date().getTime()));
            bundle.put("args", args);

            JSONArray bundleRequest = new JSONArray();
            bundleRequest.put(bundle);

            input = bundleRequest.toString();
        } catch(JSONException e) {
        }

        Map<String, String> parameters = getLoginTokens(context);
        parameters.put("input", input);
        
        return makeRequest(
                MintProperties.getBaseUrl(context) + "mobileBundledService.xevent",
                parameters, context, true);
    }    
        
    public static ResponseDTO pullAsyncTransaction(Map<String, String> params, Context context) {
        // The caller's entries go in after the tokens, so the caller must supply the bundle
        // itself, normally under "input".
        Map<String, String> parameters = getLoginTokens(context);
        parameters.putAll(params);
        return makeRequest(MintProperties.getBaseUrl(context) + "mobileBundledService.xevent",
                parameters, context, true);
    }

    /**
     * Tell the server to mark the alerts as viewed
     */
    public static void markAlertsViewed(Context context, String alertIds) {
        Map<String, String> params = getLoginTokens(context);
        // The ids arrive already formatted as one string, unlike deleteAlerts, which joins a list.
        // The request is queued and not awaited.
        params.put("alertIds", alertIds);
        makeRequest(MintProperties.getBaseUrl(context) + "mobileAlertsViewed.xevent",
                params, context, false);
    }

    /**
     * Tell the server to dismiss an advice
     */
    public static void markAdviceDismissed(Context context, String adviceId) {
        Map<String, String> params = getLoginTokens(context);
        // The advice id is sent as "userAdviceId", and the request is queued asynchronously.
        params.put("userAdviceId", adviceId);
        makeRequest(MintProperties.getBaseUrl(context) + "mobileDismissAdvice.xevent",
                params, context, false);
    }

    /**
     * Tell the server to mark the advice as viewed/unviewed
     */
    public static void markAdviceViewed(Context context, Map<String, String> params) {
        // The caller's entries go in after the tokens and win on a key clash. The request is
        // queued asynchronously.
        Map<String, String> dataParams = getLoginTokens(context);
        dataParams.putAll(params);
        makeRequest(MintProperties.getBaseUrl(context) + "mobileAdviceTracking.xevent",
                dataParams, context, false);
    }

    /**
     * Retrieve transactions older than the given date from the server
     */
    public static ResponseDTO getMoreTransactions(final Context context, final Date untilDate, Long accountId, Long userIdPriorToLogoutLogin) {

        // Moves the date back one calendar day in the default time zone, so day D becomes D−1, and
        // the first of a month becomes the last day of the month before. The result is formatted
        // through formatDateForDB.
        Calendar cUntilDate = Calendar.getInstance();
        cUntilDate.setTime(untilDate);
        cUntilDate.add(Calendar.DATE, -1);
        Map<String, String> parameters = getLoginTokens(context);
        parameters.put("dataType", "moreTxns");
        // A null account id, or one that is zero or negative, sends no "accountId", which leaves
        // the account out of the request.
        if(accountId != null && accountId > 0){
            parameters.put("accountId", accountId+"");
        }
        parameters.put("untilDate",MintFormatUtils.formatDateForDB(cUntilDate.getTime()));

        // Like getUserData, this bypasses makeRequest and always runs performRequest on the
        // calling thread, passing the prior user id to the parser.
        final ResponseDTO response = performRequest(
                MintProperties.getBaseUrl(context) + "mobileData.xevent",
                parameters, context, userIdPriorToLogoutLogin);

        return response;
    }

    /**
     * submit user's email address to server
     */
    public static MintResponseStatus submitUserEmail(Context context, String email) {
        // Unlike most requests, this one is built without getLoginTokens, so it sends no user id
        // or token. It carries the email with device and platform fields, and only the status of
        // the synchronous reply is returned.
        Map<String, String> parameters = new HashMap<String, String>();

        parameters.put("protocol", MintProperties.getProtocol(context));
        if (MintUtils.isMint()) {
            parameters.put("version", MintProperties.getMintVersion(context));
        } else if (MintUtils.isQuicken()) {
            parameters.put("version", MintProperties.getQuickenVersion(context));
        }
        parameters.put("buildNumber", MintProperties.getBuildNumber(context));
        parameters.put("deviceSysVersion", Build.VERSION.RELEASE);
        parameters.put("email", email);
        parameters.put("deviceUniq", MintUtils.getDeviceId());
        parameters.put("deviceName", Build.DEVICE);
        parameters.put("deviceModel", Build.MODEL);
        parameters.put("deviceLocalModel", Build.PRODUCT);

        if (MintUtils.isTablet()) {
            parameters.put("advicePlatform", "APAD");
            parameters.put("platform", "android_tablet");
        } else {
            parameters.put("platform", "android");
            parameters.put("advicePlatform", "APHONE");
        }

        return makeRequest(MintProperties.getBaseUrl(context) + "mobileSubmitEmail.xevent",
                parameters, context, true).getStatus();
    }

    /**
     * get popular fis
     */
    public static ResponseDTO getFis(final Context context){
        // Sends only the login tokens. The reply's data comes from the parser.
        Map<String, String> parameters = getLoginTokens(context);
        return makeRequest(MintProperties.getBaseUrl(context)+
                "mobilePopularFi.xevent",
                parameters, context, true);
    }

    public static ResponseDTO getFiMetadata(final Context context, Map<String, String> args) {
        // The caller's args are added after the tokens and override them, whereas getFiForm posts
        // to the same endpoint but lets the tokens override the caller's keys.
        Map<String, String> parameters = getLoginTokens(context);
        parameters.putAll(args);

        return makeRequest(
                MintProperties.getBaseUrl(context) + "mobileAccount.xevent",
                parameters, context, true);
    }

    public static ResponseDTO queryByPattern(final Context context, final String pattern, final int offset) {
        // The offset is sent as text for paging through results, and "accountType" is always "0".
        Map<String, String> parameters = getLoginTokens(context);
        parameters.put("offset", String.valueOf(offset));
        parameters.put("accountType", "0");
        parameters.put("query", pattern);

        return makeRequest(MintProperties.getBaseUrl(context) + "mobileFiSearch.xevent",
                parameters, context, true);
    }

    public static ResponseDTO addAccount(final Context context, Map<String, String> input){
        // Writes the tokens into the caller's own map, so the tokens win on a key clash and the
        // caller's map stays changed after the call. sendBlobCredentials depends on this with maps
        // it builds itself.
        input.putAll(getLoginTokens(context));

        return makeRequest(
                MintProperties.getBaseUrl(context) + "mobileAddAccount.xevent",
                input,
                context, true);
    }

    public static ResponseDTO getFiForm(final Context context, Map<String, String> input){
        // Like addAccount, this mutates the caller's map and gives the token values priority.
        input.putAll(getLoginTokens(context));

        return makeRequest(
                MintProperties.getBaseUrl(context) + "mobileAccount.xevent",
                input, context, true);
    }

    public static ResponseDTO deleteFiLogin(final Context context, final Long filoginId) {
        // Sends the tokens and the login id as text, synchronously, to mobileDeleteFILogin.xevent.
        Map<String, String> input = new HashMap<String, String>();
        input.putAll(getLoginTokens(context));
        input.put("filoginId", String.valueOf(filoginId));

        return makeRequest(
                MintProperties.getBaseUrl(context) + "mobileDeleteFILogin.xevent",
                input, context, true);
    }

    public static ResponseDTO updateAccountMetaData(final Context context, final AccountDTO dto){
        // A null DTO returns null without a request, so callers must handle a null result as well
        // as a DTO.
        if (dto == null) {
            return null;
        }

        Map<String, String> input = new HashMap<String, String>();
        input.putAll(getLoginTokens(context));
        // Sends "isSimple" as "true", with the account's id, name, type and status each converted
        // to a string.
        input.put("isSimple", "true");
        input.put("accountId", String.valueOf(dto.getId()));
        input.put("accountName", dto.getAccountName());
        input.put("type", String.valueOf(dto.getAccountType()));
        input.put("accountStatus", String.valueOf(dto.getStatus()));

        return makeRequest(
                MintProperties.getBaseUrl(context) + "mobileUpdateAccount.xevent",
                input, context, true);
    }

    public static ResponseDTO createOrUpdateBudget(Context context, BudgetCategoryDTO budgetDto) {
        String input = "";

        try {
            // Null dates are sent as 0 rather than omitted. The budget amount is truncated by
            // longValue, so 150.75 goes out as 150, while the total amount is put unchanged.
            Date tmpPaymentDate = budgetDto.getPaymentDate();
            long paymentDate = (tmpPaymentDate == null) ? 0 : tmpPaymentDate.getTime();

            Date tmpBudgetDate = budgetDto.getDateMonth();
            long budgetDate = (tmpBudgetDate == null) ? 0 : tmpBudgetDate.getTime();

            JSONObject dto = new JSONObject();
            dto.put("type", budgetDto.getApiType());
            dto.put("rollover", budgetDto.isRollover());
            dto.put("budgetAmount", budgetDto.getBudgetAmount().longValue());
            dto.put("category", budgetDto.getCategoryId());
            dto.put("totalAmount", budgetDto.getTotalAmount());
            dto.put("paymentDate", paymentDate);
            dto.put("period", budgetDto.getPeriod());
            dto.put("budgetDate", budgetDate);

            JSONObject args = new JSONObject();
            args.put("dto", dto);
            // "analyzeUser" is always false in this bundle.
            args.put("analyzeUser", false);
            
            JSONObject bundle = new JSONObject();
            bundle.put("service", "MintBudgetService");
            bundle.put("task", "createOrUpdateBudget");
            bundle.put("id", String.valueOf(new Date().getTime()));
            bundle.put("args", args);

            JSONArray bundleRequest = new JSONArray();
            bundleRequest.put(bundle);

            input = bundleRequest.toString();
        } catch(JSONException e) {
        }

        Map<String, String> parameters = getLoginTokens(context);
        parameters.put("input", input);

        return makeRequest(
                MintProperties.getBaseUrl(context) + "mobileBundledService.xevent",
                parameters, context, true);
    }

    public static ResponseDTO deleteBudget(Context context, long categoryId) {
        String input = "";
        try {
            // The budget is identified only by its category id, nested under "category".
            JSONObject category = new JSONObject();
            category.put("id", categoryId);

            JSONObject args = new JSONObject();
            args.put("category", category);

            JSONObject bundle = new JSONObject();
            bundle.put("service", "MintBudgetService");
            bundle.put("task", "deleteBudget");
            bundle.put("id", String.valueOf(new Date().getTime()));
            bundle.put("args", args);

            JSONArray bundleRequest = new JSONArray();
            bundleRequest.put(bundle);

            input = bundleRequest.toString();
        } catch(JSONException e) {
        }

        Map<String, String> parameters = getLoginTokens(context);
        parameters.put("input", input);

        return makeRequest(
                MintProperties.getBaseUrl(context) + "mobileBundledService.xevent",
                parameters, context, true);
    }

    public static ResponseDTO createManualTransaction(
            final Context context,
            Map<String, String> input) {
        // Writes the tokens into the caller's map, so they override caller keys with the same name
        // and remain in that map afterwards.
        input.putAll(getLoginTokens(context));
        input.keySet();
            
        return makeRequest(
                MintProperties.getBaseUrl(context) + "mobileCreateTransaction.xevent",
                input, context, true);
    }

    /**
     * Gson turns these field names into the JSON keys "args", "service", "task" and "id". The id
     * is fixed when the object is created, from the current epoch milliseconds.
     */
    static class UpdateRequest{
        TransactionUpdate args;
        String service = "MintTransactionService";
        String task = "updateTransactionsWithCoordinates";
        String id = String.valueOf(new Date().getTime());
    }

    public static ResponseDTO updateTransaction(Context context, TransactionUpdate tup){

        // Gson's default settings omit null fields, so a null update would leave "args" out of the
        // bundle entirely.
        Map<String, String> parameters = getLoginTokens(context);

        Gson gson = new Gson();
        UpdateRequest r = new UpdateRequest();
        r.args = tup;
        // Serializing a one-element array matches the JSON-array shape of the hand-built bundles
        // above.
        String input = gson.toJson(new UpdateRequest[] {r});
        parameters.put("input", input);

        return makeRequest(
                MintProperties.getBaseUrl(context) + "mobileBundledService.xevent",
                parameters, context, true);
    }

    /**
     * Obtain a cookie to tell the server which pod to hit. NOTE: this call is NOT async,
     * it blocks the calling thread until the response is received.
     */
    private static void getCookie(Context activity, String URL, String username) {
        // Uses a plain DefaultHttpClient with 20-second timeouts even for staging URLs, unlike
        // performRequest. It blocks the caller until the reply or a timeout.
        HttpParams http_params = new BasicHttpParams();
        int timeoutConnection = 20000;
        int timeoutSocket = 20000;
        HttpConnectionParams.setConnectionTimeout(http_params, timeoutConnection);
        HttpConnectionParams.setSoTimeout(http_params, timeoutSocket);
        DefaultHttpClient httpClient = new DefaultHttpClient(http_params);
        try {
            // The username is URL-encoded, so "a b@c" is sent as "a+b%40c". The extra clientType
            // parameter is added only when the client-type check is false.
            URL += "?username=" + URLEncoder.encode(username, "UTF-8");
            if (!MintUtils.isMint()) {
                URL += "&clientType=Quicken";
            }
            HttpGet getMethod = new HttpGet(URL);

            HttpResponse reply = httpClient.execute(getMethod);
            // Only a 200 reply is examined, and the first cookie named "mintPN" is stored. Any
            // other status, or a reply without that cookie, leaves the stored cookie as it was.
            if (reply.getStatusLine().getStatusCode() == 200) {
                CookieStore cookieStore = httpClient.getCookieStore();
                List<Cookie> cookies = cookieStore.getCookies();
                for (Cookie cookie : cookies) {
                    if (cookie.getName().equals("mintPN")) {
                        MintSharedPreferences.setPodCookie(activity, cookie);
                        break;
                    }
                }
            }
        } catch (Throwable t) {
            // Every failure is logged and swallowed, so login or registration still proceeds,
            // using whatever cookie was stored before.
            Log.e(MintConstants.TAG, "Failed to obtain pod Cookie");
        } finally {
            // Runs on success and failure alike, closing this client's connections.
            httpClient.getConnectionManager().shutdown();
        }
    }
}
