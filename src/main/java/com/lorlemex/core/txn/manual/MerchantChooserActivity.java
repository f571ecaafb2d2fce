/*
 * Lets the user pick a merchant and returns it to the calling activity as a SimpleMerchantInfo in
 * the "merchant" result extra. onCreate fills the list with sections built from stored manual
 * transactions (nearest and most recent), then starts a Google Places query on a worker thread.
 * When the query ends, the worker posts a QueryResult to the shared static handler, which calls
 * formAdapter on the main thread to rebuild the sections with a places section appended. Typing in
 * the search field swaps in a search adapter, and isSearch tells onListItemClick which adapter a
 * tapped position belongs to.
 */
package com.lorlemex.core.txn.manual;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseListActivity;
import com.lorlemex.core.dao.TransactionDao;
import com.lorlemex.core.dto.CategoryDTO;
import com.lorlemex.core.dto.TransactionDTO;
import com.lorlemex.core.service.WebService;
import com.lorlemex.core.service.category.CategoryFactory;
import com.lorlemex.core.service.category.CategoryProtocol;
import com.lorlemex.core.txn.MerchantAdapter;
import com.lorlemex.core.txn.MerchantAdapter.Entry;
import com.lorlemex.core.txn.MerchantAdapter.Header;
import com.lorlemex.core.txn.MerchantAdapter.Header.Type;
import com.lorlemex.core.txn.MerchantAdapter.NearByEntry;
import com.lorlemex.core.txn.MerchantAdapter.RecentEntry;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.core.util.WorkerThreads;
import com.lorlemex.data.dto.GooglePlacesDto;
import com.lorlemex.data.util.MintLocation;

import java.io.InputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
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

/**
 * Main activity class for Merchant Chooser UI
 * <p/>
 */
public class MerchantChooserActivity extends MintBaseListActivity {

    /**
     * Orders places by the distance stored on each dto, nearest first; equal distances compare as
     * 0, so the stable Collections.sort keeps their server order.
     */
    static class DistanceMerchantComparator implements Comparator<GooglePlacesDto> {
        public int compare(GooglePlacesDto item1, GooglePlacesDto item2) {
            return item1.getDistance() < item2.getDistance() ? -1
                : item1.getDistance() == item2.getDistance() ? 0
                : 1;
        }
    }

    public static final int MERCHANT_SUBACTIVITY_CODE = 200;
    /**
     * Caps how many distinct merchants the near-by and recent sections show; getMerchants also
     * uses it as the last index it removes from the recent list.
     */
    static final int SECTION_LIMIT = 4;
    /**
     * Place results whose types text contains any of these substrings are dropped; because the
     * test is a substring match, a type such as "sublocality" is dropped too.
     */
    static final String[] IGNORED_TYPES = {"locality", "neighborhood", "political"};
    static final DistanceMerchantComparator DISTANCE_MERCHANT_COMPARATOR = new MerchantChooserActivity.DistanceMerchantComparator();
    static final String OMNITURE_PAGE_NAME = "merchant_chooser";
    /**
     * Dialog id shared by showDialog in getGooglePlaces and by onCreateDialog.
     */
    private static final int PROGRESS_DIALOG = 101;
    /**
     * Message code the worker posts when the places query ends; MyHandler acts only on this code.
     */
    static final int MSG_QUERY_COMPLETE = 100;

    public static class XLarge extends MerchantChooserActivity {
    }

    protected Map<Long, CategoryDTO> categoryMap;
    protected ListView list;
    protected EditText searchField;
    protected Location location;
    protected MerchantAdapter listAdapter;
    protected MerchantSearchAdapter searchAdapter;
    protected ProgressDialog progressDialog;
    protected PostedDateComparator POSTED_DATE_COMPARATOR = new PostedDateComparator();
    protected DistanceComparator DISTANCE_COMPARATOR = new DistanceComparator();
    /**
     * Manual transactions loaded from the database once and reused each time the sections are
     * rebuilt.
     */
    protected List<TransactionDTO> allManualTrans;
    /**
     * Starts empty so the places section is skipped until a query succeeds; a failed query leaves
     * the earlier contents in place.
     */
    protected List<GooglePlacesDto> googleResults = new ArrayList<GooglePlacesDto>();
    /**
     * True while searchAdapter is the list's adapter; onListItemClick uses it to choose which
     * adapter a position refers to.
     */
    protected boolean isSearch = false;
    /**
     * Set on resume and cleared on pause; the worker stops parsing results and MyHandler drops
     * results while it is false.
     */
    boolean isRunning = false;
    /**
     * For testing purposes, we can set this variable to true in order to test
     * only places from the server.
     */
    protected boolean onlyPlaces = false;

