/*
 * Adapter that shows the view model's overview items under a single fixed header row. It observes
 * the view model and redraws the whole list whenever the model notifies. Position 0 is always the
 * header, and each later position p shows item p-1. Each content row binds a checkbox to the
 * item's subscription flag and reports every change. Each row also has a drag handle that starts a
 * drag on the ItemTouchHelper passed to setItemTouchHelperCallback, so that helper must be set
 * before any handle is touched.
 */
package com.lorlemex.core.settings;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.intuit.service.Log;
import com.lorlemex.core.R;
import com.lorlemex.reports.MixpanelEvent;
import com.lorlemex.reports.Reporter;

import java.util.Observable;
import java.util.Observer;

public class OverviewSettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
		implements Observer {

	public static final int HEADER = 0;
	public static final int CONTENT = 1;
	OverviewSettingsViewModel viewModel;
	ItemTouchHelper itemTouchHelper;

	public OverviewSettingsAdapter(OverviewSettingsViewModel model) {
		this.viewModel = model;
		// Registers as an observer so that build() in the view model, which calls notifyObservers,
		// triggers update and a full refresh.
		this.viewModel.addObserver(this);
	}

	@Override
	public void update(Observable o, Object arg) {
		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView;
		RecyclerView.ViewHolder vh;
		LayoutInflater inflater;
		switch (viewType) {
			case HEADER:
				inflater = LayoutInflater.from(parent.getContext());
				itemView = inflater.inflate(R.layout.mint_overview_settings_header, parent, false);
				vh = new HeaderViewHolder(itemView);
				break;
			case CONTENT:
				inflater = LayoutInflater.from(parent.getContext());
				itemView = inflater.inflate(R.layout.mint_overview_settings_item, parent, false);
				vh = new ViewHolder(itemView);
				break;
			default:
				// getItemViewType only ever returns HEADER or CONTENT, so this branch is not
				// reached.
				vh = null;
				break;
		}

		return vh;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		// The header row has nothing to bind. For content rows, the offset of one maps the adapter
		// position to the item index, so position 3 binds item 2.
		if (position > 0) {
			ViewHolder vh = (ViewHolder) holder;
			OverviewSettingsItemViewModel itemViewModel =
					viewModel.getItems().get(position - 1);
			vh.bind(itemViewModel);
		}

	}

	@Override
	public int getItemCount() {
		// One extra row for the header, so the header still shows when the item list is empty.
		return viewModel.getItems().size() + 1;
	}

	public void setItemTouchHelperCallback(ItemTouchHelper itemTouchHelper) {
		this.itemTouchHelper = itemTouchHelper;
	}

	@Override
	public int getItemViewType(int position) {
		if (position == 0) {
			return HEADER;
		}
		return CONTENT;
	}

	static class HeaderViewHolder extends RecyclerView.ViewHolder {
		public HeaderViewHolder(View itemView) {
			super(itemView);
		}
	}

	class ViewHolder extends RecyclerView.ViewHolder implements View.OnTouchListener, CompoundButton.OnCheckedChangeListener {

		CheckBox checkBox;
		TextView textView;
		View button;

		OverviewSettingsItemViewModel viewModel;

		public ViewHolder(View itemView) {
			super(itemView);
			checkBox = itemView.findViewById(R.id.checkbox);
			textView = itemView.findViewById(R.id.label);
			button = itemView.findViewById(R.id.button);
		}

		public void bind(OverviewSettingsItemViewModel vm) {
			// The listener is cleared before setChecked, so restoring the state of a recycled
			// holder fires no checked callback.
			this.viewModel = vm;
			// Clearing the listener before setChecked keeps a reused holder from firing a checked
			// callback while its state is restored.
			checkBox.setOnCheckedChangeListener(null);
			checkBox.setChecked(vm.isSubscribed());
			checkBox.setEnabled(viewModel.isConfigurable());
			textView.setText(vm.getName());
			checkBox.setOnCheckedChangeListener(this);
			// Rows that are not configurable show a faded handle, but every row gets the touch
			// listener. The fragment's callback returns zero movement flags for those rows, so
			// they never move.
			button.setAlpha(viewModel.isConfigurable() ? 1f : .3f);
			button.setOnTouchListener(this);
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// The item is updated first and the analytics event is sent afterwards. Any exception
			// while reporting is only logged, so the toggle stands even if reporting fails.
			viewModel.setSubscribed(isChecked);
			try {
				MixpanelEvent mixpanelEvent = new MixpanelEvent("overview configuration subscribe");
				mixpanelEvent.addProp("plugin id", viewModel.getId());
				mixpanelEvent.addProp("subscribed", Boolean.toString(isChecked));
				mixpanelEvent.addProp("source", "settings");
				Reporter.getInstance(itemView.getContext()).reportEvent(mixpanelEvent);
			} catch (Exception e) {
				Log.e(OverviewSettingsAdapter.class.getSimpleName(), e);
			}
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Every touch event on the handle calls startDrag and is consumed by returning true.
			itemTouchHelper.startDrag(this);
			return true;
		}

		/**
		 * The fragment's touch callback uses this to check whether a row is configurable and to
		 * read its id.
		 */
		public OverviewSettingsItemViewModel getViewModel() {
			return viewModel;
		}
	}
}
