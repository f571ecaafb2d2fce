/*
 * Turns JSON replies from the server into DTOs, stores them through the DAO classes and shared
 * preferences, and reports the outcome as a ResponseDTO. parseData first removes every removable
 * "sorted" object from the raw text (minimizeData with findClosingBrace), then checks
 * versionValidity and dispatches on responseType. A full USER_DATA sync runs the section handlers
 * in a fixed order: logins, accounts, categories, budgets, cash flow, alerts, advice,
 * transactions, tags, then the guid. Handlers for logins, tags, alerts and advice catch their own
 * JSONException, so a bad section there is only logged. The others throw up to parseData's single
 * catch, which turns any failure into SERVER_UNAVAILABLE.
 */
package com.lorlemex.service;

import android.content.Context;
import android.util.Log;

import com.lorlemex.dao.AccountDao;
import com.lorlemex.dao.AdviceDao;
import com.lorlemex.dao.AlertDao;
import com.lorlemex.dao.BudgetDao;
import com.lorlemex.dao.TransactionDao;
import com.lorlemex.dto.AccountDTO;
import com.lorlemex.dto.AccountStatusDTO;
import com.lorlemex.dto.AdviceDTO;
import com.lorlemex.dto.AlertDTO;
import com.lorlemex.dto.BudgetCategoryDTO;
import com.lorlemex.dto.CategoryDTO;
import com.lorlemex.dto.FiDTO;
import com.lorlemex.dto.FiDetailDTO;
import com.lorlemex.dto.FiLoginDTO;
import com.lorlemex.dto.FiSearchResults;
import com.lorlemex.dto.ResponseDTO;
import com.lorlemex.dto.SpendingDTO;
import com.lorlemex.dto.TagDTO;
import com.lorlemex.dto.TransactionDTO;
import com.lorlemex.dto.TransactionTagDTO;
import com.lorlemex.dto.type.MintResponseStatus;
import com.lorlemex.observable.TransactionObservable;
import com.lorlemex.util.AdviceCollection;
import com.lorlemex.util.MintFormatUtils;
import com.lorlemex.util.MintSharedPreferences;

import java.math.BigDecimal;
import java.net.URI;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, so callers use DataParser.parseData directly and no parser state is kept
 * between calls.
 */
public class DataParser {

	/**
	 * Guards every Log.d call in this class; being private and false here, debug logging stays off
	 * unless this initializer is changed.
	 */
	private static boolean enableDebug = false;
	
