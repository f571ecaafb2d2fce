/*
 * Lets the user pick a merchant for a manual transaction from a list that mixes past manual
 * transactions with nearby places from the Google Places search service. The constructor builds
 * "near by" and "recent" sections from stored transactions at once. It then runs a Places query on
 * a worker thread, whose result comes back through a shared static Handler and rebuilds the
 * sectioned list. Typing in the search field swaps in a search adapter, and clearing it restores
 * the sections; the isSearch flag records which adapter is showing. A click turns the chosen row
 * into a SimpleMerchantInfo, fills a default category and the current location where they are
 * missing, and hands it to the owning dialog.
 */
package com.lorlemex.core.txn.manual;

import android.app.ProgressDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.lorlemex.core.R;
import com.lorlemex.core.dao.TransactionDao;
import com.lorlemex.core.dto.CategoryDTO;
import com.lorlemex.core.dto.TransactionDTO;
import com.lorlemex.core.service.WebService;
import com.lorlemex.core.service.category.CategoryFactory;
import com.lorlemex.core.service.category.CategoryProtocol;
import com.lorlemex.core.txn.MerchantAdapter;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.core.util.WorkerThreads;
import com.lorlemex.data.dto.GooglePlacesDto;
import com.lorlemex.data.util.MintLocation;

import java.io.InputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONObject;

public class MerchantChooser extends MtEntity implements AdapterView.OnItemClickListener {
	
	/**
	 * Message code used by GoogleQueryRunnable and matched in MyHandler.handleMessage;
	 * MERCHANT_SUBACTIVITY_CODE derives from it as 100 * 2 = 200.
	 */
	static final int MSG_QUERY_COMPLETE = 100;
	public static final int MERCHANT_SUBACTIVITY_CODE = MSG_QUERY_COMPLETE*2;
	/**
	 * Caps the number of rows shown in each of the near-by and recent sections, and the number of
	 * nearest transactions removed from the recent list.
	 */
	static final int SECTION_LIMIT = 4;
	
	static final String OMNITURE_PAGE_NAME = "merchant_recent";
	
	/**
	 * MessageFormat template whose placeholders {0} to {3} take latitude, longitude, radius in
	 * meters and the API key, in that order.
	 */
	static final String GOOGLE_PLACES = "https://maps.googleapis.com/maps/api/place/search/json?location={0},{1}&radius={2}&sensor=true&key={3}";
	
	static final String RESULTS = "results";
	static final String NAME = "name";
	static final String TYPES = "types";
	static final String GEOMETRY = "geometry";
	static final String LOCATION = "location";
	static final String LAT = "lat";
	static final String LNG = "lng";
	static final String REFERENCE = "reference";
	
	/**
	 * A place whose types text contains any of these substrings is dropped from the results.
	 */
	static final String[] IGNORED_TYPES = {"locality", "neighborhood", "political" };
	
	static final DistanceMerchantComparator DISTANCE_MERCHANT_COMPARATOR = new DistanceMerchantComparator();
	
	protected ListView list;
	protected MerchantAdapter listAdapter;
	protected MerchantSearchAdapter searchAdapter;
	protected EditText searchField;
	/**
	 * Loaded lazily by getMerchants on first use and reused on every later rebuild of the
	 * sections.
	 */
	protected List<TransactionDTO> allManualTrans;
	protected ProgressDialog progressDialog;
	protected PostedDateComparator POSTED_DATE_COMPARATOR = new PostedDateComparator();
	protected DistanceComparator DISTANCE_COMPARATOR = new DistanceComparator();
	protected List<GooglePlacesDto> googleResults = new ArrayList<GooglePlacesDto>();
	protected boolean isSearch = false;
	protected boolean enableDebug = false;
	protected boolean onlyPlaces = false;
	/**
	 * Loaded once when the object is created; getCategoryIdByName scans it to map category names
	 * to ids.
	 */
	protected Map<Long, CategoryDTO> categoryMap = CategoryFactory.getDefaultCategoryService().getAllCategories();
	/**
	 * Static, so one Handler serves every instance; initMyHandler repoints its outer field at the
	 * newest chooser, which then receives every finished query.
	 */
	private static MyHandler myHandler = null;
	
	public String getOmnitureName() {return OMNITURE_PAGE_NAME;}
	
