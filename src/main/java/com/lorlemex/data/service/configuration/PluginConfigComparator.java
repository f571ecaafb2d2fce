package com.lorlemex.data.service.configuration;

import com.lorlemex.data.service.configuration.model.PluginConfig;

import java.util.Comparator;

public class PluginConfigComparator implements Comparator<PluginConfig>
{

	@Override
	public int compare(PluginConfig object1, PluginConfig object2)
	{
		// A plugin whose mobile position is missing or not a number keeps MAX_VALUE, so it sorts
		// after those that have one.
		int i1 = Integer.MAX_VALUE;
		int i2 = Integer.MAX_VALUE;
		try {
			i1 = Integer.parseInt(object1.getProperties().getMobilePosition().getValue());
		} catch (Exception e) {
			// do nothing, go with default
		}
		try {
			i2 = Integer.parseInt(object2.getProperties().getMobilePosition().getValue());
		} catch (Exception e) {
			// do nothing, go with default
		}
		return i1 - i2;
	}

}
