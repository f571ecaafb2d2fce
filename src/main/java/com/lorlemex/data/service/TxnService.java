/*
 * Sends transaction changes made on the device to the server's mobile endpoints and keeps local
 * data in step with the results. Field edits (category, description, attachment, note, date, tags)
 * each fill a parameter map with a task name and pass it to updateTransaction, which adds the
 * transaction's ids, merges the map over the login tokens and, on success, stores the returned
 * transaction in TxnDao and flags a refresh. Delete and split build a JSON bundled-service call
 * instead and start a full refresh on success. Creation, nearby-place lookup and login polling are
 * standalone entry points that share only the static formats and constants.
 */
package com.lorlemex.data.service;

import android.content.Context;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.intuit.service.Log;
import com.lorlemex.data.ApplicationContext;
import com.lorlemex.data.dto.GooglePlacesDto;
import com.lorlemex.data.dto.MintResponseStatus;
import com.lorlemex.data.dto.ResponseDto;
import com.lorlemex.data.mm.dao.CategoryDao;
import com.lorlemex.data.mm.dao.TxnDao;
import com.lorlemex.data.mm.dto.CategoryDto;
import com.lorlemex.data.mm.dto.FiLoginDto;
import com.lorlemex.data.mm.dto.TxnDto;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.DataUtils;
import com.lorlemex.data.util.GooglePlacesConstants;
import com.lorlemex.data.util.MintFormatUtils;
import com.lorlemex.data.util.MintLocation;
import com.lorlemex.data.util.MintSharedPreferences;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static utility class to service the Transaction API
 */
public class TxnService {

    /**
     * String.valueOf(400d) yields "400.0", which is sent unchanged as the radius parameter of the
     * places search.
     */
    static final String GOOGLE_ACCURACY = String.valueOf(400d);
    /**
     * These are compared as substrings of the whole "types" array text, so a result is dropped if
     * any of its types contains one of these words.
     */
    static final String[] IGNORED_TYPES = new String[]{"locality", "neighborhood", "political"};

    /**
     * Produces eight digits, year then month then day, with US locale so digits do not depend on
     * the device language; used only by createTransaction.
     */
    static final SimpleDateFormat CREATE_TRANSACTION_DATE_FORMAT =
            new SimpleDateFormat("yyyyMMdd", Locale.US);

    /**
     * Changes the category of this transaction
     * @param txnDto the transaction to update
     * @param categoryId new category
     */
    public static ResponseDto updateTransactionCategory(TxnDto txnDto, long categoryId) {
        Map<String, String> params = new HashMap<String, String>();
        // The "task" value tells the update endpoint which field the remaining parameters change;
        // updateTransaction adds the ids of the transaction.
        params.put("task", "category");
        params.put("catId", categoryId + "");
        return updateTransaction(params, txnDto);
    }

