/*
 * A list adapter for a merchant picker that shows four kinds of rows: section headers, place
 * results, known merchants and a "create merchant" row. Each item reports a view type from 0 to 3,
 * which selects the row layout from layoutIds and decides how getView binds the text. When a row
 * is tapped, the item builds a SimpleMerchantInfo: the base createInfo fills the name, default
 * category and device location, and each subclass overwrites fields with its own data. setItems
 * swaps in a whole new list and redraws.
 */
package com.lorlemex.core.comp;

import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorlemex.core.R;
import com.lorlemex.data.dto.GooglePlacesDto;
import com.lorlemex.data.mm.dao.CategoryDao;
import com.lorlemex.data.mm.dto.CategoryDto;
import com.lorlemex.data.mm.dto.TxnDto;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.SimpleMerchantInfo;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class MerchantAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private List<ListItem> items;
    /**
     * Indexed by getItemType: type 0 uses the header layout and types 1 to 3 share one row layout,
     * so the length must stay equal to getViewTypeCount.
     */
    private static final int[] layoutIds = {R.layout.mint_merchant_row_header, R.layout.mint_merchant_row, R.layout.mint_merchant_row, R.layout.mint_merchant_row};
	
	public MerchantAdapter(Context context) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		items = new ArrayList<ListItem>();
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public ListItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change whenever setItems supplies a new list.
		return position;
	}

	@Override
    public int getItemViewType(int position){
		ListItem item = getItem(position);
		// Subclasses return 0 to 3, and the value must stay below getViewTypeCount for the
		// ListView to recycle rows by type.
		return item.getItemType();
    }
	
	@Override
    public int getViewTypeCount(){
    	// ListView only hands back a convertView of the same type, so a recycled view already has
    	// the layout that layoutIds gives for this type.
    	return 4;
    }
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		int type = getItemViewType(position);
		if(convertView == null){
			view = inflater.inflate(layoutIds[type], null);
		}
		else{
			view = convertView;
		}
		ListItem item = getItem(position);
		
		switch(type){
		case 0:
			HeaderItem headerItem = (HeaderItem)item;
			TextView tv = view.findViewById(R.id.title);
			tv.setText(headerItem.title);
			View googleLogo = view.findViewById(R.id.loggo);
			// The logo view is optional in the header layout and is shown only for the
			// place-results section.
			if(googleLogo != null){
				googleLogo.setVisibility(headerItem.isGooglePlaces ? View.VISIBLE : View.GONE);
			}
    		view.setClickable(false);
			break;
		case 1:
			// Types 1 to 3 share one layout and bind only the title, so they differ only in which
			// item class produced them.
			tv = view.findViewById(R.id.text);
			tv.setText(item.getTitle());
			break;
		case 2:
			tv = view.findViewById(R.id.text);
			tv.setText(item.getTitle());
			break;
		case 3:
			tv = view.findViewById(R.id.text);
			tv.setText(item.getTitle());
			break;
		}
		return view;
	}
	
	public void setItems(List<ListItem> items){
		// The list is kept by reference, so the caller should not change it afterwards.
		this.items = items;
		notifyDataSetChanged();
	}
	
	public static abstract class ListItem {
		
		public abstract String getTitle();
		/**
		 * Builds the shared base: the merchant name is getTitle(), and the category and
		 * coordinates stay unset when there is no default category or the location is null;
		 * subclasses then overwrite fields.
		 */
		protected SimpleMerchantInfo createInfo(Location location){
			SimpleMerchantInfo info = new SimpleMerchantInfo();
			info.setMerchantName(getTitle());
			CategoryDto category = CategoryDao.getInstance().getDefault(); // Start from the default category
			if(category != null){
				info.setCategoryId(category.getId());
				info.setCategoryName(category.getCategoryName());
				info.setCategoryFamily(category.getCategoryFamily());
			}
			if(location != null){
				info.setLatitude(location.getLatitude());
				info.setLongitude(location.getLongitude());
				info.setAccuracy(location.getAccuracy());
			}
			return info;
		}
		public abstract int getItemType();
	}
	
	/**
	 * Section label row; createInfo returns null, so MerchantPicker ignores taps on it.
	 */
	public static class HeaderItem extends ListItem{
		public String title;
		public boolean isGooglePlaces;
		
		public HeaderItem(String title, boolean isGooglePlaces){
			this.title = title;
			this.isGooglePlaces = isGooglePlaces;
		}
		
		@Override
		public String getTitle() {
			return title;
		}
		
		@Override
		public SimpleMerchantInfo createInfo(Location location) {
			return null;
		}
		
		@Override
		public int getItemType() {
			return 0;
		}
	}
	
	/**
	 * Row offering to create a merchant from the typed text; the title passes that text as the
	 * single argument to the formatted create-merchant string.
	 */
	public static class CreateItem extends ListItem{
		public String name;
		
		public CreateItem(String name){
			this.name = name;
		}
		
		@Override
		public String getTitle() {
			return MessageFormat.format(App.getInstance().getString(R.string.mint_create_merchant), name);
		}
		
		@Override
		public SimpleMerchantInfo createInfo(Location location) {
			SimpleMerchantInfo info = super.createInfo(location);
			// The base set the name to the formatted row label, so it is replaced with the raw
			// typed name.
			info.setMerchantName(name);
			return info;
		}
		
		@Override
		public int getItemType() {
			return 3;
		}
	}
	
	/**
	 * Built either from a plain merchant name (all-merchants section) or from a transaction
	 * (recent section); getTitle prefers the name and falls back to the transaction description.
	 */
	public static class MerchantItem extends ListItem{
		public String merchant;
		public TxnDto txn;
		
		public MerchantItem(TxnDto txn){
			this.txn = txn;
		}
		
		public MerchantItem(String merchant){
			this.merchant = merchant;
		}
		
		@Override
		public String getTitle() {
			if(merchant != null){
				return merchant;
			}
			else if (txn != null){
				return txn.getDescription();
			}
			return null;
		}
		
		@Override
		public SimpleMerchantInfo createInfo(Location location) {
			SimpleMerchantInfo info = super.createInfo(location);
			// A transaction's description, accuracy and coordinates replace the device location;
			// its category replaces the default only when the id is nonzero, so a transaction with
			// category id 0 keeps the default category.
			if(txn != null){
				info.setMerchantName(txn.getDescription());
				info.setAccuracy(txn.getAccuracy());
				info.setLatitude(txn.getLatitudeDouble());
				info.setLongitude(txn.getLongitudeDouble());
				if(txn.getCategoryId() != 0){
					info.setCategoryId(txn.getCategoryId());
					info.setCategoryName(txn.getCategoryName());
					info.setCategoryFamily(txn.getCategoryFamily());
				}
			}
			return info;
		}
		
		@Override
		public int getItemType() {
			return 2;
		}
	}
	
	public static class GooglePlacesItem extends ListItem{
		GooglePlacesDto place;
		
		public GooglePlacesItem(GooglePlacesDto place){
			this.place = place;
		}
		
		@Override
		public String getTitle() {
			return place.getName();
		}
		
		@Override
		public SimpleMerchantInfo createInfo(Location location) {
			// Null keeps the base from writing device coordinates; the place's coordinates are
			// used instead, with the accuracy taken from the device location.
			SimpleMerchantInfo info = super.createInfo(null);
			info.setLatitude(place.getLocation().getLatitude());
			info.setLongitude(place.getLocation().getLongitude());
			info.setAccuracy(location.getAccuracy());
			// A category id of 0 keeps the default category; the family is never set from the
			// place, so it keeps the default category's family.
			if(place.getCategoryId() != 0){
				info.setCategoryId(place.getCategoryId());
				info.setCategoryName(place.getCategoryName());
			}
			return info;
		}
		
		@Override
		public int getItemType() {
			return 1;
		}
	}
}
