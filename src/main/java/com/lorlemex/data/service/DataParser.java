/*
 * Turns one server response string into a ResponseDto whose status, and sometimes data, tell the
 * caller what happened, writing any downloaded data into the DAOs and MintSharedPreferences along
 * the way. parseData holds the delegate's logout lock for the whole parse and dispatches on the
 * top-level responseType, falling back to a "posts" payload or an "error" message. Bundled calls
 * go to handleBundleCalls, which reads only the first entry of the bundle's response object. The
 * private helpers turn JSON sections into DTO lists and map the literal string "null" to Java
 * null. Any exception thrown while parsing ends as SERVER_UNAVAILABLE rather than reaching the
 * caller.
 */
package com.lorlemex.data.service;

import android.content.Context;
import android.text.TextUtils;

import com.intuit.service.Log;
import com.lorlemex.data.ApplicationContext;
import com.lorlemex.data.dto.AccountStatusDto;
import com.lorlemex.data.dto.FiDetailDto;
import com.lorlemex.data.dto.FiDto;
import com.lorlemex.data.dto.FiSearchResults;
import com.lorlemex.data.dto.MintResponseStatus;
import com.lorlemex.data.dto.ResponseDto;
import com.lorlemex.data.mm.CreditVendorDataCache;
import com.lorlemex.data.mm.dao.AccountDao;
import com.lorlemex.data.mm.dao.AdviceDao;
import com.lorlemex.data.mm.dao.AlertDao;
import com.lorlemex.data.mm.dao.CategoryDao;
import com.lorlemex.data.mm.dao.FiLoginDao;
import com.lorlemex.data.mm.dao.MlbDao;
import com.lorlemex.data.mm.dao.TagDao;
import com.lorlemex.data.mm.dao.TxnDao;
import com.lorlemex.data.mm.dto.CategoryDto;
import com.lorlemex.data.mm.dto.FiLoginDto;
import com.lorlemex.data.mm.dto.TxnDto;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.IncrementalStatus;
import com.lorlemex.data.util.MintSharedPreferences;

