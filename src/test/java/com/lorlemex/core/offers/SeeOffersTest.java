/*
 * Robolectric tests that drive the offers screen against a local REST stub. Most tests serve
 * canned JSON for an offers placement path, build the activity, click views found by their text,
 * poll the main looper until the expected state appears, and then assert on headlines or on
 * collected view texts. The offers library keeps its table between tests, so every test that loads
 * offers clears it in a finally block. The helpers at the end do the shared work: signedIn stores
 * a session, find and headline read views, and waitFor advances the looper.
 */
package com.lorlemex.core.offers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.intuit.beyond.library.OffersPresentation;
import com.intuit.beyond.library.R;
import com.intuit.beyond.library.common.interfaces.ApplicationContext;
import com.intuit.beyond.library.common.interfaces.OnAppAction;
import com.intuit.beyond.library.common.models.BUPOffer;
import com.intuit.beyond.library.marketplace.views.fragments.MarketplaceLandingFragment;
import com.intuit.beyond.library.tracking.constants.EventConstants;
import com.intuit.service.LocalRest;
import com.intuit.spc.authorization.handshake.internal.http.services.AuthorizationService;
import com.lorlemex.app.MintTestRunner;
import com.lorlemex.app.ViewTextsKt;
import com.lorlemex.data.service.UserService;
import com.lorlemex.data.util.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * L, see offers: the offers tab (OffersActivity) opens the marketplace with the verticals of the
 * bundled offers config; choosing credit cards lists the offers the offers service returns for the
 * config's credit-card placement (with the user's approval odds where the service gives them, explained
 * on a tap), and an offer's "see details" opens its details over the list; two cards added to compare
 * open side by side; a category's subfilter chip narrows its cards, and back from the category the list
 * shows all the top picks again; an offer's full details open their own screen.
 * A loans link opens the personal-loans vertical with the offers of its placement. After a sign-out
 * (which clears the offers library) a new sign-in sees the marketplace again.
 */
@RunWith(MintTestRunner.class)
public class SeeOffersTest {

