/*
 * Shows the monthly settings list in a RecyclerView backed by ThisMonthSettingsViewModel, with
 * drag-only reordering through an ItemTouchHelper. Adapter position 0 is the header, so a
 * view-model index is always the adapter position minus one. Items that are not configurable
 * cannot be dragged. Dropping onto one makes the drag skip ahead to the nearest configurable item
 * in the drag direction. When a drag ends, an analytics event records the item id and its from and
 * to positions, and onPause saves the view model.
 */
package com.lorlemex.core.thisMonth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.intuit.service.Log;
import com.lorlemex.core.R;
import com.lorlemex.reports.MixpanelEvent;
import com.lorlemex.reports.Reporter;

public class ThisMonthSettingsFragment extends Fragment {

    /**
     * Created at most once by buildViewModel and kept across view recreation, so unsaved
     * reordering survives until onPause saves it.
     */
    ThisMonthSettingsViewModel viewModel;
    ThisMonthSettingsAdapter adapter;
    RecyclerView recyclerView;
    ItemTouchHelper.Callback _ithCallback;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.mint_this_month_settings, container, false);
    }

    /**
     * Creates and builds the view model only when none exists, so a second onViewCreated reuses
     * the same instance.
     */
    protected void buildViewModel() {
        if (viewModel == null) {
            viewModel = new ThisMonthSettingsViewModel();
            viewModel.build();
        }
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        buildViewModel();
        adapter =  new ThisMonthSettingsAdapter(viewModel);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // Per-fragment drag state: origin and pluginId describe the item picked up, and target is
        // the last adapter position it was moved to.
        _ithCallback = new ItemTouchHelper.Callback() {
            // Zero means no drag in progress; this works because the header holds position 0, so a
            // real item is never at 0.
            int origin =0;
            int target;
            String pluginId;

            @Override
            public boolean isLongPressDragEnabled() {
                // Drags never start on long press, only through an explicit startDrag on the
                // helper, which is handed to the adapter below.
                return false;
            }
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // We are not adding swipe functionality.
            }

            // Handle the drag here.
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder dragged, RecyclerView.ViewHolder target) {
                // The header is never a valid drop target.
                if (target instanceof ThisMonthSettingsAdapter.HeaderViewHolder) {
                    return false;
                }
                // First onMove of a drag records where it began; for example, adapter position 3
                // maps to item index 2.
                if (origin==0) {
                    origin = dragged.getAdapterPosition();
                    pluginId = viewModel.getItems().get(origin-1).getId();
                    Log.d(ThisMonthSettingsFragment.class.getSimpleName(), "Move started for index " + origin + " " + pluginId);
                }
                Log.d(ThisMonthSettingsFragment.class.getSimpleName(), "onMove");
                ThisMonthSettingsAdapter.ViewHolder tgt = null;
                boolean movable = false;
                // Target is a fixed item: search past it in the drag direction for the nearest
                // configurable holder to swap with.
                if (target instanceof ThisMonthSettingsAdapter.ViewHolder
                        && (tgt = (ThisMonthSettingsAdapter.ViewHolder) target).getViewModel() != null
                        && !tgt.getViewModel().isConfigurable()) {
                    if (dragged.getAdapterPosition() < target.getAdapterPosition()) {
                        // Searches towards the end of the list; findViewHolderForAdapterPosition
                        // returns null for positions not laid out, which fails the instanceof
                        // check.
                        for (int i = target.getAdapterPosition(); i < adapter.getItemCount(); i++) {
                            target = recyclerView.findViewHolderForAdapterPosition(i);
                            if (target instanceof ThisMonthSettingsAdapter.ViewHolder
                                    && (tgt = (ThisMonthSettingsAdapter.ViewHolder) target).getViewModel() != null
                                    && tgt.getViewModel().isConfigurable()) {
                                this.target = target.getAdapterPosition();
                                movable = true;
                                break;
                            }
                        }
                    } else {
                        // Searches towards the top, stopping before position 0 so the header is
                        // never chosen.
                        for (int i = target.getAdapterPosition(); i > 0; i--) {
                            target = recyclerView.findViewHolderForAdapterPosition(i);
                            if (target instanceof ThisMonthSettingsAdapter.ViewHolder
                                    && (tgt = (ThisMonthSettingsAdapter.ViewHolder) target).getViewModel() != null
                                    && tgt.getViewModel().isConfigurable()) {
                                this.target = target.getAdapterPosition();
                                movable = true;
                                break;
                            }
                        }
                    }
                    // No configurable item beyond the fixed one, so the move is refused.
                    if (!movable) {
                        return false;
                    }
                    // First moves the configurable item that was found into the dragged item's
                    // slot, then the code below moves the dragged item to that item's former
                    // position.
                    viewModel.move(target.getAdapterPosition()-1, dragged.getAdapterPosition()-1);
                    adapter.notifyItemMoved(target.getAdapterPosition(), dragged.getAdapterPosition());
                } else {
                    // Plain configurable target: the item moves straight onto its position.
                    this.target = target.getAdapterPosition();
                }
                // Both indexes drop by one for the header, keeping the view model and adapter in
                // step.
                viewModel.move(dragged.getAdapterPosition()-1, this.target-1);
                adapter.notifyItemMoved(dragged.getAdapterPosition(), this.target);
                return true;
            }

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Zero flags mean the header cannot be dragged.
                if (viewHolder instanceof ThisMonthSettingsAdapter.HeaderViewHolder) {
                    return 0;
                }
                // Every non-header holder is treated as an item ViewHolder; one with a null model
                // is still draggable.
                ThisMonthSettingsItemViewModel model = ((ThisMonthSettingsAdapter.ViewHolder) viewHolder).getViewModel();
                if (model != null && !model.isConfigurable()) {
                    // Not draggable
                    return 0;
                }
                // Only vertical drag is allowed; no swipe flags are set, so onSwiped is never
                // reached.
                final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                return makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, dragFlags);
            }

            public void onSelectedChanged(RecyclerView.ViewHolder holder, int actionState) {
                super.onSelectedChanged(holder, actionState);
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && getActivity() != null) {
                    // Change background color when dragging an item
                    holder.itemView.setBackgroundColor(getActivity().getResources().getColor(R.color.mint_gray5));
                }
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                // Restore background color to white when drag ends
                if (getActivity() != null) {
                    viewHolder.itemView.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                }
                try {
                    // Reports only when a drag both started and moved; a tap-and-release leaves
                    // target at 0 and sends nothing.
                    if (origin > 0 && target > 0) {
                        MixpanelEvent mixpanelEvent = new MixpanelEvent("monthly configuration move");
                        mixpanelEvent.addProp("plugin id", pluginId);
                        mixpanelEvent.addProp("from index", origin);
                        mixpanelEvent.addProp("to index", target);
                        mixpanelEvent.addProp("source", "settings");
                        Reporter.getInstance(getActivity()).reportEvent(mixpanelEvent);
                    }
                } catch (Exception e) {
                    // A reporting failure is logged so that it cannot break drag cleanup.
                    Log.e(ThisMonthSettingsFragment.class.getSimpleName(), e);
                }
                // Resetting lets the next drag record a fresh origin.
                origin = 0;
                target = 0;
            }

        };
        ItemTouchHelper helper = new ItemTouchHelper(_ithCallback);
        adapter.setItemTouchHelperCallback(helper);
        helper.attachToRecyclerView(recyclerView);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The view model is null when no view was ever created, so there is nothing to save.
        if (viewModel != null) {
            viewModel.save();
        }
    }
}