	/**
	 * The order matters: "&amp;" must stay last, and both arrays must keep the same length and
	 * pairing.
	 */
	static final String[] XML_SEQUENCE = { "&lt;", "&gt;", "&quot;", "&apos;", "&#92;", "&amp;" };
	/**
	 * removeXmlSpecialSymbols loops over XML_SYMBOLS.length and reads XML_SEQUENCE with the same
	 * index, so "&lt;" at index 0 maps to '<' at index 0.
	 */
	static final char[]   XML_SYMBOLS =  { '<', '>', '"', '\'', '\\', '&' }; 
	
	
	/** Parses data from the specified response string and uses the supplied context to populate the model 
	 * 
	 * @param responseString String representation of the response 
	 * @param context Context for mobile client
	 * @param invokingUserId ID of UserID
	 * @return Response DTO containing the response info and/or the updated model
	 */
	public static ResponseDTO parseData(String responseString, Context context, Long invokingUserId){

		// Each branch sets its own status; DISMISS_ALERTS, LOGOUT and PROTOCOL_INVALID set none,
		// so the caller gets whatever status a fresh ResponseDTO holds.
		ResponseDTO response = new ResponseDTO();
		
		// One try covers the whole parse, so a JSONException from a missing key, or a runtime
		// exception such as a null responseString reaching minimizeData, ends in
		// SERVER_UNAVAILABLE at the catch below.
		try 
		{
			// Stripping happens before parsing, so the JSONObject never holds the removed "sorted"
			// objects.
			responseString = minimizeData(responseString);
			
			// Parse the JSON string returned from the server. The parsed data from this JSON will be compared with the application's data model
			// and the model will be updated/written accordingly. 
			JSONObject jsonObject = new JSONObject(responseString);

			// Compare the version - if this app is obsolete report it and stop
			if(jsonObject.has("versionValidity"))
			{
				// Mapping of versionValidity to versionStatus: "current" gives 0, "DEPRECATED"
				// gives 1, "OBSOLETE" gives 2; any other text leaves versionStatus unset and
				// parsing goes on.
				String versionValidity = jsonObject.getString("versionValidity");
				if (versionValidity == null || versionValidity.equalsIgnoreCase("current")){
					response.setVersionStatus(0);
				}
				else if (versionValidity.equalsIgnoreCase("OBSOLETE"))
				{
					// OBSOLETE returns before responseType is read, so no data is saved and
					// currentVersion is not stored.
					response.setVersionStatus(2);	
					response.setStatus(MintResponseStatus.VERSION_OBSOLETE);
					return response;
				}
				else if (versionValidity.equalsIgnoreCase("DEPRECATED"))
				{
					response.setVersionStatus(1);	
				}

				// currentVersion is stored only when versionValidity is present too.
				if(jsonObject.has("currentVersion"))
					MintSharedPreferences.setCurrentVersion(context,jsonObject.getString("currentVersion"));
			}

			// If server is down or there is another error we can receive a response where the response type is null, so handle this case.
			String responseType = jsonObject.getString("responseType");

			if (responseType == null)
			{
				if(enableDebug)Log.d("MintLog", "Null response type - server may be down");
				response.setStatus(MintResponseStatus.SERVER_UNAVAILABLE);
			}
			else if(responseType.equalsIgnoreCase("LOGIN_USER"))
			{
				if(enableDebug)Log.d("MintLog", "got response for LOGIN_USER");
				// Any status other than "VALID" (in any letter case) is treated as a bad token and
				// wipes all stored preferences.
				String status = jsonObject.getString("status");
				if(status != null && status.equalsIgnoreCase("VALID"))
				{
					response.setStatus(MintResponseStatus.USER_SUCCESSFULLY_LOGGED_IN);
				}
				else
				{
					response.setStatus(MintResponseStatus.USER_HAS_INVALID_TOKEN_DATA_DELETED);
					MintSharedPreferences.clearAllPrefs(context);
				}
			}
			else if(responseType.equalsIgnoreCase("USER_DATA"))
			{
				// Even if we have a good token, we could receive a latent response from the server after the user has
				// clicked a button to log out. So check here that the user is still logged in before saving any data.
				// Only save the data if i) we have a non-null userid, and ii) the userid is the same as when we logged in
				if (!UserService.isLoggedIn(context) || invokingUserId == null || !invokingUserId.equals(MintSharedPreferences.getUserId(context)))
				{
					if (enableDebug) Log.d("MintLog", "Wanted to save txn data, but user is not logged in or wrong context id; skipping");
					response.setStatus(MintResponseStatus.USER_NOT_REGISTERED);
				}
				else
				{
					// "moreTxns" only parses transactions (saveToDB false) and hands the list back
					// as response data; every other dataType runs the full sync below and returns
					// no data.
					if (jsonObject.getString("dataType").equalsIgnoreCase("moreTxns")) {
						if(enableDebug)Log.d("MintLog", "handleTransactions: " + Thread.currentThread().getName());
						response.setData(handleTransactions(jsonObject, context, false));
					} else {
						if(enableDebug)Log.d("MintLog", "handleFiLogins: " + Thread.currentThread().getName());
						// A JSONException from accounts, categories, budgets, cash flow or
						// transactions stops the sequence, so sections already written stay saved
						// while status becomes SERVER_UNAVAILABLE.
						handleFiLogins(jsonObject, context);
						if(enableDebug)Log.d("MintLog", "handleAccounts");
						handleAccounts(jsonObject, context);
						if(enableDebug)Log.d("MintLog", "handleCategories");
						handleCategories(jsonObject, context);
						if(enableDebug)Log.d("MintLog", "handleBudgets");
						handleBudgets(jsonObject, context);
						if(enableDebug)Log.d("MintLog", "handleCashFlow");
						handleCashFlow(jsonObject, context);
						if(enableDebug)Log.d("MintLog", "handleAlerts");
						handleAlerts(jsonObject, context);
						if(enableDebug)Log.d("MintLog", "handleAdvice");
						handleAdvice(jsonObject, context);
						if(enableDebug)Log.d("MintLog", "handleTransactions");
						handleTransactions(jsonObject, context, true);
						if(enableDebug)Log.d("MintLog", "handleTags");
						handleTags(jsonObject, context);
						// The guid is written last, so it is stored only after every earlier
						// section has returned.
						if (jsonObject.has("guid"))
						{
							String guid = jsonObject.getString("guid");
							if(enableDebug)Log.d("MintLog", "setting GUID");
							MintSharedPreferences.setGuid(context, guid);
						}
					}

					// Set for both the "moreTxns" path and the full sync.
					response.setStatus(MintResponseStatus.DOWNLOADED_COMPLETE_PRIMARY_SUCCESS);
				}
			}
			else if (responseType.equalsIgnoreCase("REGISTER_USER")) 
			{
				if(enableDebug)Log.d("MintLog", "got response for REGISTER_USER");
				// Token, userId and guid are all read before any is stored, so a missing userId or
				// guid throws before the token is saved and nothing is half-written.
				if(jsonObject.has("token"))
				{
					String token = jsonObject.getString("token");
					Long userId = jsonObject.getLong("userId");
					String guid = jsonObject.getString("guid");
					MintSharedPreferences.setToken(context, token);
					MintSharedPreferences.setUserId(context, userId);
					MintSharedPreferences.setGuid(context, guid);
					response.setStatus(MintResponseStatus.USER_SUCCESSFULLY_REGISTERED);
				}
				else
				{
					// A reply without a token clears every preference and hands back the server's
					// "error" text as the response data.
					MintSharedPreferences.clearAllPrefs(context);
					response.setStatus(MintResponseStatus.USER_FAILED_REGISTRATION);
					response.setData(jsonObject.getString("error"));
				}
			}
			else if (responseType.equalsIgnoreCase("TOKEN_INVALID"))
			{
				if(enableDebug)Log.d("MintLog", "Token invalid!");
				response.setStatus(MintResponseStatus.USER_HAS_INVALID_TOKEN_DATA_DELETED); 
			}
			else if (responseType.equalsIgnoreCase("DISMISS_ALERTS"))
			{
			}
			else if (responseType.equalsIgnoreCase("LOGOUT"))
			{
			}
			else if (responseType.equalsIgnoreCase("PROTOCOL_INVALID"))
			{
				// Server rejected the protocol; log the user out
				UserService.logoutUser(context);
			}

			else if (responseType.equalsIgnoreCase("POLL"))
			{
				// Counts accounts per login. Example: login A terminal with 3 accounts, login B
				// not terminal with 2, so numDoneRefreshing is 3 and numTotal is 5.
				JSONArray fiLogins = jsonObject.getJSONArray("fiLoginPollStatusList");
				int numFiLogins = fiLogins.length();
				int numDoneRefreshing = 0;
				int numTotal = 0;
				List<FiLoginDTO> fiLoginDTOs = new ArrayList<FiLoginDTO>();
				for (int i = 0; i < numFiLogins; i++)
				{
				    JSONObject fiLogin = fiLogins.getJSONObject(i);
				    // isTerminal, status, id and numAccounts are all required; a missing one
				    // aborts the whole poll through the outer catch.
				    boolean isTerminal = fiLogin.getBoolean("isTerminal");
				    if (isTerminal)
				    {
				    	numDoneRefreshing += fiLogin.getInt("numAccounts");
				    }
				    
				    int status = fiLogin.getInt("status");
				    FiLoginDTO fiLoginDTO = new FiLoginDTO();
				    fiLoginDTO.setMintStatus(status); 
				    fiLoginDTO.setId(fiLogin.getLong("id"));
				    fiLoginDTO.setTerminal(isTerminal);
				    fiLoginDTOs.add(fiLoginDTO);
				    
				    // Only the error object's JSON text is kept, as the login's error message.
				    if (fiLogin.has("errorContent"))
				    {
					    JSONObject error = fiLogin.getJSONObject("errorContent");
					    if (error != null)
					    {
					    	fiLoginDTO.setErrorMessage(error.toString());
					    }
				    }
				    
				    numTotal += fiLogin.getLong("numAccounts");
				}
				
				// Logins are updated locally before the same list is returned, so callers see what
				// was just written.
				AccountDao.updateFiLogins(fiLoginDTOs, context);
				
				response.setData(fiLoginDTOs);
				response.setNumFiLoginsDoneRefreshing(numDoneRefreshing);
				response.setNumTotalFiLoginsRefreshing(numTotal);
				
				response.setStatus(MintResponseStatus.OPERATION_SUCCESS);
			}
			
			else if (responseType.equalsIgnoreCase("UPDATE_TRANSACTION"))
			{
				// The mere presence of an "error" key means failure, whatever its value.
				if (jsonObject.has("error"))
				{
					response.setStatus(MintResponseStatus.TXN_UPDATE_FAIL);
				}
				
				else
				{
				    // The updated transaction is only returned, not saved here; its category name
				    // and tags are filled in before handing it back.
				    JSONObject txnJson = jsonObject.getJSONObject("transaction");
					TransactionDTO txnDto = convertTxnJsonToDTO(txnJson);
					
					// Set the category name based on the transaction category id
					CategoryDTO category = TransactionDao.getCategoryById(context, txnDto.getCategoryId());
					// When the category id is unknown locally, the category name is left unset.
					if (category != null && category.getCategoryName() != null) {
						txnDto.setCategoryName(category.getCategoryName());
					}
					
				    TransactionTagDTO txnTagDTO = convertTagsJsonToDTO(txnJson.getJSONArray("tags"), txnDto.getId());
				    
				    txnDto.setTransactionTagDTO(txnTagDTO);
				    
					response.setData(txnDto);

					response.setStatus(MintResponseStatus.TXN_UPDATE_SUCCESS);
				}
			}
			
			else if (responseType.equalsIgnoreCase("UPDATE_ACCOUNT"))
			{
				if (jsonObject.has("error"))
				{
					response.setStatus(MintResponseStatus.ACCT_UPDATE_FAIL);
				}
				
				else
				{
				    // Status is set first; if handleAccounts then throws, the outer catch replaces
				    // it with SERVER_UNAVAILABLE.
				    response.setStatus(MintResponseStatus.ACCT_UPDATE_SUCCESS);
			    	handleAccounts(jsonObject, context);
				}
			}
			else if (responseType.equalsIgnoreCase("DELETE_FILOGIN"))
			{
				if (jsonObject.has("error"))
				{
					response.setStatus(MintResponseStatus.DELETE_FI_FAIL);
				}
				
				else
				{
				    response.setStatus(MintResponseStatus.DELETE_FI_SUCCESS);
				}
			}
			else if (responseType.equalsIgnoreCase("FI_POPULAR"))
			{
				// Data type varies by branch: List<FiDTO> here, the raw "form" JSONArray for
				// ACCOUNT, FiSearchResults for FI_SEARCH and AccountStatusDTO for ACCOUNT_STATUS.
				response.setData(getFis(jsonObject));
				response.setStatus(MintResponseStatus.OPERATION_SUCCESS);
			}
			else if (responseType.equalsIgnoreCase("ACCOUNT"))
			{
				response.setData(getFiLoginMetadata(jsonObject));
				response.setStatus(MintResponseStatus.OPERATION_SUCCESS);
			}
			else if (responseType.equalsIgnoreCase("FI_SEARCH"))
			{
				response.setData(getFiSearch(jsonObject));
				response.setStatus(MintResponseStatus.OPERATION_SUCCESS);
			}
			else if (responseType.equalsIgnoreCase("ACCOUNT_STATUS"))
			{
				response.setData(getAccountStatus(jsonObject));
				response.setStatus(MintResponseStatus.OPERATION_SUCCESS);
			}
			
			else
			{
				// An unrecognised responseType gets the same status as a server outage.
				Log.w("MintLog", "Unknown response type [" + responseType + "]- server may be down");
				response.setStatus(MintResponseStatus.SERVER_UNAVAILABLE);
			}
		} 
		catch (Exception e) 
		{
			Log.e("MintLog", "Error parsing data or user has logged out", e);
			response.setStatus(MintResponseStatus.SERVER_UNAVAILABLE);
		}

		return response;
	}

