/*
 * Shows a searchable list of Fi entries fetched through WebService, and starts the add-account
 * activity for a result when the user picks one. Each resume clears the search and loads the full
 * list with FiAllTask. Pressing Enter in the search field runs FiQueryTask with the typed pattern,
 * paging by offset. Both tasks fetch off the UI thread and store themselves in asyncTask so
 * onPause can cancel them. They also share isError and the progress dialog, and rebuild the
 * adapter from a mixed list of header strings, entries and a GetMore marker.
 */
package com.lorlemex.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.lorlemex.R;
import com.lorlemex.activity.adapter.MintFiAdapter;
import com.lorlemex.activity.base.MintBaseListActivity;
import com.lorlemex.dao.AccountDao;
import com.lorlemex.dto.FiDTO;
import com.lorlemex.dto.FiDetailDTO;
import com.lorlemex.dto.FiSearchResults;
import com.lorlemex.dto.ResponseDTO;
import com.lorlemex.dto.type.MintResponseStatus;
import com.lorlemex.service.WebService;
import com.lorlemex.util.MintConstants;
import com.lorlemex.util.MintUtils;

import java.util.ArrayList;
import java.util.List;

public class MintFiListActivity extends MintBaseListActivity {
    private static final String OMNITURE_PAGE_NAME = "fi_list";

    private ListView fiList;

    private EditText search;

    /**
     * A null or empty query makes doQuery load the full list instead of searching.
     */
    private String query = null;

    /**
     * True when no Fi logins are stored; it is recomputed on every resume and decides whether the
     * header overview is enabled.
     */
    private boolean abortBack = true;

    /**
     * The task in flight: set in onPreExecute, cleared in onPostExecute, and cancelled and cleared
     * in onPause.
     */
    private AsyncTask asyncTask;

    /**
     * Result count taken only from the first page of a search (offset 0); it is compared with
     * allList's size to decide whether GetMore is shown.
     */
    private int total;

    /**
     * Start position sent with the search; 0 begins a new search and larger values fetch a further
     * page.
     */
    private int offset;

    private List<FiDetailDTO> commonList = null;

    /**
     * Search results gathered across pages; set to null on every new search or full-list load, so
     * pages never mix across queries.
     */
    private List<FiDetailDTO> allList = null;

    private ProgressDialog progressDialog;

    private MintFiAdapter listAdapter;

    /**
     * Written on the background thread in doInBackground and read in onPostExecute of the same
     * task.
     */
    private boolean isError = false;

    @Override
    public String getOmnitureName() {
        return OMNITURE_PAGE_NAME;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filist);
        setHeaderTitle(getResources().getString(R.string.add_account));

        fiList = (ListView) findViewById(android.R.id.list);
        search = (EditText) findViewById(R.id.search);

