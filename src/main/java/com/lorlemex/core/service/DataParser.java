/*
 * Turns a server's JSON reply into a ResponseDTO and writes the data it carries to the local DAOs,
 * shared preferences and TransactionObservable. parseData is the entry point. It holds the app's
 * logout lock for the whole parse, checks "versionValidity" first, and then branches on
 * "responseType". A USER_DATA reply fans out to the handle* methods in a fixed order. A
 * BUNDLED_CALLS reply goes to handleBundleCalls, which branches again on the inner call's
 * responseType. Any exception that escapes a handler ends in parseData's catch as
 * SERVER_UNAVAILABLE, while the fi-login, tag, alert and advice handlers catch their own
 * JSONException and let later steps run.
 */
package com.lorlemex.core.service;

import android.content.Context;
import android.util.Log;

import com.lorlemex.core.base.App;
import com.lorlemex.core.dao.AccountDao;
import com.lorlemex.core.dao.AdviceDao;
import com.lorlemex.core.dao.AlertDao;
import com.lorlemex.core.dao.BudgetDao;
import com.lorlemex.core.dao.TransactionDao;
import com.lorlemex.core.dto.AccountDTO;
import com.lorlemex.core.dto.AccountStatusDTO;
import com.lorlemex.core.dto.AdviceDTO;
import com.lorlemex.core.dto.AlertDTO;
import com.lorlemex.core.dto.BudgetCategoryDTO;
import com.lorlemex.core.dto.BudgetDTO;
import com.lorlemex.core.dto.CategoryDTO;
import com.lorlemex.core.dto.FiDTO;
import com.lorlemex.core.dto.FiDetailDTO;
import com.lorlemex.core.dto.FiLoginDTO;
import com.lorlemex.core.dto.FiSearchResults;
import com.lorlemex.core.dto.MintResponseStatus;
import com.lorlemex.core.dto.ResponseDTO;
import com.lorlemex.core.dto.SpendingDTO;
import com.lorlemex.core.dto.TagDTO;
import com.lorlemex.core.dto.TransactionDTO;
import com.lorlemex.core.dto.TransactionTagDTO;
import com.lorlemex.core.observable.TransactionObservable;
import com.lorlemex.core.observable.TransactionUpdateInfo;
import com.lorlemex.core.util.IncrementalStatus;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.core.util.MintFormatUtils;
import com.lorlemex.core.util.MintSharedPreferences;
import com.lorlemex.core.util.MintUtils;

import java.math.BigDecimal;
import java.net.URI;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the JSON responses returned by the server and stores the results
 * in the db where necessary.
 */
public class DataParser {

	/**
	 * Gates every Log.d call in this class; warnings and errors are logged whatever its value. No
	 * code shown here assigns it, so it stays false.
	 */
	private static boolean enableDebug = false;

	/**
	 * Parallel to XML_SEQUENCE: XML_SYMBOLS[i] replaces XML_SEQUENCE[i]. Order matters, because
	 * "&amp;" is decoded last, so text produced by decoding "&amp;lt;" ends as "&lt;" and is not
	 * turned into "<".
	 */
	static final char[] XML_SYMBOLS =
	{
		'<', '>', '"', '\'', '\\', '&'
	};

	/**
	 * Must keep the same length and order as XML_SYMBOLS, because removeXmlSpecialSymbols loops up
	 * to XML_SYMBOLS.length and indexes both arrays with the same i.
	 */
	static final String[] XML_SEQUENCE =
	{
		"&lt;", "&gt;", "&quot;", "&apos;", "&#92;", "&amp;"
	};

