/*
 * Holds the app-wide settings in one Gson JsonObject, built once per process. The constructor
 * first writes built-in defaults, then reads the raw resource named mfac_config and lets each of
 * its top-level entries add to or replace them. get and set are synchronized and copy every value
 * through a serialize-and-parse round trip, so callers never share the stored tree. Construction
 * needs a Context for its resources, so the first getInstance call must supply one.
 */
package com.dorrotro.android.client.utils;

import android.content.Context;
import android.content.res.Resources;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.Map;

public class AppSDKConfig {
    private static final String TAG = "AppSDKConfig";
    /**
     * Volatile so the double-checked creation in getInstance hands other threads a fully built
     * object.
     */
    private static volatile AppSDKConfig instance;
    /**
     * Serves both for reading the config file and for copying values; after construction it is
     * used only inside the synchronized get and set.
     */
    private final JsonParser parser = new JsonParser();
    /**
     * Keys are Key names as strings, plus any extra keys the file supplies; those extra keys are
     * stored but cannot be reached through get(Key).
     */
    private JsonObject settings;

    /**
     * Stored by name as a string, for example "requested" for the four send keys set below.
     */
    public enum ExtensionMode {
        always,
        never,
        requested
    }

    public enum Key {
        usePreloadedOnly,
        useAidlService,
        customClient,
        sendSafetyNet,
        sendLocation,
        sendKSAttestation,
        sendJailBreakRiskSignal,
        asmSelectionEnabled,
        allowedSslProtocols,
        clientOrder,
        duplicateAuthenticatorSets,
        multiProtocolSupport,
        customExtensions,
        asmFixes,
        sendFakeUVI,
        pinLength,
        allowedBrowsers,
        startOnNotification,
        requestTimeout,
        pinConfirmationButton,
        enableRsa,
        expireKeysIn2038,
        googleApiKey,
        strictUpv10,
        defaultExtensions,
        useBiometricPrompt,
        useBottomSheetDialog,
        pinSha256Only,
        useRemoteASM,
        conformanceTestEnabled
    }

