/*
 * Represents one plugin configuration as a settings row, keeping its id, title, subscription and
 * configurability as they were at construction. setPosition and setSubscribed write new values
 * into the wrapped model and set dirty flags. save then builds a new PluginConfig from the model's
 * "self" link identifiers, the enabled state and the model's properties, appends it to the
 * caller's list and clears the flags. A row with no pending change adds nothing.
 */
package com.lorlemex.core.thisMonth

import com.lorlemex.data.service.configuration.model.PluginConfig
import com.lorlemex.data.service.configuration.model.Property

class ThisMonthSettingsItemViewModel(model: PluginConfig) {
    private var positionChanged = false
    private var subscribedChanged = false

    /*
     *The PluginConfig is used as model for this view model
     */
    val model: PluginConfig? = model

    private var id: String? = null
    private var name: String? = null
    private var subscribed = false
    private var configurable = false

    init {
        id = model.id
        name = model.properties.title.value
        subscribed = model.isUserEnabled
        configurable = model.isUserConfigurable
    }

    fun setPosition(position: Int) {
        var curPos = -1
        try {
            // A missing or non-numeric stored position leaves curPos at -1. For example, stored
            // "3" with position 3 changes nothing, while position 2 replaces the property with "2"
            // and marks the row changed.
            curPos = Integer.parseInt(model!!.properties.mobilePosition.value)
        } catch (ex: Exception) {
            // in this case curPos stays -1 and the new position is set below
        }
        if (position != curPos) {
            val prop = Property()
            prop.value = position.toString()
            model!!.properties.mobilePosition = prop
            positionChanged = true
        }
    }

    val isConfigurable: Boolean
        get() = configurable

    fun isSubscribed(): Boolean {
        return subscribed
    }

    /**
     * Returns true only when the value flips; repeating the current value returns false and leaves
     * the dirty flag untouched.
     */
    fun setSubscribed(subscribed: Boolean): Boolean {
        if (subscribed != this.subscribed) {
            subscribedChanged = true
            this.subscribed = subscribed
            model!!.setUserEnabled(subscribed)
            return true
        }
        return false
    }

    fun getName(): String? {
        return name
    }

    fun getId(): String? {
        return id
    }

    fun isPositionChanged(): Boolean {
        return positionChanged
    }

    fun save(changes: MutableList<PluginConfig>) {
        if (!(positionChanged || subscribedChanged)) {
            return
        }
        // Only the options of the first link whose rel is "self" are read; without such a link the
        // three ids keep PluginConfig's defaults.
        val config = PluginConfig()
        run {
            val links = model!!.metaData.link
            for (link in links) {
                if ("self" == link.rel) {
                    val options = link.options
                    for (option in options) {
                        if ("pluginRegistryId" == option.name) {
                            config.pluginRegistryId = option.value
                        }
                        if ("userConfigGroupId" == option.name) {
                            config.userConfigGroupId = option.value
                        }
                        if ("userOfferingContextId" == option.name) {
                            config.userOfferingContextId = option.value
                        }
                    }
                    break
                }
            }
        }
        config.setUserEnabled(subscribed)
        // The same properties object is assigned, so a position written by setPosition is carried
        // in the payload.
        config.properties = model!!.properties
        changes.add(config)

        //Reset the changed flags
        positionChanged = false
        subscribedChanged = false
    }

    companion object
}
