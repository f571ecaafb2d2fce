package com.lorlemex.data.service.configuration.model;

import com.lorlemex.appServices.models.MetaData;

/**
 * Plugin configuration entry: the state and configuration of a plugin.
 */
public class PluginConfig {
	
    /**
     * Id of the plugin
     */
	private String id;
    /**
     * Whether this plugin has layered configuration
     */
	private Boolean hasLayers;
    /**
     * Manifest version of the plugin
     */
	private Integer manifestVersion;
	private MetaData metaData;
    /**
     * Reference identifier for plugin details in the plugin registry.
     */
	private String pluginRegistryId;

    /**
     * Reference identifier for the user offering hierarchy.
     */
   private String userOfferingContextId;
	
    /**
     * Id for the user configuration section of the response
     */
   private String userConfigGroupId;
	/**
	 * The three flags below are returned boxed and can be null when absent, while their setters
	 * take primitives.
	 */
	private Boolean isUserEnabled;
	private Boolean isUserConfigurable;
	private Boolean isEntitled;
	/**
	 * Plugin properties such as mobile position and title.
	 */
	private Properties properties;

	public MetaData getMetaData() {
		return metaData;
	}

	public void setMetaData(final MetaData metaData) {
		this.metaData = metaData;
	}

	public String getId() {
		return id;
	}

	public void setId(final String id) {
		this.id = id;
	}

	/**
	 * Unboxes hasLayers, so this throws NullPointerException if it was never set.
	 */
	public boolean isHasLayers() {
		return hasLayers;
	}

	public void setHasLayers(final boolean hasLayers) {
		this.hasLayers = hasLayers;
	}

	/**
	 * Unboxes manifestVersion, so this throws NullPointerException if it was never set.
	 */
	public int getManifestVersion() {
		return manifestVersion;
	}

	public void setManifestVersion(final int manifestVersion) {
		this.manifestVersion = manifestVersion;
	}

	public String getPluginRegistryId() {
		return pluginRegistryId;
	}

	public void setPluginRegistryId(final String pluginRegistryId) {
		this.pluginRegistryId = pluginRegistryId;
	}

	public String getUserOfferingContextId() {
		return userOfferingContextId;
	}

	public void setUserOfferingContextId(final String userOfferingContextId) {
		this.userOfferingContextId = userOfferingContextId;
	}

	public String getUserConfigGroupId() {
		return userConfigGroupId;
	}

	public void setUserConfigGroupId(final String userConfigGroupId) {
		this.userConfigGroupId = userConfigGroupId;
	}

	/**
	 * Returns null, not false, when the value was never set.
	 */
	public Boolean isUserEnabled() {
		return isUserEnabled;
	}

	public void setUserEnabled(final boolean isUserEnabled) {
		this.isUserEnabled = isUserEnabled;
	}

	public Boolean isUserConfigurable() {
		return isUserConfigurable;
	}

	public void setUserConfigurable(final boolean isUserConfigurable) {
		this.isUserConfigurable = isUserConfigurable;
	}

	public Boolean isEntitled() {
		return isEntitled;
	}

	public void setEntitled(final boolean isEntitled) {
		this.isEntitled = isEntitled;
	}

	public Properties getProperties() {
		return properties;
	}

	public void setProperties(final Properties properties) {
		this.properties = properties;
	}
}
