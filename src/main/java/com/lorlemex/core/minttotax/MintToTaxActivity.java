/*
 * Shows a screen of the user's tax documents and FAQs, built only after three asynchronous lookups
 * have all reported back: whether the single-sign-on prompt was already viewed, the tax user
 * profile, and the document list. Each success or failure callback bumps a shared counter, and
 * when it reaches three the layout is inflated and filled in either a zero state or a
 * found-documents state. Tapping a document row flips it between included and excluded, writes the
 * new status into the shared document list, and refreshes the call-to-action text and legal text
 * that depend on it. FAQ rows expand and collapse with height animations, with at most one kept
 * open through the remembered id of the open row. While the activity is started, a local broadcast
 * finishes it.
 */
package com.lorlemex.core.minttotax;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.intuit.service.IntuitService;
import com.intuit.service.ServiceCaller;
import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseActivity;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.core.viewutils.BottomNavigationConfigurator;
import com.lorlemex.data.service.mintToTax.TaxDocumentStatusList.TaxDocumentStatus;
import com.lorlemex.data.service.mintToTax.TaxDocuments;
import com.lorlemex.data.service.mintToTax.TaxDocuments.TaxDocument;
import com.lorlemex.data.service.mintToTax.TaxDocumentsService;
import com.lorlemex.data.service.mintToTax.TaxUserProfile;
import com.lorlemex.data.service.mintToTax.TaxUserProfileService;
import com.lorlemex.data.util.MintSharedPreferences;
import com.lorlemex.data.util.Mixpanel;
import com.lorlemex.navigation.MintBottomNavigationView;
import com.lorlemex.reports.MixpanelEvent;
import com.lorlemex.reports.Reporter;
import com.lorlemex.shared.cache.UserProperties;
import com.lorlemex.shared.cache.UserPropertiesService;
import com.lorlemex.shared.cache.UserProperty;
import com.nordeLio.LayoutUtils.NavigationLayoutWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One click listener serves both the generated FAQ rows and the document rows; onClick tells them
 * apart by the view's runtime type.
 */
public class MintToTaxActivity extends MintBaseActivity implements View.OnClickListener {

    /**
     * Counts finished lookups, whether they succeeded or failed; initIfNeeded reacts only when it
     * equals exactly three and then resets it to zero.
     */
    private int taxCenterApiCallCounter = 0;
    /**
     * Stays false unless the profile lookup succeeds; it picks the call-to-action subtext and is
     * passed to the sign-in dialog.
     */
    private boolean hasStrongPassword;
    /**
     * Null until the documents lookup succeeds. Row taps write each entry's status back into it,
     * and the sign-in dialog's status list is built from it.
     */
    private ArrayList<TaxDocument> taxDocumentList;
    /**
     * Created in onCreate before onStart runs, so the register and unregister calls in onStart and
     * onStop always have a manager and receiver.
     */
    private LocalBroadcastManager broadcastManager;
    private BroadcastReceiver receiver;

    /**
     * ZERO is the default; init switches to FOUND_DOCUMENTS when the document list is non-empty,
     * and nothing switches it back.
     */
    enum ScreenState {
        ZERO, FOUND_DOCUMENTS
    }

    private ScreenState screenState = ScreenState.ZERO;
    private LinearLayout m2tCtaButton;
    private RelativeLayout zeroStateContainer;
    private LinearLayout faqContainer;
    private TextView tvCtaMainText;
    private TextView tvCtaSubText;
    private LinearLayout taxDocumentsContainer;
    private LinearLayout taxDocumentsLayout;
    private TextView tvGiveFeedback;
    private TextView alreadyHaveTTButton;
    private TextView tvLegal;
    /**
     * Id of the FAQ row that is currently expanded, or 0 when none is. FAQ ids start at 1, so 0
     * cannot match a real row.
     */
    private int lastFaqClicked = 0;
    /**
     * Intent extra key written by loadMintToTax and read back in init as the analytics "source"
     * property.
     */
    public static final String KEY_MIXPANEL_SOURCE = "keyMixpanelSource";