    @Override
    protected void onResume() {
        super.onResume();
        isRunning = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isRunning = false;
    }

    @Override
    public void onDestroy() {
        // myHandler is static and shared by every instance, so only the instance it currently
        // points at detaches it; removing pending messages and clearing outer keeps a query that
        // finishes after destroy from touching this activity.
        if (myHandler != null && myHandler.outer == this) {
            myHandler.removeMessages(MSG_QUERY_COMPLETE);
            myHandler.outer = null;
        }
        super.onDestroy();
    }

    public String getOmnitureName() {
        return OMNITURE_PAGE_NAME;
    }

    public boolean shouldShowActionBarOverflow() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Categories are loaded before the places query starts because the worker thread resolves
        // category ids through categoryMap.
        categoryMap = CategoryFactory.getDefaultCategoryService().getAllCategories();
        setContentView(R.layout.merchant_chooser);
        setTitle(getString(R.string.merchant_chooser_title));
        // get the position passed in the intent:
        location = getIntent().getParcelableExtra("location");
        // if it's null, use the last known location.
        if (location == null)
            location = MintUtils.getLastKnownLocation(this);

        list = (ListView) findViewById(android.R.id.list);
        // Local sections are added before the adapter is attached, so stored merchants show while
        // the places query is still running.
        List<Object> content = new ArrayList<Object>();
        listAdapter = new MerchantAdapter(this, content);
        listAdapter.setLocation(location);
        if (!onlyPlaces)
            getMerchants();
        list.setAdapter(listAdapter);