	/**
	 * parse the JSON data returned from the server.
	 * has optional user_id parameter (if null, user data is not saved)
	 * @param data
	 * @param context
	 * @return
	 */
	public static ResponseDTO parseData(String data, Context context, Long userId) {
		// Every branch fills and returns this object except BUNDLED_CALLS, which replaces it.
		// DISMISS_ALERTS, LOGOUT and PROTOCOL_INVALID set no status, so for them the caller gets
		// whatever status a new ResponseDTO holds.
		ResponseDTO returnObject = new ResponseDTO();

		// ensure data is not written out after logout clears all prefs
		synchronized (App.getInstance().getLogoutLock()) {
			// The try covers every step below, so a missing key, malformed JSON or a failing DAO
			// call anywhere lands in the single catch at the end. Writes made before the failure
			// are kept.
			try {
				// check if the user has logged out - if so, discard this data
				if (App.getInstance().getLogoutLock().equals(Boolean.TRUE)) {
					returnObject.setStatus(MintResponseStatus.USER_HAS_LOGGED_OUT);
					return returnObject;
				}
				// json representation of this object
				JSONObject jsonObject = new JSONObject(data);

				// check to see if our version is DEPRECATED or OBSOLETE

				if (jsonObject.has("versionValidity")) {
					// Maps the validity to a version status: "current" gives 0, DEPRECATED gives 1
					// and parsing goes on, and OBSOLETE gives 2 and returns at once, so nothing
					// else in the reply is read or stored. Any other text leaves the version
					// status unset.
					String versionValidity = jsonObject.getString("versionValidity");
					if (versionValidity != null && !versionValidity.equalsIgnoreCase("current")) {
						if (versionValidity.equalsIgnoreCase("OBSOLETE")) {
							returnObject.setVersionStatus(2);
							returnObject.setStatus(MintResponseStatus.VERSION_OBSOLETE);
							return returnObject;
						} else if (versionValidity.equalsIgnoreCase("DEPRECATED")) {
							returnObject.setVersionStatus(1);
						}
					} else {
						returnObject.setVersionStatus(0);
					}
					// Sits inside the versionValidity check, so "currentVersion" is stored only
					// when the reply also carries "versionValidity" and the user is logged in.
					if (jsonObject.has("currentVersion")) {
						if (UserService.isLoggedIn(context)) {
							MintSharedPreferences.setCurrentVersion(context, jsonObject.getString("currentVersion"));
						}
					}
				}

				// getString throws if the key is absent, which routes a reply without
				// "responseType" to the catch and SERVER_UNAVAILABLE.
				String responseType = jsonObject.getString("responseType");
				if (responseType == null) {
					if (enableDebug) {
						Log.d(MintConstants.TAG, "Null response type - server may be down");
					}
					returnObject.setStatus(MintResponseStatus.SERVER_UNAVAILABLE);
				} else if (responseType.equalsIgnoreCase("LOGIN_USER")) {
					if (enableDebug) {
						Log.d(MintConstants.TAG, "got response for LOGIN_USER");
					}
					// Only "VALID", in any case, counts as a successful login. Any other status
					// wipes all shared preferences, which logs the user out locally.
					String status = jsonObject.getString("status");
					if (status != null && status.equalsIgnoreCase("VALID")) {
						returnObject.setStatus(MintResponseStatus.USER_SUCCESSFULLY_LOGGED_IN);
					} else {
						returnObject.setStatus(MintResponseStatus.USER_HAS_INVALID_TOKEN_DATA_DELETED);
						MintSharedPreferences.clearAllPrefs(context);
					}

				} else if (responseType.equalsIgnoreCase("USER_DATA") ) {
					// A USER_DATA reply is stored only for the user who asked for it: the caller's
					// userId must equal the stored one. Calls through the two-argument parseData
					// pass null, so their USER_DATA replies always end here as
					// USER_NOT_REGISTERED.
					boolean isLoggedIn = UserService.isLoggedIn(context);
					// discard our data if being registered or currently in a non-logged in state
					// or if the userId passed in is not the same as the current userId
					if (!isLoggedIn || userId == null || !userId.equals(MintSharedPreferences.getUserId(context))) {
						if (enableDebug) {
							Log.d(MintConstants.TAG,
									"Wanted to save txn data, but user is not logged in or wrong context id; skipping");
						}
						returnObject.setStatus(MintResponseStatus.USER_NOT_REGISTERED);
					}
					else {
						// A "moreTxns" reply skips every handler below but still reports
						// DOWNLOADED_COMPLETE_PRIMARY_SUCCESS.
						String dataType = jsonObject.getString("dataType");
						if (!dataType.equalsIgnoreCase("moreTxns")) {

							if (enableDebug) {
								Log.d(MintConstants.TAG, "handleFiLogins");
							}
							// Handlers run in this order. handleAccounts, handleBudgets,
							// handleCashFlow, handleAppRateConfig and handleEntitlement pass a
							// JSONException up, which stops the later handlers and turns the
							// result into SERVER_UNAVAILABLE. The other four handlers catch their
							// own JSONException.
							handleFiLogins(jsonObject, context);

							if (enableDebug) {
								Log.d(MintConstants.TAG, "handleAccounts");
							}
							handleAccounts(jsonObject, context);


							if (enableDebug) {
								Log.d(MintConstants.TAG, "handleBudgets");
							}
							handleBudgets(jsonObject, context);

							if (enableDebug) {
								Log.d(MintConstants.TAG, "handleCashFlow");
							}
							handleCashFlow(jsonObject, context);

							if (enableDebug) {
								Log.d(MintConstants.TAG, "handleAlerts");
							}
							handleAlerts(jsonObject, context);

							if (enableDebug) {
								Log.d(MintConstants.TAG, "handleAdvice");
							}
							handleAdvice(jsonObject, context);

							if (enableDebug) {
								Log.d(MintConstants.TAG, "handleTags");
							}
							handleTags(jsonObject, context);

							if (enableDebug) {
								Log.d(MintConstants.TAG, "handleAppRate");
							}
							handleAppRateConfig(jsonObject, context);

							if (enableDebug) {
								Log.d(MintConstants.TAG, "handleEntitlement");
							}
							// Reads false when "entitlements" is absent. checkEntitlementChange
							// receives that value on every full USER_DATA reply, not only when the
							// key is present.
							boolean entitlement = handleEntitlement(jsonObject, context);
							MintSharedPreferences.checkEntitlementChange(context, entitlement);

							// The GUID is optional here; when the key is absent, the stored one is
							// left as it was.
							if (jsonObject.has("guid")) {
								String guid = jsonObject.getString("guid");
								if (enableDebug) {
									Log.d(MintConstants.TAG, "setting GUID");
								}
								MintSharedPreferences.setGuid(context, guid);
							}
						}
						// Status for both a full and a "moreTxns" reply once the user check
						// passes.
						returnObject.setStatus(MintResponseStatus.DOWNLOADED_COMPLETE_PRIMARY_SUCCESS);
					}
				} else if (responseType.equalsIgnoreCase("REGISTER_USER")) {
					if (enableDebug) {
						Log.d(MintConstants.TAG, "got response for REGISTER_USER");
					}
					// All four keys are read before anything is written, so a reply that has
					// "token" but lacks "userId" or "guid" throws before any preference changes.
					if (jsonObject.has("token")) {
						String token = jsonObject.getString("token");
						Long localUserId = jsonObject.getLong("userId");
						String guid = jsonObject.getString("guid");
						MintSharedPreferences.setGuid(context, guid);
						MintSharedPreferences.setToken(context, token);
						MintSharedPreferences.setUserId(context, localUserId);
						boolean entitlement = handleEntitlement(jsonObject, context);
						MintSharedPreferences.setEntitlement(context, entitlement);
						returnObject.setStatus(MintResponseStatus.USER_SUCCESSFULLY_REGISTERED);
					} else {
						// A failed registration wipes all preferences before reporting. The caller
						// gets the server's "error" text, or a fixed message when the server sends
						// none.
						MintSharedPreferences.clearAllPrefs(context);
						returnObject.setStatus(MintResponseStatus.USER_FAILED_REGISTRATION);
						if (jsonObject.has("error")) {
							returnObject.setData(jsonObject.getString("error"));
						}
						else {
							returnObject.setData("Invalid user name or password");
						}
					}

				} else if (responseType.equalsIgnoreCase("TOKEN_INVALID")) {
					if (enableDebug) {
						Log.d(MintConstants.TAG, "Token invalid!");
					}
					// Only the status is set here; unlike a non-VALID LOGIN_USER reply, this
					// branch clears no preferences itself.
					returnObject.setStatus(MintResponseStatus.USER_HAS_INVALID_TOKEN_DATA_DELETED);
				} else if (responseType.equalsIgnoreCase("DISMISS_ALERTS")) {
					// no need to handle
				} else if (responseType.equalsIgnoreCase("LOGOUT")) {
					// no need to handle
				} else if (responseType.equalsIgnoreCase("PROTOCOL_INVALID")) {
					// Logs the user out and sets no status.
					UserService.logoutUser(context);
				} else if (responseType.equals("BUNDLED_CALLS")) {

					// This type is compared case-sensitively, unlike the others. The bundle
					// handler builds a fresh ResponseDTO, so a version status set above is not
					// carried over.
					returnObject = handleBundleCalls(jsonObject, context);

				}  else if (responseType.equalsIgnoreCase("POLL")) {
					JSONArray fiLoginStatusArray = jsonObject.getJSONArray("fiLoginPollStatusList");
					int arrayLength = fiLoginStatusArray.length();
					// terminalCount sums "numAccounts" over terminal entries only, and the other
					// counter sums it over every entry. For two entries with 3 accounts (terminal)
					// and 2 (not terminal), the result reports 3 done out of 5.
					int terminalCount = 0, numAccountsUpdatedSinceLastReq = 0;
					List<FiLoginDTO> fiLoginList = new ArrayList<FiLoginDTO>();
					for (int i = 0; i < arrayLength; i++) {
						JSONObject obj = fiLoginStatusArray.getJSONObject(i);
						boolean isTerminal = obj.getBoolean("isTerminal");
						if (isTerminal) {
							terminalCount = terminalCount + obj.getInt("numAccounts");
						}
						int status = obj.getInt("status");
						FiLoginDTO fiDto = new FiLoginDTO();
						fiDto.setMintStatus(status);
						fiDto.setId(obj.getLong("id"));
						fiDto.setTerminal(isTerminal);

						fiLoginList.add(fiDto);

						// error content is attached as a sub-object, only for some logins
						if (obj.has("errorContent")) {
							// The error sub-object is kept as its JSON text, so the DTO holds a
							// string, not a JSONObject.
							JSONObject errorContent = obj.getJSONObject("errorContent");
							if (errorContent != null) {
								fiDto.setErrorMessage(errorContent.toString());
							}
						}
						if (fiDto.isCredentialsNeeded() ) {
							fiDto.setProvideCredentials(true);
						}
						numAccountsUpdatedSinceLastReq = (int) (numAccountsUpdatedSinceLastReq + obj.getLong("numAccounts"));
					}
					// Statuses are written to the DAO first and the same list is handed back to
					// the caller.
					AccountDao.updateFiLogins(fiLoginList, context);
					returnObject.setData(fiLoginList);
					returnObject.setNumFiLoginsDoneRefreshing(terminalCount);
					returnObject.setNumTotalFiLoginsRefreshing(numAccountsUpdatedSinceLastReq);
					returnObject.setStatus(MintResponseStatus.OPERATION_SUCCESS);
				} else if (responseType.equalsIgnoreCase("UPDATE_TRANSACTION")) {
					if (jsonObject.has("error")) {
						returnObject.setStatus(MintResponseStatus.TXN_UPDATE_FAIL);
					} else {
						// The updated transaction is only returned to the caller, not written to
						// the DAO here. A reply without "transaction" or "tags" throws and ends in
						// the catch.
						JSONObject txn = jsonObject.getJSONObject("transaction");
						TransactionDTO txnDto = convertTxnJsonToDTO(txn);

						// need to set category name here...
						CategoryDTO cat = TransactionDao.getCategoryById(context, txnDto.getCategoryId());
						// The reply carries only a category id, so the name is looked up in the
						// local category table. If the lookup finds nothing, the name stays unset.
						if (cat != null && cat.getCategoryName() != null) {
							txnDto.setCategoryName(cat.getCategoryName());
						}
						// Parse the tags
						JSONArray tagsJSONArray = txn.getJSONArray("tags");
						TransactionTagDTO txnTagDTO = convertTagsJsonToDTO(tagsJSONArray,
								txnDto.getId(), txnDto.getType().toInteger());
						txnDto.setTransactionTagDTO(txnTagDTO);
						returnObject.setData(txnDto);
						returnObject.setStatus(MintResponseStatus.TXN_UPDATE_SUCCESS);
					}
				} else if (responseType.equalsIgnoreCase("UPDATE_ACCOUNT")) {
					if (jsonObject.has("error")) {
						returnObject.setStatus(MintResponseStatus.ACCT_UPDATE_FAIL);
					} else {
						// The success status is set before the accounts are parsed. If
						// handleAccounts throws, the catch replaces it with SERVER_UNAVAILABLE.
						returnObject.setStatus(MintResponseStatus.ACCT_UPDATE_SUCCESS);
						handleAccounts(jsonObject, context);
					}
				} else if (responseType.equalsIgnoreCase("DELETE_FILOGIN")) {
					if (jsonObject.has("error")) {
						returnObject.setStatus(MintResponseStatus.DELETE_FI_FAIL);
					} else {
						returnObject.setStatus(MintResponseStatus.DELETE_FI_SUCCESS);
					}
				} else if (responseType.equalsIgnoreCase("FI_POPULAR")) {
					// This branch and the next three only convert the reply for the caller and
					// store nothing.
					returnObject.setData(getFis(jsonObject));
					returnObject.setStatus(MintResponseStatus.OPERATION_SUCCESS);
				} else if (responseType.equalsIgnoreCase("ACCOUNT")) {
					returnObject.setData(getFiLoginMetadata(jsonObject));
					returnObject.setStatus(MintResponseStatus.OPERATION_SUCCESS);
				} else if (responseType.equalsIgnoreCase("FI_SEARCH")) {
					returnObject.setData(getFiSearch(jsonObject));
					returnObject.setStatus(MintResponseStatus.OPERATION_SUCCESS);
				} else if (responseType.equalsIgnoreCase("ACCOUNT_STATUS")) {
					returnObject.setStatus(MintResponseStatus.OPERATION_SUCCESS);
					AccountStatusDTO dto = getAccountStatus(jsonObject);
					returnObject.setData(dto);
				} else if (responseType.equalsIgnoreCase("CREATE_TRANSACTION")) {
					if (jsonObject.has("error")) {
						returnObject.setStatus(MintResponseStatus.TXN_UPDATE_FAIL);
					} else {
						// Only the first affected transaction is returned, as raw JSON. An empty
						// array makes getJSONObject(0) throw, which ends in SERVER_UNAVAILABLE.
						JSONArray jsonArray = jsonObject.getJSONArray("affectedTransactions");
						JSONObject obj = jsonArray.getJSONObject(0);

						returnObject.setData(obj);
						returnObject.setStatus(MintResponseStatus.OPERATION_SUCCESS);
					}
				}
				else {
					// Logged at warning level whatever enableDebug holds, so unknown types show up
					// in release logs.
					Log.w(MintConstants.TAG, "Unknown response type [" + responseType + "]- server may be down");
					returnObject.setStatus(MintResponseStatus.SERVER_UNAVAILABLE);
				}
			} catch (Exception e) {
				// Maps every failure, including logout races and DAO errors, to
				// SERVER_UNAVAILABLE. Only the log tells these causes apart.
				Log.e(MintConstants.TAG, "Error parsing data or user has logged out", e);
				returnObject.setStatus(MintResponseStatus.SERVER_UNAVAILABLE);
			}
			// Returning inside the synchronized block means the logout lock is held until the
			// whole reply has been parsed and stored.
			return returnObject;
		}
	}

