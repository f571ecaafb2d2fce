/*
 * Lists experiments in a RecyclerView, showing each one's label and creator ID in a row and
 * opening the test screen for that experiment when the row is tapped. The list is held by
 * reference, so the rows follow whatever list was last passed in.
 */
package com.lorlemex.core.settings.wasabi;

import android.app.Activity;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.lorlemex.core.R;

import java.util.List;

public class ExperimentsAdapter extends RecyclerView.Adapter<ExperimentsAdapter.MyViewHolder> {

	private List<Experiment> experimentsList;
	/**
	 * An Activity rather than a plain context, since rows start a new activity from it.
	 */
	private Activity context;

	/**
	 * @return Click listener for whenever the user clicks on an experiment item in the list.
	 */
	@NonNull
	private View.OnClickListener getOpenExperimentClickListener(final Experiment experiment)
	{
		return new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

				Intent wasabiTest = WasabiTestActivity.getCreationIntent(context, experiment);
				context.startActivity(wasabiTest);
			}
		};
	}

	public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener
	{
		public TextView label, creator;

		public MyViewHolder(View view)
		{
			super(view);
			label = (TextView) view.findViewById(R.id.wasabi_label);
			creator = (TextView) view.findViewById(R.id.wasabi_creator);
		}

		@Override
		public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
		{

		}

		public void getOnExperimentClick(Experiment experiment) {
			// Set on every bind, replacing the listener of a recycled row, so a tap opens the
			// experiment currently shown in that row.
			InstrumentationCallbacks.setOnClickListenerCalled(itemView, getOpenExperimentClickListener(experiment));
		}
	}

	public ExperimentsAdapter(List<Experiment> experimentsList, Activity context)
	{
		this.experimentsList = experimentsList;
		this.context = context;
	}

	public void setExperimentsAdapter(List<Experiment> experimentsList)
	{
		// Only swaps the reference; call notifyDataSetChanged afterwards for the rows to refresh.
		this.experimentsList = experimentsList;
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.wasabi_list_row, parent, false);

		return new MyViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, int position)
	{
		Experiment experiment = experimentsList.get(position);
		holder.label.setText(experiment.getLabel());
		holder.creator.setText(experiment.getCreatorID());
		holder.getOnExperimentClick(experimentsList.get(position));

	}

	@Override
	public int getItemCount()
	{
		// Requires a non-null list; an empty list shows no rows.
		return experimentsList.size();
	}

}
