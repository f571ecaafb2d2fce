/*
 * Resets the user's categories on the server. run first deletes every top-level category and only
 * when that reports success recreates the defaults from a bundled JSON asset. Recreation deletes
 * the standard categories, creates the parents in one batch, copies the returned ids onto the
 * parent wrappers in request order, then creates all children in a second batch. The shared
 * preference value 2 is stored only after the parent batch returns parseable JSON.
 */
package com.lorlemex.data.util;

import android.content.Context;

import com.google.gson.Gson;
import com.intuit.service.Log;
import com.lorlemex.data.dto.MintResponseStatus;
import com.lorlemex.data.dto.ResponseDto;
import com.lorlemex.data.service.api.APIHttpService;
import com.lorlemex.data.service.api.APIRequest;
import com.lorlemex.data.service.api.CreateCategoryRequest;
import com.lorlemex.data.service.api.DeleteCategoryRequest;
import com.lorlemex.data.service.category.CategoryModelWrapper;
import com.lorlemex.data.service.category.CategoryRepository;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Encapsulates steps needed to clean up user's custom and standard
 * categories.
 */
public class CategoryInitHelper implements Runnable {

   /**
    * Creation is skipped when the purge returns false, so defaults are never added on top of
    * categories that could not be removed.
    */
   public void run() {
      boolean purged = purgeCategories();
      if (purged) {
         createCustomCategories();
      }
   }

   /**
    * Deletes all of the user's top-level categories.
    * @return True if there was nothing to delete or the batch delete did not fail.
    */
   public static boolean purgeCategories() {
      //Delete all custom categories.
      ResponseDto purgeResponse = APIHttpService.getAllCategories();
      // Only a RETURNING_UNPARSED_JSON response is parsed; a plain OPERATION_SUCCESS passes this
      // test but has no entry list here and falls through to return false.
      if (purgeResponse.getStatus() == MintResponseStatus.OPERATION_SUCCESS ||
            purgeResponse.getStatus() == MintResponseStatus.RETURNING_UNPARSED_JSON) {
         if (purgeResponse.getStatus() == MintResponseStatus.RETURNING_UNPARSED_JSON) {
            try {
               List<APIRequest> requests = new ArrayList<APIRequest>();
               JSONObject categoriesResponse = purgeResponse.getUnparsedJSON().getJSONObject("categoriesResponse");
               JSONArray entries = categoriesResponse.getJSONArray("entries");
               int length = entries.length();
               for (int i = 0; i < length; i++) {
                  JSONObject next = entries.getJSONObject(i);
                  // An entry without parentId counts as top-level (parentId 0) and is deleted; an
                  // entry with parentId 42 is left alone.
                  long parentId = 0;
                  if (next.has("parentId")) {
                     parentId = next.getLong("parentId");
                  }
                  if (parentId == 0) {
                     long id = next.getLong("id");
                     DeleteCategoryRequest request = new DeleteCategoryRequest(id);
                     requests.add(request);
                  }
               }
               // Short-circuits so an empty list sends no batch and counts as success; otherwise
               // any batch status other than OPERATION_FAILED counts as success.
               if (requests.size() == 0 ||
                     APIHttpService.performBatchRequest(requests).getStatus() != MintResponseStatus.OPERATION_FAILED) {
                  return true;
               }
            } catch (JSONException ex) {
               // A missing key such as "categoriesResponse" or "id" lands here and the method
               // returns false.
               Log.e("com.lorlemex.data", "Unexpected JSON parsing exception");
            }
         }
      }
      return false;
   }


   /**
    * Creates the default categories from the bundled asset. Once the parent
    * categories have been created, the "initializedCategories" flag is set to 2.
    */
   public static void createCustomCategories() {
      Context context = App.getInstance();
      InputStream json = null;
      try {
         json = context.getAssets().open("defaultCategories.json");
         InputStreamReader reader = new InputStreamReader(json);
         Gson gson = new Gson();
         CategoryRepository repo = gson.fromJson(reader, CategoryRepository.class);
         String version = repo.getVersion();
         // Compared case-insensitively, so "1.0" is the only accepted version; any other version
         // returns before anything on the server is deleted.
         if (!version.equalsIgnoreCase("1.0")) {
            //log error
            Log.e("com.lorlemex.data", "Unexpected category file version");
            return;
         }
         //Delete the existing "standard" categories. This must be done before
         // adding the new "standard" categories.
         ResponseDto holdResponse = APIHttpService.deleteStandardCategories();
         if (holdResponse.getStatus() == MintResponseStatus.OPERATION_SUCCESS ||
               holdResponse.getStatus() == MintResponseStatus.RETURNING_UNPARSED_JSON) {
            List<APIRequest> requests = new ArrayList<APIRequest>();
            // count ends up equal to categories.length and bounds the loop below, which matches
            // the i-th batch response to the i-th parent.
            int count = 0;
            CategoryModelWrapper[] categories = repo.getCategories();
            for (CategoryModelWrapper parent : categories) {
               CreateCategoryRequest request = 
                  new CreateCategoryRequest(parent.getModel());
               requests.add(request);
               count++;
            }
            //First add all custom parent categories, grab their ids
            ResponseDto parentCreatedResponse = APIHttpService.performBatchRequest(requests);
            // Any other status stops here: no children are created and the initialize value is not
            // changed.
            if (parentCreatedResponse.getStatus() == MintResponseStatus.RETURNING_UNPARSED_JSON) {
               JSONObject parentResponses = parentCreatedResponse.getUnparsedJSON();
               JSONArray singleResponses = parentResponses.getJSONArray("responses");
               for (int i = 0; i < count; i++) {
                  JSONObject singleResponse = singleResponses.getJSONObject(i);
                  JSONObject category = singleResponse.getJSONObject("singleCategoryResponse");
                  long id = category.getLong("id");
                  categories[i].setId(id);
               }
               //Second, construct requests for children and send them
               requests.clear();
               for (CategoryModelWrapper parent : categories) {
                  CategoryModelWrapper[] children = parent.getChildren();
                  if (children != null) {
                     for (CategoryModelWrapper child : children) {
                        CreateCategoryRequest request = 
                           new CreateCategoryRequest(child.getModel());
                        requests.add(request);
                     }
                  }
               }
               // The child batch result is not checked; the initialize value is set even if the
               // children failed.
               if (requests.size() > 0) {
                  //Submit second round request
                  APIHttpService.performBatchRequest(requests);
               }
               MintSharedPreferences.setCategoryInitializeValue(2);
            }
         } else {
            Log.e("com.lorlemex.data", "Failed to delete standard categories");
         }
      } catch (IOException ex) {
         Log.e("com.lorlemex.data", "IO exception");
      } catch (JSONException ex) {
         Log.e("com.lorlemex.data", "JSON parsing exception");
      } finally {
         // Runs on every exit, including the early return after the version check, so the asset
         // stream is closed either way.
         if (json != null) {
            try {
               json.close();
            } catch (IOException ex) {
               Log.e("com.lorlemex.data", "IO exception");
            }
         }
      }
   }
}
