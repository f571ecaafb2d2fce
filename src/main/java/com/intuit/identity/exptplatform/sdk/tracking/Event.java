/*
 * Events are made through Builder, which writes straight into one Event and returns that same
 * object from build, so a builder serves one event. After building, only experimentVersion and
 * timestamp can change through setters, which lets later code fill them in.
 */
package com.intuit.identity.exptplatform.sdk.tracking;

import com.intuit.identity.exptplatform.assignment.entities.EntityID;

/**
 * A tracking event of an entity in an experiment (of a given version) at a time in epoch
 * milliseconds; a zero timestamp is filled in when the event is queued.
 */
public class Event {
    private EntityID entityId;
    private int experimentId;
    /**
     * No builder method sets this; it stays 0 until setExperimentVersion is called.
     */
    private int experimentVersion;
    private EventTypeEnum eventType;
    private long timestamp;

    public static Builder builder() {
        return new Builder();
    }

    public EntityID getEntityId() {
        return entityId;
    }

    public int getExperimentId() {
        return experimentId;
    }

    public int getExperimentVersion() {
        return experimentVersion;
    }

    public void setExperimentVersion(int experimentVersion) {
        this.experimentVersion = experimentVersion;
    }

    public EventTypeEnum getEventType() {
        return eventType;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        // entityId is left out of the text.
        return "Event{experimentId=" + experimentId + ", experimentVersion=" + experimentVersion
                + ", eventType=" + eventType + ", timestamp=" + timestamp + "}";
    }

    public static class Builder {
        /**
         * Builder is nested, so it writes the private fields directly rather than through setters.
         */
        private final Event event = new Event();

        public Builder withEntityId(EntityID entityId) {
            event.entityId = entityId;
            return this;
        }

        public Builder withExperimentId(int experimentId) {
            event.experimentId = experimentId;
            return this;
        }

        public Builder withEventType(EventTypeEnum eventType) {
            event.eventType = eventType;
            return this;
        }

        /**
         * Passing 0 here, or not calling it, leaves the timestamp to be filled when the event is
         * queued.
         */
        public Builder withTS(long timestamp) {
            event.timestamp = timestamp;
            return this;
        }

        /**
         * Each call returns the same instance, so later with-calls change an Event already handed
         * out.
         */
        public Event build() {
            return event;
        }
    }
}
