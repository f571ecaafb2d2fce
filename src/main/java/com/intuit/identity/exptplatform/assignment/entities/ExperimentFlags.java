package com.intuit.identity.exptplatform.assignment.entities;

/**
 * Flags which are used to check various flags are set for an experiment
 * by Experimentation platform.
 *
 */
public class ExperimentFlags {


    /**
     * By default the experiment is not applicable for persistent assignment,
     * false
     */
    public static int DEFAULT = 0;

    /**
     * Flag to check whether experiment is applicable for persistent
     * assignments
     */
    public static final int PERSISTASSIGNMENTS = 1 << 0;

    /**
     * Flag to check whether dynamic WLBL is enabled
     */
    public static final int DYNAMICWLBLENABLED = 1 << 1;

    /**
     * Flag to check whether tracking is enabled for the experiment
     */
    public static final int TRACKINGENABLED = 1 << 2;

    /**
     * Flag to check if tagged ids have been uploaded for the experiment
     */
    public static final int TAGGEDIDSUPLOADED = 1 << 3;

    /**
     * Flag to check if there is a segmentation profile against the experiment
     */
    public static final int TARGETINGENABLED = 1 << 4;

    /**
     * Flag to check if there is percentage rollout for the experiment
     */
    public static final int PERCENTAGEROLLOUT = 1 << 5;

    /**
     * Flag to check if there needs to be backend eval for the experiment
     */
    public static final int REMOTEEVALUATIONNEEDED = 1 << 7;

    /**
     * Flag to check if there needs to be browser / client side eval for the experiment
     */
    public static final int EVALUATIONNEEDED = 1 << 6;
}
