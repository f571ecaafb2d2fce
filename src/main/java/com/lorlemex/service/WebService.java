/*
 * Sends the app's server calls as URL-encoded POST forms and turns each reply into a ResponseDTO
 * through DataParser. Public methods build a parameter map, usually starting from getLoginTokens,
 * add call-specific keys, and pass it to makeRequest or performRequest with an endpoint name
 * appended to MintProperties.getBaseUrl. Synchronous calls return the parsed reply on the caller's
 * thread, while asynchronous ones run in a RequestTask and hand back null. A refresh runs
 * getUserData's two-step download and then polls mobilePoll.xevent until the server's logins
 * finish, reporting progress through an optional Handler and widget broadcasts. A cookie named
 * BIGipServeriphone, captured from the first reply that carries it, is kept in a static field and
 * replayed on every later client.
 */
package com.lorlemex.service;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;

import com.lorlemex.R;
import com.lorlemex.dao.AccountDao;
import com.lorlemex.dto.AccountDTO;
import com.lorlemex.dto.FiLoginDTO;
import com.lorlemex.dto.ResponseDTO;
import com.lorlemex.dto.type.MintResponseStatus;
import com.lorlemex.util.MintFormatUtils;
import com.lorlemex.util.MintProperties;
import com.lorlemex.util.MintSharedPreferences;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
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
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class WebService {

    /**
     * Gates the Log.d calls that dump cookie details, raw response bodies and poll progress; the
     * Log.e calls tagged MintLog run regardless.
     */
    private static boolean enableDebug = false;
    
    /**
     * Static and shared by every request in the process. Each call builds a fresh
     * DefaultHttpClient with an empty cookie store, so this cookie is copied into each new client.
     * This class assigns it only while it is still null, so the first captured cookie is kept for
     * the life of the process.
     */
    private static Cookie bigIp = null;
    
    /**
     * Only the synchronous path passes a result back; the asynchronous path always returns null,
     * and every caller that passes false (logout and the alert and advice calls) ignores the
     * return value. Unlike getUserData and getMoreTransactions, this route always passes a null
     * user id to performRequest.
     */
    private static ResponseDTO makeRequest(String url, Map<String, String> parameters, Context context, boolean synchronous) {
        if (synchronous) {
            return performRequest(url, parameters, context, null);
        } else {
            // RequestTask is an inner class, so a throwaway outer instance is needed to construct
            // it; the outer object holds no state of its own.
            WebService webService = new WebService();
            RequestTask rt = webService.new RequestTask(context, url);
            // execute starts the task and returns at once; the map reaches doInBackground as its
            // first vararg element.
            rt.execute(parameters);
            return null;
        }
    }
    
    /**
     * Async Task for making the request if needed.
     */
    private class RequestTask extends
            AsyncTask<Map<String, String>, Void, ResponseDTO> {

        /**
         * Application context taken in the constructor, so the background work keeps no reference
         * to the Activity or Service that started it.
         */
        public Context context;

        public String url;

        /**
         * aContext must be non-null, because getApplicationContext is called on it immediately.
         */
        RequestTask(final Context aContext, final String aUrl) {
            this.context = aContext.getApplicationContext();
            this.url = aUrl;
        }

        @Override
        protected ResponseDTO doInBackground(final Map<String, String>... params) {
            // Only the first map is used, and makeRequest always passes exactly one. The parsed
            // response, including any error status, is dropped and null is returned, so
            // onPostExecute receives null.
            Map<String, String> map = params[0];
            performRequest(url, map, context, null);
            return null;
        }

        @Override
        protected void onPostExecute(final ResponseDTO result) {
        }

    }
    
    /**
     * Does one blocking POST and returns a ResponseDTO rather than null or an exception:
     * DataParser's result, UNEXPECTED_CONTENT_TYPE or NO_CONNECTION_DETECTED. The last covers both
     * having no active network and any exception while sending, reading or parsing. So a timeout,
     * an IOException or the RuntimeException from request all come back as NO_CONNECTION_DETECTED.
     * userId is passed only to DataParser.parseData.
     */
    private static ResponseDTO performRequest(String url, Map<String, String> parameters, Context context, Long userId) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, so a null here skips
        // straight to the NO_CONNECTION_DETECTED result.
        NetworkInfo ni = cm.getActiveNetworkInfo();

        Date startTime = new Date();
        
        // isConnectedOrConnecting also accepts a network that is still coming up; a request made
        // then can fail and land in the catch below.
        if (ni != null && (ni.isConnectedOrConnecting())) {
          
            // Set timeout at 60 seconds
            HttpParams httpparams = new BasicHttpParams();
            // The connection timeout limits setting up the connection, while the socket timeout
            // limits each wait for data. A slow reply can therefore run longer than 60 seconds in
            // total as long as bytes keep arriving.
            HttpConnectionParams.setConnectionTimeout(httpparams, 60000); 
            HttpConnectionParams.setSoTimeout(httpparams, 60000); 
            
            // A new client per call means connections and cookies are not shared between requests,
            // apart from the one cookie copied in from bigIp.
            DefaultHttpClient client = new DefaultHttpClient(httpparams);
            
            // Allow us to reuse cookie from previous call
            if(bigIp != null) {
                client.getCookieStore().addCookie(bigIp);
            }
            
            HttpPost method = new HttpPost(url);
            
            try {
                
                // Each map entry becomes one form field; HashMap gives no fixed iteration order,
                // so fields go out in no particular order.
                List <NameValuePair> nvps = new ArrayList<NameValuePair>();
                
                HttpParams params = new BasicHttpParams();
                for(Map.Entry<String, String> entry : parameters.entrySet()) {
                    params.setParameter(entry.getKey(), entry.getValue());
                    nvps.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
                }

                // Keys and values are percent-encoded as UTF-8, for example a value a b&c is sent
                // as a+b%26c.
                UrlEncodedFormEntity formentity = new UrlEncodedFormEntity(nvps, "UTF-8");
                method.setEntity(formentity);
                
                String contentType = null;

                // Blocks until the status line and headers arrive or a timeout fires. The HTTP
                // status code plays no part below, and the body of any response goes through the
                // same parsing.
                HttpResponse response = client.execute(method);
                // Only the first Content-Type header counts, and the match below is exact. A
                // header such as text/json; charset=UTF-8 does not take that branch and is parsed
                // as usual.
                Header[] contentTypeHeaders = response.getHeaders("Content-Type");
                if(contentTypeHeaders != null && contentTypeHeaders.length != 0) {
                    contentType = contentTypeHeaders[0].getValue();
                }
                if("text/json".equals(contentType)) {
                    Log.e("MintLog", "Unexpected response type ");
                    ResponseDTO responseDto = new ResponseDTO();
                    responseDto.setStatus(MintResponseStatus.UNEXPECTED_CONTENT_TYPE);
                    return responseDto; 
                }
                
                // The whole body is read before the cookie store is examined; a read failure is
                // thrown from request and ends in the catch.
                String responseBody = request(response);
                
                // Replies are searched for the cookie only until one is stored; after that the
                // stored cookie is sent with each request and replies are not searched again.
                if(bigIp == null) {
                       CookieStore cookieStore = client.
                       getCookieStore();
                       List<Cookie> cookies = cookieStore.getCookies();
                       for (Cookie c : cookies) {
                           // Matched by exact, case-sensitive name; the first match is kept and
                           // ends the scan.
                           if(c.getName().equals("BIGipServeriphone")) {
                               bigIp = c;
                               break;
                           } else {
                               if(enableDebug) {
                                    Log.d("cookie", "Cookie: " + c.getName() + ", Value: " + c.getValue() + ", IsPersistent?: " + c.isPersistent() + ", Expiry Date: " + c.getExpiryDate() + ", Comment: " + c.getComment());
                               }
                           }
                       }                 
                }
                
                if(enableDebug) {
                    Log.d("response", "Response:\n" + responseBody);
                }
                
                // Returning from inside try still runs the finally block, so the connection is
                // released on success as well.
                return DataParser.parseData(responseBody, context, userId);
            
            } catch (Exception e) {
                // After logging, control falls out of the try and, once finally has run, reaches
                // the NO_CONNECTION_DETECTED result below.
                Log.e("MintLog", "Request exception: " + e.getMessage()); 
            } finally {
                // Aborting releases the underlying connection on every path; by this point any
                // body has already been read into a String, so nothing still needs the stream.
                method.abort();
            }
        } 
        // Reached when there is no usable network or when the try block threw.
        Log.e("MintLog", "Error making request or getting connection - returning NO_CONNECTION_DETECTED");
        ResponseDTO responseDto = new ResponseDTO();
        responseDto.setStatus(MintResponseStatus.NO_CONNECTION_DETECTED);
        return responseDto;
    }
    
    /**
     * Reads the whole entity as text, one line at a time, rejoining lines with "\n", so every line
     * including the last ends in one newline. A read failure is thrown on, so the caller reports
     * it rather than parsing a body.
     */
    public static String request(HttpResponse response){
        String result = "Error";
        try{
            InputStream in = response.getEntity().getContent(); 
            // InputStreamReader without a charset decodes with the platform default, not with any
            // charset the response declares.
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            StringBuilder str = new StringBuilder();
            String line = null;
            // readLine strips both \r\n and \n endings, so a body a\r\nb comes back as a\nb\n.
            while((line = reader.readLine()) != null){
                str.append(line + "\n");
            }
            in.close();
            result = str.toString();
        }catch(Exception e){
            // Wrapping in an unchecked exception keeps the signature plain; performRequest's catch
            // turns it into NO_CONNECTION_DETECTED.
            throw new RuntimeException(e);
        }
        return result;
    }

    /**
     * Builds the sign-up form posted to the same mobileLogin.xevent endpoint as registerUser,
     * adding task S, accepted terms, country and zip code. In demo mode, username and password are
     * replaced by demo=true, yet the two confirm fields are still filled from the arguments. Runs
     * synchronously and returns the parsed reply.
     */
    public static ResponseDTO registerNewUser(String userName, String password, String country, String zipcode, Context context) {
        Map<String, String> parameters = new HashMap<String, String>();
        if (MintProperties.isDemo(context)) {
            parameters.put("demo", "true");
        } else { 
            parameters.put("username", userName);
            parameters.put("password", password);
        }
        parameters.put("username-confirm", userName);
        parameters.put("password-confirm", password);
        parameters.put("country", country);
        parameters.put("zipcode", zipcode);
        parameters.put("task", "S");
        parameters.put("terms", "true"); // Specifies that the user accepted the terms
        addDeviceInfo(context, parameters);

        return makeRequest(MintProperties.getBaseUrl(context) + "mobileLogin.xevent", parameters, context, true);
    }

    /**
     * Logs in an existing user by sending the credentials, or demo=true in demo mode, plus device
     * details, and returns the parsed reply. No stored token is needed, unlike the calls built on
     * getLoginTokens.
     */
    public static ResponseDTO registerUser(String userName, String password, Context context) {
        Map<String, String> parameters = new HashMap<String, String>();
        if (MintProperties.isDemo(context)) {
            parameters.put("demo", "true");
        } else { 
            parameters.put("username", userName);
            parameters.put("password", password);
        }
        addDeviceInfo(context, parameters);

        return makeRequest(MintProperties.getBaseUrl(context) + "mobileLogin.xevent", parameters, context, true);
    }

    /**
     * Writes into the caller's map, replacing any values already under these keys. The Build
     * fields describe the hardware and OS build, deviceUniq comes from getDeviceId, and protocol,
     * version and buildNumber come from MintProperties.
     */
    private static void addDeviceInfo(Context context, Map<String, String> parameters) {
        parameters.put("deviceName", Build.DEVICE);
        parameters.put("deviceModel", Build.MODEL);
        parameters.put("deviceLocalModel", Build.PRODUCT);
        parameters.put("deviceSysName", Build.DISPLAY);
        parameters.put("deviceSysVersion", Build.VERSION.RELEASE);
        parameters.put("deviceUniq", getDeviceId(context));
        parameters.put("protocol", MintProperties.getProtocol(context));
        parameters.put("version", MintProperties.getVersion(context));
        parameters.put("platform", "android");
        parameters.put("buildNumber", MintProperties.getBuildNumber(context));
    }
    
    /**
     * Returns Settings.Secure.ANDROID_ID, falling back to the literal emulator when the setting is
     * absent. The value is sent as deviceUniq by addDeviceInfo and by submitUserEmail.
     */
    private static String getDeviceId(Context context) {
        String deviceId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        if(deviceId == null) {
            deviceId = "emulator";
        }

        return deviceId;
    }
    
    /**
     * @param context The Android context
     * @return the status of the refresh, or of the final data retrieval after polling
     */
    public static MintResponseStatus refreshUserData(Context context, 
            Handler mHandler, Long userId, String refreshType, boolean synchronous) {

        // Notify any interested parties that the refresh is being started
        MintService.notifyChange(context, "com.lorlemex.widget.datarefreshstarted");
        
        // Initial status text should just be to retrieve all of the accounts
        sendHandlerMessage(mHandler, 3, context.getResources().getString(R.string.service_refresh_accounts), true);

        // The two-step download runs first, and its status decides which branch below runs. Only
        // the success branch polls, stores the update date and sends the refreshed broadcast. Each
        // failure branch sends one handler message and the failed broadcast, and returns the
        // download status unchanged.
        ResponseDTO response = getUserData(context, userId, refreshType, mHandler);
        
        MintResponseStatus responseStatus = response.getStatus();
        
        // A token rejected by the server also clears the local session before the messages below
        // go out.
        if(responseStatus == MintResponseStatus.USER_HAS_INVALID_TOKEN_DATA_DELETED) {
            UserService.logoutUserLocally(context);
        }
        
        if(responseStatus == MintResponseStatus.USER_HAS_INVALID_TOKEN_DATA_DELETED) {                
            sendHandlerMessage(mHandler, 8, null, false);
            
            // Update widget for a failed refresh
            MintService.notifyChange(context, "com.lorlemex.widget.datarefreshfailed");
        // If no connection, indicate that
        } else if (responseStatus == MintResponseStatus.NO_CONNECTION_DETECTED) {
            
            sendHandlerMessage(mHandler, 4, null, false);
            
            // Update widget for a failed refresh
            MintService.notifyChange(context, "com.lorlemex.widget.datarefreshfailed");            
        } else if (responseStatus == MintResponseStatus.VERSION_OBSOLETE) {
            
            sendHandlerMessage(mHandler, 5, null, false);
            
            // Update widget for a failed refresh
            MintService.notifyChange(context, "com.lorlemex.widget.datarefreshfailed");
        } else if (responseStatus == MintResponseStatus.SERVER_UNAVAILABLE) {
            
            sendHandlerMessage(mHandler, 7, null, false);
            
            // Update widget for a failed refresh
            MintService.notifyChange(context, "com.lorlemex.widget.datarefreshfailed");
        // If it succeeded, do a poll and set status message 
        } else {
            
            // Reached for every status other than the four checked above.
            sendHandlerMessage(mHandler, 2, null, true);
            
            // getVersionStatus is null-checked first because comparing a null boxed value with 1
            // would throw while unboxing; only the value 1 sends message 6.
            if(response.getVersionStatus() != null && response.getVersionStatus() == 1) {
                
                // Indicate that a new version is available (but download can still proceed)
                sendHandlerMessage(mHandler, 6, null, false);
            }

            // Poll for the status and send a message out
            MintResponseStatus pollResponseStatus = poll(context, mHandler);
            
            // The date is saved and then read back and formatted, so the status text shows exactly
            // what was stored.
            MintSharedPreferences.setLastUpdateDate(context, new Date());
            String statusBarText = "Updated " + MintFormatUtils.formatLastUpdatedString(MintSharedPreferences.getLastUpdateDate(context));
            
            sendHandlerMessage(mHandler, 3, statusBarText, false);
            
            // Notify any interested parties that the data is refreshed
            MintService.notifyChange(context, "com.lorlemex.widget.datarefreshed");            

            // poll returns null when polling ended after a single request, and the download status
            // is then kept. When more polls were needed, poll returns the status of its final
            // getUserData call, and on a token, connection or server error it returns that status
            // directly. Example: the done count equals the total on the first poll, poll returns
            // null, and the result stays the download status.
            responseStatus = pollResponseStatus != null ? pollResponseStatus : responseStatus;
        }
        
        return responseStatus;
    }

    /**
     * Runs only the download step, for the stored user id with refreshType login. It does not
     * poll, store the update date or send refresh broadcasts. A rejected token still logs the user
     * out locally before the status is returned.
     */
    public static MintResponseStatus pullUserData(Context context, Handler mHandler) {
        ResponseDTO response = getUserData(context, MintSharedPreferences.getUserId(context), "login", mHandler);
        MintResponseStatus responseStatus = response.getStatus();
        if(responseStatus == MintResponseStatus.USER_HAS_INVALID_TOKEN_DATA_DELETED) {
            UserService.logoutUserLocally(context);
        }
        return responseStatus;
    }
    
    /**
     * Builds a fresh map of identification fields for the authenticated calls, so each caller may
     * add or overwrite keys without affecting others. The stored user id is concatenated with an
     * empty string, so a null id is sent as the text null.
     */
    private static Map<String, String> getLoginTokens(Context context) {
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("userid", MintSharedPreferences.getUserId(context) + "");
        parameters.put("token", MintSharedPreferences.getToken(context));
        parameters.put("protocol", MintProperties.getProtocol(context));
        parameters.put("platform", "android");
        parameters.put("version", MintProperties.getVersion(context));
        parameters.put("buildNumber", MintProperties.getBuildNumber(context));
        // demo is added only in demo mode; otherwise the key is absent rather than false.
        if(MintProperties.isDemo(context)) {
            parameters.put("demo", "true");
        }
        parameters.put("deviceSysVersion", Build.VERSION.RELEASE);
        
        return parameters;
    }
    
    /**
     * Downloads user data from mobileData.xevent in up to two synchronous requests that share one
     * parameter map. The secondary request is made only when the primary one reports
     * DOWNLOADED_COMPLETE_PRIMARY_SUCCESS. The secondary reply is returned when it was made,
     * otherwise the primary reply, so callers see the primary's failure status directly. handler
     * may be null.
     */
    public static ResponseDTO getUserData(Context context, Long userId, String refreshType, Handler handler) {
        Map<String, String> parameters = getLoginTokens(context);
        parameters.put("refreshType",refreshType);
        
        // Request a guid if none is stored yet
        String guid = MintSharedPreferences.getGuid(context);
        // The flag is sent only while no guid is stored locally.
        if(guid == null) {
            parameters.put("isGuidRequest", "true");
        }
        
        // First, get everything but the transactions
        parameters.put("dataType", "primary");

        // untilDate is the current moment minus 30 calendar days, formatted by formatDateForDB.
        // Calendar.add rolls months and years, so 30 days back from early in a month lands in the
        // previous month.
        Calendar cUntilDate = Calendar.getInstance();
        cUntilDate.setTime(new Date());
        cUntilDate.add(Calendar.DATE, -30);
        parameters.put("untilDate", MintFormatUtils.formatDateForDB(cUntilDate.getTime()));
        
        ResponseDTO response = performRequest(MintProperties.getBaseUrl(context) + "mobileData.xevent", 
                parameters, context, userId);

        MintResponseStatus status = response.getStatus();
        
        if(status.equals(MintResponseStatus.DOWNLOADED_COMPLETE_PRIMARY_SUCCESS)) {
            
            sendHandlerMessage(handler, 3, context.getString(R.string.download_transactions), true);
            
            // Now get the transactions
            parameters.put("dataType", "secondary");
            
            response = performRequest(MintProperties.getBaseUrl(context) + "mobileData.xevent", 
                    parameters, context, userId);

        }
        
        return response;
    }

    /**
     * Polls every 5 seconds. Polling ends when the done count equals the total and every returned
     * login is terminal, or after 60 polls, or on a token, connection or server error, whose status
     * is returned at once.
     */
    private static MintResponseStatus poll(Context context, Handler handler) {
        
        // A 5-second sleep follows each poll that does not stop the loop. So 60 polls mean at most
        // 59 sleeps, about 295 seconds of waiting plus request time.
        int maxNumberOfPolls = 60;
        
        Map<String, String> parameters = getLoginTokens(context);
        parameters.put("dataType", "pollFiLogin");
        
        boolean continuePolling = true;
        int count = 0;
        // Starts at 0, so the first nonzero done count seen in the progress branch triggers a data
        // fetch and a progress message.
        int lastNumFiLoginsDoneRefreshing = 0;
        
        while(continuePolling) {
            
            List<FiLoginDTO> fiLogins = null;
            count++;
            
            // Every poll sends the same map built above; only the server's reply changes between
            // iterations.
            ResponseDTO response = makeRequest(MintProperties.getBaseUrl(context) + "mobilePoll.xevent", parameters, context, true);
            
            MintResponseStatus responseStatus = response.getStatus();
            
            // If there is a token error or no connection, return
            if(responseStatus == MintResponseStatus.USER_HAS_INVALID_TOKEN_DATA_DELETED
                    || responseStatus == MintResponseStatus.NO_CONNECTION_DETECTED
                    || responseStatus == MintResponseStatus.SERVER_UNAVAILABLE) {

                return responseStatus;
            }
            
            // equals compares the two boxed counts by value. A null done count never matches, so
            // the loop goes on to the limit check or the progress branch. Example: 3 of 3 enters
            // here, while 2 of 3 does not.
            if(response.getNumFiLoginsDoneRefreshing() != null && response.getNumFiLoginsDoneRefreshing().
                    equals(response.getNumTotalFiLoginsRefreshing())) {
                
                @SuppressWarnings("unchecked")
                List<FiLoginDTO> list = (List<FiLoginDTO>) response.getData();
                fiLogins = list;

                // Stopping is assumed first and switched back on if any returned login is not yet
                // terminal. So even with matching counts, a non-terminal login keeps polling until
                // the 60-poll limit.
                continuePolling = false;
                
                // Scan to make sure all of the fis have hit a terminal state
                for(FiLoginDTO fiLogin : list) {
                    if(!fiLogin.isTerminal()) {
                        continuePolling = true;

                        if(enableDebug) {
                            Log.d("MintLog", "Not all fis are in a terminal state");
                        }
                        break;
                    }
                }
                // The limit is applied here as well, because the else-if below is skipped whenever
                // the counts match.
                if(continuePolling && count >= maxNumberOfPolls) {
                    continuePolling = false;
                }
                if(enableDebug) {
                    Log.d("MintLog", "All fiLogins are done refreshing");
                }
            // Reached max - no longer polling
            } else if(count >= maxNumberOfPolls) {
                continuePolling = false;
                
                if(enableDebug) {
                    Log.d("MintLog", "Reached max # of polls (" + count + "), no longer polling");
                }
            } else {
                 String status = response.getNumFiLoginsDoneRefreshing()
                 + " out of " + response.getNumTotalFiLoginsRefreshing() + " accounts updated...";

                 if(enableDebug) {
                     Log.d("MintLog", status);
                 }
                 
                 // A message goes out only when the done count changes. Example: polls reporting
                 // 0, 2, 2 and then 3 of 3 fetch data and post 2 out of 3 accounts updated...
                 // once, at the change to 2. The repeated 2 posts nothing, and 3 of 3 takes the
                 // first branch.
                 if(response.getNumFiLoginsDoneRefreshing() != null && !response.getNumFiLoginsDoneRefreshing().equals(lastNumFiLoginsDoneRefreshing)) {
                     // Fetches fresh data so results from logins that have finished appear while
                     // the rest are still refreshing; its returned status is not used.
                     getUserData(context, MintSharedPreferences.getUserId(context), "login", handler);
                     lastNumFiLoginsDoneRefreshing = response.getNumFiLoginsDoneRefreshing();
                     sendHandlerMessage(handler, 3, status, true);
                 }
                 
            }
            // The sleep happens only between polls, never after the last one.
            if(continuePolling) {
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    Log.e("MintLog", "Error sleeping ???");
                }
            } else if(fiLogins != null){

                // The login list is stored only when the loop ended through the matching-count
                // branch. A stop through the else-if leaves fiLogins null and skips the update.
                AccountDao.updateFiLogins(fiLogins, context);
            }
        }
        
        // Retrieve the data again if more than one poll was needed
        MintResponseStatus responseStatus = null;
        // After a single poll, no final download is made and null is returned. Otherwise a final
        // download runs and its status is returned.
        if(count > 1) {
            ResponseDTO response = getUserData(context, MintSharedPreferences.getUserId(context), "login", handler);
            responseStatus = response.getStatus();
        }
        
        // Sent on every normal exit; the early returns for error statuses skip it.
        sendHandlerMessage(handler, 2, null, false);
        
        return responseStatus;
    }
    
    /**
     * Poll for the status until the given fi login hits a terminal status.
     * 
     * @param context Application context
     * @param fiLoginId the specific ID that you are interested in
     * @return the last poll response
     */
    public static ResponseDTO poll(Context context, long fiLoginId) {
        
        // Returns the response as soon as the login with fiLoginId is terminal. Otherwise the last
        // response is returned after 60 polls, whatever the polls returned.
        int maxNumberOfPolls = 60;
        
        // Uses the same poll request as the refresh loop, but the stop rule looks only at the
        // login whose id equals fiLoginId.
        Map<String, String> parameters = getLoginTokens(context);
        parameters.put("dataType", "pollFiLogin");

        boolean continuePolling = true;
        int count = 0;
        
        ResponseDTO response = null;
        
        while(continuePolling) {

            count++;
            
            response = makeRequest(MintProperties.getBaseUrl(context) + "mobilePoll.xevent", parameters, context, true);

            MintResponseStatus responseStatus = response.getStatus();
            
            // If there is a token error or no connection, return
            if(responseStatus == MintResponseStatus.USER_HAS_INVALID_TOKEN_DATA_DELETED
                    || responseStatus == MintResponseStatus.NO_CONNECTION_DETECTED
                    || responseStatus == MintResponseStatus.SERVER_UNAVAILABLE) {

                // Error statuses end the loop at once and this response is returned; the status is
                // set to the value it already holds.
                response.setStatus(responseStatus);
                break;
            }
            
            @SuppressWarnings("unchecked")
            List<FiLoginDTO> list = (List<FiLoginDTO>) response.getData();
            // A missing data list is treated as empty, so nothing is matched and the loop waits
            // for the next poll.
            if(list == null) {
                list = new ArrayList<FiLoginDTO>();
            }

            continuePolling = true;

            for(FiLoginDTO fiLogin : list) {
                // A login with another id, or a target that is not yet terminal, does not stop
                // polling.
                if(fiLogin.getId() == fiLoginId) {
                    if(fiLogin.isTerminal()) {
                        return response;
                    }
                }
                
                // Reached max - no longer polling
                if(count >= maxNumberOfPolls) {
                    continuePolling = false;
                    
                    if(enableDebug) {
                        Log.d("MintLog", "Reached max # of polls (" + count + "), no longer polling");
                    }
                    continue;
                }
                if(enableDebug) {
                    String status = response.getNumFiLoginsDoneRefreshing()
                        + " out of " + response.getNumTotalFiLoginsRefreshing() + " accounts updated...";
                    Log.d("MintLog", status);
                }
              
            }
            // Repeats the limit check outside the loop over logins, so polling also stops after 60
            // polls when the list is empty.
            if(count >= maxNumberOfPolls) {
                continuePolling = false;
            }
            
            if(continuePolling) {
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    Log.e("MintLog", "Error sleeping ???");
                }
            }
            
        }
        
        return response;
    }
 
    /**
     * Poll for the status after deleting. Polling continues only while more than one
     * fi login existed before and the server returns none yet.
     * 
     * @param context Application context
     * @return ResponseDTO the response data 
     */
    public static ResponseDTO pollAfterDelete(Context context) {
        int maxNumberOfPolls = 60;        
        Map<String, String> parameters = getLoginTokens(context);
        parameters.put("dataType", "pollFiLogin");
        // Counted once from the local store, before the first request, so the decision to keep
        // polling rests on how many logins were stored before this method began.
        boolean hasMultiAcct = AccountDao.getFiLoginCount(context) > 1;
        boolean continuePolling = true;
        int count = 0;
        
        ResponseDTO response = null;
        
        while(continuePolling) {

            count++;
            
            response = makeRequest(MintProperties.getBaseUrl(context) + "mobilePoll.xevent", parameters, context, true);

            MintResponseStatus responseStatus = response.getStatus();
            
            // If there is a token error or no connection, return
            if(responseStatus == MintResponseStatus.USER_HAS_INVALID_TOKEN_DATA_DELETED
                    || responseStatus == MintResponseStatus.NO_CONNECTION_DETECTED
                    || responseStatus == MintResponseStatus.SERVER_UNAVAILABLE) {

                response.setStatus(responseStatus);
                break;
            }
            
            @SuppressWarnings("unchecked")
            List<FiLoginDTO> list = (List<FiLoginDTO>) response.getData();

            // Each reply's list, null or empty included, goes to handleDeletedFiLogins before the
            // stop rule is checked.
            AccountDao.handleDeletedFiLogins(context, list);

            // Keep polling only while multiple accounts existed and none were returned
            if(hasMultiAcct && (list == null || list.size() == 0)) {
                // Example: with 3 logins stored beforehand, a null or empty reply means another
                // poll. With 1 stored, the loop ends after the first reply whatever it holds.
                continuePolling = true;
            } else {
                continuePolling = false;
            }
              
                
            // Reached max - no longer polling
            if(count >= maxNumberOfPolls) {
                continuePolling = false;
                
                if(enableDebug) {
                    Log.d("MintLog", "Reached max # of polls (" + count + "), no longer polling");
                }
            }
            
            
        }
        
        // Returns the last reply; the loop body always runs at least once, so response has been
        // assigned by the time it is returned.
        return response;
    }

    
    /**
     * Skips silently when no handler is given, which lets callers without a UI pass null. The
     * message itself is built by MintService.createMessage from the id, text and progress flag.
     */
    private static void sendHandlerMessage(Handler mHandler, int msgId, String obj, boolean isProgress) {
        if(mHandler != null) {
            mHandler.sendMessage(MintService.createMessage(msgId, obj, isProgress));
        }
    }
    
    /**
     * Asynchronous: the request runs in a RequestTask, this method returns before the server
     * replies, and the reply is never examined.
     */
    public static void logout(Context context) {
        Map<String, String> parameters = getLoginTokens(context);
        makeRequest(MintProperties.getBaseUrl(context) + "mobileLogout.xevent", 
                parameters, context, false);
    }

    public static void deleteAlerts(List<Long> alertIds, Context context) {
        Map<String, String> parameters = getLoginTokens(context);
        
        // Each id is followed by a space, for example ids 4 and 9 give 4 9 with a trailing space,
        // and an empty list gives an empty string.
        StringBuffer alertIdsString = new StringBuffer();
        for(Long alertId : alertIds) {
            alertIdsString.append(alertId + " ");
        }
        
        parameters.put("alertIds", alertIdsString.toString());
        
        makeRequest(MintProperties.getBaseUrl(context) + "mobileDismissAlert.xevent", 
                parameters, context, false);
    }

    /**
     * Caller entries are added after the login fields, so a caller key with the same name as a
     * login field replaces it. Runs synchronously and returns the parsed reply.
     */
    public static ResponseDTO updateTransaction(Map<String, String> params, Context context) {
        Map<String, String> parameters = getLoginTokens(context);
        parameters.putAll(params);
        
        return makeRequest(MintProperties.getBaseUrl(context) + "mobileUpdateTransaction.xevent", 
                parameters, context, true);
    }

    /**
     * alertIds is sent exactly as given, unlike deleteAlerts, which builds the space-separated
     * list itself.
     */
    public static void markAlertsViewed(Context context, String alertIds) {
        Map<String, String> params = getLoginTokens(context);
        params.put("alertIds", alertIds);
        
        makeRequest(MintProperties.getBaseUrl(context) + "mobileAlertsViewed.xevent", 
                params, context, false);
    }    

    /**
     * Asynchronous like logout; returns before the server replies.
     */
    public static void markAdviceDismissed(Context context, String adviceId) {
        Map<String, String> params = getLoginTokens(context);
        params.put("userAdviceId", adviceId);
        
        makeRequest(MintProperties.getBaseUrl(context) + "mobileDismissAdvice.xevent", 
                params, context, false);
    }
    
    /**
     * Caller entries override login fields of the same name, as in updateTransaction.
     */
    public static void markAdviceViewed(Context context, Map<String, String> params) {
        Map<String, String> newParams = getLoginTokens(context);
        newParams.putAll(params);
        
        makeRequest(MintProperties.getBaseUrl(context) + "mobileAdviceTracking.xevent",
                    newParams, context, false);
    }
    
    /**
     * Fetches older transactions from mobileData.xevent with dataType moreTxns. The until date is
     * moved one day back before formatting, so asking for a given day sends the day before it.
     */
    public static ResponseDTO getMoreTransactions(Context context, Date untilDate, Long accountId, Long userId) {
        
        Calendar cUntilDate = Calendar.getInstance();
        cUntilDate.setTime(untilDate);
        
        // Retrieve transactions starting on the day before the date we are interested in
        cUntilDate.add(Calendar.DATE, -1);
        
        Map<String, String> parameters = getLoginTokens(context);
        parameters.put("dataType", "moreTxns");
        // accountId is sent only when it is positive; null or 0 leaves the key out.
        if(accountId != null && accountId > 0) {
            parameters.put("accountId", accountId + "");
        }
        parameters.put("untilDate", MintFormatUtils.formatDateForDB(cUntilDate.getTime()));
        
        ResponseDTO response = performRequest(MintProperties.getBaseUrl(context) + "mobileData.xevent", 
                parameters, context, userId);
        
        return response;
    }

    /**
     * Posts an email address without user id or token, writing the device details out here rather
     * than through addDeviceInfo. Returns only the status of the synchronous reply.
     */
    public static MintResponseStatus submitUserEmail(Context context, String email) {
        
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("protocol", MintProperties.getProtocol(context));
        parameters.put("platform", "android");
        parameters.put("version", MintProperties.getVersion(context));
        parameters.put("buildNumber", MintProperties.getBuildNumber(context));
        parameters.put("deviceSysVersion", Build.VERSION.RELEASE);
        parameters.put("email", email);
        parameters.put("deviceUniq", getDeviceId(context));
        parameters.put("deviceName", Build.DEVICE);
        parameters.put("deviceModel", Build.MODEL);
        parameters.put("deviceLocalModel", Build.PRODUCT);
        
        ResponseDTO response = makeRequest(MintProperties.getBaseUrl(context) + "mobileSubmitEmail.xevent", 
                parameters, context, true);
        return response.getStatus();
    }
    
    /**
     * Requests mobilePopularFi.xevent with only the login fields and returns the parsed reply.
     */
    public static ResponseDTO getFis(Context context){
        Map<String, String> parameters = getLoginTokens(context);
        ResponseDTO response = makeRequest(MintProperties.getBaseUrl(context) + "mobilePopularFi.xevent", 
                parameters, context, true);
        return response;
    }
    
    /**
     * args are applied after the login fields, so they win on shared keys.
     */
    public static ResponseDTO getFiMetadata(Context context, Map<String, String> args){
        Map<String, String> parameters = getLoginTokens(context);
        parameters.putAll(args);
        ResponseDTO response = makeRequest(MintProperties.getBaseUrl(context) + "mobileAccount.xevent",
                parameters, context, true);
        return response;
    }
    
    /**
     * offset is sent as decimal text, for example 20 becomes 20, and accountType is fixed at 0.
     */
    public static ResponseDTO queryByPattern(Context context, String searchString, int offset){
        Map<String, String> parameters = getLoginTokens(context);
        parameters.put("offset", String.valueOf(offset));
        parameters.put("accountType", "0");
        parameters.put("query", searchString);
        ResponseDTO response = makeRequest(MintProperties.getBaseUrl(context) + "mobileFiSearch.xevent",
                parameters, context, true);
        return response;
    }
    
    /**
     * The login fields are put into the caller's own map, so they replace any caller keys of the
     * same name and remain in that map after the call.
     */
    public static ResponseDTO addAccount(Context context, Map<String, String> fields){
        fields.putAll(getLoginTokens(context));
        ResponseDTO response = makeRequest(MintProperties.getBaseUrl(context) + "mobileAddAccount.xevent",
                fields, context, true);
        return response;
    }
    
    /**
     * Same merge as addAccount: the caller's map is changed in place and login fields win. Posts
     * to mobileAccount.xevent, the endpoint getFiMetadata also uses.
     */
    public static ResponseDTO getFiForm(Context context, Map<String, String> fields){
        fields.putAll(getLoginTokens(context));
        ResponseDTO response = makeRequest(MintProperties.getBaseUrl(context) + "mobileAccount.xevent",
                fields, context, true);
        return response;
    }

    /**
     * String.valueOf on a null Long yields the text null, so a null id is sent in that form.
     */
    public static ResponseDTO deleteFiLogin(Context context, Long fiLoginId) {
        Map<String, String> fields = new HashMap<String, String>();
        fields.putAll(getLoginTokens(context));
        fields.put("filoginId", String.valueOf(fiLoginId));
        ResponseDTO response = makeRequest(MintProperties.getBaseUrl(context) + "mobileDeleteFILogin.xevent",
                fields, context, true);
        return response;
    }

    /**
     * Returns null without any request when accountDTO is null. Callers must therefore handle a
     * null result as well as the statuses performRequest produces.
     */
    public static ResponseDTO updateAccountMetaData(Context context, AccountDTO accountDTO) {
        if(accountDTO == null) {
            return null;
        }
        Map<String, String> fields = new HashMap<String, String>();
        fields.putAll(getLoginTokens(context));
        // isSimple is always true here, and the remaining fields come straight from accountDTO.
        fields.put("isSimple", "true");
        fields.put("accountId", String.valueOf(accountDTO.getId()));
        fields.put("accountName", accountDTO.getAccountName());
        fields.put("type", String.valueOf(accountDTO.getAccountType()));
        fields.put("accountStatus", String.valueOf(accountDTO.getStatus()));
        ResponseDTO response = makeRequest(MintProperties.getBaseUrl(context) + "mobileUpdateAccount.xevent",
                fields, context, true);
        return response;
    }
}
