/*
 * Checks the tax hand-off screen under Robolectric with REST responses served locally. open builds
 * the activity and polls the main looper until its call-to-action text exists. The one test runs
 * the screen twice: first with one document served, checking the document row, the call-to-action
 * texts and the animated steps of the sign-in dialog its button opens. It then runs the screen
 * with an empty list, checks the zero state, and follows Give feedback into the feedback activity.
 * A stored token pair comes first, so the requests run as a signed-in user.
 */
package com.lorlemex.core.minttotax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.intuit.service.LocalRest;
import com.intuit.spc.authorization.handshake.internal.http.services.AuthorizationService;
import com.lorlemex.app.MintTestRunner;
import com.lorlemex.core.R;
import com.lorlemex.data.util.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;

/**
 * P, send docs to the tax product: the tax hand-off screen asks for the user's tax documents and shows
 * each one found (provider, description) with the call to add them, which signs a user with a strong password in
 * step by step; without documents it shows its
 * zero state. Its "Give feedback" opens the feedback screen with its own toolbar.
 */
@RunWith(MintTestRunner.class)
public class MintToTaxTest {

    /**
     * Builds the screen, then idles and sleeps 50 ms up to 100 times, stopping once tvCtaMainText
     * exists. It returns the screen either way, so a view that never appears shows up as a failure
     * in the caller.
     */
    private MintToTaxActivity open(Application app) throws InterruptedException {
        MintToTaxActivity screen = Robolectric.buildActivity(MintToTaxActivity.class, new Intent(app, MintToTaxActivity.class)).setup().get();
        for (int i = 0; i < 100 && screen.findViewById(R.id.tvCtaMainText) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return screen;
    }

    /**
     * Reads a TextView's text by id. A missing view or one of another type makes it throw.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void foundDocumentsAreListedAndNoneShowTheZeroState() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        App.getDelegate().getDefaultAuthorizationClient().storeAccessAndRefreshTokensInternal(
                new AuthorizationService.AccessAndRefreshTokenResponse("access", "bearer", 3600L, "refresh", 8726400L, null, null), false);
        // One W2 document from a payroll provider, and a profile with a strong password, which
        // decides the sign-in path the button takes.
        LocalRest.INSTANCE.serve(Map.of(
                "/tax/documents", "{\"taxDocuments\":[{\"providerName\":\"Acme Payroll\",\"documentType\":\"W2\","
                        + "\"documentTypeString\":\"Wage statement\",\"taxYear\":2025,\"documentStatus\":\"AVAILABLE\"}]}",
                "/tax/userProfile", "{\"hasStrongPassword\":true}"));

        MintToTaxActivity screen = open(app);
        // The documents request must carry a taxYear query parameter.
        assertTrue(LocalRest.INSTANCE.getRequested().stream().anyMatch(url -> url.contains("/v1/tax/documents?taxYear=")));
        assertEquals(View.GONE, screen.findViewById(R.id.zeroStateContainer).getVisibility());
        // The first child of the documents layout is the row built for the single served document.
        MintToTaxDocumentView document = (MintToTaxDocumentView) ((ViewGroup) screen.findViewById(R.id.taxDocumentsLayout)).getChildAt(0);
        assertEquals("Acme Payroll", document.getDocProviderNameView().getText().toString());
        // The type shows as "Form " plus the documentType code, not the documentTypeString.
        assertEquals("Form W2", document.getDocTypeView().getText().toString());
        assertEquals(app.getString(R.string.mint_m2t_add_my_docs), text(screen, R.id.tvCtaMainText));
        assertEquals(app.getString(R.string.mint_m2t_sign_in_with_mint), text(screen, R.id.tvCtaSubText));
        // the call signs a user with a strong password in, each step with its animated check mark
        screen.findViewById(R.id.m2tCtaButton).performClick();
        // The call-to-action opens a dialog, whose sign-in container holds the step views.
        View signIn = ShadowDialog.getLatestDialog().findViewById(R.id.ssoContainer);
        // Right after the tap, the first step's check drawable is animating and the signing-in
        // text is shown.
        assertTrue(((Animatable) ((ImageView) signIn.findViewById(R.id.ivSignInItem1)).getDrawable()).isRunning());
        assertEquals(app.getString(R.string.mint_m2t_signing_in), ((TextView) signIn.findViewById(R.id.tvSigningIn)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the adding-documents step
        // After five seconds, the second step's check animates and its text reads adding
        // documents.
        assertTrue(((Animatable) ((ImageView) signIn.findViewById(R.id.ivSignInItem2)).getDrawable()).isRunning());
        assertEquals(app.getString(R.string.mint_m2t_adding_docs), ((TextView) signIn.findViewById(R.id.tvAddingDocs)).getText().toString());

        LocalRest.INSTANCE.serve(Map.of("/tax/documents", "{\"taxDocuments\":[]}"));
        // A fresh activity instance reads the empty list and must show only the zero state.
        MintToTaxActivity none = open(app);
        assertEquals(View.VISIBLE, none.findViewById(R.id.zeroStateContainer).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.taxDocumentsContainer).getVisibility());
        // Without documents, the call-to-action texts switch to the zero-state pair.
        assertEquals(app.getString(R.string.mint_m2t_check_out_turbo_tax), text(none, R.id.tvCtaMainText));
        assertEquals(app.getString(R.string.mint_m2t_will_be_asked), text(none, R.id.tvCtaSubText));

        none.findViewById(R.id.tvGiveFeedback).performClick();
        // The feedback activity is built from the intent the tap started. It must have a title and
        // an action bar of its own.
        MintToTaxFeedbackActivity feedback = Robolectric.buildActivity(MintToTaxFeedbackActivity.class, shadowOf(none).getNextStartedActivity()).setup().get();
        assertEquals(app.getString(R.string.mint_m2t_feedback_likely_title), text(feedback, R.id.feedback_likly_title));
        assertTrue(feedback.getSupportActionBar() != null);
    }
}
