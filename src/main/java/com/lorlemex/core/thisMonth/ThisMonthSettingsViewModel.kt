/*
 * Builds the settings rows for the plugin cards and sends edits back to the application
 * configuration. build keeps the configured features whose id appears as a "plugin" name in a
 * bundled card-list resource. It sorts them with PluginConfigComparator and appends a row for each
 * one that has a non-empty title to whatever items already holds. It then notifies Observable
 * observers. move reorders rows and renumbers all of them from 1, and save gathers each row's
 * pending change into one update call.
 */
package com.lorlemex.core.thisMonth

import android.text.TextUtils
import com.intuit.service.Log
import com.lorlemex.core.R
import com.lorlemex.core.base.CardListBuilder
import com.lorlemex.core.base.MintDelegate
import com.lorlemex.data.service.configuration.ApplicationConfigModel
import com.lorlemex.data.service.configuration.PluginConfigComparator
import com.lorlemex.data.service.configuration.model.ApplicationConfig
import com.lorlemex.data.service.configuration.model.PluginConfig
import java.util.Collections
import java.util.Observable
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ThisMonthSettingsViewModel : Observable() {
    private var items: MutableList<ThisMonthSettingsItemViewModel>? = ArrayList()
    private var applicationConfigModel: ApplicationConfigModel? = null
    private var applicationConfig: ApplicationConfig? = null
    private var supportedPlugins: JSONArray? = null
    private fun getApplicationConfigModel(): ApplicationConfigModel? {
        if (applicationConfigModel == null || applicationConfigModel == null) {
            return ApplicationConfigModel.getInstance()
        }
        return applicationConfigModel
    }

    /**
     * When the field is unset, the config is read from ApplicationConfigModel each time, or null
     * if no model is available.
     */
    private fun getApplicationConfig(): ApplicationConfig? {
        if (applicationConfig == null || applicationConfig == null) {
            val model: ApplicationConfigModel? = getApplicationConfigModel()
            return if (model != null) {
                model.config
            } else {
                null
            }
        }
        return applicationConfig
    }

    /**
     * When the field is unset, the resource is chosen by MintDelegate's answer for that flag and
     * loaded on every call.
     */
    private fun getSupportedPlugins(): JSONArray? {
        if (supportedPlugins == null || supportedPlugins == null) {
            return if (MintDelegate.getInstance().supports(
                    100051
                )
            ) {
                CardListBuilder.loadCardListConfig(R.raw.modular_this_month_mercury_ca)
            } else {
                CardListBuilder.loadCardListConfig(R.raw.modular_this_month_mercury)
            }
        }
        return supportedPlugins
    }

    /**
     * With items null, a fresh empty list is returned, so additions to it are not kept.
     */
    fun getItems(): MutableList<ThisMonthSettingsItemViewModel> {
        if (items == null) {
            return ArrayList()
        }
        return items!!
    }

    fun setItems(items: MutableList<ThisMonthSettingsItemViewModel>?) {
        this.items = items
    }

    fun build() {
        val models: MutableList<PluginConfig> = ArrayList()
        val config: ApplicationConfig? = getApplicationConfig()
        if (config?.features != null) {
            for (model in config!!.features) {
                models.add(model)
            }
        }
        // Insertion-ordered map of plugin name to entry; a repeated name replaces the earlier
        // entry. Entries that are not objects are skipped through the caught JSONException, and
        // entries with no "plugin" name are skipped by the empty check.
        val pluginMap = LinkedHashMap<String, JSONObject>()
        val plugins: JSONArray? = getSupportedPlugins()
        if (plugins != null) {
            val cnt: Int = plugins.length()
            for (i in 0 until cnt) {
                try {
                    val pluginJSON: JSONObject = plugins.getJSONObject(i)
                    val plugin: String = pluginJSON.optString("plugin", "")
                    if (plugin.isNotEmpty()) {
                        pluginMap[plugin] = pluginJSON
                    }
                } catch (e: JSONException) {
                }
            }
        }
        // Sorting happens before filtering, so rows appear in comparator order.
        Collections.sort(models, PluginConfigComparator())
        for (model in models) {
            if (pluginMap.containsKey(model.id)) {
                var title: String? = null
                if (model.properties.getTitle() != null) {
                    title = model.properties.getTitle().value
                }
                // Features missing from the resource are dropped silently; listed ones without a
                // title are logged and dropped.
                if (!TextUtils.isEmpty(title)) {
                    if (items != null) {
                        items!!.add(ThisMonthSettingsItemViewModel(model))
                    }
                } else {
                    Log.w(
                        ThisMonthSettingsViewModel::class.java.simpleName,
                        " Cannot find a label for plugin " + model.getId()
                    )
                }
            }
        }
        // java.util.Observable only notifies after setChanged has been called.
        setChanged()
        notifyObservers()
    }

    fun save() {
        val changes: MutableList<PluginConfig> = ArrayList()
        if (items != null) {
            for (model in items!!) {
                model.save(changes)
            }
        }
        // update is called only when at least one row reported a change.
        if (changes.isNotEmpty()) {
            val model: ApplicationConfigModel? = getApplicationConfigModel()
            model?.update(changes)
        }
    }

    /**
     * Example: rows A,B,C and move(0,2) give B,C,A, then positions 1,2,3; a row is marked changed
     * only if its stored position differed. Out-of-range indices throw from removeAt or add.
     */
    fun move(oldPosition: Int, newPosition: Int) {
        Log.d(
            ThisMonthSettingsViewModel::class.java.simpleName,
            " Swapping item from " + oldPosition + " to " + newPosition
        )
        if (items != null) {
            val model = items!!.removeAt(oldPosition)
            items!!.add(newPosition, model)

            // Re-calculate all positions
            var i = 0
            val s: Int = items!!.size
            while (i < s) {
                val m: ThisMonthSettingsItemViewModel = items!![i]
                m.setPosition(i + 1)
                i++
            }
        }
    }

    companion object
}
