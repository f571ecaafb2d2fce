/*
 * Caches credit vendor score bands and their tips in a static in-memory map keyed by flattened
 * strings such as "_vendor_0_band_2_tip_1_title", and mirrors every entry as a string in shared
 * preferences. fillFromJson writes a vendor's JSON into both the map and storage.
 * populatePrefsCache rebuilds the map from storage by reading the same keys back, each count
 * before the entries it covers. The public readers load the map on first use and then rebuild
 * VendorDto, BandDto and TipDto objects from it. getString and putString use the encrypted
 * preference file once migration has succeeded, and before that encrypt keys and values with
 * Encryptor and use the plain file.
 */
package com.lorlemex.data.mm;

import android.content.Context;
import android.content.SharedPreferences;

import com.intuit.service.Log;
import com.lorlemex.data.dto.BandDto;
import com.lorlemex.data.dto.TipDto;
import com.lorlemex.data.dto.VendorDto;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.DataUtils;
import com.lorlemex.data.util.Encryptor;
import com.lorlemex.data.util.encryption.CryptoMigrationHelper;
import com.lorlemex.data.util.encryption.EncryptedSharedPreferenceException;
import com.lorlemex.data.util.encryption.EncryptedSharedPreferenceFactory;
import com.lorlemex.data.util.encryption.EncryptedSharedPreferenceMigrationHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlinx.coroutines.Dispatchers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreditVendorDataCache {

    public static boolean DEBUG_COACHES = false;

    /**
     * Serializes storage access in getString and putString; the in-memory map is guarded
     * separately by synchronizing on the map itself.
     */
    private static final Object LOCK = new Object();
    /**
     * Maps each flattened key to an Integer (counts, ids, start and end values) or a String
     * (names, titles, colors, section names, tip text), and readers cast each entry to the
     * matching type; it is created by initialize only when absent.
     */
    private static HashMap<String, Object> preferences;
    /**
     * Set by populatePrefsCache once the map has been loaded from storage; every reader checks it
     * and loads the map on first use.
     */
    private static boolean prefsReady = false;


    /**
     * Runs the migration check from the plain preference file to the encrypted one on every call,
     * passing the IO dispatcher, and creates the map only if none exists, so a repeated call keeps
     * the entries already cached.
     */
    public static void initialize() {
        EncryptedSharedPreferenceMigrationHelper.Companion
                .checkAndMigrateToEncryptedSharedPreference(App.getInstance(),
                        "com.lorlemex.credit.vendor.equifax",
                        "com.lorlemex.credit.vendor.encryptedEquifax", Dispatchers.getIO());

        if (preferences == null) {
            preferences = new HashMap<String, Object>();
            // A newly created map is empty, so readers must still load it from storage before
            // trusting it.
            prefsReady = false;
        }
    }

    /**
     * Loads the cache when it is not yet loaded; since populatePrefsCache sets the flag after
     * loading, this returns true unless loading throws.
     */
    public static boolean isCreditVendorCacheReady() {
        if (!prefsReady) {
            initialize();
            populatePrefsCache();
        }

        return prefsReady;
    }

    /**
     * Requires initialize to have run first, because populateVendors synchronizes on the map and a
     * null map would throw NullPointerException.
     */
    public static void populatePrefsCache() {
        populateVendors();
        prefsReady = true;

    }

    /*
     * Deletes all entries in the unencrypted preferences.
     */
    public static void clearAllPrefs() {
        // Opens the plain file directly rather than through getSharedPreferences; the in-memory
        // map and prefsReady keep their values, and commit writes synchronously.
        SharedPreferences.Editor editor = App.getInstance().
                getSharedPreferences("com.lorlemex.credit.vendor.equifax", Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Expects an integer "id", a string "name", and for each VendorDto section a nested object
     * holding a "bands" array; a missing field throws JSONException, possibly after earlier
     * entries were already written.
     */
    public static void fillFromJson(JSONObject object) throws JSONException {

        if (preferences == null) {
            initialize();
        }
        int vendorId = object.getInt("id");
        String vendorName = object.getString("name");

        setVendor(vendorId, vendorName, object);
    }

    /**
     * Numbers bands continuously across sections: sections with 3 and 2 bands give bands 0–2 and
     * then 3–4, and since setPrefBands writes the count as index plus array length each time, the
     * final count is 5.
     */
    private static void fillBandForEachSection(JSONObject object, int vendorIndex) throws JSONException {
        int index = 0;

        for (int section = 0; section < VendorDto.getNumSections(); ++section) {
            JSONArray bandsArray = object.getJSONObject(VendorDto.getJsonName(section)).
                    getJSONArray("bands");
            setPrefBands(vendorIndex, section, bandsArray, index);
            index += bandsArray.length();
        }
    }

    /**
     * Reads storage back in the nesting used when it was written: vendor count, each vendor's id
     * and name, its band count, each band's fields, then each band's tip count and tips. Missing
     * numeric keys become 0 through getInteger, so an empty store yields zero vendors, and missing
     * string keys are cached as null.
     */
    private static void populateVendors() {
        int numVendors = getInteger(getString("_vendor_num"));
        synchronized (preferences) {
            preferences.put("_vendor_num", numVendors);
        }
        for (int vendorCounter = 0; vendorCounter < numVendors; vendorCounter++) {
            String vendorKey = "_vendor_" + vendorCounter;
            synchronized (preferences) {
                preferences.put(vendorKey + "_id",
                        getInteger(getString(vendorKey + "_id")));
                preferences.put(vendorKey + "_name",
                        getString(vendorKey + "_name"));
            }
            int numBands = getInteger(getString(vendorKey + "_band_num"));
            synchronized (preferences) {
                preferences.put(vendorKey + "_band_num", numBands);
            }
            for (int bandCounter = 0; bandCounter < numBands; bandCounter++) {
                String bandKey = vendorKey + "_band_" + bandCounter;
                synchronized (preferences) {
                    preferences.put(bandKey + "_title",
                            getString(bandKey + "_title"));
                    preferences.put(bandKey + "_startValue",
                            getInteger(getString(bandKey + "_startValue")));
                    preferences.put(bandKey + "_endValue",
                            getInteger(getString(bandKey + "_endValue")));
                    preferences.put(bandKey + "_color",
                            getString(bandKey + "_color"));
                    preferences.put(bandKey + "_colorMuted",
                            getString(bandKey + "_colorMuted"));
                    preferences.put(bandKey + "_id",
                            getInteger(getString(bandKey + "_id")));
                    preferences.put(bandKey + "_sectionName",
                            getString(bandKey + "_sectionName"));
                }

                int numTips = getInteger(getString(bandKey + "_tip_num"));

                synchronized (preferences) {
                    preferences.put(bandKey + "_tip_num", numTips);
                }

                for (int tipCounter = 0; tipCounter < numTips; tipCounter++) {
                    String tipKey = bandKey + "_tip_" + tipCounter;
                    synchronized (preferences) {
                        preferences.put(tipKey + "_id",
                                getInteger(getString(tipKey + "_id")));
                        preferences.put(tipKey + "_title",
                                getString(tipKey + "_title"));
                        preferences.put(tipKey + "_text",
                                getString(tipKey + "_text"));
                    }
                }
            }
        }
    }

    /**
     * Always records exactly one vendor, in slot 0, overwriting whatever slot 0 held, so the cache
     * reflects only the latest fillFromJson. The bands are written while the map lock is held, and
     * their storage writes also take LOCK through putString.
     */
    private static void setVendor(int vendorId, String vendorName, JSONObject vendorObject) throws JSONException {
        int numVendors = 1;
        synchronized (preferences) {
            preferences.put("_vendor_num", numVendors);
        }
        putString("_vendor_num", Integer.toString(numVendors));

        for (int vendorCounter = 0; vendorCounter < numVendors; vendorCounter++) {
            synchronized (preferences) {
                String vendorKey = "_vendor_" + vendorCounter;
                preferences.put(vendorKey + "_id", vendorId);
                preferences.put(vendorKey + "_name", vendorName);
                fillBandForEachSection(vendorObject, vendorCounter);
            }
            putString("_vendor_" + vendorCounter + "_id",
                    Integer.toString(vendorId));
            putString("_vendor_" + vendorCounter + "_name",
                    vendorName);
        }
    }


    /**
     * Writes one section's bands at indexes index through index+length-1 and sets band_num to
     * index plus length, so the count written for the last section is the one that remains. Each
     * value goes to the map as an Integer or String and to storage as a string.
     */
    private static void setPrefBands(int vendorCounter, int section, JSONArray bandArray, int index) throws JSONException {
        String vendorKey = "_vendor_" + vendorCounter;

        synchronized (preferences) {
            preferences.put(vendorKey + "_band_num", bandArray.length() + index);
        }
        putString(vendorKey + "_band_num", Integer.toString(bandArray.length() + index));

        for (int bandCounter = 0; bandCounter < bandArray.length(); bandCounter++) {
            String bandKey = Integer.toString(index + bandCounter);
            JSONObject bandObject = bandArray.getJSONObject(bandCounter);
            int startValue, endValue;

            // Example of the fallback: a start of "800+" splits on "+" into ["800"], giving start
            // 800 and end Integer.MAX_VALUE; if the string cannot be parsed either, the exception
            // propagates out of fillFromJson.
            try {
                startValue = bandObject.getInt("startValue");
                endValue = bandObject.getInt("endValue");
            } catch (JSONException exc) {
                // handle case where "startValue" is a string like "800+"
                // and there is no usable "endValue" attribute
                String[] startArr = bandObject.getString("startValue").split("[+]");
                startValue = getInteger(startArr[0]);
                endValue = Integer.MAX_VALUE; // we use a big number in place of infinity
            }

            // an end value below the start value is treated as a big number
            endValue = (endValue < startValue) ? Integer.MAX_VALUE : endValue;

            // At this point end is never below start; a band with start 750 and end 700 is cached
            // with end Integer.MAX_VALUE.
            synchronized (preferences) {
                String bandPrefix = vendorKey + "_band_" + bandKey;
                preferences.put(bandPrefix + "_title",
                        bandObject.getString("title"));
                preferences.put(bandPrefix + "_startValue", startValue);
                preferences.put(bandPrefix + "_endValue", endValue);
                preferences.put(bandPrefix + "_color",
                        bandObject.getString("color"));
                preferences.put(bandPrefix + "_colorMuted",
                        bandObject.getString("colorMuted"));
                preferences.put(bandPrefix + "_id",
                        bandObject.getInt("id"));
                preferences.put(bandPrefix + "_sectionName",
                        VendorDto.getJsonName(section));

                // setPrefTips synchronizes on the same map again while this lock is held, which
                // works because Java monitors are reentrant.
                setPrefTips(bandPrefix, bandObject.getJSONArray("tips"));
            }
            putString(vendorKey + "_band_" + bandKey + "_title",
                    bandObject.getString("title"));
            putString(vendorKey + "_band_" + bandKey + "_startValue",
                    Integer.toString(startValue));
            putString(vendorKey + "_band_" + bandKey + "_endValue",
                    Integer.toString(endValue));
            putString(vendorKey + "_band_" + bandKey + "_color",
                    bandObject.getString("color"));
            putString(vendorKey + "_band_" + bandKey + "_colorMuted",
                    bandObject.getString("colorMuted"));
            putString(vendorKey + "_band_" + bandKey + "_id",
                    Integer.toString(bandObject.getInt("id")));
            putString(vendorKey + "_band_" + bandKey + "_sectionName",
                    VendorDto.getJsonName(section));
        }
    }

    /**
     * Uses the long "text" field on tablets and "textShort" otherwise, converts its inline tag
     * with parseMetaLinks, and stores tip count, id, title and text under "<band prefix>_tip_<n>"
     * in both the map and storage.
     */
    private static void setPrefTips(String bandKey, JSONArray tipArray) throws JSONException {
        String text = DataUtils.isTablet() ? "text" : "textShort";

        synchronized (preferences) {
            preferences.put(bandKey + "_tip_num", tipArray.length());
        }
        putString(bandKey + "_tip_num", Integer.toString(tipArray.length()));
        for (int tipCounter = 0; tipCounter < tipArray.length(); tipCounter++) {
            JSONObject tipObject = tipArray.getJSONObject(tipCounter);
            synchronized (preferences) {
                String tipPrefix = bandKey + "_tip_" + tipCounter;
                preferences.put(tipPrefix + "_id",
                        tipObject.getInt("id"));
                preferences.put(tipPrefix + "_title",
                        tipObject.getString("title"));
                preferences.put(tipPrefix + "_text",
                        parseMetaLinks(tipObject.getString(text)));
            }
            // The text is converted again for storage instead of reusing the map value;
            // parseMetaLinks depends only on its input, so both copies match.
            putString(bandKey + "_tip_" + tipCounter + "_id",
                    Integer.toString(tipObject.getInt("id")));
            putString(bandKey + "_tip_" + tipCounter + "_title",
                    tipObject.getString("title"));
            putString(bandKey + "_tip_" + tipCounter + "_text",
                    parseMetaLinks(tipObject.getString(text)));
        }
    }

    /**
     * Rewrites text of the form "before<tag ...>label</tag>after" into "before<a
     * href="url">label</a>after", where the lowercased closing tag picks the URL: "save" and
     * "hyperlink" read it from the opening tag's attributes via getOptionUrl, and the other names
     * use the fixed table.
     */
    private static String parseMetaLinks(String text) {
        Map<String, String> links = new HashMap<String, String>();
        links.put("goal", "mint://goals");
        links.put("budget", "mint://budgets");
        links.put("account", "mint://accounts");
        links.put("advice", "mint://advice");
        links.put("billreminders", "mint://bill-reminders");
        links.put("alerts", "mint://alerts");
        links.put("cashflow", "mint://cash-flow");
        links.put("creditscore", "mint://credit-score");
        links.put("overview", "mint://overview");
        links.put("settings", "mint://settings");
        links.put("transactions", "mint://transactions");
        links.put("trends", "mint://trends");

        // Text with no "<", or whose split on ">" yields one piece, is returned unchanged.
        // Example: "See <budget>your budgets</budget> now" splits into ["See <budget", "your
        // budgets</budget", " now"], giving before "See ", label "your budgets", tag "budget" and
        // after " now".
        if (text.contains("<") && text.split(">").length > 1) {
            String[] parts = text.split(">");
            String before = parts[0].split("<")[0];
            String after = parts[parts.length - 1];
            String[] insides = parts[1].split("</");
            String link = insides[0];
            String tag = insides[1].toLowerCase(Locale.US);

            String url = "";
            if (tag.equals("save") || tag.equals("hyperlink")) {
                url = getOptionUrl(parts[0].split("<")[1]);
            } else if (links.containsKey(tag)) {
                url = links.get(tag);
            }

            // When no URL is found, the tag and its label are dropped: "Open <foo>this</foo> page"
            // becomes "Open  page", with two spaces.
            if (url.length() == 0) {
                url = "";
            } else {
                url = "<a href=\"" + url + "\">" + link + "</a>";
            }


            text = before + url + after;
        }

        return text;
    }

    /**
     * Splits the opening tag's contents on spaces into the option and one attribute. For save with
     * data-tab="CC" the tab becomes "cc" after quotes are stripped and it is lowercased, and it is
     * looked up in the one-entry table. For hyperlink the data-url value, with quotes stripped, is
     * the URL itself. Any other option or unknown tab gives "".
     */
    private static String getOptionUrl(String options) {
        Map<String, String> urls = new HashMap<String, String>();
        urls.put("cc", "https://www.app.example/credit-cards-mobile/");

        String[] items = options.split(" ");
        String option = items[0];
        String url = "";

        if (option.equals("save")) {
            String tab = items[1].split("data-tab=")[1].replace("\"", "").toLowerCase(Locale.US);
            if (urls.containsKey(tab)) {
                url = urls.get(tab);
            }
        } else if (option.equals("hyperlink")) {
            url = items[1].split("data-url=")[1].replace("\"", "");
        }
        return url;
    }

    /**
     * Loads the cache if needed, then checks every slot below the vendor count against the id; if
     * several slots match, the last one wins, and null means no slot matched.
     */
    public static VendorDto getVendorDto(int vendorId) {
        if (!prefsReady) {
            initialize();
            populatePrefsCache();
        }

        VendorDto vendorDto = null;

        int vendorCount = 0;
        synchronized (preferences) {
            vendorCount = (Integer) preferences.get("_vendor_num");
        }
        for (int i = 0; i < vendorCount; i++) {
            String vendorKey = "_vendor_" + i;
            synchronized (preferences) {
                // The stored id is unboxed to int for the comparison; every slot below the count
                // gets an id both when filled from JSON and when loaded from storage.
                if (((Integer) preferences.get(vendorKey + "_id")) == vendorId) {
                    vendorDto = VendorDto.createDto();
                    vendorDto.setId(((Integer) preferences.get(vendorKey + "_id")));
                    vendorDto.setVendorName((String) preferences.get(vendorKey + "_name"));
                    vendorDto.setBands(getBands(vendorKey));
                }
            }
        }
        return vendorDto;
    }


    public static VendorDto getVendorByName(final String vendorName) {
        return getVendorDtoByIndex(0);
    }

    /**
     * Compares the argument with each vendor name lowercased in the default locale, so the
     * argument must already be lowercase to match; returns 0 when nothing matches.
     */
    public static long getVendorIdByName(final String vendorName) {
        for (VendorDto vendorDto : getVendorDtos()) {
            if (vendorDto != null && vendorName.equals(vendorDto.getVendorName().toLowerCase())) {
                return vendorDto.getId();
            }
        }

        return 0L;
    }

    public static long getVendorIdByIndex(final int index) {
        VendorDto vendorDto = getVendorDtoByIndex(index);
        if (vendorDto != null) {
            return vendorDto.getId();
        }
        return 0L;
    }

    /**
     * Returns a freshly created DTO for any index; it is filled only when both the id and the name
     * entries exist, so a missing slot yields an unfilled DTO rather than null.
     */
    private static VendorDto getVendorDtoByIndex(final int index) {
        if (!prefsReady) {
            initialize();
            populatePrefsCache();
        }

        String vendorKey = "_vendor_" + index;

        synchronized (preferences) {
            VendorDto vendorDto = VendorDto.createDto();
            Object id = preferences.get(vendorKey + "_id");
            Object name = preferences.get(vendorKey + "_name");

            if (id != null && name != null)
            {
                vendorDto.setId(((Integer) id));
                vendorDto.setVendorName((String) name);
                vendorDto.setBands(getBands(vendorKey));
            }

            return vendorDto;
        }
    }

    public static boolean isSupportTuMigration() {
        return App.getDelegate().supports(64);
    }

    /**
     * With migration support on, slot 0's vendor is used whatever its name; otherwise the vendor
     * whose lowercased name equals the fixed name is looked up, giving 0 when none matches.
     */
    public static long getRelevantVendorId() {
        return isSupportTuMigration() ? getVendorIdByIndex(0) : getVendorIdByName("equifax");
    }

    /**
     * Returns one DTO per slot below the stored count, in slot order; the count is 1 after
     * fillFromJson and 0 for an empty store, which gives an empty list.
     */
    public static List<VendorDto> getVendorDtos() {
        if (!prefsReady) {
            initialize();
            populatePrefsCache();
        }

        List<VendorDto> vendorList = new ArrayList<VendorDto>();
        int vendorCount = 0;
        synchronized (preferences) {
            vendorCount = (Integer) preferences.get("_vendor_" + "num");
        }
        for (int i = 0; i < vendorCount; i++) {
            vendorList.add(getVendorDtoByIndex(i));
        }
        return vendorList;
    }

    /**
     * Builds every band of the vendor from "<vendorKey>_band_<i>" and then sorts the list by
     * BandDto's own ordering, so callers do not see storage index order. Tips are read while the
     * map lock is held.
     */
    private static List<BandDto> getBands(String vendorKey) {
        if (!prefsReady) {
            initialize();
            populatePrefsCache();
        }

        List<BandDto> bandList = new ArrayList<BandDto>();
        int bandCount = 0;
        synchronized (preferences) {
            bandCount = (Integer) preferences.get(vendorKey + "_band_num");
        }
        for (int i = 0; i < bandCount; i++) {
            synchronized (preferences) {

                BandDto band = new BandDto();
                String bandKey = vendorKey + "_band_" + i;

                band.setTitle((String) preferences.get(bandKey + "_title"));
                band.setStartValue((Integer) preferences.get(bandKey + "_startValue"));
                band.setEndValue((Integer) preferences.get(bandKey + "_endValue"));
                band.setColor((String) preferences.get(bandKey + "_color"));
                band.setColorMuted((String) preferences.get(bandKey + "_colorMuted"));
                band.setId((Integer) preferences.get(bandKey + "_id"));
                band.setTips(getTips(bandKey));
                band.setSectionName((String) preferences.get(bandKey + "_sectionName"));

                bandList.add(band);
            }
        }
        Collections.sort(bandList);
        return bandList;
    }

    /**
     * Builds every tip under "<bandKey>_tip_<i>" and sorts the list by TipDto's own ordering.
     */
    private static List<TipDto> getTips(String bandKey) {
        if (!prefsReady) {
            initialize();
            populatePrefsCache();
        }

        List<TipDto> tipList = new ArrayList<TipDto>();
        int tipCount = 0;
        synchronized (preferences) {
            tipCount = (Integer) preferences.get(bandKey + "_tip_num");
        }
        for (int i = 0; i < tipCount; i++) {

            synchronized (preferences) {
                TipDto tip = new TipDto();
                String tipKey = bandKey + "_tip_" + i;

                tip.setId((Integer) preferences.get(tipKey + "_id"));
                tip.setTitle((String) preferences.get(tipKey + "_title"));
                tip.setText((String) preferences.get(tipKey + "_text"));

                tipList.add(tip);
            }
        }
        Collections.sort(tipList);
        return tipList;
    }

    /**
     * Queried on every storage access, so getString, putString and getSharedPreferences switch to
     * the encrypted file as soon as migration reports success.
     */
    private static boolean isPreferenceMigrated() {
        return CryptoMigrationHelper.Companion.
                isMigrationSuccess(App.getInstance(),
                        "com.lorlemex.credit.vendor.encryptedEquifax");
    }

    /**
     * After migration, reads the key directly and returns null if the file could not be opened;
     * before migration, encrypts the key so it matches what putString wrote and decrypts the
     * stored value. A missing key returns null on both paths, which getInteger turns into 0.
     */
    private static String getString(String keys) {
        // storage for credit vendors is handled through getString()/putString()
        // instead of Context/App, so lock here
        String result = null;
        synchronized (LOCK) {
            if (isPreferenceMigrated()) {
                // This local SharedPreferences shadows the static map of the same name within this
                // method.
                SharedPreferences preferences = getSharedPreferences(App.getInstance());
                if (preferences == null) {
                    return null;
                }
                result = preferences.getString(keys, null);
            } else {
                keys = Encryptor.encryptString(App.getInstance(), keys);
                SharedPreferences preferences = getSharedPreferences(App.getInstance());
                result = preferences.getString(keys, null);
                if (result == null) {
                    return null;
                }
                result = Encryptor.decryptString(App.getInstance(), result);
            }
        }
        return result;
    }

    /**
     * Commits each key synchronously through its own editor, so one vendor fill performs a
     * separate write per field. Before migration both key and value are encrypted; after migration
     * both are written as given.
     */
    private static void putString(String keys, String values) {
        // storage for credit vendors is handled through getString()/putString()
        // instead of Context/App, so lock here
        synchronized (LOCK) {
            SharedPreferences preferences = getSharedPreferences(App.getInstance());
            if (preferences == null) {
                return;
            }
            SharedPreferences.Editor edit = preferences.edit();

            if (isPreferenceMigrated()) {
                edit.putString(keys, values);
            } else {
                String encryptedKey = Encryptor.encryptString(App.getInstance(), keys);
                String encryptedValue = Encryptor.encryptString(App.getInstance(), values);

                edit.putString(encryptedKey, encryptedValue);
            }
            edit.commit();
        }
    }

    /**
     * A null value becomes 0, so absent counts produce empty lists; "800" gives 800, and a
     * non-numeric string throws NumberFormatException.
     */
    private static Integer getInteger(String val) {
        if (val == null) {
            return 0;
        } else {
            return Integer.parseInt(val);
        }
    }

    /**
     * After migration, gets the encrypted file from the factory; if that throws, it logs and
     * reports the error and returns null, which makes getString return null and putString skip the
     * write. Before migration, it opens the plain private file.
     */
    private static SharedPreferences getSharedPreferences(Context context){
        SharedPreferences sharedPreferences = null;

        if (isPreferenceMigrated()) {
            try {
                sharedPreferences =
                        EncryptedSharedPreferenceFactory.Companion.getInstance(context)
                                .getPreference("com.lorlemex.credit.vendor.encryptedEquifax");
            } catch (EncryptedSharedPreferenceException e) {
                Log.e(" EncryptedPref ",
                        "Exception on getSharedPreferences ");
                CryptoMigrationHelper.Companion.sendLogEvent(context,
                        "CryptoMigrationException",
                        "com.lorlemex.credit.vendor.encryptedEquifax", e.getMessage());
            }
        } else {
            sharedPreferences = context.getSharedPreferences(
                    "com.lorlemex.credit.vendor.equifax", Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    public enum CreditReportType {
        CREDIT_SCORE,
        CREDIT_UTILIZATION,
        PAYMENT_HISTORY,
        AVG_CREDIT_AGE,
        TOTAL_ACCT,
        CREDIT_INQUIRIES,
        DEROGATORY_REMARKS
    }
}