	// Strips every "sorted" object from the raw response before parsing
	private static String minimizeData(String reply){
		// Example: {"a":1,"sorted":{"x":{}},"b":2} becomes {"a":1,"b":2}; the text from the key up
		// to and including the closing "}," is cut out.
		StringBuilder sb = null;
		int index  = -1, index1  = -1;
		String sorted = "\"sorted\":{";
		String sep = "},";

		index  = reply.indexOf(sorted);
		

		do{
			// indexOf gives -1 once no "sorted" key remains; a match at position 0 also ends the
			// loop.
			if (index <= 0) break;

			index1  = findClosingBrace(reply, index + sorted.length());
			// Stops when the object never closes or is not followed by "},", as when it is the
			// last member; that occurrence and any after it are kept.
			if (index1 <0 || !reply.startsWith(sep, index1)) break;

			// The capacity is only a size hint for the builder; the appended substrings decide the
			// result.
			sb = new StringBuilder(reply.length() - (index1-index)+10);
			sb.append(reply.substring(0, index));
			sb.append(reply.substring(index1+2));
			reply = sb.toString();

			// The search restarts from the start of the shortened string; each pass removes text,
			// so the loop ends.
			index  = reply.indexOf(sorted);
			
		}while(true);

		return reply;
	}

	// Returns the index of the brace closing the object whose content starts at start, or -1
	private static int findClosingBrace(String s, int start){
		// Depth starts at 1 because the opening brace sits just before start. Braces inside quoted
		// strings are ignored, and a backslash skips the next character so \" does not end a
		// string. Example: from "a}":{}}, the } inside quotes is skipped, { raises depth to 2, and
		// the second } returns at depth 0.
		int depth = 1;
		boolean inString = false;
		for (int i = start; i < s.length(); i++){
			char c = s.charAt(i);
			if (inString){
				if (c == '\\') i++;
				else if (c == '"') inString = false;
			}
			else if (c == '"') inString = true;
			else if (c == '{') depth++;
			else if (c == '}' && --depth == 0) return i;
		}
		// Reached when the text ends before the object closes.
		return -1;
	}

