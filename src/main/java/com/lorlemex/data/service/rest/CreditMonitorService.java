/*
 * Drives a credit-monitoring flow against a REST backend: vendor lookup, profile registration,
 * knowledge-challenge questions and answers, and credit-report retrieval. Each request method
 * first records a relation name in the CreditDao singleton, and parseResponseByService later reads
 * that name to pick the parser for the reply, so the relation must be set before the request is
 * sent. Parsers save the flow status and registration or report ids in MintSharedPreferences and
 * store the server's next links as NextStates in CreditDao. Some parsers then follow a link at
 * once through makeCreditMonitorRequest, sleeping and polling while the server reports a waiting
 * status, with a static counter shared by every instance bounding that polling.
 */
package com.lorlemex.data.service.rest;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.intuit.service.Log;
import com.intuit.service.preferences.UserPreferences;
import com.lorlemex.data.R;
import com.lorlemex.data.dto.MintResponseStatus;
import com.lorlemex.data.dto.ResponseDto;
import com.lorlemex.data.mm.CreditVendorDataCache;
import com.lorlemex.data.mm.dao.CreditDao;
import com.lorlemex.data.service.UserService;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.MintSharedPreferences;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreditMonitorService extends RestService {

    /**
     * Action of the local broadcast that sendPersonalInfo sends before a POST registration, so
     * listeners in the same app learn that registration has started.
     */
    public static final String EVENT_REGISTER_CREDIT_MONITOR = "register_credit_monitor";
    /**
     * The status of CM
     * This enum keeps the state of the CM flow for the user
     */
    public enum CreditMonitorStatus {
        /**
         * The int level orders the states, and isRegistrationComplete compares against it, so a
         * new constant needs a level that keeps that ordering. The string is the status text the
         * server sends, which is not always the constant's name.
         */
        USER_NOT_REGISTERED(1, "USER_NOT_REGISTERED"),
        USER_DATA_PERSISTED(2, "USER_DATA_PERSISTED"),
        USER_CREDENTIALS_COLLISION(3, "USER_CREDENTIALS_COLLISION"),
        USER_LOCKED_OUT(4, "CHALLENGE_QUESTIONS_LOCK_OUT"),
        CHALLENGE_QUESTIONS_WAITING(5, "CHALLENGE_QUESTIONS_WAITING"),
        CHALLENGE_QUESTIONS_REQUESTED(6, "CHALLENGE_QUESTIONS_REQUESTED"),
        CHALLENGE_QUESTIONS_RECEIVED(7, "CHALLENGE_QUESTIONS_RECEIVED"),
        CHALLENGE_VALIDATION_WAITING(8, "CHALLENGE_VALIDATION_WAITING"),
        CHALLENGE_VALIDATION_RECEIVED(9, "CHALLENGE_VALIDATION_RECEIVED"),
        CHALLENGE_VALIDATION_FAILED(10, "CHALLENGE_VALIDATION_FAILED"),
        CHALLENGE_QUESTIONS_EXPIRED(11,"CHALLENGE_QUESTIONS_EXPIRED"),
        SERVICE_UNAVAILABLE_EXCEPTION_RETRY(12, "SERVICE_UNAVAILABLE_EXCEPTION_RETRY"),
        REGISTRATION_COMPLETED(13, "REGISTRATION_COMPLETED"),
        CREDIT_REPORT_WAITING(14, "CREDIT_REPORT_WAITING"),
        CREDIT_REPORT_ERROR(15, "CREDIT_REPORT_ERROR"),
        CREDIT_REPORT_RECEIVED(16, "CREDIT_REPORT_RECEIVED"),
        NEW_REPORT_AVAILABLE(17, "NEW_REPORT_AVAILABLE"); //specific to fixreportinerror, indicates a new report is available.

        /**
         * Wire text that fromString matches and toString returns, so values stored through
         * toString in MintSharedPreferences can be read back with fromString.
         */
        private String cmStatus;
        private int intValue;

        CreditMonitorStatus(int level, String value) {
            this.cmStatus = value;
            this.intValue = level;
        }

        /**
         * Creates a CMStatus from a string
         * @param value the status as string
         * @return the actual CMStatus enum corresponding to value
         */
        public static CreditMonitorStatus fromString(String value) {
            // Matching uses toString (the wire text), not name(), and ignores case. For example
            // "challenge_questions_lock_out" gives USER_LOCKED_OUT, while "USER_LOCKED_OUT"
            // matches nothing. Null, empty and unmatched values all fall back to
            // USER_NOT_REGISTERED, so this method never returns null.
            if (!TextUtils.isEmpty(value)) {
                CreditMonitorStatus[] allValues = values();
                for (CreditMonitorStatus status : allValues) {
                    if (status.toString().equalsIgnoreCase(value)) {
                        return status;
                    }
                }
            }
            return USER_NOT_REGISTERED;
        }

        public int toInt() {
            return this.intValue;
        }

        @Override
        public String toString() {
            return cmStatus;
        }

        /**
         * Is the registration with vendor complete
         * @return true or false
         */
        public boolean isRegistrationComplete() {
            // True for levels 13 through 17, from REGISTRATION_COMPLETED to NEW_REPORT_AVAILABLE.
            // Any credit-report state therefore counts as registered, and every challenge state
            // counts as not registered.
            return this.intValue >= CreditMonitorStatus.REGISTRATION_COMPLETED.toInt();
        }

        /**
         * Is the report in error?
         * @return true or false
         */
        public boolean isReportInError() {
            return this.intValue == CreditMonitorStatus.CREDIT_REPORT_ERROR.toInt();
        }
        /**
         * Is there a new report available?
         * @return true or false
         */
        public boolean isNewReportAvailable() {
            return this.intValue == CreditMonitorStatus.NEW_REPORT_AVAILABLE.toInt();
        }
    }

    /**
     * Static polling counter shared by every instance and thread, used by the waiting branches of
     * parseRegistrationStatusResponse and parseCreditReportStatusResponse. It is compared with 30
     * and set back to 0 either when that cap is reached or after a follow-up request returns.
     */
    private static int triesSoFar = 0;

    /**
     * Decides whether getVendorData filters vendors by name, based solely on
     * App.getDelegate().supports(64).
     */
    private boolean supportTUFeature(){
        if(App.getDelegate().supports(64)) {
            return true;
        }
        return false;
    }

    /**
     * Get a list of vendors which supports credit score
     *
     * @return the response of the request
     */
    public ResponseDto getVendorData(String relation) {
        // The relation string comes from the caller, and parseResponseByService routes on it. Only
        // "getVendorData" sends the reply to parseVendorData; any unlisted value produces
        // OPERATION_FAILED.
        CreditDao.getInstance().setCMRelation(relation);
        StringBuilder builder = new StringBuilder();
        String url = builder.append(getBaseUrlForCM()).append(RestService.getApiVersion()).append("/creditscoreproviders").toString();
        Map<String, String> params = new HashMap<String, String>();
        // With the feature supported, params is set to null so the provider list is requested
        // unfiltered. Otherwise it carries a single name filter that restricts the list to one
        // vendor.
        if (supportTUFeature()){
            params =null;
        }else{
            params.put("name", "equifax");
        }
        return makeGetRequest(url, params);
    }

    public ResponseDto getUserLocationInfo(String relation) {
        CreditDao.getInstance().setCMRelation(relation);
        StringBuilder urlBuilder = new StringBuilder();
        // Uses the plain REST base URL and not getBaseUrlForCM, so this request goes to the user
        // endpoint of the main service rather than the credit service.
        String baseRestUrl = App.getDelegate().getBaseUrlForRest();
        String url =
            urlBuilder.append(baseRestUrl).append(RestService.getApiVersion()).append("/user").toString();

        return makeGetRequest(url, null);
    }

    public ResponseDto getCreditReportWithParams(String relation, Map<String, String> params) {
        CreditDao.getInstance().setCMRelation(relation);
        // The vendor id comes from CreditVendorDataCache, which parseVendorData fills through
        // fillFromJson. The vendor-data call should therefore have completed before a report is
        // requested here.
        long vendorId = CreditVendorDataCache.getRelevantVendorId();
        String url = getBaseUrlForCM() + RestService.getApiVersion() + "/creditreports/" + vendorId;
        return makeGetRequest(url, params);
    }

    public ResponseDto sendPersonalInfo(String requestMethod, Map<String, Object> params) {
        StringBuilder builder = new StringBuilder();
        String url = builder.append(getBaseUrlForCM()).append(RestService.getApiVersion()).append("/creditprofileregistrations").toString();

        // Only "POST" (any case) takes this branch. Every other value, including "GET", is sent as
        // a PUT to the existing registration, and a null requestMethod throws a
        // NullPointerException here.
        if (requestMethod.equalsIgnoreCase("POST")) {
            //Broadcast notification
            LocalBroadcastManager.getInstance(App.getInstance()).sendBroadcast(new Intent
                (EVENT_REGISTER_CREDIT_MONITOR));
            // "registerUserForVendor" routes the reply to parseRegistrationResponse, which stores
            // the new registration id that later calls append to their URLs.
            CreditDao.getInstance().setCMRelation("registerUserForVendor");
            return makePostRequest(url, params);
        } else {
            // "updateCreditProfileRegistration" routes the reply straight to
            // parseRegistrationStatusResponse. An update does not replace the stored registration
            // id.
            CreditDao.getInstance().setCMRelation("updateCreditProfileRegistration");
            //append cmRegId after /creditprofileregistrations
            url += "/" + MintSharedPreferences.getCmRegId();
            // Depends on a registration id saved earlier by parseRegistrationResponse or
            // parseCreditProfileRegistrationResponse. The id is concatenated unchecked, so
            // whatever getCmRegId returns, null included, ends up in the URL.
            return makePutRequest(url, params);
        }
    }

    public ResponseDto getKnowledgeChallengeQs() {
        // Routes the reply to parseKnowledgeChallengeQuestionsResponse, which fills the challenge
        // set in CreditDao or falls back to status handling when no quiz is present yet.
        CreditDao.getInstance().setCMRelation("getKnowledgeChallengeQuestions");
        String cmRegId = MintSharedPreferences.getCmRegId();
        String url = getBaseUrlForCM() + RestService.getApiVersion() + "/creditprofileregistrations/" + cmRegId + "/knowledgechallenge";
        return makeGetRequest(url, null);
    }

    public ResponseDto sendKnowledgeChallengeAns(Map<String, Object> params) {
        // This relation is checked in parseResponseByService before the null-body check, so an
        // HTTP 410 reply to the answers is handled as expired questions even without a body.
        CreditDao.getInstance().setCMRelation("waitingOnAnswerValidation");
        String cmRegId = MintSharedPreferences.getCmRegId();
        String url = getBaseUrlForCM() + RestService.getApiVersion() + "/creditprofileregistrations/" + cmRegId + "/knowledgechallenge";
        return makePostRequest(url, params);
    }

    public ResponseDto tryFixReportInError(Map<String, Object> params) {
        CreditDao.getInstance().setCMRelation("updateCreditReport");
        // The report id is saved by parseCreditReportStatusResponse when the refresh status is
        // CREDIT_REPORT_ERROR. The relation "updateCreditReport" sends the reply back to that same
        // parser.
        String reportId = MintSharedPreferences.getCmReportId();
        String url =
            getBaseUrlForCM() + RestService.getApiVersion() + "/creditreportrefreshjobs/" + reportId;
        return makePutRequest(url, params);
    }

    public ResponseDto makeCreditMonitorRequest(NextStates.NextState state, Map<String, ?> params) {

        // A null state, or a state missing its href, method or relation, falls through to
        // UNKNOWN_REST_REQUEST_METHOD, as do methods other than GET, PUT and POST.
        if (state != null) {
            String nextHref = state.getNextHref();
            String nextMethod = state.getNextMethod();
            String nextRel = state.getNextRelation();

            // Report links get a limit of 2 appended, using '&' when a query already exists. For
            // example "/v1/creditreports/5" becomes "/v1/creditreports/5?limit=2", and
            // "/v1/creditreports?x=1" becomes "/v1/creditreports?x=1&limit=2".
            if (!TextUtils.isEmpty(nextHref) && nextHref.contains("/creditreports")) {
                if (nextHref.contains("?")) {
                    nextHref += "&limit=2";
                } else {
                    nextHref += "?limit=2";
                }
            }

            // The relation is recorded before the emptiness check, so it changes even when no
            // request is made. It must hold the link's rel so that parseResponseByService picks
            // the matching parser for this request's reply.
            CreditDao.getInstance().setCMRelation(nextRel);
            if (!TextUtils.isEmpty(nextHref) && !TextUtils.isEmpty(nextMethod)
                    && !TextUtils.isEmpty(nextRel)) {

                // Server links are paths relative to the credit base URL, so only the host part
                // from getBaseUrlForCM is prepended.
                String url = getBaseUrlForCM() + nextHref;

                if (nextMethod.equalsIgnoreCase("GET")) {
                    return makeGetRequest(url, params);
                } else if (nextMethod.equalsIgnoreCase("PUT")) {
                    return makePutRequest(url, params);
                } else if (nextMethod.equalsIgnoreCase("POST")) {
                    return makePostRequest(url, params);
                }
            }
        }
        ResponseDto responseDto = new ResponseDto();
        responseDto.setStatus(MintResponseStatus.UNKNOWN_REST_REQUEST_METHOD);
        return responseDto;
    }

    /**
     * This implementation parses the response and figures out the steps of CM flow.
     * Note, you'll need to pass this status back to the caller to take action appropriately.
     *
     * @param httpCode
     * @param responseJson
     * @return The {@link ResponseDto} response as per {@link MintResponseStatus}
     * @throws JSONException
     */
    @Override
    protected ResponseDto parseResponseByService(int httpCode, JSONObject responseJson)
            throws JSONException, InterruptedException {

        //check relation
        String relation = CreditDao.getInstance().getCMRelation();
        // The relation read here is whatever the most recent request method stored in the
        // CreditDao singleton. Overlapping requests that change it before their replies are parsed
        // would send a reply to the wrong parser.
        Log.w("credit", "relation is " + relation);
        // Handled before the null check because parseValidateQuestionsReponse turns HTTP 410 into
        // a success result, and that reply may carry no JSON body.
        if ("waitingOnAnswerValidation".equalsIgnoreCase(relation)) {
            return parseValidateQuestionsReponse(httpCode, responseJson);
        }

        // All remaining parsers read keys from the body, so a missing body is reported as a plain
        // failure.
        if (responseJson == null) {
            ResponseDto responseDto = new ResponseDto();
            responseDto.setStatus(MintResponseStatus.OPERATION_FAILED);
            return responseDto;
        }

        // Relation names are compared ignoring case. A name that matches none of the branches
        // below reaches the failure result at the end.
        if ("getCreditReport".equalsIgnoreCase(relation)) {
            return parseCreditReportResponse(responseJson);
        } else if ("getVendorData".equalsIgnoreCase(relation)) {
            return parseVendorData(responseJson);
        } else if ("getUserLoc".equalsIgnoreCase(relation)) {
            return parseUserLocationInfo(responseJson);
        } else if ("registerUserForVendor".equalsIgnoreCase(relation)) {
            return parseRegistrationResponse(responseJson);
        } else if ("getCreditProfileRegistration".equalsIgnoreCase(relation)) {
            return parseCreditProfileRegistrationResponse(responseJson);
        } else if ("getKnowledgeChallengeQuestions".equalsIgnoreCase(relation)) {
            return parseKnowledgeChallengeQuestionsResponse(responseJson);
        } else if ("updateCreditReport".equalsIgnoreCase(relation) ||
                "getCreditReportStatus".equalsIgnoreCase(relation) ||
                "pullNewCreditReport".equalsIgnoreCase(relation)){
            return  parseCreditReportStatusResponse(responseJson);
        } else if ("self".equalsIgnoreCase(relation) ||
                "validateKnowledgeChallengeAnswers".equalsIgnoreCase(relation) ||
                "getStatus".equalsIgnoreCase(relation) ||
                "updateCreditProfileRegistration".equalsIgnoreCase(relation) ||
                "waitingOnKnowledgeChallengeQuestions".equalsIgnoreCase(relation)) {
            return parseRegistrationStatusResponse(responseJson);
        }

        //safety net.
        ResponseDto responseDto = new ResponseDto();
        responseDto.setStatus(MintResponseStatus.OPERATION_FAILED);
        return responseDto;
    }

    /**
     * Get the list of vendors and let the caller know.
     *
     * @param responseJson
     * @return responseDto
     * @throws JSONException
     */
    private ResponseDto parseVendorData(JSONObject responseJson) throws JSONException {

        // Both "score" and "metaData" must be present, or nothing is cached and the method fails.
        if (responseJson.has("score") && responseJson.has("metaData")) {

            //populate the cache
            CreditVendorDataCache.fillFromJson(responseJson);
            CreditDao creditDao = CreditDao.getInstance();
            //populate a mapping from vendor to vendor id i.e transunion/equifax
            creditDao.setVendorDtos(CreditVendorDataCache.getVendorDtos());

            //extract the next state for transitioning from GET registration
            JSONObject metaDataJsonObj = responseJson.getJSONObject("metaData");
            if (metaDataJsonObj.has("link")) {
                JSONArray nextStatesJsonArray = metaDataJsonObj.getJSONArray("link");
                int noOfNextStates = nextStatesJsonArray.length();

                if (noOfNextStates > 0) {

                    NextStates nextStates = new NextStates();
                    // Each link needs "rel", "otherAttributes" and "href"; entries missing any of
                    // these are skipped. getString("method") throws a JSONException if
                    // otherAttributes has no method, which aborts the whole parse.
                    for (int i = 0; i < nextStatesJsonArray.length(); i++) {
                        JSONObject nextStateJson = nextStatesJsonArray.getJSONObject(i);
                        if (nextStateJson.has("rel") && nextStateJson.has("otherAttributes") && nextStateJson.has("href")) {
                            String href = nextStateJson.getString("href");
                            String method = nextStateJson.getJSONObject("otherAttributes").getString("method");
                            String rel = nextStateJson.getString("rel");
                            nextStates.addNextState(href, method, rel);
                            Log.v("credit", "parseVendorData: next state saved, has relation " + rel);
                        }
                    }

                    if (nextStates.size() > 0) {
                        // If a registration link exists, the user already has a profile, and that
                        // request is issued at once; its result is returned in place of this one.
                        // The request goes through makeCreditMonitorRequest, which sets the
                        // relation to "getCreditProfileRegistration".
                        if (nextStates.hasStateWithRelation("getCreditProfileRegistration")) {
                            NextStates.NextState nextState = nextStates.getNextStateByRelation("getCreditProfileRegistration");
                            return makeCreditMonitorRequest(nextState, null);
                        } else {
                            // Without a registration link the user is marked unregistered and the
                            // links are kept for the next step. The method then still reaches the
                            // OPERATION_FAILED result below.
                            MintSharedPreferences.setCreditMonitorStatus(CreditMonitorStatus.USER_NOT_REGISTERED.toString());
                            creditDao.setCMNextStates(nextStates);
                        }
                    }
                }
            }
        }
        ResponseDto responseDto = new ResponseDto();
        responseDto.setStatus(MintResponseStatus.OPERATION_FAILED);
        return responseDto;
    }

    /**
     * Parses the credit report response coming from the CM API and fills up the DAO,
     * so the caller has to just examine the response status.
     *
     * @param responseJson The response coming from the API
     * @return The {@link ResponseDto} response as per {@link MintResponseStatus}
     * @throws JSONException
     */
    private ResponseDto parseCreditReportResponse(JSONObject responseJson) throws JSONException {

        // A missing or empty "vendorReports" array gives OPERATION_FAILED without touching the
        // DAO.
        if (responseJson.has("vendorReports")) {
            JSONArray creditReports = responseJson.getJSONArray("vendorReports");
            if (creditReports.length() > 0) {

                //cache the credit reports in DAO.
                CreditDao creditDao = CreditDao.getInstance();
                for (int i = 0; i < creditReports.length(); i++) {
                    JSONObject creditReportObj = creditReports.getJSONObject(i);
                    // Each vendor report object is handed to the DAO in array order with the flag
                    // false.
                    creditDao.replaceDtos(creditReportObj, false);
                }

                ResponseDto responseDto = new ResponseDto();
                responseDto.setStatus(MintResponseStatus.OPERATION_SUCCESS);
                return responseDto;
            }
        }

        ResponseDto responseDto = new ResponseDto();
        responseDto.setStatus(MintResponseStatus.OPERATION_FAILED);
        return responseDto;
    }

    /**
     * Parses the credit profile registration, storing its id, next states and personal info.
     *
     * @param responseJson
     * @return
     * @throws JSONException
     */
    private ResponseDto parseCreditProfileRegistrationResponse(JSONObject responseJson) throws JSONException {

        //extract the id and store as CM_REG_ID
        CreditDao creditDao = CreditDao.getInstance();

        // All three keys are required. The id is saved to preferences before any deeper check, so
        // it persists even if the parse later fails.
        if (responseJson.has("id") && responseJson.has("creditRegistrationStatus") && responseJson.has("metaData")) {
            String id = responseJson.getString("id");
            MintSharedPreferences.setCmRegId(id);
            JSONObject regStatus = responseJson.getJSONObject("creditRegistrationStatus");
            JSONObject metaDataNextState = responseJson.getJSONObject("metaData");
            if (regStatus.has("status") && metaDataNextState.has("link")) {
                String status = regStatus.getString("status");
                CreditMonitorStatus creditMonitorStatus = CreditMonitorStatus.fromString(status);
                // The status is stored as soon as it is read, so an unknown status string is saved
                // as USER_NOT_REGISTERED, the fallback of fromString.
                MintSharedPreferences.setCreditMonitorStatus(creditMonitorStatus.toString());

                JSONArray nextStatesJsonArray = metaDataNextState.getJSONArray("link");

                if (creditMonitorStatus != null && nextStatesJsonArray.length() > 0) {
                    NextStates nextStates = new NextStates();

                    for (int i = 0; i < nextStatesJsonArray.length(); i++) {
                        JSONObject nextStateJson = nextStatesJsonArray.getJSONObject(i);
                        if (nextStateJson.has("rel") && nextStateJson.has("otherAttributes") && nextStateJson.has("href")) {
                            String href = nextStateJson.getString("href");
                            String method = nextStateJson.getJSONObject("otherAttributes").getString("method");
                            String rel = nextStateJson.getString("rel");
                            nextStates.addNextState(href, method, rel);
                            Log.v("credit", "parseCreditProfileReg: next state saved, has relation " + rel);
                        }
                    }

                    if (nextStates.size() > 0) {

                        // The links are stored before the profile is checked, so they stay in the
                        // DAO even when the method then returns OPERATION_FAILED.
                        creditDao.setCMNextStates(nextStates);

                        if (responseJson.has("CreditProfileRegistration")) {
                            JSONObject creditProfileRegistration = responseJson.getJSONObject("CreditProfileRegistration");

                            Map<String, String> personalInfoMap = new HashMap<String, String>();
                            if (creditProfileRegistration.has("firstName")) {
                                personalInfoMap.put("firstName", creditProfileRegistration.getString("firstName"));
                            }
                            if (creditProfileRegistration.has("lastName")) {
                                personalInfoMap.put("lastName", creditProfileRegistration.getString("lastName"));
                            }
                            if (creditProfileRegistration.has("addressLine1")) {
                                personalInfoMap.put("addressLine1", creditProfileRegistration.getString("addressLine1"));
                            }
                            if (creditProfileRegistration.has("addressLine2")) {
                                personalInfoMap.put("addressLine2", creditProfileRegistration.getString("addressLine2"));
                            }
                            if (creditProfileRegistration.has("zipcode")) {
                                personalInfoMap.put("zipcode", creditProfileRegistration.getString("zipcode"));
                            }
                            if (creditProfileRegistration.has("city")) {
                                personalInfoMap.put("city", creditProfileRegistration.getString("city"));
                            }
                            if (creditProfileRegistration.has("state")) {
                                personalInfoMap.put("state", creditProfileRegistration.getString("state"));
                            }
                            if (creditProfileRegistration.has("dateOfBirth")) {
                                personalInfoMap.put("dateOfBirth", creditProfileRegistration.getString("dateOfBirth"));
                            }

                            // Up to eight fields are read, and at least seven must be present, so
                            // any single one (for example addressLine2) may be absent. With six or
                            // fewer the personal info map is not saved and the call fails.
                            if(personalInfoMap.size() < 7){
                                ResponseDto responseDto = new ResponseDto();
                                responseDto.setStatus(MintResponseStatus.OPERATION_FAILED);
                                return responseDto;
                            }

                            creditDao.setCmPersonalInfoMap(personalInfoMap);
                            ResponseDto responseDto = new ResponseDto();
                            responseDto.setStatus(MintResponseStatus.OPERATION_SUCCESS);
                            return responseDto;
                        }
                    }
                }
            }
        }

        ResponseDto responseDto = new ResponseDto();
        responseDto.setStatus(MintResponseStatus.OPERATION_FAILED);
        return responseDto;
    }

    private ResponseDto parseKnowledgeChallengeQuestionsResponse(JSONObject responseJson)
        throws JSONException, InterruptedException {

        CreditDao creditDao = CreditDao.getInstance();
        //Check for the existence of the keys
        if (responseJson.has("creditRegistrationStatus") && responseJson.has("metaData")) {

            //Without a quizId or question array, fall back to the registration status
            if (!responseJson.has("quizId") || !responseJson.has("questions")) {
                return parseRegistrationStatusResponse(responseJson);
            }

            //Get key information, the transactionKey might be absent in some circumstances
            String transactionKey = null;
            // transactionKey stays null when absent and is stored on the challenge set as null.
            if (responseJson.has("transactionKey")) {
                transactionKey = responseJson.getString("transactionKey");
            }

            String quizId = responseJson.getString("quizId");
            JSONArray jQuestions = responseJson.getJSONArray("questions");
            JSONObject regStatus = responseJson.getJSONObject("creditRegistrationStatus");
            JSONObject metaDataNextState = responseJson.getJSONObject("metaData");
            if (regStatus.has("status") && metaDataNextState.has("link")) {
                String status = regStatus.getString("status");
                CreditMonitorStatus creditMonitorStatus = CreditMonitorStatus.fromString(status);
                // The status is saved before the questions are parsed, so it persists even if the
                // challenge set turns out empty.
                MintSharedPreferences.setCreditMonitorStatus(creditMonitorStatus.toString());
                JSONArray nextStatesJsonArray = metaDataNextState.getJSONArray("link");

                if (creditMonitorStatus != null && nextStatesJsonArray.length() > 0) {
                    NextStates nextStates = new NextStates();
                    for (int i = 0; i < nextStatesJsonArray.length(); i++) {
                        JSONObject nextStateJson = nextStatesJsonArray.getJSONObject(i);
                        if (nextStateJson.has("rel") &&
                            nextStateJson.has("otherAttributes") &&
                            nextStateJson.has("href")) {
                            String href = nextStateJson.getString("href");
                            String method =
                                nextStateJson.getJSONObject("otherAttributes").getString("method");
                            String rel = nextStateJson.getString("rel");
                            nextStates.addNextState(href, method, rel);

                        }
                    }
                    // We have all the info we need to proceed
                    if (nextStates.size() > 0) {
                        // The links are stored before the questions are parsed, so a reply with no
                        // questions still replaces the DAO's next states.
                        creditDao.setCMNextStates(nextStates);
                        // Populate challenge map. Easier to process whole object.
                        CreditDao.ChallengeSet set =
                            parseKnowledgeChallengeHelper(jQuestions, quizId, transactionKey);
                        //sanity check the challenge map.
                        if(set == null){
                            ResponseDto responseDto = new ResponseDto();
                            responseDto.setStatus(MintResponseStatus.OPERATION_FAILED);
                            return responseDto;
                        }

                        creditDao.setCMChallengeSet(set);
                        ResponseDto responseDto = new ResponseDto();
                        responseDto.setStatus(MintResponseStatus.OPERATION_SUCCESS);
                        return responseDto;
                    }
                }
            }
        }

        ResponseDto responseDto = new ResponseDto();
        responseDto.setStatus(MintResponseStatus.OPERATION_FAILED);
        return responseDto;

    }

    /**
     * Builds a ChallengeSet from the question array. It returns null for an empty array, and the
     * caller turns that into OPERATION_FAILED.
     */
    private CreditDao.ChallengeSet parseKnowledgeChallengeHelper(JSONArray jQuestions,
        String quizId, String transactionKey) throws JSONException {

        /*
         * The main structure of the challenge object will look like:
         * {
         *   ChallengeObject1 : [option1, option2, option3],
         *   ChallengeObject2 : [option1, option2, option3]
         * }
         */

        Map<CreditDao.ChallengeObject, CreditDao.ChallengeObject[]> map;
        if (jQuestions.length() > 0) {
            // The questions are kept in a HashMap, so iteration over the challenge map does not
            // follow the order of the JSON array.
            map = new HashMap<CreditDao.ChallengeObject, CreditDao.ChallengeObject[]>();
        } else {

            return null;
        }
        //Iterate through the json array
        for (int i = 0; i < jQuestions.length(); i++) {
            JSONObject jQuestion = jQuestions.getJSONObject(i);
            CreditDao.ChallengeObject challengeObject = new CreditDao.ChallengeObject();
            // "questionId", "questionText" and "options.option" are required: if any is missing,
            // getLong, getString or getJSONObject throws a JSONException, which aborts the whole
            // parse.
            long questionId = jQuestion.getLong("questionId");
            challengeObject.setId(questionId);
            String questionText = jQuestion.getString("questionText");
            challengeObject.setText(questionText);
            JSONArray options = jQuestion.getJSONObject("options").getJSONArray("option");
            CreditDao.ChallengeObject[] optionObjects =
                new CreditDao.ChallengeObject[options.length()];
            // Options keep their JSON order in the array, one slot per entry, so three options
            // give an array of length 3 indexed 0 to 2.
            for (int j = 0; j < options.length(); j++) {
                JSONObject jOption = options.getJSONObject(j);
                CreditDao.ChallengeObject optionObject = new CreditDao.ChallengeObject();
                long optionId = jOption.getLong("answerId");
                optionObject.setId(optionId);
                String answerText = jOption.getString("answerText");
                optionObject.setText(answerText);
                // The correct answer is an optional value, therefore we provide a default
                boolean correctAnswer = jOption.optBoolean("correctAnswer", false);
                optionObject.setCorrectAnswer(correctAnswer);
                optionObjects[j] = optionObject;
            }

            map.put(challengeObject, optionObjects);
        }

        CreditDao.ChallengeSet newSet = new CreditDao.ChallengeSet();
        // quizId and transactionKey travel with the questions so that the answer submission can
        // refer to this quiz.
        newSet.setQuizId(quizId);
        newSet.setTransactionKey(transactionKey);
        newSet.setChallengeMap(map);
        return newSet;
    }

    private ResponseDto parseRegistrationResponse
        (JSONObject responseJson) throws JSONException, InterruptedException {

        //check for id
        if (responseJson.has("id")) {
            // The new registration id is saved before the status is parsed, so later challenge and
            // update URLs can use it even if the status parse fails.
            MintSharedPreferences.setCmRegId(responseJson.getString("id"));
            return parseRegistrationStatusResponse(responseJson);
        }

        ResponseDto responseDto = new ResponseDto();
        responseDto.setStatus(MintResponseStatus.OPERATION_FAILED);
        return responseDto;
    }

    private ResponseDto parseValidateQuestionsReponse(int httpCode, JSONObject responseJson)
        throws JSONException, InterruptedException {
        // HTTP 410 means the questions expired. The result is still OPERATION_SUCCESS, and the
        // caller tells it apart by the localized message and by the stored status
        // CHALLENGE_QUESTIONS_EXPIRED.
        if (httpCode == 410) {
            Log.e("com.lorlemex.data", "Resource expired ");
            ResponseDto response = new ResponseDto();
            response.setStatus(MintResponseStatus.OPERATION_SUCCESS);
            response.setMessage(App.getInstance().getText(R.string.mint_cm_qns_expired_msg)
                .toString());
            MintSharedPreferences.setCreditMonitorStatus(CreditMonitorStatus
                .CHALLENGE_QUESTIONS_EXPIRED
                .toString());
            return response;

        }
        if (responseJson == null) {
            ResponseDto responseDto = new ResponseDto();
            responseDto.setStatus(MintResponseStatus.OPERATION_FAILED);
            return responseDto;
        }

        return parseRegistrationStatusResponse(responseJson);
    }

    private ResponseDto parseRegistrationStatusResponse
        (JSONObject responseJson) throws JSONException, InterruptedException {

        CreditDao creditDao = CreditDao.getInstance();
        if (responseJson.has("creditRegistrationStatus") && responseJson.has("metaData")) {
            JSONObject credRegStatusJsonObj = responseJson.getJSONObject("creditRegistrationStatus");
            JSONObject metaDataJsonObj = responseJson.getJSONObject("metaData");
            if (credRegStatusJsonObj.has("status") && metaDataJsonObj.has("link")) {

                String status = credRegStatusJsonObj.getString("status");
                CreditMonitorStatus creditMonitorStatus = CreditMonitorStatus.fromString(status);

                JSONArray nextStatesJsonArray = metaDataJsonObj.getJSONArray("link");
                if (creditMonitorStatus != null && nextStatesJsonArray.length() > 0) {
                    NextStates nextStates = new NextStates();
                    for (int i = 0; i < nextStatesJsonArray.length(); i++) {
                        JSONObject nextStateJson = nextStatesJsonArray.getJSONObject(i);
                        if (nextStateJson.has("rel") && nextStateJson.has("otherAttributes")
                                && nextStateJson.has("href")) {
                            String href = nextStateJson.getString("href");
                            String method = nextStateJson.getJSONObject("otherAttributes").getString("method");
                            String rel = nextStateJson.getString("rel");
                            nextStates.addNextState(href, method, rel);
                            Log.v("credit", "parseRegStatus: next state saved, has relation " + rel);
                        }
                    }

                    if (nextStates.size() > 0) {

                        // The links are stored before the status is examined, so every branch
                        // below, including the fall-through failure, leaves the new next states in
                        // the DAO.
                        creditDao.setCMNextStates(nextStates);
                        NextStates.NextState nextState;
                        ResponseDto responseDto = new ResponseDto();
                        responseDto.setStatus(MintResponseStatus.OPERATION_SUCCESS);

                        // Statuses not listed here, such as USER_NOT_REGISTERED,
                        // CHALLENGE_QUESTIONS_REQUESTED or any credit-report status, leave the
                        // switch, are not saved, and produce OPERATION_FAILED.
                        switch (creditMonitorStatus) {
                            case REGISTRATION_COMPLETED:
                                MintSharedPreferences.setCreditMonitorStatus(creditMonitorStatus.toString());
                                // getString throws a JSONException when "message" is missing. Only
                                // USER_LOCKED_OUT uses optString and has a default text.
                                responseDto.setMessage(credRegStatusJsonObj.getString("message"));
                                return responseDto;
                            case CHALLENGE_QUESTIONS_RECEIVED:
                                MintSharedPreferences.setCreditMonitorStatus(creditMonitorStatus.toString());
                                return responseDto;
                            //Basically the "in between" statuses
                            case CHALLENGE_VALIDATION_RECEIVED:
                                MintSharedPreferences.setCreditMonitorStatus(creditMonitorStatus.toString());
                                // Answers were accepted; the link for this status is followed at
                                // once, and the reply to that request is returned to the caller.
                                nextState = nextStates.getNextStateForCMStatus(creditMonitorStatus);
                                return makeCreditMonitorRequest(nextState, null);
                            case CHALLENGE_VALIDATION_FAILED:
                                responseDto.setMessage(credRegStatusJsonObj.getString("message"));
                                MintSharedPreferences.setCreditMonitorStatus(creditMonitorStatus.toString());
                                return responseDto;
                            case USER_CREDENTIALS_COLLISION:
                                MintSharedPreferences.setCreditMonitorStatus(creditMonitorStatus.toString());
                                responseDto.setMessage(credRegStatusJsonObj.getString("message"));
                                return responseDto;
                            case USER_LOCKED_OUT:
                                MintSharedPreferences.setCreditMonitorStatus(creditMonitorStatus.toString());
                                String message = credRegStatusJsonObj.optString("message", "For security reasons you have been locked out of credit score. Please try again later.");
                                responseDto.setMessage(message);
                                return responseDto;

                            case SERVICE_UNAVAILABLE_EXCEPTION_RETRY:
                                MintSharedPreferences.setCreditMonitorStatus(creditMonitorStatus.toString());
                                responseDto.setMessage(credRegStatusJsonObj.getString("message"));
                                return responseDto;

                            case USER_DATA_PERSISTED:
                                MintSharedPreferences.setCreditMonitorStatus(creditMonitorStatus.toString());
                                return responseDto;
                            case CHALLENGE_QUESTIONS_WAITING:
                            case CHALLENGE_VALIDATION_WAITING:
                                // Each pass sleeps 800 ms and then follows the link for this
                                // status. If the reply is parsed back into this method, the shared
                                // counter grows until it reaches 30, giving at most 30 × 800 ms =
                                // 24 s of sleep before the retry message.
                                if (triesSoFar < 30) {
                                    triesSoFar++;
                                    // Waiting either for the questions or for the validation of
                                    // submitted answers; poll the next state for this status.
                                    Thread.sleep(800);
                                    nextState = nextStates.getNextStateForCMStatus(creditMonitorStatus);
                                    ResponseDto responseDto1 = makeCreditMonitorRequest(nextState, null);
                                    // Reset once the chained request has returned, so the next
                                    // polling sequence starts from zero again.
                                    triesSoFar = 0;
                                    return responseDto1;
                                } else {
                                    // Cap reached: the counter is cleared for the next attempt and
                                    // a failure with a retry message is returned. The stored
                                    // status is left unchanged.
                                    triesSoFar = 0;
                                    responseDto = new ResponseDto();
                                    responseDto.setStatus(MintResponseStatus.OPERATION_FAILED);
                                    responseDto.setMessage("Oops something went wrong, please retry after some time");
                                    return responseDto;
                                }

                        }
                    }
                }
            }
        }

        ResponseDto responseDto = new ResponseDto();
        responseDto.setStatus(MintResponseStatus.OPERATION_FAILED);
        return responseDto;
    }

    private ResponseDto parseUserLocationInfo(JSONObject responseJson) throws JSONException {
        Context appContext = App.getInstance();

        // Embed user creation date
        JSONObject metaDataJsonObj = responseJson.optJSONObject("metaData");
        if(metaDataJsonObj != null) {
            // optString returns an empty string when "createdDate" is missing, and that empty
            // value is still written to the user preferences.
            String userCreationDate = metaDataJsonObj.optString("createdDate");

            UserPreferences userPreferences = UserPreferences.getInstance(appContext);
            userPreferences.put("userCreationDate", userCreationDate);
        }

        if (responseJson.has("homeAddress")) {
            JSONObject addressJsonObj = responseJson.getJSONObject("homeAddress");
            if (addressJsonObj.has("zipCode")) {
                String zipCode = addressJsonObj.getString("zipCode");
                // The zip code is saved before the lookup, and the lookup's result is returned as
                // this call's result. A reply without a home address or zip code fails, although
                // the creation date has already been saved.
                MintSharedPreferences.setUserZipCode(zipCode);
                Map<String, String> params = new HashMap<String, String>();
                params.put("type", "zipcode");
                params.put("country", "US");
                params.put("zipcode", zipCode);
                return UserService.getCityAndState(params);
            }
        }

        ResponseDto responseDto = new ResponseDto();
        responseDto.setStatus(MintResponseStatus.OPERATION_FAILED);
        return responseDto;

    }

    private ResponseDto parseCreditReportStatusResponse
        (JSONObject responseJson) throws JSONException, InterruptedException {


        // Report refresh state is read from "refreshStatus", not "creditRegistrationStatus", so
        // registration replies routed here fail.
        if (responseJson.has("refreshStatus") &&
                responseJson.has("metaData")) {
            JSONObject refreshStatusJsonObj = responseJson.getJSONObject("refreshStatus");
            JSONObject metaDataJsonObj = responseJson.getJSONObject("metaData");

            if (refreshStatusJsonObj.has("status") && metaDataJsonObj.has("link")) {
                String status = refreshStatusJsonObj.getString("status");
                CreditMonitorStatus creditMonitorStatus = CreditMonitorStatus.fromString(status);

                JSONArray nextStatesJsonArray = metaDataJsonObj.getJSONArray("link");
                if (creditMonitorStatus != null && nextStatesJsonArray.length() > 0) {

                    NextStates nextStates = new NextStates();
                    for (int i = 0; i < nextStatesJsonArray.length(); i++) {

                        JSONObject nextStateJson = nextStatesJsonArray.getJSONObject(i);
                        if (nextStateJson.has("rel") && nextStateJson.has("otherAttributes") && nextStateJson.has("href")) {
                            String href = nextStateJson.getString("href");
                            String method = nextStateJson.getJSONObject("otherAttributes").getString("method");
                            String rel = nextStateJson.getString("rel");

                            nextStates.addNextState(href, method, rel);
                            Log.v("credit", "parseReportStatus: next state saved, has relation " + rel);
                        }
                    }

                    if (nextStates.size() > 0) {
                        CreditDao creditDao = CreditDao.getInstance();
                        creditDao.setCMNextStates(nextStates);

                        NextStates.NextState nextstate;
                        switch (creditMonitorStatus) {
                            case CREDIT_REPORT_RECEIVED:
                                MintSharedPreferences.setCreditMonitorStatus(creditMonitorStatus.toString());
                                nextstate = nextStates.getNextStateForCMStatus(creditMonitorStatus);
                                // The report is ready, so the next link is followed at once. If
                                // that link points at /creditreports, makeCreditMonitorRequest
                                // adds limit=2.
                                return makeCreditMonitorRequest(nextstate, null);

                            case CREDIT_REPORT_WAITING:
                                //Continue polling for 30 times
                                if (triesSoFar < 30) {
                                    triesSoFar++;
                                    Thread.sleep(800);
                                    nextstate = nextStates.getNextStateForCMStatus(creditMonitorStatus);
                                    ResponseDto responseDto = makeCreditMonitorRequest(nextstate, null);
                                    triesSoFar = 0;
                                    return responseDto;
                                } else {
                                    triesSoFar = 0;
                                    ResponseDto responseDto = new ResponseDto();
                                    responseDto.setStatus(MintResponseStatus.OPERATION_FAILED);
                                    responseDto.setMessage("Oops something went wrong, please retry after some time");
                                    return responseDto;
                                }
                            case CREDIT_REPORT_ERROR:
                                MintSharedPreferences.setCreditMonitorStatus(creditMonitorStatus.toString());
                                // The report id is required here (getString throws if it is
                                // missing) and is later used by tryFixReportInError. The result is
                                // a success, optionally carrying the server's message.
                                MintSharedPreferences.setCmReportId(responseJson.getString("id"));
                                ResponseDto responseDto = new ResponseDto();
                                responseDto.setStatus(MintResponseStatus.OPERATION_SUCCESS);
                                if (refreshStatusJsonObj.has("message")) {
                                    responseDto.setMessage(refreshStatusJsonObj.getString("message"));
                                }
                                return responseDto;
                        }
                    }
                }
            }

        }

        ResponseDto responseDto = new ResponseDto();
        responseDto.setStatus(MintResponseStatus.OPERATION_FAILED);
        return responseDto;
    }

    private String getBaseUrlForCM() {
        String baseUrl = App.getDelegate().getBaseUrlForRest();
        // String.replace swaps every occurrence of "mint", not only the first, so any other
        // occurrence in the URL's path or host also changes.
        return baseUrl.replace("mint", "credit");
    }
}