    /**
     * Only the first call's Context is used; later calls return the same object and ignore the
     * argument. The lock is taken only while no instance exists yet.
     */
    public static AppSDKConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (AppSDKConfig.class) {
                if (instance == null) {
                    instance = new AppSDKConfig(context);
                }
            }
        }
        return instance;
    }

    /**
     * Defaults are written first so the file only needs the keys it changes. customClient,
     * customExtensions, pinLength and defaultExtensions get no default, so get returns Java null
     * for them until they are set.
     */
    private AppSDKConfig(Context context) {
        this.settings = new JsonObject();
        this.settings.addProperty(Key.usePreloadedOnly.name(), Boolean.valueOf(false));
        this.settings.addProperty(Key.useAidlService.name(), Boolean.valueOf(false));
        this.settings.addProperty(Key.sendSafetyNet.name(), ExtensionMode.requested.name());
        this.settings.addProperty(Key.sendLocation.name(), ExtensionMode.requested.name());
        this.settings.addProperty(Key.sendKSAttestation.name(), ExtensionMode.requested.name());
        this.settings.addProperty(Key.sendJailBreakRiskSignal.name(), ExtensionMode.requested.name());
        this.settings.addProperty(Key.asmSelectionEnabled.name(), Boolean.valueOf(true));
        // Gson stores a null argument as JsonNull, so this key exists and get returns JsonNull,
        // unlike keys that were never added.
        this.settings.add(Key.allowedSslProtocols.name(), null);
        // clientOrder defaults to a one-element array.
        JsonArray jsonArray = new JsonArray();
        jsonArray.add(new JsonPrimitive("LOCAL"));
        this.settings.add(Key.clientOrder.name(), jsonArray);
        this.settings.addProperty(Key.multiProtocolSupport.name(), Boolean.valueOf(false));
        this.settings.addProperty(Key.sendFakeUVI.name(), Boolean.valueOf(false));
        this.settings.addProperty(Key.startOnNotification.name(), Boolean.valueOf(true));
        this.settings.addProperty(Key.requestTimeout.name(), Integer.valueOf(15000));
        this.settings.addProperty(Key.pinConfirmationButton.name(), Boolean.valueOf(true));
        this.settings.addProperty(Key.enableRsa.name(), Boolean.valueOf(true));
        this.settings.addProperty(Key.expireKeysIn2038.name(), Boolean.valueOf(false));
        this.settings.add(Key.googleApiKey.name(), null);
        this.settings.addProperty(Key.strictUpv10.name(), Boolean.valueOf(false));
        this.settings.addProperty(Key.useBiometricPrompt.name(), Boolean.valueOf(true));
        this.settings.addProperty(Key.useBottomSheetDialog.name(), Boolean.valueOf(true));
        this.settings.addProperty(Key.pinSha256Only.name(), Boolean.valueOf(false));
        this.settings.addProperty(Key.useRemoteASM.name(), Boolean.valueOf(true));
        this.settings.addProperty(Key.conformanceTestEnabled.name(), Boolean.valueOf(false));
        JsonArray allowedBrowsers = new JsonArray();
        allowedBrowsers.add(new JsonPrimitive("android:apk-key-hash:OJGKRT0HGZNU+LGa8F7GViztV4g"));
        this.settings.add(Key.allowedBrowsers.name(), allowedBrowsers);
        // An array holding one object whose "aaid" field, parsed from the literal below, is an
        // array of one-element string arrays.
        JsonArray duplicateAuthenticatorSets = new JsonArray();
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("aaid", new Gson().fromJson("[[\"4e4e#4010\"], [\"4e4e#4012\"], [\"4e4e#4013\"], [\"4e4e#4018\"], [\"4e4e#4038\"], [\"4e4e#403a\"], [\"4e4e#4011\"], [\"4e4e#4039\"], [\"53EC#C002\"] ]", JsonArray.class));
        duplicateAuthenticatorSets.add(jsonObject);
        this.settings.add(Key.duplicateAuthenticatorSets.name(), duplicateAuthenticatorSets);
        // Maps an identifier string to an object of override fields. Here noExtensions is stored
        // as the string "true", not a boolean, while userVerification is a number.
        JsonObject asmFixes = new JsonObject();
        JsonObject irisPro100Params = new JsonObject();
        irisPro100Params.addProperty("title", "nnl_fujitsu_iris_title");
        irisPro100Params.addProperty("description", "nnl_fujitsu_iris_description");
        irisPro100Params.addProperty("noExtensions", "true");
        irisPro100Params.addProperty("userVerification", Integer.valueOf(65));
        asmFixes.add("0011#0701", irisPro100Params);
        JsonObject irisPro150Params = new JsonObject();
        irisPro150Params.addProperty("title", "nnl_fujitsu_iris_title");
        irisPro150Params.addProperty("description", "nnl_fujitsu_iris_description");
        irisPro150Params.addProperty("noExtensions", "true");
        irisPro150Params.addProperty("userVerification", Integer.valueOf(65));
        asmFixes.add("0011#6701", irisPro150Params);
        JsonObject fsu100U2fParams = new JsonObject();
        fsu100U2fParams.addProperty("title", "nnl_fujitsu_fp_title");
        fsu100U2fParams.addProperty("description", "nnl_fujitsu_fp_description");
        fsu100U2fParams.addProperty("noExtensions", "true");
        fsu100U2fParams.addProperty("userVerification", Integer.valueOf(3));
        asmFixes.add("0011#6201", fsu100U2fParams);
        JsonObject fsu100Params = new JsonObject();
        fsu100Params.addProperty("title", "nnl_fujitsu_fp_title");
        fsu100Params.addProperty("description", "nnl_fujitsu_fp_description");
        fsu100Params.addProperty("noExtensions", "true");
        fsu100Params.addProperty("userVerification", Integer.valueOf(3));
        asmFixes.add("0011#0201", fsu100Params);
        JsonObject fpsDiscoveryImageParams = new JsonObject();
        fpsDiscoveryImageParams.addProperty("title", "nnl_sharp_fp_title");
        fpsDiscoveryImageParams.addProperty("description", "nnl_sharp_fp_description");
        fpsDiscoveryImageParams.addProperty("noExtensions", "true");
        fpsDiscoveryImageParams.addProperty("userVerification", Integer.valueOf(3));
        fpsDiscoveryImageParams.addProperty("icon", "nnl_asm_native_fps_launcher_icon");
        asmFixes.add("0010#0001", fpsDiscoveryImageParams);
        // The entries from here up to the last one carry only noExtensions.
        JsonObject tocHcprParams = new JsonObject();
        tocHcprParams.addProperty("noExtensions", "true");
        asmFixes.add("0010#0002", tocHcprParams);
        JsonObject knightFp2Params = new JsonObject();
        knightFp2Params.addProperty("noExtensions", "true");
        asmFixes.add("0010#0003", knightFp2Params);
        JsonObject knightU2fParams = new JsonObject();
        knightU2fParams.addProperty("noExtensions", "true");
        asmFixes.add("0010#0004", knightU2fParams);
        JsonObject ognapU2fParams = new JsonObject();
        ognapU2fParams.addProperty("noExtensions", "true");
        asmFixes.add("0010#0005", ognapU2fParams);
        JsonObject fpsDiscoveryImageParams2 = new JsonObject();
        fpsDiscoveryImageParams2.addProperty("title", "nnl_sony_fp_title");
        fpsDiscoveryImageParams2.addProperty("description", "nnl_sony_fp_description");
        fpsDiscoveryImageParams2.addProperty("noExtensions", "true");
        fpsDiscoveryImageParams2.addProperty("userVerification", Integer.valueOf(3));
        fpsDiscoveryImageParams2.addProperty("icon", "nnl_asm_native_fps_launcher_icon");
        asmFixes.add("0018#0001", fpsDiscoveryImageParams2);
        this.settings.add(Key.asmFixes.name(), asmFixes);
        try {
            Resources res = context.getResources();
            // getIdentifier returns 0 when no such raw resource exists, and openRawResource then
            // throws Resources.NotFoundException. That is caught at the end, so the defaults stay
            // in effect.
            InputStream inputStream = res.openRawResource(res.getIdentifier("mfac_config", "raw", context.getPackageName()));
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream, Charsets.utf8Charset);
            try {
                // A root that is not a JSON object throws ClassCastException here. The Throwable
                // branch then closes the reader and rethrows, so getInstance fails and instance
                // stays null.
                JsonObject root = (JsonObject) this.parser.parse(inputStreamReader);
                Logger.i("ConfigReporter", "--- Read from mfac_config ---");
                Iterator<Map.Entry<String, JsonElement>> it = root.entrySet().iterator();
                // Entries are applied in file order, and JsonObject.add replaces an existing key
                // whole. For example, a file that supplies asmFixes drops every built-in fix
                // rather than merging with them.
                while (it.hasNext()) {
                    Map.Entry<String, JsonElement> entry = it.next();
                    storeEntry(entry.getKey(), entry.getValue());
                }
                Logger.i("ConfigReporter", "-----------------------------");
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    Logger.w(TAG, "Could not close MFAC configuration file");
                }
            } catch (JsonParseException parseException) {
                Logger.w(TAG, "Could not read MFAC configuration file");
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    Logger.w(TAG, "Could not close MFAC configuration file");
                }
            } catch (Throwable th) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    Logger.w(TAG, "Could not close MFAC configuration file");
                }
                throw th;
            }
        } catch (Resources.NotFoundException e) {
            Logger.w(TAG, "MFAC configuration file not found");
        }
    }

    /**
     * Both construction and set pass through here, so every stored value is logged under the
     * ConfigReporter tag. What is logged is the stored value, so a null appears as JsonNull.
     */
    private void storeEntry(String name, JsonElement value) {
        this.settings.add(name, value);
        Logger.i("ConfigReporter", name + ": " + this.settings.get(name));
    }

    /**
     * Returns a deep copy, so callers may change the result without affecting the settings. A key
     * with no entry yields null.
     */
    public synchronized JsonElement get(Key key) {
        return copyElement(this.settings.get(key.name()));
    }

    /**
     * Copies the incoming value so that later changes by the caller do not reach the stored
     * settings. Passing null stores JsonNull, because copyElement returns null and add converts
     * it.
     */
    public synchronized void set(Key key, JsonElement value) {
        storeEntry(key.name(), copyElement(value));
    }

    /**
     * Copies by serializing with toString and parsing the text back. For example, the array
     * ["LOCAL"] comes back as a new array with equal content. Null in gives null out.
     */
    private JsonElement copyElement(JsonElement element) {
        if (element != null) {
            return this.parser.parse(element.toString());
        }
        return null;
    }
}
