/*
 * Drives a searchable dialog for picking a financial institution to add. Edits to the search box
 * are debounced, each query runs in the background through AsyncAction, and the replies fill one
 * adapter that mixes section banners, institution rows, a searching placeholder and a load-more
 * row. The hosting fragment forwards its lifecycle calls to this helper and supplies the dialog,
 * activity and navigation through FiListDialogInterface. Each launch carries a rising index in its
 * action code, so only the newest reply redraws the list. Tapping an institution dismisses the
 * dialog and starts the add-account screen with that institution's details.
 */
package com.lorlemex.core.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.lorlemex.core.R;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.dto.FiDetailDto;
import com.lorlemex.data.dto.FiDto;
import com.lorlemex.data.dto.FiSearchResults;
import com.lorlemex.data.dto.MintResponseStatus;
import com.lorlemex.data.dto.ResponseDto;
import com.lorlemex.data.service.AccountService;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.AsyncAction;
import com.lorlemex.data.util.Mixpanel;

import java.util.ArrayList;
import java.util.List;

public class FiListDialogHelper implements AdapterView.OnItemClickListener, AsyncAction.Listener {

    /**
     * When true, the add-account screen is started through the hosting activity's
     * startActivityForResult, so the activity gets the result; otherwise the fragment starts it
     * plainly.
     */
    public boolean useRequestCode = false;

    private FiListDialogInterface fragment;

    /**
     * Optional starting search text. onCreateView puts it in the search box, and the text watcher
     * then starts a search.
     */
    private String fiNameStr;

    private GetAllAction getAllAction;
    private QueryAction queryAction;

    /**
     * Trimmed search text, or null when the box is blank. QueryAction reads it when the background
     * run happens, and null makes doQuery load the full list instead of searching.
     */
    private String query = null;
    private EditText search;

    private ListView fiList;

    private List<FiDetailDto> commonList = null;
    /**
     * Institutions gathered across all pages of the current search. doQuery resets it to null
     * before a get-all load, and a page fetched at offset zero replaces its contents.
     */
    private List<FiDetailDto> allList = null;

    /**
     * Start of the next result page. Zero begins a fresh search; the load-more row sets it to the
     * number of all-results rows already fetched, not counting the common ones.
     */
    private int offset;
    /**
     * Match count from the first page of a search, used to decide whether a load-more row is still
     * needed.
     */
    private int total;
    /**
     * Makes the one-letter search-start event fire once per helper, not on every one-letter query.
     */
    private boolean mixpPingedWithOneLetter;

    private FiListAdapter listAdapter;

    private String mixpSource;
    private SearchRunnable searchRunnable;

    /**
     * Raised on each launch; a reply whose code carries an older index is ignored.
     */
    private int currentQueryIndex;

    private AsyncAction.Key actionKey = new AsyncAction.Key(getClass(), 0);

    public FiListDialogHelper(FiListDialogInterface fragment,
            boolean useRequestCode, String mixpSource) {
        this.fragment = fragment;
        this.useRequestCode = useRequestCode;
        this.mixpSource = mixpSource;
        getAllAction = new GetAllAction();
        queryAction = new QueryAction();
        searchRunnable = new SearchRunnable();
    }

    public FiListDialogHelper(FiListDialogInterface fragment, boolean useRequestCode,
            String fiNameStr, String mixpSource) {
        this(fragment, useRequestCode, mixpSource);
        this.fiNameStr = fiNameStr;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.mint_fi_list_dialog,
                container, false);
        fragment.getDialog().setTitle(R.string.mint_add_account);
        fiList = (ListView) root.findViewById(android.R.id.list);
        fiList.setOnItemClickListener(this);
        listAdapter = new FiListAdapter(fragment.getActivity(),
                new ArrayList<Object>());
        // Starts with the searching placeholder so the list is not blank while the first load
        // runs; the next stopSearchTimer call removes it.
        listAdapter.insert(new Searching(), 0);
        fiList.setAdapter(listAdapter);

