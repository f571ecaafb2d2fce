/*
 * Publishes the user's bills to the on-device Firebase App Index as deep-linked documents. When an
 * intent arrives, onHandleIntent fetches the bills view model. On success, indexAllBills turns
 * each bill that is not auto-paid into a digital document whose URL is URL_BASE plus the bill ID,
 * and sendIndexBillsToFireBase then pushes that list. The push is skipped when the list is empty
 * or equal to the static lastUpdatedArrayOfBillToIndex snapshot; otherwise the whole index is
 * cleared and replaced, and the snapshot is refreshed. indexAllBills must run first, since the
 * send step reads the instance list it fills.
 */
package com.intuit.bp.services;

import android.app.IntentService;
import android.content.Intent;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.appindexing.FirebaseAppIndex;
import com.google.firebase.appindexing.Indexable;
import com.google.firebase.appindexing.builders.Indexables;
import com.intuit.bpFlow.viewModel.bills.BillViewModel;
import com.intuit.bpFlow.viewModel.bills.BillsViewModel;
import com.intuit.bpFlow.viewModel.bills.BillsViewModelService;
import com.intuit.service.Log;
import com.intuit.service.ServiceCaller;

import java.util.ArrayList;
import java.util.Arrays;

public class AppIndexingService extends IntentService
{
	public static final String LOG_TAG = AppIndexingService.class.getSimpleName();
	/**
	 * Deep link prefix; getBillUrl appends the bill view model ID straight after it, with no
	 * separator or encoding.
	 */
	public static final String URL_BASE = "mint://pay/";

	private static AppIndexingService instance;
	/**
	 * Static snapshot of the last array sent, shared by every instance; comparing against it keeps
	 * an unchanged bill list from causing another clear and update.
	 */
	public static Indexable[] lastUpdatedArrayOfBillToIndex;

	/**
	 * Working list that indexAllBills rebuilds and sendIndexBillsToFireBase reads.
	 */
	ArrayList<Indexable> indexableBills = new ArrayList<>();

	/**
	 * Returns the live list, not a copy, so callers see later rebuilds and any change they make
	 * affects the next send.
	 */
	public ArrayList<Indexable> getIndexableBills() {
		return indexableBills;
	}

	public AppIndexingService()
	{
		super("AppIndexingService");
	}

	/**
	 * Returns one lazily created shared instance; the second null check inside the class lock
	 * stops two threads that both passed the first check from each constructing one.
	 */
	public static AppIndexingService getInstance()
	{
		if (instance == null)
		{
			synchronized (AppIndexingService.class)
			{
				if (instance == null)
				{
					instance = new AppIndexingService();
				}
			}
		}

		return instance;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
	}

	@Override
	public void onHandleIntent(Intent intent)
	{
		// All work happens in the success callback; a failed fetch does nothing, leaving the index
		// and the snapshot as they were.
		BillsViewModelService.getInstance(this).get(new ServiceCaller<BillsViewModel>() {
			@Override
			public void success(BillsViewModel data) {
				if (data != null){
					indexAllBills(data);
					// Exceptions from the index calls are logged as warnings instead of escaping
					// the callback.
					try {
						sendIndexBillsToFireBase();
					} catch (Exception e) {
						Log.w(LOG_TAG, e);
					}
				}
			}

			@Override
			public void failure(Exception ex) {
			}
		});
	}

	/**
	 * Replaces the whole index with the collected bills, but only when they differ from the last update.
	 */
	public void sendIndexBillsToFireBase()
	{
		// With no collected bills nothing is sent, so the index and the snapshot keep their
		// previous contents.
		if (indexableBills.size() > 0)
		{
			Indexable[] arrayOfBillToIndex = new Indexable[indexableBills.size()];
			arrayOfBillToIndex = indexableBills.toArray(arrayOfBillToIndex);

			// Arrays.equals needs the same length and pairwise-equal elements; on the first run
			// the snapshot is null, so the arrays always differ.
			if (!Arrays.equals(arrayOfBillToIndex, lastUpdatedArrayOfBillToIndex))
			{
				// The index is cleared before the update so that bills missing from the new list
				// do not stay indexed.
				clearIndex();
				Task<Void> deferredIndex = FirebaseAppIndex.getInstance().update(arrayOfBillToIndex);

				// Add a success listener
				deferredIndex.addOnSuccessListener(new OnSuccessListener<Void>() {
					@Override
					public void onSuccess(Void data) {
				}
				});

				// The snapshot below is refreshed right away, before this task finishes, so a
				// failed update is not retried while the list stays the same.
				deferredIndex.addOnFailureListener(new OnFailureListener() {
					@Override
					public void onFailure(Exception exception) {
						exception.printStackTrace();
					}
				});

				// A separate array is kept as the snapshot, so it does not share storage with the
				// array just sent.
				lastUpdatedArrayOfBillToIndex = new Indexable[indexableBills.size()];
				System.arraycopy(arrayOfBillToIndex, 0, lastUpdatedArrayOfBillToIndex, 0, arrayOfBillToIndex.length);
			}
		}
	}

	public void indexAllBills(BillsViewModel data)
	{
		// Starts from an empty list, so repeated calls on one instance hold only the latest bills.
		indexableBills.clear();
		// For example, three bills with one auto-paid produce two documents, each named after its
		// bill, with its status description as text and its deep link as URL.
		for (BillViewModel bill : data)
		{
			boolean isAutoPaid = bill.getBill().isAutoPaid();
			if (!isAutoPaid)
			{
				String name = bill.getName();
				String id = bill.getId();
				String statusText = bill.getStatusDescription();
				Indexable indexableBill = Indexables.digitalDocumentBuilder()
						.setName(name)
						.setText(statusText)
						.setUrl(getBillUrl(id))
						.build();
				indexableBills.add(indexableBill);
			}
		}
	}

	public void clearIndex()
	{
		try
		{
			// Failures are logged rather than thrown, so sendIndexBillsToFireBase still goes on to
			// the update.
			FirebaseAppIndex.getInstance().removeAll();
		}
		catch (Exception e)
		{
			Log.w(LOG_TAG, e);
		}
	}

	public String getBillUrl(String billViewModelId)
	{
		return URL_BASE + billViewModelId;
	}
}
