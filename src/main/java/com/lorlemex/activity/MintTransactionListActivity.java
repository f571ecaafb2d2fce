/*
 * Shows a sorted list of transactions, filtered by account, category or merchant taken from the
 * launching intent's extras. From the list the user can open a transaction, change its category,
 * edit its description or tags, or load older rows. onCreate reads the filters and registers with
 * the shared TransactionObservable. onResume sends an analytics page view and calls fillData,
 * which also runs on every observer update and rebuilds both the adapter and the transactionIds
 * list handed to the detail screen. Context-menu choices store selectedTxn, which the dialog
 * callbacks later read to post a change and swap the returned row into the adapter.
 */
package com.lorlemex.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlemex.R;
import com.lorlemex.activity.adapter.MintCategoryListAdapter;
import com.lorlemex.activity.adapter.MintTransactionListAdapter;
import com.lorlemex.activity.base.MintBaseListActivity;
import com.lorlemex.dao.TransactionDao;
import com.lorlemex.dto.CategoryDTO;
import com.lorlemex.dto.ResponseDTO;
import com.lorlemex.dto.TagDTO;
import com.lorlemex.dto.TransactionDTO;
import com.lorlemex.dto.TransactionWrapperDTO;
import com.lorlemex.dto.type.MintResponseStatus;
import com.lorlemex.observable.TransactionObservable;
import com.lorlemex.service.TransactionsService;
import com.lorlemex.util.MintConstants;
import com.lorlemex.util.MintOmnitureTrackingUtility;
import com.omniture.android.AppMeasurement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

public class MintTransactionListActivity extends MintBaseListActivity implements Observer  {

	/**
	 * Dialog ids passed to showDialog; onCreateDialog builds the matching dialog and
	 * onPrepareDialog refreshes it before each showing.
	 */
	private static final int DIALOG_EDIT_TAG = 3;
	private static final int DIALOG_CHOOSE_CATEGORY = 5;
	private static final int DIALOG_EDIT_DESC = 7;
	private static final int DIALOG_PROGRESS = 8;

	/**
	 * Ids of the listed transactions in display order, rebuilt by fillData and extended by
	 * load-more; the detail screen receives it together with the clicked row's index.
	 */
	LinkedList<Long> transactionIds = null;
	String breadCrumbs = null;
	Long _accountId = null;
	Long _categoryId = null;
	String _merchantName = null;
	boolean _filterMonth = false;
	/**
	 * Transaction chosen from the context menu; every dialog callback reads it, so it must be set
	 * before showDialog is called.
	 */
	TransactionDTO selectedTxn = null;
	String _accountTypeSource = null;
	private AppMeasurement measureView = null;
	/**
	 * Position and window y coordinate of the last clicked row, kept across recreation so fillData
	 * can scroll back near it; -1 means there is nothing to restore.
	 */
	private int selectedPosition;
	private int yShift;