	/**
	 * Tags are collected in full and saved in one call, so any parse error saves none; the error
	 * is only logged and parseData goes on.
	 */
	private static void handleTags(JSONObject jsonObject, Context context){
		if(jsonObject.has("tags"))
		{
			try {
				JSONArray tags = jsonObject.getJSONArray("tags");
				List<TagDTO> tagsList = new ArrayList<TagDTO>();
				for(int i = 0 ; i< tags.length(); i++)
				{
					JSONObject tag = tags.getJSONObject(i);
					TagDTO tagDTO = new TagDTO();
					tagDTO.setId(tag.getLong("id"));
					tagDTO.setName(tag.getString("name"));
					tagsList.add(tagDTO);
				}

				TransactionDao.saveTags(context, tagsList);
			} catch (JSONException e) {
				Log.e("MintLog", "Error parsing tags " + e.getMessage());
			}

		}
	}

	private static void handleAlerts(JSONObject jsonObject, Context context)
	{
		if(jsonObject.has("alerts"))
		{
			try {
				JSONArray alerts = jsonObject.getJSONArray("alerts");
				List<AlertDTO> alertsList = new ArrayList<AlertDTO>();
				for(int i = 0 ; i< alerts.length(); i++)
				{
					JSONObject alert= alerts.getJSONObject(i);
					AlertDTO alertDTO = new AlertDTO();
					alertDTO.setId(alert.getLong("id"));
					// accountId and categoryId are optional; a JSON null reads back as the text
					// "null" and is skipped, leaving the DTO field unset.
					if(alert.has("accountId") && !alert.getString("accountId").equals("null")){
						alertDTO.setAccountId(alert.getLong("accountId"));
					}
					if(alert.has("categoryId")&& !alert.getString("categoryId").equals("null")){
						alertDTO.setCategoryId(alert.getLong("categoryId"));
					}
					alertDTO.setIntAlertType(alert.getInt("alertType"));
					alertDTO.setDetails(alert.getString("details"));
					// The server's "viewed" flag is inverted into newAlert.
					alertDTO.setNewAlert(!alert.getBoolean("viewed"));
					// The date arrives in seconds and Date wants milliseconds; 1700000000 becomes
					// 1700000000000.
					Long alertLong = alert.getLong("date");
					Date d = new Date(alertLong * 1000);
					alertDTO.setDate(d);
					alertDTO.setStringAlertType(alert.getString("alertTypeString"));
					alertsList.add(alertDTO);
				}

				// Saved only after every alert parsed; one bad alert drops the whole batch.
				AlertDao.saveAlerts(alertsList, context);
			} catch (JSONException e) {
				Log.e("MintLog", "Error parsing alerts " + e.getMessage());
			}
		}
	}
	
