/*
 * Tests the offers screen's prequal and loan flows under Robolectric with canned server answers.
 * Each test maps request paths to JSON answers through LocalRest, turns a link into its started
 * intent with followLink, builds OffersActivity from it and waits with shown for a tagged page and
 * view, which page finds even in nested fragment managers. Tests then type, click or move sliders
 * and check the shown texts or the requests LocalRest records. Tests that change the stored credit
 * monitor status put it back and reset the prequal singletons in finally, so the next test does
 * not start from them.
 */
package com.lorlemex.core.offers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.intuit.beyond.library.prequal.repositories.PreQualController;
import com.intuit.beyond.library.prequal.models.PartnerApplicationFormInstance;
import com.intuit.service.LocalRest;
import com.intuit.spc.authorization.handshake.internal.http.services.AuthorizationService;
import com.lorlemex.app.MintTestRunner;
import com.lorlemex.app.ViewTextsKt;
import com.lorlemex.core.overview.MintExternalFilterActivity;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.MintSharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * L, pre-qualify for a loan or card: a prequal link (RouterActivity hands it on to
 * MintExternalFilterActivity) opens the offers screen with the partner and workflow ids, and the
 * screen opens in the bottom-navigation frame with the marketplace in it (its toolbar, the screen's
 * action bar, shows the marketplace's title). The flow fetches the partner's workflow and opens its
 * first form, here the consent screen with its bullet points. A workflow that asks for the income
 * first, and for the missing personal info before the consent, sends the answers when the user
 * agrees, polls the application and shows the approved offers; the chosen offer opens at the
 * partner and is told to the service. A loans link, for a credit-score user, opens the
 * personal-loan prequal flow, whose redesigned results show the user's approved loan; a user with no
 * loan yet fills the flow's landing form and gets the loan offers. An amount set on a slider page
 * goes with the application, and on the loan results a monthly-payment range narrows the offers shown.
 * An offer whose link is an internal goTo prequal link opens the offers screen with the flow too.
 * An amount typed past a slider's range moves the slider to its end; a stored answer preselects its
 * own dropdown row and is sent as it was; the results header shows each value prop once.
 */
@RunWith(MintTestRunner.class)
public class PrequalLinkTest {

    @Test
    public void prequalLinkOpensTheOffersScreenWithItsIds() {
        // Used only to read the expected title string from the library's resources.
        Application app = RuntimeEnvironment.getApplication();
        // followLink returns the last intent the link filter started; here it must target
        // OffersActivity with both query ids as extras.
        Intent offers = followLink("mint://offers/prequal?partnerId=p7&workflowId=w9");
        assertEquals(OffersActivity.class.getName(), offers.getComponent().getClassName());
        assertEquals("p7", offers.getStringExtra("partnerId"));
        assertEquals("w9", offers.getStringExtra("workflowId"));

        OffersActivity screen = Robolectric.buildActivity(OffersActivity.class, offers).setup().get();
        // getTitle gives a CharSequence, so it is turned into a String before it is compared with
        // the redesigned verticals title.
        assertEquals(app.getString(com.intuit.beyond.library.R.string.offers_lib_verticals_title_redesign),
                String.valueOf(screen.getSupportActionBar().getTitle()));
    }

    @Test
    public void theFlowOpensThePartnersConsentScreen() {
        // The workflow names CONSENT_SCREEN as its first form, so the consent page is the one
        // expected, and its single BULLET field is the text checked below.
        LocalRest.INSTANCE.serve(Map.of("/v1/partners/p7/workflows/w9", "{id:'w9', partner:{id:'p7', isJumpstartEnabled:true},"
                + " firstFormType:'CONSENT_SCREEN', forms:[{type:'CONSENT_SCREEN', fields:[{inputType:'BULLET', label:'A soft credit check'}]}]}"));
        OffersActivity screen = Robolectric.buildActivity(OffersActivity.class,
                followLink("mint://offers/prequal?partnerId=p7&workflowId=w9")).setup().get();
        // Unlike shown, a single idle of the main looper is the only wait here.
        shadowOf(Looper.getMainLooper()).idle();
        // The consent fragment is looked up in the activity's own manager only, not through page.
        View consent = screen.getSupportFragmentManager().findFragmentByTag("PartnerConsentFragment").getView();
        TextView bullet = consent.findViewById(com.intuit.beyond.library.R.id.jumpstart_consent_field_sub_body)
                .findViewById(com.intuit.beyond.library.R.id.bullet_label);
        assertEquals("A soft credit check", String.valueOf(bullet.getText()));
    }

    @Test
    public void aSocialSecurityNumberWithDashesShowsMaskedOnTheConsent() throws Exception {
        // The stored SSN comes with dashes and the field is not editable, so the consent shows it
        // as a read-only, masked value.
        LocalRest.INSTANCE.serve(Map.of("/v1/partners/p7/workflows/w9", "{id:'w9', partner:{id:'p7'}, firstFormType:'CONSENT_SCREEN',"
                + " userInputs:[{mappingContext:'SSN', value:'123-45-6789'}], forms:[{type:'CONSENT_SCREEN', cta:[{label:'Agree', action:'POST_APPLICATION'}],"
                + " fields:[{inputType:'TEXT', dataType:'TEXT', type:'SSN', label:'SSN', mappingContext:'SSN', isEditable:false}]}]}"));
        OffersActivity screen = Robolectric.buildActivity(OffersActivity.class,
                followLink("mint://offers/prequal?partnerId=p7&workflowId=w9")).setup().get();
        // Waiting for the Agree button makes sure the consent page is laid out before its texts
        // are read.
        shown(screen, "PartnerConsentFragment", com.intuit.beyond.library.R.id.consent_primary_cta);
        java.util.List<String> texts = ViewTextsKt.texts(page(screen.getSupportFragmentManager(), "PartnerConsentFragment").getView());
        // Passes only if the masked form ending in the last four digits is present and no text on
        // the page still holds the first five digits with their dash.
        assertTrue(texts.toString(), texts.contains("\u2022\u2022\u2022 - \u2022\u2022 - 6789") && texts.stream().noneMatch(t -> t.contains("123-45")));
    }

    @Test
    public void aPhoneNumberTypedWithALeadingZeroKeepsIt() throws Exception {
        // A required PHONE field on the PII screen, which is the workflow's first form.
        LocalRest.INSTANCE.serve(Map.of("/v1/partners/p7/workflows/w9", "{id:'w9', name:'CARD_PREQUAL', partner:{id:'p7'}, firstFormType:'PII_SCREEN', forms:[{type:'PII_SCREEN',"
                + " fields:[{inputType:'TEXT', dataType:'TEXT', type:'PHONE', label:'Phone', mappingContext:'PHONE', isRequired:true, isEditable:true}], cta:[{label:'Save'}]}]}"));
        OffersActivity screen = Robolectric.buildActivity(OffersActivity.class,
                followLink("mint://offers/prequal?partnerId=p7&workflowId=w9")).setup().get();
        EditText phone = shown(screen, "EditPIIFragment", com.intuit.beyond.library.R.id.pii_text_input);
        phone.setText("0123456789");
        // The typed 0123456789 is grouped three, three and four as (012) 345-6789, its leading
        // zero kept as the first digit.
        assertEquals("(012) 345-6789", String.valueOf(phone.getText()));
    }

    @Test
    public void anIncomeStoredWithSeparatorsOpensTheIncomeForm() throws Exception {
        // The stored income carries a thousands separator, and the CURRENCY field must take it as
        // given.
        LocalRest.INSTANCE.serve(Map.of("/v1/partners/p7/workflows/w9", "{id:'w9', partner:{id:'p7'}, firstFormType:'USER_INPUT_SCREEN',"
                + " userInputs:[{mappingContext:'income', value:'50,000'}], forms:[{type:'USER_INPUT_SCREEN', fields:[{inputType:'TEXT', dataType:'CURRENCY',"
                + " label:'Annual income', mappingContext:'income', isRequired:true, isEditable:true}], cta:[{label:'Continue', action:'TARGET_FORM', targetForm:'CONSENT_SCREEN'}]}]}"));
        OffersActivity screen = Robolectric.buildActivity(OffersActivity.class,
                followLink("mint://offers/prequal?partnerId=p7&workflowId=w9")).setup().get();
        EditText income = shown(screen, "PartnerCustomizationFragment", com.intuit.beyond.library.R.id.customization_edit_text_input);
        // The field shows 50,000 exactly as stored, separator included.
        assertEquals("50,000", String.valueOf(income.getText()));
    }

    @Test
    public void anOfferWhoseLinkIsGoToPrequalOpensTheFlow() throws Exception {
        LocalRest.INSTANCE.serve(Map.of("/v1/offers/networks/2693/sites/1/pages/22/formats/67717",
                "{ads:[{id:'l1', headline:'Quick Loan', type:'PERSONAL_LOAN', partnerRedirectUrl:'goTo://prequal?workflowId=w9&partnerId=p7&clickId=k1'}]}",
                "/insights", "{}", "/v1/partners/p7/workflows/w9", "{id:'w9', partner:{id:'p7', isJumpstartEnabled:true}, firstFormType:'CONSENT_SCREEN',"
                        + " forms:[{type:'CONSENT_SCREEN', fields:[{inputType:'BULLET', label:'A soft credit check'}]}]}"));
        try {
            // The loans link opens the marketplace, which fetches the ad list from the served
            // answers.
            OffersActivity loans = Robolectric.buildActivity(OffersActivity.class, followLink("mint://offers/loans")).setup().get();
            // Up to 200 rounds, each moving the main looper's clock 100 ms and sleeping 20 ms,
            // until the ad's cta_button exists; if it never does, the click below fails.
            for (int i = 0; i < 200 && loans.findViewById(com.intuit.beyond.library.R.id.cta_button) == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
            loans.findViewById(com.intuit.beyond.library.R.id.cta_button).performClick();
            // The prequal intent is read from the application's shadow, not the activity's.
            Intent prequal = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(OffersActivity.class.getName(), prequal.getComponent().getClassName());
            // A second OffersActivity is built from that intent to prove it reaches the consent
            // bullet just as a direct prequal link does.
            OffersActivity screen = Robolectric.buildActivity(OffersActivity.class, prequal).setup().get();
            TextView bullet = shown(screen, "PartnerConsentFragment", com.intuit.beyond.library.R.id.jumpstart_consent_field_sub_body)
                    .findViewById(com.intuit.beyond.library.R.id.bullet_label);
            assertEquals("A soft credit check", String.valueOf(bullet.getText()));
        } finally {
            // The offers table data is cleared even when an assertion fails.
            com.intuit.beyond.library.OffersPresentation.INSTANCE.clearOffersTableData();
        }
    }

    @Test
    public void theFilledFormsAreSentAndTheChosenOfferOpensAtThePartner() throws Exception {
        // A LinkedHashMap keeps the answers in the order put, with the specific /applications/a1
        // ahead of the broader partner applications path.
        Map<String, String> answers = new LinkedHashMap<>();
        // Five forms: income input, personal info with a required first name, consent whose Agree
        // posts the application, loading, and card-style results.
        answers.put("/v1/partners/p7/workflows/w9", "{id:'w9', name:'CARD_PREQUAL', partner:{id:'p7'}, firstFormType:'USER_INPUT_SCREEN', forms:["
                + "{type:'USER_INPUT_SCREEN', fields:[{inputType:'TEXT', dataType:'CURRENCY', label:'Annual income', mappingContext:'income', isRequired:true, isEditable:true}],"
                + " cta:[{label:'Continue', action:'TARGET_FORM', targetForm:'CONSENT_SCREEN'}]},"
                + "{type:'PII_SCREEN', fields:[{inputType:'TEXT', dataType:'TEXT', label:'First name', mappingContext:'firstName', isRequired:true, isEditable:true}], cta:[{label:'Save'}]},"
                + "{type:'CONSENT_SCREEN', cta:[{label:'Agree', action:'POST_APPLICATION'}]}, {type:'LOADING_SCREEN'}, {type:'RESULTS_SCREEN', layout:'CREDIT_CARD_STYLE_1', header:{title:{value:'Your offers'}}}]}");
        // The polled application comes back APPROVED with one offer, o1, whose CTA label and href
        // the results and the started intent are checked against.
        answers.put("/applications/a1", "{id:'a1', status:'APPROVED', offers:[{id:'o1', title:'Gold Card', cta:{label:'Apply now', link:{href:'https://partner.example/apply'}},"
                + " loanAmount:0, interestRate:0, interestTotal:0, offerTotal:0, monthlyPayment:0, apr:0, loanTenor:0}]}");
        // The application POST answers PENDING, so the approved offers only come from the later a1
        // answer.
        answers.put("/v1/partners/p7/applications", "{id:'a1', status:'PENDING'}");
        LocalRest.INSTANCE.serve(answers);
        OffersActivity screen = Robolectric.buildActivity(OffersActivity.class,
                followLink("mint://offers/prequal?partnerId=p7&workflowId=w9")).setup().get();
        // the income form, then (no first name known yet) the personal-info form, then the consent
        this.<EditText>shown(screen, "PartnerCustomizationFragment", com.intuit.beyond.library.R.id.customization_edit_text_input).setText("50000");
        // Continue leaves the income form; the income was typed as 50000 with no separators, and
        // the POST must carry it that way.
        shown(screen, "PartnerCustomizationFragment", com.intuit.beyond.library.R.id.customization_cta).performClick();
        this.<EditText>shown(screen, "EditPIIFragment", com.intuit.beyond.library.R.id.pii_text_input).setText("Ann");
        // Saving the personal info leads to the consent page, whose Agree sends the POST.
        shown(screen, "EditPIIFragment", com.intuit.beyond.library.R.id.edit_pii_cta_button).performClick();
        shown(screen, "PartnerConsentFragment", com.intuit.beyond.library.R.id.consent_primary_cta).performClick();

        // Waits through the pending answer and the poll of a1 until the results list is shown.
        View results = shown(screen, "PartnerResultsFragment", com.intuit.beyond.library.R.id.results_list);
        assertTrue(ViewTextsKt.texts(results).toString(), ViewTextsKt.texts(results).containsAll(java.util.List.of("Gold Card", "Apply now")));
        // The first recorded POST to an applications path, or an empty string, so a failure
        // message shows that nothing was sent.
        String sent = LocalRest.INSTANCE.getRequested().stream().filter(r -> r.startsWith("POST ") && r.contains("/applications")).findFirst().orElse("");
        // Both answers must be in the body as mappingContext and value pairs, exactly as typed.
        assertTrue(sent, sent.contains("{\"mappingContext\":\"income\",\"value\":\"50000\"}") && sent.contains("{\"mappingContext\":\"firstName\",\"value\":\"Ann\"}"));

        results.findViewById(com.intuit.beyond.library.R.id.offer_cta).performClick();
        // The offer's CTA opens its href as the started intent's data.
        assertEquals("https://partner.example/apply", String.valueOf(shadowOf(screen).getNextStartedActivity().getData()));
        // The PATCH for the chosen offer can come after the click returns, so this waits up to 100
        // rounds of 20 ms of real time for it.
        for (int i = 0; i < 100 && LocalRest.INSTANCE.getRequested().stream().noneMatch(r -> r.startsWith("PATCH ")); i++) Thread.sleep(20);
        // The PATCH must target a1 and carry o1 as selectedOfferId.
        assertTrue(LocalRest.INSTANCE.getRequested().toString(), LocalRest.INSTANCE.getRequested().stream()
                .anyMatch(r -> r.startsWith("PATCH ") && r.contains("/applications/a1") && r.contains("\"selectedOfferId\":\"o1\"")));
    }

    @Test
    public void theAmountSetOnASliderPageIsSentAfterContinue() throws Exception {
        // The loan slider runs from 1000 to 9000 in steps of 500, and the POST answers PENDING.
        LocalRest.INSTANCE.serve(Map.of("/v1/partners/p7/workflows/w9", "{id:'w9', name:'LOAN_PREQUAL', partner:{id:'p7'}, firstFormType:'USER_INPUT_SCREEN', forms:["
                + "{type:'USER_INPUT_SCREEN', fields:[{inputType:'SLIDER', dataType:'CURRENCY', label:'Loan amount', mappingContext:'loanAmount', min:1000, max:9000, increment:500, isEditable:true}],"
                + " cta:[{label:'Continue', action:'TARGET_FORM', targetForm:'CONSENT_SCREEN'}]},"
                + "{type:'PII_SCREEN', fields:[]}, {type:'CONSENT_SCREEN', fields:[], cta:[{label:'Agree', action:'POST_APPLICATION'}]}, {type:'LOADING_SCREEN'}]}",
                "/v1/partners/p7/applications", "{id:'a1', status:'PENDING'}"));
        OffersActivity screen = Robolectric.buildActivity(OffersActivity.class,
                followLink("mint://offers/prequal?partnerId=p7&workflowId=w9")).setup().get();
        android.widget.SeekBar slider = shown(screen, "PartnerCustomizationFragment", com.intuit.beyond.library.R.id.seekbar);
        // Progress counts from the slider's min: 3000 plus the min of 1000 is the 4000 asserted
        // below.
        slider.setProgress(3000);
        shown(screen, "PartnerCustomizationFragment", com.intuit.beyond.library.R.id.customization_cta).performClick();
        shown(screen, "PartnerConsentFragment", com.intuit.beyond.library.R.id.consent_primary_cta).performClick();
        // Waits up to 100 rounds of 20 ms of real time for the application POST.
        for (int i = 0; i < 100 && LocalRest.INSTANCE.getRequested().stream().noneMatch(r -> r.startsWith("POST ") && r.contains("/applications")); i++) Thread.sleep(20);
        String sent = LocalRest.INSTANCE.getRequested().stream().filter(r -> r.startsWith("POST ") && r.contains("/applications")).findFirst().orElse("");
        // The slider's value goes out as the string 4000, not as the raw progress 3000.
        assertTrue(sent, sent.contains("{\"mappingContext\":\"loanAmount\",\"value\":\"4000\"}"));
    }

    @Test
    public void aFirstLoanRequestGoesFromTheLandingFormToTheLoanOffers() throws Exception {
        // The stored status is kept here and put back in finally, so the change does not outlast
        // this test.
        String status = MintSharedPreferences.getCreditMonitorStatus();
        // This status is what makes the user a credit-score user, for whom the loans link opens
        // the personal-loan prequal flow.
        MintSharedPreferences.setCreditMonitorStatus("CREDIT_REPORT_RECEIVED");
        Map<String, String> answers = new LinkedHashMap<>();
        // The includeWorkflow answer brings the workflow with an empty applications list, so the
        // user has no loan yet and the LANDING_SCREEN form opens first.
        answers.put("includeWorkflow", "{workflow:{id:'pl', name:'PERSONAL_LOAN_MARKETPLACE_APPLICATION', partner:{id:'$'}, firstFormType:'LANDING_SCREEN', forms:["
                + "{type:'LANDING_SCREEN', fields:[{inputType:'TEXT', dataType:'CURRENCY', label:'Loan amount', mappingContext:'loanAmount', isRequired:true, isEditable:true}], details:[{title:{value:'Why a personal loan'}}],"
                + " cta:[{label:'See my offers', action:'POST_APPLICATION'}]}, {type:'PII_SCREEN'}, {type:'LOADING_SCREEN'},"
                + " {type:'RESULTS_SCREEN', layout:'PERSONAL_LOAN_MARKETPLACE_STYLE_1', header:{title:{value:'Your loan offers'}}}]}, applications:[]}");
        answers.put("/applications/a1", "{id:'a1', status:'APPROVED', offers:[{id:'o1', status:'ACTIVE', loanAmount:5000, monthlyPayment:230,"
                + " apr:9.99, loanTenor:24, interestRate:0, interestTotal:0, offerTotal:0}]}");
        // Put after /applications/a1, so the more specific key comes first in the map's order.
        answers.put("/applications", "{id:'a1', status:'PENDING'}");
        answers.put("/insights", "{}");
        LocalRest.INSTANCE.serve(answers);
        try {
            OffersActivity screen = Robolectric.buildActivity(OffersActivity.class, followLink("mint://offers/loans")).setup().get();
            // The 5000 typed into the landing's amount field is the value later looked for in the
            // POST.
            this.<EditText>shown(screen, "PreQualLandingFragment", com.intuit.beyond.library.R.id.customization_edit_text_input).setText("5000");
            assertTrue(ViewTextsKt.texts(screen.getWindow().getDecorView()).contains("Why a personal loan")); // the landing's scroll cards
            shown(screen, "PreQualLandingFragment", com.intuit.beyond.library.R.id.ftu_landing_cta).performClick();
            View results = shown(screen, "PartnerResultsFragment", com.intuit.beyond.library.R.id.results_list);
            // The results show the 5000 offer amount as $5,000; the loop waits up to 200 rounds
            // for that text.
            for (int i = 0; i < 200 && !ViewTextsKt.texts(results).contains("$5,000"); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
            assertTrue(ViewTextsKt.texts(screen.getWindow().getDecorView()).toString(),
                    ViewTextsKt.texts(screen.getWindow().getDecorView()).containsAll(java.util.List.of("Your loan offers", "$5,000")));
            // Only that some POST holds the typed amount is checked, whatever its path.
            assertTrue(LocalRest.INSTANCE.getRequested().toString(), LocalRest.INSTANCE.getRequested().stream()
                    .anyMatch(r -> r.startsWith("POST ") && r.contains("{\"mappingContext\":\"loanAmount\",\"value\":\"5000\"}")));
        } finally {
            MintSharedPreferences.setCreditMonitorStatus(status);
            PartnerApplicationFormInstance.invalidateInstance(); // the personal-loan workflow's name
            // The prequal controller's state is reset too, so the next loans test does not reuse
            // this one's.
            PreQualController.Companion.cleanUpForTests();
        }
    }

    /** The view [id] of the flow's page [tag], once the page is shown (the service answers on its own thread). */
    private <V extends View> V shown(OffersActivity screen, String tag, int id) throws InterruptedException {
        // Each of up to 200 rounds moves the main looper's clock 100 ms, so delayed posts run, and
        // sleeps 20 ms so server threads can answer.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            androidx.fragment.app.Fragment page = page(screen.getSupportFragmentManager(), tag);
            // The view is returned once the page has a view holding the id; a page shown without
            // that id keeps the loop going.
            if (page != null && page.getView() != null && page.getView().findViewById(id) != null) return page.getView().findViewById(id);
            Thread.sleep(20);
        }
        // The failure message lists the top-level fragments, to show what was up instead.
        throw new AssertionError(tag + " not shown: " + screen.getSupportFragmentManager().getFragments());
    }

    /** The page [tag] in [fragments] or in a page's own fragments (the loans flow runs inside the marketplace's). */
    private static androidx.fragment.app.Fragment page(androidx.fragment.app.FragmentManager fragments, String tag) {
        // A hit in this manager wins; otherwise the children of each added fragment are searched,
        // depth first.
        androidx.fragment.app.Fragment page = fragments.findFragmentByTag(tag);
        for (androidx.fragment.app.Fragment shown : fragments.getFragments()) {
            // The page == null check stops the search at the first match, and fragments not added
            // are passed over.
            if (page == null && shown.isAdded()) page = page(shown.getChildFragmentManager(), tag);
        }
        // Null when no manager down the tree holds the tag.
        return page;
    }

    @Test
    public void aLoansLinkShowsTheApprovedPersonalLoanOnTheRedesignedResults() throws Exception {
        String status = MintSharedPreferences.getCreditMonitorStatus();
        MintSharedPreferences.setCreditMonitorStatus("CREDIT_REPORT_RECEIVED");
        // The application in this answer is already APPROVED, so the results open without the
        // landing form.
        LocalRest.INSTANCE.serve(Map.of("/v2/workflows/", "{workflow:{id:'pl', name:'PERSONAL_LOAN_MARKETPLACE_APPLICATION', partner:{id:'$'},"
                + " forms:[{type:'RESULTS_SCREEN', layout:'PERSONAL_LOAN_MARKETPLACE_STYLE_1', header:{title:{value:'Your loan offers'}}}]},"
                + " applications:[{id:'a1', status:'APPROVED', offers:[{id:'o1', status:'ACTIVE', loanAmount:5000, monthlyPayment:230,"
                + " apr:9.99, loanTenor:24, interestRate:0, interestTotal:0, offerTotal:0}]}]}", "/insights", "{}"));
        try {
            OffersActivity screen = Robolectric.buildActivity(OffersActivity.class, followLink("mint://offers/loans")).setup().get();
            View root = screen.getWindow().getDecorView();
            // Waits for the approved loan's amount, formatted as $5,000.
            for (int i = 0; i < 200 && !ViewTextsKt.texts(root).contains("$5,000"); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
            // Both the results header's title and the amount must be shown.
            assertTrue(ViewTextsKt.texts(root).toString(), ViewTextsKt.texts(root).containsAll(java.util.List.of("Your loan offers", "$5,000")));
        } finally {
            MintSharedPreferences.setCreditMonitorStatus(status);
            PartnerApplicationFormInstance.invalidateInstance(); // the personal-loan workflow's name
            PreQualController.Companion.cleanUpForTests();
        }
    }

    @Test
    public void aMonthlyPaymentRangeNarrowsTheLoanOffers() throws Exception {
        String status = MintSharedPreferences.getCreditMonitorStatus();
        MintSharedPreferences.setCreditMonitorStatus("CREDIT_REPORT_RECEIVED");
        // Two offers, o1 at 230 a month for 5000 and o2 at 400 a month for 9000, and a range
        // filter on monthlyPayment.
        LocalRest.INSTANCE.serve(Map.of("/v2/workflows/", "{workflow:{id:'pl', name:'PERSONAL_LOAN_MARKETPLACE_APPLICATION', partner:{id:'$'},"
                + " filtersAndSorts:[{name:'Monthly payment', controls:[{suffix:'', inputType:'RANGE_SLIDER', dataType:'CURRENCY', increment:'10', mappingKey:'monthlyPayment'}]}],"
                + " forms:[{type:'RESULTS_SCREEN', layout:'PERSONAL_LOAN_MARKETPLACE_STYLE_1', header:{title:{value:'Your loan offers'}}}]},"
                + " applications:[{id:'a1', status:'APPROVED', offers:[{id:'o1', status:'ACTIVE', loanAmount:5000, monthlyPayment:230, apr:9.99, loanTenor:24,"
                + " interestRate:0, interestTotal:0, offerTotal:0}, {id:'o2', status:'ACTIVE', loanAmount:9000, monthlyPayment:400, apr:12.5, loanTenor:36,"
                + " interestRate:0, interestTotal:0, offerTotal:0}]}]}", "/insights", "{}"));
        try {
            OffersActivity screen = Robolectric.buildActivity(OffersActivity.class, followLink("mint://offers/loans")).setup().get();
            // The filter chip is looked for on the results page, so this also waits for the
            // offers.
            shown(screen, "PartnerResultsFragment", com.intuit.beyond.library.R.id.filter_chip).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The filter sheet is a DialogFragment tagged PreQualFilterAdapter; its views live in
            // its dialog's window, not in the activity's.
            View sheet = ((androidx.fragment.app.DialogFragment) page(screen.getSupportFragmentManager(), "PreQualFilterAdapter")).getDialog().getWindow().getDecorView();
            ((io.apptik.widget.MultiSlider) sheet.findViewById(com.intuit.beyond.library.R.id.range_slider)).getThumb(1).setValue(0); // the highest payment down to the lowest
            // With both ends of the range at the lowest payment, 230, o2's 400 falls outside it
            // and only the 5000 offer stays.
            sheet.findViewById(com.intuit.beyond.library.R.id.filter_cta).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            java.util.List<String> texts = ViewTextsKt.texts(screen.getWindow().getDecorView());
            assertTrue(texts.toString(), texts.contains("$5,000") && !texts.contains("$9,000"));
        } finally {
            MintSharedPreferences.setCreditMonitorStatus(status);
            PartnerApplicationFormInstance.invalidateInstance();
            PreQualController.Companion.cleanUpForTests();
        }
    }

    @Test
    public void anAmountTypedPastTheSliderMovesItToItsEnd() throws Exception {
        // SLIDER_TEXT pairs the 1000 to 9000 slider with a text field for the amount.
        LocalRest.INSTANCE.serve(Map.of("/v1/partners/p7/workflows/w9", "{id:'w9', name:'LOAN_PREQUAL', partner:{id:'p7'}, firstFormType:'USER_INPUT_SCREEN', forms:["
                + "{type:'USER_INPUT_SCREEN', fields:[{inputType:'SLIDER_TEXT', dataType:'CURRENCY', label:'Loan amount', mappingContext:'loanAmount', min:1000, max:9000, increment:500, isEditable:true}],"
                + " cta:[{label:'Continue', action:'TARGET_FORM', targetForm:'CONSENT_SCREEN'}]}, {type:'CONSENT_SCREEN', fields:[]}]}"));
        OffersActivity screen = Robolectric.buildActivity(OffersActivity.class,
                followLink("mint://offers/prequal?partnerId=p7&workflowId=w9")).setup().get();
        android.widget.SeekBar slider = shown(screen, "PartnerCustomizationFragment", com.intuit.beyond.library.R.id.seekbar);
        // eleven digits, more than an int holds; the field sets no length limit
        this.<EditText>shown(screen, "PartnerCustomizationFragment", com.intuit.beyond.library.R.id.customization_edit_text_input).setText("12345678901");
        // The typed 12345678901 is far above the 9000 max, so the slider's progress must equal
        // getMax.
        assertEquals(slider.getMax(), slider.getProgress());
    }

    @Test
    public void aStoredAnswerIsShownAndSentByItsOwnDropdownRow() throws Exception {
        // The stored housing answer OWN matches the value of the Own row; the first row has an
        // empty key and the value NONE.
        LocalRest.INSTANCE.serve(Map.of("/v1/partners/p7/workflows/w9", "{id:'w9', name:'CARD_PREQUAL', partner:{id:'p7'}, firstFormType:'PII_SCREEN',"
                + " userInputs:[{mappingContext:'housing', value:'OWN'}], forms:["
                + "{type:'PII_SCREEN', fields:[{inputType:'DROPDOWN', label:'Housing', mappingContext:'housing', isRequired:true, isEditable:true,"
                + " options:[{key:'', value:'NONE'}, {key:'Rent', value:'RENT'}, {key:'Own', value:'OWN'}]}], cta:[{label:'Save'}]},"
                + "{type:'CONSENT_SCREEN', cta:[{label:'Agree', action:'POST_APPLICATION'}]}, {type:'LOADING_SCREEN'}]}",
                "/v1/partners/p7/applications", "{id:'a1', status:'PENDING'}"));
        OffersActivity screen = Robolectric.buildActivity(OffersActivity.class,
                followLink("mint://offers/prequal?partnerId=p7&workflowId=w9")).setup().get();
        android.widget.Spinner housing = shown(screen, "EditPIIFragment", com.intuit.beyond.library.R.id.pii_dropdown_input);
        // The spinner shows the row's key, Own, while the stored and sent answer is the row's
        // value.
        assertEquals("Own", String.valueOf(housing.getSelectedItem()));
        shown(screen, "EditPIIFragment", com.intuit.beyond.library.R.id.edit_pii_cta_button).performClick();
        shown(screen, "PartnerConsentFragment", com.intuit.beyond.library.R.id.consent_primary_cta).performClick();
        // Waits up to 100 rounds of 20 ms of real time for the application POST.
        for (int i = 0; i < 100 && LocalRest.INSTANCE.getRequested().stream().noneMatch(r -> r.startsWith("POST ") && r.contains("/applications")); i++) Thread.sleep(20);
        String sent = LocalRest.INSTANCE.getRequested().stream().filter(r -> r.startsWith("POST ") && r.contains("/applications")).findFirst().orElse("");
        // The value OWN goes out unchanged, not the label shown.
        assertTrue(sent, sent.contains("{\"mappingContext\":\"housing\",\"value\":\"OWN\"}"));
    }

    @Test
    public void theResultsHeaderShowsEachValuePropOnce() throws Exception {
        String status = MintSharedPreferences.getCreditMonitorStatus();
        MintSharedPreferences.setCreditMonitorStatus("CREDIT_REPORT_RECEIVED");
        // One value prop in the header, and a count replacement on the approved application.
        LocalRest.INSTANCE.serve(Map.of("/v2/workflows/", "{workflow:{id:'pl', name:'PERSONAL_LOAN_MARKETPLACE_APPLICATION', partner:{id:'$'},"
                + " forms:[{type:'RESULTS_SCREEN', layout:'PERSONAL_LOAN_MARKETPLACE_STYLE_1', header:{title:{value:'Your loan offers'},"
                + " valueProp:[{value:'No impact on your credit score'}]}}]}, applications:[{id:'a1', status:'APPROVED', textReplacements:[{key:'count', value:'1'}],"
                + " offers:[{id:'o1', status:'ACTIVE', loanAmount:5000, monthlyPayment:230, apr:9.99, loanTenor:24, interestRate:0, interestTotal:0, offerTotal:0}]}]}",
                "/insights", "{}"));
        try {
            OffersActivity screen = Robolectric.buildActivity(OffersActivity.class, followLink("mint://offers/loans")).setup().get();
            View root = screen.getWindow().getDecorView();
            for (int i = 0; i < 200 && !ViewTextsKt.texts(root).contains("$5,000"); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
            // Exactly one copy of the value prop's text may appear anywhere on the screen.
            assertEquals(ViewTextsKt.texts(root).toString(), 1,
                    java.util.Collections.frequency(ViewTextsKt.texts(root), "No impact on your credit score"));
        } finally {
            MintSharedPreferences.setCreditMonitorStatus(status);
            PartnerApplicationFormInstance.invalidateInstance();
            PreQualController.Companion.cleanUpForTests();
        }
    }

    /** The intent a link starts, the way RouterActivity hands it on, signed in. */
    static Intent followLink(String uri) {
        // Storing tokens through the default authorization client signs the user in before the
        // link is handled.
        App.getDelegate().getDefaultAuthorizationClient().storeAccessAndRefreshTokensInternal(
                new AuthorizationService.AccessAndRefreshTokenResponse(
                        "access", "bearer", 3600L, "refresh", 8726400L, null, null), false);
        // bringActivityToFront is a static flag; its old value is kept and put back once the
        // filter has run.
        boolean toFront = MintExternalFilterActivity.bringActivityToFront;
        MintExternalFilterActivity.bringActivityToFront = true;
        // An explicit intent aimed at MintExternalFilterActivity, so no intent resolution is
        // involved.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setClass(RuntimeEnvironment.getApplication(), MintExternalFilterActivity.class);
        // Only create runs, so what is collected is what the filter starts from onCreate.
        MintExternalFilterActivity filter = Robolectric.buildActivity(MintExternalFilterActivity.class, link).create().get();
        Intent started = null;
        // Drains every intent the filter started and keeps the last; started stays null if it
        // started none.
        for (Intent next; (next = shadowOf(filter).getNextStartedActivity()) != null; ) started = next;
        MintExternalFilterActivity.bringActivityToFront = toFront;
        return started;
    }
}
