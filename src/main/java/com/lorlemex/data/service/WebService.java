/*
 * Sends form-encoded POST requests to the server and turns their bodies into ResponseDto results
 * through DataParser, either on the caller's thread or through a RequestRunnable handed to the
 * delegate's background runner. Each request path checks connectivity, adds clientType, cookies,
 * timeout and OAuth headers through ConnectionUtil and OauthService, and then maps failures onto
 * MintResponseStatus codes instead of throwing. Helper methods build the device and login
 * parameter maps that callers pass in, and getFeatureData chains credit monitor, credit report,
 * bill reminder and feed refreshes. getCookie stores the mintPN pod cookie in
 * MintSharedPreferences, and the main request path compares against that stored cookie when it
 * gets a 302 redirect.
 */
package com.lorlemex.data.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.intuit.service.Log;
import com.intuit.service.ServiceCaller;
import com.intuit.service.preferences.UserPreferences;
import com.lorlemex.data.dto.MintResponseStatus;
import com.lorlemex.data.dto.ResponseDto;
import com.lorlemex.data.mm.CreditVendorDataCache;
import com.lorlemex.data.mm.dao.CreditDao;
import com.lorlemex.data.service.creditReports.CreditUtilizationHistory;
import com.lorlemex.data.service.creditReports.CreditUtilizationHistoryService;
import com.lorlemex.data.service.creditReports.Inquiries;
import com.lorlemex.data.service.creditReports.InquiryService;
import com.lorlemex.data.service.creditReports.TradelineService;
import com.lorlemex.data.service.creditReports.Tradelines;
import com.lorlemex.data.service.rest.BillReminderService;
import com.lorlemex.data.service.rest.CreditMonitorService;
import com.lorlemex.data.service.rest.NextStates;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.DataUtils;
import com.lorlemex.data.util.MintFormatUtils;
import com.lorlemex.data.util.MintSharedPreferences;
import com.lorlemex.data.util.RateMyAppManager;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;
import com.lorlemex.reports.Segment;
import com.lorlemex.util.FDP;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.InputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Handles sending HTTP Requests.
 */
@SuppressLint("SimpleDateFormat")
public class WebService {

    static boolean initialized = false;

    /**
     * Repeated calls leave initialized true and have no other effect.
     */
    public static void init() {
        if (initialized == false) {
            initialized = true;
        }
    }
    
    /**
     * When sync is true, sends params to url and returns the parsed result. Otherwise it queues
     * the request on the delegate's background runner and returns null, so asynchronous callers
     * never see the response. In unit-test mode no network call is made, and a new ResponseDto
     * with OPERATION_SUCCESS is returned even for asynchronous calls.
     */
    public static ResponseDto makeRequest(String url, Map<String, String> params, boolean sync) {
        if (App.getDelegate().isUnitTest()) {
        	ResponseDto response = new ResponseDto();
        	response.setStatus(MintResponseStatus.OPERATION_SUCCESS);
        	return response;
        }
        if (sync) {
            return performRequest(url, params, null);
        } else {
            // The runnable holds the caller's own map, not a copy. Any change made to it before
            // the background run is sent, and performRequest adds clientType to that same map.
            App.getDelegate().runInBackground(new RequestRunnable(url, params));
            return null;
        }
    }
    
    /**
     * Carries url and params to a background thread. The result of performRequest is dropped and
     * refreshTime is passed as null.
     */
    private static class RequestRunnable implements Runnable {

        private String url;
        private Map<String, String> params;

        RequestRunnable(String url, Map<String, String> params) {
            this.url = url;
            this.params = params;
        }

        @Override
        public void run() {
            performRequest(url, params, null);
        }

    }

    /**
     * Starts at depth 1, which allows the single retry on a pod-cookie change in the 302 branch.
     */
    public static ResponseDto performRequest(String urlString, Map<String, String> params, Long refreshTime) {
        return performRequest(urlString, params, refreshTime, 1);
    }