        search = (EditText) root.findViewById(R.id.filist_search);
        search.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Do nothing.
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Do nothing.
            }

            public void afterTextChanged(Editable s) {
                setSearchText();
            }
        });
        // Setting the text fires afterTextChanged, so a preset institution name starts a search at
        // once.
        if (!TextUtils.isEmpty(fiNameStr)) {
            search.setText(fiNameStr);
        }

        // Restores the text saved by onSaveInstanceState. setSearchText runs even when nothing was
        // saved, so a get-all load still starts.
        if (savedInstanceState != null) {
            String searchText = savedInstanceState.getString("search_text");
            if (!TextUtils.isEmpty(searchText)) {
                search.setText(searchText);
            }
            setSearchText();
        }
        
        Mixpanel.trackEvent("add account/start", mixpSource);
        Mixpanel.trackLocation("FI Search", "Page");

        return root;
    }

    public void onCreateDialog(Dialog dialog) {
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Re-runs the current search on each resume and registers for replies under actionKey; onPause
     * cancels the pending search and unregisters.
     */
    public void onResume() {
        setSearchText();
        AsyncAction.register(actionKey, this);
    }

    public void onPause() {
        stopSearchTimer();
        AsyncAction.unregister(actionKey, this);
    }

    public void onSaveInstanceState(Bundle outState) {
        // Saves the trimmed text only when it is non-empty, under the key that onCreateView reads
        // back.
        if (search != null) {
            String newSearchText = search.getText().toString().trim();
            if (!TextUtils.isEmpty(newSearchText)) {
                outState.putString("search_text", newSearchText);
            }
        }
    }

    /**
     * Cancels a pending debounced search and drops the searching placeholder if it is still the
     * first row, leaving any results in place.
     */
    private void stopSearchTimer() {
        MintUtils.coreHandler.removeCallbacks(searchRunnable);
        if (!listAdapter.isEmpty()) {
            Object o = listAdapter.getItem(0);
            if (o instanceof Searching) {
                listAdapter.remove(o);
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Runs 400 ms after the last edit: puts the searching placeholder on top, restarts from the
     * first page and launches the query.
     */
    class SearchRunnable implements Runnable {

        public void run() {
            Searching s = new Searching();
            listAdapter.insert(s, 0);
            listAdapter.notifyDataSetChanged();
            offset = 0;
            doQuery();
        }

    }

    /**
     * Called on each edit, resume and restore. Blank text loads the full list at once; other text
     * waits 400 ms, so typing four letters quickly cancels three pending runs and queries only
     * once.
     */
    void setSearchText() {
        stopSearchTimer();
        
        String newSearchText = search.getText().toString().trim();
        if (TextUtils.isEmpty(newSearchText)) {
            newSearchText = null;
        }

        query = newSearchText;

        if (query == null) {
            offset = 0;
            doQuery();

        } else {
            if (query.length() == 1) {
                if (!mixpPingedWithOneLetter) {
                    Mixpanel.trackEvent("account search/start", null);
                }
                mixpPingedWithOneLetter = true;
            }
            MintUtils.coreHandler.postDelayed(searchRunnable, 400);
        }
    }

    public String getOmnitureName(){
        return "fi_list";
    }

    /**
     * Background action fetching the full institution list shown while the search box is blank.
     */
    class GetAllAction implements AsyncAction.Action {

        @Override
        public ResponseDto run() {
            return AccountService.getFis();
        }
    }

    /**
     * Background action searching by the current query and offset; both fields are read when it
     * runs, not when it is launched.
     */
    class QueryAction implements AsyncAction.Action {

        @Override
        public ResponseDto run() {
            return AccountService.queryByPattern(query, offset);
        }
    }

    /**
     * Packs the new index into the low 16 bits and the action kind into a high bit. Index 5 with
     * text gives 0x10000005; with blank text it gives 0x01000005.
     */
    private void doQuery() {
        int actionCode = ++currentQueryIndex;
        AsyncAction.Action action;
        if (query == null || query.length() == 0) {
            action = getAllAction;
            allList = null;
            actionCode |= 0x01000000;
        } else {
            action = queryAction;
            actionCode |= 0x10000000;
        }
        AsyncAction.launch(actionKey, actionCode, action);
    }

    @Override
    public boolean isActive() {
        return true;
    }

    /**
     * Ignores replies from superseded launches. For the current one it clears the list,
     * placeholder included, shows a network toast on failure or routes by kind bits, then redraws
     * and puts focus back in the search box.
     */
    @Override
    public void onActionComplete(AsyncAction.Key key, int code, ResponseDto response) {
        Context context = App.getInstance();

        // For code 0x10000005, cardinality is 0x10000000 and queryIndex is 5.
        int cardinality = code & ~0x0000ffff;
        int queryIndex = code & 0x0000ffff;

        if (queryIndex == currentQueryIndex) {
            listAdapter.clear();
            MintResponseStatus status = response.getStatus();
            if (!status.equals(MintResponseStatus.OPERATION_SUCCESS)) {
                Toast.makeText(context, R.string.mint_network_down, Toast.LENGTH_SHORT).show();
            } else if (cardinality == 0x10000000) {
                handleQueryResult((FiSearchResults) response.getData());
            } else if (cardinality == 0x01000000) {
                handleGotAllResult((List<FiDto>) response.getData());
            }
            listAdapter.notifyDataSetChanged();
            search.requestFocus();
        }
    }

    /**
     * Rebuilds the list: an optional most-common banner and rows, then the all-results banner with
     * every page gathered so far, or a no-results line.
     */
    private void handleQueryResult(FiSearchResults results) {
        // Only the first page sets the count used by the load-more check.
        if (offset == 0) {
            total = results.getCount();
        }

        int listSize = 0;

        commonList = results.getCommonList();
        if (commonList != null && commonList.size() > 0) {
            listAdapter.add(new Banner(R.string.mint_most_common));
            for (FiDetailDto dto : commonList) {
                listAdapter.add(dto);
            }
            listSize = commonList.size();
        }

        listAdapter.add(new Banner(R.string.mint_all_results));

        List<FiDetailDto> alist = results.getFiList();
        if (alist != null && alist.size() > 0) {
            // Later pages append; a new first page replaces the earlier pages.
            if (allList == null) {
                allList = alist;
            } else {
                if (offset == 0) {
                    allList.clear();
                }
                allList.addAll(alist);
            }

            listSize += allList.size();
            for (FiDetailDto dto : allList) {
                listAdapter.add(dto);
            }

            // listSize counts the common rows too. With total 120, 5 common and 50 fetched, it is
            // 55, so a load-more row is added.
            if (listSize < total) {
                listAdapter.add(new GetMore());
            }
        } else {
            listAdapter.add(fragment.getString(R.string.mint_no_results));
        }
    }

    /**
     * Null data leaves the list empty; otherwise a popular-banks banner comes before the
     * institutions.
     */
    private void handleGotAllResult(List<FiDto> list) {
        if (list != null) {
            listAdapter.add(new Banner(R.string.mint_popular_banks));
            for (Object o : list) {
                listAdapter.add(o);
            }
        }
    }

    /**
     * FiDto rows, including FiDetailDto ones, open the add screen. Banners, the placeholder and
     * text rows do nothing.
     */
    @Override
    public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
        Object o = listAdapter.getItem(position);
        
        if (o instanceof FiDto) {
            FiDto dto = (FiDto) o;
            final long fiId = dto.getFiId();
            Intent myIntent = new Intent();
            myIntent.putExtra("fiId", fiId);
            myIntent.putExtra("fiName", dto.getFiName());
            myIntent.putExtra("provideCredentials", dto.getProvideCredentials());
            myIntent.putExtra("source", mixpSource);

            // Search results carry full detail, which is passed as a Parcelable; get-all rows
            // carry only the basic fields.
            if (dto instanceof FiDetailDto) {
                myIntent.putExtra("fiDetail", (Parcelable) dto);
            }

            myIntent.setClassName(App.getInstance(), MintConstants.ACTIVITY_FI_ADD);
            myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            fragment.dismiss();

            if (useRequestCode) {
                fragment.getActivity().startActivityForResult(myIntent, MintConstants.REQUEST_ADD_FI_ACCT);
            } else {
                fragment.startActivity(myIntent);
            }
        } else if (o instanceof GetMore && allList != null) {
            offset = allList.size();
            doQuery();
        }
    }

    /**
     * Section header row; its text is resolved from the application context when it is built.
     */
    public static class Banner {

        private String text;

        public Banner(int resId) {
            text = App.getInstance().getString(resId);
        }

        public String getText() {
            return text;
        }
    }

    /**
     * Marker for the in-progress placeholder row; stopSearchTimer finds it by type.
     */
    public static class Searching {
        public Searching() {
        }
    }

    /**
     * Marker for the load-more row; onItemClick recognises it by type.
     */
    public static class GetMore {
        public GetMore() {
        }
    }

    /**
     * What the hosting dialog fragment must provide, so the helper needs no concrete fragment
     * type.
     */
    public interface FiListDialogInterface {
        public void startActivity(Intent intent);

        public void dismiss();
        
        public Activity getActivity();

        public CharSequence getString(int resId);

        public Dialog getDialog();
    }
}
