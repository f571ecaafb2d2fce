/*
 * Serves two kinds of queries from one content provider. Search-suggestion URIs are answered from
 * an in-memory MatrixCursor built from a transaction search. Every other URI reads a "live_folder"
 * table in the app database. That table is rebuilt on onCreate and on each update call, and update
 * then notifies observers of the URI that queryForLiveFolder registered on its cursor, so open
 * live folders re-query. The table holds either one placeholder row (login or settings prompt) or
 * the recent transactions in transactionComparator order.
 */
package com.lorlemex.activity;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.LiveFolders;
import android.util.Log;

import com.lorlemex.R;
import com.lorlemex.dao.TransactionDao;
import com.lorlemex.db.MintDBAdaptor;
import com.lorlemex.dto.TransactionDTO;
import com.lorlemex.service.UserService;
import com.lorlemex.util.MintFormatUtils;
import com.lorlemex.util.MintSharedPreferences;

import java.util.Collections;
import java.util.List;

public class TransactionSearchProvider extends ContentProvider {

	public static final Uri CONTENT_SEARCH_URI = Uri.parse("content://com.lorlemex.transactionsearchprovider");
	public static final Uri LIVE_FOLDER_URI = Uri.parse("content://com.lorlemex.transactionsearchprovider/recent_transactions");
	public static String AUTHORITY = "com.lorlemex.transactionsearchprovider";

	/**
	 * Column order must match the arrays built by columnValuesOfSearch: row id, description,
	 * date-and-amount line, then intent data.
	 */
	public static final String[] SEARCH_COLUMNS = new String[] { "_id", SearchManager.SUGGEST_COLUMN_TEXT_1, SearchManager.SUGGEST_COLUMN_TEXT_2, SearchManager.SUGGEST_COLUMN_INTENT_DATA };
	private static final int TYPE_MY_URI = 0;
	private static final UriMatcher URI_MATCHER;
	static {
		URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
		URI_MATCHER.addURI(AUTHORITY, "contacts", TYPE_MY_URI);
	}

	MatrixCursor cursor = null;
	TransactionComparator transactionComparator = new TransactionComparator();

