/*
 * Shows the outcome of a provider search as one of four panes — an empty-search prompt, a results
 * list, a no-results panel or a no-connection panel — plus a separate progress mask. A host pushes
 * state through setResults, setSearchFailure, getStarted and onSearchingChange. The latest list is
 * kept in a field and shown again by onResume, so results delivered while paused appear on return.
 * Row taps come back from StringViewModelGroupAdapter and are forwarded to the activity as either
 * a chosen provider or a category to expand, and the window's soft-input mode is adjusted for each
 * pane.
 */
package com.lorlemex.core.provider;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.lorlemex.appServices.models.PopularStaticProviderCategory;
import com.lorlemex.appServices.models.StaticProvider;
import com.lorlemex.core.R;
import com.lorlemex.core.StringViewModel;
import com.lorlemex.core.StringViewModelGroup;
import com.lorlemex.core.StringViewModelGroupAdapter;
import com.lorlemex.data.util.App;
import com.lorlemex.reports.Segment;

import java.util.List;

public class SearchProviderResultFragment extends Fragment implements
        View.OnClickListener, StringViewModelGroupAdapter.OnClickListener {

    /**
     * onClick casts the activity to this type without checking, so a host that does not implement
     * it throws ClassCastException on the first row tap.
     */
    public static interface ProviderSelectedListener {

        /**
         * term is null when the rows came from a list set without a search term.
         */
        public void onProviderSelected(String term, String source, StaticProvider staticProvider);

        public void onMoreCategoryClicked(String source,
                                          PopularStaticProviderCategory category);
    }


    /**
     * The last list passed to setResults; while it is null, displayResults leaves the panes as
     * they are.
     */
    List<StringViewModelGroup> result;
    /**
     * A null term marks the list as popular rather than search results, which changes the
     * analytics event names in onClick.
     */
    String searchTerm;

    StringViewModelGroupAdapter adapter;

    RecyclerView recyclerView;
    SearchProviderFooterView search_footer_view;
    View recyclerViewContainer;
    View emptySearch;
    View noResults;
    View searching;
    View noConnection;
    View manual_bill_layout;
    View addManually;
    TextView supportRequest;

    /**
     * Protected so a subclass can supply other row layouts; called once per onCreateView, before
     * the adapter is attached.
     */
    protected void buildAdapter() {
        adapter = new StringViewModelGroupAdapter(this,
                getActivity(), R.layout.mint_list_row_1_divider, R.id.list_row_title,
                R.layout.header_item, R.id.txtHeader);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        final ViewGroup root = (ViewGroup) inflater.inflate(R.layout.mint_search_provider_result, container, false);

        recyclerView = root.findViewById(R.id.results);
        final FragmentActivity activity = getActivity();

        emptySearch = root.findViewById(R.id.search_empty);
        noResults = root.findViewById(R.id.no_results);
        searching = root.findViewById(R.id.progress_mask);
        noConnection = root.findViewById(R.id.no_connectivity_screen);
        recyclerViewContainer = root.findViewById(R.id.results_container);

        buildAdapter();

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);

        // Initial state: only the empty-search prompt is visible.
        recyclerViewContainer.setVisibility(View.GONE);
        emptySearch.setVisibility(View.VISIBLE);
        noConnection.setVisibility(View.GONE);
        noResults.setVisibility(View.GONE);
        manual_bill_layout = root.findViewById(R.id.manual_bill_layout);
        search_footer_view = root.findViewById(R.id.mint_search_provider_footer);

        // Uses the same feature check that SearchProviderFragment uses to pick legacy search.
        if (!App.getDelegate().supports(100002)) {
            manual_bill_layout.setVisibility(View.GONE);
        }

        if (isPaymentMethodTypesSource()) {
            // Hide the manual bill option and the footer when the source is PaymentMethodTypesFragment
            manual_bill_layout.setVisibility(View.GONE);
            LinearLayout search_provider_result_footer = root.findViewById(R.id.mint_search_provider_result_footer);
            if (search_provider_result_footer != null) search_provider_result_footer.setVisibility(View.GONE);
        }

        addManually = root.findViewById(R.id.add_manually);
        supportRequest = root.findViewById(R.id.support_request);
        // Only a placeholder; prepareSupportRequestLink replaces it with the spanned text.
        supportRequest.setText(R.string.to_request_support, TextView.BufferType.SPANNABLE);
        prepareSupportRequestLink();
        InstrumentationCallbacks.setOnClickListenerCalled(addManually, this);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        return root;
    }

    /**
     * True only when the activity's launch intent carries a "source" extra equal to that exact
     * string; a missing intent or missing extras give false.
     */
    private boolean isPaymentMethodTypesSource() {
        return getActivity().getIntent() != null && getActivity().getIntent().getExtras() != null
                && "paymentMethodTypesFragment".equals(getActivity().getIntent().getExtras().get("source"));
    }

    public void setResults(List<StringViewModelGroup> result) {
        setResults(null, result);
    }

    /**
     * The latest list is always kept, and onResume shows it. The footer view is null before
     * onCreateView.
     */
    public void setResults(String term, List<StringViewModelGroup> result) {
        // The footer's tracking screen is set only for a non-null term and only once the footer
        // view exists; a null term leaves the previous setting.
        this.searchTerm = term;
        if (this.searchTerm != null) {
            if (this.search_footer_view != null) {
                this.search_footer_view.setSegmentTrackingScreen("fi_search_result");
            }
        }
        this.result = result;
        // While not resumed the list is only stored, and onResume displays it.
        if (isResumed()) {
            displayResults(result);
        }


    }

    /**
     * Needs the views from onCreateView; it leaves the progress mask alone, so the host hides it
     * separately.
     */
    public void setSearchFailure(Exception exception) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        noConnection.setVisibility(View.VISIBLE);
        recyclerViewContainer.setVisibility(View.GONE);
        noResults.setVisibility(View.GONE);
        emptySearch.setVisibility(View.GONE);
    }

    /**
     * A null list changes nothing; otherwise it chooses between the no-results panel and the list,
     * and resizes the window for the keyboard only when the list is shown.
     */
    private void displayResults(List<StringViewModelGroup> result) {
        if (result != null) {
            emptySearch.setVisibility(View.GONE);
            noConnection.setVisibility(View.GONE);
            if (isEmpty(result)) {
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                noResults.setVisibility(View.VISIBLE);
                recyclerViewContainer.setVisibility(View.GONE);
                noConnection.setVisibility(View.GONE);

            } else {
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                noResults.setVisibility(View.GONE);
                recyclerViewContainer.setVisibility(View.VISIBLE);
                noConnection.setVisibility(View.GONE);
                adapter.setData(result);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        displayResults(result);
        // The progress mask is always hidden on resume, whatever state the host last set.
        onSearchingChange(false);
    }

    /**
     * True when every group has empty content, and also for a list with no groups; a group with 0
     * items plus one with 3 gives false.
     */
    public boolean isEmpty(List<StringViewModelGroup> results) {
        boolean empty = true;
        for (StringViewModelGroup group : results) {
            empty &= group.getContent().isEmpty();
        }
        return empty;
    }

    /**
     * Resets to the prompt only while resumed; otherwise nothing changes, and onResume shows the
     * stored result instead.
     */
    public void getStarted() {
        if (isResumed()) {
            emptySearch.setVisibility(View.VISIBLE);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            noResults.setVisibility(View.GONE);
            recyclerViewContainer.setVisibility(View.GONE);
            noConnection.setVisibility(View.GONE);
        }
    }

    /**
     * The null check lets a host call this before the view is created.
     */
    public void onSearchingChange(boolean on) {
        if (searching != null) {
            searching.setVisibility(on ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Receives adapter row taps; rows holding a StaticProvider select a provider, and any other
     * data is cast to a popular category.
     */
    @Override
    public void onClick(Object obj) {
        final ProviderSelectedListener activity = (ProviderSelectedListener) getActivity();
        if (activity != null) {
            final StringViewModel stringViewModel = (StringViewModel) obj;
            final Object data = stringViewModel.getData();
            final int pos = stringViewModel.getPosition();

            if (data instanceof StaticProvider) {

                // The event name depends on whether the list has a search term; the row position
                // is sent as text.
                if (searchTerm == null) {
                    Segment.Companion.getInstance().sendTrackEvent(
                            getActivity(), "fi_popularlist", ((StaticProvider) data).getName(),
                            "" + pos);
                } else {

                    Segment.Companion.getInstance().sendTrackEvent(
                            getActivity(), "fi_srch_result", ((StaticProvider) data).getName(),
                            "" + pos);
                }

                activity.onProviderSelected(searchTerm, getTrackingSource(), (StaticProvider) data);
            } else {
                activity.onMoreCategoryClicked(getPopularTrackingSource(),
                        (PopularStaticProviderCategory) data);
            }
        }
    }

    /**
     * Builds "<support text> - <click here>", with start and end taken from the builder length
     * around the appended link text, so only that part is clickable and blue.
     */
    private void prepareSupportRequestLink() {
        //Prepare the content
        final SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(getString(R.string.to_request_support));
        sb.append(" - ");
        final int start = sb.length();
        sb.append(getString(R.string.click_here));
        final int end = sb.length();

        //Set link with a click listener
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Toast.makeText(getActivity(), "request a new provider not implemented", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                super.updateDrawState(textPaint);
                // Removes the underline while keeping the rest of the default link styling; the
                // colour comes from the ForegroundColorSpan added below.
                textPaint.setUnderlineText(false);
            }
        };

        sb.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.mint_blue)), start, end, 0);

        supportRequest.setText(sb);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        supportRequest.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Passed to onMoreCategoryClicked as the source.
     */
    public String getPopularTrackingSource() {
        return "popular";
    }

    /**
     * Passed to onProviderSelected as the source for both search and popular lists.
     */
    public String getTrackingSource() {
        return "search results";
    }

    /**
     * Only the add-manually view is registered here; it records a page event and a track event,
     * then starts AddProviderActivity with the search-result screen name.
     */
    @Override
    public void onClick(View v) {
        if (v == addManually && getActivity() != null) {
            Segment.Companion.getInstance().sendPageEvent(getActivity(), "fi_add_bill_manually", "fi_search_result");
            Segment.Companion.getInstance().sendTrackEvent(getContext(), "add_offline_bill_started");

            AddProviderActivity.start(getActivity(), "fi_search_result");
        }
    }
}