    /**
     * depth counts the retries left. The 302 branch retries only at depth 1 and passes 0, so a
     * call started at 1 makes at most two HTTP requests. IOException never reaches the caller,
     * because every failure becomes a ResponseDto status.
     */
    public static ResponseDto performRequest(String urlString, Map<String, String> params, Long refreshTime, int depth) {
        Context context = App.getInstance();
        App.Delegate delegate = App.getDelegate();
        //Check for connectivity.
        //If no connection is available, return a corresponding error code.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when no network is active, and that case falls through
        // to NO_CONNECTION_DETECTED.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if ((netInfo != null) && (netInfo.isConnectedOrConnecting())) {
            // params must not be null, because it is read and changed in place here. A clientType
            // supplied by the caller is kept.
            if (!params.containsKey("clientType")) {
                params.put("clientType", delegate.getClientType());
            }
            HttpURLConnection urlConnection = null;
            try {
                urlConnection = ConnectionUtil.getUrlConnection(urlString);
                ConnectionUtil.addCookiesAndTimeout(urlConnection);
                // If the OAuth headers cannot be added, nothing is sent and the caller gets
                // SERVER_UNAVAILABLE, the same status as an I/O failure.
                if (!OauthService.checkOauthAuthorizationAndAddHeaders(urlConnection)) {
                    ResponseDto responseDto = new ResponseDto();
                    responseDto.setStatus(MintResponseStatus.SERVER_UNAVAILABLE);
                    return responseDto;
                }
                // Enabling output lets HttpURLConnection send the body written below, which turns
                // its default GET into a POST.
                urlConnection.setDoOutput(true);
                // Each network step is reported to the monitoring agent.
                InstrumentationCallbacks.requestAboutToBeSent(urlConnection);
                OutputStream os;
                try {
                    // Opening the output stream is where the connection is made. An IOException
                    // here is reported to InstrumentationCallbacks and then rethrown to the outer
                    // catch, which turns it into SERVER_UNAVAILABLE.
                    os = urlConnection.getOutputStream();
                    InstrumentationCallbacks.requestSent(urlConnection);
                } catch (IOException e) {
                    InstrumentationCallbacks.networkError(urlConnection, e);
                    throw e;
                }
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                // The body is params encoded by ConnectionUtil.getQueryString and written as
                // UTF-8.
                writer.write(ConnectionUtil.getQueryString(params));
                writer.flush();
                // The body must be complete before getResponseCode below, which waits for the
                // server's reply.
                writer.close();
                os.close();
                InstrumentationCallbacks.requestAboutToBeSent(urlConnection);
                int responseCode;
                try {
                    // A failure while reading the status takes the same path as a failure while
                    // sending: it is reported, then rethrown.
                    responseCode = urlConnection.getResponseCode();
                    InstrumentationCallbacks.requestHarvestable(urlConnection);
                } catch (IOException e) {
                    InstrumentationCallbacks.networkError(urlConnection, e);
                    throw e;
                }

                // Check for maintenance mode url redirection and update mintPN cookie.
                if (responseCode == 302) {
                    InstrumentationCallbacks.requestAboutToBeSent(urlConnection);
                    String internalError = urlConnection.getHeaderField("location");
                    InstrumentationCallbacks.requestHarvestable(urlConnection);
                    InstrumentationCallbacks.requestAboutToBeSent(urlConnection);
                    String newPn = urlConnection.getHeaderField("mintPN");
                    InstrumentationCallbacks.requestHarvestable(urlConnection);
                    HttpCookie existingPnCookie = MintSharedPreferences.getHttpPodCookie();
                    // Retry if new pn received and the redirected url has internalErrorEvent.
                    if ((newPn != null) && (existingPnCookie != null) && (!(existingPnCookie.getValue().equals(newPn))) && (internalError != null) && internalError.contains("internalError.event") && (depth == 1)) {
                        // The new cookie value is stored before the recursive call, so it is
                        // already the stored value while the retry runs.
                        DataParser.updateMintPNCookie(newPn);
                        return performRequest(urlString, params, refreshTime, depth - 1);
                    }
                }
                InstrumentationCallbacks.requestAboutToBeSent(urlConnection);
                String contentType = urlConnection.getHeaderField("Content-Type");
                InstrumentationCallbacks.requestHarvestable(urlConnection);
                // A Content-Type of exactly text/json ends the call with UNEXPECTED_CONTENT_TYPE,
                // and the body is not read. Any other value, including a missing header, goes on
                // to parsing.
                if ("text/json".equals(contentType)) {
                    com.intuit.service.Log.e("WebService", "Unexpected response type ");
                    ResponseDto responseDto = new ResponseDto();
                    responseDto.setStatus(MintResponseStatus.UNEXPECTED_CONTENT_TYPE);
                    return responseDto;
                }
                // Set again on every response that reaches this point: true only for status 423
                // and false for every other status.
                FDP.getInstance().setMaintenance(context, responseCode == 423);
                com.intuit.service.Log.d("FDPFlow", "FDPMaintenance" + "=" + (responseCode == 423));
                com.intuit.service.Log.d("Request", " url: " + urlString);
                //Parse, then return the appropriate result.
                String rawResponse = ConnectionUtil.convertInputStreamToString(new BufferedInputStream(InstrumentationCallbacks.getInputStream(urlConnection)));
                if (rawResponse == null) {
                    ResponseDto responseDto = new ResponseDto();
                    responseDto.setStatus(MintResponseStatus.UNEXPECTED_CONTENT_TYPE);
                    return responseDto;
                }
                // The whole body is logged only in debug builds.
                if (App.getDelegate().isDebugBuild()) {
                    com.intuit.service.Log.d("response", "Response:\n" + rawResponse);
                }
                
                // refreshTime is passed to DataParser unchanged.
                return DataParser.parseData(rawResponse, context, refreshTime);
            } catch (MalformedURLException e) {
                com.intuit.service.Log.w("WebService", "Error in creating connection for " + urlString + " with error " + DataUtils.getStackTrace(e));
                ResponseDto responseDto = new ResponseDto();
                responseDto.setStatus(MintResponseStatus.SERVER_UNAVAILABLE);
                return responseDto;
            } catch (IOException e) {
                com.intuit.service.Log.w("WebService", "IOE in creating connection for " + urlString + " with error " + DataUtils.getStackTrace(e));
                ResponseDto responseDto = new ResponseDto();
                responseDto.setStatus(MintResponseStatus.SERVER_UNAVAILABLE);
                return responseDto;
            } finally {
                // Runs on every exit, including after a recursive retry returns, so the connection
                // opened by this call is always disconnected.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }   
        } else {
            // No request is attempted, and params is left unchanged.
            com.intuit.service.Log.e("WebService", "Returning NO_CONNECTION_DETECTED for " + urlString);
            ResponseDto responseDto = new ResponseDto();
            responseDto.setStatus(MintResponseStatus.NO_CONNECTION_DETECTED);
            return responseDto;
        }
    }
    
