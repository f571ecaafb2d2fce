/*
 * Reads and updates the user's zip code through the REST user endpoint. getZipCode issues a GET
 * and, when the reply has homeAddress.zipCode, stores that value in MintSharedPreferences.
 * setZipCode issues a PUT with the zip code nested under identity. The action passed to the
 * constructor decides how parseResponseByService reads the reply.
 */
package com.lorlemex.data.service.rest;

import com.lorlemex.data.dto.MintResponseStatus;
import com.lorlemex.data.dto.ResponseDto;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.MintSharedPreferences;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserRestService extends RestService {
    public static final String ACTION_GET_ZIP_CODE = "getZipCode";
    public static final String ACTION_SET_ZIP_CODE = "setZipCode";
    /**
     * Selects the branch in parseResponseByService; it is compared ignoring case.
     */
    private String action;

    public static ResponseDto getZipCode() {
        String url = App.getDelegate().getBaseUrlForRest() + RestService
                .getApiVersion() + "/user";
        RestService service = new UserRestService(ACTION_GET_ZIP_CODE);
        return service.makeGetRequest(url, null);
    }

    public static ResponseDto setZipCode(String zipCode) {
        String url = App.getDelegate().getBaseUrlForRest() + RestService
                .getApiVersion() + "/user";
        RestService service = new UserRestService(ACTION_SET_ZIP_CODE);
        Map<String, Object> identity = new HashMap<String, Object>();
        identity.put("zipCode", zipCode);
        Map<String, Object> jsonMap = new HashMap<String, Object>();
        jsonMap.put("identity", identity);
        return service.makePutRequest(url, jsonMap);
    }

    public UserRestService(String action) {
        this.action = action;
    }

    /**
     * The status starts as OPERATION_FAILED and only the get branch can change it, and only when
     * both homeAddress and its zipCode are present. The HTTP code is not consulted. A null body,
     * meaning the reply was not a JSON object, leaves the status failed.
     */
    @Override
    protected ResponseDto parseResponseByService(int responseCode, JSONObject responseBody)
            throws JSONException, InterruptedException {
        ResponseDto responseDto = new ResponseDto();
        responseDto.setStatus(MintResponseStatus.OPERATION_FAILED);
        if (responseBody != null) {
            if (ACTION_GET_ZIP_CODE.equalsIgnoreCase(action)) {
                JSONObject homeAddressJson = responseBody.optJSONObject("homeAddress");
                if (homeAddressJson != null) {
                    // A missing zipCode key gives null here, so the stored preference is left
                    // unchanged.
                    String zipCode = homeAddressJson.optString("zipCode", null);
                    if (zipCode != null) {
                        MintSharedPreferences.setUserZipCode(zipCode);
                        responseDto.setStatus(MintResponseStatus.OPERATION_SUCCESS);
                    }
                }
            } else if (ACTION_SET_ZIP_CODE.equalsIgnoreCase(action)) {

            }
        }
        return responseDto;
    }

}