    @Test
    public void creditCardOffersAreListedAndOneOpensItsDetails() throws Exception {
        // Tokens are stored before the activity is built so that the screen starts with a
        // signed-in session.
        signedIn();
        // The credit-card placement path answers with two ads, and only the first carries approval
        // odds and their explanation text; the insights path answers with an empty object.
        LocalRest.INSTANCE.serve(Map.of(
                "/v1/offers/networks/2693/sites/1/pages/21/formats/57494",
                "{ads:[{id:'c1', headline:'Blue Card', type:'CREDIT_CARD', personalization:{approvalOdds:'excellent'}, approvalOddsText:'Your odds are excellent'},"
                        + " {id:'c2', headline:'Green Card', type:'CREDIT_CARD'}]}",
                "/insights", "{}"));
        // The finally block clears the offers table even when an assertion fails halfway through
        // the test.
        try {
            OffersActivity screen = Robolectric.buildActivity(OffersActivity.class).setup().get();
            // The vertical's label is found by its localized text, and the loop below climbs to
            // the nearest ancestor that has a click listener, because the label's own TextView is
            // not what handles the tap.
            View creditCards = find(screen.getWindow().getDecorView(), screen.getString(R.string.offers_lib_credit_card_vertical));
            while (!creditCards.hasOnClickListeners()) creditCards = (View) creditCards.getParent();
            creditCards.performClick();
            // The null check comes first because the list only exists after the click has been
            // processed; a count of 2 means both ads have been bound.
            waitFor(() -> screen.findViewById(R.id.recycler_view) != null
                    && ((RecyclerView) screen.findViewById(R.id.recycler_view)).getChildCount() == 2);
            RecyclerView list = screen.findViewById(R.id.recycler_view);
            // Cards appear in the order of the response's ads array: index 0 is c1 (Blue Card) and
            // index 1 is c2 (Green Card).
            assertEquals("Blue Card", headline(list.getChildAt(0), R.id.offer_headline));
            assertEquals("Green Card", headline(list.getChildAt(1), R.id.offer_headline));
            assertEquals("excellent", headline(list.getChildAt(0), R.id.fact_value)); // the user's approval odds, explained on a tap
            // Tapping the fact label on the first card opens a dialog, and the newest dialog's
            // texts must contain the approvalOddsText served for c1.
            list.getChildAt(0).findViewById(R.id.fact_label).performClick();
            assertTrue(ViewTextsKt.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Your odds are excellent"));
            ShadowDialog.getLatestDialog().dismiss();

            // The second card's details are opened, so the details screen should show Green Card
            // rather than Blue Card.
            list.getChildAt(1).findViewById(R.id.see_details_button).performClick();
            // Two fragments means the details fragment sits over the list; get(1) below is the
            // newer one.
            waitFor(() -> screen.getSupportFragmentManager().getFragments().size() == 2);
            List<Fragment> shown = screen.getSupportFragmentManager().getFragments();
            assertEquals("Green Card", headline(shown.get(1).getView(), R.id.headline));
        } finally {
            // the offers table outlives the test (the library keeps its database)
            OffersPresentation.INSTANCE.clearOffersTableData();
        }
    }

    @Test
    public void twoCardsAddedToCompareOpenSideBySide() throws Exception {
        signedIn();
        // Both ads are plain, with no odds or filters, so only the compare flow is exercised here.
        LocalRest.INSTANCE.serve(Map.of("/v1/offers/networks/2693/sites/1/pages/21/formats/57494",
                "{ads:[{id:'c1', headline:'Blue Card', type:'CREDIT_CARD'}, {id:'c2', headline:'Green Card', type:'CREDIT_CARD'}]}", "/insights", "{}"));
        try {
            OffersActivity screen = Robolectric.buildActivity(OffersActivity.class).setup().get();
            View creditCards = find(screen.getWindow().getDecorView(), screen.getString(R.string.offers_lib_credit_card_vertical));
            while (!creditCards.hasOnClickListeners()) creditCards = (View) creditCards.getParent();
            creditCards.performClick();
            waitFor(() -> screen.findViewById(R.id.recycler_view) != null
                    && ((RecyclerView) screen.findViewById(R.id.recycler_view)).getChildCount() == 2);
            RecyclerView list = screen.findViewById(R.id.recycler_view);
            // Each card's compare view is tapped to select it, and then the view-compare button
            // opens the comparison.
            list.getChildAt(0).findViewById(R.id.compare_card_view).performClick();
            list.getChildAt(1).findViewById(R.id.compare_card_view).performClick();
            screen.findViewById(R.id.view_compare_card_button).performClick();
            // The comparison is the second fragment over the list, and all of its texts are
            // gathered to check that both headlines appear.
            waitFor(() -> screen.getSupportFragmentManager().getFragments().size() == 2);
            List<String> compared = ViewTextsKt.texts(screen.getSupportFragmentManager().getFragments().get(1).getView());
            // The list of texts is the assertion message, so a failure shows what was actually on
            // screen.
            assertTrue(compared.toString(), compared.containsAll(List.of("Blue Card", "Green Card")));
        } finally {
            OffersPresentation.INSTANCE.clearOffersTableData();
        }
    }

    @Test
    public void aSubfilterChipNarrowsTheCards() throws Exception {
        signedIn();
        // Both ads sit in the Rewards filter, but only c1 has filterNoAnnualFee set to 'true', so
        // the no-annual-fee chip should leave one card.
        LocalRest.INSTANCE.serve(Map.of("/v1/offers/networks/2693/sites/1/pages/21/formats/57494",
                "{filters:['Rewards'], ads:[{id:'c1', headline:'Blue Card', type:'CREDIT_CARD', filters:['Rewards'], filterNoAnnualFee:'true'},"
                        + " {id:'c2', headline:'Green Card', type:'CREDIT_CARD', filters:['Rewards'], filterNoAnnualFee:'false'}]}", "/insights", "{}"));
        try {
            OffersActivity screen = Robolectric.buildActivity(OffersActivity.class).setup().get();
            View creditCards = find(screen.getWindow().getDecorView(), screen.getString(R.string.offers_lib_credit_card_vertical));
            while (!creditCards.hasOnClickListeners()) creditCards = (View) creditCards.getParent();
            creditCards.performClick();
            // The Rewards category only appears once the response has been loaded, so the test
            // waits for its text first.
            waitFor(() -> find(screen.getWindow().getDecorView(), "Rewards") != null);
            View rewards = find(screen.getWindow().getDecorView(), "Rewards");
            while (!rewards.hasOnClickListeners()) rewards = (View) rewards.getParent();
            rewards.performClick();
            waitFor(() -> find(screen.getWindow().getDecorView(), "No annual fee") != null);
            // The chip's TextView is clicked directly, unlike the category label, which needs its
            // clickable ancestor.
            find(screen.getWindow().getDecorView(), "No annual fee").performClick();
            // One remaining child is the filtered state, Blue Card only, and the text check below
            // confirms which card survived.
            waitFor(() -> ((RecyclerView) screen.findViewById(R.id.recycler_view)).getChildCount() == 1);
            List<String> texts = ViewTextsKt.texts(screen.getWindow().getDecorView());
            assertTrue(texts.toString(), texts.contains("Blue Card") && !texts.contains("Green Card"));
        } finally {
            OffersPresentation.INSTANCE.clearOffersTableData();
        }
    }

    @Test
    public void backFromACategoryListsAllTheTopPicksAgain() throws Exception {
        signedIn();
        // Only c1 belongs to Rewards, so opening that category hides Green Card, and going back
        // must show both again.
        LocalRest.INSTANCE.serve(Map.of("/v1/offers/networks/2693/sites/1/pages/21/formats/57494",
                "{filters:['Rewards'], ads:[{id:'c1', headline:'Blue Card', type:'CREDIT_CARD', filters:['Rewards']},"
                        + " {id:'c2', headline:'Green Card', type:'CREDIT_CARD'}]}", "/insights", "{}"));
        try {
            OffersActivity screen = Robolectric.buildActivity(OffersActivity.class).setup().get();
            View creditCards = find(screen.getWindow().getDecorView(), screen.getString(R.string.offers_lib_credit_card_vertical));
            while (!creditCards.hasOnClickListeners()) creditCards = (View) creditCards.getParent();
            creditCards.performClick();
            waitFor(() -> find(screen.getWindow().getDecorView(), "Rewards") != null);
            View rewards = find(screen.getWindow().getDecorView(), "Rewards");
            while (!rewards.hasOnClickListeners()) rewards = (View) rewards.getParent();
            rewards.performClick();
            // Green Card disappearing shows that the category's list has replaced the top picks.
            waitFor(() -> find(screen.getWindow().getDecorView(), "Green Card") == null);
            assertTrue(find(screen.getWindow().getDecorView(), "Blue Card") != null);
            screen.getOnBackPressedDispatcher().onBackPressed(); // the category's list closes
            // Green Card coming back marks the return to the top picks.
            waitFor(() -> find(screen.getWindow().getDecorView(), "Green Card") != null);
            List<String> texts = ViewTextsKt.texts(screen.getWindow().getDecorView());
            assertTrue(texts.toString(), texts.containsAll(List.of("Blue Card", "Green Card")));
        } finally {
            OffersPresentation.INSTANCE.clearOffersTableData();
        }
    }

    @Test
    public void anOffersFullDetailsOpenTheDetailsScreen() {
        // No server response is used here; the offer is built in memory with only a headline.
        BUPOffer offer = new BUPOffer();
        offer.setHeadline("Green Card");
        Bundle extras = new Bundle();
        extras.putSerializable(EventConstants.Prop.INSTANCE.getOFFER_EXTRA(), offer);
        Application app = RuntimeEnvironment.getApplication();
        ((ApplicationContext) app).createOnAppActionListener().onAppAction(OnAppAction.ActionType.FullDetails, extras);
        OfferDetailsActivity details = Robolectric.buildActivity(OfferDetailsActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The details screen takes its title from the offer's headline.
        assertEquals("Green Card", String.valueOf(details.getTitle()));
        assertTrue(details.getSupportActionBar() != null);
    }

    @Test
    public void loansLinkListsTheLoanOffers() throws Exception {
        // No tokens are stored here, and the loans placement has its own path with a single ad.
        LocalRest.INSTANCE.serve(Map.of("/v1/offers/networks/2693/sites/1/pages/22/formats/67717",
                "{ads:[{id:'l1', headline:'Quick Loan', type:'PERSONAL_LOAN'}]}", "/insights", "{}"));
        try {
            // The intent comes from following the loans deep link, so the activity opens the
            // personal-loans vertical directly without any tap.
            OffersActivity screen = Robolectric.buildActivity(OffersActivity.class, PrequalLinkTest.followLink("mint://offers/loans")).setup().get();
            waitFor(() -> screen.findViewById(R.id.recycler_view) != null
                    && ((RecyclerView) screen.findViewById(R.id.recycler_view)).getChildCount() == 1);
            // The action bar title must be the personal-loans vertical's label, which shows that
            // the link chose that vertical.
            assertEquals(screen.getString(R.string.offers_lib_personal_loans_vertical), String.valueOf(screen.getSupportActionBar().getTitle()));
            assertEquals("Quick Loan", headline(((RecyclerView) screen.findViewById(R.id.recycler_view)).getChildAt(0), R.id.offer_headline));
        } finally {
            OffersPresentation.INSTANCE.clearOffersTableData();
        }
    }

    @Test
    public void aNewSignInSeesTheMarketplaceAfterASignOut() {
        Application app = RuntimeEnvironment.getApplication();
        OffersPresentation.INSTANCE.logout(app); // what sign-out (clearOnLogout) does to the library
        // The HTTP stub answers the login event with a register-user response, and stopHttp runs
        // in the finally block so the stub is stopped even if the login throws.
        LocalRest.INSTANCE.serveHttp(Map.of("mobileLogin.xevent", "{responseType:'REGISTER_USER', token:'t', userId:42, guid:'g'}"));
        try {
            UserService.mintLogin("pat@example.com", null);
        } finally {
            LocalRest.INSTANCE.stopHttp();
        }
        OffersActivity screen = Robolectric.buildActivity(OffersActivity.class).setup().get();
        // Finding the marketplace landing fragment in the offers container shows that the library
        // works again after the logout above.
        assertTrue(screen.getSupportFragmentManager().findFragmentById(com.lorlemex.core.R.id.offersContainer) instanceof MarketplaceLandingFragment);
    }

    /**
     * Writes an access and refresh token pair into the app's default authorization client so that
     * code checking the session sees a signed-in user.
     */
    private static void signedIn() {
        App.getDelegate().getDefaultAuthorizationClient().storeAccessAndRefreshTokensInternal(
                new AuthorizationService.AccessAndRefreshTokenResponse(
                        "access", "bearer", 3600L, "refresh", 8726400L, null, null), false);
    }

    /**
     * Reads the text of the TextView with the given id inside a card; a missing view or one that
     * is not a TextView throws instead of returning null.
     */
    private static String headline(View card, int id) {
        return String.valueOf(((TextView) card.findViewById(id)).getText());
    }

    /**
     * Polls for about 20 seconds. Each round runs the main-looper tasks due within the next 100 ms
     * of shadow time, then sleeps 20 ms of real time so other threads, such as the stub's, can
     * make progress. The do-while form runs at least one round even when the condition already
     * holds. On timeout it returns quietly, after roughly 160 rounds, and the caller's assertions
     * report the state that never arrived.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long until = System.currentTimeMillis() + 20_000;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        } while (!done.getAsBoolean() && System.currentTimeMillis() < until);
    }

    /**
     * Depth-first, pre-order search that returns the first TextView whose characters equal the
     * text exactly, visiting children in index order, so the earliest match in the tree wins; it
     * returns null when nothing matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
