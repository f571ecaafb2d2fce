/*
 * A compound view with an editable merchant field and a list of suggestions. Setting the listener
 * starts a background load of all merchant names, the manual transactions sorted newest first and,
 * when a location is known, nearby places. It then posts back to coreHandler to set gotData and
 * build the list. Each text edit rebuilds the list, filtering by substring once the text differs
 * from the original merchant. A tapped row's SimpleMerchantInfo goes to merchantSelected, while
 * the done button or Enter calls nothingSelected. Call setMerchantPickerListener before populateUI
 * so that the manual and bulk flags are set when populateUI reads them.
 */
package com.lorlemex.core.comp;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.lorlemex.core.R;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.dto.GooglePlacesDto;
import com.lorlemex.data.mm.dao.TxnDao;
import com.lorlemex.data.mm.dto.TxnDto;
import com.lorlemex.data.service.TxnService;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.SimpleMerchantInfo;
import com.lorlemex.feature.Features;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class MerchantPicker extends LinearLayout implements TextWatcher, View.OnClickListener, View.OnKeyListener, AdapterView.OnItemClickListener, Features{
	
	/**
	 * Set on coreHandler's thread once getData has loaded; buildList and afterTextChanged do
	 * nothing until then.
	 */
	boolean gotData = false;
	/**
	 * These three are filled by getData on the background thread and read only after gotData is
	 * set.
	 */
	List<String> allMerchants;
	List<TxnDto> recentTxns;
	List<GooglePlacesDto> googlePlaces;
	MerchantPickerListener listener;
	
	/**
	 * When true, buildList skips the recent and all-merchants sections and shows only places.
	 */
	protected boolean onlyPlaces = false;
	
	private ListView listView;
	private MerchantAdapter adapter;
	private EditText merchantTV;
	private Location location; 
	private final String blankString = App.getInstance().getString(R.string.mint_blank_merchant);
	/**
	 * The text populateUI started with; isSearch compares the current text against it to decide
	 * whether to filter.
	 */
	private String originalMerchant;
	private String accountName = null;
	private TextView descrTV1;

	private TextView descrTV2;
	/**
	 * Copied from the listener once in setMerchantPickerListener; populateUI hides both
	 * description texts when either is true.
	 */
	boolean isManual;
	boolean isBulkUpdateFlow;

	public MerchantPicker(Context context) {
		this(context,null);
	}
	
	public MerchantPicker(Context context, AttributeSet attr) {
		super(context, attr);
		LayoutInflater inflater = LayoutInflater.from(context);
		// Attaching to this LinearLayout makes the layout's views its children; any layout from
		// getLayoutId must contain the ids looked up below.
		View root = inflater.inflate(getLayoutId(), this, true);
		
		merchantTV = root.findViewById(R.id.merchant_name);
		merchantTV.setOnKeyListener(this);
		merchantTV.addTextChangedListener(this);
		
		listView = root.findViewById(R.id.merchant_list);
		InstrumentationCallbacks.setOnItemClickListenerCalled(listView, this);
		adapter = new MerchantAdapter(context);
		listView.setAdapter(adapter);
		
		descrTV1 = root.findViewById(R.id.descr1);
		descrTV2 = root.findViewById(R.id.descr2);
		
		View done = root.findViewById(R.id.done);
		InstrumentationCallbacks.setOnClickListenerCalled(done, this);
	}

	protected int getLayoutId() {
		return R.layout.mint_merchant_picker;
	}
	
	public void setMerchantPickerListener(MerchantPickerListener listener){
		this.listener = listener;
		// The flags are read once at this point, so later changes in the listener are not seen.
		this.isManual = listener.isManualTxn();
		this.isBulkUpdateFlow = listener.isBulkUpdateFlow();

		App.getDelegate().runInBackground(new Runnable(){
			@Override
			public void run() {
				getData();
			}
		});
	}
	
	/**
	 * Fills the field from the last known location on first use; getData calls this on the
	 * background thread.
	 */
	public Location getLocation(){
		if(location == null){
			setLocation(MintUtils.getLastKnownLocation(getContext()));
		}
		return location;
	}
	
	public void setLocation(Location location) {
		this.location = location;
	}

	public void setOnlyPlaces(boolean onlyPlaces){
		this.onlyPlaces = onlyPlaces;
	}
	
	void getData(){

		TxnDao dao = TxnDao.getInstance();
		allMerchants = dao.getAllMerchants();
		
		recentTxns = dao.getDtos(dao.getAllManualTransactions().txnRefs); 
		// PostedDateComparator puts the newest posted date first, so the recent section shows the
		// latest manual transactions.
		Collections.sort(recentTxns, new PostedDateComparator());
		
		// getLocation may fill the field, so the next line reads the same value through the field.
		if(getLocation() != null){ 
			googlePlaces = TxnService.getGooglePlaces(location);
		}
		
		// Posting moves the flag change and the adapter update to coreHandler's thread instead of
		// the loading thread.
		MintUtils.coreHandler.post(new Runnable(){
			@Override
			public void run() {
				gotData = true;
				buildList();
			}
		});
	}
	
	/**
	 * Builds three sections in order: recent (at most four), places (no limit) and all merchants.
	 * The shared set drops lowercase names already listed in recent or places, but the
	 * all-merchants section does not check it. found records whether any listed name exactly
	 * equals the search, which decides whether a create row is needed.
	 */
	void buildList(){
		if(!gotData){
			return;
		}
		
		Context context = getContext();
		List<MerchantAdapter.ListItem> items = new ArrayList<MerchantAdapter.ListItem>();
		HashSet<String> added = new HashSet<String>();
		
		String merchantText = getMerchant().trim();
		String search = null;
		// A null search means no filtering; it stays null when the trimmed text equals the
		// original or is empty.
		if(isSearch() && merchantText.length() > 0){
			search = merchantText.toLowerCase(Locale.US);
		}
		
		boolean found = false;
		
		// Empty text or the blank placeholder counts as found, so no create row is offered for it.
		if (merchantText.length() == 0 || merchantText.equalsIgnoreCase(blankString)){
			found = true;
		}
		
		if(!onlyPlaces){
			// Add recent merchants if available
			if(recentTxns != null && recentTxns.size() > 0){
				int count=0;
				for(TxnDto aTxn: recentTxns){
					String merchant = aTxn.getDescription().toLowerCase(Locale.US);
					if(shouldAdd(merchant, search, added)){
						// An exact lowercase match means the typed name already exists. For
						// example, typing "cof" lists "Coffee Shop" but leaves found false.
						found |= TextUtils.equals(merchant, search);
						if(count == 0){
							items.add(new MerchantAdapter.HeaderItem(context.getString(R.string.mint_recent), false));
						}
						items.add(new MerchantAdapter.MerchantItem(aTxn));
						count++;
						if(count == 4){
							break;
						}
					}
				}
			}
		}
		
		// Add Google locals if available
		if(googlePlaces != null && googlePlaces.size() > 0){
			int count = 0;
			for(GooglePlacesDto place : googlePlaces){
				String merchant = place.getName().toLowerCase(Locale.US);
				if(shouldAdd(merchant, search, added)){
					found |= TextUtils.equals(merchant, search);
					if(count == 0){
						items.add(new MerchantAdapter.HeaderItem(context.getString(R.string.mint_google_local), true));
					}
					items.add(new MerchantAdapter.GooglePlacesItem(place));
					count++;
				}
			}
		}
		
		// Add all merchants if available
		boolean isSearch = isSearch();
		if(!onlyPlaces){
			// While searching with empty text the section is skipped; when not searching every
			// merchant is listed.
			if(!isSearch || search != null){
				int count=0;
				for(String merchant: allMerchants){
					String merchantText2 = merchant.toLowerCase(Locale.US);
					// Filtered by substring only, not against the shared set, so a name can show
					// in both the recent and all-merchants sections.
					if(isSearch && merchantText2.indexOf(search) < 0){
						continue;
					}
	
					found |= TextUtils.equals(merchantText2, search);
					if(count == 0){
						items.add(new MerchantAdapter.HeaderItem(context.getString(R.string.mint_all_merchants), false));
					}
					items.add(new MerchantAdapter.MerchantItem(merchant));
					count++;
				}
			}
		}
		
		// Add in a "create merchant" if we need it
		if(isSearch && !found){
			// Index 0 puts the create row above every header, using the trimmed text with its
			// original case.
			items.add(0, new MerchantAdapter.CreateItem(merchantText));
		}
		
		adapter.setItems(items);
	}
	
	/**
	 * Rejects names already listed or not containing the search, and records each accepted name so
	 * later sections skip it.
	 */
	private boolean shouldAdd(String merchant, String search, Set<String> merchants){
		if(merchants.contains(merchant)){
			return false;
		}
		if(search != null && merchant.indexOf(search) < 0){
			return false;
		}
		merchants.add(merchant);
		return true;
	}
	
	class PostedDateComparator implements Comparator<TxnDto> {
        public int compare(TxnDto txn1, TxnDto txn2) {
        	// Negating the comparison reverses the natural order, so later posted dates sort
        	// first.
        	return -txn1.getDatePosted().compareTo(txn2.getDatePosted());
        }
    }

	@Override
	public void afterTextChanged(Editable s) {
		// Text typed before data arrives is not lost: the posted buildList reads the current text.
		if(gotData){
			buildList();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,	int after) {
		// Ignore
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only the key-down event counts, so one Enter press finishes once, and returning true
		// consumes it.
		if(event.getAction() == KeyEvent.ACTION_DOWN &&
				keyCode == KeyEvent.KEYCODE_ENTER){ 
			doneClicked();
			return true;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.done){
			doneClicked();
		}
	}

	private void doneClicked() {
		listener.nothingSelected();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Ignore
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		MerchantAdapter.ListItem item = adapter.getItem(position);
		// Header rows return null and are ignored. The field is read directly, but place rows
		// exist only after getData found a location and stored it there.
		SimpleMerchantInfo info = item.createInfo(location);
		if (info != null) {
			listener.merchantSelected(info);
		}
	}
	
	public String getMerchant() {
		return merchantTV.getText().toString();
	}
	
	/**
	 * A null original counts as empty. For example, with original "Target" and text "Target ",
	 * both trimmed are equal, so this is not a search.
	 */
	public boolean isSearch(){
		if(originalMerchant == null){
			originalMerchant = "";
		}
		return !TextUtils.equals(originalMerchant.trim(), getMerchant().trim());
	}
	
	public void onSaveInstanceState(Bundle outState) {
		// These keys must match the ones read in onRestoreInstanceState.
		outState.putString("merchant", getMerchant());
		outState.putString("yodlee", descrTV2.getText().toString());
		outState.putString("account", accountName);
		outState.putString("original_merchant", originalMerchant);
	}
	
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		String merchant = savedInstanceState.getString("merchant");
		String yodlee = savedInstanceState.getString("yodlee");
		String account = savedInstanceState.getString("account");
		
		// populateUI sets originalMerchant to the restored current text, so the saved original is
		// applied afterwards to keep the earlier baseline for isSearch.
		populateUI(merchant, yodlee, account);
		
		String originalMerch = savedInstanceState.getString("original_merchant");
		if(originalMerch != null){
			originalMerchant = originalMerch;
		}
	}
	
	public void populateUI(String merchant, String yodlee, String account){
		// The blank placeholder becomes empty, so the field and originalMerchant never hold it.
		if (merchant == null || merchant.equalsIgnoreCase(blankString)){
			merchant = "";
		}
		
		originalMerchant = merchant;
		merchantTV.setText(merchant);
		
        if (isManual || isBulkUpdateFlow) {
            descrTV1.setVisibility(View.GONE);
            descrTV2.setVisibility(View.GONE);
            
        } else {
	        Editable editText = merchantTV.getEditableText();
	        // Places the cursor at the end of the prefilled name.
	        Selection.setSelection(editText, editText.length());
	        
	        Context context = getContext();
	        StringBuilder yodleeText = new StringBuilder();
	        accountName = account;
			if(account != null){
				yodleeText.append(MessageFormat.format(context.getString(R.string.mint_appears_as_account), account));
			}
			else{
				yodleeText.append(context.getString(R.string.mint_appears_as_no_account));
			}
			
			descrTV1.setText(yodleeText.toString());
			
			
			// Falls back to the merchant text when no second description is given.
			if(yodlee == null || yodlee.length() == 0){
				yodlee = merchant;
			}
			descrTV2.setText(yodlee);
		}
	}	
}
