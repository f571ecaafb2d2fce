/*
 * Turns a deals JSON response into the one AdviceDto held by a lazily created shared instance.
 * setGrouponDto reads only the first deal and copies its id, title, a built message and two URLs
 * into that DTO, which getDeal returns.
 */
package com.lorlemex.data.mm.dao;

import com.lorlemex.data.mm.dto.AdviceDto;

import java.net.URI;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GrouponDao {

	private AdviceDto grouponDto;
	private static GrouponDao grouponDao;
	
	public GrouponDao() {
		grouponDto = new AdviceDto();
	}
	
	public static GrouponDao getInstance(){
		if(grouponDao == null)
			grouponDao = new GrouponDao();
		return grouponDao;
	}
	
	public AdviceDto getDeal() {
		return grouponDto;
	}
	
	public void setGrouponDto(JSONObject jsonResponse) throws JSONException{
		JSONArray jsonArray = jsonResponse.getJSONArray("deals");
		// An empty deals array leaves the DTO unchanged; a missing key throws JSONException.
		if(jsonArray.length()>0){
			JSONObject jsonOffer = jsonArray.getJSONObject(0);
			String guid = jsonOffer.getString("id");
			String title = jsonOffer.getString("title");
			String merchantName = jsonOffer.getJSONObject("merchant").getString("name");
			String location = jsonOffer.getString("redemptionLocation");
			
			//create groupon message
			String quantity = jsonOffer.getString("soldQuantityMessage");
			String message = merchantName +", ";
			// getString gives the text "null" for a JSON null, so such a location is left out:
			// "Cafe", "Main St" and "100 bought" give "Cafe, Main St, 100 bought", or "Cafe, 100
			// bought" without a location.
			if(!location.equals("null")){
				message += location;
				message +=", ";
			}
			message += quantity;
			
			// URI.create throws IllegalArgumentException on a malformed URL, before any DTO field
			// is set.
			URI imageUrl = URI.create(jsonOffer.getString("largeImageUrl"));
			URI buyUrl = URI.create(jsonOffer.getString("dealUrl"));
			
			grouponDto.setCampaignName(guid);
			grouponDto.setHeadline(title);
			grouponDto.setBody(message);
			grouponDto.setLargeImageUrl(imageUrl);
			grouponDto.setOfferLink(buyUrl);  
		}
	}
		
}