import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataParser {
	/**
	 * Guards only the Log.d calls; the Log.w and Log.e calls below are written whatever its value.
	 */
	private static boolean enableDebug = false;

	/**
	 * Returns a fresh ResponseDto. Branches that set no status, such as DISMISS_ALERTS, LOGOUT,
	 * SUBMIT_TOKEN and PROTOCOL_INVALID, return it with its default status. userId is checked only
	 * by the USER_DATA branch, against the stored user id.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static ResponseDto parseData(String respStr, Context context, Long userId) {
		App.Delegate delegate = App.getDelegate();
		ResponseDto resp = new ResponseDto();
		// Holding the lock's monitor for the whole parse makes any other code that synchronizes on
		// the same object wait until the DAO and preference writes below have finished.
		synchronized (delegate.getLogoutLock()) {
			try {
				// While the lock object equals Boolean.TRUE nothing is parsed and
				// USER_HAS_LOGGED_OUT is reported.
				if (!delegate.getLogoutLock().equals(Boolean.TRUE)) {
					if (respStr != null) {
						respStr = respStr.trim();
					}
					
					// handle jsonp - strip out the first and last character when wrapped in "("
					if (respStr != null && respStr.length() > 1 && respStr.charAt(0) == '(') {
						// The last character is dropped without being checked: "({\"a\":1})"
						// becomes "{\"a\":1}".
						respStr = respStr.substring(1, respStr.length() - 1);
					}
					
					// Text that is not a JSON object throws here, and the catch below turns it
					// into SERVER_UNAVAILABLE.
					JSONObject json = new JSONObject(respStr);
					// "current" maps to versionStatus 0 and DEPRECATED to 1, and parsing goes on.
					// OBSOLETE maps to 2 and returns at once. Any other value leaves versionStatus
					// unset.
					if (json.has("versionValidity")) {
						String value = json.getString("versionValidity");
						if (enableDebug) {
							Log.d("com.lorlemex.data", "versionValidity=" + value);
						}
						if (value != null && !value.equalsIgnoreCase("current")) {
							if (value.equalsIgnoreCase("OBSOLETE")) {
								resp.setVersionStatus(2);
								resp.setStatus(MintResponseStatus.VERSION_OBSOLETE);
								return resp;
							} else if (value.equalsIgnoreCase("DEPRECATED")) {
								resp.setVersionStatus(1);
							}
						} else {
							resp.setVersionStatus(0);
						}
						// The advertised version is stored only for a logged-in user.
						if (json.has("currentVersion")) {
							if (UserService.isLoggedIn()) {
								MintSharedPreferences.setCurrentVersion(json.getString("currentVersion"));
							}
						}
					}
					if (json.has("responseType")) {
						String responseType = json.getString("responseType");
						if (enableDebug) {
							Log.d("com.lorlemex.data", "responseType=" + responseType);
						}
						if (responseType == null) {
							if (enableDebug) {
								Log.d("com.lorlemex.data", "Null response type - server may be down");
							}
							resp.setStatus(MintResponseStatus.SERVER_UNAVAILABLE);
							return resp;
						} else if (responseType.equalsIgnoreCase("LOGIN_USER")) {
							if (enableDebug) {
								Log.d("com.lorlemex.data", "got response for LOGIN_USER");
							}
							// Any status other than VALID logs out of OAuth and clears both
							// preference stores before reporting the invalid token.
							String status = json.getString("status");
							if (status != null && status.equalsIgnoreCase("VALID")) {
								resp.setStatus(MintResponseStatus.USER_SUCCESSFULLY_LOGGED_IN);
							} else {
								resp.setStatus(MintResponseStatus.USER_HAS_INVALID_TOKEN_DATA_DELETED);
								OauthService.logoutForOauth();
								MintSharedPreferences.clearAllPrefs();
								CreditVendorDataCache.clearAllPrefs();
							}
							
							return resp;
						} else if (responseType.equalsIgnoreCase("USER_DATA")) {
							// Data is written only when a caller id was given, a user is logged in
							// and the id equals the stored user id. A response that arrives after
							// a switch or logout of user is dropped with USER_NOT_REGISTERED.
							if (userId == null || !UserService.isLoggedIn() || !userId.equals(MintSharedPreferences.getUserId())) {
								if (enableDebug) {
									Log.d("com.lorlemex.data", "Wanted to save txn data, but user is not logged in or wrong context id; skipping");
								}
								resp.setStatus(MintResponseStatus.USER_NOT_REGISTERED);
								return resp; 
							}
							String dataType = json.getString("dataType");
							// A "moreTxns" response writes nothing here, yet still reports
							// DOWNLOADED_COMPLETE_PRIMARY_SUCCESS.
							if (!dataType.equalsIgnoreCase("moreTxns")) {
								((ApplicationContext)(App.getInstance().getApplicationContext()))
									.updateBudgets(json);
								FiLoginDao.getInstance().replaceDtos(json, true);
								AccountDao.getInstance().replaceDtos(json, true);
								AlertDao.getInstance().replaceDtos(json, true);
								AdviceDao.getInstance().replaceDtos(json, true);
								TagDao.getInstance().replaceDtos(json, true);
								handleFeaturesSupported(json);
								if (json.has("profile")) {
								    JSONObject profileJson = json.getJSONObject("profile");
								    String authId = profileJson.optString("authId");
								    // The auth id is stored only when none is stored yet, while
								    // the hashed copy on the application object is set on every
								    // USER_DATA response that has a profile.
								    if (TextUtils.isEmpty(MintSharedPreferences.getAuthId())) {
                                        MintSharedPreferences.setAuthId(authId);
                                    }
                                    ((com.nordeLio.ApplicationContext)App.getInstance()).setHashedAuthId(authId);
                                }
								if (json.has("guid")) {
									String guid = json.getString("guid");
									if (enableDebug) {
										Log.d("com.lorlemex.data", "setting GUID");
									}
									MintSharedPreferences.setGuid(guid);
								}
								if (json.has("isIAMUser")) {
									boolean isIAMUser = json.getBoolean("isIAMUser");
									MintSharedPreferences.setUserMigratedToIAM(isIAMUser);
								}
								if (json.has("isInMintNamespace")) {
									boolean isInMintNamespace = json.getBoolean("isInMintNamespace");
									MintSharedPreferences.setIsInMintNamespace(isInMintNamespace);
								}
							}
							resp.setStatus(MintResponseStatus.DOWNLOADED_COMPLETE_PRIMARY_SUCCESS);
							return resp;
						} else if (responseType.equalsIgnoreCase("REGISTER_USER")) {
							if (enableDebug) {
								Log.d("com.lorlemex.data", "got response for REGISTER_USER");
							}
							
							// A token marks success. userId and guid are read before any
							// preference is written, so a missing one throws to the catch and
							// stores nothing.
							if (json.has("token")) { // success
								String token = json.getString("token");
								Long id = json.getLong("userId");
								MintSharedPreferences.setGuid(json.getString("guid"));
								MintSharedPreferences.setToken(token);
								MintSharedPreferences.setUserId(id);
								// A missing or bad mintPN is only logged. Registration still
								// succeeds, and the cookie stored earlier is left in place.
								try {
									String mintPN = json.getString("mintPN");
									updateMintPNCookie(mintPN);
								} catch (Exception e) {
									Log.e(DataParser.class.getSimpleName(), "Can't parse mintPN from json response body", e);
								}
								// The token, guid and user id are already stored at this point,
								// even though a migration status is returned instead of success.
								if (json.has("showMigrationPage") && json.getBoolean("showMigrationPage")) {
									resp.setStatus(MintResponseStatus.USER_NOT_ON_IAM);
									return resp;
								}
								resp.setStatus(MintResponseStatus.USER_SUCCESSFULLY_REGISTERED);
								return resp;
							} else { // fail
								resp.setStatus(MintResponseStatus.USER_FAILED_REGISTRATION);
								if (json.has("error")) {
									resp.setData(json.getString("error"));
								} else {
									resp.setData("Invalid user name or password");
								}
								return resp;
							}
						} else if (responseType.equalsIgnoreCase("TOKEN_INVALID")) {
							if (enableDebug) {
								Log.d("com.lorlemex.data", "Token invalid!");
							}
							resp.setStatus(MintResponseStatus.USER_HAS_INVALID_TOKEN_DATA_DELETED);
							return resp;
						} else if (responseType.equalsIgnoreCase("DISMISS_ALERTS")) {
							return resp;
						} else if (responseType.equalsIgnoreCase("LOGOUT")) {
							return resp;
						} else if (responseType.equalsIgnoreCase("PROTOCOL_INVALID")) {
							UserService.logoutUser(null);
							return resp;
						} else if (responseType.equals("BUNDLED_CALLS")) {							
							return handleBundleCalls(json, context);
						} else if (responseType.equalsIgnoreCase("UPDATE_TRANSACTION")) {
							if (json.has("error")) {
								resp.setStatus(MintResponseStatus.TXN_UPDATE_FAIL);
								return resp;
							}
							TxnDao txnDao = TxnDao.getInstance();
							JSONObject txnJson = json.getJSONObject("transaction");
							// The id is taken from the JSON before the write so the stored row can
							// be read back, and its category name filled in for display.
							long id = txnDao.getDtoIdFromJson(txnJson);
							
							txnDao.replaceDto(txnJson);
							
							// fill in the category name for the user
							TxnDto txn = txnDao.getDto(id);
							CategoryDto cat = CategoryDao.getInstance().getDto(txn.getCategoryId());
							if (cat != null && cat.getCategoryName() != null) {
								txn.setCategoryName(cat.getCategoryName());
							}
							
							resp.setData(txn);
							resp.setStatus(MintResponseStatus.TXN_UPDATE_SUCCESS);
							return resp;
						} else if (responseType.equalsIgnoreCase("CREATE_TRANSACTION")) {
							if (json.has("error")) {
								resp.setStatus(MintResponseStatus.TXN_UPDATE_FAIL);
								return resp;
							}
							
							// Only the first affected transaction is returned, as raw JSON, and
							// nothing is written to TxnDao here.
							JSONObject txnJson = json.getJSONArray("affectedTransactions").getJSONObject(0);
							
							resp.setData(txnJson);
							resp.setStatus(MintResponseStatus.OPERATION_SUCCESS);
							return resp;
						} else if (responseType.equalsIgnoreCase("UPDATE_ACCOUNT")) {
							resp.setStatus(json.has("error") ? MintResponseStatus.ACCT_UPDATE_FAIL : MintResponseStatus.ACCT_UPDATE_SUCCESS);
							return resp;
						} else if (responseType.equalsIgnoreCase("FI_POPULAR")) {
							resp.setData(getFis(json));
							resp.setStatus(MintResponseStatus.OPERATION_SUCCESS);
							return resp;
						} else if (responseType.equalsIgnoreCase("ACCOUNT")) {
							// The login form's field descriptors.
							resp.setData(json.getJSONArray("form"));
							resp.setStatus(MintResponseStatus.OPERATION_SUCCESS);
							return resp;
						} else if (responseType.equalsIgnoreCase("FI_SEARCH")) {
							resp.setData(getFiSearch(json));
							resp.setStatus(MintResponseStatus.OPERATION_SUCCESS);
							return resp;
						} else if (responseType.equalsIgnoreCase("ACCOUNT_STATUS")) {
							resp.setData(getAccountStatus(json));
							resp.setStatus(MintResponseStatus.OPERATION_SUCCESS);
							return resp;
						} else if (responseType.equalsIgnoreCase("POLL")) {
							resp.setData(getPollStatus(json));
							resp.setStatus(MintResponseStatus.OPERATION_SUCCESS);
							return resp;
						} else if (responseType.equalsIgnoreCase("DOCUMENT")) {
							if (json.has("error")) {
								resp.setStatus(MintResponseStatus.DOWNLOAD_COMPLETE_FAIL);
								return resp;
							}
							resp.setData(json);
							// A DOCUMENT response reports TXN_UPDATE_SUCCESS and hands back the
							// whole response object as data.
							resp.setStatus(MintResponseStatus.TXN_UPDATE_SUCCESS);
							return resp;
						} else if (responseType.equalsIgnoreCase("ZIPCODE")) {
							handleCityAndStateInfo(json);
							resp.setStatus(MintResponseStatus.OPERATION_SUCCESS);
							return resp;
						} else if (responseType.equalsIgnoreCase("SUBMIT_TOKEN")) {
						    	return resp;
						}
						else { // unknown responseType
							// No return here: control falls to the final return with
							// SERVER_UNAVAILABLE set.
							Log.w("com.lorlemex.data", "Unknown response type ["+responseType+"]- server may be down");
							resp.setStatus(MintResponseStatus.SERVER_UNAVAILABLE);
						}
					} else if (json.has("posts")) {
						// A response with no responseType but a "posts" key replaces the MLB rows.
						MlbDao mlbDao = MlbDao.getInstance();
						mlbDao.replaceDtos(json, false);
						resp.setStatus(MintResponseStatus.OPERATION_SUCCESS);
						return resp;
					} else {
						// With neither key, "error" must be present. If it is absent, getString
						// throws and the catch reports SERVER_UNAVAILABLE.
						String error = json.getString("error");
						if (error.equalsIgnoreCase("User not provisioned!")) {
							if (enableDebug) {
								Log.d("com.lorlemex.data", "User not provisioned!");
							}
							resp.setStatus(MintResponseStatus.USER_NOT_PROVISIONED);
							return resp;
						}
						resp.setStatus(MintResponseStatus.USER_FAILED_REGISTRATION);
						resp.setMessage(error);
						return resp;
					}
				} else {
					if (enableDebug) {
						Log.d("com.lorlemex.data", "user has logged out");
					}
					resp.setStatus(MintResponseStatus.USER_HAS_LOGGED_OUT);
					return resp;
				}
			} catch (Exception e) {
				Log.e("com.lorlemex.data", "Error parsing data or user has logged out", e);
				resp.setStatus(MintResponseStatus.SERVER_UNAVAILABLE);
				// Under unit tests the message also goes to the delegate's log so tests can see
				// it.
				App.Delegate d = App.getDelegate();
				if (d.isUnitTest()) {
					d.log("Response parsing error:" + e.getMessage());
				}
			}
		}
		return resp;
	}

    /**
     * Builds a cookie scoped to the last two labels of the base URL's host. For host
     * "api.example.com" the inner lastIndexOf finds ".com", the outer finds ".example", and the
     * Domain becomes ".example.com". The host needs at least two dots for the outer search to find
     * a start.
     */
    public static void updateMintPNCookie(String mintPN) {
        final URI uri = URI.create(App.getDelegate().getBaseUrl());
        final String host = uri.getHost();
        final HttpCookie mintPnCookie = HttpCookie.parse("mintPN=" + mintPN + "; Domain=" + host.substring(host.lastIndexOf(".",host.lastIndexOf(".") - 1)) + "; Path=/").get(0);
        MintSharedPreferences.setHttpPodCookie(mintPnCookie);
    }

	/**
	 * optString yields an empty string for an absent key, so a missing city or state is stored as
	 * "".
	 */
	private static void handleCityAndStateInfo(JSONObject json) throws JSONException {
		if(null != json.optString("city")) {
			MintSharedPreferences.setUserCity(json.optString("city"));
		}
		if(null != json.optString("state")) {
			MintSharedPreferences.setUserState(json.optString("state"));
		}
	}	
	
	/**
	 * With no "features" object the stored flags stay as they are. With one, each key that is
	 * absent is stored as false, because optBoolean defaults to false.
	 */
	private static void handleFeaturesSupported(JSONObject json) throws JSONException {
		if (!json.has("features")) {
			return;
		}
		JSONObject featuresJson = json.getJSONObject("features");

		MintSharedPreferences.setCreditMonitorSupported(featuresJson.optBoolean("credit_score_feature"));
		MintSharedPreferences.setCreditMonitorRegistrationEnabled(featuresJson.optBoolean("credit_score_signup"));
		MintSharedPreferences.setCreditMonitorInvited(featuresJson.optBoolean("credit_monitoring"));
		MintSharedPreferences.setFeedsEnabled(featuresJson.optBoolean("feed_as_overview"));
		MintSharedPreferences.setBillPayEnabled(featuresJson.optBoolean("bill_pay"));
	}

	/**
	 * fiId and fiName are required and throw when absent. provideCredentials keeps the DTO's
	 * default unless the key is present.
	 */
	public static List<FiDto> getFis(JSONObject json) throws JSONException {
		JSONArray array = json.getJSONArray("popularFis");
		List<FiDto> fis = new ArrayList<FiDto>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject jsonObject = array.getJSONObject(i);
			FiDto fiDto = new FiDto();
			fiDto.setFiId(jsonObject.getLong("fiId"));
			fiDto.setFiName(jsonObject.getString("fiName"));
			if(jsonObject.has("provideCredentials")) {
				fiDto.setProvideCredentials(jsonObject.getBoolean("provideCredentials"));
			}
			fis.add(fiDto);
		}
		return fis;
	}

	/** fiLoginStatus 5001 carries the error content; the other keys are read when present. */
	private static AccountStatusDto getAccountStatus(JSONObject json) throws JSONException {
		AccountStatusDto dto = new AccountStatusDto();
		if (json.has("mfaRequestId")) {
			dto.setMfaRequestId(json.getLong("mfaRequestId"));
		}
		if (json.has("filoginId")) {
			dto.setFiLoginId(json.getLong("filoginId"));
		}
		if (json.has("blobCredentials")) {
			dto.setBlobCredentials(json.getString("blobCredentials"));
		}
		// Status 5001 requires errorContent to be present; a missing one throws to parseData's
		// catch.
		if (json.has("fiLoginStatus") && json.getInt("fiLoginStatus") == 5001) {
			dto.setErrorContent(json.getJSONObject("errorContent"));
		}
		return dto;
	}

	/** data.common and data.filist must both be present; an empty array leaves that list unset. */
	private static FiSearchResults getFiSearch(JSONObject fiData) throws JSONException {
		FiSearchResults results = new FiSearchResults();
		JSONObject data = fiData.getJSONObject("data");
		// allCount, common and filist are all required. An empty array leaves that list unset on
		// the results.
		results.setCount(data.getInt("allCount"));
		JSONArray fis = data.getJSONArray("common");
		if (fis.length() > 0) {
			results.setCommonList(getFiDetails(fis));
		}
		fis = data.getJSONArray("filist");
		if (fis.length() > 0) {
			results.setFiList(getFiDetails(fis));
		}
		return results;
	}

	/**
	 * id, type, isPopular and isMfa are required. The string fields are optional and turn a JSON
	 * null into Java null. provideCredentials is false unless it is present and true.
	 */
	private static List<FiDetailDto> getFiDetails(JSONArray fiList) throws JSONException {
		List<FiDetailDto> dtos = new ArrayList<FiDetailDto>();
		for (int i = 0; i < fiList.length(); i++) {
			JSONObject json = fiList.getJSONObject(i);
			FiDetailDto dto = new FiDetailDto();
			dto.setFiId(json.getLong("id"));
			dto.setFiName(getPropertyCheckNull(json, "name"));
			dto.setType(json.getInt("type"));
			dto.setPopular(json.getBoolean("isPopular"));
			dto.setMfa(json.getBoolean("isMfa"));
			dto.setKlass(getPropertyCheckNull(json, "klass"));
			dto.setLogo(getPropertyCheckNull(json, "logo"));
			dto.setSupplementalText(getPropertyCheckNull(json, "supplementalText"));
			dto.setSupplementalLink(getPropertyCheckNull(json, "supplementalLink"));
			dto.setPhone(getPropertyCheckNull(json, "phone"));
			dto.setText(getPropertyCheckNull(json, "text"));
			dto.setProvideCredentials(json.has("provideCredentials") && json.getBoolean("provideCredentials"));
			dtos.add(dto);
		}
		return dtos;
	}

	/**
	 * The logins' refresh states (fiLoginPollStatusList): id, status and whether refreshing is over,
	 * with the error content as the login's error message when there is one.
	 */
	private static List<FiLoginDto> getPollStatus(JSONObject json) throws JSONException {
		JSONArray statusList = json.getJSONArray("fiLoginPollStatusList");
		List<FiLoginDto> fiLogins = new ArrayList<FiLoginDto>();
		for (int i = 0; i < statusList.length(); i++) {
			JSONObject obj = statusList.getJSONObject(i);
			FiLoginDto dto = new FiLoginDto();
			dto.setId(obj.getLong("id"));
			dto.setMintStatus(obj.getInt("status"));
			dto.setTerminal(obj.getBoolean("isTerminal"));
			if (obj.has("errorContent")) {
				dto.setErrorMessage(obj.getJSONObject("errorContent").toString());
			}
			// This must follow setMintStatus, since isCredentialsNeeded is read from the DTO after
			// its status has been set.
			if (dto.isCredentialsNeeded()) {
				dto.setProvideCredentials(true);
			}
			fiLogins.add(dto);
		}
		return fiLogins;
	}

	/**
	 * A JSON null reads back from getString as the text "null", so {"name":null} and a missing
	 * "name" both return null, while {"name":"Bank"} returns "Bank".
	 */
	private static String getPropertyCheckNull(JSONObject json, String prop) throws JSONException {
		if (json.has(prop)) {
			String result = json.getString(prop);
			return result.equals("null") ? null: result;
		}
		else {
			return null;
		}
	}
	
	/**
	 * "null" or an absent key give null, and "42" gives 42L. Other non-numeric text throws
	 * NumberFormatException.
	 */
	private static Long getLongPropertyCheckNull(JSONObject json, String prop) throws JSONException {
		if (json.has(prop)) {
			String result = json.getString(prop);
			return result.equals("null") ? null: Long.parseLong(result);
		}
		else {
			return null;
		}
	}
	
	private static Integer getIntPropertyCheckNull(JSONObject json, String prop) throws JSONException {
		if (json.has(prop)) {
			String result = json.getString(prop);
			return result.equals("null") ? null: Integer.parseInt(result);
		}
		else {
			return null;
		}
	}

	/**
	 * "error" gives OPERATION_FAILED. "success" is decoded from the first response entry. Any
	 * other callStatus returns a response with no status set.
	 */
	@SuppressWarnings("rawtypes")
	private static ResponseDto handleBundleCalls(JSONObject json, Context context)
			throws JSONException{
		ResponseDto resp;
		String callStatus = json.getString("callStatus");		
		resp = new ResponseDto();
		if (callStatus.equals("error")) {
			resp.setStatus(MintResponseStatus.OPERATION_FAILED);			
		} else if (callStatus.equals("success")) {
			JSONObject respJObject = json.getJSONObject("response");
			Iterator iter = respJObject.keys();
			// Only the first key of the response object is read. With no keys, getJSONObject("")
			// throws, and parseData's catch reports SERVER_UNAVAILABLE.
			JSONObject resp0 = respJObject.getJSONObject(iter.hasNext() ? (String)iter.next() : "");
			if ( "error".equals(resp0.optString("callStatus", null)) ){
			   	// if response error has exception field, then it does matter.
				JSONObject respObj = resp0.getJSONObject("response");
				if (respObj.has("exception")){
					final String exception = respObj.getString("exception");
					// A TooManyTransactions exception with a count returns that count as data with
					// DownloadInsufficientMaxCount. Without a count, or with another exception, no
					// status is set.
					if (exception.contains("TooManyTransactions")){
						final String pCount = getPropertyCheckNull(respObj, "count");
						if (pCount != null){
							resp.setData(Integer.parseInt(pCount));
							resp.setStatus(MintResponseStatus.DownloadInsufficientMaxCount);					
						}
					} 
				} else {
					String pErrorDesc = getPropertyCheckNull(json, "errorDesc");
					String pException = getPropertyCheckNull(json, "exception");
					StringBuilder errorMsg = new StringBuilder();
					if ( pErrorDesc != null) {
						errorMsg.append("ErrorDesc:").append(pErrorDesc);									
					}

					if ( pException != null) {
						errorMsg.append("Exception:").append(pException);									
					}
					Log.e("com.lorlemex.data", errorMsg.toString());
					resp.setStatus(MintResponseStatus.DownloadUexpectedError);
				}
			} else{				
				// The inner responseType names the service call the entry answers.
				final String responseType = resp0.getString("responseType");
				if ("MintUserMobileService_getModifiedTransactions"
								.equals(responseType)) {
					JSONObject respObj = resp0.getJSONObject("response");
					// replace all txns
					final TxnDao txnDao = TxnDao.getInstance();
					// The transactions are replaced first. The incremental status is then loaded,
					// updated and saved back at the end of this branch.
					txnDao.replaceDtos(respObj, false);
					final IncrementalStatus status = MintSharedPreferences.getIncrementalStatus();
					final Boolean hasEarlierTransaction = respObj
							.getBoolean("hasEarlierTransactions");
					resp.setData(hasEarlierTransaction);
					status.setHasEarlierTransactions(hasEarlierTransaction);

					// Each paging field is overwritten on every call, so a field absent from the
					// response clears the stored value to null.
					Long pModifiedTo = getLongPropertyCheckNull(
							respObj, "modifiedTo");
					if (pModifiedTo != null) {
						status.setModifiedTo(pModifiedTo);
					} else {
						status.setModifiedTo(null);
					}
					Long pModifiedFrom = getLongPropertyCheckNull(
							respObj, "modifiedFrom");
					if (pModifiedFrom != null) {
						status.setModifiedFrom(pModifiedFrom);
					} else {
						status.setModifiedFrom(null);
					}

					Integer pTotalCount = getIntPropertyCheckNull(
							respObj, "totalCountInFullResult");
					if (pTotalCount != null) {
						status.setTotalCount(pTotalCount);
					} else {
						status.setTotalCount(null);
					}
					
					Long pVisibleDateFrom = getLongPropertyCheckNull(
							respObj, "visibleDateFrom");
					if (pVisibleDateFrom != null) {						
						status.setVisibleDateFrom(pVisibleDateFrom);
					} else {
						status.setVisibleDateFrom(null);
					}
					MintSharedPreferences.setIncrementalStatus(status);
					resp.setStatus(MintResponseStatus.DownloadCompleted);					
				} else if ("MintTransactionService_updateTransactionsWithCoordinates"
								.equals(responseType)
						|| "MintTransactionService_updateTransactionBasic"
								.equals(responseType)) {
					final TxnDao txnDao = TxnDao.getInstance();
					// Only the first entry's updatedTransaction is used. JSON that fails
					// verifyJson deletes the row by the id taken just above, instead of storing
					// it.
					JSONObject respObj = resp0.getJSONArray("response").getJSONObject(0);
					respObj = respObj.getJSONObject("updatedTransaction");
					final long id = txnDao.getDtoIdFromJson(respObj);
					if (txnDao.verifyJson(respObj))
						txnDao.replaceDto(respObj);
					else {
						txnDao.deleteId(id);
					}
					resp.setStatus(MintResponseStatus.OPERATION_SUCCESS);
				} else if ("MintTransactionService_deleteTransaction"
						.equals(responseType)) {
					resp.setStatus(MintResponseStatus.OPERATION_SUCCESS);
                } else if ("MintBudgetService_createOrUpdateBudget"
                        .equals(responseType)) {
                    resp.setStatus(MintResponseStatus.OPERATION_SUCCESS);
                } else if ("MintBudgetService_deleteBudget"
                        .equals(responseType)) {
                    resp.setStatus(MintResponseStatus.OPERATION_SUCCESS);
                } else if ("MintTransactionService_updateTransactionSplitForMobile"
                               .equals(responseType)) {
                    resp.setStatus(MintResponseStatus.OPERATION_SUCCESS);
                } else if ("MintUserService_deactivateMintHB".equals(responseType) 
                               || "MintUserService_activateMintHB".equals(responseType)){
                    resp.setStatus(MintResponseStatus.OPERATION_SUCCESS);
                } else if ("MintLeavingService_trackOfferClick".equals(responseType)){
                	JSONObject obj = resp0.getJSONObject("response");
                    resp.setData(obj.getString("redirectUrl"));
                    resp.setStatus(MintResponseStatus.OPERATION_SUCCESS);
                } else{
					// An inner responseType that no branch matches gives UNKNOWN_RESPONSE, while
					// the outer callStatus was still "success".
					resp.setStatus(MintResponseStatus.UNKNOWN_RESPONSE);
				}
			}			
		}		
		return resp;
	}

}
