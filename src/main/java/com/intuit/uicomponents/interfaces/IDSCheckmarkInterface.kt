package com.intuit.uicomponents.interfaces

/**
 * IDS Checkmark Interface
 * Any IDS element whose progress can end in a checkmark chooses how it ends.
 */
interface IDSCheckmarkInterface {

    /**
     * How the element ends once its progress completes. The XML attribute `endWith` indexes
     * [EndsWith.values], so the order here is the order of its enum values.
     */
    enum class EndsWith {
        none,
        checkmark,
        filledCheckmark
    }

    /**
     * The ending shown upon completion.
     */
    var endWith: EndsWith
}
