/*
 * Implements TrackingService with every method doing nothing, so code can hold a tracking service
 * that records, buffers and sends no events; flush and stopUpdates return immediately whenever
 * called.
 */
package com.intuit.identity.exptplatform.sdk.engine;

import com.intuit.identity.exptplatform.assignment.entities.EntityID;
import com.intuit.identity.exptplatform.assignment.tracking.TrackingData;
import com.intuit.identity.exptplatform.sdk.client.TrackingService;
import com.intuit.identity.exptplatform.sdk.tracking.Event;

import java.util.List;

/**
 * NullTrackingService - a TrackingService that does nothing
 */
public class NullTrackingService implements TrackingService {

	@Override
	public void stopUpdates() {
		// no operation
	}

	@Override
	public void trackEvents(final List<Event> events) {
		// no operation
	}

	@Override
	public void trackExperiencedExperiment(final EntityID id, final int experimentId, final long timestamp) {
		// no operation
	}

	@Override
	public void trackFeatureFlag(final TrackingData trackingData) {
		// no operation
	}

	@Override
	public void track(final TrackingData trackingData) {
		// no operation
	}

	@Override
	public void flush() {
		// no operation
	}

	@Override
	public String toString() {
		// A fixed name, so logs identify this no-op implementation.
		return "NullTrackingService";
	}

}
