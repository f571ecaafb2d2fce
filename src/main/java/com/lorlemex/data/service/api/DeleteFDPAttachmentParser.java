/*
 * Turns a JSON reply to an attachment delete into a status. It is DELETE_ATTACH_SUCCESS when the
 * reply holds a non-null "importedAttachments" value, and DELETE_ATTACH_FAIL otherwise or when
 * parsing throws.
 */
package com.lorlemex.data.service.api;

import android.content.Context;

import com.lorlemex.data.dto.MintResponseStatus;
import com.lorlemex.data.dto.ResponseDto;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.MLog;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteFDPAttachmentParser extends BaseParser {
	@Override
	public ResponseDto onSuccess(JSONObject response) throws JSONException {
		ResponseDto responseDto = new ResponseDto();

		try {
			if(parseDeleteAttachment(response, App.getInstance())) {
				responseDto.setStatus(MintResponseStatus.DELETE_ATTACH_SUCCESS);
			} else {
				responseDto.setStatus(MintResponseStatus.DELETE_ATTACH_FAIL);
			}
		} catch (JSONException e) {
			// log the error
			MLog.e("com.lorlemex.data", "Error parsing data or user has logged out", e);
			responseDto.setStatus(MintResponseStatus.DELETE_ATTACH_FAIL);
		}

		return responseDto;
	}

	/**
	 * Returns true only if the key exists and is not JSON null, so an empty array under it still
	 * counts as success.
	 */
	private static boolean parseDeleteAttachment(JSONObject jsonObject, Context context) throws JSONException {
		return jsonObject.has("importedAttachments") && !jsonObject.isNull("importedAttachments");
	}
}