	private static void handleAdvice(JSONObject jsonObject, Context context)
	{
		if(jsonObject.has("advices"))
		{
			try {
				JSONArray advice = jsonObject.getJSONArray("advices");
				List<AdviceDTO> adviceList = new ArrayList<AdviceDTO>();
				for(int i = 0 ; i< advice.length(); i++)
				{
					JSONObject adviceJson = advice.getJSONObject(i);
					AdviceDTO adviceDTO = new AdviceDTO();
					adviceDTO.setAdviceVersionedId(adviceJson.getLong("adviceVersionedId"));
					adviceDTO.setCampaignName(adviceJson.getString("name"));
					adviceDTO.setUserAdviceId(adviceJson.getLong("userAdviceId"));
					adviceDTO.setViewed(adviceJson.getBoolean("viewed"));
					adviceDTO.setHeadline(adviceJson.getString("headline"));
					adviceDTO.setCallToAction(adviceJson.getString("callToAction"));
					adviceDTO.setBody(adviceJson.getString("body"));
					adviceDTO.setOfferId(adviceJson.getLong("offerId"));
					// Freshly downloaded advice is always stored as not ignored.
					adviceDTO.setIgnored(false);
					Long adviceCreationLong = adviceJson.getLong("creationTime");
					// creationTime is in seconds, scaled by 1000 into milliseconds as for alerts.
					Date creationTime = new Date(adviceCreationLong * 1000);
					adviceDTO.setCreationTime(creationTime);
					// Missing or malformed image and offer links become an empty URI instead of
					// failing the advice entry.
					adviceDTO.setLargeImageUrl(getUriFromJson(adviceJson, "largeImage"));
					adviceDTO.setPriority(adviceJson.getLong("priority"));
					adviceDTO.setOfferLink(getUriFromJson(adviceJson, "offerLink"));
					adviceDTO.setOfferLink2(getUriFromJson(adviceJson, "offerLink2"));
					
					adviceList.add(adviceDTO);
				}

				AdviceDao.saveAdvice(adviceList, context);
				// The change flag is raised only after the save call returns, and not at all when
				// parsing fails.
				AdviceCollection.getInstance(context).setAdvicesChanged(true);
			} catch (JSONException e) {
				Log.e("MintLog", "Error parsing advice " + e.getMessage());
			}
		}
	}

	private static void handleFiLogins(JSONObject jsonObject, Context context)
	{
		if(jsonObject.has("fiLogins"))
		{
			try {
				JSONArray fiLogins = jsonObject.getJSONArray("fiLogins");
				List<FiLoginDTO> fiLoginList = new ArrayList<FiLoginDTO>();
				for(int i = 0 ; i< fiLogins.length(); i++)
				{
					JSONObject fiLogin = fiLogins.getJSONObject(i);
					FiLoginDTO fiLoginDto = new FiLoginDTO();
					fiLoginDto.setId(fiLogin.getLong("fiLoginId"));
					fiLoginDto.setFiName(fiLogin.getString("fiName"));
					fiLoginDto.setLastUpdated(fiLogin.getString("lastUpdated"));
					String value = fiLogin.getString("lastUpdatedTime");
					if(value!=null){
						// lastUpdatedTime arrives as text; non-numeric text throws
						// NumberFormatException, which the JSONException catch below does not
						// handle, so it reaches parseData's outer catch.
						fiLoginDto.setLastUpdatedTime(Long.parseLong(value));
					}
					fiLoginDto.setMintStatus(fiLogin.getInt("mintStatus"));
					// getProperty maps an absent, empty or "null" value to null for these optional
					// fields.
					fiLoginDto.setUrl(getProperty(fiLogin,"url"));
					fiLoginDto.setPhone(getProperty(fiLogin,"phone"));
					fiLoginDto.setLogo(getProperty(fiLogin,"logo"));
					fiLoginDto.setUrl(getProperty(fiLogin,"url"));
					fiLoginDto.setCsMessage(getProperty(fiLogin,"supplementalText"));
					fiLoginDto.setCsMessageLink(getProperty(fiLogin,"supplementalLink"));
					
					// errorContent takes precedence; errorMessage is read only when errorContent
					// is absent.
					if (fiLogin.has("errorContent"))
					{
						value = fiLogin.getString("errorContent");
						fiLoginDto.setErrorMessage(value);
					}
					else if (fiLogin.has("errorMessage"))
					{
						value = fiLogin.getString("errorMessage");
						fiLoginDto.setErrorMessage(value);
					}
					
					fiLoginList.add(fiLoginDto);
				}

				AccountDao.saveFiLogins(fiLoginList,context, true);
			} catch (JSONException e) {
				Log.e("MintLog", "error parsing json");
			}
		}
	}

