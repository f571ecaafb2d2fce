/*
 * Holds the observable list of overview settings items. build merges the app config's features
 * with the supported plugin list for the current overview version, keeps only supported features
 * that have a title, sorts them with the comparator and notifies observers. move reorders the list
 * during drags and renumbers every position. save collects the edited items and passes them to the
 * config model's update. Each dependency (context, config model, config and supported plugins) can
 * be injected through a setter and otherwise falls back to a shared default.
 */
package com.lorlemex.core.settings;

import android.content.Context;
import android.text.TextUtils;

import com.intuit.service.Log;
import com.lorlemex.core.R;
import com.lorlemex.core.base.CardListBuilder;
import com.lorlemex.core.base.MintDelegate;
import com.lorlemex.data.service.configuration.ApplicationConfigModel;
import com.lorlemex.data.service.configuration.PluginConfigComparator;
import com.lorlemex.data.service.configuration.model.ApplicationConfig;
import com.lorlemex.data.service.configuration.model.PluginConfig;
import com.lorlemex.data.util.App;
import com.lorlemex.feature.ApplicationMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OverviewSettingsViewModel extends Observable {

	private Context context;
	private ApplicationConfigModel applicationConfigModel;
	private ApplicationConfig applicationConfig;
	private JSONArray supportedPlugins;

	private List<OverviewSettingsItemViewModel> items = new ArrayList<>();

	protected void setContext(Context context) {
		this.context = context;
	}

	protected Context getContext() {
		if (context != null) {
			return context;
		}
		// Falls back to the application instance when no context was set.
		return App.getInstance();
	}

	protected ApplicationConfigModel getApplicationConfigModel() {
		if (applicationConfigModel != null) {
			return applicationConfigModel;
		}
		return ApplicationConfigModel.getInstance();
	}

	public void setApplicationConfigModel(ApplicationConfigModel model) {
		this.applicationConfigModel = model;
	}

	protected void setApplicationConfig(ApplicationConfig config) {
		this.applicationConfig = config;
	}

	protected ApplicationConfig getApplicationConfig() {
		if (this.applicationConfig != null) {
			return this.applicationConfig;
		}
		// Without an injected config, reads the current one from the config model, which may
		// itself be injected.
		return getApplicationConfigModel().getConfig();
	}

	protected void setSupportedPlugins(JSONArray supportedPlugins) {
		this.supportedPlugins = supportedPlugins;
	}

	protected JSONArray getSupportedPlugins() {
		// An injected array skips the version lookup. Otherwise the overview version picks which
		// raw card-list resource to load, and a delegate feature check chooses between the two
		// version-4 lists.
		if (supportedPlugins != null) {
			return supportedPlugins;
		}
		// Modular Overview
		int overviewVersion = ApplicationMode.Companion.getInstance(getContext()).getOverviewVersion();
		if (overviewVersion == 4) {
			if (!MintDelegate.getInstance().supports(100002)) {
				return CardListBuilder.loadCardListConfig(R.raw.modular_overview_4_ca);
			} else {
				return CardListBuilder.loadCardListConfig(R.raw.modular_overview_4);
			}
		} else if (overviewVersion == 5) {
			return CardListBuilder.loadCardListConfig(R.raw.modular_overview_mercury);
		} else {
			return CardListBuilder.loadCardListConfig(R.raw.overview);
		}
	}

	public void build() {
		// A separate list, so sorting does not reorder the config's own feature list.
		List<PluginConfig> filteredList = new ArrayList<>(); //sort and filter;
		ApplicationConfig config = getApplicationConfig();

		if (config != null && config.getFeatures() != null) {
			for (PluginConfig fea : config.getFeatures()) {
				filteredList.add(fea);
			}
		}

		HashMap<String, JSONObject> supportedPluginsMap = new HashMap<>();
		JSONArray plugins = getSupportedPlugins();
		// Indexes supported plugins by their "plugin" value. Entries that lack one or are not
		// objects are skipped, and a later entry with the same value replaces an earlier one.
		for (int i = 0; i < plugins.length(); i++) {
			try {
				JSONObject plugin = plugins.getJSONObject(i);
				String pluginType = plugin.optString("plugin", null);
				if (pluginType != null) {
					supportedPluginsMap.put(pluginType, plugin);
				}
			} catch (JSONException e) {
				// eat plugin
			}
		}

		// Sorting happens before filtering, so the items keep the comparator's order.
		Collections.sort(filteredList, new PluginConfigComparator());

		for (PluginConfig model : filteredList) {
			if (!supportedPluginsMap.containsKey(model.getId())) {
				continue;
			}
			String label = model.getProperties().getTitle() != null
					? model.getProperties().getTitle().getValue() : null;

			// Features whose title is missing or empty are logged and left out, so the item
			// constructor's direct title lookup always finds a title.
			if (TextUtils.isEmpty(label)) {
				Log.w(OverviewSettingsViewModel.class.getSimpleName(),
						" Cannot find a label for plugin " + model.getId());
				continue;
			}

			items.add(new OverviewSettingsItemViewModel(model));
		}
		// Observable sends nothing unless setChanged is called first, and this notification is
		// what refreshes the observing adapter.
		setChanged();
		notifyObservers();
	}

	public void save() {
		List<PluginConfig> saveMe = new ArrayList<>();
		for (OverviewSettingsItemViewModel item : items) {
			item.save(saveMe);
		}
		// update is not called at all when no item changed.
		if (!saveMe.isEmpty()) {
			getApplicationConfigModel().update(saveMe);
		}
	}

	public List<OverviewSettingsItemViewModel> getItems() {
		return items;
	}

	/**
	 * Replaces the list reference. The adapter calls getItems on each use, so it reads the new
	 * list, but no observer is notified here.
	 */
	public void setItems(List<OverviewSettingsItemViewModel> items) {
		this.items = items;
	}


	public void move(int origin, int target) {
		Log.d(OverviewSettingsViewModel.class.getSimpleName(), " swapping item from " + origin + " to " + target);

		// Remove-then-insert shifts the items between the two indices by one instead of swapping
		// them, so [A,B,C,D] with move(0,2) gives [B,C,A,D]. Each item then gets its 1-based index
		// as its position, which marks only those whose stored position differs as changed.
		items.add(target, items.remove(origin));
		for (int i = 0; i < items.size(); i++) {
			items.get(i).setPosition(i + 1);
		}
	}
}
