/*
 * Keeps an integer fix stage per provider, keyed by the provider's id, in a map held by one lazily
 * created shared instance returned from getInstance; the public constructor also allows separate
 * instances with their own maps.
 */
package com.lorlemex.appServices;

import com.lorlemex.appServices.models.Provider;

import java.util.HashMap;
import java.util.Map;

/**
 *	Class to store the stage of an aggregation fix
 *	for each provider.
 */
public class AggregationFixStageManager {

	private Map<String, Integer> aggregationFixStage;
	private static AggregationFixStageManager instance;

	public static AggregationFixStageManager getInstance() {
		if (instance == null)
			instance = new AggregationFixStageManager();
		return instance;
	}

	public AggregationFixStageManager() {
		aggregationFixStage = new HashMap<>();
	}

	public void setFixStage(Provider provider, Integer stage) {
		try {
			if (provider != null) {
				aggregationFixStage.put(provider.getId(), stage);
			}
		} catch (NullPointerException e) {

		}
	}

	/**
	 * Returns 0 when the provider is null, has no stored stage, or a NullPointerException occurs,
	 * so callers never receive null.
	 */
	public Integer getFixStage(Provider provider) {
		try {
			if (provider != null) {
				final Integer fixStage = aggregationFixStage.get(provider.getId());
				if (fixStage != null) {
					return fixStage;
				} else {
					return 0;
				}
			} else {
				return 0;
			}
		} catch (NullPointerException e) {
			return 0;
		}
	}
}
