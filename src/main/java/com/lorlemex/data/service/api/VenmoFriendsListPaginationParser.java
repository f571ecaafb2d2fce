/*
 * Parses a later page of the Venmo friends list. It stores the "data" array through
 * VenmoFriendDao.addMoreFriends. While "pagination.next" is present and is not the text "null", it
 * asks VenmoAPIService for that page and returns the result. Only the page where paging stops
 * calls doneAddingFriends on the DAO.
 */
package com.lorlemex.data.service.api;

import android.content.Context;

import com.lorlemex.data.dto.MintResponseStatus;
import com.lorlemex.data.dto.ResponseDto;
import com.lorlemex.data.mm.dao.VenmoFriendDao;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.MLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VenmoFriendsListPaginationParser extends BaseParser {
	
	@Override
	public ResponseDto onSuccess(JSONObject response) throws JSONException {
		ResponseDto responseDto = new ResponseDto();
		try {
			responseDto = handleVenmoFriendsPagination(response, App.getInstance());
		} catch (JSONException e) {
			MLog.e("com.lorlemex.data", "Error parsing data or user has logged out", e);
			// A JSON error, such as a missing "data" array, sets the status to SERVER_UNAVAILABLE.
			responseDto.setStatus(MintResponseStatus.SERVER_UNAVAILABLE);
		}
		return responseDto;
	}
	
	private static ResponseDto handleVenmoFriendsPagination(JSONObject jsonObject, Context context) throws JSONException {
		ResponseDto responseDto = new ResponseDto();
		// The status starts as OPERATION_FAILED. A body with no "pagination" object keeps that
		// status, although the DAO is still told that adding is done.
		responseDto.setStatus(MintResponseStatus.OPERATION_FAILED);
		String paginate = null;
		JSONArray currentFriendsList = jsonObject.getJSONArray("data");
		VenmoFriendDao.getInstance().addMoreFriends(currentFriendsList);

		if (jsonObject.has("pagination")) {
			JSONObject pagination = jsonObject.getJSONObject("pagination");
			if (pagination.has("next")) {
				paginate = pagination.getString("next");
				// A JSON null next is read as the text "null", so both a JSON null and the literal
				// text "null" end the paging.
				if (paginate != null && !paginate.equalsIgnoreCase("null")) {
					responseDto = VenmoAPIService.getMoreVenmoFriends(paginate);
				} else {
					responseDto.setStatus(MintResponseStatus.OPERATION_SUCCESS);
				}
			} else {
				responseDto.setStatus(MintResponseStatus.OPERATION_SUCCESS);
			}
		}

		if (paginate == null || paginate.equalsIgnoreCase("null")) {
			VenmoFriendDao.getInstance().doneAddingFriends();
		}
		return responseDto;
	}
}
