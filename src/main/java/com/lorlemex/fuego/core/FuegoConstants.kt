/*
 * String constants for Fuego: API and view identifiers, the topic keys that Fuego.getView matches
 * on, and, in FrfProperties, field names and values.
 */
package com.lorlemex.fuego.core

object FuegoConstants {
    const val BEACON = "Beacon"
    const val FETCH_TOPIC_API = "Fetch_Topic_Api"
    const val COVID_SURVEY = "COVID survey"
    const val FEEDBACK = "feedback"
    const val UPDATE_FTU_API = "Update_FTU_Api"
    const val ENVIRONMENT = "environment"
    const val UPDATE_SURVEY_API = "Update_Survey_Api"
    const val UPDATE_RAF_API = "Update_RAF_Api"
    const val SHARE_CARD_VIEW = "share-card-view"
    const val MINT_COVID_SURVEY="mintCovidSurvey"

    /**
     * Fuego.getView compares topics with these exactly, so changing a value here changes which
     * topic string opens each fragment.
     */
    object Topics {
        const val REFER_FRIEND= "refer_a_friend"
        const val IN_APP_SURVEY= "in_app_survey"
    }

    /**
     * Mixes keys such as url and subject with values such as viewed and dismiss-action.
     */
    object FrfProperties {


        const val VIEWED = "viewed"

        const val SHARE = "share"
        const val TEXT = "text"
        const val URL = "url"
        const val ASSET = "asset"
        const val SUBJECT = "subject"
        const val SURVEY = "survey"
        const val ACTION_TYPE = "actionType"
        const val DISMISS_ACTION= "dismiss-action"

        /**
         * Unlike its neighbours, this value has a space and capitals, so it is matched only as
         * written.
         */
        const val RECIPE_ASSIGNED = "Recipe Assigned"
        const val EXPERIMENT_NAME = "experimentName"
        const val EXPERIMENTATION = "experimentation"
        const val TREATMENT_NAME = "treatmentName"
        const val TREATMENTS = "treatments"

        const val META_DATA = "metaData"
        const val CARD_NAME = "card_name"
        const val ACTION = "action"
        const val ACTIONS = "actions"





    }
}