	@Override
	protected void onResume() {
		super.onResume();
		measureView.eVar4 = "trans |mint:android";
		measureView.prop4 = "trans |mint:android";
		// The source passed in the extras prefixes the page name; when the extra was absent the
		// concatenation produces the text "null".
		measureView.eVar26 = _accountTypeSource + "/trans |mint:android";
		measureView.prop26 = _accountTypeSource + "/trans |mint:android";
		MintOmnitureTrackingUtility.track(measureView);
		// Reloading here means that returning from the detail screen shows fresh data and restores
		// the scroll position.
		fillData();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		setContentView(R.layout.transactionlist);
		measureView = MintOmnitureTrackingUtility.initializeAppMeasurement(this, "trans");
		TextView titleBar = (TextView) this.findViewById(R.id.titleBarText);
		titleBar.setText("Transactions");
		// Reset before reading extras so that an intent without a Bundle leaves every filter off
		// and fillData lists all transactions.
		_accountId = null;
		_categoryId = null;
		_merchantName = null;
		_filterMonth = false;
		if (extras != null) {
			// Bundle.getLong returns 0 when the key is absent, and fillData treats 0 like null, so
			// an intent carrying only a merchant name still reaches the merchant branch.
			_accountId = extras.getLong(MintConstants.BUNDLE_TXN_ACCOUNTID);
			_categoryId = extras.getLong(MintConstants.BUNDLE_TXN_LIST_CATEGORY_ID);
			_merchantName = extras.getString(MintConstants.BUNDLE_TXN_LIST_MERCHANT_NAME);
			_accountTypeSource = extras.getString(".accountTypeSource");

			Boolean filterMonthExtra = extras.getBoolean("com.lorlemex.MintTransactionListActivity.filterMonth");
			// Only a true value turns on month filtering, which the account query receives.
			if (filterMonthExtra != null && filterMonthExtra) {
				_filterMonth = true;
			}
			// Breadcrumbs replace the default title and are forwarded to the detail screen.
			breadCrumbs = extras.getString(".breadcrumbs");
			titleBar.setText(breadCrumbs);
		}

		// A long press on a row opens the menu built in onCreateContextMenu.
		registerForContextMenu(getListView());
		TransactionObservable transactionObservable = TransactionObservable.getInstance();
		// Paired with deleteObserver in onDestroy; changes announced elsewhere arrive in update,
		// which reloads the list.
		transactionObservable.addObserver(this);
		selectedPosition = -1;
		yShift = 0;
		// Restores the clicked position and y offset written by onSaveInstanceState.
		if (savedInstanceState != null) {
			selectedPosition = savedInstanceState.getInt("list_position", -1);
			yShift = savedInstanceState.getInt("y_shift", 0);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		bundle.putInt("list_position", selectedPosition);
		bundle.putInt("y_shift", yShift);
	}

	@Override
	protected void onDestroy() {
		TransactionObservable.getInstance().deleteObserver(this);
		super.onDestroy();
	}

	/**
	 * Appends ids in list order and creates the list lazily; fillData nulls it first so a reload
	 * starts fresh, while load-more keeps appending to it.
	 */
	public void addTransToIdList(List<TransactionDTO> transList) {
		if (transactionIds == null) {
			transactionIds = new LinkedList<Long>();
		}
		for (TransactionDTO txn : transList) {
			transactionIds.add(txn.getId());
		}
	}

	@Override
	public void refreshActivity() {

	}

	/**
	 * get the data and sort it
	 */
	private void fillData() {
		TransactionWrapperDTO wrapper = new TransactionWrapperDTO();
		// Filter precedence is account id, then category, then merchant, then unfiltered. Only the
		// account and unfiltered branches take the service's wrapper; the other two keep a new
		// wrapper with just the transactions set.
		if (_accountId != null && _accountId != 0) {
			wrapper = TransactionsService.getTransactionsByAccountId(this, _accountId, _filterMonth);
		}
		else if (_categoryId != null && _categoryId != 0) {
			wrapper.setTransactions(TransactionsService.getTransactionsByCategory(this, _categoryId));
		}
		else if (_merchantName != null) {
			wrapper.setTransactions(TransactionsService.getTransactionsByMerchant(this, _merchantName));
		}
		else {
			wrapper = TransactionsService.getTransactionsByFilter(this, TransactionDao.FilterType.NONE, null);
		}
		List<TransactionDTO> transList = wrapper.getTransactions();
		// Sorts by TransactionDTO's natural order, and builds the id list from the sorted list so
		// its indices follow the adapter's order.
		Collections.sort(transList);
		transactionIds = null;
		addTransToIdList(transList);
		//set the adapter after having a sorted list
		setListAdapter(new MintTransactionListAdapter(this, wrapper));
		
		// yShift is the row's y in the window, and subtracting 100 gives its offset from the list
		// top, clamped at 0. A row that was at y 340 is placed 240 pixels down; a row at y 80 is
		// placed at the top.
		if (selectedPosition != -1) {
			int i;
			if (yShift > 100) {
				i = yShift - 100;
			} else {
				i = 0;
			}
			getListView().setSelectionFromTop(selectedPosition, i);
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		// Get the id of the view that was highlighted.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		int position = info.position;
		// The position of the element that is selected
		Object o = getListView().getItemAtPosition(position);
		// Rows that are not transactions, such as the load-more row, get no menu.
		if (!(o instanceof TransactionDTO)) {
			return;
		}
		Resources res = getResources();

		menu.setHeaderTitle(res.getString(R.string.txndetails_menu_title));
		// Item ids 1 and 2 match the branches in onContextItemSelected.
		menu.add(0, 1, 0, res.getString(R.string.txndetails_menu_category));
		menu.add(0, 2, 0, res.getString(R.string.txndetails_menu_descr));
	}

	public boolean onContextItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		// Get the id of the view that was highlighted.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		int position = info.position;
		//the position of the element that is selected
		selectedTxn = (TransactionDTO) getListView().getItemAtPosition(position);
		if (selectedTxn == null) {
			return false;
		}

		// showDialog creates each dialog once per id and calls onPrepareDialog every time it is
		// shown.
		if (itemId == 1) {
			showDialog(DIALOG_CHOOSE_CATEGORY);
		}
		if (itemId == 2) {
			showDialog(DIALOG_EDIT_DESC);
		}
		if (itemId == 3) {
			showDialog(DIALOG_EDIT_TAG);
		}
		return true;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case DIALOG_CHOOSE_CATEGORY:
			// setSelectedId marks the transaction's current category and returns its index, which
			// is then scrolled to 100 pixels from the top.
			Long txnId = selectedTxn.getCategoryId();
			AlertDialog _categoryDialog = (AlertDialog) dialog;
			MintCategoryListAdapter _adapter = (MintCategoryListAdapter) _categoryDialog.getListView().getAdapter();
			int index = _adapter.setSelectedId(txnId);
			_categoryDialog.getListView().setSelectionFromTop(index, 100);
			break;

		case DIALOG_EDIT_DESC:
			AlertDialog descriptionDialog = (AlertDialog) dialog;
			// Refilled on every showing because the same dialog instance is reused for different
			// transactions.
			TextView tv = (TextView) descriptionDialog.findViewById(R.id.txnEditDescription);
			tv.setText(selectedTxn.getDescription());
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		Resources res = getResources();
		switch (id) {
		case DIALOG_EDIT_TAG:
			// Builds three parallel arrays over all tags: labels, whether the selected transaction
			// already has the tag (matched by name), and tag ids.
			List<TagDTO> tags = TransactionDao.getTags(this);
			final CharSequence[] items = new CharSequence[tags.size()];
			final boolean[] selectedItems = new boolean[tags.size()];
			final long[] tagIds = new long[tags.size()];
			List<TagDTO> txnList = selectedTxn.getTransactionTagDTO().getTagDTOs();
			Set<String> txnTagSet = new HashSet<String>();
			for (TagDTO dto : txnList) {
				txnTagSet.add(dto.getName());
			}
			for (int i = 0; i < tags.size(); i++) {
				String tagName = tags.get(i).getName();
				items[i] = tagName;
				selectedItems[i] = txnTagSet.contains(tagName);
				tagIds[i] = tags.get(i).getId();
			}

			dialog = new AlertDialog.Builder(this).setTitle(res.getString(R.string.tags)).setMultiChoiceItems(items, null, new DialogInterface.OnMultiChoiceClickListener() {
				public void onClick(DialogInterface dialog, int whichButton, boolean isChecked) {

				}
			}).setPositiveButton(res.getString(R.string.ok), new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int whichButton) {
					// Collects the ids at positions flagged true in selectedItems and sends them
					// as the transaction's tag list.
					List<Long> tagIdsList = new ArrayList<Long>();
					for (int i = 0; i < selectedItems.length; i++) {
						if (selectedItems[i]) {
							Long tagId = tagIds[i];
							tagIdsList.add(tagId);
						}
					}
					MintTransactionListAdapter txnListAdapter = (MintTransactionListAdapter) getListAdapter();
					// The index is looked up before the update call so the row can be replaced
					// with the transaction the service returns.
					int index = txnListAdapter.getIndexOfItem(selectedTxn);
					ResponseDTO response = TransactionsService.updateTransactionTags(selectedTxn.getId(), tagIdsList, true, MintTransactionListActivity.this);
					// With no connection, a toast is shown and the row is left unchanged; any
					// other status takes the response data as the new row.
					if (response.getStatus() == MintResponseStatus.NO_CONNECTION_DETECTED) {
						Toast.makeText(getApplicationContext(), R.string.no_connection_detected, Toast.LENGTH_LONG).show();
					}
					else {
						TransactionDTO newTxn = (TransactionDTO) response.getData();
						txnListAdapter.replaceItem(index, newTxn);
					}
				}
			}).setNegativeButton(res.getString(R.string.cancel), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {

				}
			}).create();
			break;

