/*
 * Wraps one plugin config for the overview settings list. It caches the config's id, title,
 * subscription flag and configurability, and tracks whether the position or subscription changed
 * since the last save. setPosition and setSubscribed write changes into the wrapped config and set
 * those flags. save then builds a reduced config from the self link's options, the current flag
 * and the properties, adds it to the caller's list and clears both flags.
 */
package com.lorlemex.core.settings;

import com.lorlemex.appServices.models.Link;
import com.lorlemex.appServices.models.Option;
import com.lorlemex.data.service.configuration.model.PluginConfig;
import com.lorlemex.data.service.configuration.model.Property;

import java.util.List;

public class OverviewSettingsItemViewModel {
	PluginConfig model;
	String id;
	String name;
	boolean subscribed;
	boolean configurable;

	//save state
	boolean positionChanged;
	boolean subscribedChanged;

	public OverviewSettingsItemViewModel(PluginConfig model) {
		this.model = model;
		id = model.getId();
		name = model.getProperties().getTitle().getValue();
		// Boolean.TRUE.equals treats a null flag as false, and does the same on the next line.
		subscribed = Boolean.TRUE.equals(model.isUserEnabled());
		configurable = Boolean.TRUE.equals(model.isUserConfigurable());
	}


	public void setPosition(int position) {
		int pos;
		// A stored position that is missing or not a number counts as -1, so the positions of 1
		// and up set by move always count as a change.
		try {
			pos = Integer.parseInt(model.getProperties()
					.getMobilePosition().getValue());
		} catch (Exception e) {
			pos = -1;
		}
		// An equal position leaves the config and the flag untouched. For example, with a stored
		// 3, a new 3 does nothing and a new 4 stores "4".
		if (position != pos) {
			Property property = new Property();
			property.setValue(Integer.toString(position));
			model.getProperties().setMobilePosition(property);
			positionChanged = true;
		}
	}

	public boolean isConfigurable() {
		return configurable;
	}

	public boolean isSubscribed() {
		return subscribed;
	}

	public boolean setSubscribed(boolean b) {
		if (b != subscribed) {
			subscribedChanged = true;
			subscribed = b;
			model.setUserEnabled(b);
			return true;
		}
		return false;
	}

	public String getName() {
		return name;
	}

	public String getId() {
		return id;
	}

	public boolean isPositionChanged() {
		return positionChanged;
	}

	public PluginConfig getModel() {
		return this.model;
	}

	public void save(List<PluginConfig> forSaving) {

		// Unchanged items add nothing, so the caller's list holds only edited configs.
		if (!(positionChanged || subscribedChanged)) {
			return;
		}

		PluginConfig saveMe = new PluginConfig();

		// Only the first link whose rel is "self" is read. Its options supply the three ids, and
		// options with other names are ignored.
		for (Link link : model.getMetaData().getLink()) {
			if ("self".equals(link.getRel())) {
				for (Option option : link.getOptions()) {
					if ("pluginRegistryId".equals(option.getName())) {
						saveMe.setPluginRegistryId(option.getValue());
					}
					if ("userConfigGroupId".equals(option.getName())) {
						saveMe.setUserConfigGroupId(option.getValue());
					}
					if ("userOfferingContextId".equals(option.getName())) {
						saveMe.setUserOfferingContextId(option.getValue());
					}
				}

				break;

			}
		}


		saveMe.setUserEnabled(subscribed);
		saveMe.setProperties(model.getProperties());
		forSaving.add(saveMe);

		// Clearing the flags means a second save with no new edits adds nothing.
		positionChanged = false;
		subscribedChanged = false;
	}


}