	/**
	 * Unlike the handlers above, a parse error here propagates, so callers' later steps are
	 * skipped.
	 */
	private static void handleAccounts(JSONObject jsonObject, Context context) throws JSONException{
		if(jsonObject.has("accounts"))
		{
			JSONArray accounts = jsonObject.getJSONArray("accounts");
			List<AccountDTO> accountList = new ArrayList<AccountDTO>();
			for(int i = 0 ; i< accounts.length(); i++)
			{
				JSONObject account = accounts.getJSONObject(i);
				AccountDTO accountDto = new AccountDTO();
				accountDto.setId(account.getLong("accountId"));
				accountDto.setFiLoginId(account.getLong("fiLoginId"));
				accountDto.setAccountName(account.getString("accountName"));
				// The numeric accountType is turned into the AccountDTO.AccountType enum by
				// fromInt.
				accountDto.setAccountType(AccountDTO.AccountType.fromInt(account.getInt("accountType")));
				if (account.has("subAccountType")) {
					accountDto.setSubAccountType(account.getString("subAccountType"));
				}
				// new BigDecimal(double) keeps the double's exact binary value, so 0.1 becomes
				// 0.1000000000000000055511151231257827021181583404541015625.
				accountDto.setBalance(new BigDecimal(account.getDouble("balance")));
				accountDto.setNumTransactions(account.getInt("numTransactions"));
				// An absent isZillow means false.
				accountDto.setZillow(account.has("isZillow") ? account.getBoolean("isZillow") : false);
				// Every account parsed here gets status 1, the same value given to transactions.
				accountDto.setStatus(1);

				accountList.add(accountDto);
			}

			AccountDao.saveAccounts(accountList,context);
		}
	}

	/**
	 * All five fields are required per category; one missing key aborts the whole category list.
	 */
	private static void handleCategories(JSONObject jsonObject, Context context) throws JSONException{
		if(jsonObject.has("categories"))
		{
			JSONArray categories = jsonObject.getJSONArray("categories");
			List<CategoryDTO> categoryList = new ArrayList<CategoryDTO>();
			for(int i = 0 ; i< categories.length(); i++)
			{
				JSONObject category = categories.getJSONObject(i);
				CategoryDTO categoryDto = new CategoryDTO();
				categoryDto.setId(category.getLong("id"));
				categoryDto.setCategoryName(category.getString("categoryName"));
				categoryDto.setSoftDeleted(category.getBoolean("softDeleted"));
				categoryDto.setDepth(category.getInt("depth"));
				categoryDto.setParentId(category.getLong("parentId"));

				categoryList.add(categoryDto);
			}

			TransactionDao.saveCategories(categoryList, context);
		}
	}
	
	/**
	 * Shared by UPDATE_TRANSACTION and handleTransactions; it sets neither tags nor category name,
	 * which each caller adds.
	 */
	private static TransactionDTO convertTxnJsonToDTO(JSONObject transaction) throws JSONException {
		TransactionDTO transactionDto = new TransactionDTO();
		transactionDto.setId(transaction.getLong("id"));							
		transactionDto.setAccountId(transaction.getLong("accountId"));
		transactionDto.setDescription(transaction.getString("description"));
		transactionDto.setCpDescription(transaction.getString("yodDesc"));
		transactionDto.setAmount(new BigDecimal(transaction.getDouble("amount")));
		transactionDto.setCategoryId(transaction.getLong("categoryId"));
		transactionDto.setInferredCategoryId(transaction.getLong("inferredCategoryId"));
		transactionDto.setDatePostedString(transaction.getString("datePostedString"));
		// datePosted is derived from the string just stored, so both always come from the same
		// server value.
		transactionDto.setDatePosted(MintFormatUtils.parseDateFromString(transactionDto.getDatePostedString()));
		String userNote = transaction.getString("userNote");
		// The user note arrives XML-escaped and is decoded before storage, e.g. "a &amp; b"
		// becomes "a & b".
		userNote = removeXmlSpecialSymbols(userNote);
		transactionDto.setUserNote(userNote);
		transactionDto.setOriginalDatePostedString(transaction.getString("originalDatePostedString"));
		transactionDto.setStatus(1);
		
		// The boolean "type" field fills bankCc; cReport and mReport fill category and merchant.
		transactionDto.setBankCc(transaction.getBoolean("type"));
		transactionDto.setPending(transaction.getBoolean("pending"));
		transactionDto.setDuplicate(transaction.getBoolean("duplicate"));
		transactionDto.setCategory(transaction.getBoolean("cReport"));
		transactionDto.setMerchant(transaction.getBoolean("mReport"));
		transactionDto.setDescription(transaction.getString("description"));
		
		return transactionDto;
	}
	
	/**
	 * Returns only non-duplicate transactions. With saveToDB true, tags are updated per
	 * transaction, the whole list replaces stored transactions and observers are told; with false
	 * nothing is written except the earliest-date preference.
	 */
	private static List<TransactionDTO> handleTransactions(JSONObject jsonObject, Context context, boolean saveToDB) throws JSONException{
		List<TransactionDTO> transactionList = new ArrayList<TransactionDTO>();
		jsonObject.toString();
		// Without a "transactions" key the result is an empty list and nothing is stored.
		if(jsonObject.has("transactions"))	{
			JSONArray transactionsJSON = jsonObject.getJSONArray("transactions");
			for (int i = 0; i < transactionsJSON.length(); i++)	{
				JSONObject transaction = transactionsJSON.getJSONObject(i);
				TransactionDTO transactionDto = convertTxnJsonToDTO(transaction);

				// Duplicates are left out of both the returned list and the saved data.
				if (!transactionDto.isDuplicate()) {

					TransactionTagDTO txnTagDTO = convertTagsJsonToDTO(transaction.getJSONArray("tags"), transactionDto.getId());
					transactionDto.setTransactionTagDTO(txnTagDTO);

					if (saveToDB)
						TransactionDao.updateTags(context, txnTagDTO);

					transactionList.add(transactionDto);
				}
			}

			if (saveToDB){
				// Observers are notified only after the replacement call returns.
				TransactionDao.replaceTransactions(transactionList, context);
				TransactionObservable transactionObservable = 	TransactionObservable.getInstance();
				transactionObservable.notifyObservers();					
			}

			if(jsonObject.has("transactionEarliestContiguousDateString"))
			{
				String earliestContigDateString = jsonObject.getString("transactionEarliestContiguousDateString");
				// Stored on both the saving and the "moreTxns" path.
				MintSharedPreferences.setEarliestContiguousTransactionDate(context, earliestContigDateString);
			}
		}
		return transactionList;
	}
	
