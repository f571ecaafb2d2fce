/*
 * Picks which analytics events get validated: viewed events, clicks on offers or cards, and
 * dismiss engagements on offers or cards. Any event whose object is "content" is rejected first.
 */
package com.lorlemex.idlingResources

class OffersMintIntegrationSegmentIdlingResource : SegmentEventIdlingResource() {
    override fun shouldAttemptValidation(event: Map<String, String?>): Boolean {
        return  (event["object"] != "content") &&
                ((event["action"] == "viewed") ||
                (event["action"] == "clicked" && (event["object"] == "offer" || event["object"] == "card")) ||
                (event["action"] == "engaged" && event["ui_action"] == "dismissed" && (event["object"] == "offer" || event["object"] == "card")))
    }
}
