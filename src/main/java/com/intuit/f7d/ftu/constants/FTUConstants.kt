/*
 * Groups the FTU feature's string constants into nested objects by concern: the event topic,
 * progress states, a flow name, external action names, result values and FRF property keys, so
 * callers share one spelling of each.
 */
package com.intuit.f7d.ftu.constants

internal object FTUConstants {

    /* Topics used for triggering various events.*/
    internal object Topics {
        internal const val FTU_INTENT = "ftu"
    }

    internal object State {
        internal const val COMPLETED = "completed"
        internal const val NEW = "new"
        internal const val STARTED = "started"
    }

    internal object Flow {
        internal const val FLOW_FTU_ADD_CS = "ftu_add_cs"
    }

    object External {
        //External Action Constants
        internal const val F7D_FDP = "fdp-add-fi"
        internal const val F7D_CREDIT_SCORE = "credit-score-signup"
        internal const val F7D_CREDIT_SCORE_L2 = "show-credit-score-l2"
    }

    object F7D {
        internal const val CS_ADDED_SUCCESSFULLY = "*"
        internal const val FDP_SUCCESS = "success"
        internal const val FDP_TIMED_OUT = ""
    }

    /**
     * Unlike every other group here, these constants carry no internal modifier, though the
     * enclosing internal object still limits them to the module.
     */
    object FrfProperties {
        const val NAME = "name"
        const val DATA = "data"
        const val PARAM = "param"
        const val TITLE = "title"
        const val FOOTER = "footer"
        const val TRANSITION_NEXT = "Next"
        const val TRANSITION_DONE_WITH_TOPIC = "doneWithTopic"
    }
}
