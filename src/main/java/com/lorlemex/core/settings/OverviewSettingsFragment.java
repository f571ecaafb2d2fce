/*
 * Screen that lets the user reorder overview items and subscribe to them through a list with a
 * fixed header, saving changes when the user leaves. onViewCreated builds the view model if none
 * was injected, attaches the adapter and wires an ItemTouchHelper. That helper's callback lets
 * only configurable rows be dragged, and only by their handle. During a drag, onMove moves items
 * in both the view model and the adapter and steps past rows that are not configurable. clearView
 * reports where the drag began and ended, then resets that state. Changes are persisted only on
 * back press or when one of four menu actions is chosen.
 */
package com.lorlemex.core.settings;

import android.os.Bundle;
import android.preference.Preference;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.intuit.service.Log;
import com.lorlemex.core.R;
import com.lorlemex.reports.MixpanelEvent;
import com.lorlemex.reports.Reporter;

import java.util.List;

public class OverviewSettingsFragment extends BaseSettingsFragment {

	OverviewSettingsAdapter adapter;
	RecyclerView recyclerView;
	OverviewSettingsViewModel viewModel;
	ItemTouchHelper.Callback _ithCallback;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Needed so that onOptionsItemSelected is called, where the menu actions trigger a save.
		setHasOptionsMenu(true);
		return inflater.inflate(R.layout.mint_overview_settings, container, false);
	}

	protected void setViewModel(OverviewSettingsViewModel viewModel) {
		this.viewModel = viewModel;
	}

	/**
	 * A view model injected through setViewModel is kept and not rebuilt. One is created and built
	 * only when none was set.
	 */
	protected void buildViewModel() {
		if (this.viewModel == null) {
			this.viewModel = new OverviewSettingsViewModel();
			this.viewModel.build();
		}
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		buildViewModel();
		adapter = new OverviewSettingsAdapter(viewModel);
		recyclerView = view.findViewById(R.id.recycler_view);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		recyclerView.setAdapter(adapter);

		_ithCallback = new ItemTouchHelper.Callback() {
			// origin is the adapter position where the drag started, and 0 means no drag is in
			// progress because position 0 is the header. target is the last position moved to, and
			// pluginId is the dragged item's id.
			int origin = 0; //adapter positions
			int target;
			String pluginId;

			@Override
			public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
				// The header at position 0 is never accepted as a drop position.
				if (target instanceof OverviewSettingsAdapter.HeaderViewHolder) { // block movement if my target is the header
					return false;
				}
				// The first onMove of a drag records where the drag began and which item moved.
				// The item index is the adapter position minus one for the header.
				if (origin == 0) {
					origin = source.getAdapterPosition(); //adapter position
					pluginId = viewModel.getItems().get(origin - 1).getId(); // 1 shift for header
					com.intuit.service.Log.d(OverviewSettingsFragment.class.getSimpleName(), "Move started for index " + origin + " " + pluginId);
				}

				Log.d(OverviewSettingsFragment.class.getSimpleName(), "onMove");
				boolean targetIsImmutable = !((OverviewSettingsAdapter.ViewHolder) target).getViewModel().isConfigurable();
				// A fixed row cannot take the dragged row. The search below looks from the target
				// onward, in the drag direction, for the nearest configurable row that is on
				// screen.
				if (targetIsImmutable) {
					//we can't drop here  im fixed
					//lookup for the first draggable card in my moving direction
					boolean found = false;
					if (source.getAdapterPosition() < target.getAdapterPosition()) {
						// search towards the end of the list
						for (int i = target.getAdapterPosition(); i < adapter.getItemCount(); i++) {
							target = recyclerView.findViewHolderForAdapterPosition(i);
							if (target == null) {
								// findViewHolderForAdapterPosition returns null for a row that is
								// not currently laid out, which ends the search.
								break;
							}
							if (((OverviewSettingsAdapter.ViewHolder) target).getViewModel().isConfigurable()) {
								this.target = target.getAdapterPosition();
								found = true;
								break;
							}
						}

					} else {
						// search towards the header
						for (int i = target.getAdapterPosition(); i > 0; i--) {
							target = recyclerView.findViewHolderForAdapterPosition(i);
							if (target == null) {
								break;
							}
							if (((OverviewSettingsAdapter.ViewHolder) target).getViewModel().isConfigurable()) {
								this.target = target.getAdapterPosition();
								found = true;
								break;
							}
						}
					}
					if (found) {
						//adjust  view model (no model notification)
						viewModel.move(target.getAdapterPosition() - 1, source.getAdapterPosition() - 1);
						// move things here, we will not overwrite imovable
						adapter.notifyItemMoved(target.getAdapterPosition(), source.getAdapterPosition());
					} else {  //noop.
						// No configurable row was found ahead, so this move is refused and the
						// list stays unchanged.
						return false;
					}
				} else {
					this.target = target.getAdapterPosition();
				}

				//move the real target here
				viewModel.move(source.getAdapterPosition() - 1, this.target - 1);
				// Moves the adapter row to match the model move above, where item indices are
				// adapter positions minus one. For example, dragging row 2 onto row 4 moves item 1
				// to index 3 and then renumbers every item's position.
				adapter.notifyItemMoved(source.getAdapterPosition(), this.target);
				return true;
			}

			@Override
			public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

			}

			@Override
			public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
				if (viewHolder instanceof OverviewSettingsAdapter.HeaderViewHolder) { // block movement with headers
					return 0;
				}
				OverviewSettingsAdapter.ViewHolder v = (OverviewSettingsAdapter.ViewHolder) viewHolder;
				if (!v.getViewModel().isConfigurable()) {
					return 0;
				}
				// Only up and down dragging is allowed. No swipe flags are set, so onSwiped does
				// nothing.
				return makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, ItemTouchHelper.UP | ItemTouchHelper.DOWN);
			}

			@Override
			public boolean isLongPressDragEnabled() {
				// A drag starts only from the handle's touch listener in the adapter, never from a
				// long press.
				return false;
			}

			@Override
			public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
				super.onSelectedChanged(viewHolder, actionState);
				// Shades the row while it is being dragged. clearView sets it back to white.
				if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
					int color = getActivity().getResources().getColor(R.color.mint_gray5);
					viewHolder.itemView.setBackgroundColor(color);
				}
			}

			@Override
			public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
				super.clearView(recyclerView, viewHolder);
				int color = getActivity().getResources().getColor(R.color.white);
				viewHolder.itemView.setBackgroundColor(color);
				try {
					// The move is reported only when this drag recorded both an origin and a
					// target, and both values are adapter positions. A reporting error is logged
					// and does not stop the reset below.
					if (origin > 0 && target > 0) {
						MixpanelEvent mixpanelEvent = new MixpanelEvent("overview configuration move");
						mixpanelEvent.addProp("plugin id", pluginId);
						mixpanelEvent.addProp("from index", origin);
						mixpanelEvent.addProp("to index", target);
						mixpanelEvent.addProp("source", "settings");
						Reporter.getInstance(getActivity()).reportEvent(mixpanelEvent);
					}
				} catch (Exception e) {
					Log.e(OverviewSettingsFragment.class.getSimpleName(), e);
				}
				// Resetting to 0 lets the first onMove of the next drag record a fresh origin.
				origin = 0;
				target = 0;
			}
		};


		ItemTouchHelper ith = new ItemTouchHelper(_ithCallback);
		// Passes the helper to the adapter so each row's handle can call startDrag.
		adapter.setItemTouchHelperCallback(ith);
		ith.attachToRecyclerView(recyclerView);
	}

	@Override
	public int getTitleId() {
		return R.string.mint_overview_prefs;
	}

	@Override
	protected void addPrefs(List<Preference> prefList) {

	}

	@Override
	public void onBackPressed() {
		// Leaving by back press writes any changed items through the view model.
		viewModel.save();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Any of these four actions saves first and consumes the event. Other items go to the base
		// class.
		if (item.getItemId() == R.id.action_alerts ||
				item.getItemId() == R.id.action_overview ||
				item.getItemId() == R.id.action_offers ||
				item.getItemId() == R.id.action_settings) {

			viewModel.save();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public String getTrackingName() {
		return "Overview Settings";
	}

	@Override
	public String getSegmentTrackingName() {
		return "settings";
	}
}