    /**
     * Per account description for this transaction
     * @param txnDto the transaction to update
     * @param userDesc user description for the transaction
     */
    public static ResponseDto updateTransactionDescription(TxnDto txnDto, String userDesc) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("task", "description");
        params.put("merchant", userDesc + "");
        return updateTransaction(params, txnDto);
    }

    /**
     * Records the attachment document of this transaction
     *
     * @param txnDto        the transaction to update
     * @param attachmentUri URL of the attached document
     */
    public static ResponseDto updateTransactionAttachmentURI(TxnDto txnDto, String attachmentUri) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("task", "attachment");
        params.put("attachmentUri", attachmentUri);
        return updateTransaction(params, txnDto);
    }

    /**
     * Deletes the receipt attached to a transaction: the "d" task of the document service, whose
     * "s" and "c" tasks AttachmentService reads and uploads with.
     *
     * @param txnServerId the server id of the transaction
     * @param txnType     the transaction's type
     */
    public static ResponseDto deleteAttachment(long txnServerId, int txnType) {
        // This call goes to AttachmentService, not updateTransaction, so no local TxnDao row is
        // replaced and no refresh flag is set here.
        Map<String, String> params = new HashMap<String, String>();
        params.put("task", "d");
        params.put("transactionId", String.valueOf(txnServerId));
        params.put("transactionType", String.valueOf(txnType));
        return AttachmentService.deleteAttachment(params);
    }

    /**
     * Changes the note of this transaction

     *
     * @param txnDto the transaction to update
     * @param note   new note of the transaction
     */
    public static ResponseDto updateTransactionNote(TxnDto txnDto, String note) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("task", "note");
        params.put("note", note);
        return updateTransaction(params, txnDto);
    }

    /**
     * @param txnDto the transaction to update
     * @param datePosted new date of the transaction
     */
    public static ResponseDto updateTransactionDate(TxnDto txnDto, Date datePosted) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("task", "date");
        params.put("date", MintFormatUtils.formatDateForDB(datePosted));
        return updateTransaction(params, txnDto);
    }

    /**
     * @param txnDto the transaction to update
     * @param tagIds list of new tag ids
     */
    public static ResponseDto updateTransactionTags(TxnDto txnDto, List<Long> tagIds) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("task", "tag");
        // Each tag id becomes its own key with value "2", e.g. tag 7 gives "tag7"="2"; a repeated
        // id collapses into one map entry.
        for (Long tag : tagIds) {
            params.put("tag" + tag, "2");
        }
        return updateTransaction(params, txnDto);
    }

    /**
     * @param parameters name value pairs of update operations to perform
     * @param txnDto     the transaction to update
     */
    private static ResponseDto updateTransaction(Map<String, String> parameters, TxnDto txnDto) {
        // The server receives "true" or "false" from isBankCc as the transaction type, not a type
        // code.
        parameters.put("txnType", Boolean.toString(txnDto.isBankCc()));
        // These two puts write into the caller's map, so the same map comes back with txnType and
        // txnId added.
        parameters.put("txnId", Long.toString(txnDto.getServerId()));
        // updateTransactionRequest copies these parameters over the login tokens, so a task
        // parameter with the same name as a token wins.
        ResponseDto responseDto = updateTransactionRequest(parameters);
        // Only this status is treated as success; the response data is then expected to be the
        // server's updated TxnDto, which replaces the local copy so the database matches the
        // server.
        if (responseDto.getStatus() == MintResponseStatus.TXN_UPDATE_SUCCESS){
            TxnDto txn = (TxnDto)responseDto.getData();
            TxnDao.getInstance().replaceDto(txn);
            // Sets a preference flag marking that data should be refreshed, rather than starting a
            // refresh as delete and split do.
            MintSharedPreferences.setWillRefresh(true);
        }

        return responseDto;
    }

    /**
     * @param txnDto the transaction to delete
     */
    public static ResponseDto deleteTransaction(TxnDto txnDto) {
        ResponseDto responseDto = deleteTransactionRequest(txnDto);
        // Any status other than OPERATION_SUCCESS returns the response untouched and leaves local
        // data unchanged.
        if (MintResponseStatus.OPERATION_SUCCESS.equals(responseDto.getStatus())) {
            DataUtils.initiateRefresh();
        }

        return responseDto;
    }

    /**
     * @param txnDto the transaction to split
     */
    public static ResponseDto splitTransaction(TxnDto txnDto, TxnDto[] splits) {
        ResponseDto responseDto = splitTransactionRequest(txnDto, splits);
        // A successful split changes several rows, so a full refresh via DataUtils is started
        // rather than replacing one local record.
        if (MintResponseStatus.OPERATION_SUCCESS.equals(responseDto.getStatus())) {
            DataUtils.initiateRefresh();
        }

        return responseDto;
    }

    /**
     * @param txnDto the transaction to create
     */
    public static ResponseDto createTransaction(TxnDto txnDto) {
        Map<String, String> values = new HashMap<String, String>();
        values.put("mtType", String.valueOf(txnDto.getManualTxnType()));
        // An account id of zero means none was chosen, so mtAccount is left out of the request.
        if (txnDto.getAccountId() != 0) {
            values.put("mtAccount", String.valueOf(txnDto.getAccountId()));
        }
        values.put("merchant", txnDto.getDescription());
        values.put("catId", String.valueOf(txnDto.getCategoryId()));
        //use selected or default to today's date
        Date date = (txnDto.getDatePosted() == null) ? new Date() : txnDto.getDatePosted();
        String strDate = CREATE_TRANSACTION_DATE_FORMAT.format(date);
        values.put("date", strDate);
        // The argument is changed in place so the caller's dto carries the same date that was
        // sent, including the defaulted current date.
        txnDto.setDatePosted(date);
        txnDto.setOriginalDatePosted(date);
        // The sign of the amount decides the direction: -12.50 gives "true", while 0 or any
        // positive amount gives "false".
        String isExpense = txnDto.getAmount().doubleValue() < 0.0 ? "true" : "false";
        values.put("mtIsExpense", isExpense);
        // Only positive check numbers are sent; zero or negative means no check number.
        if (txnDto.getMtCheckNumber() > 0) {
            values.put("mtCheckNo", String.valueOf(txnDto.getMtCheckNumber()));
        }
        // add user note value to the transaction
        String note = txnDto.getUserNote();
        // A note made only of whitespace trims to length zero and is not sent.
        if (note != null && note.trim().length() > 0) {
            values.put("note", note.trim());
        }
        long[] tags = txnDto.getTagIds();
        if (tags != null && tags.length > 0) {
            for (long tag : tags) {
                values.put("tag" + tag, "2");
            }
        }

        if (txnDto.isMtSplit()) {
            values.put("mtCashSplit", "true");
        }

        // This preference is sent with every created transaction, whether or not mtCashSplit was
        // set above.
        values.put("mtCashSplitPref", "1");
        values.put("amount", MintFormatUtils.formatAmountForMobileAPI(txnDto.getAmount().doubleValue()));

        //include location and accuracy values for cash transactions
        if (txnDto.hasLocation()) {
            values.put("mtLatitude", MintFormatUtils.formatLocationForMobileAPI(txnDto.getLatitudeDouble()));
            values.put("mtLongitude", MintFormatUtils.formatLocationForMobileAPI(txnDto.getLongitudeDouble()));
            values.put("mtHorizAccuracy", String.valueOf(txnDto.getAccuracy()));
        }
        // createManualTransaction adds the login tokens into this same map before sending.
        return createManualTransaction(values);
    }

    // Get the nearby places from Google using the latitude and longitude
    public static List<GooglePlacesDto> getGooglePlaces(Location location) {
        Context context = App.getInstance();
        ApplicationContext applicationContext = ((ApplicationContext) App.getInstance());
        // no API key is configured, so the lookup is skipped
        String key = "";
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        String urlString = MessageFormat.format(
                "https://maps.googleapis.com/maps/api/place/search/json?location={0},{1}&radius={2}&sensor=true&key={3}",
                String.valueOf(location.getLatitude()),
                String.valueOf(location.getLongitude()),
                GOOGLE_ACCURACY,
                key);

        InputStream is = null;
        HttpURLConnection urlConnection = null;
        try {
            // The request is made only when a network is connected or connecting; otherwise the
            // try block ends and the method falls through to return null.
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                //Starting a new HTTP request
                urlConnection = ConnectionUtil.getUrlConnection(urlString);
                urlConnection.setRequestMethod("GET");
                // Both timeouts are ten seconds, in milliseconds.
                urlConnection.setConnectTimeout(10000);
                urlConnection.setReadTimeout(10000);
                urlConnection.setChunkedStreamingMode(0);
                // The instrumentation callbacks bracket the request: one before sending, one once
                // a response code is read, and networkError on failure before the exception is
                // rethrown to the outer catch.
                InstrumentationCallbacks.requestAboutToBeSent(urlConnection);
                int respCode;
                try {
                    respCode = urlConnection.getResponseCode();
                    InstrumentationCallbacks.requestHarvestable(urlConnection);
                } catch (IOException e) {
                    InstrumentationCallbacks.networkError(urlConnection, e);
                    throw e;
                }
                // Any status other than 200 returns null, after the finally block disconnects.
                if (respCode == HttpURLConnection.HTTP_OK) {
                    is = new BufferedInputStream(InstrumentationCallbacks.getInputStream(urlConnection));
                    //converting response to string
                    String res = ConnectionUtil.convertInputStreamToString(is);
                    // All local categories are loaded once before the loop so each place can be
                    // matched against them by name.
                    List<CategoryDto> mintCategories = CategoryDao.getInstance().getAllDtos();
                    List<GooglePlacesDto> places = new ArrayList<>();
                    JSONObject result = new JSONObject(res);
                    JSONArray jsonArray = result.getJSONArray("results");
                    int count = jsonArray.length();

                    for (int i = 0; i < count; i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // The types array is turned into its JSON text for the substring check
                        // against IGNORED_TYPES below.
                        String types = jsonObject.get("types").toString();

                        boolean ignore = false;
                        for (String string : IGNORED_TYPES) {
                            if (types.contains(string)) {
                                ignore = true;
                                break;
                            }
                        }
                        if (ignore) {
                            continue;
                        }

                        GooglePlacesDto place = new GooglePlacesDto();
                        String name = jsonObject.getString("name");
                        place.setName(name);

                        String referenceToken = jsonObject.getString("reference");
                        place.setReferenceToken(referenceToken);

                        JSONArray jsonArray1 = jsonObject.getJSONArray("types");
                        // Only the first listed type decides the category; GooglePlacesConstants
                        // maps it to a category name.
                        String type = jsonArray1.getString(0);
						type = GooglePlacesConstants.getMintCategory(type);
                        place.setCategoryName(type);
						// The first local category whose name equals the mapped name supplies the
						// id; with no match the place keeps its default category id.
						for (CategoryDto category : mintCategories) {
							if (type.equals(category.getCategoryName())) {
								place.setCategoryId(category.getId());
								break;
							}
						}

                        // Coordinates are read as strings from geometry.location and parsed to
                        // doubles for both the stored MintLocation and the distance.
                        String lng = jsonObject.getJSONObject("geometry").
                                getJSONObject("location").getString("lng");
                        String lat = jsonObject.getJSONObject("geometry").
                                getJSONObject("location").getString("lat");
                        double dlat = Double.parseDouble(lat);
                        double dlng = Double.parseDouble(lng);
                        place.setLocation(new MintLocation(dlat, dlng));
                        Location myLocation = new Location("gps");
                        myLocation.setLatitude(dlat);
                        myLocation.setLongitude(dlng);
                        // Location.distanceTo gives the distance in meters between this place and
                        // the searched location.
                        float distance = myLocation.distanceTo(location);
                        place.setDistance(distance);

                        places.add(place);
                    }
                    return places;
                } else {
                    return null;
                }
            }
        } catch (Exception e) {
            // Any exception in the request or JSON parsing, including a missing field on one
            // place, discards the whole list and the method returns null.
            Log.e("com.lorlemex.data", "Exception while reading an image:" + urlString + " Excep:" + e);
        } finally {
            // Runs on every exit path, including the early returns inside the try, so the
            // connection is released and the stream closed.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }

            try {
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
                Log.e("com.lorlemex.data", "Exception while closing stream:" + urlString + " Excep:" + e);
            }

        }
        return null;

    }

	/**
	 * @param parameters values to create the manual transaction
	 * @return the server response
	 */
	public static ResponseDto createManualTransaction(Map<String, String> parameters) {
		// putAll writes the tokens into the caller's map, overwriting any parameter with the same
		// name as a token.
		parameters.putAll(WebService.getLoginTokens());
		return WebService.makeRequest(App.getDelegate().getBaseUrl() + "mobileCreateTransaction.xevent", parameters, true);
	}

    /**
     * @param txnDto the transaction to schedule to split
     */
    private static ResponseDto splitTransactionRequest(TxnDto txnDto, TxnDto[] splits) {
        String json = "";
        try {
            JSONObject splitDto = new JSONObject();

            // add parent
            JSONObject parent = new JSONObject();
            parent.put("transactionType", txnDto.getTxnTypeString());
            parent.put("id", txnDto.getServerId());
            splitDto.put("parent", parent);

            // add children, skipping those with a zero value
            JSONArray children = new JSONArray();
            // Children are added only when there are at least two splits; with null, empty or a
            // single split the children array is sent empty.
            if (splits != null && splits.length > 1) {
                String description = txnDto.getDescription();
                for (TxnDto split : splits) {
                    JSONObject child = new JSONObject();
                    boolean nonZeroValue = true;
                    // A split is sent either as a percent or as an amount, never both; a null
                    // value counts as zero.
                    if (split.isPercent()) {
                        float percent = split.getPercentage() == null ? 0 : split.getPercentage().floatValue();
                        nonZeroValue = percent != 0;
                        if (nonZeroValue) {
                            child.put("percent", percent);
                        }
                    } else {
                        float amount = split.getAmount() == null ? 0 : split.getAmount().floatValue();
                        nonZeroValue = amount != 0;
                        if (nonZeroValue) {
                            child.put("amount", amount);
                        }
                    }
                    // Zero-valued splits are left out, e.g. amounts 30, 0 and 20 give two
                    // children; every child gets the parent's description.
                    if (nonZeroValue) {
                        child.put("description", description);
                        child.put("categoryId", split.getCategoryId());
                        long id = split.getServerId();
                        // A server id of zero is left out, so only children that already have an
                        // id carry one.
                        if (id != 0) {
                            child.put("id", id);
                        }
                        children.put(child);
                    }
                }
            }
            splitDto.put("children", children);

            JSONObject args = new JSONObject();
            args.put("splitDto", splitDto);

            JSONObject service = new JSONObject();
            service.put("service", "MintTransactionService");
            service.put("task", "updateTransactionSplitForMobile");
            // The current time in milliseconds serves as the request id inside the bundled call.
            service.put("id", String.valueOf(new Date().getTime()));
            service.put("args", args);

            // The bundled service takes an array of calls; here it holds exactly one, wrapped as
            // [{service, task, id, args:{splitDto:{parent, children}}}].
            JSONArray action = new JSONArray();
            action.put(service);
            json = action.toString();
        } catch (JSONException jse) {
            json = "";
        }

        // The JSON goes in the single "input" parameter next to the login tokens.
        Map<String, String> parameters = WebService.getLoginTokens();
        parameters.put("input", json);

        return WebService.makeRequest(App.getDelegate().getBaseUrl() + "mobileBundledService.xevent", parameters, true);
    }

    public static ResponseDto pullAsyncTransaction(Map<String, String> parameters) {
        Map<String, String> loginParameters = WebService.getLoginTokens();
        // Caller parameters are copied after the tokens, so a caller key with the same name as a
        // token replaces it.
        loginParameters.putAll(parameters);

        return WebService.makeRequest(App.getDelegate().getBaseUrl() + "mobileBundledService.xevent", loginParameters, true);
    }

    /**
     * @param parameters name value pairs of update operations to perform
     */
    private static ResponseDto updateTransactionRequest(Map<String, String> parameters) {
        Map<String, String> loginParameters = WebService.getLoginTokens();
        // Same merge order as pullAsyncTransaction: task parameters override tokens of the same
        // name.
        loginParameters.putAll(parameters);

        return WebService.makeRequest(App.getDelegate().getBaseUrl() + "mobileUpdateTransaction.xevent", loginParameters, true);
    }

    /**
     * @param txnDto the transaction to schedule to delete
     */
    private static ResponseDto deleteTransactionRequest(TxnDto txnDto) {
        String json = "";
        try {
            // The delete call names the transaction by its type string and server id inside
            // args.txnId, unlike the form parameters used by updates.
            JSONObject txnType = new JSONObject();
            txnType.put("type", txnDto.getTxnTypeString());
            txnType.put("id", txnDto.getServerId());

            JSONObject args = new JSONObject();
            args.put("txnId", txnType);

            JSONObject service = new JSONObject();
            service.put("service", "MintTransactionService");
            service.put("task", "deleteTransaction");
            service.put("id", String.valueOf(new Date().getTime()));
            service.put("args", args);

            JSONArray action = new JSONArray();
            action.put(service);
            json = action.toString();
        } catch (JSONException jse) {
            json = "";
        }

        Map<String, String> parameters = WebService.getLoginTokens();
        parameters.put("input", json);

        return WebService.makeRequest(App.getDelegate().getBaseUrl() + "mobileBundledService.xevent", parameters, true);
    }

    /**
     * Polls the logins' refresh states (a list of FiLoginDto) every 5 seconds until the given login
     * is done refreshing, at most 60 times. A failed request ends the polling with its status.
     */
    public static ResponseDto poll(long fiLoginId) {
        // The parameter map is built once and reused for every poll.
        Map<String, String> params = WebService.getLoginTokens();
        params.put("dataType", "pollFiLogin");
        ResponseDto response;
        int polls = 0;
        while (true) {
            polls++;
            response = WebService.makeRequest(App.getDelegate().getBaseUrl() + "mobilePoll.xevent", params, true);
            // Any non-success status ends polling at once and is returned as is.
            if (response.getStatus() != MintResponseStatus.OPERATION_SUCCESS) {
                return response;
            }
            // On success the response data is expected to be a list of FiLoginDto covering the
            // logins; only the entry with the requested id is checked.
            for (FiLoginDto dto : (List<FiLoginDto>) response.getData()) {
                if (dto.getId() == fiLoginId && dto.isTerminal()) {
                    return response;
                }
            }
            // After the 60th request the last response is returned even if the login is not yet
            // terminal, so the caller must check for that case itself.
            if (polls >= 60) {
                return response;
            }
            try {
                // The calling thread blocks here; the limit of 60 requests allows at most 59
                // five-second sleeps, about 295 seconds plus request time.
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                // An interrupt ends polling early and returns the last successful response.
                return response;
            }
        }
    }
}
