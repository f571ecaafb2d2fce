/*
 * Builds the JSON property strings passed to a provider-connection widget for several flows:
 * acquiring transactions (two variants), editing a connection, refreshing a connection and
 * migrating a connection's OAuth. Each public method rebuilds the shared base object from
 * getInitialWidgetProps, adds a loadWidget name, an oAuthCustomScheme and a nested widgetOptions
 * object, then returns the serialized text. The Activity given to the constructor supplies string
 * resources, the application context's country code and the environment lookup. No state changes
 * after construction, so the methods can be called in any order and repeatedly. When a
 * JSONException is caught, or when an Intent argument is null, a method returns the base
 * properties without any flow-specific keys.
 */
package com.lorlemex.core.fdp;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.intuit.intuitappshelllib.config.EnvironmentType;
import com.lorlemex.core.R;
import com.lorlemex.core.base.MintDelegate;
import com.lorlemex.core.idx.presentation.router.IDXWidgetRouter;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.ApplicationContext;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.MintSharedPreferences;
import com.lorlemex.shared.appshell.core.AppShellManager;
import com.lorlemex.util.DataUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only the Activity, so each props string is rebuilt from current preferences, flags and
 * user checks on every call.
 */
public class FDPWidgetConfiguration {

    /**
     * Key under which setLaunchContext stores the experiment recipe inside widgetOptions; every
     * flow writes launch context through that one method.
     */
    private static String WIDGET_PROP_LAUNCH_CONTEXT = "launchContext";
    private Activity activity;

    public FDPWidgetConfiguration(Activity activity) {
        this.activity = activity;
    }