	private static TransactionTagDTO convertTagsJsonToDTO(JSONArray tagsJSONArray, Long txnId) throws JSONException {
	    TransactionTagDTO txnTagDTO = new TransactionTagDTO();
	    txnTagDTO.setTransactionId(txnId);
	    
	    for (int k = 0; k < tagsJSONArray.length(); k++)
	    {
	    	TagDTO tagDTO = new TagDTO();
	    	// Each tag entry is cast to Integer, so an entry that org.json did not read as an
	    	// Integer throws ClassCastException, which reaches parseData's outer catch.
	    	Integer integer = (Integer)tagsJSONArray.get(k);
	    	tagDTO.setId(integer.longValue());
	    	
	    	txnTagDTO.addTagDTO(tagDTO);
	    }
	    
	    return txnTagDTO;
	}
	
	/**
	 * When "budgets" exists, "totalBudget" is required too; its absence throws after the budget
	 * list has already been saved.
	 */
	private static void handleBudgets(JSONObject jsonObject, Context context) throws JSONException{
		if(jsonObject.has("budgets"))
		{
			JSONArray budgets = jsonObject.getJSONArray("budgets");
			List<BudgetCategoryDTO> budgetCategoryList = new ArrayList<BudgetCategoryDTO>();
			for(int i = 0 ; i< budgets.length(); i++)
			{
				JSONObject budget = budgets.getJSONObject(i);
				BudgetCategoryDTO budgetCategoryDTO = new BudgetCategoryDTO();
				budgetCategoryDTO.setId(budget.getLong("id"));
				budgetCategoryDTO.setAmount(new BigDecimal(budget.getDouble("amount")));
				budgetCategoryDTO.setBudgetAmount(new BigDecimal(budget.getDouble("budgetAmount")));
				budgetCategoryDTO.setStatus(budget.getInt("status"));
				// categoryId is read as an int, unlike most ids in this class, which are read as
				// longs.
				budgetCategoryDTO.setCategoryId(budget.getInt("categoryId"));
				budgetCategoryDTO.setPerformanceStatus(budget.getInt("budgetPerformance"));
				budgetCategoryDTO.setType(budget.getString("type"));
				budgetCategoryDTO.setDateMonthString(budget.getString("dateString"));
				budgetCategoryDTO.setPaymentDateString(budget.getString("paymentDateString"));

				budgetCategoryList.add(budgetCategoryDTO);
			}

			BudgetDao.saveBudgets(budgetCategoryList, context);

			int overallPerformanceStatus = jsonObject.getInt("totalBudget");		
			BudgetDao.saveBudgetOverall(overallPerformanceStatus,context);
		}
	}

	private static void handleCashFlow(JSONObject jsonObject, Context context) throws JSONException{
		if(jsonObject.has("cashFlow"))
		{
			JSONObject cashFlow = jsonObject.getJSONObject("cashFlow");
			// Doubles are narrowed to float; income goes to spending credit and expenses to
			// spending debt.
			float expenses = (float)cashFlow.getDouble("expenses");
			float income = (float)cashFlow.getDouble("income");
			SpendingDTO spendingDTO  = new SpendingDTO();
			spendingDTO.setSpendingCredit(income);
			spendingDTO.setSpendingDebt(expenses);		
			TransactionDao.saveSpending(context, spendingDTO);
		}
	}
	
	/**
	 * Never returns null: a missing key or malformed URI yields an empty URI.
	 */
	private static URI getUriFromJson(JSONObject json, String key)
	{
		URI uri;
		try
		{
			uri = new URI(json.getString(key));
		}
		catch (Exception e)
		{
			uri = URI.create("");
		}
		return uri;
	}

	/** Parses the specified JSON response and populates the model with the response data
	 * 
	 * @param responseString The response string in JSON format
	 * @param context The Android context, used to read the model
	 * @return ResponseDTO object containing the response and the response status
	 */
	public static ResponseDTO parseData(String responseString, Context context){
		// With a null user id, a USER_DATA reply always takes the USER_NOT_REGISTERED branch and
		// nothing is saved.
		return parseData(responseString, context, null);
	}
	
