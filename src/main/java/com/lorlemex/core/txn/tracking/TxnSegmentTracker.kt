package com.lorlemex.core.txn.tracking

import android.content.Context
import com.lorlemex.reports.SegmentEvent
import com.lorlemex.reports.SegmentInOnePlace

/**
 * Each function sends one fixed Segment event for a transactions screen. The property strings are
 * literal report values, so editing any of them changes what reports receive.
 */
object TxnSegmentTracker {


    /**
     * When user clicks on 'GO TO MERCHANT' item on Transaction detail page
     *
     * scope_area : transactions
     * screen: <screen>
     * action: engaged
     * object: content
     * ui_action: engaged
     * ui_object: tile
     * ui_object_detail: goto|merchant
     * object_detail: drawer
     */
    fun trackMerchantClicked(context: Context?, screen: String) {
        // The two nulls fill the optional slots before the eighth argument, "drawer", which the
        // doc above lists as object_detail.
        SegmentInOnePlace.trackContentEngagedV3(context, "transactions", screen, "tile",
            "goto|merchant", null, null, "drawer"
        )
    }

    /**
     * When user clicks on Save button at edit merchant page
     *
     * scope_area : transactions
     * screen: merchant_picker
     * action: engaged
     * object: content
     * ui_action: engaged
     * ui_object: button
     * ui_object_detail: save|transaction_merchant_saved
     */
    fun trackSetMerchant(context: Context?) {
        // Unlike the drawer tile events, this one has no object_detail, so only five arguments are
        // passed.
        SegmentInOnePlace.trackContentEngagedV3(context, "transactions", "merchant_picker",
            "button", "save|transaction_merchant_saved")
    }


    /**
     * When user clicks on 'SET CATEGORY' item on Transaction detail page
     *
     * scope_area : transactions
     * screen : <screen>
     * action: engaged
     * object: content
     * ui_action: engaged
     * ui_object: tile
     * ui_object_detail: goto|category
     * object_detail: drawer
     * sm_screen_object_state_overflow: <currentCategory>
     */
    fun trackCategoryClicked(context: Context?, screen: String , currentCategory: String?) {

        // Built one prop at a time so sm_screen_object_state_overflow can be sent with the
        // standard fields. currentCategory may be null and is passed to addProp as is.
        val segEvent = SegmentEvent().addProp("scope_area", "transactions")
            .addProp("screen",screen)
            .addProp("action", "engaged")
            .addProp("object", "content")
            .addProp("ui_action", "engaged")
            .addProp("ui_object", "tile")
            .addProp("ui_object_detail", "goto|category")
            .addProp("object_detail", "drawer")
            .addProp("sm_screen_object_state_overflow", currentCategory)

        SegmentInOnePlace.trackEvent(context, segEvent )

    }

    /**
     * When user clicks on Save button at edit category page
     *
     * scope_area : transactions
     * screen : category_picker
     * action: engaged
     * object: content
     * ui_action: engaged
     * ui_object: tile
     * ui_object_detail: save|transaction_category_saved
     * sm_screen_object_state_overflow: <newCategory>
     */
    fun trackSetCategory(context: Context?, newCategory: String) {

        // Unlike trackCategoryClicked, this event has no object_detail. The newly chosen category
        // goes in sm_screen_object_state_overflow.
        val segEvent = SegmentEvent().addProp("scope_area", "transactions")
            .addProp("screen", "category_picker")
            .addProp("action", "engaged")
            .addProp("object", "content")
            .addProp("ui_action", "engaged")
            .addProp("ui_object", "tile")
            .addProp("ui_object_detail", "save|transaction_category_saved")
            .addProp("sm_screen_object_state_overflow", newCategory)

        SegmentInOnePlace.trackEvent(context, segEvent )
    }


    /**
     * When user clicks on 'CHANGE DATE' item on Transaction detail page
     *
     * scope_area : transactions
     * screen : <screen>
     * action: engaged
     * object: content
     * ui_action: engaged
     * ui_object: tile
     * ui_object_detail: goto|date
     * object_detail: drawer
     */
    fun trackDateClicked(context: Context?, screen: String) {
        // Same shape as trackMerchantClicked: the nulls keep "drawer" in the object_detail slot.
        SegmentInOnePlace.trackContentEngagedV3(context, "transactions", screen, "tile",
            "goto|date", null, null, "drawer")

    }

