/*
 * Reaches the account settings screen the way a user does, from a provider's details list, with
 * LocalRest serving the provider and account, and then drives renaming, marking as duplicate,
 * closing and saving. openTheSettings turns on the feature switch, stores tokens, serves the
 * answers and taps the account row's Edit. It then builds the settings activity from the intent
 * that tap started, keeping its controller in a static field so tests can pause, resume or
 * recreate it. confirmation finds the duplicate dialog inside the body fragment's child manager.
 * The @After method clears the feature switches and the providers service's cache.
 */
package com.lorlemex.core.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.intuit.service.LocalRest;
import com.intuit.spc.authorization.handshake.internal.http.services.AuthorizationService;
import com.lorlemex.app.MintTestRunner;
import com.lorlemex.appServices.restServices.ProvidersService;
import com.lorlemex.core.R;
import com.lorlemex.core.provider.ProviderDetailsActivity;
import com.lorlemex.data.util.App;
import com.lorlemex.duplicateaccount.presentation.view.MarkDuplicateAccountConfirmationDialog;
import com.lorlemex.feature.FeatureByPass;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * C, edit account settings: the user renames an account, marks it as a duplicate (hidden everywhere,
 * once confirmed) and closes it; saving patches the account on the providers service.
 */
@RunWith(MintTestRunner.class)
public class AccountSettingsTest {

    /**
     * Static so openTheSettings can hand the controller to the test that called it; each test
     * reassigns it by calling openTheSettings first.
     */
    private static ActivityController<AccountSettingsActivity> settings;

    @After
    public void featuresOff() {
        FeatureByPass.INSTANCE.clear();
        ProvidersService.getInstance(RuntimeEnvironment.getApplication()).clearCache();
    }

    /**
     * Polls at most 100 times, 50 ms apart, about five seconds, and returns without failing if the
     * condition never holds, so callers assert on their own afterward.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static MarkDuplicateAccountConfirmationDialog confirmation(AccountSettingsActivity screen) {
        // The dialog is a child of the fragment tagged body, not of the activity's own manager;
        // the result is null while no dialog is shown.
        Fragment body = screen.getSupportFragmentManager().findFragmentByTag("body");
        return (MarkDuplicateAccountConfirmationDialog) body.getChildFragmentManager()
                .findFragmentByTag(MarkDuplicateAccountConfirmationDialog.class.getName());
    }

    private static AccountSettingsActivity openTheSettings() throws Exception {
        FeatureByPass.INSTANCE.enable(100059); // the settings screen with "mark as duplicate"
        App.getDelegate().getDefaultAuthorizationClient().storeAccessAndRefreshTokensInternal(
                new AuthorizationService.AccessAndRefreshTokenResponse("access", "bearer", 3600L, "refresh", 8726400L, null, null), false);
        // One account string serves both the single-account path and the providers list; its
        // updateAccount link is the path the PATCH is expected on, and createdDate is the added
        // date the dialog shows.
        String account = "{id:'A1', name:'Checking', type:'BankAccount', bankAccountType:'CHECKING', accountStatus:'ACTIVE',"
                + " isVisible:true, planningTrendsVisible:true, isBillVisible:true, metaData:{createdDate:1704153600000,"
                + " link:[{rel:'updateAccount', href:'/v1/providers/P1/accounts/A1'}]}}";
        Map<String, String> answers = new LinkedHashMap<>();
        answers.put("/accounts/A1", account);
        answers.put("/providers", "{providers:[{id:'P1', name:'First Bank', providerAccounts:[" + account + "]}]}");
        ProvidersService.getInstance(RuntimeEnvironment.getApplication()).clearCache(); // no earlier test's providers
        LocalRest.INSTANCE.serve(answers);
        // the connection's details, as Settings' accounts section opens them, list the account; its Edit opens its settings
        ProviderDetailsActivity details = Robolectric.buildActivity(ProviderDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProviderDetailsActivity.class).putExtra("providerId", "P1")).setup().get();
        // requireView throws if the details fragment has no view yet; the list lives in that
        // fragment, not in the activity's own layout.
        RecyclerView accounts = details.getSupportFragmentManager().findFragmentById(R.id.provider_details).requireView()
                .findViewById(R.id.accountList);
        idleUntil(() -> accounts.getAdapter().getItemCount() > 0);
        // Measure with unspecified specs, then lay out at 1080 by 1920, so the RecyclerView
        // creates its child rows and they can be searched.
        accounts.measure(0, 0);
        accounts.layout(0, 0, 1080, 1920);
        TextView edit = null;
        // Keeps the Edit button of the row named Checking; if no row matches, edit stays null and
        // the next line throws.
        for (int i = 0; i < accounts.getChildCount(); i++) {
            TextView row = accounts.getChildAt(i).findViewById(R.id.accountName);
            if (row != null && "Checking".equals(row.getText().toString())) edit = accounts.getChildAt(i).findViewById(R.id.editButton);
        }
        assertEquals("Edit", edit.getText().toString());
        edit.performClick();
        // The click only records the started intent on the details activity's shadow; building the
        // settings activity from it gives it exactly the extras the Edit button sent.
        settings = Robolectric.buildActivity(AccountSettingsActivity.class, shadowOf(details).getNextStartedActivity()).setup();
        AccountSettingsActivity screen = settings.get();
        EditText name = screen.findViewById(R.id.acct_name);
        // The name field fills once the account loads; the assert after it fails if the poll gave
        // up.
        idleUntil(() -> "Checking".equals(name.getText().toString()));
        assertEquals("Checking", name.getText().toString());
        return screen;
    }

    @Test
    public void renamingHidingAndClosingAnAccountPatchesItOnTheServer() throws Exception {
        AccountSettingsActivity screen = openTheSettings();
        EditText name = screen.findViewById(R.id.acct_name);
        name.setText("Everyday");
        Switch hide = screen.findViewById(R.id.hideEverywhere);
        // Toggling the switch opens the duplicate confirmation that the next lines look up and
        // confirm.
        hide.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MarkDuplicateAccountConfirmationDialog confirm = confirmation(screen);
        assertNotNull(confirm);
        confirm.dataBinding.markAsDuplicateBtn.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) screen.findViewById(R.id.acct_status_spinner)).setSelection(1); // Closed
        // Runs the spinner's selection callback, which Spinner delivers later rather than inside
        // setSelection.
        shadowOf(Looper.getMainLooper()).idle();
        TextView update = screen.findViewById(R.id.submit); // the screen's button, labelled as the code's update action
        assertEquals("Update account", update.getText().toString());
        update.performClick();
        // Up to 100 polls, 50 ms apart, until LocalRest has recorded a request starting with
        // PATCH; if none comes, the lookup below yields "none" and the path check fails.
        for (int i = 0; i < 100 && LocalRest.INSTANCE.getRequested().stream().noneMatch(r -> r.startsWith("PATCH")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        String patch = LocalRest.INSTANCE.getRequested().stream().filter(r -> r.startsWith("PATCH")).findFirst().orElse("none");
        // The trailing space makes the match end exactly at the account id.
        assertTrue(patch, patch.contains("/providers/P1/accounts/A1 "));
        // A recorded request reads as method, space, path, space, body; indexOf starting after
        // "PATCH " finds the space after the path, and the rest is parsed as JSON.
        JSONObject sent = new JSONObject(patch.substring(patch.indexOf(' ', "PATCH ".length()) + 1));
        assertEquals("Everyday", sent.getString("name"));
        // Marking as duplicate is sent as isVisible and planningTrendsVisible both false.
        assertEquals(false, sent.getBoolean("isVisible"));
        assertEquals(false, sent.getBoolean("planningTrendsVisible"));
        // Spinner position 1 is sent as CLOSED.
        assertEquals("CLOSED", sent.getString("accountStatus"));
    }

    /** C, edit account settings: a user who leaves the app for a moment while the update saves still sees the screen close once the refresh ends. */
    @Test
    public void leavingForAMomentWhileSavingStillClosesTheScreenAfterTheRefresh() throws Exception {
        AccountSettingsActivity screen = openTheSettings();
        ((EditText) screen.findViewById(R.id.acct_name)).setText("Everyday");
        screen.findViewById(R.id.submit).performClick();
        // Pauses and resumes while the save is in flight; onRefreshComplete is then called
        // directly, and the screen must still finish.
        settings.pause().resume();
        screen.onRefreshComplete();
        assertTrue(screen.isFinishing());
    }