	/**
	 * handles multiple txns
	 * @param obj
	 * @param context
	 * @throws JSONException
	 */
	private static void handleIncrementalTransactions(JSONObject obj, Context context) throws JSONException {
		// Applies one page of changed transactions: deletes some locally, replaces the rest with
		// their tags in one DAO call, then tells observers which date span changed.
		JSONArray txns = obj.getJSONArray("transactions");
		int arrayLength = txns.length();

		// list of transactions
		List<TransactionDTO> txnList = new ArrayList<TransactionDTO>();

		List<TransactionTagDTO> txnTagsDTOList = new ArrayList<TransactionTagDTO>();
		Date maxDate = null;
		Date minDate = null;
		for (int k = 0; k < arrayLength; k++) {
			JSONObject txn = txns.getJSONObject(k);
			// Create the DTO's from the JSON
			TransactionDTO txnDto = convertTxnJsonToDTO(txn);
			int type = txnDto.getType().toInteger();
			if(MintUtils.isQuicken() && (type == TransactionDTO.MintTransactionType.TransactionType_Loan.toInteger() ||
						type == TransactionDTO.MintTransactionType.TransactionType_Invest.toInteger()))
			{
				continue;	//Quicken skips loan and investment transactions
			}
			// A duplicate, or a soft-deleted transaction that is not a split parent, is removed
			// from the local store instead of saved. A soft-deleted split parent is kept.
			if (txnDto.isDuplicate() || (txnDto.isSoftDeleted() && !txnDto.isSplitParent())) {
				// delete this transaction!
				TransactionDao.deleteTransactionById(context, txnDto.getId(), type);
				continue;
			}
			else {
				JSONArray tagsJSONArray = txn.getJSONArray("tags");
				TransactionTagDTO txnTagDTO = convertTagsJsonToDTO(tagsJSONArray,
						txnDto.getId(), type);
				txnDto.setTransactionTagDTO(txnTagDTO);
				txnTagsDTOList.add(txnTagDTO);
				txnList.add(txnDto);
				// maxDate is fixed by the first kept transaction, and minDate is overwritten by
				// each later one. With transactions listed newest first, these bound the page's
				// dates. If nothing is kept, both stay null.
				if (maxDate == null)
					maxDate = txnDto.getDatePosted();
				minDate = txnDto.getDatePosted();
			}
		}
		TransactionUpdateInfo info = new TransactionUpdateInfo();
		TransactionObservable transactionObservable;
		// Called even when every transaction was skipped or deleted, in which case it receives
		// empty lists.
		TransactionDao.replaceTransactions(txnList, txnTagsDTOList,context, false);

		transactionObservable = TransactionObservable.getInstance();
		// The start gets the later date and the end the earlier one, matching the newest-first
		// order above.
		info.setStartDate(maxDate);
		info.setEndDate(minDate);
		transactionObservable.notifyObservers(info);
	}

