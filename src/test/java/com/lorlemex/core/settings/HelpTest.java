/*
 * Opens the settings activity straight at its help section through the settingsSection extra and
 * drives the section's rows by calling their click listeners. Feature flags are enabled through
 * the static FeatureByPass and stay on until the @After method clears them, so within one test a
 * second flag is added on top of the first. The customer care row is checked twice, once opening
 * the support web view and once opening another activity, and the acknowledgements row is checked
 * for a dialog whose loading text is replaced by the notice.
 */
package com.lorlemex.core.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.webkit.WebView;
import android.widget.TextView;

import com.intuit.spc.authorization.handshake.internal.http.services.AuthorizationService;
import com.lorlemex.app.MintTestRunner;
import com.lorlemex.core.R;
import com.lorlemex.data.util.App;
import com.lorlemex.feature.FeatureByPass;
import com.lorlemex.security.SupportWebViewHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * N, contact support: settings' help section offers customer care (where that feature is on), which
 * opens the help pages in the app's web view; under the data-hub feature it opens the data hub instead.
 */
@RunWith(MintTestRunner.class)
public class HelpTest {

    /**
     * Flags are static and would otherwise carry over to later tests.
     */
    @After
    public void clearFlags() {
        FeatureByPass.clear();
    }

    /**
     * setup runs the activity through create, start and resume, so the section fragment is
     * attached and can be found by the tag settingsSection; the cast fails if another section was
     * opened.
     */
    private HelpLegalFragment openHelp(Application app) {
        MintPrefsActivity settings = Robolectric.buildActivity(MintPrefsActivity.class,
                new Intent(app, MintPrefsActivity.class).putExtra("settingsSection", MintPrefsActivity.HEADER_HELP)).setup().get();
        return (HelpLegalFragment) settings.getFragmentManager().findFragmentByTag("settingsSection");
    }

    @Test
    public void customerCareOpensTheHelpPagesOrTheDataHub() {
        Application app = RuntimeEnvironment.getApplication();
        App.getDelegate().getDefaultAuthorizationClient().storeAccessAndRefreshTokensInternal(
                new AuthorizationService.AccessAndRefreshTokenResponse("access", "bearer", 3600L, "refresh", 8726400L, null, null), false);
        FeatureByPass.enable(100002);

        HelpLegalFragment help = openHelp(app);
        // With this flag on, the community row is not present in the section.
        assertNull(help.findPreference("community"));
        Preference customerCare = help.findPreference("customer_care");
        // Calls the row's click listener directly, which is what a tap reaches.
        customerCare.getOnPreferenceClickListener().onPreferenceClick(customerCare);
        Intent opened = shadowOf(help.getActivity()).getNextStartedActivity();
        assertEquals(SupportWebViewHelper.class.getName(), opened.getComponent().getClassName());
        // Builds the started support activity with the same intent so it loads the page it was
        // asked for, which the web view shadow records as the last loaded URL.
        SupportWebViewHelper page = Robolectric.buildActivity(SupportWebViewHelper.class, opened).setup().get();
        WebView web = page.findViewById(R.id.webview);
        assertEquals(app.getString(R.string.bill_pay_faq_url), shadowOf(web).getLastLoadedUrl());
        assertEquals(app.getString(R.string.customer_care_faq_title), page.getTitle().toString());

        // The first flag stays enabled, and a new settings activity is opened so the row is set up
        // with both flags on.
        FeatureByPass.enable(109009);
        HelpLegalFragment hub = openHelp(app);
        Preference again = hub.findPreference("customer_care");
        again.getOnPreferenceClickListener().onPreferenceClick(again);
        // The expected activity is compared by class name as a string.
        assertEquals("com.lorlemex.core.settings.presentation.activity.OhhActivity",
                shadowOf(hub.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    /** Acknowledgements (help and legal, and the info section) shows the bundled notice of the open source the app uses. */
    @Test
    public void acknowledgementsShowTheOpenSourceNotice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HelpLegalFragment help = openHelp(app);
        Preference acknowledge = help.findPreference("acknowledge");
        acknowledge.getOnPreferenceClickListener().onPreferenceClick(acknowledge);
        // The dialog opened by the click is the most recent one.
        AlertDialog shown = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        TextView message = shown.findViewById(android.R.id.message);
        String loading = app.getString(R.string.mint_generic_loading_msg);
        // Polls up to 100 times, about five seconds, while the dialog is showing and still holds
        // the loading message; contentEquals compares against the view's CharSequence without
        // converting it, and the loop also ends if the dialog closes, which the next assertion
        // then catches.
        for (int i = 0; i < 100 && shown.isShowing() && loading.contentEquals(message.getText()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(shown.isShowing());
        assertTrue(message.getText().toString(), message.getText().toString().startsWith("This app uses the following open source software"));
    }
}
