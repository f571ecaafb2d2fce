/*
 * Stores the category list from a server response and reports the fetch. onSuccess calls
 * handleCategories, which first reports an event for the edit-subcategory flow. If
 * "categoriesResponse" holds data, it then replaces the stored categories through CategoryDao and
 * saves the response's modifiedTo time as the last update. A JSON error maps to OPERATION_FAILED
 * and success to DOWNLOADED_COMPLETE_SECONDARY_SUCCESS.
 */
package com.lorlemex.data.service.api;

import android.content.Context;

import androidx.annotation.VisibleForTesting;

import com.intuit.service.Log;
import com.lorlemex.data.dto.MintResponseStatus;
import com.lorlemex.data.dto.ResponseDto;
import com.lorlemex.data.mm.dao.CategoryDao;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.MintSharedPreferences;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;
import com.lorlemex.util.MintConstants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class for parsing server response, getting the appropriate response and status out
 */
public class CategoryParser extends BaseParser {

    /**
     * Static, so every new CategoryParser overwrites it, and parsing uses the flow of the parser
     * constructed most recently.
     */
    @VisibleForTesting
    static MintConstants.CategoryFlow flowName;

    public CategoryParser(MintConstants.CategoryFlow flow) {
        flowName = flow;
    }

    @Override
    public ResponseDto onSuccess(JSONObject jsonObject) throws JSONException {
        ResponseDto responseDto = new ResponseDto();
        // The JSONException is caught here rather than in BaseParser, so this failure carries only
        // a status, with no exception or message text.
        try {
            handleCategories(jsonObject, App.getInstance());

            // On success
            responseDto.setStatus(MintResponseStatus.DOWNLOADED_COMPLETE_SECONDARY_SUCCESS);

        } catch (JSONException e) {
            Log.e("com.lorlemex.data", "Error parsing data or user has logged out" , e);
            responseDto.setStatus(MintResponseStatus.OPERATION_FAILED);
        }
        return responseDto;
    }

    /**
     * handle the json meat of the response
     *
     * @param jsonObject the response, holding the attribute "categoriesResponse"
     * @param context the app context
     * @throws JSONException inherited from the calls to the json library
     */
    private static void handleCategories(JSONObject jsonObject, Context context) throws JSONException {
        // A missing key and a JSON null both count as empty. An empty response is still reported
        // and still returns the success status.
        boolean isResponseEmpty = !jsonObject.has("categoriesResponse") || jsonObject.isNull("categoriesResponse");
        boolean isCategoryFlowEditSubcategory = (flowName == MintConstants.CategoryFlow.EDIT_SUBCATEGORY);
        reportEvent(isCategoryFlowEditSubcategory, isResponseEmpty);

        if (isResponseEmpty) {
            // Nothing new, skip the rest of this processing
            return;
        }

        JSONObject r = jsonObject.getJSONObject("categoriesResponse");
        CategoryDao categoryDao = CategoryDao.getInstance();
        categoryDao.replaceDtos(r, false);

        // A missing or non-positive modifiedTo leaves the stored time alone, so the next
        // GetCategoriesRequest sends the previous value as modifiedFrom.
        long lud = r.optLong("modifiedTo", 0); //last update date
        if (lud > 0) {
            MintSharedPreferences.setLastCategoryUpdateTime(lud);
        }
    }

    /**
     * Returns the reported event so tests can inspect it; for any other flow it reports nothing
     * and returns null.
     */
    @VisibleForTesting
    static Event reportEvent(boolean isCategoryFlowEditSubcategory, boolean isResponseEmpty) {
        if (isCategoryFlowEditSubcategory) {
            Event e = new Event("fetchCategories");
            e.addProp("source", MintConstants.CategoryFlow.EDIT_SUBCATEGORY.toString());
            e.addProp("isResponseEmpty", isResponseEmpty);
            Reporter.getInstance(App.getInstance()).reportEvent(e);
            return e;
        }
        return null;
    }

}