	/**
	 * insert or update tags
	 * @param jsonObject
	 * @param context
	 */
	private static void handleTags(JSONObject jsonObject, Context context) {
		// The DAO is called only after the whole array parses, so one bad entry means no tag from
		// this reply is saved; the error is only logged.
		if (jsonObject.has("tags")) {
			try {
				JSONArray jsonArray = jsonObject.getJSONArray("tags");
				List<TagDTO> tagList = new ArrayList<TagDTO>();
				for (int k = 0; k < jsonArray.length(); k++) {
					JSONObject alert = jsonArray.getJSONObject(k);
					TagDTO tagDTO = new TagDTO();
					tagDTO.setId(alert.getLong("id"));
					tagDTO.setName(alert.getString("name"));

					// Left unset when the key is absent, rather than forced to false.
					if (alert.has("isHiddenFromPlanningTrends")) {
						tagDTO.setHidden(alert.getBoolean("isHiddenFromPlanningTrends"));
					}
					tagList.add(tagDTO);
				}
				TransactionDao.saveTags(context, tagList);
			}
			catch (JSONException e) {
				Log.e(MintConstants.TAG, "Error parsing tags " + e.getMessage());
			}
		}
	}

	/**
	 * insert or update alerts
	 * @param jsonObject
	 * @param context
	 */
	private static void handleAlerts(final JSONObject jsonObject, final Context context) {
		if (jsonObject.has("alerts")) {
			try {
				JSONArray jsonArray = jsonObject.getJSONArray("alerts");
				List<AlertDTO> alertList = new ArrayList<AlertDTO>();
				for (int k = 0; k < jsonArray.length(); k++) {
					JSONObject alert = jsonArray.getJSONObject(k);
					AlertDTO alertDto = new AlertDTO();
					alertDto.setId(alert.getLong("id"));
					// A JSON null reads as the text "null" through getString, so these checks
					// leave the ids unset instead of letting getLong fail.
					if (alert.has("accountId") && !alert.getString("accountId").equals("null")) {
						alertDto.setAccountId(alert.getLong("accountId"));
					}
					if (alert.has("categoryId") && !alert.getString("categoryId").equals("null")) {
						alertDto.setCategoryId(alert.getLong("categoryId"));
					}
					int alertType = alert.getInt("alertType");
					alertDto.setIntAlertType(alertType);
					alertDto.setDetails(alert.getString("details"));
					// The server's "viewed" flag is inverted: an unviewed alert is marked new.
					alertDto.setNewAlert(!alert.getBoolean("viewed"));
					// Alert type 25 takes its time from "creationTime"; every other type takes it
					// from "date". The value is in seconds and becomes milliseconds, so 86400
					// gives a Date one day after the epoch.
					Long dateLong = alert.getLong(alertType == 25 ? "creationTime" : "date");
					Date date = new Date(dateLong * 1000);
					alertDto.setDate(date);
					alertDto.setStringAlertType(alert.getString("alertTypeString"));
					alertList.add(alertDto);
					}

				// As with tags, a parse error in any alert means none is saved.
				AlertDao.saveAlerts(alertList, context);
			}
			catch (JSONException e) {
				Log.e(MintConstants.TAG, "Error parsing alerts " + e.getMessage());
			}
		}
	}


	/**
	 * insert or update advice
	 * @param jsonObject
	 * @param context
	 */
	private static void handleAdvice(final JSONObject jsonObject, final Context context) {
		if (jsonObject.has("advices")) {
			try {
				JSONArray jsonArray = jsonObject.getJSONArray("advices");
				List<AdviceDTO> adviceList = new ArrayList<AdviceDTO>();
				for (int k = 0; k < jsonArray.length(); k++) {
					JSONObject adviceRecommendation = jsonArray.getJSONObject(k);

					AdviceDTO adviceDTO = new AdviceDTO();
					adviceDTO.setAdviceVersionedId(adviceRecommendation.getLong("adviceVersionedId"));
					adviceDTO.setCampaignName(adviceRecommendation.getString("name"));
					adviceDTO.setUserAdviceId(adviceRecommendation.getLong("userAdviceId"));
					adviceDTO.setViewed(adviceRecommendation.getBoolean("viewed"));
					adviceDTO.setHeadline(adviceRecommendation.getString("headline"));
					adviceDTO.setCallToAction(adviceRecommendation.getString("callToAction"));
					adviceDTO.setBody(adviceRecommendation.getString("body"));
					adviceDTO.setOfferId(adviceRecommendation.getLong("offerId"));
					// Every parsed advice starts as not ignored.
					adviceDTO.setIgnored(false);
					// Unlike alert times, this value is used as milliseconds without scaling.
					Long creationLong = adviceRecommendation.getLong("creationTime");
					Date creationDate = new Date(creationLong);
					adviceDTO.setCreationTime(creationDate);

					// getUriFromJson never returns null; a missing or malformed link becomes an
					// empty URI.
					adviceDTO.setLargeImageUrl(getUriFromJson(adviceRecommendation, "largeImage"));
					adviceDTO.setPriority(adviceRecommendation.getLong("priority"));
					adviceDTO.setOfferLink(getUriFromJson(adviceRecommendation, "offerLink"));
					adviceDTO.setOfferLink2(getUriFromJson(adviceRecommendation, "offerLink2"));

					adviceList.add(adviceDTO);
				}
				AdviceDao.saveAdvice(adviceList, context);
			}
			catch (JSONException e) {
				Log.e(MintConstants.TAG, "Error parsing advice " + e.getMessage());
			}
		}
	}

	/**
	 * insert or update fi logins.  indicate that we are doing a full update.
	 * @param jsonObject
	 * @param context
	 */
	private static void handleFiLogins(JSONObject jsonObject, Context context) {
		if (jsonObject.has("fiLogins")) {
			try {
				JSONArray fiLogins = jsonObject.getJSONArray("fiLogins");
				List<FiLoginDTO> fiLoginList = new ArrayList<FiLoginDTO>();
				for (int k = 0; k < fiLogins.length(); k++) {
					JSONObject fiLogin = fiLogins.getJSONObject(k);
					FiLoginDTO fiLoginDto = new FiLoginDTO();
					fiLoginDto.setId(fiLogin.getLong("fiLoginId"));
					fiLoginDto.setFiName(fiLogin.getString("fiName"));
					fiLoginDto.setLastUpdated(fiLogin.getString("lastUpdated"));
					String lastUpdatedTime = fiLogin.getString("lastUpdatedTime");
					// Long.parseLong throws NumberFormatException for non-numeric text. The catch
					// below takes only JSONException, so that error reaches parseData's catch
					// instead.
					if (lastUpdatedTime != null) {
						fiLoginDto.setLastUpdatedTime(Long.parseLong(lastUpdatedTime));
					}
					fiLoginDto.setMintStatus(fiLogin.getInt("mintStatus"));
					if (fiLoginDto.isCredentialsNeeded()) {
						fiLoginDto.setProvideCredentials(true);
					}
					if (fiLogin.has("isManual")) {
						fiLoginDto.setManual(fiLogin.getBoolean("isManual"));
					}
					// getProperty turns an absent key, an empty string or the text "null" into
					// null.
					fiLoginDto.setUrl(getProperty(fiLogin, "url"));
					fiLoginDto.setPhone(getProperty(fiLogin, "phone"));
					fiLoginDto.setLogo(getProperty(fiLogin, "logo"));
					fiLoginDto.setUrl(getProperty(fiLogin, "url"));
					fiLoginDto.setCsMessage(getProperty(fiLogin, "supplementalText"));
					fiLoginDto.setCsMessageLink(getProperty(fiLogin, "supplementalLink"));
					// "errorContent" wins over "errorMessage" when both are present.
					if (fiLogin.has("errorContent")) {
						String errorMsg = fiLogin.getString("errorContent");
						fiLoginDto.setErrorMessage(errorMsg);
					}
					else if (fiLogin.has("errorMessage")) {
						fiLoginDto.setErrorMessage(fiLogin.getString("errorMessage"));
					}
					fiLoginList.add(fiLoginDto);
				}
				// The true flag marks this as a full update of all fi logins, per the method's
				// description.
				AccountDao.saveFiLogins(fiLoginList, context, true);
			}
			catch (JSONException e) {
				Log.e(MintConstants.TAG, "error parsing json");
			}
		}
	}

