/*
 * Turns a raw JSON resource of card definitions into CardFragmentFactory objects that create card
 * fragments by reflection. loadCardListConfig reads and parses the resource and passes it through
 * obsoleteConfigs, which drops plugins listed in a user preference. build maps every entry in
 * resource order. sortableBuild keeps only the user-enabled plugins from the app config, indexes
 * the JSON by plugin id, and then emits factories in comparator order. filterCardFragmentFactories
 * reads the sortedPlugins and knownPlugins fields set by those earlier steps, so it depends on
 * that call order.
 */
package com.lorlemex.core.base;

import android.text.TextUtils;

import androidx.annotation.RawRes;

import com.intuit.service.Log;
import com.intuit.service.preferences.UserPreferences;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.data.service.configuration.ApplicationConfigModel;
import com.lorlemex.data.service.configuration.PluginConfigComparator;
import com.lorlemex.data.service.configuration.model.ApplicationConfig;
import com.lorlemex.data.service.configuration.model.PluginConfig;
import com.lorlemex.data.util.App;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardListBuilder {

    private ArrayList<PluginConfig> sortedPlugins;
    private HashMap<String, JSONObject> knownPlugins;
    private ApplicationConfigModel appConfig;

    public void setAppConfigModel(ApplicationConfigModel appConfig) {
        // The override is kept only in unit-test mode; otherwise it is ignored and the singleton
        // model is used.
        if(App.getDelegate().isUnitTest()) {
            this.appConfig = appConfig;
        }
    }

    public ApplicationConfigModel getAppConfigModel() {
        if (appConfig == null) {
            return ApplicationConfigModel.getInstance();
        }
        return appConfig;
    }

    public List<CardFragmentFactory> sortableBuild(@RawRes int resId) {
        // The steps run in a fixed order because filterCardFragmentFactories reads both
        // sortedPlugins and knownPlugins.
        sortedPlugins = new ArrayList<>();
        ApplicationConfig config = getAppConfigModel().getConfig();
        if (config != null && config.getFeatures() != null) {
            for (PluginConfig pluginConfig : config.getFeatures()) {
                if (pluginConfig.isUserEnabled()) {
                    sortedPlugins.add(pluginConfig);
                }
            }
        }
        JSONArray array = loadCardListConfig(resId);
        buildCardFragmentFactories(array);
        return filterCardFragmentFactories();
    }

    public void buildCardFragmentFactories(JSONArray array) {
        // Entries without a "plugin" key or that are not objects are skipped silently; a later
        // entry with the same id replaces an earlier one.
        knownPlugins = new HashMap<>();
        JSONObject plugin;
        String pluginId;
        for (int i = 0; i < array.length(); i++) {
            try {
                plugin = array.getJSONObject(i);
                pluginId = plugin.optString("plugin", null);
                if (pluginId != null) {
                    knownPlugins.put(pluginId, plugin);
                }
            } catch (JSONException je) {
            }
        }
    }

    public ArrayList<CardFragmentFactory> filterCardFragmentFactories() {
        // Sorts by PluginConfigComparator. A missing "widget-id" or "classname" throws
        // JSONException, which skips only that plugin.
        Collections.sort(sortedPlugins, new PluginConfigComparator());
        ArrayList<CardFragmentFactory> cardFactories = new ArrayList<>();
        JSONObject plugin;
        int count = 0; // count of #cards found for subscriptions
        // isSubscriber comes from the delegate's supports check; count then tallies only cards
        // outside the three excluded widget ids.
        boolean isSubscriber = App.getDelegate().supports(100001);
        for (PluginConfig pluginConfig : sortedPlugins) {
            try {
                plugin = knownPlugins.get(pluginConfig.getId());
                if (plugin != null) {
                    final String widgetId = plugin.getString("widget-id");
                    final String className = plugin.getString("classname");
                    if (isSubscriber && isUserChosenCard(widgetId)) {
                        count++;
                    }
                    cardFactories.add(new CardFragmentFactory() {
                        @Override public String getName() {
                            return widgetId;
                        }

                        @Override public BaseCardFragment newInstance() {
                            Log.w(CardListBuilder.class.getSimpleName(), "New instance of "+className);
                            try {
                                // Returns null on any failure, and addFragmentsWithFactories skips
                                // null results with a warning.
                                return (BaseCardFragment) Class.forName(className).newInstance();
                            } catch (Exception e) {
                                Log.e(CardListBuilder.class.getSimpleName(), e);
                                return null;
                            }
                        }
                    });
                } else {
                    Log.w(CardListBuilder.class.getSimpleName(),
                            "Cannot find definition for plugin " + pluginConfig.getId());
                }
            } catch (JSONException je) {
            }
        }
        // For a subscriber whose only cards are excluded ones, e.g. "advice" and "life blog",
        // count stays 0 and the whole list is emptied.
        if (isSubscriber && count == 0) {
            cardFactories.clear();
        }
        return cardFactories;
    }

    private boolean isUserChosenCard(String widgetId) {
        // True unless the widget id is one of the three fixed ids.
        return !widgetId.equals("life blog") &&
                !widgetId.equals("mintFeedback") &&
                !widgetId.equals("advice");
    }

    /**
     * Neither filters by app config nor sorts; order follows the resource, and bad entries are
     * logged and skipped.
     */
    public List<CardFragmentFactory> build(@RawRes int resId) {
        JSONArray array = loadCardListConfig(resId);
        ArrayList<CardFragmentFactory> cardFactories = new ArrayList<>();
        JSONObject plugin;
        for (int i = 0; i < array.length(); i++) {
            try {
                plugin = array.getJSONObject(i);
                final String widgetId = plugin.getString("widget-id");
                final String className = plugin.getString("classname");
                cardFactories.add(new CardFragmentFactory() {
                    @Override public String getName() {
                        return widgetId;
                    }

                    @Override public BaseCardFragment newInstance() {
                        try {
                            return (BaseCardFragment) Class.forName(className).newInstance();
                        } catch (InstantiationException e) {
                            Log.e(CardListBuilder.class.getSimpleName(), e);
                        } catch (IllegalAccessException e) {
                            Log.e(CardListBuilder.class.getSimpleName(), e);
                        } catch (ClassNotFoundException e) {
                            Log.e(CardListBuilder.class.getSimpleName(), e);
                        }
                        return null;
                    }
                });
            } catch (JSONException je) {
                Log.e(CardListBuilder.class.getSimpleName(), je);
            }
        }
        return cardFactories;
    }

    /**
     * Reads the whole resource into one string with newline separators before parsing.
     */
    public static JSONArray loadCardListConfig(@RawRes int res) {
        BufferedReader reader = new BufferedReader(
            new InputStreamReader(App.getInstance().getResources().openRawResource(res)));
        String line = null;
        StringBuilder builder = new StringBuilder();
        do {
            try {
                line = reader.readLine();
            } catch (IOException io) {
            }
            if (line != null) {
                builder.append(line).append("\n");
            }
        } while (line != null);
        try {
            reader.close();
        } catch (IOException io) {
        }
        JSONArray array = null;
        try {
            // If the text is not a JSON array, array stays null, and obsoleteConfigs returns it
            // unchanged.
            array = new JSONArray(builder.toString());
        } catch (JSONException e) {
        }
        return obsoleteConfigs(array);
    }

    public static JSONArray obsoleteConfigs(JSONArray array) {
        // The preference holds comma-separated plugin ids, and entries whose plugin matches one
        // are removed while the rest keep their order. For example, plugins a, b and c with the
        // preference "b" become a and c. Ids are not trimmed, so " b" would not match. Filtering
        // also drops entries without "plugin" and merges duplicate ids into one entry holding the
        // later value.
        try {
            if (array != null && array.length() > 0) {
                UserPreferences pref = UserPreferences.getInstance(App.getInstance());
                String obsoleteConfigs = pref.getString(MintConstants.OBSOLETE_CONFIGS);
                if (!TextUtils.isEmpty(obsoleteConfigs)) {
                    String[] obsoleteList = obsoleteConfigs.split(",");
                    LinkedHashMap<String, JSONObject> jsonObjectLinkedHashMap = new LinkedHashMap<>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject json = array.getJSONObject(i);
                        if (json != null && json.has("plugin")) {
                            jsonObjectLinkedHashMap.put(json.getString("plugin"), json);
                        }
                    }
                    for (String config : obsoleteList) {
                        if (jsonObjectLinkedHashMap.containsKey(config)) {
                            jsonObjectLinkedHashMap.remove(config);
                        }
                    }
                    // array is replaced only here, so a JSONException earlier returns the original
                    // unfiltered array.
                    array = new JSONArray(jsonObjectLinkedHashMap.values());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array;
    }
}