    /** C, mark an account as duplicate: the confirmation names the account and when it was added; cancelling leaves it unmarked. */
    @Test
    public void cancellingTheDuplicateConfirmationLeavesTheAccountUnmarked() throws Exception {
        AccountSettingsActivity screen = openTheSettings();
        Switch hide = screen.findViewById(R.id.hideEverywhere);
        hide.performClick();
        // Waits for the dialog's text as well as the dialog, so the name and added date are in
        // place before the text is read.
        idleUntil(() -> confirmation(screen) != null && confirmation(screen).dataBinding.content.length() > 0);
        MarkDuplicateAccountConfirmationDialog confirm = confirmation(screen);
        assertEquals("Mark Checking, added Jan 2, 2024, as a duplicate account?", confirm.dataBinding.content.getText().toString());

        confirm.dataBinding.cancelBtn.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling turns the switch back off and removes the dialog.
        assertFalse(hide.isChecked());
        assertNull(confirmation(screen));
    }

    /** C, mark an account as duplicate: a confirmation open while the phone turns, cancelled after, leaves the turned screen's account unmarked. */
    @Test
    public void aDuplicateConfirmationOpenWhileThePhoneTurnsCanStillBeCancelled() throws Exception {
        AccountSettingsActivity screen = openTheSettings();
        ((Switch) screen.findViewById(R.id.hideEverywhere)).performClick();
        idleUntil(() -> confirmation(screen) != null && confirmation(screen).dataBinding.content.length() > 0);
        // recreate destroys the activity and builds a new one from its saved state, as a rotation
        // does; the restored dialog is looked up on turned, not on screen.
        settings.recreate();
        AccountSettingsActivity turned = settings.get();
        idleUntil(() -> confirmation(turned) != null && confirmation(turned).dataBinding.content.length() > 0);

        // Cancelling the restored dialog must reach the new activity's switch, not the destroyed
        // one's.
        confirmation(turned).dataBinding.cancelBtn.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(((Switch) turned.findViewById(R.id.hideEverywhere)).isChecked());
        assertNull(confirmation(turned));
    }
}