	/**
	 * insert or update accounts
	 * @param jsonObject
	 * @param context
	 * @throws JSONException 
	 */
	private static void handleAccounts(JSONObject jsonObject, Context context) throws JSONException {
		String temp;
		// Nothing is saved and no observer is told when the reply has no "accounts" key.
		if (jsonObject.has("accounts")) {
			JSONArray accountsArray = jsonObject.getJSONArray("accounts");  
			List<AccountDTO> acctList = new ArrayList<AccountDTO>();
			for (int i = 0; i < accountsArray.length(); i++) {
				JSONObject accountObj = accountsArray.getJSONObject(i);
				AccountDTO acctDTO = new AccountDTO(); 
				acctDTO.setId(accountObj.getLong("accountId"));
				acctDTO.setFiLoginId(accountObj.getLong("fiLoginId"));
				acctDTO.setAccountName(accountObj.getString("accountName"));
				AccountDTO.AccountType type = AccountDTO.AccountType.fromInt(accountObj.getInt("accountType"));
				acctDTO.setAccountType(type);
				// The type is read before this check, so an unknown type code is handled by
				// AccountType.fromInt before any account is skipped.
				if(MintUtils.isQuicken() &&
						(type.equals(AccountDTO.AccountType.LOAN) || type.equals(AccountDTO.AccountType.INVESTMENT)) )
				{
					// ignore this item
					continue;
				}
				if (accountObj.has("subAccountType")) {
					acctDTO.setSubAccountType(accountObj.getString("subAccountType"));
				}				
				acctDTO.setBalance(new BigDecimal(accountObj.getDouble("balance")));

				// Presence is checked through the string form, so a JSON null leaves the available
				// balance unset. The number itself is then re-read as a double.
				temp = getPropertyCheckNull(accountObj, "availableBalance");
				if (temp != null) {
					acctDTO.setAvailableBalance(new BigDecimal(accountObj.getDouble("availableBalance")));
				}

				acctDTO.setNumTransactions(accountObj.getInt("numTransactions"));

				acctDTO.setZillow(accountObj.optBoolean("isZillow", false));
				acctDTO.setHiddenLinkedAccount(accountObj.optBoolean("isHiddenLinkedAccount", false));
				acctDTO.setHiddenFromPlanningTrends(accountObj.optBoolean("isHiddenFromPlanningTrends", false));
				// An absent or zero "modified" value leaves the last-modified time unset.
				long modifiedLong = accountObj.optLong("modified", 0);
				if (modifiedLong != 0) {
					acctDTO.setLastModified(modifiedLong);
				}

				temp = getPropertyCheckNull(accountObj, "linkedAccountId");
				if (temp != null) {
					acctDTO.setLinkedAccountId(Long.parseLong(temp));
				}
				// A missing or null "accountStatus" defaults to 1. Non-numeric text throws
				// NumberFormatException from getIntPropertyCheckNull.
				Integer acctStatus = getIntPropertyCheckNull(accountObj, "accountStatus");
				if (acctStatus != null) {
					acctDTO.setStatus(acctStatus);
				}
				else {
					acctDTO.setStatus(1);
				}

				acctList.add(acctDTO);
			}
			// Observers get an empty TransactionUpdateInfo, with no date range, after every
			// accounts save.
			AccountDao.saveAccounts(acctList, context);
			TransactionObservable transactionObservable = TransactionObservable.getInstance();
			transactionObservable.notifyObservers(new TransactionUpdateInfo());
		}
	}

	/**
	 * parse json obj and return a TransactionDTO object
	 * @param transaction
	 * @return
	 * @throws JSONException
	 */
	private static TransactionDTO convertTxnJsonToDTO(JSONObject transaction) throws JSONException {
		String temp;
		TransactionDTO transactionDto = new TransactionDTO();

		transactionDto.setId(transaction.getLong("id"));
		transactionDto.setAccountId(transaction.getLong("accountId"));
		transactionDto.setDescription(transaction.getString("description"));
		// Prefers "yodDesc" and falls back to "origDesc". If both are absent or null, the DTO's
		// cpDescription is left untouched.
		temp = getPropertyCheckNull(transaction, "yodDesc");
		if(temp == null) {
			temp = getPropertyCheckNull(transaction, "origDesc");
		}
		if (temp != null) {
			transactionDto.setCpDescription(temp);
		}
		transactionDto.setAmount(new BigDecimal(transaction.getDouble("amount")));
		// Defaults to 100 when "percent" is missing or not numeric, since both make getDouble
		// throw and the catch keeps the default.
		double percent = 100;
		try {
			percent = transaction.getDouble("percent");
		}
		catch (JSONException e) {
			//if the server send invalid percent, we just ignore it
		}

		transactionDto.setPercentage(new BigDecimal(percent));
		transactionDto.setCategoryId(transaction.getLong("categoryId"));
		transactionDto.setInferredCategoryId(transaction.getLong("inferredCategoryId"));

		transactionDto.setDatePosted(MintFormatUtils.parseDateFromString(transaction.getString("datePostedString")));
		String userNote = transaction.getString("userNote");
		// The note is decoded from its XML entities before it is stored, e.g. "a &amp; b" becomes
		// "a & b".
		userNote = removeXmlSpecialSymbols(userNote);
		transactionDto.setUserNote(userNote);
		transactionDto.setOriginalDatePosted(MintFormatUtils.parseDateFromString(
				transaction.getString("originalDatePostedString")));

		temp = getPropertyCheckNull(transaction, "mReport");
		if (temp != null) {
			transactionDto.setMerchant(Boolean.parseBoolean(temp));
		}

		temp = getPropertyCheckNull(transaction, "cReport");
		if (temp != null) {
			transactionDto.setCategory(Boolean.parseBoolean(temp));
		}

		temp = getPropertyCheckNull(transaction, "isSoftDeleted");
		if (temp != null) {
			transactionDto.setSoftDeleted(Boolean.parseBoolean(temp));
		}

		// Falls back to "isBankCc" when "type" is absent or null. getTransactionType may receive
		// null if both are missing.
		temp = getPropertyCheckNull(transaction, "type");
		if (temp == null) {
			temp = getPropertyCheckNull(transaction, "isBankCc");
		}

		transactionDto.setType(TransactionDTO.MintTransactionType.getTransactionType(temp));

		transactionDto.setPending(transaction.getBoolean("pending"));

		transactionDto.setDuplicate(transaction.getBoolean("duplicate"));

		transactionDto.setDescription(transaction.getString("description"));

		// Unlike the optional fields around it, this key is required; a blank value leaves the
		// manual type unset, and non-numeric text throws NumberFormatException.
		temp = transaction.getString("manualTransactionType");
		if (temp != null && temp.trim().length() != 0) {
			transactionDto.setManualTxnType(Integer.parseInt(temp));
		}

		// Coordinates and accuracy use getProperty, so an empty string counts as absent as well as
		// null.
		temp = getProperty(transaction, "latitude");
		if (temp != null) {
			transactionDto.setLatitude(Double.parseDouble(temp));
		}

		temp = getProperty(transaction, "longitude");
		if (temp != null) {
			transactionDto.setLongitude(Double.parseDouble(temp));
		}

		// Accuracy is truncated toward zero, so "12.7" becomes 12.
		temp = getProperty(transaction, "horizAccuracy");
		if (temp != null) {
			transactionDto.setAccuracy((int) Double.parseDouble(temp));
		}

		temp = getPropertyCheckNull(transaction, "isParent");
		if (temp != null) {
			transactionDto.setSplitParent(Boolean.parseBoolean(temp));
		}

		// Only set for split children; a null or absent parent id leaves it unset.
		temp = getPropertyCheckNull(transaction, "parentId");
		if (temp != null) {
			transactionDto.setSplitParentId(Long.parseLong(temp));
		}

		return transactionDto;
	}