        search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handled = false;
                // Only the key-down Enter starts a search, so the matching key-up does not query
                // twice; other keys return false and reach the field as normal typing.
                if ((event.getAction() == KeyEvent.ACTION_DOWN)
                        && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    query = search.getText().toString().trim();
                    // A fresh pattern always starts from the first page.
                    offset = 0;
                    doQuery();
                    handled = true;
                }
                return handled;
            }
        });
    }

    private void doQuery() {
        // The spinner is shown before either task starts; each task's onPostExecute hides it.
        getProgressDialog().show();
        if (query == null || query.length() == 0) {
            allList = null;
            getAll();
        } else {
            queryByPattern();
        }
    }

    private void queryByPattern() {
        // A first page clears the adapter and allList so the results replace the previous ones;
        // for later pages allList is kept so the task appends to it.
        if (offset == 0) {
            listAdapter = new MintFiAdapter(this, new ArrayList<Object>());
            fiList.setAdapter(listAdapter);
            allList = null;
        }
        new FiQueryTask().execute();
    }

    private void getAll() {
        listAdapter = new MintFiAdapter(this, new ArrayList<Object>());
        fiList.setAdapter(listAdapter);
        new FiAllTask().execute();
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        // Rows are header strings, Fi entries or a GetMore marker; a tap on a header string does
        // nothing.
        Object obj = listAdapter.getItem(position);
        if (obj instanceof FiDTO) {
            // Call MintAddAccountActivity
            FiDTO dto = (FiDTO) obj;
            long fiId = dto.getFiId();
            Intent intent = new Intent();
            intent.putExtra("fiId", fiId);
            intent.putExtra("fiName", dto.getFiName());
            // Only a FiDetailDTO carries the parcelable detail; a plain FiDTO passes just its id
            // and name.
            if (dto instanceof FiDetailDTO) {
                intent.putExtra("fiDetail", (Parcelable) dto);
            }
            intent.setClassName("com.lorlemex", MintConstants.ACTIVITY_ADD_ACCOUNT);
            // The request code must match the one checked in onActivityResult.
            startActivityForResult(intent, com.lorlemex.core.util.MintConstants.REQUEST_ADD_FI_ACCT);
        } else if (obj instanceof GetMore) {
            // The next page starts after the loaded results: with 20 results loaded, offset
            // becomes 20. GetMore only appears after allList is set, so it is non-null here.
            offset = allList.size();
            doQuery();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The add-account screen finished with an account added
        if (requestCode == com.lorlemex.core.util.MintConstants.REQUEST_ADD_FI_ACCT
                && resultCode == com.lorlemex.core.util.MintConstants.REQUEST_CLOSE_FI_LIST) {
            // Leaves the list and returns to whatever started it.
            finish();
        }
    }

    @Override
    public void refreshActivity() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        abortBack = AccountDao.getFiLoginCount(this) == 0;
        // The header overview is enabled only when at least one Fi login exists.
        enableHeaderOverview(!abortBack);
        // Every resume, including a return from the add-account screen, drops the search text and
        // reloads the full list.
        search.setText("");
        query = null;
        doQuery();
    }

    @Override
    public void onPause() {
        super.onPause();

        if (asyncTask != null) {
            // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so a task finishing
            // after the pause does not rebuild the list.
            asyncTask.cancel(true);
            asyncTask = null;
        }

        if (progressDialog != null) {
            progressDialog.dismiss();
            // Cleared so getProgressDialog builds a new dialog after the next resume.
            progressDialog = null;
        }
    }

    /**
     * Builds the dialog lazily and reuses it; it cannot be cancelled by the user, and the tasks
     * only hide it, so the same instance is shown again.
     */
    private ProgressDialog getProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(getResources().getString(R.string.filist_load));
            progressDialog.setCancelable(false);
        }
        return progressDialog;
    }

    class FiQueryTask extends AsyncTask<Void, Void, FiSearchResults> {
        @Override
        protected void onPreExecute() {
            // Recorded so onPause can cancel the task. It is set on the UI thread when the task
            // is executed.
            asyncTask = this;
        }

        @Override
        protected FiSearchResults doInBackground(Void... params) {
            FiSearchResults fiList = null;
            // Reads the query and offset fields when it runs, on the background thread.
            ResponseDTO result = WebService.queryByPattern(MintFiListActivity.this, query, offset);
            MintResponseStatus status = result.getStatus();
            // Cleared before each request so an earlier failure does not hide new results.
            isError = false;
            if (status.equals(MintResponseStatus.OPERATION_SUCCESS)) {
                fiList = (FiSearchResults) result.getData();
            } else {
                isError = true;
                fiList = null;
            }
            return fiList;
        }

        @Override
        protected void onPostExecute(FiSearchResults result) {
            asyncTask = null;
            if (progressDialog != null) {
                progressDialog.hide();
            }
            // On failure the adapter is left as it was (empty on a first page) and only a toast is
            // shown.
            if (isError) {
                MintUtils.showToast(MintFiListActivity.this, getResources().getString(
                        R.string.network_down), true);
            } else {
                // Rows are built in order: most_common header, common entries, all_results header,
                // all accumulated results, then GetMore while results remain.
                List<Object> list = new ArrayList<Object>();
                if (result != null) {
                    if (offset == 0) {
                        total = result.getCount();
                    }
                    commonList = result.getCommonList();
                    // A header is added whenever its list is non-null, even when that list is
                    // empty.
                    if (commonList != null && commonList.size() >= 0) {
                        list.add(getResources().getString(R.string.most_common));
                        list.addAll(commonList);
                    }
                    List<FiDetailDTO> alist = result.getFiList();
                    if (alist != null && alist.size() >= 0) {
                        alist.size();
                        // The first page becomes allList itself and later pages are appended to
                        // it.
                        if (allList == null) {
                            allList = alist;
                        } else {
                            allList.addAll(alist);
                        }
                        list.add(getResources().getString(R.string.all_results));
                        list.addAll(allList);
                        // With total 45 and pages of 20, GetMore follows after 20 and after 40
                        // loaded results, but not after 45.
                        if (allList.size() < total) {
                            list.add(new GetMore());
                        }
                    }
                }
                // A new adapter replaces the one set in queryByPattern; onListItemClick reads rows
                // from listAdapter, so both must change together.
                listAdapter = new MintFiAdapter(MintFiListActivity.this, list);
                fiList.setAdapter(listAdapter);
                fiList.requestFocus();
            }
        }
    }

    /**
     * Loads the full list with WebService.getFis and shows it under the popular_banks header, with
     * no paging.
     */
    class FiAllTask extends AsyncTask<Void, Void, List<FiDTO>> {
        @Override
        protected void onPreExecute() {
            asyncTask = this;
        }

        @Override
        protected List<FiDTO> doInBackground(Void... params) {
            List<FiDTO> fiList = null;
            ResponseDTO result = WebService.getFis(MintFiListActivity.this);
            MintResponseStatus status = result.getStatus();
            isError = false;
            if (status.equals(MintResponseStatus.OPERATION_SUCCESS)) {
                // The response data is cast to a list without a check; a different type would fail
                // later, when the list is used.
                fiList = (List<FiDTO>) result.getData();
            } else {
                isError = true;
                fiList = null;
            }
            return fiList;
        }

        @Override
        protected void onPostExecute(List<FiDTO> result) {
            asyncTask = null;
            if (progressDialog != null) {
                progressDialog.hide();
            }
            if (isError) {
                MintUtils.showToast(MintFiListActivity.this, getResources().getString(
                        R.string.network_down), true);
            } else {
                List<Object> list = new ArrayList<Object>();
                // A null result leaves an empty list with no header.
                if (result != null) {
                    list.add(getResources().getString(R.string.popular_banks));
                    if (result != null) {
                        list.addAll(result);
                    }
                }
                listAdapter = new MintFiAdapter(MintFiListActivity.this, list);
                fiList.setAdapter(listAdapter);
                fiList.requestFocus();
            }
        }
    }

    /**
     * Marker row with no data; tapping it makes onListItemClick fetch the next page of the current
     * search.
     */
    public static class GetMore {
        public GetMore() {
        }
    }

}