	@Override
	public boolean onCreate() {
		recreateData();
		return true;
	}

	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	public String getType(Uri uri) {
		return null;
	}

	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	// Rebuilds the live folder data and notifies observers of the uri
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// The values, selection and arguments are never read, and 1 is returned however many rows
		// were written; the rebuild must finish before notifyChange so observers re-query the new
		// rows.
		recreateData();
		getContext().getContentResolver().notifyChange(uri, null);
		return 1;
	}

	// Recreate the live folder data
	private void recreateData() {
		SQLiteDatabase database = MintDBAdaptor.getDatabase(getContext());
		database.beginTransaction();
		try {
			// Every old row is removed first so the fixed ids 1 and 2 and the transaction ids from
			// 10 upward cannot collide; if createData throws, endTransaction runs without
			// setTransactionSuccessful and the old rows come back.
			database.delete("live_folder", null, null);
			createData(database);
			database.setTransactionSuccessful();
		} catch (SQLException sqle) {
			// Already logged by createData; the transaction is rolled back.
		} finally {
			database.endTransaction();
		}
	}

	int count;
	    
	/**
	 * Writes exactly one of three states. Logged out gives a single login row with id 1. Live
	 * folders disabled gives a single settings row with id 2. Otherwise there is one row per
	 * recent transaction. Returns the placeholder's row id, or 0 for the transaction list. An
	 * SQLException is logged and rethrown.
	 */
	private int createData(SQLiteDatabase database) {
		long retValue = 0;
		try {
			if (UserService.isLoggedIn(getContext())) {
				boolean liveFoldersEnabled = MintSharedPreferences.isLiveFolderEnabled(getContext());
				if (liveFoldersEnabled) {
					List<TransactionDTO> recentTransactions = TransactionDao.getRecentTransactions(getContext());

					// Sorts the list returned by the DAO in place before ids are assigned.
					Collections.sort(recentTransactions, transactionComparator);
					// Transaction ids start at 10, clear of the placeholder ids 1 and 2; three
					// transactions get 10, 11 and 12, and count is left at 13, the next unused id.
					int i = 10;
					for (TransactionDTO trans : recentTransactions) {
						database.insert("live_folder", null, transactionToContentValues(i++, trans));
					}
					count = i;
				} else {
					ContentValues init = new ContentValues();
					init.put(LiveFolders._ID, 2);
					init.put(LiveFolders.NAME, "Live Folders disabled");
					init.put(LiveFolders.DESCRIPTION, "This can be enabled in Mint\'s settings");
					init.put(LiveFolders.INTENT, "lorlemex.com://externalFilterActivity/settings");
					init.put(LiveFolders.ICON_RESOURCE, R.drawable.icon);
					retValue = database.insert("live_folder", null, init);
				}
			} else {
				ContentValues init = new ContentValues();
				init.put(LiveFolders._ID, 1);
				init.put(LiveFolders.NAME, "Login to Mint");
				init.put(LiveFolders.DESCRIPTION, "");
				init.put(LiveFolders.INTENT, "lorlemex.com://externalFilterActivity/login");
				init.put(LiveFolders.ICON_RESOURCE, R.drawable.icon);
				retValue = database.insert("live_folder", null, init);
			}
		} catch (SQLException sqle) {
			Log.e("MintLog", "Exception:" + sqle);
			throw sqle;
		}
		// insert returns the new row id as a long, or -1 on failure; it is narrowed to int here.
		return (int) retValue;
	}

	private ContentValues transactionToContentValues(long id, TransactionDTO trans) {
		ContentValues init = new ContentValues();
		init.put(LiveFolders._ID, id);
		init.put(LiveFolders.NAME, trans.getDescription());
		// Gives a line of the form "<date> for <amount>", with the amount converted to float
		// before formatting.
		init.put(LiveFolders.DESCRIPTION, MintFormatUtils.formatDateForTxnView(trans.getDatePosted()) + " for " + MintFormatUtils.formatCurrency(trans.getAmount().floatValue()));
		init.put(LiveFolders.INTENT, "lorlemex.com://externalFilterActivity/" + trans.getId());
		init.put(LiveFolders.ICON_RESOURCE, R.drawable.icon);
		return init;
	}

	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// Any URI whose string contains the suggestion query path, anywhere in it, is a search;
		// every other URI, matched or not, reads the live folder table.
		if (uri.toString().contains(SearchManager.SUGGEST_URI_PATH_QUERY)) {
			return queryForSearch(uri);
		}
		return queryForLiveFolder(uri);
	}

	private Cursor queryForLiveFolder(Uri uri) {
		SQLiteDatabase database = MintDBAdaptor.getDatabase(getContext());
		Cursor cursor = database.query("live_folder", LIVE_FOLDER_COLUMNS, null, null, null, null, null);
		// Ties the cursor to the queried URI so the notifyChange in update refreshes it.
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	private Cursor queryForSearch(Uri uri) {
		Cursor cursor = null;
		// Returns null when global search is disabled or when the DAO search throws; an exception
		// while rows are added returns the cursor holding the rows added so far.
		boolean enabled = MintSharedPreferences.isGlobalSearchEnabled(getContext());
		if (enabled) {
			try {
				MatrixCursor matrixCursor;
				// The search term is the URI's last path segment.
				List<TransactionDTO> results = TransactionDao.searchTransactions(getContext(), uri.getLastPathSegment());
				cursor = matrixCursor = new MatrixCursor(SEARCH_COLUMNS);

				// Suggestion ids are list positions counted from 0, not transaction ids.
				long id = 0;
				for (TransactionDTO trans : results) {
					matrixCursor.addRow(columnValuesOfSearch(id++, trans));
				}
			} catch (Exception e) {
				Log.d("MintLog", "Exception:" + e);
			}
		}
		return cursor;
	}

	private Object[] columnValuesOfSearch(long id, TransactionDTO trans) {
		return new Object[] { id, trans.getDescription(),
		        MintFormatUtils.formatDateForTxnView(trans.getDatePosted()) + " for " + MintFormatUtils.formatCurrency(trans.getAmount().floatValue()),
		        "lorlemex.com://externalFilterActivity/" + trans.getId() };
	}

	/**
	 * Projection for the live folder query, naming the same columns that createData and
	 * transactionToContentValues write.
	 */
	public static final String[] LIVE_FOLDER_COLUMNS = { LiveFolders._ID, LiveFolders.NAME, LiveFolders.DESCRIPTION, LiveFolders.INTENT, LiveFolders.ICON_RESOURCE };

}