	public MerchantChooser(Context context, ViewGroup container, ManualTransactionDialog mgr){
		super(context, container, mgr, R.layout.merchant_chooser_nobar);
		
		// May be null, in which case the near-by section and the Places query are both skipped.
		Location location = owner.getLocation();
		
		list = (ListView)findViewById(android.R.id.list);
		List<Object>content = new ArrayList<Object>();
		listAdapter = new MerchantAdapter(getContext(), content);
		
		listAdapter.setLocation(location);
			
		if (!onlyPlaces) {
			getMerchants();
		}
		
		list.setAdapter(listAdapter);
		
		// Asynchronous: the initial list shows only stored transactions until the query result
		// arrives and formAdapter rebuilds it.
		getGooglePlaces();
		
		searchField = (EditText)findViewById(R.id.merchant_search);
		// Also stored in the inherited editText field.
		editText = searchField;
		
		// Only afterTextChanged acts. Whitespace-only text counts as empty and restores the
		// sections; any other text runs a search.
		searchField.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
				String text = searchField.getText().toString().trim();
				if (text.length() == 0) {
					displayBySections();	
				}
				else {
					searchMerchants(text);
				}
			}

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
		});
		
		list.setOnItemClickListener(this);
	}
	
	/**
	 * Reads the row from listAdapter or searchAdapter according to isSearch, builds merchant info
	 * from it, and passes it to the owner before returning to the main view. Header rows are
	 * ignored and nothing is passed on.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		removeKeyboard();
		CategoryProtocol catHandle = CategoryFactory.getDefaultCategoryService();
		CategoryDTO defCategory = catHandle.getDefault();
		SimpleMerchantInfo info = null;
		
		if (!isSearch) {
		
			Object obj = listAdapter.getItem(position);
			if (obj instanceof MerchantAdapter.Header) {
				return;
			} else if (obj instanceof MerchantAdapter.Entry) {
				info = new SimpleMerchantInfo();
				MerchantAdapter.Entry entry = (MerchantAdapter.Entry)obj;
				TransactionDTO dto = entry.getTransationDTO();
				info.setMerchantName(dto.getDescription());
				info.setAccuracy(dto.getAccuracy());
				info.setLatitude(dto.getLatitude());
				info.setLongitude(dto.getLongitude());
				// A category id of 0 means the transaction has none, so the default category's id,
				// name and family are used.
				if (dto.getCategoryId()!=0) {
					info.setCategoryId(dto.getCategoryId());
					info.setCategoryName(dto.getCategoryName());
					info.setCategoryfamily(dto.getCategoryFamily());
				} else {
					info.setCategoryId(defCategory.getId());
					info.setCategoryName(defCategory.getCategoryName());
					info.setCategoryfamily(defCategory.getCategoryFamily());
				}
			} else  if (obj instanceof GooglePlacesDto) {
				info = new SimpleMerchantInfo();
				GooglePlacesDto dto = (GooglePlacesDto)obj;
				info.setMerchantName(dto.getName());
				info.setLatitude(dto.getLocation().getLatitude());
				info.setLongitude(dto.getLocation().getLongitude());
				// A place has no accuracy of its own, so the accuracy of the current device
				// location is used.
				info.setAccuracy(getLocation().getAccuracy());
				if (dto.getCategoryId() != 0) {
					info.setCategoryId(dto.getCategoryId());
					info.setCategoryName(dto.getCategoryName());
				} else {
					info.setCategoryId(defCategory.getId());
					info.setCategoryName(defCategory.getCategoryName());
				} 
			}
		} else {
			Object obj = searchAdapter.getItem(position);
			Location location = owner.getLocation();
			// The Create row carries only the typed text, so it gets the default category and,
			// when known, the current location.
			if (obj instanceof MerchantSearchAdapter.Create) {
				MerchantSearchAdapter.Create create = (MerchantSearchAdapter.Create)obj;
				info = new SimpleMerchantInfo();
				info.setMerchantName(create.getMerchant());
				info.setCategoryName(defCategory.getCategoryName());
				info.setCategoryId(defCategory.getId());
				if (location != null) {
					info.setLatitude(location.getLatitude());
					info.setLongitude(location.getLongitude());
					info.setAccuracy(location.getAccuracy());
				}
			} else {
				// The search row object is itself updated in place, so its filled-in defaults
				// persist while this search adapter is shown.
				info = (SimpleMerchantInfo)obj;
				if (info.getCategoryId() == 0) {
					info.setCategoryName(defCategory.getCategoryName());
					info.setCategoryId(defCategory.getId());
				}
				// A latitude of exactly 0 is taken to mean "no location" here, and the current
				// location is copied in.
				if (info.getLatitude() == 0 && location != null) {
					info.setLatitude(location.getLatitude());
					info.setLongitude(location.getLongitude());
					info.setAccuracy(location.getAccuracy());
				}
			}
		}
		
		owner.setMerchant(info);
		owner.backToMain();
	}
	
	/**
	 * Appends the near-by section, then the recent section, to the current listAdapter; a section
	 * is added only when it has at least one transaction.
	 */
	private void getMerchants() {
		
		if (allManualTrans == null) {
			// Fetched once and kept in allManualTrans; later calls reuse the stored list.
			allManualTrans = TransactionDao.getAllManualTransactions(getContext());
		}
		
		List<TransactionDTO> allSortedByDate = new ArrayList<TransactionDTO>();
		allSortedByDate.addAll(allManualTrans);
		Collections.sort(allSortedByDate, POSTED_DATE_COMPARATOR);
		
		Location location = owner.getLocation();
		
		if (location != null) {
			List<TransactionDTO> allSortedByDistance = new ArrayList<TransactionDTO>();
			// Only transactions that report a location can be ranked by distance.
			for (TransactionDTO dto : allManualTrans) {
				if (dto.hasLocation()) {
					allSortedByDistance.add(dto);
				}
			}
			Collections.sort(allSortedByDistance, DISTANCE_COMPARATOR);
			
			// Removes the nearest entries from the recent list; because the break comes after the
			// removal at k == SECTION_LIMIT - 1, up to four entries (k = 0..3) are removed.
			for (int k = 0; k<allSortedByDistance.size();k++) {
				TransactionDTO dto = allSortedByDistance.get(k);
				// remove(Object) takes out the first element equal to dto, so transactions shown
				// as near-by don't also appear as recent.
				allSortedByDate.remove(dto);
				if (k==SECTION_LIMIT-1) {
					break;
				}
			}
			
			if (allSortedByDistance.size()>0) {
				formNearBySection(allSortedByDistance);
			}
		}
		
		if (allSortedByDate.size()>0) {
			formRecentSection(allSortedByDate);
		}
	}
	
	private String getText(int msgID) {
		return this.getContext().getResources().getString(msgID);
	}
	
	/**
	 * Adds a header and then up to SECTION_LIMIT rows with distinct descriptions. Each transaction
	 * is compared with every earlier element of the list, including skipped ones. Example:
	 * descriptions A, A, B, C, D, E add A, B, C and D, skip the second A, and stop before E once
	 * the count reaches 4.
	 */
	private void formNearBySection(List<TransactionDTO> list)
	{
		listAdapter.add(new MerchantAdapter.Header(MerchantAdapter.Header.Type.NEAR, getText(R.string.near_by)));
		int k = 0;
		int count = 0;
		for (TransactionDTO dto : list) {
			if (count == SECTION_LIMIT) {
				break;
			}
			boolean found = false;
			for (int j = 0; j<k; j++) {
				TransactionDTO temp = list.get(j);
				if (dto.getDescription().equals(temp.getDescription())) {
					found = true;
					break;
				}
			}
			if (!found) {
				count++;
				listAdapter.add(new MerchantAdapter.NearByEntry(dto));
			}
			k++;
		}
		
	}
	
	/**
	 * Works like formNearBySection on the date-sorted list, so the newest up to four distinct
	 * descriptions are shown.
	 */
	private void formRecentSection(List<TransactionDTO> list)
	{
		listAdapter.add(new MerchantAdapter.Header(MerchantAdapter.Header.Type.RECENT, getText(R.string.recent).toString()));
		int k = 0;
		int count = 0;
		for (TransactionDTO dto : list) {
			if (count == SECTION_LIMIT) {
				break;
			}
			boolean found = false;
			for (int j = 0; j<k; j++) {
				TransactionDTO temp = list.get(j);
				if (dto.getDescription().equals(temp.getDescription())) {
					found = true;
					break;
				}
			}
			if (!found) {
				listAdapter.add(new MerchantAdapter.RecentEntry(dto));
				count++;
			}
			
			k++;
		}
	}
	
	/**
	 * Builds the Places URL from the current location and starts the query on a worker thread.
	 * Nothing happens when no location is known.
	 */
	private void getGooglePlaces()
	{
		Location location = owner.getLocation();
		
		if (location == null) {
			if (enableDebug) {
				Log.d(MintConstants.TAG, "Location is not defined");
			}
			return;
		}
		
		String apiKey = this.getResources().getString(R.string.google_api_key);
		// Search radius in meters that fills the {2} placeholder.
		double accuracy = 400;
		
		// Each number is passed through String.valueOf so MessageFormat inserts it as plain text.
		// A Double argument would be locale-formatted, which can add grouping separators and cut
		// the fraction to three digits, e.g. 37.774929 would become 37.775.
		String placesUrl = MessageFormat.format(GOOGLE_PLACES, String.valueOf(location.getLatitude()),
				String.valueOf(location.getLongitude()), String.valueOf(accuracy), apiKey);
		// Must run before the runnable is queued, so the Handler exists and points at this
		// instance when the result is posted.
		initMyHandler();
		WorkerThreads.executors.execute(new GoogleQueryRunnable(placesUrl));
	}
	
	class GoogleQueryRunnable implements Runnable {
		
		private String url;
		
		GoogleQueryRunnable(String url) {
			this.url = url;
		}
		
		public void run()
		{
			// Blocks on the network inside getResult, then posts the result to myHandler, which
			// handles it on the thread that owns the Handler's Looper.
			myHandler.sendMessage(myHandler.obtainMessage(MSG_QUERY_COMPLETE, getResult()));
		}
		
		/**
		 * Always returns a non-null result with a non-null list. success stays false when there is
		 * no active network, the status is not 200, or any exception occurs. Rows parsed before a
		 * failure stay in the list, but formAdapter ignores them because success is false.
		 */
		private QueryResult getResult() {
			
			QueryResult result = new QueryResult();
			
			List<GooglePlacesDto> tempList = new ArrayList<GooglePlacesDto>();
			result.list = tempList;
			
			HttpGet httpRequest = null;
			boolean closeStream = false;
			InputStream in = null;
				
			try
			{
				final ConnectivityManager connectivityManager = 
					(ConnectivityManager) MerchantChooser.this.getContext().getSystemService(
					    Context.CONNECTIVITY_SERVICE);
				
				NetworkInfo activeNetInfo = connectivityManager
					.getActiveNetworkInfo();
				
				if (activeNetInfo == null || !activeNetInfo.isConnectedOrConnecting()) {
					return result;
				}
				
				HttpParams httpParameters = new BasicHttpParams();
				// Both connect and socket-read timeouts are 10000 milliseconds.
				HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
				HttpConnectionParams.setSoTimeout(httpParameters, 10000);
				
				DefaultHttpClient httpclient = new DefaultHttpClient(httpParameters);
			    httpRequest = new HttpGet(url);
				
				HttpResponse response = httpclient.execute(httpRequest);
				
				int status = response.getStatusLine().getStatusCode();
				
				if (status != 200) {
					return result;
				}
					
				String strResponse = WebService.request(response);
				
				if (MerchantChooser.this.enableDebug) {
					Log.d(MintConstants.TAG, "Google response:" + strResponse);
				}
				
				JSONObject response2 = new JSONObject(strResponse);
				
				// getString throws when the response has no status field, which lands in the catch
				// and leaves success false; the value itself is only logged.
				String status2 = response2.getString("status");
				
				Log.d(MintConstants.TAG, "Google Places API Status:" + status2);
				
				JSONArray results = response2.getJSONArray(RESULTS);
				
				int size = results.length();
				
				for (int k = 0; k < size; k++) {
					JSONObject obj = results.getJSONObject(k);
					// The whole types array is checked as JSON text, so a substring test matches.
					// Example: ["political","locality"] contains "political", so the place is
					// skipped.
					String types = obj.get(TYPES).toString();
					boolean found = false;
					for (String temp : IGNORED_TYPES) {
						if (types.contains(temp)) {
							found = true;
							break;
						}
					}
					
					if (!found) {
						GooglePlacesDto uiDTO = new GooglePlacesDto();
						String merchantName = obj.getString(NAME);
						String referenceToken = obj.getString(REFERENCE);
						
						uiDTO.setName(merchantName);
						uiDTO.setReferenceToken(referenceToken);
						JSONArray objArray = obj.getJSONArray(TYPES);
						// Only the first listed type decides the category.
						String googleCategory = objArray.getString(0);
						String mintCategory = GooglePlacesConstants.getMintCategory(googleCategory);
						uiDTO.setCategoryName(mintCategory);
						
						//get mint category Id
						long categoryId = getCategoryIdByName(mintCategory);
						// An id of 0 means no category with that name was found; onItemClick then
						// substitutes the default category.
						uiDTO.setCategoryId(categoryId);
						
						JSONObject loc = obj.getJSONObject(GEOMETRY).getJSONObject(LOCATION);
						String latStr = loc.getString(LAT);
						String lngStr = loc.getString(LNG);
						
						double latDouble = Double.parseDouble(latStr);
						double lngDouble = Double.parseDouble(lngStr);
						uiDTO.setLocation(new MintLocation(latDouble, lngDouble));
						
						Location loc2 = new Location(LocationManager.GPS_PROVIDER);
						
						loc2.setLatitude(latDouble);
						loc2.setLongitude(lngDouble);
						
						// Distance in meters from the device location at parse time;
						// DISTANCE_MERCHANT_COMPARATOR later sorts on it.
						float distance = loc2.distanceTo(owner.getLocation());
						uiDTO.setDistance(distance);
						
						tempList.add(uiDTO);
					}
				}
				
				result.success = true;
				
			} catch (Exception e) {
				// the url carries the API key, so it is not logged
				Log.e(MintConstants.TAG, "Exception while reading an image:" + " Excep:" + e);
			} finally {
				if (httpRequest != null) {
					httpRequest.abort();
				}
				if (closeStream && in != null) {
					try {in.close(); } catch (Exception e) {
						
						Log.e(MintConstants.TAG, "Exception while colosing stream:" + " Excep:" + e);
					}
				}
			}
			return result;
		}
	}
	
	/**
	 * Carries the parsed places from the worker thread to the Handler. list is set before any
	 * network work, so it is never null when posted.
	 */
	class QueryResult {
		boolean success = false;
		List<GooglePlacesDto> list;
	}
	
	/**
	 * Linear scan over the category map comparing names exactly; returns the first matching key,
	 * or 0 when none matches.
	 */
	private long getCategoryIdByName(String mintCategory) {
		
		long defaultCategoryId = 0;
		
		Set<Long> keys = categoryMap.keySet();
		
		for (Long key : keys) {
			CategoryDTO dto = categoryMap.get(key);
			if (mintCategory.equals(dto.getCategoryName())) {
				return key;
			}
		}
		
		return defaultCategoryId;
	}

	static class MyHandler extends Handler { 
		MerchantChooser outer;
		
		/**
		 * Ignores every message code except MSG_QUERY_COMPLETE, and ignores payloads that are not
		 * QueryResult.
		 */
		public void handleMessage(Message msg) {
			if (outer == null) {
				throw new IllegalStateException("Must set outer class in Handler");
			}
			int what = msg.what;
			switch(what) {
			case MSG_QUERY_COMPLETE:
				if (msg.obj instanceof QueryResult) {
					QueryResult result = (QueryResult)msg.obj;
					outer.formAdapter(result);
				}
				break;
			}
		}
	};
	
	/**
	 * On success, replaces googleResults and sorts them nearest first. On failure, keeps the
	 * previous places. Either way it rebuilds the sectioned list.
	 */
	private void formAdapter(QueryResult result) {
		if (result.success) {
			this.googleResults = result.list;
			
			Collections.sort(this.googleResults, DISTANCE_MERCHANT_COMPARATOR);
		}
		
		displayBySections();
		list.requestFocus();
	}
	
	/**
	 * Creates a fresh adapter on every call, so earlier rows are discarded. Sections come in the
	 * order near by, recent, then Google places. Resetting isSearch makes clicks read listAdapter
	 * again.
	 */
	private void displayBySections() {
		isSearch = false;
		List<Object>content = new ArrayList<Object>();
		listAdapter = new MerchantAdapter(getContext(), content);
		
		listAdapter.setLocation(getLocation());
		
		list.setAdapter(listAdapter);

		if (!onlyPlaces) {
			getMerchants();
		}
		
		if (googleResults != null && googleResults.size()>0) {
			MerchantAdapter.Header header = new MerchantAdapter.Header(MerchantAdapter.Header.Type.GOOGLE_PLACES);
			header.setTitle(getText(R.string.google_local).toString());
			listAdapter.add(header);
			for (GooglePlacesDto obj : googleResults) {
				listAdapter.add(obj);
			}
		}
	}
	
	private Location getLocation() {
		return owner.getLocation();
	}
	
	/**
	 * Position 0 of the search list is a Create row for the typed text, unless onlyPlaces is set.
	 * Stored matches and matching places are merged and sorted by SimpleMerchantInfo's natural
	 * order.
	 */
	private void searchMerchants(String txt) {
		List<SimpleMerchantInfo> mlist = TransactionDao.searchMerchants(getContext(), txt);
		List<Object>content = new ArrayList<Object>();
		
		if (!onlyPlaces) {
			content.add(new MerchantSearchAdapter.Create(txt));
		}
		
		if (googleResults != null) {
			List<SimpleMerchantInfo> simpleGoogleList = createSimpleGoogleList(txt, mlist);
			mlist.addAll(simpleGoogleList);
			Collections.sort(mlist);
		}
		
		content.addAll(mlist);
		searchAdapter = new MerchantSearchAdapter(getContext(), content);
		isSearch = true;
		list.setAdapter(searchAdapter);
	}
	
	/**
	 * Matches places whose names start with the typed text, ignoring case; "caf" matches "Cafe
	 * Roma". A place whose name exactly equals a stored merchant name, case included, is left out.
	 * Kept places always get the default category, not the category mapped from Google.
	 */
	private List<SimpleMerchantInfo> createSimpleGoogleList(String txt, List<SimpleMerchantInfo> mlist) {
		
		CategoryProtocol catHandle = CategoryFactory.getDefaultCategoryService();
		CategoryDTO defCategory = catHandle.getDefault();
		
		List<SimpleMerchantInfo> reply = new ArrayList<SimpleMerchantInfo>();
		for (GooglePlacesDto dto : googleResults) {
			String name = dto.getName();
			if (name.toUpperCase().startsWith(txt.toUpperCase())) {
				
				boolean found = false;
				for (SimpleMerchantInfo smi : mlist) {
					if (smi.getMerchantName().equals(name)) {
						found = true;
						break;
					}
				}
				if (!found) {
					SimpleMerchantInfo smi = new SimpleMerchantInfo();
					smi.setAccuracy(getLocation().getAccuracy());
					smi.setMerchantName(name);
					smi.setCategoryId(defCategory.getId());
					smi.setCategoryName(defCategory.getCategoryName());
					smi.setCategoryfamily(defCategory.getCategoryFamily());
					smi.setLatitude(dto.getLocation().getLatitude());
					smi.setLongitude(dto.getLocation().getLongitude());
					reply.add(smi);
				}
			}
		}
		
		return reply;
	}
	
	static class DistanceMerchantComparator implements Comparator<GooglePlacesDto> {
		public int compare(GooglePlacesDto o1,
				GooglePlacesDto o2) {
			// Ascending by distance, so the nearest place comes first.
			return (o1.getDistance()<o2.getDistance())?-1:(o1.getDistance()==o2.getDistance())?0:1;
		}
	}
	class PostedDateComparator implements Comparator<TransactionDTO> {

		public int compare(TransactionDTO o1, TransactionDTO o2) {
			
			// The negation reverses the natural date order, so the newest posted transaction sorts
			// first.
			return -o1.getDatePosted().compareTo(o2.getDatePosted());
		}
	}

	class DistanceComparator implements Comparator<TransactionDTO> {

		/**
		 * Ranks two transactions by their distance in meters from the current location, nearest
		 * first. getMerchants uses it only when a location is known.
		 */
		public int compare(TransactionDTO o1, TransactionDTO o2) {
			
			// The copy constructor keeps the provider and other fields; only latitude and
			// longitude are then overwritten.
			Location loc0 = new Location(getLocation());
			
			loc0.setLatitude(o1.getLatitude());
			loc0.setLongitude(o1.getLongitude());
			
			Location loc1 = new Location(getLocation());
			
			loc1.setLatitude(o2.getLatitude());
			loc1.setLongitude(o2.getLongitude());
			double distance0 = getLocation().distanceTo(loc0);
			double distance1 = getLocation().distanceTo(loc1);
			
			return (distance0<distance1)?-1:((distance0>distance1)?1:0);
		}
	}
	
	@Override
	protected String getTitle() {
		return this.getContext().getResources().getString(R.string.merchant_chooser_title);
	}
	
	/**
	 * Creates the shared Handler on first use, bound to the calling thread's Looper. Every later
	 * call just repoints it at this instance.
	 */
	private void initMyHandler() {
		if (myHandler == null)
		{
			myHandler = new MyHandler();
		}
		myHandler.outer = this;
	}
}