    /**
     * Sends params and the file at fileUri in one multipart/form-data POST, the file as the "file"
     * part of type image/jpeg. Without multipart or a file, the params go as a plain POST.
     */
    public static ResponseDto performRequest(String urlString, Map<String, String> params, Long refreshTime, boolean multipart, String fileUri) {
        // This fallback path also carries the 302 retry and the instrumentation calls, which the
        // upload path below does not have.
        if (!multipart || fileUri == null) {
            return performRequest(urlString, params, refreshTime);
        }
        Context context = App.getInstance();
        ResponseDto responseDto = new ResponseDto();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo == null || !netInfo.isConnectedOrConnecting()) {
            responseDto.setStatus(MintResponseStatus.NO_CONNECTION_DETECTED);
            return responseDto;
        }
        if (!params.containsKey("clientType")) {
            params.put("clientType", App.getDelegate().getClientType());
        }
        // The boundary ends with the clock reading in milliseconds. A reading of 12345 gives
        // ----MintFormBoundary12345.
        String boundary = "----MintFormBoundary" + System.currentTimeMillis();
        HttpURLConnection urlConnection = null;
        InputStream file = null;
        try {
            urlConnection = ConnectionUtil.getUrlConnection(urlString);
            ConnectionUtil.addCookiesAndTimeout(urlConnection);
            if (!OauthService.checkOauthAuthorizationAndAddHeaders(urlConnection)) {
                responseDto.setStatus(MintResponseStatus.SERVER_UNAVAILABLE);
                return responseDto;
            }
            urlConnection.setDoOutput(true);
            // The same boundary has to appear in this header and in every part delimiter written
            // below, or the parts cannot be split apart.
            urlConnection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            OutputStream os = urlConnection.getOutputStream();
            // Each param becomes its own form-data part: a delimiter line, a Content-Disposition
            // header with the key as its name, a blank line, and then the value, all written as
            // UTF-8.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                os.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                        + "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes("UTF-8"));
            }
            // fileUri is used as a file system path. Only its last path segment is sent as the
            // filename, and Uri.fromFile turns it back into a file URI for the content resolver.
            // The part is labelled image/jpeg whatever the file holds.
            File upload = new File(fileUri);
            os.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
                    + upload.getName() + "\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
            file = context.getContentResolver().openInputStream(Uri.fromFile(upload));
            // Copies the file in 1024-byte chunks until read returns -1. The last chunk can be
            // shorter, so only bytesRead bytes are written each time.
            byte[] buffer = new byte[1024];
            int bytesRead;
            while ((bytesRead = file.read(buffer)) != -1) {
                os.write(buffer, 0, bytesRead);
            }
            // The leading CRLF ends the file data, and the delimiter with two trailing hyphens
            // closes the multipart body.
            os.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
            os.close();
            // No status code or content-type check is made here, so whatever body the connection
            // gives back is parsed.
            String rawResponse = ConnectionUtil.convertInputStreamToString(new BufferedInputStream(urlConnection.getInputStream()));
            if (rawResponse == null) {
                responseDto.setStatus(MintResponseStatus.UNEXPECTED_CONTENT_TYPE);
                return responseDto;
            }
            return DataParser.parseData(rawResponse, context, refreshTime);
        } catch (IOException e) {
            com.intuit.service.Log.w("WebService", "IOE uploading to " + urlString + " with error " + DataUtils.getStackTrace(e));
            responseDto.setStatus(MintResponseStatus.SERVER_UNAVAILABLE);
            return responseDto;
        } finally {
            // The file stream is closed before disconnecting. A failure to close is only logged,
            // so it cannot replace the response being returned.
            if (file != null) {
                try {
                    file.close();
                } catch (IOException e) {
                    com.intuit.service.Log.w("WebService", "Could not close " + fileUri);
                }
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    /**
     * Adds device and build details to the caller's map in place, overwriting any existing values
     * for these keys. Tablets get platform android_tablet and advicePlatform APAD; phones get
     * android and APHONE.
     */
    public static void addDeviceInfo(Map<String, String> params) {
        App.Delegate delegate = App.getDelegate();
        
        params.put("deviceName", Build.DEVICE); 
        params.put("deviceModel", Build.MODEL);
        params.put("deviceLocalModel", Build.PRODUCT);
        params.put("deviceSysName", Build.DISPLAY);
        params.put("deviceSysVersion", Build.VERSION.RELEASE);
        params.put("deviceUniq", DataUtils.getDeviceId());
        params.put("protocol", delegate.getProtocol());
        params.put("version", delegate.getFullVersion());
        params.put("buildNumber", delegate.getBuildNumber());
        if (DataUtils.isTablet()) {
            params.put("advicePlatform", "APAD");
            params.put("platform", "android_tablet");
        } else {
            params.put("platform", "android");
            params.put("advicePlatform", "APHONE");
        }
    }
    
    /**
     * Returns a new mutable HashMap, so callers such as submitDeviceToken can add keys to it. The
     * user id is turned into text by concatenation: a value of 42 becomes "42", and a null would
     * become "null".
     */
    public static Map<String, String> getLoginTokens() {
        App.Delegate delegate = App.getDelegate();
        
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", MintSharedPreferences.getUserId() + "");
        params.put("clientType", delegate.getClientType());
        params.put("token", MintSharedPreferences.getToken());
        params.put("protocol", delegate.getProtocol());
        params.put("version", delegate.getFullVersion());
        params.put("buildNumber", delegate.getBuildNumber());
        params.put("deviceSysVersion", Build.VERSION.RELEASE);
        if (DataUtils.isTablet()) {
            params.put("advicePlatform", "APAD");
            params.put("platform", "android_tablet");
        } else {
            params.put("platform", "android");
            params.put("advicePlatform", "APHONE");
        }
        return params;
    }
    
    /**
     * Sends the device token along with the login tokens to the mobileSubmitDeviceToken.xevent
     * endpoint under the delegate's base URL. The response is ignored even when sync is true; sync
     * only decides whether the caller waits for it.
     */
    public static void submitDeviceToken(String deviceToken, boolean sync){
        App.Delegate delegate = App.getDelegate();
        
        String apiString = "mobileSubmitDeviceToken";
        Map<String,String> params = getLoginTokens();
        params.put("deviceToken", deviceToken);
        params.put("deviceUniq", DataUtils.getDeviceId());
        String url = delegate.getBaseUrl() + apiString + ".xevent";
        makeRequest(url, params, sync);
    }

    /**
     * Runs a fixed sequence of refreshes. The credit work needs a stored OAuth token, delegate
     * support for 17, credit score enabled in CreditDao and a credit score that can be refreshed.
     * The monitor and report steps also need REGISTRATION_COMPLETED status and stored next states.
     * The feed request at the end runs whether or not a token is stored.
     */
    public static void getFeatureData() {
        if (!TextUtils.isEmpty(MintSharedPreferences.getOauthToken())) {
            boolean isCsAuthEnabled = MintFormatUtils.isCSAvailableToRefresh();

            CreditMonitorService creditMonitorService = new CreditMonitorService();
            if (App.getDelegate().supports(17)
                    && CreditDao.isCreditScoreEnabled()
                    && isCsAuthEnabled) {
                // Vendor data is requested whenever the credit conditions hold, before the
                // registration status is read.
                creditMonitorService.getVendorData("getVendorData");
                CreditMonitorService.CreditMonitorStatus cmStatus = CreditMonitorService.CreditMonitorStatus.fromString(MintSharedPreferences.getCreditMonitorStatus());
                if (cmStatus == CreditMonitorService.CreditMonitorStatus.REGISTRATION_COMPLETED) {
                    NextStates nextStates = CreditDao.getInstance().getCMNextStates();
                    if (nextStates != null) {
                        // Requests the next state for the current status. If csInitiated was set,
                        // it is cleared and the outcome is tracked as credit_refresh_failed or
                        // credit_refresh_completed. Any other status sends no event.
                        ResponseDto responseDto = creditMonitorService.makeCreditMonitorRequest(nextStates.getNextStateForCMStatus(cmStatus), null);
                        if (UserPreferences.getInstance(App.getInstance()).getBoolean("csInitiated", false)) {
                            UserPreferences.getInstance(App.getInstance()).put("csInitiated", false);
                            if (responseDto.getStatus() == MintResponseStatus.OPERATION_FAILED) {
                                Segment.Companion.getInstance().sendTrackEvent(App.getInstance(), "credit_refresh_failed", responseDto.getStatus() + "", true);
                            } else if (responseDto.getStatus() == MintResponseStatus.OPERATION_SUCCESS) {
                                Segment.Companion.getInstance().sendTrackEvent(App.getInstance(), "credit_refresh_completed");
                            }
                        }

                        if (App.getDelegate().supports(100032)) {
                            // The status is read from preferences again, not reused from cmStatus.
                            // When a new report is available, a pullNewCreditReport request is
                            // made with getFixReportParams, and its result replaces responseDto.
                            CreditMonitorService.CreditMonitorStatus creditMonitorStatus = CreditMonitorService.CreditMonitorStatus.fromString(MintSharedPreferences.getCreditMonitorStatus());
                            if (creditMonitorStatus != null && (creditMonitorStatus.isNewReportAvailable())) {
                                Reporter.getInstance(App.getInstance()).reportEvent(new Event("csAutoRefreshTriggered"));
                                NextStates.NextState nextState = CreditDao.getInstance().getCMNextStates().getNextStateByRelation("pullNewCreditReport");
                                if (nextState != null) {
                                    responseDto = creditMonitorService.makeCreditMonitorRequest(nextState, getFixReportParams());
                                    if (responseDto != null) {
                                        if (responseDto.getStatus() == MintResponseStatus.OPERATION_SUCCESS) {
                                            Reporter.getInstance(App.getInstance()).reportEvent(new Event("csAutoRefreshSuccess"));
                                        } else {
                                            Reporter.getInstance(App.getInstance()).reportEvent(new Event("csAutoRefreshFailed").addProp("status", responseDto.getStatus().toString()));
                                        }
                                    } else {
                                        Reporter.getInstance(App.getInstance()).reportEvent(new Event("csAutoRefreshFailed").addProp("status", "null"));
                                    }
                                }
                            }
                        }

                        // responseDto holds the pull result when a pull was made, and the
                        // next-state result otherwise. Only OPERATION_SUCCESS is reported to
                        // RateMyAppManager as a credit score refresh.
                        if ((responseDto != null) && (responseDto.getStatus() == MintResponseStatus.OPERATION_SUCCESS)) {
                            RateMyAppManager.Companion.getInstance().onCreditScoreRefresh();
                        }

                        // The three report services are refreshed with callbacks that only log, so
                        // their outcomes do not affect this method.
                        CreditUtilizationHistoryService.getInstance(App.getInstance()).refresh(new ServiceCaller<CreditUtilizationHistory>() {
                            @Override
                            public void success(CreditUtilizationHistory object) {
                                Log.d("com.lorlemex.data", "CreditUtilizationHistory success");
                            }

                            @Override
                            public void failure(Exception e) {
                                Log.d("com.lorlemex.data", "CreditUtilizationHistory failure: " + e);
                            }
                        });

                        TradelineService.getInstance(App.getInstance()).refresh(new ServiceCaller<Tradelines>() {
                            @Override
                            public void success(Tradelines object) {
                                Log.d("com.lorlemex.data", "TradelineService success");
                            }

                            @Override
                            public void failure(Exception e) {
                                Log.d("com.lorlemex.data", "TradelineService failure: " + e);
                            }
                        });

                        InquiryService.getInstance(App.getInstance()).refresh(new ServiceCaller<Inquiries>() {
                            @Override
                            public void success(Inquiries object) {
                                Log.d("com.lorlemex.data", "InquiryService success");
                            }

                            @Override
                            public void failure(Exception e) {
                                Log.d("com.lorlemex.data", "InquiryService failure: " + e);
                            }
                        });
                    }
                }
                // User location is requested on every pass through the credit branch, whether or
                // not registration is complete.
                creditMonitorService.getUserLocationInfo("getUserLoc");

            }
            // This check also runs outside the credit branch. A pass through that branch with no
            // userCreationDate therefore requests the location twice.
            if (UserPreferences.getInstance(App.getInstance()).getString("userCreationDate") == null) {
                creditMonitorService.getUserLocationInfo("getUserLoc");
            }

            // Bill reminders are fetched only when the delegate supports 100001, and only when the
            // OAuth token is present.
            if (App.getDelegate().supports(100001)) {
                BillReminderService billReminderService = new BillReminderService();
                billReminderService.getBillRemindersFirst();
            }
        }

        // The feed request is limited to once every seven days, measured from the stored
        // last-refresh time. For example, a gap of 6 days gives dateDiff 6 and no request, while 7
        // days sends it. The time is saved right after the asynchronous request is queued, so a
        // failed fetch still waits another week.
        Map<String, String> params = new HashMap<>();
        long mlbLastRefreshTime  = MintSharedPreferences.getMlbLastRefreshTime();
        long currentTime =  Calendar.getInstance().getTimeInMillis();
        long dateDiff = DataUtils.timeDiffInDays(mlbLastRefreshTime, currentTime);

        String url = "https://blog.finance-app.example/feed/service/?tag=&cat=&count=3&orderby=desc";
        if (dateDiff >= 7) {
            makeRequest(url, params, false);
            MintSharedPreferences.setMlbLastRefreshTime(currentTime);
        }
    }


    /**
     * Builds {creditReportRequested: {refreshDate, creditScoreProviderRef}} for the
     * pullNewCreditReport state. refreshDate is today in yyyy-MM-dd, and Locale.US keeps its
     * digits ASCII. The creditScoreProviderRef entry, {id: vendor id}, is added only when the
     * delegate does not support 64.
     */
    private static Map<String,Object> getFixReportParams(){
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String todaysDate = sdf.format(date);

        Map<String, Object> creditReportRequested = new HashMap<>();
        creditReportRequested.put("refreshDate", todaysDate);
        if (!App.getDelegate().supports(64)) {
            Map<String, String> creditVendor = new HashMap<>();
            creditVendor.put("id", String.valueOf(CreditVendorDataCache.getRelevantVendorId()));
            creditReportRequested.put("creditScoreProviderRef", creditVendor);
        }
        Map<String, Object> args = new HashMap<>();
        args.put("creditReportRequested", creditReportRequested);
        return args;
    }

    /**
     * Posts username and clientType to urlString without OAuth headers, and keeps the first mintPN
     * cookie from the response headers in MintSharedPreferences. The response body is never read.
     * Every Throwable is logged and swallowed, so the caller cannot tell whether a cookie was
     * stored.
     */
    public static void getCookie(String urlString, String username) {
        HttpURLConnection urlConnection = null;
        try {
            urlConnection = ConnectionUtil.getUrlConnection(urlString);
            ConnectionUtil.addCookiesAndTimeout(urlConnection);
            urlConnection.setDoOutput(true);
            Map<String, String> params = new HashMap<String, String>();
            params.put("username", username);
            params.put("clientType", App.getDelegate().getClientType());
            InstrumentationCallbacks.requestAboutToBeSent(urlConnection);
            OutputStream os;
            try {
                os = urlConnection.getOutputStream();
                InstrumentationCallbacks.requestSent(urlConnection);
            } catch (IOException e) {
                InstrumentationCallbacks.networkError(urlConnection, e);
                throw e;
            }
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            writer.write(ConnectionUtil.getQueryString(params));
            writer.flush();
            writer.close();
            os.close();
            InstrumentationCallbacks.requestAboutToBeSent(urlConnection);
            // Reading the header fields makes the connection fetch the response, so the body has
            // to be fully written before this line.
            Map<String, List<String>> headers = urlConnection.getHeaderFields();
            InstrumentationCallbacks.requestHarvestable(urlConnection);
            List<HttpCookie> cookies = ConnectionUtil.parseCookie(headers);

            // Only the first mintPN cookie is kept. If there is none, the stored cookie is left as
            // it was.
            for (HttpCookie cookie : cookies) {
                if (cookie.getName().equals("mintPN")) {
                    MintSharedPreferences.setHttpPodCookie(cookie);
                    break;
                }
            }
        } catch (Throwable t) {
            com.intuit.service.Log.e("com.lorlemex.data", "Failed to obtain pod Cookie");
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

}
