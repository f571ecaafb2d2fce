/*
 * REST client for bill reminders. Each public call joins the delegate's REST base URL with a
 * "/v1//reminders" path and uses one of RestService's GET, PUT, POST or DELETE helpers, which
 * return a ResponseDto. The override parseResponseByService maps a reply to a status, stores any
 * JSON body through BillReminderDao and follows a "next" metadata link. getBillRemindersFirst
 * brackets the first fetch with a database reset before and a sync after.
 */
package com.lorlemex.data.service.rest;

import com.intuit.service.Log;
import com.lorlemex.data.dto.MintResponseStatus;
import com.lorlemex.data.dto.ResponseDto;
import com.lorlemex.data.mm.dao.BillReminderDao;
import com.lorlemex.data.util.App;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillReminderService extends RestService {

    public ResponseDto getBillReminders() {
        // Asks for at most 20 reminders per page; later pages come from "next" links found while
        // parsing.
        return makeBillReminderRequest("/v1//reminders?limit=20");
    }

    public ResponseDto getBillRemindersFirst() {
        // The reset must come before the fetch and the sync after it, so the DAO is synced after
        // this fetch has stored its results.
        BillReminderDao.getInstance().goResetDb();
        ResponseDto responseDto = getBillReminders();
        BillReminderDao.getInstance().syncDataBase();
        return responseDto;
    }


    private ResponseDto makeBillReminderRequest(String path) {
        // The path is appended as-is. A "next" href passed in here must therefore be relative to
        // the REST base URL.
        String url = App.getDelegate().getBaseUrlForRest() + path;

        return makeGetRequest(url, null);
    }

    public ResponseDto editBillReminder(String reminderId, Map<String, Object> input) {
        String path = "/v1//reminders/" + reminderId;

        String url = App.getDelegate().getBaseUrlForRest() + path;

        return makePutRequest(url, input);

    }

    public ResponseDto createBillReminder(Map<String, Object> input) {
        String path = "/v1//reminders";

        String url = App.getDelegate().getBaseUrlForRest() + path;

        return makePostRequest(url, input);

    }

    public ResponseDto deleteBillReminder(String reminderId, Map<String, Object> input) {
        String path = "/v1//reminders/" + reminderId;

        String url = App.getDelegate().getBaseUrlForRest() + path;

        return makeDeleteRequest(url, input);

    }

    @Override
    protected ResponseDto parseResponseByService(int httpStatus, JSONObject data) throws JSONException, InterruptedException {
        ResponseDto responseDto = new ResponseDto();
        JSONObject responseObj = data;

        // Any non-null body counts as success, and its reminders are stored before the metadata is
        // read. A body without "metaData" makes getJSONObject throw JSONException out of this
        // method.
        if (responseObj != null) {
            responseDto.setStatus(MintResponseStatus.OPERATION_SUCCESS);
            BillReminderDao.getInstance().replaceDtos(data,false);
            parseMetaData(data.getJSONObject("metaData"));

        } else if (httpStatus == 204 || httpStatus == 201 /*for create*/) {

            responseDto.setStatus(MintResponseStatus.OPERATION_SUCCESS);

        } else {
            responseDto.setStatus(MintResponseStatus.OPERATION_FAILED);
        }
        return responseDto;
    }

    private void parseMetaData(JSONObject metaData){
        if(metaData != null){
            try{
                // A missing "link" array throws here, is caught below and only logged, so paging
                // simply stops.
                JSONArray linkArray = metaData.getJSONArray("link");
                if(linkArray.length() > 0 ){
                    for(int i=0; i < linkArray.length(); i++){
                        JSONObject linkObject = linkArray.getJSONObject(i);

                        if(linkObject.has("href") && linkObject.has("rel")){
                            String href = linkObject.getString("href");
                            String rel = linkObject.getString("rel");
                            // Every entry whose rel equals "next" in any case triggers a further
                            // GET of its href. The ResponseDto from that request is discarded
                            // here.
                            if(rel.equalsIgnoreCase("next")){
                                makeBillReminderRequest(href);
                            }

                        }
                    }

                }

            } catch(JSONException e){
                Log.d("com.lorlemex.data","Error in parsing the Link Array in Bill Reminder Metadata");
            }
        }


    }
}