	/**
	 * parse json array and return a tagsDTO object
	 * @param tagsJSONArray
	 * @param txnId
	 * @return
	 * @throws org.json.JSONException
	 */
	private static TransactionTagDTO convertTagsJsonToDTO(JSONArray tagsJSONArray, Long txnId, int type) throws JSONException {
		// The tag DTO records only tag ids, with the transaction's id and type, so names must come
		// from the tags saved by handleTags.
		TransactionTagDTO txnTagDTO = new TransactionTagDTO();
		txnTagDTO.setTransactionId(txnId);
		txnTagDTO.setTransactionType(type);

		for (int i = 0; i < tagsJSONArray.length(); i++) {
			Integer tagId = (Integer) tagsJSONArray.get(i);
			TagDTO tagDTO = new TagDTO();
			tagDTO.setId(tagId.longValue());
			txnTagDTO.addTagDTO(tagDTO);
		}

		return txnTagDTO;
	}

	/**
	 * insert or update budgets
	 * @param jsonObject
	 * @param context
	 */
	private static void handleBudgets(JSONObject jsonObject, Context context) throws JSONException {
		int overallPerformanceStatus;
		if (jsonObject.has("budgets")) {
			// Each budget needs id, amount, budgetAmount, status, categoryId, budgetPerformance,
			// type, dateString and paymentDateString. A missing one throws up to parseData and
			// stops the later USER_DATA handlers.
			JSONArray budgets = jsonObject.getJSONArray("budgets");
			int length = budgets.length();
			List<BudgetCategoryDTO> budgetList = new ArrayList<BudgetCategoryDTO>(length);
			for(int i = 0; i < length; i++) {
				JSONObject b = budgets.getJSONObject(i);
				BudgetCategoryDTO budgetCategoryDTO = new BudgetCategoryDTO();
				budgetCategoryDTO.setId(b.getLong("id"));
				budgetCategoryDTO.setAmount(new BigDecimal(b.getDouble("amount")));
				budgetCategoryDTO.setBudgetAmount(new BigDecimal(b.getDouble("budgetAmount")));
				budgetCategoryDTO.setTotalAmount(new BigDecimal(b.optDouble("totalAmount", 0.0)));
				budgetCategoryDTO.setStatus(b.getInt("status"));
				budgetCategoryDTO.setCategoryId(b.getLong("categoryId"));
				budgetCategoryDTO.setPerformanceStatus(b.getInt("budgetPerformance"));
				budgetCategoryDTO.setType(b.getString("type"));
				budgetCategoryDTO.setDateMonthString(b.getString("dateString"));
				budgetCategoryDTO.setPaymentDateString(b.getString("paymentDateString"));
				budgetCategoryDTO.setPeriod(b.optInt("period", 0));
				budgetCategoryDTO.setRollover(b.optBoolean("rollover", false));
				budgetList.add(budgetCategoryDTO);
			}

			// "totalBudget" is required whenever "budgets" is present. The list is saved before
			// the overall status.
			overallPerformanceStatus = jsonObject.getInt("totalBudget");
			BudgetDao.saveBudgets(budgetList, context);
			BudgetDao.saveBudgetOverall(overallPerformanceStatus, context);
		}
	}

	private static BudgetCategoryDTO handleBudget(JSONObject bundledCallObject, Context context) throws JSONException {
		JSONObject category = bundledCallObject.getJSONObject("category");
		Long categoryId = category.getLong("id");
		BudgetCategoryDTO budgetCategoryDTO = new BudgetCategoryDTO();
		budgetCategoryDTO.setCategoryId(categoryId);
		budgetCategoryDTO.setCategoryName(category.getString("name"));

		double amount = bundledCallObject.getDouble("amount");
		double budgetAmount = bundledCallObject.getDouble("budgetAmount");
		int performanceStatus;

		// The status is computed here instead of read from the reply. With budgetAmount 100:
		// amount 101 gives OVER, 95 gives WARNING because 95 > 90, and 90.9 gives UNDER because
		// both sides truncate to 90.
		if (amount > budgetAmount) {
			performanceStatus = BudgetDTO.BudgetPerformanceStatus.OVER.toInt();
		}
		else if ((int) amount > (int) (0.90 * budgetAmount)) {
			performanceStatus = BudgetDTO.BudgetPerformanceStatus.WARNING.toInt();
		}
		else {
			performanceStatus = BudgetDTO.BudgetPerformanceStatus.UNDER.toInt();
		}

		budgetCategoryDTO.setPerformanceStatus(performanceStatus);
		budgetCategoryDTO.setId(categoryId);
		budgetCategoryDTO.setAmount(new BigDecimal(amount));
		budgetCategoryDTO.setBudgetAmount(new BigDecimal(budgetAmount));
		budgetCategoryDTO.setDateMonthString(bundledCallObject.getString("budgetDate"));
		budgetCategoryDTO.setPaymentDateString(bundledCallObject.getString("paymentDate"));
		budgetCategoryDTO.setPeriod(bundledCallObject.optInt("period", 0));
		// optInt truncates, so a rollover amount of 0.5 reads as 0 and counts as no rollover.
		budgetCategoryDTO.setRollover(bundledCallObject.optInt("rolloverAmount", 0) != 0);
		// Saved before returning, so the caller receives the same object that was stored.
		BudgetDao.saveBudget(budgetCategoryDTO, context);
		return budgetCategoryDTO;
	}
	/**
	 * Parse the JSON for the Total Spending, and update the DB with it
	 */
	private static void handleCashFlow(JSONObject jsonObject, Context context) throws JSONException {
		if (jsonObject.has("cashFlow")) {
			JSONObject cashFlow = jsonObject.getJSONObject("cashFlow");
			// Expenses go to the debt side and income to the credit side, both narrowed from
			// double to float.
			float spendingDebt = (float)cashFlow.getDouble("expenses");
			float spendingCredit = (float)cashFlow.getDouble("income");
			SpendingDTO spendingDTO = new SpendingDTO();
			spendingDTO.setSpendingCredit(spendingCredit);
			spendingDTO.setSpendingDebt(spendingDebt);
			TransactionDao.saveSpending(context, spendingDTO);
		}


	}

	/**
	 * Get the rate app configuration and store it in the preferences.
	 * @param jsonObject
	 * @param context
	 * @throws JSONException
	 */
	private static void handleAppRateConfig(JSONObject jsonObject, Context context) throws JSONException {
		if (jsonObject.has("configuration")) {
			JSONObject rateConfig = jsonObject.getJSONObject("configuration");
			int numConsecutiveSuccessDays = rateConfig.getInt("numConsecutiveSuccessDays");
			int numFiLoginsNotInError = rateConfig.getInt("numFiLoginsNotInError");
			int numLogins = rateConfig.getInt("numLogins");
			int numDaysToPostponeRateAppAlert = rateConfig.getInt("numDaysToPostponeRateAppAlert");
			// All four values are required and are joined with ";;", so 3, 2, 5 and 7 are stored
			// as "3;;2;;5;;7".
			String configStr = numConsecutiveSuccessDays + ";;" +
			numFiLoginsNotInError + ";;" + numLogins + ";;" +
			numDaysToPostponeRateAppAlert;
			MintSharedPreferences.setRateMyAppConfig(context, configStr);
		}
	}

