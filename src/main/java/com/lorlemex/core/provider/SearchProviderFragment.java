/*
 * Drives a search header: text typed into the field, or the first match from speech recognition,
 * is debounced by 500 ms through a Handler message, looked up in an in-memory cache keyed by the
 * exact term, and otherwise sent to the provider search service. Results are cached and passed to
 * the hosting activity. The host gets results only if it implements Listener, and getListener is
 * re-checked at every callback, so a detached fragment drops results silently. The isSearchModeOn
 * flag both swaps the header buttons and gates whether results and failures are forwarded, so
 * responses that arrive after search mode closes are discarded.
 */
package com.lorlemex.core.provider;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.intuit.service.IntuitService;
import com.intuit.service.ServiceCaller;
import com.lorlemex.appServices.models.StaticProviderSearchResult;
import com.lorlemex.appServices.restServices.ProviderSearchService;
import com.lorlemex.core.R;
import com.lorlemex.core.StringViewModelGroup;
import com.lorlemex.core.base.MintBaseFragment;
import com.lorlemex.core.util.StringViewModelGroupFactory;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.Mixpanel;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.MixpanelEvent;
import com.lorlemex.reports.Reporter;
import com.lorlemex.reports.Segment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchProviderFragment extends MintBaseFragment {

    /**
     * Callbacks the host activity implements; the fragment keeps no reference to the host and
     * casts getActivity() each time it reports.
     */
    public interface Listener {

        /**
         * term is the exact text that was searched; stringGroup is the search result converted
         * under the all-results heading.
         */
        void onResult(String term, List<StringViewModelGroup> stringGroup);

        /**
         * Fired only on an actual change of mode; a repeated call with the same value sends
         * nothing.
         */
        void onToggleSearch(boolean on);

        /**
         * Sent only while search mode is on, right after onSearchingChange(false).
         */
        void onFailure(Exception exception);

        /**
         * Sent when the clear icon is tapped, and when search() runs with a term shorter than two
         * characters.
         */
        void onClearSearch();

        /**
         * This fragment sends true when a request starts and sends false only from the failure
         * path, so on success the host resets its own indicator.
         */
        void onSearchingChange(boolean on);
    }

    /**
     * Built in onCreate; a service injected through the setter before onCreate is overwritten
     * there.
     */
    ProviderSearchService providerSearchService;
    EditText editText;

    /**
     * Keyed by the untrimmed text, so "bank" and "bank " are separate entries; holds only
     * successful results and is emptied in onPause.
     */
    private Map<String, StaticProviderSearchResult> cache = new HashMap<>();

    View searchButton;
    View searchSpeakerIcon;
    View searchCloseButton;
    View searchClearIcon;
    /**
     * Starts false, so the toggleSearchMode(false) in onActivityCreated does nothing on a fresh
     * instance and only resets a flag left true by an earlier view.
     */
    boolean isSearchModeOn;

    public static final int VOICE_SEARCH_REQUEST_CODE = 58395;
    /**
     * Boxed so that null means "not checked yet"; the PackageManager query then runs once per
     * fragment instance.
     */
    Boolean m_isVoiceRecognitionAvailable;

    /**
     * The only message code used; it is cancelled on every text change and in onDestroyView.
     */
    private final int TRIGGER_SEARCH = 1;
    private final long SEARCH_TRIGGER_DELAY_IN_MS = 500;
    private final long TRACK_DELAY_IN_MS = 2000;

    /**
     * Posts analytics runnables on its own queue so they can be cleared without touching the
     * pending search message.
     */
    private Handler segmentHandler = new Handler();

    /**
     * Reads the field text when the message fires, not when it was scheduled, and skips the search
     * if no listener is attached.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message.what == TRIGGER_SEARCH && getListener() != null) {
                search(getTerm());
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the activity, so it cannot be built at field initialisation.
        providerSearchService = new ProviderSearchService(getActivity());
    }

    public void setProviderSearchService(ProviderSearchService providerSearchService) {
        this.providerSearchService = providerSearchService;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.search_header, container, false);

        editText = root.findViewById(R.id.search_edit_text);
        searchButton = root.findViewById(R.id.search_button);
        searchSpeakerIcon =
                root.findViewById(R.id.search_speaker_icon);
        searchCloseButton = root.findViewById(R.id.search_close_btn);
        searchClearIcon = root.findViewById(R.id.search_clear_icon);

        // Hides the microphone when no installed activity handles the speech recognition intent.
        if (!isVoiceRecognitionAvailable()) {
            searchSpeakerIcon.setVisibility(View.GONE);
        }

        InstrumentationCallbacks.setOnClickListenerCalled(searchSpeakerIcon,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        speakButtonClicked(v);
                    }
                });

        InstrumentationCallbacks.setOnClickListenerCalled(searchCloseButton,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleSearchMode(false);
                    }
                });

        InstrumentationCallbacks.setOnClickListenerCalled(searchClearIcon,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearSearch();
                    }
                });

        InstrumentationCallbacks.setOnClickListenerCalled(searchButton,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleSearchMode(true);
                    }
                });

        // Tapping the field enters search mode just like the search button; the focus listener
        // below covers focus gained by other means.
        InstrumentationCallbacks.setOnClickListenerCalled(editText,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleSearchMode(true);
                    }
                });

        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Runs for programmatic setText as well, so a voice result or clearSearch updates
                // the icons the same way typing does.
                if (TextUtils.isEmpty(s)) {
                    searchClearIcon.setVisibility(View.GONE);
                    if (isVoiceRecognitionAvailable()) {
                        searchSpeakerIcon.setVisibility(View.VISIBLE);

                    }
                } else {
                    // Any non-empty text forces search mode on, even if the close button was used
                    // earlier.
                    toggleSearchMode(true);
                    searchClearIcon.setVisibility(View.VISIBLE);
                    searchSpeakerIcon.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change cancels the pending search, so only the term still present 500 ms
                // after the last change is sent; typing "b", "ba", "ban" quickly produces one
                // request for "ban".
                handler.removeMessages(TRIGGER_SEARCH);
                final String term = getTerm();
                StaticProviderSearchResult result = cache.get(term);
                // A cache hit is delivered at once, with no request and no delayed analytics
                // event.
                if (result != null) {
                    onResult(result, term);
                } else {
                    handler.sendEmptyMessageDelayed(TRIGGER_SEARCH, SEARCH_TRIGGER_DELAY_IN_MS);
                    trackSegmentEvent();
                }
            }
        });

        // Gaining focus enters search mode; losing focus does not leave it.
        InstrumentationCallbacks.setOnFocusChangeListenerCalled(editText, new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    toggleSearchMode(true);
                }
            }
        });
        return root;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Emptying the cache on pause means a term searched before leaving the screen is fetched
        // again on return.
        cache.clear();
    }

    @Override
    public void onDestroyView() {
        // Drops pending work so neither handler touches editText or the activity after the view is
        // gone.
        handler.removeMessages(TRIGGER_SEARCH);
        segmentHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * Returns null when detached or when the host does not implement Listener; every caller checks
     * for null.
     */
    private SearchProviderFragment.Listener getListener() {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof SearchProviderFragment.Listener) {
            return (SearchProviderFragment.Listener) activity;
        } else {
            return null;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        toggleSearchMode(false);
    }

    /**
     * The early return makes repeated calls idempotent, so the listener and analytics fire only on
     * a real transition.
     */
    private void toggleSearchMode(boolean on) {
        if (isSearchModeOn == on) {
            return;
        }
        isSearchModeOn = on;
        if (getListener() != null) {
            getListener().onToggleSearch(on);
        }
        // Entering swaps to the close button, focuses the field and shows the keyboard; leaving
        // reverses this and hides the keyboard using the field's window token.
        if (on) {
            searchButton.setVisibility(View.GONE);
            searchCloseButton.setVisibility(View.VISIBLE);
            InputMethodManager imm =
                    (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            editText.requestFocus();
            imm.showSoftInput(editText, 0);
            Mixpanel.trackEvent("account search/start", null);
        } else {
            searchButton.setVisibility(View.VISIBLE);
            searchCloseButton.setVisibility(View.GONE);
            editText.requestFocus(View.FOCUS_LEFT);
            InputMethodManager imm =
                    (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);

            // A page event is recorded each time search mode is left, including through the back
            // button.
            Segment.Companion.getInstance().sendPageEvent(getContext(), "fi_search", "fi_search_result");
        }
    }

    /**
     * setText("") runs the TextWatcher: it cancels any pending search and, unless "" is cached,
     * schedules one, which search() turns into a second onClearSearch 500 ms later.
     */
    private void clearSearch() {
        editText.setText("");
        if (getListener() != null) {
            getListener().onClearSearch();
        }
    }

    public void speakButtonClicked(View v) {
        startVoiceRecognitionActivity();
    }

    private void startVoiceRecognitionActivity() {
        // Asks for a single web-search-style match; onActivityResult reads only the first entry.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);

        startActivityForResult(intent, VOICE_SEARCH_REQUEST_CODE);

    }

    /**
     * getActivity() must be non-null at the first call; later calls return the cached answer
     * without it.
     */
    private boolean isVoiceRecognitionAvailable() {
        if (m_isVoiceRecognitionAvailable != null) {
            return m_isVoiceRecognitionAvailable;
        }

        PackageManager pm = getActivity().getPackageManager();
        List<ResolveInfo> activities = pm.queryIntentActivities(
                new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
        m_isVoiceRecognitionAvailable = !activities.isEmpty();
        return m_isVoiceRecognitionAvailable;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes and cancelled recognition go straight to super; the recognised text
        // enters through setText, so it is debounced and cached like typed input.
        if (requestCode == VOICE_SEARCH_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (matches != null && matches.size() > 0) {
                String query = matches.get(0);
                editText.setText(query);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Public entry also used by the debounce handler; the term is captured for the callbacks, so a
     * late response is stored and forwarded under the term that was sent, not the current text.
     */
    public void search(final String term) {
        // This analytics event is sent before any checks, even when no listener is attached or the
        // term is too short.
        Segment.Companion.getInstance().sendTrackEvent(getActivity(), "fi_search", term, false);

        final Listener listener = getListener();
        if (listener != null) {
            // Terms of zero or one character make no request and ask the host to clear; "a"
            // clears, "ab" searches.
            if (term.length() > 1) {
            // When offline, a non-cancelable dialog with a single OK button replaces the request.
            if (IntuitService.hasNetworkConnectivity(getContext())) {
                listener.onSearchingChange(true);
                // legacySearch is true when the delegate does not support feature 100002.
                boolean legacySearch = !App.getDelegate().supports(100002);
                providerSearchService.search(
                        legacySearch,
                        term,
                        new ServiceCaller<StaticProviderSearchResult>() {
                            @Override
                            public void success(
                                    StaticProviderSearchResult staticProviderSearchResult) {
                                // Stored before forwarding, so a later identical term is served
                                // from the cache even if this result is suppressed because search
                                // mode is off.
                                cache.put(term, staticProviderSearchResult);
                                onResult(staticProviderSearchResult, term);
                                Event event = new Event("search providers");
                                event.addProp("is_successful", true);
                                // The count reported is the size of the static provider list in
                                // the result.
                                event.addProp("num results", staticProviderSearchResult.getStaticProviders().size());
                                Reporter.getInstance(getActivity()).reportEvent(event);
                            }


                            @Override
                            public void failure(Exception exception) {
                                Event event = new Event("search providers");
                                event.addProp(
                                        "is_successful", false);
                                Reporter.getInstance(getActivity()).reportEvent(event);

                                Intent intent = new Intent();
                                intent.putExtra("source", "search results");

                                // Failures are reported to the host only while search mode is on.
                                if (getListener() != null && isSearchModeOn) {
                                    getListener().onSearchingChange(false);
                                    getListener().onFailure(exception);
                                }
                            }
                        });

                // The submit event is reported once the request is issued, before its outcome is
                // known.
                Event event = new MixpanelEvent("account search/submit");
                event.addProp("search term", term);
                Reporter.getInstance(App.getInstance()).reportEvent(event);
            } else {
                // No connection screen in this case
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        getActivity());
                builder.setMessage(R.string.mint_no_connection).setCancelable(
                        false).setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                dialog.dismiss();
                            }
                        });
                builder.show();
            }
        } else {
                // Reached only when the term has fewer than two characters.
                listener.onClearSearch();
            }
        }
    }


    /**
     * Shared by cache hits and service success; nothing is sent once search mode is off.
     */
    void onResult(StaticProviderSearchResult result, String term) {
        if (getListener() != null && isSearchModeOn) {
            getListener().onResult(term, StringViewModelGroupFactory.convert(R.string.mint_all_results,
                    result));
        }
    }

    /**
     * Lets the host route a back press to leave search mode.
     */
    public void onBackButtonPressed() {
        toggleSearchMode(false);
    }

    /**
     * Each cache miss posts a runnable for 2000 ms later, and the first one to run removes all
     * others: changes at 0, 300 and 600 ms post runs due at 2000, 2300 and 2600 ms, and the 2000
     * ms run sends the term present then and cancels the other two.
     */
    private void trackSegmentEvent() {
        segmentHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Terms that are empty or only whitespace are not tracked.
                if (!getTerm().trim().isEmpty()) {
                    Segment.Companion.getInstance().sendTrackEvent(getActivity(), "fi_search", getTerm(), false);
                }

                segmentHandler.removeCallbacksAndMessages(null);
            }
        }, TRACK_DELAY_IN_MS);
    }

    @NonNull
    private String getTerm() {
        return editText.getText().toString();
    }
}