		case DIALOG_CHOOSE_CATEGORY:
			//prepare data
			final List<CategoryDTO> categories = TransactionsService.getCategories(this);
			// Built once, with the transaction selected at first use; onPrepareDialog moves the
			// selection for later transactions.
			final MintCategoryListAdapter catAdapter = new MintCategoryListAdapter(this, categories, selectedTxn.getCategoryId());
			dialog = new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.category_label)).setSingleChoiceItems(catAdapter, 0, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// The adapter records the tapped index, and Save reads it back.
					catAdapter.setSelected(whichButton);
				}
			}).setPositiveButton(res.getString(R.string.save), new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int whichButton) {
					MintTransactionListAdapter txnListAdapter = (MintTransactionListAdapter) getListAdapter();
					int index = txnListAdapter.getIndexOfItem(selectedTxn);
					// Maps the adapter's selected index back into the same categories list to get
					// the id to save.
					long categoryId = categories.get(catAdapter.selectedIndex()).getId();
					ResponseDTO response = TransactionsService.updateTransactionCategory(selectedTxn.getId(), true, categoryId, MintTransactionListActivity.this);
					if (response.getStatus() == MintResponseStatus.NO_CONNECTION_DETECTED) {
						Toast.makeText(getApplicationContext(), R.string.no_connection_detected, Toast.LENGTH_LONG).show();
					}
					else {
						TransactionDTO newTxn = (TransactionDTO) response.getData();
						txnListAdapter.replaceItem(index, newTxn);
					}
				}
			}).setNegativeButton(res.getString(R.string.cancel), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {

				}
			}).create();
			break;

		case DIALOG_EDIT_DESC:
			LayoutInflater factory = LayoutInflater.from(this);
			// Kept final so the OK handler can read the edited text; onPrepareDialog seeds the
			// field.
			final View textEntryView = factory.inflate(R.layout.txn_edit_dialog_edit_description, null);
			dialog = new AlertDialog.Builder(this).setTitle(res.getString(R.string.txndetails_edit_descr_title)).setView(textEntryView).setPositiveButton(res.getString(R.string.ok), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					MintTransactionListAdapter txnListAdapter = (MintTransactionListAdapter) getListAdapter();
					int index = txnListAdapter.getIndexOfItem(selectedTxn);
					TextView tv = (TextView) textEntryView.findViewById(R.id.txnEditDescription);
					ResponseDTO response = TransactionsService.updateTransactionDescription(selectedTxn.getId(), true, tv.getText().toString(), MintTransactionListActivity.this);
					if (response.getStatus() == MintResponseStatus.NO_CONNECTION_DETECTED) {
						Toast.makeText(getApplicationContext(), R.string.no_connection_detected, Toast.LENGTH_LONG).show();
					}
					else {
						TransactionDTO newTxn = (TransactionDTO) response.getData();
						txnListAdapter.replaceItem(index, newTxn);
					}
				}
			}).setNegativeButton(res.getString(R.string.cancel), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {

				}
			}).create();
			break;

		case DIALOG_PROGRESS:
			// Indeterminate, cancelable spinner shown while load-more runs; MyHandler removes it
			// once results arrive.
			ProgressDialog _dialog = new ProgressDialog(this);
			_dialog.setIndeterminate(true);
			_dialog.setMessage(res.getString(R.string.txndetails_progress));
			_dialog.setCancelable(true);
			dialog = _dialog;
			break;
		default:
			dialog = null;
			break;
		}
		return dialog;
	}

	/**
	 * this pops up the txn detail page
	 */
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// Position and window y are saved so that returning from the detail screen scrolls back to
		// this row.
		selectedPosition = position;
		int[] loc = new int[2];
		v.getLocationInWindow(loc);
		yShift = loc[1];
		Object o = getListAdapter().getItem(position);
		if (o instanceof TransactionDTO) {
			TransactionDTO row = (TransactionDTO) o;
			Long txnId = row.getId();
			// The index into transactionIds lets the detail screen step through neighbouring
			// transactions.
			int index = transactionIds.indexOf(txnId);
			Intent myIntent = new Intent();
			myIntent.setClassName("com.lorlemex", MintConstants.ACTIVITY_TXN_DETAIL);
			myIntent.putExtra(MintConstants.BUNDLE_TXN_DETAIL_TXNID, txnId);
			myIntent.putExtra(MintConstants.BUNDLE_TXN_DETAIL_TXN_OBJECT, row);
			myIntent.putExtra(MintConstants.BUNDLE_TXN_DETAIL_TXNID_LIST, transactionIds);
			myIntent.putExtra(MintConstants.BUNDLE_TXN_DETAIL_TXNID_INDEX, index);
			myIntent.putExtra(".breadcrumbs", breadCrumbs);
			myIntent.putExtra(".accountTypeSource", _accountTypeSource);
			startActivity(myIntent);
		}
		else if (o instanceof MintTransactionListAdapter.TransactionRowType) {

			// "load more" row: fetch further transactions based on the date of the last listed one
			showDialog(DIALOG_PROGRESS);
			// Scans backwards for the last transaction row; its posted date is the cutoff passed
			// to the next fetch.
			MintTransactionListAdapter listAdapter = (MintTransactionListAdapter) getListAdapter();
			int size = listAdapter.getCount();
			if (size > 0) {
				TransactionDTO dto = null;
				for (int i = size - 1; i >= 0; i--) {
					Object listItem = getListAdapter().getItem(i);
					if (listItem instanceof TransactionDTO) {
						dto = (TransactionDTO) listItem;
						break;
					}
				}

				if (dto != null) {
					final TransactionDTO dto1 = dto;
					final MintTransactionListActivity activity = this;
					// The fetch runs off the UI thread, and the result goes to mHandler because
					// the adapter may be changed only on the UI thread.
					new Thread(new Runnable() {
						public void run() {
							TransactionWrapperDTO newTxnsWrapper = TransactionsService.getTransactionsByAccountId(activity, _accountId, _filterMonth, dto1.getDatePosted());

							// send a message to the handler (on UI thread)
							Message msg = mHandler.obtainMessage(MyHandler.CMD_GOT_LOADMORE_RESPONSE, newTxnsWrapper);
							mHandler.sendMessage(msg);
						}
					}).start();
				}
			}
		}
	}

	/**
	 * Created when the activity is constructed on the main thread, so its messages are handled on
	 * the UI thread.
	 */
	private MyHandler mHandler = new MyHandler();

	private class MyHandler extends Handler {
		final static int CMD_GOT_LOADMORE_RESPONSE = 257;

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CMD_GOT_LOADMORE_RESPONSE:
				// Removed rather than dismissed, so the progress dialog is built fresh the next
				// time it is shown.
				removeDialog(DIALOG_PROGRESS);
				TransactionWrapperDTO newTxnsWrapper = (TransactionWrapperDTO) msg.obj;
				if (newTxnsWrapper.getResponseStatus() == MintResponseStatus.NO_CONNECTION_DETECTED) {
					Toast.makeText(getApplicationContext(), R.string.no_connection_detected, Toast.LENGTH_LONG).show();
				}
				else {
					List<TransactionDTO> _newTransList = newTxnsWrapper.getTransactions();
					if (_newTransList != null) {
						// The new page is sorted on its own and appended after the existing rows,
						// and its ids are appended in the same order to keep indices aligned.
						Collections.sort(_newTransList);
						addTransToIdList(_newTransList);
						MintTransactionListAdapter adapter = (MintTransactionListAdapter) getListAdapter();
						adapter.appendTransactions(_newTransList);
					}
				}
				break;
			}
		}
	}

	@Override
	public void update(Observable observable, final Object data) {
		runOnUiThread(new Runnable() {
			public void run() {
				fillData();
			}
		});
	}
}
