/*
 * A RecyclerView adapter shows a row of filter labels with exactly one checked at a time. When the
 * delegate supports feature 80, the titles come from the supplied list; otherwise they come from a
 * built-in array. A tap tells the listener, moves the checked index, logs a Mixpanel event and
 * rebinds every row.
 */
package com.lorlemex.core.overview;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.lorlemex.core.R;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.Mixpanel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OffersFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<String> filters = new ArrayList<>();
    /**
     * Adapter index of the checked label. It starts at 0, so the first title is checked until
     * something is tapped.
     */
    private int lastChecked = 0;
    /**
     * Titles used when dynamic filters are not supported.
     */
    private String filterStrings[] = {"My Matches", "Cash Back", "Balance Transfer", "Air Miles", "Rewards", "0% Intro APR", "Student"};
    private OnFilterClickListener onFilterClickListener;

    public OffersFilterAdapter(List<String> filters, OnFilterClickListener onFilterClickListener) {
        this.filters = filters;
        this.onFilterClickListener = onFilterClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.offers_filter_item, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder rawHolder, final int position) {
        // The checked row is drawn in gray8 and every other row in gray2.
        boolean isChecked = (position == lastChecked);
        int color = (isChecked) ? R.color.gray8 : R.color.gray2;

        final ViewHolder holder = (ViewHolder) rawHolder;

        holder.ctvFilter.setChecked(isChecked);
        holder.ctvFilter.setTextColor(ContextCompat.getColor(rawHolder.itemView.getContext(), color));

        final String filterTitle;
        // The title is taken from the holder's current adapter position rather than the position
        // argument, and the click handler captures it.
        if (isSupportDynamicFilters()) {
            filterTitle = filters.get(rawHolder.getAdapterPosition());
        } else {
            filterTitle = filterStrings[rawHolder.getAdapterPosition()];
        }
        holder.ctvFilter.setText(filterTitle);

        holder.ctvFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener gets the title before the checked index moves. notifyDataSetChanged
                // then rebinds all rows, so the old label unchecks and the new one checks.
                onFilterClickListener.onFilterClick(filterTitle);
                setLastCheckedPosition(rawHolder.getAdapterPosition());
                HashMap<String, Object> params = new HashMap<>();
                params.put("offer filter", filterTitle);
                Mixpanel.createPropsAndTrack(params, "offers filter clicked");
                notifyDataSetChanged();
            }
        });

        // Each label gets a 12dp right margin, and only the first also gets a 12dp left margin, so
        // labels are 12dp apart with 12dp before the first.
        int margin = (int) MintUtils.dpToPixels(rawHolder.itemView.getContext(), 12);
        int leftMargin = (position == 0) ? margin : 0;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        params.setMargins(leftMargin, 0, margin, 0);

        holder.ctvFilter.setLayoutParams(params);
    }

    @Override
    public int getItemCount() {
        // The feature check runs on every call, so the count follows whichever title source is
        // active at that moment.
        if (isSupportDynamicFilters()) {
            return filters != null ? filters.size() : 0;
        }
        return filterStrings.length;
    }

    public void setLastCheckedPosition(int position) {
        this.lastChecked = position;
    }

    /**
     * Returns the index of an exact, case-sensitive match, or -1. With the built-in titles, "Cash
     * Back" gives 1. A null list returns -1 even when the built-in titles would be used.
     */
    public int getPositionForItem(String item) {
        if (filters == null) {
            return -1;
        }
        boolean isSupportDynamicFilters = isSupportDynamicFilters();
        int count = isSupportDynamicFilters ? filters.size() : filterStrings.length;

        String filter;
        for (int i = 0; i < count; i++) {
            if (isSupportDynamicFilters) {
                filter = filters.get(i);
            } else {
                filter = filterStrings[i];
            }
            if (filter.equals(item)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Replaces the list without notifying, so rows change only on the next notify call.
     */
    public void setFilters(List<String> filters) {
        this.filters = filters;
    }

    private boolean isSupportDynamicFilters() {
        return App.getDelegate().supports(80);
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {

        private CheckedTextView ctvFilter;

        ViewHolder(View itemView) {
            super(itemView);
            ctvFilter = (CheckedTextView) itemView.findViewById(R.id.ctvFilter);
        }
    }

    public interface OnFilterClickListener {
        void onFilterClick(String filter);
    }

}
