/*
 * Validates viewed events, clicks and dismiss engagements on offers or cards, and engagements on
 * content whose object_detail is "offer"; every other event is skipped.
 */
package com.lorlemex.idlingResources

class OffersSegmentIdlingResource: SegmentEventIdlingResource() {
    override fun shouldAttemptValidation(event: Map<String, String?>): Boolean {
        return  (event["action"] == "viewed") ||
                (event["action"] == "clicked" && (event["object"] == "offer" || event["object"] == "card")) ||
                (event["action"] == "engaged" && event["ui_action"] == "dismissed" && (event["object"] == "offer" || event["object"] == "card")) ||
                (event["action"] == "engaged" && event["object"] == "content" && event["object_detail"] == "offer")
    }
}