	private static boolean handleEntitlement(JSONObject jsonObject, Context context) throws JSONException {
		boolean entitlement  = false;
		// Returns true only when the value matches one fixed string ignoring case; any other
		// value, or no key, gives false.
		if (jsonObject.has("entitlements")) {
			String entitlements = jsonObject.getString("entitlements");
			if (entitlements.equalsIgnoreCase("Active MHB")) {
				entitlement = true;
			}
		}
		return entitlement;
	}

	private static URI getUriFromJson(JSONObject obj, String key) {
		URI uri = null;
		try {
			uri = new URI(obj.getString(key));
		}
		catch (Exception e) {
			// Any failure, whether a missing key or bad URI syntax, gives an empty URI instead of
			// null, so callers can store the result without a null check.
			uri = URI.create("");
		}
		return uri;
	}

	/**
	 * convenience wrapper
	 * @param data
	 * @param context
	 * @return
	 */
	public static ResponseDTO parseData(String data, Context context) {
		// Passes a null userId, so a USER_DATA reply parsed through this overload is never stored.
		return parseData(data, context, null);
	}

	/**
	 * Decodes the six entities in XML_SEQUENCE back to their characters, one sequence at a time in
	 * array order. Each hit rebuilds the string and repeats the same sequence from just after it
	 * until none is left, so "x&lt;y&lt;" becomes "x<y<", and "&amp;amp;" becomes "&amp;".
	 */
	public static String removeXmlSpecialSymbols(String input) {
		int i, from = 0;
		for (i = 0; i < XML_SYMBOLS.length; i++) {
			int index = input.indexOf(XML_SEQUENCE[i], from);
			// Resetting here means each new sequence is searched from the start of the string;
			// only a repeat search of the same sequence uses a later start.
			from = 0;
			if (index < 0)
				continue;
			char symbol = XML_SYMBOLS[i];
			StringBuilder b = new StringBuilder();
			// These bounds checks only skip empty pieces; a sequence at the very start or end of
			// the input still decodes, e.g. "&gt;" alone becomes ">".
			if (index > 0) {
				b.append(input.substring(0, index));
			}
			b.append(symbol);
			// If the match ends exactly at the end of the input, there is no tail to append.
			int indexPlusSequence = index + XML_SEQUENCE[i].length();
			if (indexPlusSequence < input.length()) {
				b.append(input.substring(indexPlusSequence));
			}
			input = b.toString();
			// check the same sequence again for further occurrences
			from = index + 1;
			// Undoes the loop's increment so the same sequence is searched again, starting one
			// past the symbol just written. For "&amp;amp;", the search resumes at index 1 and
			// misses the "&" just produced, so the result is not decoded a second time.
			i--;
		}
		return input;
	}

	private static List<FiDTO> getFis(JSONObject fiData) throws JSONException {
		JSONArray popular = fiData.getJSONArray("popularFis");
		List<FiDTO> fiList = new ArrayList<FiDTO>();
		for (int i = 0; i < popular.length(); i++) {
			JSONObject obj = popular.getJSONObject(i);
			FiDTO fiDto = new FiDTO();
			fiDto.setFiId(obj.getLong("fiId"));
			fiDto.setFiName(obj.getString("fiName"));
			// provideCredentials is set only when the key is present, otherwise the DTO keeps its
			// own default.
			if (obj.has("provideCredentials")) {
				boolean provideCredentials =  obj.getBoolean("provideCredentials");
				fiDto.setProvideCredentials(provideCredentials);
			}
			fiList.add(fiDto);
		}
		return fiList;
	}

	private static AccountStatusDTO getAccountStatus(JSONObject json) throws JSONException {
		AccountStatusDTO dto = new AccountStatusDTO();
		// Every field is optional and is set only when its key is present.
		if (json.has("mfaRequestId")) {
			dto.setMfaRequestId(json.getLong("mfaRequestId"));
		}
		if (json.has("filoginId")) {
			dto.setFiLoginId(json.getLong("filoginId"));
		}
		if (json.has("blobCredentials")){
			dto.setBlobCredentials(json.getString("blobCredentials"));
		}
		// fiLoginStatus 5001 carries the error content
		if (json.has("fiLoginStatus") &&
				json.getInt("fiLoginStatus") == 5001) {
			dto.setErrorContent(json.getJSONObject("errorContent"));
		}

		return dto;
	}

	private static FiSearchResults getFiSearch(JSONObject fiData) throws JSONException {
		FiSearchResults results = new FiSearchResults();
		JSONObject jsonObject = fiData.getJSONObject("data");
		int allCount = jsonObject.getInt("allCount");
		results.setCount(allCount);
		JSONArray fis = jsonObject.getJSONArray("common");
		// An empty array leaves the matching list unset on the results, so callers may see its
		// default instead of an empty list.
		if (fis != null && fis.length() > 0) {
			results.setCommonList(getFiDetails(fis));
		}
		fis = jsonObject.getJSONArray("filist");
		if (fis != null && fis.length() > 0) {
			results.setFiList(getFiDetails(fis));
		}

		return results;
	}

	private static List<FiDetailDTO> getFiDetails(JSONArray fiList) throws JSONException {
		List<FiDetailDTO> dtos = new ArrayList<FiDetailDTO>();
		int size = fiList.length();
		for (int i = 0; i < size; i++) {
			JSONObject json = fiList.getJSONObject(i);
			FiDetailDTO dto = new FiDetailDTO();
			dto.setFiId(json.getLong("id"));
			dto.setFiName(getProperty(json, "name"));
			dto.setType(json.getInt("type"));
			dto.setPopular(json.getBoolean("isPopular"));
			dto.setMfa(json.getBoolean("isMfa"));
			dto.setKlass(getProperty(json, "klass"));
			// The logo uses the variant that keeps an empty string, while the other text fields
			// turn "" into null.
			dto.setLogo(getPropertyCheckNull(json, "logo"));
			dto.setSupplementalText(getProperty(json, "supplementalText"));
			dto.setSupplementalLink(getProperty(json, "supplementalLink"));
			dto.setPhone(getProperty(json, "phone"));
			dto.setText(getProperty(json, "text"));
			boolean provideCredentials = false;
			if (json.has("provideCredentials")) {
				provideCredentials = json.getBoolean("provideCredentials");				
			}
			dto.setProvideCredentials(provideCredentials);
			dtos.add(dto);
		}
		return dtos;
	}

	private static JSONArray getFiLoginMetadata(JSONObject fiLoginData)throws JSONException {
		// The form description is handed back as raw JSON, with no conversion.
		return fiLoginData.getJSONArray("form");
	}

	private static String getProperty(JSONObject json, String name) throws JSONException {
		String result;
		if (json.has(name)) {
			result = json.getString(name);
			// Unlike getPropertyCheckNull, this also treats an empty string as absent.
			if (result.length() == 0 || result.equals("null")) {
				result = null;
			} 
		} else {
			result = null;
		}
		return result;
	}

	private static String getPropertyCheckNull(JSONObject json, String name) throws JSONException {
		String result;
		if (json.has(name)) {
			result = json.getString(name);
			// Only the text "null" becomes null here; an empty string is returned as it is.
			if (result.equals("null")) {
				result = null;
			} 
		} else {
			result = null;
		}
		return result;
	}

