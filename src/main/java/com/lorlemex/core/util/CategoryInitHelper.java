package com.lorlemex.core.util;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.lorlemex.core.base.App;
import com.lorlemex.core.service.api.APIHttpService;
import com.lorlemex.core.service.api.APIRequest;
import com.lorlemex.core.service.api.BaseParser;
import com.lorlemex.core.service.api.CreateCategoryRequest;
import com.lorlemex.core.service.api.DeleteCategoryRequest;
import com.lorlemex.core.service.api.UnparsedResponse;
import com.lorlemex.core.service.category.CategoryModelWrapper;
import com.lorlemex.core.service.category.CategoryRepository;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Resets a user's categories at the server: purge first, then create the defaults from the bundled
 * asset.
 */
public class CategoryInitHelper implements Runnable {
	
	public CategoryInitHelper() {
	}
	
	@Override
	public void run() {
		// Creation is skipped when the purge fails.
		if(purgeCategories()) {
			createCustomCategories();
		}
	}
	
	public static boolean purgeCategories() {
		// This function's return value indicates whether purging categories was
		// successful or not.  If purging was successful, then the caller 
		// should proceed with category creation (via createCustomCategories).
		// If purging failed, then caller should stop the category creation process.
		//
		// This method proceeds as follows:
		//   1.  This method asks the server for all categories for this user
		//   2.  If there are no top-level categories, this method returns true
		//       and the caller should proceed with category creation.
		//   3.  Otherwise, this method deletes all top-level categories at the server
		//       in one batch and returns true if the batch did not fail.

		boolean purgeWasSuccessful = false;

		// first get a list of all of the categories for the current user
		Object categoryTreeResponse = APIHttpService.getAllCategories();

		// A response that is neither an error nor an UnparsedResponse also yields false.
		if (!(categoryTreeResponse instanceof BaseParser.APIError)) {

			if (categoryTreeResponse instanceof UnparsedResponse) {

				// Iterate over the parent categories of categoryTreeResponse and create a batch delete request
				try {
					List<APIRequest> requestList = new ArrayList<APIRequest>();
					UnparsedResponse ur = (UnparsedResponse)categoryTreeResponse;
					JSONArray arr = ur.getJson().getJSONObject("categoriesResponse").getJSONArray("entries");
					for(int k = 0; k < arr.length(); k++) {
						long parentId = 0;
						JSONObject jso = arr.getJSONObject(k);
						// A missing parentId counts as 0, so the entry is treated as top-level.
						if(jso.has("parentId"))
							parentId = jso.getLong("parentId");
						if(parentId == 0) {
							// This category is top-level - delete
							long id = jso.getLong("id");
							DeleteCategoryRequest dcr = new DeleteCategoryRequest(id);
							requestList.add(dcr);
						}
					}					
					// With nothing to delete no batch is sent, and the purge still counts as
					// successful.
					if(requestList.size() != 0)
					{
						Object batchResponse = APIHttpService.performBatchRequest(requestList);
						if(batchResponse instanceof BaseParser.APIError) {
							return purgeWasSuccessful;
						}
					}
					// Purging was successful
					purgeWasSuccessful = true;
				} catch(JSONException e) {
					// A parse failure returns false.
					Log.e(MintConstants.TAG,"Unexpected JSON parsing exception");
				}
			}
		}
		
		return purgeWasSuccessful;
	}
	
	public static void createCustomCategories() {
		Context context = App.getInstance();
		InputStream is = null;
		try {
				is = context.getAssets().open("defaultCategories.json");
				InputStreamReader jsonReader = new InputStreamReader(is);
				Gson gson = new Gson();
				CategoryRepository cr = gson.fromJson(jsonReader, CategoryRepository.class);
				
				// Only version 1.0 of the file is accepted, compared ignoring case.
				if(!cr.getVersion().equalsIgnoreCase("1.0")) {
					Log.e(MintConstants.TAG,"Unexpected category file version");
					return;
				}
				
				// Remove any existing standard categories
				Object deleteCategoriesResponse = APIHttpService.deleteStandardCategories();
				if (deleteCategoriesResponse instanceof BaseParser.APIError) {
					Log.e(MintConstants.TAG,"Failed to delete standard categories");
				} else {
					
					// Create new standard categories
					List<APIRequest> requestList = new ArrayList<APIRequest>();
					int count = 0;
					CategoryModelWrapper[] wmodels = cr.getCategories();
					for(CategoryModelWrapper wmodel : wmodels) {
						APIRequest request = new CreateCategoryRequest(wmodel.getModel());
						requestList.add(request);
						count = count + 1;
					}				
					Object batchResponse = APIHttpService.performBatchRequest(requestList);
					// Any other response leaves the init value unchanged.
					if(batchResponse instanceof UnparsedResponse) {			
						// Need to get the ids of the newly created categories and map them back to the respective wrapper objects
						UnparsedResponse res = (UnparsedResponse)batchResponse;
						JSONObject jsobj = res.getJson();
						JSONArray jsarray = jsobj.getJSONArray("responses");
						
						// Ids are matched to wrappers by position: response k belongs to request
						// k. A shorter responses array throws JSONException, and the init value is
						// then not updated.
						for(int k = 0; k < count; k++) {
							long id = jsarray.getJSONObject(k).getJSONObject("singleCategoryResponse").getLong("id");
							wmodels[k].setId(id);
						}
						
						// Create additional subcategories
						List<APIRequest> childRequestList = new ArrayList<APIRequest>();
						// Child requests are built only after the parent ids are stored on their
						// wrappers.
						for(CategoryModelWrapper cmw : wmodels) {
							CategoryModelWrapper[] children = cmw.getChildren();
							if(children != null) {
								for(CategoryModelWrapper cmw2 : children) {
									APIRequest request = new CreateCategoryRequest(cmw2.getModel());
									childRequestList.add(request);
								}
							}						
						}
						// The child batch result is not checked; the init value is set either way.
						if(childRequestList.size() > 0)
							APIHttpService.performBatchRequest(childRequestList);
						
						// Update CategoryInitValue
						MintSharedPreferences.setCategoryInitializeValue(context, 2);
					}
				}
		} catch(IOException e) {
			Log.e(MintConstants.TAG,"IO exception");
		} catch(JSONException e)
		{
			Log.e(MintConstants.TAG,"JSON parsing exception");
		} finally {
			if(is != null) {
				try {
					is.close();
				} catch(IOException e) {
					Log.e(MintConstants.TAG,"IO exception");
				}
			}
		}
	}
}