    /**
     * When user clicks on Save button at pick date drawer
     *
     * scope_area : transactions
     * screen : <screen>
     * action: engaged
     * object: content
     * ui_action: engaged
     * ui_object: button
     * ui_object_detail: save|transaction_date_saved
     */
    fun trackDateSet(context: Context?, screen: String) {
        // ui_object is "button" here, while the "goto" events use "tile".
        SegmentInOnePlace.trackContentEngagedV3(context, "transactions", screen, "button",
            "save|transaction_date_saved")

    }

    /**
     * When user clicks on 'NOTE' item on Transaction detail page
     *
     * scope_area : transactions
     * screen : <screen>
     * action: engaged
     * object: content
     * ui_action: engaged
     * ui_object: tile
     * ui_object_detail: goto|notes
     * object_detail: drawer
     */
    fun trackNotesClicked(context: Context?, screen: String) {
        SegmentInOnePlace.trackContentEngagedV3(context, "transactions", screen, "tile",
            "goto|notes", null, null, "drawer")

    }

    /**
     * When user saves a note
     *
     * scope_area : transactions
     * screen : <screen>
     * action: engaged
     * object: content
     * ui_action: engaged
     * ui_object: tile
     * ui_object_detail: save|transaction_notes_saved
     * object_detail: drawer
     */
    fun trackNoteSaved(context: Context?, screen: String?) {
        // screen may be null and is passed through unchanged.
        SegmentInOnePlace.trackContentEngagedV3(context, "transactions", screen, "tile",
            "save|transaction_notes_saved", null, null, "drawer")

    }


    /**
     * When user clicks on 'TAG' item on Transaction detail page
     *
     * scope_area : transactions
     * screen : <screen>
     * action: engaged
     * object: content
     * ui_action: engaged
     * ui_object: tile
     * ui_object_detail: goto|tags
     */
    fun trackTagsClicked(context: Context?, screen: String?) {
        // Unlike the other "goto" tiles, this event sends no object_detail.
        SegmentInOnePlace.trackContentEngagedV3(context, "transactions", screen, "tile",
            "goto|tags")
    }

    /**
     * When user clicks on 'SAVE' item on Transaction tag page
     *
     * scope_area : transactions
     * screen : tags_management
     * action: engaged
     * object: content
     * ui_action: engaged
     * ui_object: button
     * ui_object_detail: save|transaction_tags_saved
     * with the tag count as tags:<tagCount>
     */
    fun trackTagsSavedClicked(context: Context?, tagCount: Int?) {
        // A null tagCount is reported as zero. For example, null gives "tags:0" and 3 gives
        // "tags:3".
        SegmentInOnePlace.trackContentEngagedV3(context, "transactions", "tags_management", "button",
            "save|transaction_tags_saved","tags:${tagCount?:0}")
    }


    /**
     * When user clicks on 'Cancel' item on Transaction tag page
     *
     * scope_area : transactions
     * screen : tags_management
     * action: engaged
     * object: content
     * ui_action: engaged
     * ui_object: button
     * ui_object_detail: dismiss|cancel
     */
    fun trackTagsPageClosed(context: Context?) {
        SegmentInOnePlace.trackContentEngagedV3(context, "transactions", "tags_management", "button",
            "dismiss|cancel")
    }


    /**
     * When Transaction tags  page is displayed
     *
     * scope_area : transactions
     * screen : tags_management
     * action: viewed
     * object: content
     * ui_action: viewed
     * ui_object: screen
     * screen_object_state: tags:<tagsCount>
     * previous_page: <previousScreen>
     */
    fun trackTagsPageViewed(context: Context?,tagsCount: Int, previousScreen: String) {

        // The tag count goes into screen_object_state as "tags:<n>", so 2 gives "tags:2".
        // previous_page records the screen the user came from.
        val properties = SegmentEvent()
            .addProp("scope_area", "transactions")
            .addProp("screen", "tags_management")
            .addProp("action", "viewed")
            .addProp("object", "content")
            .addProp("ui_action", "viewed")
            .addProp("ui_object", "screen")
            .addProp("screen_object_state", "tags:$tagsCount")
            .addProp("previous_page", previousScreen)

        SegmentInOnePlace.trackEvent(context, properties)
    }

    /**
     * When user adds a tag
     *
     * scope_area : transactions
     * screen : add_tag
     * action: engaged
     * object: content
     * ui_action: engaged
     * ui_object: tile
     * ui_object_detail: tags|added
     */
    fun trackTagAdded(context: Context?) {

        // The screen is always "add_tag", whichever caller adds the tag.
        SegmentInOnePlace.trackContentEngagedV3(context, "transactions", "add_tag", "tile", "tags|added" )
    }


}
