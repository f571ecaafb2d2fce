/*
 * Parses the first page of the Venmo friends list. The "data" array goes to
 * VenmoFriendDao.addFriends. A next URL in "pagination.next" other than "null" is passed to
 * VenmoAPIService.getMoreVenmoFriends, whose pagination parser stores each later page and
 * continues the chain. The status that comes back from that chain is returned here.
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

public class VenmoFriendsListParser extends BaseParser {
	
	@Override
	public ResponseDto onSuccess(JSONObject response) throws JSONException {
		ResponseDto responseDto = new ResponseDto();
		try {
			// A JSON error, such as a missing "data" array, sets the status to SERVER_UNAVAILABLE.
			responseDto = handleVenmoFriendsList(response, App.getInstance());
		} catch (JSONException e) {
			MLog.e("com.lorlemex.data", "Error parsing data or user has logged out", e);
			responseDto.setStatus(MintResponseStatus.SERVER_UNAVAILABLE);
		}

		return responseDto;
	}

	
	private static ResponseDto handleVenmoFriendsList(JSONObject jsonObject, Context context) throws JSONException {
		ResponseDto responseDto = new ResponseDto();
		responseDto.setStatus(MintResponseStatus.OPERATION_FAILED);
		String paginate = null;

		JSONArray currentFriendsList = jsonObject.getJSONArray("data");
		// This first page goes to addFriends; later pages go to addMoreFriends.
		VenmoFriendDao.getInstance().addFriends(currentFriendsList);
		if(jsonObject.has("pagination")){
			JSONObject pagination = jsonObject.getJSONObject("pagination");
			if(pagination.has("next")){
				paginate = pagination.getString("next");
				if(paginate != null && !paginate.equalsIgnoreCase("null")){
					responseDto = VenmoAPIService.getMoreVenmoFriends(paginate);
				} else {
					responseDto.setStatus(MintResponseStatus.OPERATION_SUCCESS);
				}
			} else {
				responseDto.setStatus(MintResponseStatus.OPERATION_SUCCESS);
			}
		}

		// doneAddingFriends runs here only when this first page is also the last. Otherwise the
		// last page's parser calls it, and if a later page request fails it is never called.
		if (paginate == null || paginate.equalsIgnoreCase("null")){
			VenmoFriendDao.getInstance().doneAddingFriends();
		}
		return responseDto;
	}
	

}
