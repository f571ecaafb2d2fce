/*
 * Feeds a RecyclerView with provider suggestion cards. setData supplies the list, and
 * onCreateViewHolder inflates the card layout given at construction and registers this adapter as
 * each holder's listener. onBindViewHolder hands each item to its holder. The holder calls back
 * into onDismiss, which tells SuggestionsViewModelService and drops the item, and into
 * onSuggestionSelected, which reports an event and opens AddProviderActivity.
 */
package com.lorlemex.core.util;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.intuit.bpFlow.viewModel.suggestions.SuggestionsViewModelService;
import com.lorlemex.core.R;
import com.lorlemex.core.provider.AddProviderActivity;
import com.lorlemex.reports.MixpanelEvent;
import com.lorlemex.reports.Reporter;

import java.util.List;

public class ProviderSuggestionModelAdapter extends RecyclerView.Adapter<ProviderSuggestionModelViewHolder> implements ProviderSuggestionModelViewHolder.Listener {
    Context context;
    /**
     * Stays null until setData is called, and getItemCount reports 0 in that state.
     */
    List<ProviderSuggestionModelView> data;
    int cardLayout;


    public ProviderSuggestionModelAdapter(Context context, int cardLayout) {
        this.context = context;
        this.cardLayout= cardLayout;
    }

    @Override
    public ProviderSuggestionModelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(cardLayout, parent, false);
        ProviderSuggestionModelViewHolder holder = new ProviderSuggestionModelViewHolder(view);
        holder.setListener(this);
        return holder;

    }

    @Override
    public void onBindViewHolder( ProviderSuggestionModelViewHolder holder, int position) {
        holder.setViewModel(data.get(position));
        // Gives each card's close button its own spoken label by formatting the string resource
        // with that item's name.
        holder.close.setContentDescription(String.format(context.getString(R.string.mint_access_close_provider_suggestion), data.get(position).name));

    }


    @Override
    public void onDismiss(ProviderSuggestionModelView view) {
        SuggestionsViewModelService.getInstance(context).dismiss(view.suggestion);
        // List removal uses ProviderSuggestionModelView.equals, which compares ids, so the first
        // item with the same id is removed.
        data.remove(view);
        notifyDataSetChanged();
    }



    @Override
    public synchronized int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public void setData(List<ProviderSuggestionModelView> data){
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public void onSuggestionSelected(ProviderSuggestionModelView suggestionModelView) {

        MixpanelEvent ev = new MixpanelEvent("bill suggestions view", "add account suggestion");
        // The count is the number of cards shown at the moment of selection.
        ev.addProp("number of suggestions", getItemCount());
        Reporter.getInstance(context).reportEvent(ev);

        // The context is cast to Activity here, so the adapter must be built with an Activity
        // context for selection to work.
        AddProviderActivity.start((Activity) context, suggestionModelView.suggestion.getProvider(),
                null, "suggestions");

    }
}
