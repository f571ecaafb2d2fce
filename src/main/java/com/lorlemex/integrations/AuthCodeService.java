/*
 * Fetches a user auth code over REST. run builds a GET URL from the base REST URL, the API
 * version, "/userAuthCode" and the constructor's suffix, and parseResponseByService turns the JSON
 * reply into a ResponseDto carrying a status and, on success, the code string.
 */
package com.lorlemex.integrations;

import com.lorlemex.data.dto.MintResponseStatus;
import com.lorlemex.data.dto.ResponseDto;
import com.lorlemex.data.service.rest.RestService;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.AsyncAction;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthCodeService extends RestService implements AsyncAction.Action{

	private String paramString;

	public AuthCodeService(String paramString) {
		super();
		// The suffix is appended exactly as given, so the caller must supply any leading "?" and
		// any encoding.
		this.paramString = paramString;
	}
	@Override
	public ResponseDto run() {
		String requestUrl = App.getDelegate().getBaseUrlForRest() + RestService.getApiVersion() +
		"/userAuthCode"+paramString;

		return makeGetRequest(requestUrl, null);
	}

	@Override
	protected ResponseDto parseResponseByService(int httpStatus, JSONObject response) throws JSONException,
	        InterruptedException {
		ResponseDto responseDto = new ResponseDto();
		
		// A missing body counts as a failed operation and carries no data.
		if(response == null){
			responseDto.setStatus(MintResponseStatus.OPERATION_FAILED);
			return responseDto;
		}
		// Success depends only on a "code" key being present. A reply such as {"code":"x1"} yields
		// data "x1", and any other object fails.
		if (response.has("code")){
			responseDto.setData(response.getString("code"));
			responseDto.setStatus(MintResponseStatus.OPERATION_SUCCESS);
		}else{
			responseDto.setStatus(MintResponseStatus.OPERATION_FAILED);
		}
		return responseDto;
	}



}
