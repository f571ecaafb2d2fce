/*
 * Reads link metadata: each method returns null for null meta or a null link list, then scans for
 * the first link whose rel equals the given rel, which must be non-null since rel.equals is called
 * on it.
 */
package com.lorlemex.appServices;

import android.text.TextUtils;

import com.lorlemex.appServices.models.Link;
import com.lorlemex.appServices.models.MetaData;
import com.lorlemex.appServices.models.Option;

import java.util.ArrayList;
import java.util.List;

public class MetaDataUtils {
	
	/**
	 * An empty or missing href on the matched link is turned into null, as is the absence of any
	 * matching link.
	 */
	public static String getRelLink(MetaData meta, String rel) {

		if (meta == null) {
			return null;
		}

		List<Link> links = meta.getLink();
		if (links == null) {
			return null;
		}

		String relUrl = null;
		for (Link link : links) {
			if (rel.equals(link.getRel())) {
				relUrl = link.getHref();
				break;
			}
		}

		if (TextUtils.isEmpty(relUrl)) {
			return null;
		}
		return relUrl;
	}

	public static String getRelSourceType(MetaData meta, String rel) {

		if (meta == null) {
			return null;
		}

		List<Link> links = meta.getLink();
		if (links == null) {
			return null;
		}

		String providerName = null;
		for (Link link : links) {
			if (rel.equals(link.getRel())) {
				List<Option> options = link.getOptions();
				if (options == null) {
					return null;
				}
				// No break here, so if several options are named source the last one's value is
				// returned.
				for (Option option : options) {
					if ("source".equals(option.getName())) {
						providerName = option.getValue();
					}
				}
				break;
			}
		}
		return providerName;
	}

	public static List<String> getRelEvents(MetaData meta, String rel) {

		if (meta == null) {
			return null;
		}

		List<Link> links = meta.getLink();
		if (links == null) {
			return null;
		}

		// Stays null without a match; a matching link with no eventName options yields an empty
		// list instead.
		List<String> eventList = null;
		for (Link link : links) {
			if (rel.equals(link.getRel())) {
				eventList = new ArrayList<>();
				List<Option> options = link.getOptions();
				if (options == null) {
					return null;
				}
				for (Option option : options) {
					if ("eventName".equals(option.getName())) {
						eventList.add(option.getValue());
					}
				}
				break;
			}
		}
		return eventList;
	}

}