    /**
     * Static entry point. With connectivity it starts the activity by class name and passes the
     * click source along; otherwise it shows a no-connection dialog and starts nothing.
     */
    public static void loadMintToTax(Context context, String clickSource) {

        if (IntuitService.hasNetworkConnectivity(context)) {
            // Fire intent to start up M2T
            final Intent intent = new Intent();
            intent.putExtra(KEY_MIXPANEL_SOURCE, clickSource);

            intent.setClassName(context, MintConstants.ACTIVITY_MINT_TO_TAX);
            context.startActivity(intent);
        }
        else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // Not cancelable, so only the OK button dismisses the dialog.
            builder.setMessage(R.string.mint_no_connection)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });

            builder.show();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Any broadcast with this action finishes the screen. The receiver is registered only
        // between onStart and onStop, so broadcasts sent while the activity is stopped are not
        // seen.
        broadcastManager.registerReceiver(receiver, new IntentFilter("broadcastSsoUrlFollowed"));
    }

    @Override
    protected void onStop() {
        super.onStop();
        broadcastManager.unregisterReceiver(receiver);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.mint_m2t_tax_documents_title);

        broadcastManager = LocalBroadcastManager.getInstance(this);
        // Ignores the intent's contents; matching the filter's action is enough to close the
        // activity.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
            }
        };

        // The spinner stays up until initIfNeeded has counted all three lookups, because no
        // content layout exists before init.
        showProgressSpinner(true);
        // All three lookups start here, but their callbacks can arrive in any order; only the
        // counter, not this call order, decides when init runs.
        getSsoViewed();
        getTaxDocUserProfile();
        getTaxDocuments();
    }

    private void getSsoViewed(){

        // When the preference is already set, the lookup is skipped and counted at once, so the
        // counter can reach one before either network call returns.
        if (MintSharedPreferences.isM2tSSOShown()) {
            taxCenterApiCallCounter++;
            initIfNeeded();
        } else {
            UserPropertiesService userPropertiesService = UserPropertiesService.Companion.getInstance(this);
            userPropertiesService.get(true, new ServiceCaller<UserProperties>() {
                @Override
                public void success(UserProperties userProperties) {
                    for (UserProperty prop : userProperties.getProperties()) {
                        // Stops at the first property with this name. Only the value "true" sets
                        // the preference, and any other value or a missing property leaves it
                        // unchanged.
                        if (TextUtils.equals(prop.getName(), "feature.mintotax.sso.clicked")) {
                            if (TextUtils.equals(prop.getValue(), "true")) {
                                MintSharedPreferences.setM2tSSOShown(true);
                            }
                            break;
                        }
                    }
                    // Counted on both success and failure, so a failing lookup still lets the
                    // screen appear, just with defaults.
                    taxCenterApiCallCounter++;
                    initIfNeeded();
                }

                @Override
                public void failure(final Exception error) {
                    error.printStackTrace();
                    taxCenterApiCallCounter++;
                    initIfNeeded();
                }
            });
        }
    }

    private void getTaxDocUserProfile() {
        TaxUserProfileService taxUserProfileService = TaxUserProfileService.getInstance(this);
        taxUserProfileService.getTaxUserProfile(new ServiceCaller<TaxUserProfile>() {
            @Override
            public void success(TaxUserProfile userProfile) {
                // Failure leaves hasStrongPassword at its default false.
                hasStrongPassword = userProfile.hasStrongPassword();
                taxCenterApiCallCounter++;
                initIfNeeded();
            }

            @Override
            public void failure(final Exception error) {
                error.printStackTrace();
                taxCenterApiCallCounter++;
                initIfNeeded();
            }
        });
    }

    private void getTaxDocuments() {
        TaxDocumentsService taxDocumentsService = TaxDocumentsService.getInstance(this);
        taxDocumentsService.getTaxDocuments(new ServiceCaller<TaxDocuments>() {
            @Override
            public void success(TaxDocuments taxDocuments) {
                // The server list replaces the field. A null or empty list leads init to the zero
                // state.
                taxDocumentList = taxDocuments.getTaxDocuments();
                taxCenterApiCallCounter++;
                initIfNeeded();
            }

            @Override
            public void failure(final Exception error) {
                error.printStackTrace();
                taxCenterApiCallCounter++;
                initIfNeeded();
            }
        });
    }

    private void initIfNeeded() {
        // Example: the preference is already set (1), the profile fails (2), and the documents
        // succeed (3), so the spinner hides and init runs once. The counter is then reset to 0.
        if (taxCenterApiCallCounter == 3) {
            taxCenterApiCallCounter = 0;
            showProgressSpinner(false);
            init();
        }
    }

    private void init() {
        // Inflates the screen layout. Every findViewById below depends on this running first, and
        // the view fields stay null until it does.
        new NavigationLayoutWrapper(null).wrap(this, R.layout.mint_to_tax_activity);

        //set up bottom nav
        BottomNavigationConfigurator.configure((MintBottomNavigationView) findViewById(R.id.navigation), this);

        alreadyHaveTTButton = findViewById(R.id.alreadyHaveTTButton);
        m2tCtaButton = findViewById(R.id.m2tCtaButton);
        tvCtaMainText = findViewById(R.id.tvCtaMainText);
        tvCtaSubText = findViewById(R.id.tvCtaSubText);
        tvLegal = findViewById(R.id.tvLegal);
        zeroStateContainer = findViewById(R.id.zeroStateContainer);
        faqContainer = findViewById(R.id.faqContainer);
        taxDocumentsContainer = findViewById(R.id.taxDocumentsContainer);
        taxDocumentsLayout = findViewById(R.id.taxDocumentsLayout);
        tvGiveFeedback = findViewById(R.id.tvGiveFeedback);

        // The source may be null if the activity was started without the extra.
        HashMap<String, Object> props = new HashMap<>();
        final String mixpanelSource = getIntent().getStringExtra(KEY_MIXPANEL_SOURCE);
        props.put("source", mixpanelSource);

        // Set to found documents state if there are any tax documents
        if (taxDocumentList != null && taxDocumentList.size() > 0) {
            screenState = ScreenState.FOUND_DOCUMENTS;
            props.put("isNullScreen", false);
            props.put("numOfDocs", taxDocumentList.size());
        } else {
            props.put("isNullScreen", true);
        }
        Mixpanel.createPropsAndTrack(props, "minttotax");

        // Order matters: the description link reads screenState, set just above. setUpFaqViews
        // creates the FAQ rows with ids 1..n before the button listeners that look up FAQ id 2 can
        // be triggered.
        setClickableTextLinks();
        setLegalText();
        updateViews();
        setUpFaqViews();
        setUpButtonClickListeners();
    }

    private void setClickableTextLinks() {
        final String learnMoreText = getString(R.string.mint_m2t_learn_more);
        SpannableString descText;
        // The description text changes with the screen state, but both versions get the same
        // learn-more link at their end.
        if (screenState == ScreenState.ZERO) {
            descText = new SpannableString(getString(R.string.mint_m2t_description_zero_state));
        } else {
            descText = new SpannableString(getString(R.string.mint_m2t_description));
        }

        // The link covers the last learnMoreText.length() characters. For example, an 80-character
        // description with a 10-character phrase links characters 70 to 80, so the phrase is
        // expected at the end of both description strings.
        descText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                scrollToFaq();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Drops the default link underline and uses the screen's blue color;
                // getClickableSpan repeats this styling.
                ds.setUnderlineText(false);
                ds.setColor(ContextCompat.getColor(MintToTaxActivity.this, R.color.mint_m2t_blue));
            }
        }, descText.length() - learnMoreText.length(), descText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView tvMintToTaxDescription = findViewById(R.id.tvMintToTaxDescription);
        // LinkMovementMethod is what routes taps on the text to the ClickableSpan's onClick;
        // without it the span only changes how the text looks.
        tvMintToTaxDescription.setMovementMethod(LinkMovementMethod.getInstance());
        tvMintToTaxDescription.setText(descText);

        final String addAccountsNowText = getString(R.string.mint_m2t_add_accounts_now);
        SpannableString step1Text = new SpannableString(getString(R.string.mint_m2t_step_1));

        // Here the link covers the first addAccountsNowText.length() characters, so the step-one
        // string is expected to start with that phrase.
        step1Text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                MintUtils.launchFiListDialog(MintToTaxActivity.this, true, MintToTaxActivity.this.getTrackingScreenName());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(ContextCompat.getColor(MintToTaxActivity.this, R.color.mint_m2t_blue));
            }
        }, 0, addAccountsNowText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView tvStep1 = findViewById(R.id.tvStep1);
        tvStep1.setMovementMethod(LinkMovementMethod.getInstance());
        tvStep1.setText(step1Text);
    }

    /**
     * Chooses among three legal statements by the same priority as setCtaButtonText: any document
     * selected, then single-sign-on already shown, then the default. It bolds the matching
     * call-to-action phrase and turns the license and privacy phrases into links that open their
     * URLs.
     */
    private void setLegalText() {
        final String addMyDocsText = getString(R.string.mint_m2t_add_my_docs);
        final String goToTurboTaxText = getString(R.string.mint_m2t_go_to_turbo_tax);
        final String checkOutTurboTaxText = getString(R.string.mint_m2t_check_out_turbo_tax);
        final String licenseAgreement = getString(R.string.mint_m2t_license_agreement);
        final String privacyStatement = getString(R.string.mint_m2t_privacy_statement);

        SpannableString legalText;
        if (taxDocumentsSelected()) {
            legalText = new SpannableString(getString(R.string.mint_m2t_legal_statement_docs));
        } else if (MintSharedPreferences.isM2tSSOShown()) {
            legalText = new SpannableString(getString(R.string.mint_m2t_legal_statement_sso));
        } else {
            legalText = new SpannableString(getString(R.string.mint_m2t_legal_statement));
        }

        final ClickableSpan licenseAgreementSpan = getClickableSpan(getString(R.string.turbo_tax_license_agreement_url), getString(R.string.mint_m2t_license_agreement));
        final ClickableSpan privacyStatementSpan = getClickableSpan(getString(R.string.turbo_tax_privacy_url), getString(R.string.mint_m2t_privacy_statement));

        // Each position comes from a plain substring search, so the phrase that gets styled must
        // appear verbatim in whichever statement was chosen.
        int indexOfAddMyDocs = legalText.toString().indexOf(addMyDocsText);
        int indexOfGoToTurboText = legalText.toString().indexOf(goToTurboTaxText);
        int indexOfCheckOutText = legalText.toString().indexOf(checkOutTurboTaxText);
        int indexOfLicenseText = legalText.toString().indexOf(licenseAgreement);
        int indexOfPrivacyText = legalText.toString().indexOf(privacyStatement);

        final StyleSpan textBoldSpan = new StyleSpan(Typeface.BOLD);
        // Repeats the branch condition above so the bolded phrase matches the statement that was
        // picked.
        if (taxDocumentsSelected()) {
            legalText.setSpan(textBoldSpan, indexOfAddMyDocs, (indexOfAddMyDocs + addMyDocsText.length()), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        } else if (MintSharedPreferences.isM2tSSOShown()) {
            legalText.setSpan(textBoldSpan, indexOfGoToTurboText, (indexOfGoToTurboText + goToTurboTaxText.length()), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        } else {
            legalText.setSpan(textBoldSpan, indexOfCheckOutText, (indexOfCheckOutText + checkOutTurboTaxText.length()), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        legalText.setSpan(licenseAgreementSpan, indexOfLicenseText, (indexOfLicenseText + licenseAgreement.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        legalText.setSpan(privacyStatementSpan, indexOfPrivacyText, (indexOfPrivacyText + privacyStatement.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvLegal.setMovementMethod(LinkMovementMethod.getInstance());
        tvLegal.setText(legalText);
    }

    /**
     * The scroll is posted so it runs after pending layout, when the FAQ heading's getTop reflects
     * its final position.
     */
    private void scrollToFaq() {
        final NestedScrollView scrollView = findViewById(R.id.faqScrollView);
        final TextView tvM2tFaq = findViewById(R.id.tvM2tFaq);
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, tvM2tFaq.getTop());
            }
        });
    }

    /**
     * Hides whichever container doesn't apply; the document rows are built only in the found state
     * with a non-null list.
     */
    private void updateViews() {
        // Set up tax documents views
        if (screenState == ScreenState.FOUND_DOCUMENTS && taxDocumentList != null) {
            zeroStateContainer.setVisibility(View.GONE);
            setUpTaxDocsViews(taxDocumentList);
        } else {
            taxDocumentsContainer.setVisibility(View.GONE);
        }

        setCtaButtonText();
        // Together with init's own call, this sets the legal text a second time; both calls give
        // the same result for the same state.
        setLegalText();
    }

    /**
     * Main text priority: any AVAILABLE document, then single-sign-on already shown, then the
     * default. The subtext depends only on hasStrongPassword.
     */
    private void setCtaButtonText() {
        if (taxDocumentsSelected()) {
            tvCtaMainText.setText(R.string.mint_m2t_add_my_docs);
        } else if (MintSharedPreferences.isM2tSSOShown()) {
            tvCtaMainText.setText(R.string.mint_m2t_go_to_turbo_tax);
        } else {
            tvCtaMainText.setText(R.string.mint_m2t_check_out_turbo_tax);
        }

        if (hasStrongPassword) {
            tvCtaSubText.setText(R.string.mint_m2t_sign_in_with_mint);
        } else {
            tvCtaSubText.setText(R.string.mint_m2t_will_be_asked);
        }
    }

    public void setUpButtonClickListeners() {

        // Id 2 is the second FAQ row, because setUpFaqViews assigns ids as index plus one. If that
        // row is closed, it is opened through the shared onClick, which also collapses any other
        // open row, and then the page scrolls to the FAQs.
        InstrumentationCallbacks.setOnClickListenerCalled(alreadyHaveTTButton, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // update faq 2 to the expanded state
                MintToTaxFaqView faq2 = findViewById(2);
                if (faq2.getDisplayState() == FaqDisplayState.CLOSED) {
                    MintToTaxActivity.this.onClick(faq2);
                }
                // scroll page to show FAQ
                scrollToFaq();
            }
        });

        // The dialog gets the password flag and the current include/exclude statuses, so any row
        // toggles made before the tap are included.
        InstrumentationCallbacks.setOnClickListenerCalled(m2tCtaButton, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSSOSignInDialog();
                Mixpanel.trackEvent("minttotax sso");
            }
        });

        InstrumentationCallbacks.setOnClickListenerCalled(tvGiveFeedback, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "source" extra is set before the event is built, because the event reads its
                // source back from the intent's extras.
                final Intent intent = new Intent();
                // set value for mixpanel to pass which screen they are coming from
                intent.setClassName(MintToTaxActivity.this, MintConstants.ACTIVITY_MINT_TO_TAX_FEEDBACK);
                intent.putExtra("source", "minttotax");

                MixpanelEvent mixpanelEvent = new MixpanelEvent("minttotax feedback/start", intent.getExtras().getString("source"));
                Reporter.getInstance(MintToTaxActivity.this).reportEvent(mixpanelEvent);
                startActivity(intent);
            }
        });
    }

    /**
     * Each row gets id 100 + i and list index i; onClick uses the index to write status changes
     * back to the same list entry. Dividers go only between rows: three documents give three rows
     * and two dividers.
     */
    private void setUpTaxDocsViews(List<TaxDocument> taxDocuments) {
        for (int i = 0; i < taxDocuments.size(); i++) {
            final TaxDocument document = taxDocuments.get(i);
            final MintToTaxDocumentView doc = new MintToTaxDocumentView(this);
            doc.setListIndex(i);
            doc.setId(100 + i);
            InstrumentationCallbacks.setOnClickListenerCalled(doc, this);
            // The display state is matched against the server status string. A status that matches
            // none of the three values leaves the row's own default state.
            for (TaxDocDisplayState state : TaxDocDisplayState.values()) {
                if (state.getState().equals(document.getDocumentStatus())) {
                    doc.setDisplayState(state);
                }
            }
            doc.getDocProviderNameView().setText(document.getProviderName());
            doc.getDocDescriptionView().setText(document.getDocumentTypeString());
            doc.getDocTypeView().setText(String.format(getString(R.string.mint_m2t_document_type), document.getDocumentType()));
            doc.setCellContentDescription();

            taxDocumentsLayout.addView(doc);

            if (i < taxDocuments.size() - 1) {
                addDivider(taxDocumentsLayout);
            }
        }
    }

    /**
     * FAQ rows get ids 1..n in array order, and each question is paired with the answer at the
     * same index. Dividers go between rows only, built the same way addDivider builds them.
     */
    private void setUpFaqViews() {
        String[] questionArray = getResources().getStringArray(R.array.mint_m2t_faq_questions);
        String[] answerArray = getResources().getStringArray(R.array.mint_m2t_faq_answers);

        for (int i = 0; i < questionArray.length; i++) {
            final MintToTaxFaqView faqView = new MintToTaxFaqView(this);
            faqView.setId(i + 1);
            InstrumentationCallbacks.setOnClickListenerCalled(faqView, this);
            faqView.getQuestionView().setText(questionArray[i]);
            faqView.getAnswerView().setText(answerArray[i]);
            faqContainer.addView(faqView);
            // The row whose answer equals the faq1 string gets its answer text replaced with a
            // version that contains a link.
            if (getString(R.string.faq1).equals(faqView.getAnswerView().getText().toString())) {
                setTurboTaxProductsClickableTextLink(faqView);
            }
            if (i < questionArray.length - 1) {
                ImageView divider = new ImageView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.m2t_divider_height)
                );
                params.setMargins((int) getResources().getDimension(R.dimen.m2t_divider_margin), 0, 0, 0);
                divider.setLayoutParams(params);
                divider.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.mint_m2t_faq_divider));
                faqContainer.addView(divider);
            }
        }
    }

    /**
     * Adds a full-width divider, with the standard height and left margin, to the end of the
     * layout.
     */
    private void addDivider(LinearLayout layout) {
        ImageView divider = new ImageView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.m2t_divider_height)
        );
        params.setMargins((int) getResources().getDimension(R.dimen.m2t_divider_margin), 0, 0, 0);
        divider.setLayoutParams(params);
        divider.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.mint_m2t_faq_divider));
        layout.addView(divider);
    }

    /**
     * Rebuilds the faq1 answer so the "which product" phrase opens its page in the web activity,
     * keeping the answer's other text plain.
     */
    private void setTurboTaxProductsClickableTextLink(final MintToTaxFaqView faqView) {
        final String whichProductText = getString(R.string.mint_m2t_which_tt_product);

        SpannableString faq1Text = new SpannableString(getString(R.string.faq1));
        final ClickableSpan clickableSpan = getClickableSpan(getString(R.string.mint_m2t_tt_products_link),
                getString(R.string.mint_m2t_tt_product_title));

        int indexOfClickableText = faq1Text.toString().indexOf(whichProductText);
        faq1Text.setSpan(clickableSpan, indexOfClickableText, (indexOfClickableText + whichProductText.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView textView = faqView.getAnswerView();
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(faq1Text);
        // The answer text view now takes clicks itself, so it toggles its FAQ row only when the
        // text has no selection at either end. This keeps taps that go to the link from also
        // collapsing the row.
        InstrumentationCallbacks.setOnClickListenerCalled(textView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (textView.getSelectionStart() == -1 && textView.getSelectionEnd() == -1) {
                    MintToTaxActivity.this.onClick(faqView);
                }
            }
        });
    }


    /**
     * Passes the current flag and a list rebuilt from the latest row states each time it is shown.
     */
    private void showSSOSignInDialog() {
        SSOSignInDialog.show(this, hasStrongPassword, getTaxDocumentStatusList());
    }

    /**
     * Maps AVAILABLE to "INCLUDE" and EXCLUDED to "EXCLUDE", and skips previously sent (INCLUDED)
     * or unknown statuses. For example, AVAILABLE, INCLUDED and EXCLUDED give two entries. A null
     * document list gives an empty list.
     */
    private List<TaxDocumentStatus> getTaxDocumentStatusList() {
        List<TaxDocumentStatus> taxDocumentStatusList = new ArrayList<>();
        if (taxDocumentList != null) {
            for (TaxDocument doc : taxDocumentList) {
                if (TaxDocDisplayState.AVAILABLE.getState().equals(doc.getDocumentStatus())) {
                    taxDocumentStatusList.add(new TaxDocumentStatus(doc.getDocumentId(), "INCLUDE"));
                }
                if (TaxDocDisplayState.EXCLUDE.getState().equals(doc.getDocumentStatus())) {
                    taxDocumentStatusList.add(new TaxDocumentStatus(doc.getDocumentId(), "EXCLUDE"));
                }
            }
        }
        return taxDocumentStatusList;
    }

    /**
     * Builds a link styled like the other spans on this screen; a tap opens the URL with the given
     * title.
     */
    private ClickableSpan getClickableSpan(final String urlToFollow, final String linkTitle) {
        return new ClickableSpan() {
            @Override
            public void onClick(View view) {
                followUrl(urlToFollow, linkTitle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(ContextCompat.getColor(MintToTaxActivity.this, R.color.mint_m2t_blue));
            }
        };
    }

    private void followUrl(final String urlToFollow, String title) {
        Uri uri = Uri.parse(urlToFollow);
        // The class name makes this intent go to the app's own web activity instead of an outside
        // handler. The title travels as an extra.
        Intent turboTaxPageIntent = new Intent(Intent.ACTION_VIEW, uri);
        turboTaxPageIntent.putExtra("title", title);
        turboTaxPageIntent.setClassName(this, MintConstants.ACTIVITY_WEB);
        startActivity(turboTaxPageIntent);
    }

    @Override
    public void onClick(View view) {
        if (view instanceof MintToTaxFaqView) {
            final MintToTaxFaqView faqView = (MintToTaxFaqView) view;
            String contentDescription;
            // The choice is made from the state before toggling. Expanding may collapse another
            // open row through a nested onClick, which toggles that row's own state. Only after
            // that is this row's state flipped, and its icon and accessibility text updated.
            if (faqView.getDisplayState().equals(FaqDisplayState.CLOSED)) {
                expandFaqItem(faqView);
                contentDescription = getString(R.string.mint_access_faq_expand);
            } else {
                collapseFaqItem(faqView);
                contentDescription =  getString(R.string.mint_access_faq_contract);
            }
            faqView.setDisplayState(faqView.getDisplayState().toggle());
            // The icon follows the new state: an opened row shows the collapse icon, and a closed
            // row shows the expand icon.
            Drawable toggleDrawable = ContextCompat.getDrawable(MintToTaxActivity.this, faqView.getDisplayState().getDrawableId());
            ImageView viewToggle = view.findViewById(R.id.ivViewToggle);
            viewToggle.setImageDrawable(toggleDrawable);
            viewToggle.setContentDescription(contentDescription);

        } else if (view instanceof MintToTaxDocumentView) {
            MintToTaxDocumentView taxDoc = (MintToTaxDocumentView) view;
            // Previously sent rows ignore taps. Other rows flip between AVAILABLE and EXCLUDE, the
            // status is copied into the list entry, and the call-to-action and legal text are
            // refreshed, since both depend on whether any document is AVAILABLE.
            if (taxDoc.getDisplayState() != TaxDocDisplayState.PREVIOUSLY_SENT) {
                taxDoc.setDisplayState(taxDoc.getDisplayState().toggle());
                if (taxDoc.getListIndex() != -1)
                    taxDocumentList.get(taxDoc.getListIndex()).setDocumentStatus(taxDoc.getDisplayState().getState());
                setCtaButtonText();
                setLegalText();
            }
        }
    }

    /**
     * Returns true as soon as one document is AVAILABLE. If every row is excluded or previously
     * sent, or the list is null, it returns false and the texts fall back to the next choice.
     */
    private boolean taxDocumentsSelected() {
        if (taxDocumentList != null) {
            for (TaxDocument doc : taxDocumentList) {
                if (TaxDocDisplayState.AVAILABLE.getState().equals(doc.getDocumentStatus())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Links each server status string to a checkbox icon and an accessibility string. Only EXCLUDE
     * toggles to AVAILABLE; AVAILABLE and PREVIOUSLY_SENT both toggle to EXCLUDE, though onClick
     * never toggles PREVIOUSLY_SENT.
     */
    public enum TaxDocDisplayState {
        AVAILABLE("AVAILABLE", R.drawable.checkbox_on, R.string.mint_access_checked),
        PREVIOUSLY_SENT("INCLUDED", R.drawable.checkbox_disabled, R.string.mint_access_previously_sent),
        EXCLUDE("EXCLUDED", R.drawable.checkbox_off, R.string.mint_access_unchecked);

        private String state;
        private final int drawableId;
        private int contentDescription;

        TaxDocDisplayState(String state, int drawableId, int contentDescription) {
            this.state = state;
            this.drawableId = drawableId;
            this.contentDescription = contentDescription;
        }

        public TaxDocDisplayState toggle() {
            return this.equals(EXCLUDE) ? AVAILABLE : EXCLUDE;
        }

        public String getState() { return this.state; }

        public int getDrawableId() { return this.drawableId; }

        public int getContentDescription() { return this.contentDescription; }

        public boolean isChecked() {
            return AVAILABLE.equals(this);
        }
    }

    /**
     * The icon shows what a tap will do: OPEN shows the collapse icon and CLOSED shows the expand
     * icon.
     */
    public enum FaqDisplayState {
        OPEN(R.drawable.m2t_faq_collapse),
        CLOSED(R.drawable.m2t_faq_expand);

        private final int drawableId;

        FaqDisplayState(int drawableId) {
            this.drawableId = drawableId;
        }

        public FaqDisplayState toggle() {
            return this.equals(OPEN) ? CLOSED : OPEN;
        }

        public int getDrawableId() {
            return drawableId;
        }

        public boolean isOpen() {
            return OPEN.equals(this);
        }
    }

    private void expandFaqItem(final MintToTaxFaqView faqView) {
        // The height is measured before the answer is shown, so it is the collapsed height. The
        // answer becomes visible and the row switches to wrap-content.
        final int ORIGINAL_HEIGHT = faqView.getMeasuredHeight();
        faqView.getAnswerView().setVisibility(View.VISIBLE);
        faqView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Posting waits for a layout pass so the answer has a real height. The animation then
        // grows the row by that amount over 200 ms; for example, 120 plus 80 reaches 160 at the
        // halfway point. The answer fades in at the same time.
        faqView.getAnswerView().post(new Runnable() {

            @Override
            public void run() {
                final int answerSize = faqView.getAnswerView().getHeight();

                Animation a = new Animation() {
                    @Override
                    protected void applyTransformation(float interpolatedTime, Transformation t) {
                        faqView.getLayoutParams().height = ORIGINAL_HEIGHT + (int) (answerSize * interpolatedTime);
                        faqView.getAnswerView().setAlpha(interpolatedTime);
                        faqView.requestLayout();
                    }

                    @Override
                    public boolean willChangeBounds() {
                        return true;
                    }
                };

                a.setDuration(200);
                a.setInterpolator(new DecelerateInterpolator());
                faqView.startAnimation(a);
                faqView.getQuestionView().setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
            }
        });

        // Collapse the previously opened FAQ item, if any
        if (lastFaqClicked != 0) {
            MintToTaxActivity.this.onClick((MintToTaxFaqView) findViewById(lastFaqClicked));
        }
        lastFaqClicked = faqView.getId();
    }

    private void collapseFaqItem(final MintToTaxFaqView faqView) {
        // Both heights are read before animating. The row shrinks by the answer's height, for
        // example from 200 to 120 when the answer is 80, while the answer fades out.
        final int ORIGINAL_HEIGHT = faqView.getMeasuredHeight();
        final int ANSWER_HEIGHT = faqView.getAnswerView().getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                faqView.getLayoutParams().height = ORIGINAL_HEIGHT - (int) (ANSWER_HEIGHT * interpolatedTime);
                faqView.getAnswerView().setAlpha(1 - interpolatedTime);
                faqView.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        a.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding the answer at the end makes its alpha and visibility agree again before
                // the next expand measures the row.
                faqView.getAnswerView().setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        a.setDuration(200);
        a.setInterpolator(new DecelerateInterpolator());
        faqView.startAnimation(a);
        faqView.getQuestionView().setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);

        // Clears the remembered id only when this row is the one being tracked.
        if (faqView.getId() == lastFaqClicked) {
            lastFaqClicked = 0;
        }

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }
}
