/*
 * Turns downloaded suggestions into a SuggestionsViewModel. onSuggestionsDownloaded stores the
 * data and starts a background build, and construct then converts each suggestion in list order.
 * Every converted item gets the same sorting date, the last day of the month that was current when
 * the constructor was created, plus a section taken from that date. The amount-and-date text comes
 * from the suggestion's reasons, and the provider name from its provider when one is set.
 */
package com.intuit.bpFlow.viewModel.suggestions;

import android.content.Context;

import com.intuit.bpFlow.viewModel.ViewModelConstructor;
import com.intuit.bpFlow.viewModel.bills.SectionFormatter;
import com.intuit.service.ServiceCaller;
import com.lorlemex.appServices.models.Reason;
import com.lorlemex.appServices.models.StaticProvider;
import com.lorlemex.appServices.models.Suggestion;
import com.lorlemex.appServices.models.Suggestions;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SuggestionsViewModelConstructor extends ViewModelConstructor<SuggestionsViewModel> {

    private Suggestions suggestions;
   /**
    * Computed once in the constructor, so all suggestions built by this instance share it, even if
    * the month changes before construct runs.
    */
   private Date sortingDate;
    private SectionFormatter sectionFormatter;

    public SuggestionsViewModelConstructor(Context context, ServiceCaller<SuggestionsViewModel> callerForViewModel) {
        super(context, callerForViewModel);
        this.sortingDate = getSortingDate();
        this.sectionFormatter = new SectionFormatter();
    }

    public SuggestionViewModel convert(Suggestion suggestion) {
        SuggestionViewModel suggestionViewModel = new SuggestionViewModel();
        suggestionViewModel.setSuggestion(suggestion);
        setAmountAndDate(suggestion.getReasons(), suggestionViewModel);
        StaticProvider provider = suggestion.getProvider();
        if (provider != null) {
            suggestionViewModel.setProviderName(provider.getName());
        }
        // The sorting date and section are the same for every suggestion, whatever its content.
        suggestionViewModel.setSortingDate(sortingDate);
        suggestionViewModel.setSection(sectionFormatter.getSection(sortingDate));
        return suggestionViewModel;
    }

    /**
     * Only a reason named exactly "reason" counts, and if several match, the last one's
     * description wins. A null list or no match leaves the view model's amount-and-date unset.
     */
    private void setAmountAndDate(List<Reason> reasonList, SuggestionViewModel suggestionViewModel) {
        if (reasonList != null) {
            String amountAndDate = null;
            for (Reason reason : reasonList) {
                if (reason.getName().equals("reason")) {
                    amountAndDate = reason.getDescription();
                }
            }
            if (amountAndDate != null) {
                suggestionViewModel.setAmountAndDate(amountAndDate);
            }
        }
    }

    @Override
    protected SuggestionsViewModel construct() {
        SuggestionsViewModel suggestionsViewModel = new SuggestionsViewModel();
        List<Suggestion> suggestionList = suggestions.getSuggestion();
        for (Suggestion suggestion : suggestionList) {
            SuggestionViewModel convertSuggestedBill = convert(suggestion);
            suggestionsViewModel.add(convertSuggestedBill);
        }

        return suggestionsViewModel;
    }

    @Override
    protected Class<SuggestionsViewModel> getResourceClass() {
        return SuggestionsViewModel.class;
    }

    public void onSuggestionsDownloaded(Suggestions suggestions) {

        // Must be assigned before constructInBackground, because construct reads this field.
        this.suggestions = suggestions;
        constructInBackground();
    }

    /**
     * Example: on 14 February in a non-leap year, today is midnight on the 14th, the actual
     * maximum day is 28, and the result is the 28th at 00:00.
     */
    public Date getSortingDate() {
        Calendar c = Calendar.getInstance();
        Calendar cal = getToday();
        c.setTime(cal.getTime());
        // getActualMaximum uses the month already set on c, so the last day is 28, 29, 30 or 31 as
        // fits that month.
        c.set(Calendar.DATE, c.getActualMaximum(Calendar.DATE));
        return c.getTime();
    }

    /**
     * The current local date with its time cut back to midnight.
     */
    public Calendar getToday() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }
}
