/*
 * Loads account data sets from a successful response into the database. onSuccess passes the whole
 * object to DataSetDao.fillFromJSON. It returns OPERATION_SUCCESS, or OPERATION_FAILED when the
 * object is null or parsing throws.
 */
package com.lorlemex.data.service.api;

import android.content.Context;

import com.intuit.service.Log;
import com.lorlemex.data.dto.MintResponseStatus;
import com.lorlemex.data.dto.ResponseDto;
import com.lorlemex.data.mm.dao.DataSetDao;
import com.lorlemex.data.util.App;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses an "expanded" set of attributes about an account (referred to as "DataSets")
 */
public class DataSetsParser extends BaseParser {

    @Override
    public ResponseDto onSuccess(JSONObject jsonObject) throws JSONException {

        ResponseDto responseDto = new ResponseDto();
        // parseJSONResponse always passes a freshly built object, so this check matters only for
        // direct callers.
        if (jsonObject == null) {
            responseDto.setStatus(MintResponseStatus.OPERATION_FAILED);
            return responseDto;
        }

        // Catching here keeps the failure inside this parser, so the DTO gets a status but no
        // exception or message text.
        try {
            handleDataSets(jsonObject, App.getInstance());
            responseDto.setStatus(MintResponseStatus.OPERATION_SUCCESS);
        } catch (JSONException e) {
            Log.e("com.lorlemex.data", "Error parsing data or user has logged out", e);
            responseDto.setStatus(MintResponseStatus.OPERATION_FAILED);
        }
        return responseDto;
    }

    /**
     * Extracts the data sets from JSON and puts into DB
     */
    private static void handleDataSets(JSONObject jsonObject, Context context) throws JSONException {
        // The context argument is not used; the DAO singleton does all the work.
        DataSetDao dataSetDao = DataSetDao.getInstance();
        dataSetDao.fillFromJSON(jsonObject);
    }

}
