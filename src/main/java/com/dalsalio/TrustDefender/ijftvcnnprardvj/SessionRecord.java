package com.dalsalio.TrustDefender.ijftvcnnprardvj;

import java.util.List;

/**
 * The gestures of one session: TouchMonitor hands it each gesture that moved far enough, and its summary
 * is the gesture features of them all.
 */
public class SessionRecord {
    private final GestureFeatures features = new GestureFeatures();

    public void addPoints(List<TouchMonitor.TouchPoint> points) {
        features.addTouchPoints(points);
    }

    public String getSummary() {
        return features.summarize();
    }
}