        //perform the live query to Google
        getGooglePlaces();
        searchField = (EditText) findViewById(R.id.merchant_search);
        // When the layout has no search field, search is never wired up and only the sectioned
        // list is used.
        if (searchField != null) {
            searchField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                // The trimmed text decides the mode: blank text, such as only spaces, returns to
                // the sectioned list, and anything else rebuilds the search list on every change.
                public void afterTextChanged(Editable s) {
                    String text = searchField.getText().toString().trim();
                    if (text.length() == 0)
                        displayBySections();
                    else
                        searchMerchants(text);
                }
            });
            searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Returning true consumes the keyboard action, so its action key does nothing
                    // beyond what the text watcher already did.
                    return true;
                }
            });
        }
    }

    @Override
    public void refreshActivity() {
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // details stays null for a header or an unrecognised row, and then no result is set and
        // the activity stays open.
        SimpleMerchantInfo details = null;
        CategoryProtocol catHandle = CategoryFactory.getDefaultCategoryService();
        CategoryDTO defCategory = catHandle.getDefault();
        // Without a default category nothing is returned, since every branch may need it as the
        // fallback.
        if (defCategory != null) {
            if (!isSearch) {
                Object obj = listAdapter.getItem(position);
                if (obj instanceof MerchantAdapter.Header)
                    return;
                else if (obj instanceof MerchantAdapter.Entry) {
                    details = new SimpleMerchantInfo();
                    Entry entry = (Entry) obj;
                    TransactionDTO dto = entry.getTransationDTO();
                    details.setMerchantName(dto.getDescription());
                    details.setAccuracy(dto.getAccuracy());
                    details.setLatitude(dto.getLatitude());
                    details.setLongitude(dto.getLongitude());
                    // A category id of 0 means the transaction has no category, so the default
                    // category fills it.
                    if (dto.getCategoryId() != 0) {
                        details.setCategoryId(dto.getCategoryId());
                        details.setCategoryName(dto.getCategoryName());
                        details.setCategoryfamily(dto.getCategoryFamily());
                    } else {
                        details.setCategoryId(defCategory.getId());
                        details.setCategoryName(defCategory.getCategoryName());
                        details.setCategoryfamily(defCategory.getCategoryFamily());
                    }
                } else if (obj instanceof GooglePlacesDto) {
                    details = new SimpleMerchantInfo();
                    GooglePlacesDto dto = (GooglePlacesDto) obj;
                    details.setMerchantName(dto.getName());
                    details.setLatitude(dto.getLocation().getLatitude());
                    details.setLongitude(dto.getLocation().getLongitude());
                    // Places exist only when a location was known, so the accuracy comes from the
                    // current location rather than from the place.
                    details.setAccuracy(location.getAccuracy());
                    if (dto.getCategoryId() != 0) {
                        details.setCategoryId(dto.getCategoryId());
                        details.setCategoryName(dto.getCategoryName());
                    } else {
                        details.setCategoryId(defCategory.getId());
                        details.setCategoryName(defCategory.getCategoryName());
                    }
                }
            } else {
                Object obj = searchAdapter.getItem(position);
                // The Create row carries the typed text; it becomes a new merchant with the
                // default category and, when known, the current position.
                if (obj instanceof MerchantSearchAdapter.Create) {
                    MerchantSearchAdapter.Create create = (MerchantSearchAdapter.Create) obj;
                    details = new SimpleMerchantInfo();
                    details.setMerchantName(create.getMerchant());
                    details.setCategoryName(defCategory.getCategoryName());
                    details.setCategoryId(defCategory.getId());
                    if (location != null) {
                        details.setLatitude(location.getLatitude());
                        details.setLongitude(location.getLongitude());
                        details.setAccuracy(location.getAccuracy());
                    }
                } else {
                    // Other search rows are SimpleMerchantInfo objects and are filled in place
                    // before being returned.
                    details = (SimpleMerchantInfo) obj;
                    if (details.getCategoryId() == 0) {
                        details.setCategoryId(defCategory.getId());
                        details.setCategoryName(defCategory.getCategoryName());
                    }
                    // A latitude of exactly 0 is treated as having no position; only then is the
                    // current location copied in.
                    if (details.getLatitude() == 0 && location != null) {
                        details.setLatitude(location.getLatitude());
                        details.setLongitude(location.getLongitude());
                        details.setAccuracy(location.getAccuracy());
                    }
                }
            }
            if (details != null) {
                Intent i = new Intent();
                i.putExtra("merchant", details);
                // The caller reads the chosen merchant from the "merchant" extra.
                setResult(RESULT_OK, i);
                // Ending the activity delivers the result set just above to the caller.
                finish();
            }
        }
    }

    /**
     * Queries the database for Transactions to get the list of recently used merchants
     * and recently used merchants close to the current location.
     */
    private void getMerchants() {
        // merchants sorted by recency
        if (allManualTrans == null)
            allManualTrans = TransactionDao.getAllManualTransactions(this);
        // recents is a copy, so removing near-by entries from it leaves the cached allManualTrans
        // unchanged.
        List<TransactionDTO> recents = new ArrayList<TransactionDTO>();
        recents.addAll(allManualTrans);

        // Newest first, through PostedDateComparator.
        Collections.sort(recents, POSTED_DATE_COMPARATOR);

        // merchants sorted by distance
        if (location != null) {
            List<TransactionDTO> close = new ArrayList<TransactionDTO>();
            Iterator it = allManualTrans.iterator();
            while (it.hasNext()) {
                TransactionDTO dto = (TransactionDTO) it.next();
                // Only transactions with a stored position can be ranked by distance.
                if (dto.hasLocation())
                    close.add(dto);
            }
            //now sort the list by location
            Collections.sort(close, DISTANCE_COMPARATOR);
            //now remove the nearest elements from the recent list
            // so that we don't display them twice.
            for (int i = 0; i < close.size(); i++) {
                // The loop removes close.get(0) through close.get(SECTION_LIMIT), at most five
                // transactions, from recents; List.remove drops only the first equal element per
                // call.
                TransactionDTO dto = close.get(i);
                recents.remove(dto);
                if (i == SECTION_LIMIT)
                    break;
            }
            // The near-by section is added first, so it appears above the recent section in the
            // adapter.
            if (close.size() > 0)
                formNearBySection(close);
        }
        // When no transactions remain, the recent section and its header are left out.
        if (recents.size() > 0)
            formRecentSection(recents);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch (id) {
            case PROGRESS_DIALOG:
                // The framework calls this once for PROGRESS_DIALOG on the first showDialog; the
                // dialog is kept in progressDialog so the worker can dismiss it, and it cannot be
                // cancelled, so it stays up until the query ends.
                progressDialog = new ProgressDialog(this);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setMessage(getText(R.string.query_google_places));
                progressDialog.setCancelable(false);
                dialog = progressDialog;
                break;
            default:
                dialog = super.onCreateDialog(id);
                break;
        }
        return dialog;
    }

    /**
     * Adds a header, then at most SECTION_LIMIT entries, skipping any whose description equals
     * that of an earlier item in close. For descriptions A, A, B, C, D, E it adds A, B, C and D,
     * then stops at E because count has reached 4.
     */
    private void formNearBySection(List<TransactionDTO> close) {
        // add header.
        listAdapter.add(new Header(Type.NEAR, getText(R.string.near_by).toString()));
        // j is dto's index within close, so the inner loop compares against every earlier item,
        // whether shown or skipped.
        int j = 0;
        int count = 0;
        for (Iterator<TransactionDTO> it = close.iterator(); it.hasNext(); ) {
            TransactionDTO dto = it.next();
            //limit reached
            if (count == SECTION_LIMIT)
                break;
            //already seen. skip it
            boolean found = false;
            for (int i = 0; i < j; i++) {
                TransactionDTO temp = close.get(i);
                if (dto.getDescription().equals(temp.getDescription())) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                count++;
                listAdapter.add(new NearByEntry(dto));
            }
            j++;
        }
    }

    /**
     * Applies the same rule as formNearBySection to the date-sorted list: a description already
     * seen is skipped, so the newest transaction with that description is the one shown, and the
     * section stops after SECTION_LIMIT entries.
     */
    private void formRecentSection(List<TransactionDTO> recents) {
        // add header.
        listAdapter.add(new Header(Type.RECENT, getText(R.string.recent).toString()));
        int j = 0;
        int count = 0;
        for (Iterator<TransactionDTO> it = recents.iterator(); it.hasNext(); ) {
            TransactionDTO dto = it.next();
            //limit reached
            if (count == SECTION_LIMIT)
                break;
            //already seen. skip it
            boolean found = false;
            for (int i = 0; i < j; i++) {
                TransactionDTO temp = recents.get(i);
                if (dto.getDescription().equals(temp.getDescription())) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                listAdapter.add(new RecentEntry(dto));
                count++;
            }
            j++;
        }
    }

    /**
     * Sends a query to Google Places async. If OK then load the list obtained
     * from Google.
     */
    private void getGooglePlaces() {
        enableDebug = true;
        // Without a location no query is sent and no dialog is shown, and the list keeps only
        // local merchants.
        if (location == null) {
            if (enableDebug)
                Log.d(MintConstants.TAG, "Location is not defined");
            return;

        } else {
            String apiKey = getResources().getString(R.string.google_api_key);
            double radius = 400.0;
            showDialog(PROGRESS_DIALOG);
            // Every argument is passed as a string, so MessageFormat inserts it without number
            // formatting; latitude 37.5 and longitude -122.25 give location=37.5,-122.25 and
            // radius=400.0.
            String url = MessageFormat.format(
                    GOOGLE_PLACES,
                    String.valueOf(location.getLatitude()),
                    String.valueOf(location.getLongitude()),
                    String.valueOf(radius),
                    apiKey);
            // the API key is left out of the log
            if (enableDebug)
                Log.d(MintConstants.TAG, "URL:" + url.substring(0, url.indexOf("&key=")));
            // The handler must point at this activity before the worker starts, because the worker
            // posts to it when done.
            initMyHandler();
            // The query runs on a shared executor so the network call stays off the main thread.
            WorkerThreads.executors.execute(new GoogleQueryRunnable(url));
        }
    }

    /**
     * Scans every category for one whose name equals the mapped name and returns its key; 0 means
     * no match, which onListItemClick later replaces with the default category.
     */
    private long getCategoryIdByName(String mintCategory) {
        long reply = 0;
        Set<Long> ids = categoryMap.keySet();
        for (Long catId : ids) {
            CategoryDTO dto = categoryMap.get(catId);
            if (mintCategory.equals(dto.getCategoryName())) {
                reply = catId;
                break;
            }
        }
        return reply;
    }

    private void formAdapter(QueryResult result) {
        // Only a successful result replaces googleResults; in either case the sections are
        // redrawn.
        if (result.success) {
            googleResults = result.list;
            //sort them by distance
            Collections.sort(googleResults, (Comparator<GooglePlacesDto>) DISTANCE_MERCHANT_COMPARATOR);
        }
        displayBySections();
        list.requestFocus();
    }

    /**
     * Builds a fresh adapter each time instead of clearing the old one, re-adds the local sections
     * from the cached transactions, then adds a places header followed by every place in distance
     * order.
     */
    private void displayBySections() {
        // Clearing isSearch first keeps clicks mapped to listAdapter.
        isSearch = false;
        List<Object> content = new ArrayList<Object>();
        listAdapter = new MerchantAdapter(this, content);
        listAdapter.setLocation(location);
        list.setAdapter(listAdapter);
        if (!onlyPlaces)
            getMerchants();
        if (googleResults != null && googleResults.size() > 0) {
            MerchantAdapter.Header header = new MerchantAdapter.Header(Type.GOOGLE_PLACES);
            header.setTitle(getText(R.string.google_local).toString());
            listAdapter.add(header);
            for (GooglePlacesDto obj : googleResults) {
                listAdapter.add(obj);
            }
        }
    }

    /**
     * Builds the search list: a Create row for the typed text first, then database matches merged
     * with matching places.
     */
    private void searchMerchants(String pattern) {
        List<SimpleMerchantInfo> mlist = TransactionDao.searchMerchants(this, pattern);
        List<Object> content = new ArrayList<Object>();
        if (!onlyPlaces)
            content.add(new MerchantSearchAdapter.Create(pattern));
        if (googleResults != null) {
            List<SimpleMerchantInfo> simpleGoogleList = createSimpleGoogleList(pattern, mlist);
            mlist.addAll(simpleGoogleList);
            // The sort runs on the combined list after places are appended, using
            // SimpleMerchantInfo's natural ordering.
            Collections.sort(mlist);
        }
        content.addAll(mlist);
        searchAdapter = new MerchantSearchAdapter(this, content);
        // isSearch is set before the adapter is swapped, so a tap maps to searchAdapter.
        isSearch = true;
        list.setAdapter(searchAdapter);
    }

    /**
     * Turns places into search rows. A place qualifies if its name starts with the pattern,
     * ignoring case, and is skipped if a row in mlist has exactly the same name, case included.
     * For the pattern "cor", "Corner Cafe" is added unless mlist already holds "Corner Cafe".
     * Every added row gets the default category, even when the place had a mapped one.
     */
    private List<SimpleMerchantInfo> createSimpleGoogleList(String pattern, List<SimpleMerchantInfo> mlist) {
        List<SimpleMerchantInfo> reply = new ArrayList<SimpleMerchantInfo>();
        CategoryProtocol catHandle = CategoryFactory.getDefaultCategoryService();
        CategoryDTO defCategory = catHandle.getDefault();
        // Without a default category no places are added.
        if (defCategory != null) {
            for (GooglePlacesDto dto : googleResults) {
                String description = dto.getName();
                // check if the pattern matches.
                if (description.toUpperCase().startsWith(pattern.toUpperCase())) {
                    // make sure it does not exist already in the list.
                    boolean found = false;
                    for (SimpleMerchantInfo simp : mlist) {
                        if (simp.getMerchantName().equals(description)) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        SimpleMerchantInfo simp = new SimpleMerchantInfo();
                        simp.setAccuracy(location.getAccuracy());
                        simp.setMerchantName(description);
                        // set category.
                        simp.setCategoryId(defCategory.getId());
                        simp.setCategoryName(defCategory.getCategoryName());
                        simp.setCategoryfamily(defCategory.getCategoryFamily());
                        simp.setLatitude(dto.getLocation().getLatitude());
                        simp.setLongitude(dto.getLocation().getLongitude());
                        reply.add(simp);
                    }
                }
            }
        }
        return reply;
    }


    /**
     * Filled by MessageFormat in getGooglePlaces: {0} and {1} are latitude and longitude, {2} the
     * radius and {3} the API key. It must contain "&key=" because the debug log cuts the URL
     * there.
     */
    static final String GOOGLE_PLACES = "https://maps.googleapis.com/maps/api/place/search/json?location={0},{1}&radius={2}&sensor=true&key={3}";
    /**
     * JSON field names read from the places response.
     */
    static final String RESULTS = "results";
    static final String TYPES = "types";
    static final String NAME = "name";
    static final String REFERENCE = "reference";
    static final String GEOMETRY = "geometry";
    static final String LOCATION = "location";
    static final String LAT = "lat";
    static final String LNG = "lng";

    /**
     * Runs on a worker thread, performs the HTTP query and posts a QueryResult to myHandler
     * whether or not the query succeeded.
     */
    class GoogleQueryRunnable implements Runnable {

        private String url;

        GoogleQueryRunnable(String url) {
            this.url = url;
        }

        public void run() {
            // getResult finishes before the message is built, so the handler receives a complete
            // result.
            myHandler.sendMessage(myHandler.obtainMessage(MSG_QUERY_COMPLETE, getResult()));
        }

        private QueryResult getResult() {
            // success stays false unless the response is fully parsed; list is non-null from the
            // start.
            QueryResult result = new QueryResult();
            List<GooglePlacesDto> reply = new ArrayList<GooglePlacesDto>();
            result.list = reply;
            InputStream in = null;
            boolean bInputStreamUsed = false;
            HttpGet request = null;
            try {
                ConnectivityManager conMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo ni = conMgr.getActiveNetworkInfo();
                // With no active connection, the method returns an unsuccessful, empty result
                // without sending a request.
                if (ni != null && ni.isConnectedOrConnecting()) {
                    HttpParams params = new BasicHttpParams();
                    // Connect and read timeouts of 10000 ms each bound how long the spinner stays
                    // up.
                    HttpConnectionParams.setConnectionTimeout(params, 10000);
                    HttpConnectionParams.setSoTimeout(params, 10000);
                    DefaultHttpClient httpClient = new DefaultHttpClient(params);
                    request = new HttpGet(url);
                    HttpResponse response = httpClient.execute(request);
                    int code = response.getStatusLine().getStatusCode();
                    // Any status other than 200 returns an unsuccessful result; the finally block
                    // still dismisses the dialog.
                    if (code == 200) {
                        String str = WebService.request(response);
                        JSONObject object = new JSONObject(str);
                        JSONArray results = object.getJSONArray(RESULTS);
                        // for each record, create the dto and add it to the list:
                        int length = results.length();
                        // Parsing stops early if the activity is paused while it runs, and the
                        // partial list is still marked successful.
                        for (int i = 0; i < length && isRunning; i++) {
                            JSONObject temp = results.getJSONObject(i);
                            // The types array is tested as its JSON text, so the check is a
                            // substring search across all types.
                            String helper = temp.get(TYPES).toString();
                            boolean toAdd = true;
                            // forget about it if any of the ignored is in it.
                            for (String ignored : IGNORED_TYPES) {
                                if (helper.contains(ignored)) {
                                    toAdd = false;
                                    break;
                                }
                            }
                            // if nothing was found, we found a good one !
                            if (toAdd) {
                                GooglePlacesDto dto = new GooglePlacesDto();
                                String name = temp.getString(NAME);
                                String reference = temp.getString(REFERENCE);
                                dto.setName(name);
                                dto.setReferenceToken(reference);
                                // get the category:
                                String jsonCategory = temp.getJSONArray(TYPES).getString(0);
                                String mintCategory = GooglePlacesConstants.getMintCategory(jsonCategory);
                                dto.setCategoryName(mintCategory);
                                //get the category ID from MINT
                                long categoryId = getCategoryIdByName(mintCategory);
                                dto.setCategoryId(categoryId);
                                // retrieve location
                                JSONObject left = temp.getJSONObject(GEOMETRY);
                                JSONObject right = left.getJSONObject(LOCATION);
                                String lat = right.getString(LAT);
                                String lng = right.getString(LNG);
                                // Coordinates are read as strings and parsed; a non-numeric value
                                // throws and fails the whole query.
                                double latdouble = Double.parseDouble(lat);
                                double lngdouble = Double.parseDouble(lng);
                                dto.setLocation(new MintLocation(latdouble, lngdouble));
                                // set the distance to the the current position.
                                Location loc = new Location(LocationManager.GPS_PROVIDER);
                                loc.setLatitude(latdouble);
                                loc.setLongitude(lngdouble);
                                // Distance in meters from the place to the current location, later
                                // used by DISTANCE_MERCHANT_COMPARATOR.
                                float distance = loc.distanceTo(location);
                                dto.setDistance(distance);
                                reply.add(dto);
                            }
                        }
                        result.success = true;
                    } else
                        return result;
                } else
                    return result;
            } catch (Exception e) {
                // Any exception, including a JSON parse error, marks the result failed; places
                // parsed before it stay in the list, but formAdapter ignores the list when success
                // is false.
                Log.e(MintConstants.TAG, "Exception while reading an image:" + url + " Excep:" + e);
                result.success = false;
            } finally {
                // Runs on every path, including the early returns, so the spinner shown in
                // getGooglePlaces is dismissed whatever the outcome.
                progressDialog.dismiss();
                // Aborting releases the connection whether or not the body was read.
                if (request != null)
                    request.abort();
                if (bInputStreamUsed) {
                    try {
                        in.close();
                    } catch (Exception e) {
                        Log.e(MintConstants.TAG, "Exception while colosing stream:" + url + " Excep:" + e);
                    }
                }
            }

            return result;
        }
    }

    /**
     * Negates the date comparison so the newest posted date sorts first.
     */
    class PostedDateComparator implements Comparator<TransactionDTO> {
        public int compare(TransactionDTO item1, TransactionDTO item2) {
            return -item1.getDatePosted().compareTo(
                    item2.getDatePosted());
        }
    }

    /**
     * Ranks transactions by their distance from the current location, nearest first; each side
     * copies location and takes the transaction's coordinates. getMerchants uses it only when
     * location is non-null.
     */
    class DistanceComparator implements Comparator<TransactionDTO> {
        public int compare(TransactionDTO item1, TransactionDTO item2) {
            Location loc1 = new Location(location);
            loc1.setLatitude(item1.getLatitude());
            loc1.setLongitude(item1.getLongitude());
            Location loc2 = new Location(location);
            loc2.setLatitude(item2.getLatitude());
            loc2.setLongitude(item2.getLongitude());
            double distance1 = location.distanceTo(loc1);
            double distance2 = location.distanceTo(loc2);
            return distance1 < distance2 ? -1 : distance1 > distance2 ? 1 : 0;
        }
    }

    /**
     * Carries the worker's outcome to the main thread; list is read only when success is true.
     */
    class QueryResult {
        boolean success = false;
        List<GooglePlacesDto> list;
    }

    /**
     * A static nested class with an explicit outer field naming the activity that receives
     * results; onDestroy clears that field.
     */
    static class MyHandler extends Handler {

        MerchantChooserActivity outer;

        @Override
        public void handleMessage(Message msg) {
            // outer is cleared when the activity that queried is destroyed, so a late result is
            // dropped.
            if (outer == null)
                return;
            // A result that arrives while the activity is paused is dropped and never reapplied,
            // so googleResults keeps its earlier contents.
            if (!outer.isRunning) {
                return;
            } else if (msg.what == MSG_QUERY_COMPLETE) {
                if (msg.obj instanceof QueryResult)
                    outer.formAdapter((QueryResult) msg.obj);
            }
        }
    }

    /**
     * One handler for every instance; built with the no-argument Handler constructor, it binds to
     * the Looper of the thread that first calls initMyHandler, which is the main thread through
     * onCreate.
     */
    private static MyHandler myHandler;

    private void initMyHandler() {
        if (MerchantChooserActivity.myHandler == null)
            myHandler = new MerchantChooserActivity.MyHandler();
        // The most recent activity to start a query takes over delivery, so an older instance no
        // longer receives results.
        myHandler.outer = this;
    }
}
