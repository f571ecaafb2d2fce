/*
 * Orders plugin configs by their mobile position parsed as an integer, smallest first; for example
 * "3" against "5" gives -2, so the first sorts ahead.
 */
package com.lorlemex.data.service.configuration;

import com.lorlemex.data.service.configuration.model.PluginConfig;

import java.util.Comparator;

public class PluginConfigComparator implements Comparator<PluginConfig>
{

	@Override
	public int compare(PluginConfig first, PluginConfig second)
	{
		int firstPosition = Integer.MAX_VALUE;
		int secondPosition = Integer.MAX_VALUE;
		try {
			// Any exception, such as null properties, a null position or a NumberFormatException,
			// leaves MAX_VALUE, so that plugin sorts after numbered ones.
			firstPosition = Integer.parseInt(first.getProperties().getMobilePosition().getValue());
		} catch (Exception e) {
			// do nothing, go with default
		}
		try {
			secondPosition = Integer.parseInt(second.getProperties().getMobilePosition().getValue());
		} catch (Exception e) {
			// do nothing, go with default
		}
		return firstPosition - secondPosition;
	}

}
