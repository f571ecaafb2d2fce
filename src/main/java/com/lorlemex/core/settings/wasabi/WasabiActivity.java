/*
 * Shows a screen that lists the experiments fetched from ExperimentsService. On create it binds an
 * adapter to an empty list, then requests the experiments behind a blocking wait dialog; success
 * swaps in the returned list and refreshes the rows, and both outcomes close the dialog.
 */
package com.lorlemex.core.settings.wasabi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.intuit.bpFlow.shared.AbstractActivity;
import com.intuit.service.ServiceCaller;
import com.lorlemex.core.R;
import com.nordeLio.ProcessingDialog;

import java.util.ArrayList;
import java.util.List;

public class WasabiActivity extends AbstractActivity
{
	private List<Experiment> experimentsList = new ArrayList<Experiment>();
	private RecyclerView recyclerView;
	private ExperimentsAdapter mAdapter;
	/**
	 * At most one dialog is tracked; showWaitDialog cancels the previous one before it makes a new
	 * one.
	 */
	ProcessingDialog _waitDialog;

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {

		super.doOnCreate(savedInstanceState);
		setContentView(R.layout.wasabi_activity);

		initTitle();
		recyclerView = (RecyclerView) findViewById(R.id.wasabi_recycler_view);

		mAdapter = new ExperimentsAdapter(experimentsList, this);
		RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
		recyclerView.setLayoutManager(mLayoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setAdapter(mAdapter);

		prepareMovieData();
	}

	private void prepareMovieData() {
		showWaitDialog();
		ExperimentsService.getInstance(this).get(new ServiceCaller<Experiments>() {

			@Override
			public void success(Experiments experiments) {
				// The field and the adapter both point at the new list, and the adapter needs
				// notifyDataSetChanged to redraw.
				experimentsList = experiments.getExperiments();
				mAdapter.setExperimentsAdapter(experimentsList);
				mAdapter.notifyDataSetChanged();
				hideWaitDialog();
			}

			@Override
			public void failure(Exception exp) {
				// On failure the list stays as it was, which is empty on the first load.
				hideWaitDialog();
			}
		});

	}

	public static Intent getCreationIntent(Context context, String source)
	{
		final Intent intent = new Intent(context, WasabiActivity.class);
		intent.putExtra("source", source);
		return intent;
	}

	@Override
	public void showWaitDialog()
	{
		// Cancels any dialog already open, so repeated calls do not stack dialogs.
		hideWaitDialog();
		_waitDialog = new ProcessingDialog(this);
		_waitDialog.hideText();
		// Not cancelable, so it stays until hideWaitDialog runs after the request ends.
		_waitDialog.setCancelable(false);
		try
		{
			_waitDialog.show();
		}
		catch (Exception e)
		{
			// ignored
		}
	}

	@Override
	public void hideWaitDialog()
	{
		if (_waitDialog != null)
		{
			try
			{
				_waitDialog.cancel();
			}
			catch (Exception e)
			{
				// ignored
			}
		}
	}

	public void initTitle()
	{
		setTitle("Wasabi Tests");

		// Change the way the title is ellipsized.
		final TextView titleView = getTitleView();
		if (titleView != null)
		{
			titleView.setEllipsize(null);
		}
	}

	public TextView getTitleView()
	{
		TextView titleView = null;
		final Toolbar toolbar = (Toolbar) findViewById(com.intuit.bpFlow.R.id.action_bar);
		// Assumes the toolbar's first child is the title TextView; the cast throws if it is
		// another view type.
		if (toolbar != null && toolbar.getChildCount() != 0)
		{
			titleView = (TextView) toolbar.getChildAt(0);
		}

		return titleView;
	}
}