	private static Long getLongPropertyCheckNull(JSONObject json, String name) throws JSONException {
		Long result = null;
		if (json.has(name)) {
			String value = json.getString(name);
			if (!value.equals("null")) {
				// Non-numeric text throws NumberFormatException, which is not a JSONException, so
				// callers see it as a runtime error.
				result = Long.parseLong(value);
			} 
		}
		return result;
	}
	
	private static Integer getIntPropertyCheckNull(JSONObject json, String name) throws JSONException {
		Integer result = null;
		if (json.has(name)) {
			String value = json.getString(name);
			if (!value.equals("null")) {
				result = Integer.parseInt(value);
			} 
		}
		return result;
	}
	

	private static ResponseDTO handleBundleCalls(JSONObject json, Context context) throws JSONException {
		
		String callStatus = json.getString("callStatus");
		ResponseDTO result = new ResponseDTO();
		// A callStatus that is neither "error" nor "success" returns a result with no status set.
		if (callStatus.equals("error")) {			
			result.setStatus(MintResponseStatus.OPERATION_FAILED);
		} else if (callStatus.equals("success")) {
			JSONObject response = json.getJSONObject("response");
			// the response of the first call is stored under the first key
			String key = "";			
		    Iterator<?> iter = response.keys();
		    // Only the first entry of "response" is examined, so a bundle is handled as a single
		    // call.
		    if(iter.hasNext()) {
		    	key = (String)iter.next();            
		    }					
			response = response.getJSONObject(key);
			callStatus = response.optString("callStatus", null);
			// we have sub-calls that fail with callStatus := error but the bundle call succeeds
			// so just check for it here
			if ("error".equals(callStatus)) {
				// When the sub-call failed, its reason is in a nested "response" object.
				response = response.getJSONObject("response");
				if (response.has("exception")) {
					String exception = response.getString("exception");
					// A too-many-transactions error carries the allowed count as data. Without a
					// "count", no status is set.
					if (exception.contains("TooManyTransactions")) {
						String count = getPropertyCheckNull(response, "count");
						if (count != null) {
							result.setData(Integer.parseInt(count));
							result.setStatus(MintResponseStatus.DownloadInsufficientMaxCount);
						}
					}
				} else {
					// The log text comes from the outer bundle object, not from the failed
					// sub-call's response.
					String errorDesc = getPropertyCheckNull(json, "errorDesc");
					String exception = getPropertyCheckNull(json, "exception");
					StringBuilder sb = new StringBuilder();
					if (errorDesc != null) {
						sb.append("ErrorDesc:").append(errorDesc);
					}
					if (exception != null) {
						sb.append("Exception:").append(exception);
					}
					Log.e(MintConstants.TAG, sb.toString());
					result.setStatus(MintResponseStatus.DownloadUexpectedError);
				}
			} else {
				// success
				String responseType = response.getString("responseType");
				if ("MintUserMobileService_getModifiedTransactions".equals(responseType)) {
					JSONObject objResponse = response.getJSONObject("response");
					// Transactions are stored first, then the paging state is read from the same
					// object and saved to preferences.
					handleIncrementalTransactions(objResponse, context);
					IncrementalStatus status = MintSharedPreferences.getIncrementalStatus(context);
					Boolean hasEarlierTransactions = objResponse.getBoolean("hasEarlierTransactions");
					result.setData(hasEarlierTransactions);
					status.setHasEarlierTransactions(hasEarlierTransactions);
					// Each field is overwritten on every page, so a key missing from this reply
					// clears the value saved by an earlier one.
					Long modifiedTo = getLongPropertyCheckNull(objResponse, "modifiedTo");		
					if (modifiedTo != null) {
						status.setModifiedTo(modifiedTo);
					} else {
						status.setModifiedTo(null);
					}
					Long modifiedFrom = getLongPropertyCheckNull(objResponse, "modifiedFrom");
					if (modifiedFrom!= null) {
						status.setModifiedFrom(modifiedFrom);
					} else {
						status.setModifiedFrom(null);
					}
					Integer totalCount = getIntPropertyCheckNull(objResponse, "totalCountInFullResult");
					if (totalCount != null) {
						status.setTotalCount(totalCount);
					} else {
						status.setTotalCount(null);
					}
					modifiedFrom = getLongPropertyCheckNull(objResponse, "visibleDateFrom");
					if (modifiedFrom != null) {
						status.setVisibleDateFrom(modifiedFrom);
					} else {
						status.setVisibleDateFrom(null);
					}
					// Saved only after every field is set, so a parse failure above leaves the
					// stored status as it was.
					MintSharedPreferences.setIncrementalStatus(context, status);

					result.setStatus(MintResponseStatus.DownloadCompleted);
				} else if ("MintTransactionService_updateTransactionsWithCoordinates".equals(responseType) ||
						"MintTransactionService_updateTransactionBasic".equals(responseType)) {
					JSONArray array = response.getJSONArray("response");
					JSONObject tran = array.getJSONObject(0).getJSONObject("updatedTransaction");
					List<TransactionDTO> txnList = new ArrayList<TransactionDTO>();
					TransactionDTO txnDto = convertTxnJsonToDTO(tran);
					// Same removal rule as in handleIncrementalTransactions: duplicates and
					// soft-deleted non-parents are deleted instead of saved.
					if (txnDto.isDuplicate() || (txnDto.isSoftDeleted() && !txnDto.isSplitParent())) {
						// delete this transaction!
						TransactionDao.deleteTransactionById(context, txnDto.getId(), txnDto.getType());
					}
					else {
						txnList.add(txnDto);
						JSONArray tagsJSONArray = tran.getJSONArray("tags");
						TransactionTagDTO txnTagDTO = convertTagsJsonToDTO(tagsJSONArray,
								txnDto.getId(), txnDto.getType().toInteger());
						txnDto.setTransactionTagDTO(txnTagDTO);
						// Tags are updated before the transaction row is replaced. Only the first
						// updated transaction in the array is applied.
						TransactionDao.updateTags(context, txnTagDTO);	
						TransactionDao.replaceTransactions(txnList, context, false);
					}

					// Observers are told after both a delete and an update, with an empty date
					// range.
					TransactionObservable transactionObservable = TransactionObservable.getInstance();
					transactionObservable.notifyObservers(new TransactionUpdateInfo());
					result.setStatus(MintResponseStatus.OPERATION_SUCCESS);				
				} else if ("MintTransactionService_deleteTransaction".equals(responseType)) {
					result.setStatus(MintResponseStatus.OPERATION_SUCCESS);				
				} else if ("MintBudgetService_createOrUpdateBudget".equals(responseType)) {
					JSONObject obj = response.getJSONObject("response");
					// The budget under "second" is parsed, given a locally computed performance
					// status, saved, and returned as data.
					result.setData(DataParser.handleBudget(obj.getJSONObject("second"), context));
					result.setStatus(MintResponseStatus.OPERATION_SUCCESS);				
				} else if ("MintBudgetService_deleteBudget".equals(responseType)) {
					result.setStatus(MintResponseStatus.OPERATION_SUCCESS);
				} else if ("MintTransactionService_updateTransactionSplitForMobile".equals(responseType)) {
					result.setStatus(MintResponseStatus.OPERATION_SUCCESS);
				} else if ("MintUserService_deactivateMintHB".equals(responseType) ||
						"MintUserService_activateMintHB".equals(responseType)) {
					result.setStatus(MintResponseStatus.OPERATION_SUCCESS);
				} else {
					// Reached for any sub-call type not listed above; nothing is stored.
					result.setStatus(MintResponseStatus.UNKNOWN_RESPONSE);				
				}
			}					
		}
		return result;
	}

}
