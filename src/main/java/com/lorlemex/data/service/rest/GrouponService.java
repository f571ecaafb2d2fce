/*
 * Requests Groupon deals over HTTP GET and hands a JSON reply to the GrouponDao singleton, setting
 * OPERATION_SUCCESS or OPERATION_FAILED by whether that hand-off succeeds.
 */
package com.lorlemex.data.service.rest;

import com.lorlemex.data.dto.MintResponseStatus;
import com.lorlemex.data.dto.ResponseDto;
import com.lorlemex.data.mm.dao.GrouponDao;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GrouponService extends RestService {

    public ResponseDto getDeals(final Map<String, String> parameters) {
        // Affiliate token sent with every deals request.
        parameters.put("tsToken", "YOUR_GROUPON_TS_TOKEN");
        return makeGetRequest(getBaseUrlForGroupon(), parameters);
    }

    @Override
    protected ResponseDto parseResponseByService(final int respCode, final JSONObject response) {
        final ResponseDto responseDto = new ResponseDto();

        if (response == null) {
            responseDto.setStatus(MintResponseStatus.OPERATION_FAILED);
        } else {
            try {
                GrouponDao.getInstance().setGrouponDto(response);
                responseDto.setStatus(MintResponseStatus.OPERATION_SUCCESS);
            } catch (final JSONException e) {
                e.printStackTrace();
                responseDto.setStatus(MintResponseStatus.OPERATION_FAILED);
            }
            // The raw JSON is attached for any non-null response, including one whose parsing
            // failed; the status depends only on the body, not on respCode.
            responseDto.setUnparsedJSON(response);
        }
        return responseDto;
    }


    /* Private Methods */

    private String getBaseUrlForGroupon() {
        return "https://partner-api.groupon.com/deals.json";
    }




}
