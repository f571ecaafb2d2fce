package com.lorlemex.core.settings.wasabi;

/**
 * Gson target for one experiment of the experiments list: the fields the list row and the test
 * screen show. The times and the state stay as the server's strings.
 */
public class Experiment {
    private String id;
    private String label;
    private String creatorID;
    private String description;
    private String startTime;
    private String endTime;
    private double samplingPercent;
    private String state;

    public String getID() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getCreatorID() {
        return creatorID;
    }

    public String getDescription() {
        return description;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public double getSamplingPercent() {
        return samplingPercent;
    }

    public String getState() {
        return state;
    }
}
