/*
 * Holds the fixed keys and enum value sets for coach event beaconing. The enum constants are
 * lowercase with underscores, so their name() returns that exact text.
 */
package com.lorlemex.mintlive.constants

object BeaconingConstants {
    const val MINT_COACH_EVENTING_KEY = "mint_coach_eventing"
    const val MINT_COACH_LOCAL_CONFIG = "mint_coach_beaconing.json"

    /**
     * For example, ButtonType.go_forward.name gives go_forward unchanged, with no case conversion
     * needed.
     */
    enum class ButtonType {
        confirmation, go_forward, goto
    }

    enum class UIObjectDetail {
        mark_as_completed, mark_as_active, preboarding_survey, manage_appointment
    }

    enum class ScreenObjectTopic {
        active_tasks, completed_tasks
    }

}
