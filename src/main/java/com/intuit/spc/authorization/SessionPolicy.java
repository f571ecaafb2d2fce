package com.intuit.spc.authorization;

/**
 * A session policy set on the {@link AuthorizationClient}: how many minutes the application may stay
 * inactive in the background before the session expires. While one is set it also gives the longest
 * lock duration.
 */
public class SessionPolicy {

    private final int maxInactivityDurationMinutes;

    public SessionPolicy(int maxInactivityDurationMinutes) {
        this.maxInactivityDurationMinutes = maxInactivityDurationMinutes;
    }

    public int getMaxInactivityDurationMinutes() {
        return maxInactivityDurationMinutes;
    }
}
