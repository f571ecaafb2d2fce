/*
 * Parses a category download and stores it: each entry of categoriesResponse.entries becomes a
 * CategoryDTO, and a root category with id 0 is added if the server sent none. The list is saved
 * through TransactionDao, and the reply's modifiedTo is then saved as the starting time for the
 * next incremental request. Any JSONException raised along the way is reported as
 * SERVER_UNAVAILABLE instead of reaching BaseParser.
 */
package com.lorlemex.core.service.api;

import android.content.Context;
import android.util.Log;

import com.lorlemex.core.base.App;
import com.lorlemex.core.dao.TransactionDao;
import com.lorlemex.core.dto.CategoryDTO;
import com.lorlemex.core.dto.MintResponseStatus;
import com.lorlemex.core.dto.ResponseDTO;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.core.util.MintSharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryParser extends BaseParser {
	
	@Override
	public Object onSuccess(JSONObject json) throws JSONException {
		// A reply whose categoriesResponse is missing or null saves nothing but still reports
		// DOWNLOADED_COMPLETE_SECONDARY_SUCCESS.
		ResponseDTO response = new ResponseDTO();

		try {
			handleCategories(json, App.getInstance());	
			response.setStatus(MintResponseStatus.DOWNLOADED_COMPLETE_SECONDARY_SUCCESS);
		} catch (JSONException e) {
			Log.e(MintConstants.TAG, "Error parsing data or user has logged out", e);
			response.setStatus(MintResponseStatus.SERVER_UNAVAILABLE);
		}
		return response;
	}
	
	private static void handleCategories(JSONObject jsonObject, Context context) throws JSONException {
		
		if( jsonObject.has("categoriesResponse") && !jsonObject.isNull("categoriesResponse")) {
			
			JSONObject response = jsonObject.getJSONObject("categoriesResponse");
			JSONArray categories = response.getJSONArray("entries");
			boolean rootCatFound = false;
		
			List<CategoryDTO> categoryList = new ArrayList<CategoryDTO>();

			for(int i = 0; i < categories.length(); i++){
				JSONObject category = categories.getJSONObject(i);

				// Every entry needs id and categoryName; if one is missing, the exception ends the
				// loop before anything from this reply is saved.
				long id = category.getLong("id");
				CategoryDTO categoryDto = new CategoryDTO();
				categoryDto.setId(id);
				categoryDto.setCategoryName(category.getString("categoryName"));
				if(category.has("softDeleted")){
					categoryDto.setSoftDeleted(category.getBoolean("softDeleted"));
				}
				
				// Only id 0 may lack parentId; it is treated as the root and given parent 0, which
				// is itself.
				if(id != 0){
					categoryDto.setParentId(category.getLong("parentId"));
				}else{
					rootCatFound = true;
					categoryDto.setParentId(0L);
				}
				
				if(category.has("categoryType")){
					// Codes are matched case-insensitively: i, e and n map to income, expense and
					// other, and any other code leaves the type unset.
					String temp = category.getString("categoryType");
					if(temp.equalsIgnoreCase("i")){//INCOME
						categoryDto.setType(CategoryDTO.CategoryType.INCOME);
					}else if(temp.equalsIgnoreCase("e")){//EXPENSE
						categoryDto.setType(CategoryDTO.CategoryType.EXPENSE);
					}else if(temp.equalsIgnoreCase("n")){//OTHER
						categoryDto.setType(CategoryDTO.CategoryType.OTHER);
					}
				}
				
				if(category.has("investment")){
					categoryDto.setInvestment(category.getBoolean("investment"));
				}
				
				if(category.has("transfer")){
					categoryDto.setTransfer(category.getBoolean("transfer"));
				}
				
				if(category.has("unassignable")){
					categoryDto.setDisallowedForTransaction(category.getBoolean("unassignable"));
				}
				
				if(category.has("untrendable")){
					categoryDto.setExcludedFromTrends(category.getBoolean("untrendable"));
				}
				
				
				if(category.has("unbudgetable")){
					categoryDto.setDisallowedForBudget(category.getBoolean("unbudgetable"));
				}
				
				if(category.has("fallback")){
					categoryDto.setDefault(category.getBoolean("fallback"));
				}
				
				// ignored is read after untrendable and unbudgetable, so ignored true overrides,
				// for example, unbudgetable false; ignored false changes nothing.
				if(category.has("ignored")){
					boolean v = category.getBoolean("ignored");
					if(v){
						categoryDto.setExcludedCompletely(true);
						categoryDto.setDisallowedForBudget(true);
						categoryDto.setExcludedFromTrends(true);
						categoryDto.setExcludedFromEverythingElseBudget(true);
					}
				}
				
				if(category.has("googlePlacesCategoryNames")){
					JSONArray names = category.getJSONArray("googlePlacesCategoryNames");
					// Names are joined with commas, so ["cafe","bar"] becomes "cafe,bar" and an
					// empty array gives an empty string.
					StringBuilder sb = new StringBuilder();
					for(int k = 0 ; k < names.length(); k++){
						if(k != 0){
							sb.append(",");
						}
						sb.append(names.getString(k));
					}
					categoryDto.setGooglePlacesCategory(sb.toString());
				}
				
				if(category.has("closestStandardCategoryId")){
					categoryDto.setMintRefId(category.getLong("closestStandardCategoryId"));
				}
				
				if (category.has("categoryFamily")) {
					String family = category.getString("categoryFamily");
					// Only "business", in any letter case, maps to BUSINESS; every other value
					// maps to PERSONAL, and an absent key leaves the family unset.
					if(family.equalsIgnoreCase("business")){
						categoryDto.setCategoryFamily(CategoryDTO.CategoryFamily.BUSINESS);
					}else{
						categoryDto.setCategoryFamily(CategoryDTO.CategoryFamily.PERSONAL);
					}
				}
				
				categoryList.add(categoryDto);
			}

			// Ensures the saved list always contains id 0; the added root is an expense category
			// that is disallowed for transactions.
			if(!rootCatFound){
				CategoryDTO rootDTO = new CategoryDTO();
				rootDTO.setId(0L);
				rootDTO.setParentId(0L);
				rootDTO.setCategoryName("root");
				rootDTO.setType(CategoryDTO.CategoryType.EXPENSE);
				rootDTO.setDisallowedForTransaction(true);
				categoryList.add(rootDTO);
			}
			
			TransactionDao.saveCategories(categoryList, context);
			
			// Read after saving, so if modifiedTo is missing the categories are already stored,
			// the update time stays unchanged, and the result is SERVER_UNAVAILABLE.
			Long modifiedTo = response.getLong("modifiedTo");
			
			MintSharedPreferences.setLastCategoryUpdateTime(context, modifiedTo);
		}
	}
}
