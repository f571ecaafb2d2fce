package com.lorlemex.core.settings.wasabi;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrapper around collection of Experiments
 *
 *
 */
public class Experiments {

    /**
     * Filled by Gson from the "experiments" key that ExperimentRequest wraps around the response
     * array.
     */
    private List<Experiment> experiments = new ArrayList<Experiment>();

    /**
     *
     * @return
     *     The experiments
     */
    public List<Experiment> getExperiments() {
        return experiments;
    }
}