	// Replaces XML escape sequences with the characters they stand for
	public static String removeXmlSpecialSymbols(String s)	{
		// XML_SEQUENCE and XML_SYMBOLS are paired by index. Each sequence is replaced one
		// occurrence at a time, and k-- repeats the same sequence, searching on from just after
		// the last replacement, until none remain. Because
		// "&amp;" is handled last, "a &amp;lt; b" becomes "a &lt; b" and is not decoded a second
		// time. A null argument throws NullPointerException.
		int from = 0;
		for (int k = 0; k < XML_SYMBOLS.length; k++)
		{
			// Example: "&lt;&lt;" finds the first match at 0, giving "<&lt;" with from 1; k
			// repeats, finds the next at 1, giving "<<"; the next search fails and k moves on.
			int index = s.indexOf(XML_SEQUENCE[k], from);
			if (index >= 0)
			{
				char symbol = XML_SYMBOLS[k];
				StringBuilder sb = new StringBuilder();
				if (index > 0)
				{
					sb.append(s.substring(0, index));
				}
				sb.append(symbol);
				int nextIndex = index + XML_SEQUENCE[k].length();
				if (nextIndex < s.length())
				{
					sb.append(s.substring(nextIndex));
				}
				s = sb.toString();
				// Searching from index + 1 keeps the just-inserted character out of the next
				// search for the same sequence.
				from = index + 1;
				k--;
			}
			else
			{
				// Each new sequence is searched from the start of the string.
				from = 0;
			}
		}
		return s;
	}

	private static List<FiDTO> getFis(JSONObject jsonObject) throws JSONException
	{
		// A missing "popularFis" array throws, and parseData reports SERVER_UNAVAILABLE.
		JSONArray fiArray = jsonObject.getJSONArray("popularFis");
		List<FiDTO> fiList = new ArrayList<FiDTO>();
		
	    for (int k = 0; k < fiArray.length(); k++)
	    {
	    	JSONObject obj = fiArray.getJSONObject(k);
	    	FiDTO dto = new FiDTO();
	    	
	    	dto.setFiId(obj.getLong("fiId"));
	    	dto.setFiName(obj.getString("fiName"));
	    	fiList.add(dto);
	    }

		return fiList;
	}
	
	private static AccountStatusDTO getAccountStatus(JSONObject json) throws JSONException
	{
		AccountStatusDTO dto = new AccountStatusDTO();
		// Both ids are optional; an absent key leaves the DTO field unset.
		if(json.has("mfaRequestId")){
			dto.setMfaRequestId(json.getLong("mfaRequestId"));
		}
		if(json.has("filoginId")){
			dto.setFiLoginId(json.getLong("filoginId"));
		}		return dto;
	}
	
	private static FiSearchResults getFiSearch(JSONObject jsonObject) throws JSONException
	{
		FiSearchResults results = new FiSearchResults();
		JSONObject data = jsonObject.getJSONObject("data");
		
		// The count is taken from "allCount" as sent, independent of the lengths of the two arrays
		// below.
		int count = data.getInt("allCount");
		results.setCount(count);
		
		JSONArray fiArray = data.getJSONArray("common");
		
		// Empty arrays leave the lists unset rather than setting empty lists.
		if (fiArray != null && fiArray.length() > 0)
		{
			results.setCommonList(getFiDetails(fiArray));
		}
		
		fiArray = data.getJSONArray("filist");
	
		if (fiArray != null && fiArray.length() > 0)
		{
			results.setFiList(getFiDetails(fiArray));
		}
		
		return results;
	}
	
	private static List<FiDetailDTO> getFiDetails(JSONArray jsonArray) throws JSONException
	{
	    List<FiDetailDTO> result = new ArrayList<FiDetailDTO>();
	    int size = jsonArray.length();
	    for (int k = 0; k < size; k++)
		{
			JSONObject json = jsonArray.getJSONObject(k);
			FiDetailDTO detail = new FiDetailDTO();
			

			// Id, type, isPopular and isMfa are required; the text fields go through getProperty
			// and may be null.
			detail.setFiId(json.getLong("id"));
			detail.setFiName(getProperty(json, "name"));
			detail.setType(json.getInt("type"));
			detail.setPopular(json.getBoolean("isPopular"));
			detail.setMfa(json.getBoolean("isMfa"));
			detail.setKlass(getProperty(json, "klass"));
			// The logo goes through getPropertyCheckNull, so an empty logo string is kept as "",
			// while other empty fields become null.
			detail.setLogo(getPropertyCheckNull(json, "logo"));
			detail.setSupplementalText(getProperty(json, "supplementalText"));
			detail.setSupplementalLink(getProperty(json, "supplementalLink"));
			detail.setPhone(getProperty(json, "phone"));
			detail.setText(getProperty(json, "text"));
			
			result.add(detail);
	    }
	    
		return result;
	}
	
	private static JSONArray getFiLoginMetadata(JSONObject jsonObject) throws JSONException
	{
		// The form array is returned unparsed for the caller to read.
		return jsonObject.getJSONArray("form");
	}

	private static String getProperty(JSONObject json, String attr) throws JSONException
	{
		String result = null;
		
		if (json.has(attr))
		{
			String value = json.getString(attr);
			// Absent keys, empty strings and the text "null" all give null.
			if (value != null && value.length() != 0 && !value.equals("null"))
			{
				result = value;
			}
		}
		
		return result;
	}
	
	private static String getPropertyCheckNull(JSONObject json, String attr) throws JSONException
	{
		String result = null;
		
		if (json.has(attr))
		{
			String value = json.getString(attr);
			// Only the text "null" is filtered here; an empty string is returned as is.
			if (!value.equals("null"))
			{
				result = value;
			}
		}
		
		return result;
	}
}