    /**
     * Builds the base property set that every flow starts from and returns it as text, which
     * callers reparse to get their own mutable copy.
     */
    private String getInitialWidgetProps() {

        String apiKey = App.getDelegate().getAppToken();
        // Defaults to production; only the E2E check below switches it.
        String environment = "prd";

        //check for E2E environment
        if (AppShellManager.Companion.getInstance(activity).getEnvironmentType().equals(EnvironmentType.E2E)) {
            environment = "e2e";
        }

        // Compares the environment string with the E2E constant's text, ignoring case, so the
        // recaptcha bypass follows the environment chosen above.
        boolean enableReCaptchaByPass = environment.equalsIgnoreCase(EnvironmentType.E2E.toString());
        String hashedAuthId = MintSharedPreferences.getAuthId();

        // Both entries are always sent; the flag check below can only add a third.
        JSONArray enableFeatures = new JSONArray().put("oauth").put("RequestProvider");

        // feature flag for the circular provider logo
        if(App.getDelegate().supports(100027)) {
            enableFeatures.put("enablecircularlogo");
        }

        JSONObject commonWidgetProps = new JSONObject();

        // With org.json, putting a null value removes the key, so a null token, auth id or country
        // code leaves that key out rather than failing.
        try {
            commonWidgetProps.put("apiKey", apiKey);
            commonWidgetProps.put("environment", environment);
            commonWidgetProps.put("theme", "mint");
            commonWidgetProps.put("disableEscapeRoute", true);
            commonWidgetProps.put("offeringId", "mint.intuit.com");
            commonWidgetProps.put("enableReCaptchaByPass", enableReCaptchaByPass);
            commonWidgetProps.put("is7216", false);
            commonWidgetProps.put("enableFeatures", enableFeatures);
            commonWidgetProps.put("productName", "Mint");
            commonWidgetProps.put("oauthProductName", "mint");
            commonWidgetProps.put("hashedAuthId", hashedAuthId);
            // The application context must be an ApplicationContext; any other type throws
            // ClassCastException, which the JSONException handler does not catch.
            commonWidgetProps.put("countryCode", ((ApplicationContext)activity.getApplicationContext()).getCountryCode());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return commonWidgetProps.toString();

    }

    /**
     * An empty or null providerId opens the widget at its usual start; a non-empty one adds three
     * keys that launch straight at that provider.
     */
    public String getAcquireTransactionProps(String providerId, boolean toShowOfflineBillAddMenu) {

        try {
            // Parsing the base string yields a fresh object per call, so flow-specific keys never
            // leak between calls.
            JSONObject commonWidgetProps = new JSONObject(getInitialWidgetProps());
            commonWidgetProps.put("loadWidget", "ACQUIRE_TRANSACTIONS");
            commonWidgetProps.put("oAuthCustomScheme", "acquiretransaction");

            // The offline-bill keys are written only for US users on non-tablet devices; for
            // everyone else both keys are absent.
            if(MintDelegate.isUSUser() && !MintUtils.isTablet()) {
                if (toShowOfflineBillAddMenu) {
                    commonWidgetProps.put("enableOfflineBill", false);
                    commonWidgetProps.put("offlineBillText", activity.getResources().getString(R.string.empty_string));
                } else {
                    commonWidgetProps.put("enableOfflineBill", true);
                    commonWidgetProps.put("offlineBillText", activity.getResources().getString(R.string.fdp_add_offline_bill));
                }
            }

            // Bill entity types are added only for US users, so a non-US user sends just the first
            // three types.
            JSONArray entityTypes = new JSONArray().put("BANKING").put("ACCOUNT").put("TRANSACTION_DOWNLOAD");
            if(MintDelegate.isUSUser()) {
                entityTypes.put("LINKED_BILL").put("ANONYMOUS_BILL");
            }
            // Title and recommended text are fixed strings here; the F7D variant takes them from a
            // resource and a parameter instead.
            JSONObject selectProviderWidget = new JSONObject().put("TITLE_DEFAULT", "Add Account").put("RECOMMENDED_DEFAULT", "Let\u2019s connect your <b>banks, billers, investment</b> and <b>loan</b> accounts");
            JSONObject tokenOverrides = new JSONObject().put("selectProviderWidget", selectProviderWidget);
            commonWidgetProps.put("tokenOverrides", tokenOverrides);

            JSONObject widgetOptions = new JSONObject();
            widgetOptions.put("entityTypes", entityTypes);
            widgetOptions.put("includeSuggestions", false);
            widgetOptions.put("displayConnectionSuccess", false);
            widgetOptions.put("searchRecipe", "mint_widget");
            widgetOptions.put("recommendedRecipe", "mint_topnbank");

            // Uses DataUtils for the US check, a different call from the MintDelegate check that
            // decides entity types above.
            boolean isUserUSUser = DataUtils.isUSUser();
            String searchFilter = getSearchFilter(isUserUSUser);
            widgetOptions.put("searchResultsFilter", searchFilter);

            // Runs before the providerId keys and may throw JSONException, which lands in the
            // catch below.
            setLaunchContext(widgetOptions);

            if(!TextUtils.isEmpty(providerId)){
                widgetOptions.put("providerId", providerId);
                widgetOptions.put("launchPoint", "providerLaunchScreen");
                widgetOptions.put("launchWithProviderId", providerId);
            }

            commonWidgetProps.put("widgetOptions", widgetOptions);

            return commonWidgetProps.toString();

        } catch(JSONException e) {
            e.printStackTrace();
        }

        // Fallback after a JSON failure: the base props only, with no loadWidget key.
        return getInitialWidgetProps();
    }

    /**
     * Same structure as getAcquireTransactionProps, but the title comes from a resource and the
     * offline-bill and recommended texts come from the caller, with no US or tablet check on the
     * offline bill.
     */
    public String getF7DAcquireTransactionProps(String providerId, String recommended_data_access_text, String offlineBillText) {

        try {
            JSONObject commonWidgetProps = new JSONObject(getInitialWidgetProps());
            commonWidgetProps.put("loadWidget", "ACQUIRE_TRANSACTIONS");
            commonWidgetProps.put("oAuthCustomScheme", "acquiretransaction");

            // An empty or null offlineBillText turns the offline bill off and sends the
            // empty-string resource; any other text turns it on and is shown as given.
            if (TextUtils.isEmpty(offlineBillText)) {
                commonWidgetProps.put("enableOfflineBill", false);
                commonWidgetProps.put("offlineBillText", activity.getResources().getString(R.string.empty_string));
            } else {
                commonWidgetProps.put("enableOfflineBill", true);
                commonWidgetProps.put("offlineBillText", offlineBillText);
            }

            JSONArray entityTypes = new JSONArray().put("BANKING").put("ACCOUNT").put("TRANSACTION_DOWNLOAD");
            if(MintDelegate.isUSUser()) {
                entityTypes.put("LINKED_BILL").put("ANONYMOUS_BILL");
            }
            JSONObject selectProviderWidget = new JSONObject();
            String title = activity.getResources().getString(R.string.fdp_f7d_title);
            selectProviderWidget.put("TITLE_DEFAULT", title);

            // Falls back to the built-in connect prompt when no recommended text is supplied.
            if (!TextUtils.isEmpty(recommended_data_access_text)) {
                selectProviderWidget.put("RECOMMENDED_DEFAULT", recommended_data_access_text);
            } else {
                selectProviderWidget.put("RECOMMENDED_DEFAULT", "Let\u2019s connect your <b>banks, billers, investment</b> and <b>loan</b> accounts");
            }
            JSONObject tokenOverrides = new JSONObject().put("selectProviderWidget", selectProviderWidget);
            commonWidgetProps.put("tokenOverrides", tokenOverrides);


            JSONObject widgetOptions = new JSONObject();
            widgetOptions.put("entityTypes", entityTypes);
            widgetOptions.put("includeSuggestions", false);
            widgetOptions.put("displayConnectionSuccess", false);
            widgetOptions.put("searchRecipe", "mint_widget");
            widgetOptions.put("recommendedRecipe", "mint_topnbank");

            boolean isUserUSUser = DataUtils.isUSUser();
            String searchFilter = getSearchFilter(isUserUSUser);
            widgetOptions.put("searchResultsFilter", searchFilter);

            setLaunchContext(widgetOptions);

            if(!TextUtils.isEmpty(providerId)) {
                widgetOptions.put("providerId", providerId);
                widgetOptions.put("launchPoint", "providerLaunchScreen");
                widgetOptions.put("launchWithProviderId", providerId);
            }

            commonWidgetProps.put("widgetOptions", widgetOptions);

            return commonWidgetProps.toString();

        } catch(JSONException e) {
            e.printStackTrace();
        }

        return getInitialWidgetProps();
    }

    /**
     * Reads credentialSetId, providerId and providerName from the Intent extras; a null Intent
     * skips straight to the base props.
     */
    public String getEditConnectionProps(Intent data) {

        if(data != null) {
            try {
                JSONObject commonWidgetProps = new JSONObject(getInitialWidgetProps());

                commonWidgetProps.put("loadWidget", "EDIT_CONNECTION");
                commonWidgetProps.put("oAuthCustomScheme", "editconnection");

                JSONArray entityTypes = new JSONArray().put("BANKING").put("ACCOUNT").put("TRANSACTION_DOWNLOAD");
                if(MintDelegate.isUSUser()) {
                    entityTypes.put("LINKED_BILL").put("ANONYMOUS_BILL");
                }

                // The same displayConnectionSuccess false flag is set both at the top of
                // widgetOptions and inside the nested refreshConnecting object.
                JSONObject refreshConnecting = new JSONObject().put("displayConnectionSuccess", false);
                JSONObject widgetOptions = new JSONObject();
                widgetOptions.put("entityTypes", entityTypes);
                widgetOptions.put("displayConnectionSuccess", false);
                widgetOptions.put("refreshConnecting", refreshConnecting);
                // A missing extra gives null from getStringExtra, and org.json then leaves that
                // key out of widgetOptions.
                widgetOptions.put("credentialSetId", data.getStringExtra("credentialSetId"));
                widgetOptions.put("providerId", data.getStringExtra("providerId"));
                widgetOptions.put("providerName", data.getStringExtra("providerName"));

                setLaunchContext(widgetOptions);

                commonWidgetProps.put("widgetOptions", widgetOptions);

                return commonWidgetProps.toString();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return getInitialWidgetProps();
    }

    /**
     * Unlike the edit flow, sends the credential set id inside a credentialSetIds array rather
     * than as a single value.
     */
    public String getRefreshConnectionProps(Intent data) {

        if(data != null) {
            try {
                JSONObject commonWidgetProps = new JSONObject(getInitialWidgetProps());
                commonWidgetProps.put("loadWidget", "REFRESH_CONNECTION");
                commonWidgetProps.put("oAuthCustomScheme", "refreshconnection");

                // Always holds exactly one entry, the Intent's credentialSetId; for example "abc"
                // becomes ["abc"].
                ArrayList<String> credentialSetIds = new ArrayList<String>();
                String credentialSetId = data.getStringExtra("credentialSetId");
                credentialSetIds.add(credentialSetId);

                JSONArray entityTypes = new JSONArray().put("BANKING").put("ACCOUNT").put("TRANSACTION_DOWNLOAD");
                if(MintDelegate.isUSUser()) {
                    entityTypes.put("LINKED_BILL").put("ANONYMOUS_BILL");
                }

                JSONObject refreshConnecting = new JSONObject().put("displayConnectionSuccess", false);
                JSONObject widgetOptions = new JSONObject();
                widgetOptions.put("displayConnectionSuccess", false);
                widgetOptions.put("entityTypes", entityTypes);
                widgetOptions.put("refreshConnecting", refreshConnecting);
                widgetOptions.put("credentialSetIds", new JSONArray(credentialSetIds));
                widgetOptions.put("providerId", data.getStringExtra("providerId"));
                widgetOptions.put("providerName", data.getStringExtra("providerName"));

                setLaunchContext(widgetOptions);

                commonWidgetProps.put("widgetOptions", widgetOptions);

                return commonWidgetProps.toString();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return getInitialWidgetProps();
    }

    /**
     * Adds migrationId, targetChannelId and sourceCredentialSetId from the Intent to the fields
     * the edit flow sends; each absent extra is simply left out.
     */
    public String getOauthMigrationProps(Intent data) {
        if(data != null) {
            try {
                JSONObject commonWidgetProps = new JSONObject(getInitialWidgetProps());
                commonWidgetProps.put("loadWidget", "OAUTH_MIGRATION");
                commonWidgetProps.put("oAuthCustomScheme", "oauthmigration");

                JSONArray entityTypes = new JSONArray().put("BANKING").put("ACCOUNT").put("TRANSACTION_DOWNLOAD");
                if(MintDelegate.isUSUser()) {
                    entityTypes.put("LINKED_BILL").put("ANONYMOUS_BILL");
                }

                JSONObject refreshConnecting = new JSONObject().put("displayConnectionSuccess", false);
                JSONObject widgetOptions = new JSONObject();
                widgetOptions.put("entityTypes", entityTypes);
                widgetOptions.put("displayConnectionSuccess", false);
                widgetOptions.put("refreshConnecting", refreshConnecting);
                widgetOptions.put("credentialSetId", data.getStringExtra("credentialSetId"));
                widgetOptions.put("providerId", data.getStringExtra("providerId"));
                widgetOptions.put("providerName", data.getStringExtra("providerName"));
                widgetOptions.put("migrationId", data.getStringExtra("migrationId"));
                widgetOptions.put("targetChannelId", data.getStringExtra("targetChannelId"));
                widgetOptions.put("sourceCredentialSetId", data.getStringExtra("sourceCredentialSetId"));

                setLaunchContext(widgetOptions);

                commonWidgetProps.put("widgetOptions", widgetOptions);

                return commonWidgetProps.toString();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return getInitialWidgetProps();
    }

    /**
     * Looks up the current experiment recipe for this Activity through the router singleton on
     * every call, so the value is never cached.
     */
    private void setLaunchContext(JSONObject widgetOptions) throws JSONException{
        // If the recipe is null, the put below removes the key instead of storing null.
        String launchContext = IDXWidgetRouter.INSTANCE.getFeature(activity).getExperimentRecipe();
        widgetOptions.put(WIDGET_PROP_LAUNCH_CONTEXT, launchContext);
    }

    /**
     * Returns a fixed search query that excludes one process-flow category, a list of country
     * codes and one specific document id; the two branches differ only in the channel clause.
     */
    private String getSearchFilter(boolean isUserUSUser){
        // A US user may see bill channels as well as banking in search results; others see banking
        // only.
        if(isUserUSUser){
            return "channel_service_name:(LINKED_BILL OR ANONYMOUS_BILL OR BANKING) NOT category.dv:\"processflow.exclude:personal.finance.management\" NOT address.iso3166_country.alpha2_code: GB NOT address.iso3166_country.alpha2_code: AT NOT address.iso3166_country.alpha2_code: BE NOT address.iso3166_country.alpha2_code: BG NOT address.iso3166_country.alpha2_code: HR NOT address.iso3166_country.alpha2_code: CY NOT address.iso3166_country.alpha2_code: CZ NOT address.iso3166_country.alpha2_code: DK NOT address.iso3166_country.alpha2_code: EE NOT address.iso3166_country.alpha2_code: FI NOT address.iso3166_country.alpha2_code: FR NOT address.iso3166_country.alpha2_code: DE NOT address.iso3166_country.alpha2_code: GR NOT address.iso3166_country.alpha2_code: HU NOT address.iso3166_country.alpha2_code: IE NOT address.iso3166_country.alpha2_code: IT NOT address.iso3166_country.alpha2_code: LV NOT address.iso3166_country.alpha2_code: LT NOT address.iso3166_country.alpha2_code: LU NOT address.iso3166_country.alpha2_code: MT NOT address.iso3166_country.alpha2_code: NL NOT address.iso3166_country.alpha2_code: PL NOT address.iso3166_country.alpha2_code: PT NOT address.iso3166_country.alpha2_code: RO NOT address.iso3166_country.alpha2_code: SK NOT address.iso3166_country.alpha2_code: SI NOT address.iso3166_country.alpha2_code: ES NOT address.iso3166_country.alpha2_code: SE NOT id.orig_doc_id:885ce772-deca-428a-96d9-cae8e8fe77fb";
        }
        else{
            // Any change to the exclusion list must be made here and in the US branch above, since
            // the two strings duplicate it.
            return "channel_service_name:BANKING NOT category.dv:\"processflow.exclude:personal.finance.management\" NOT address.iso3166_country.alpha2_code: GB NOT address.iso3166_country.alpha2_code: AT NOT address.iso3166_country.alpha2_code: BE NOT address.iso3166_country.alpha2_code: BG NOT address.iso3166_country.alpha2_code: HR NOT address.iso3166_country.alpha2_code: CY NOT address.iso3166_country.alpha2_code: CZ NOT address.iso3166_country.alpha2_code: DK NOT address.iso3166_country.alpha2_code: EE NOT address.iso3166_country.alpha2_code: FI NOT address.iso3166_country.alpha2_code: FR NOT address.iso3166_country.alpha2_code: DE NOT address.iso3166_country.alpha2_code: GR NOT address.iso3166_country.alpha2_code: HU NOT address.iso3166_country.alpha2_code: IE NOT address.iso3166_country.alpha2_code: IT NOT address.iso3166_country.alpha2_code: LV NOT address.iso3166_country.alpha2_code: LT NOT address.iso3166_country.alpha2_code: LU NOT address.iso3166_country.alpha2_code: MT NOT address.iso3166_country.alpha2_code: NL NOT address.iso3166_country.alpha2_code: PL NOT address.iso3166_country.alpha2_code: PT NOT address.iso3166_country.alpha2_code: RO NOT address.iso3166_country.alpha2_code: SK NOT address.iso3166_country.alpha2_code: SI NOT address.iso3166_country.alpha2_code: ES NOT address.iso3166_country.alpha2_code: SE NOT id.orig_doc_id:885ce772-deca-428a-96d9-cae8e8fe77fb";
        }
    }

}
