/*
 * Flattens a wrapper's transactions into rows for a ListView: each run of transactions with the
 * same posting date follows a Date header, and a LOAD_MORE_TRANSACTIONS marker sits last while
 * fewer are loaded than the wrapper's total. The constructor and appendTransactions both feed
 * batches through processTransactions, which keeps the running count. appendTransactions strips
 * the marker first and re-adds it only if still short, so at most one marker exists.
 * getItemViewType classifies rows for getView's layouts.
 */
package com.lorlemex.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorlemex.R;
import com.lorlemex.dto.TransactionDTO;
import com.lorlemex.dto.TransactionWrapperDTO;
import com.lorlemex.util.MintConstants;
import com.lorlemex.util.MintFormatUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class MintTransactionListAdapter extends BaseAdapter {
	/**
	 * Marker stored directly in the row list beside dates and transactions.
	 */
	public enum TransactionRowType {
		LOAD_MORE_TRANSACTIONS
	}
	
	static class ViewHolder {
		public TextView txnRowDate;

		public TextView txnRowDesc;
		public TextView txnRowCategory;
		public TextView txnRowAmount;
		
		public TextView getMoreTxnsDetails;
	}
	
	private List<Object> _transactionRows = null;
	private LayoutInflater _inflater;
	/**
	 * Counts transaction rows only, never headers or the marker; compared with the wrapper's total
	 * to decide whether the marker is needed.
	 */
	private int _txnCount = 0;
	private TransactionWrapperDTO _wrapper;
	
	public MintTransactionListAdapter(Context context, TransactionWrapperDTO txnWrapper) {
		_wrapper = txnWrapper;
		processTransactions(_wrapper.getTransactions());
		
		if (_txnCount < _wrapper.getNumTransactionsInMint()) {
			_transactionRows.add(TransactionRowType.LOAD_MORE_TRANSACTIONS);
		}
		
		_inflater = LayoutInflater.from(context);
	}
	
	public void processTransactions(List<TransactionDTO> transList) {
		// Sorts the caller's list in place by TransactionDTO's own ordering; the header logic
		// below relies on equal dates ending up next to each other.
		Collections.sort(transList);
		
		if (_transactionRows == null) {
			_transactionRows = new ArrayList<Object>();
		}
		
		// Null at the start of every call, so the first transaction of each batch always gets a
		// header row.
		Date lastDatePosted = null;
		for (TransactionDTO transaction : transList) {
			Date thisDatePosted = transaction.getDatePosted();
			if (lastDatePosted == null || !lastDatePosted.equals(thisDatePosted)) {
				_transactionRows.add(thisDatePosted);
			}
			
			_txnCount += 1;
			_transactionRows.add(transaction);
			lastDatePosted = thisDatePosted;
		}
	}
	
	public void appendTransactions(List<TransactionDTO> moreTransList) {
		// Needs at least one existing row; on an empty list get(-1) throws
		// IndexOutOfBoundsException.
		Object lastObject = _transactionRows.get(getCount() - 1);
		
		if (lastObject instanceof TransactionRowType) {
			TransactionRowType type = (TransactionRowType) lastObject;
			switch (type) {
				case LOAD_MORE_TRANSACTIONS:
					_transactionRows.remove(lastObject);
					break;
			}
		}
		
		processTransactions(moreTransList);
		
		// With a total of 40 and 25 loaded after this batch, the marker returns and later reads 25
		// out of 40 loaded.
		if (_txnCount < _wrapper.getNumTransactionsInMint()) {
			_transactionRows.add(TransactionRowType.LOAD_MORE_TRANSACTIONS);
		}
		
		notifyDataSetChanged();
	}
	
	/**
	 * Removing then inserting at one index leaves the size and every other position unchanged.
	 */
	public void replaceItem(int position, TransactionDTO newTxn) {
		_transactionRows.remove(position);
		_transactionRows.add(position, newTxn);
		
		notifyDataSetChanged();
	}
	
	public int getIndexOfItem(TransactionDTO txn) {
		// Matches by equals, returning the first equal row or -1.
		return _transactionRows.indexOf(txn);
	}
	
	@Override
	public int getCount() {
		return _transactionRows.size();
	}

	@Override
	public Object getItem(int position) {
		return _transactionRows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		int viewType = getItemViewType(position);
		
		Object rowObject = _transactionRows.get(position);
		// Rows are classified in the same order as getItemViewType, so a recycled convertView
		// already has this kind's layout and its tag holds a ViewHolder with the needed fields.
		if (rowObject instanceof Date) {
			if (convertView == null) {
				convertView = _inflater.inflate(R.layout.transactionrowdate, null);
				
				holder = new ViewHolder();
				holder.txnRowDate = (TextView) convertView.findViewById(R.id.txnDate);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			holder.txnRowDate.setText(MintFormatUtils.formatDateForTxnView((Date) _transactionRows.get(position)));
		} else if (rowObject instanceof TransactionRowType) {
			TransactionRowType type = (TransactionRowType) rowObject;
			switch (type) {
				case LOAD_MORE_TRANSACTIONS:
					if (convertView == null) {
						convertView = _inflater.inflate(R.layout.transactionrowloadmore, null);
						
						holder = new ViewHolder();
						holder.getMoreTxnsDetails = (TextView) convertView.findViewById(R.id.numTxnsDetails);
						
						convertView.setTag(holder);
					} else {
						holder = (ViewHolder) convertView.getTag();
					}
					
					holder.getMoreTxnsDetails.setText(_txnCount + " out of " + _wrapper.getNumTransactionsInMint() + " loaded");
					break;
			}
		} else {
			if (convertView == null) {
				// Type 2 is a posted transaction; type 3, pending, gets the pending layout.
				if (viewType == 2) {
					convertView = _inflater.inflate(R.layout.transactionrow, null);
				} else {
					convertView = _inflater.inflate(R.layout.transactionrow_pending, null);
				}
				
				holder = new ViewHolder();
				holder.txnRowDesc = (TextView) convertView.findViewById(R.id.txnDesc);
				holder.txnRowCategory = (TextView) convertView.findViewById(R.id.txnCategory);
				holder.txnRowAmount = (TextView) convertView.findViewById(R.id.txnAmount);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			TransactionDTO transaction = (TransactionDTO) _transactionRows.get(position);
			holder.txnRowDesc.setText(transaction.getDescription());
			
			holder.txnRowCategory.setText(transaction.getCategoryName() == null ? "Unknown" : transaction.getCategoryName());
			holder.txnRowAmount.setText(MintFormatUtils.formatCurrency(transaction.getAmount().floatValue()));
			
			// Positive amounts show in the good colour, zero or negative in black; both branches
			// set it because the view may be recycled.
			if (transaction.getAmount().floatValue() > 0) {
				holder.txnRowAmount.setTextColor(MintConstants.COLOR_GOOD);
			} else {
				holder.txnRowAmount.setTextColor(Color.BLACK);
			}
		}
		
		return convertView;
	}

    @Override
    public int getItemViewType (int position) {
		Object rowObject = _transactionRows.get(position);
		int viewType;
		
		// Types are 0 date header, 1 marker, 2 posted, 3 pending and 4 anything else, which is why
		// getViewTypeCount returns 5.
		if (rowObject instanceof Date) {
			viewType = 0;
		} else if (rowObject instanceof TransactionRowType) {
			viewType = 1;
		} else if (rowObject instanceof TransactionDTO) {
			TransactionDTO dto = (TransactionDTO) rowObject;
			if (dto.isPending()) {
				viewType = 3;
			} else {
				viewType = 2;
			}
		} else {
			viewType = 4;
		}
		
    	return viewType;
    }
    
    @Override
    public int getViewTypeCount () {
    	// Date, Pending, transaction, load more, unknown
    	return 5;
    }
}
