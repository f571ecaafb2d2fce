/*
 * Holds the editable data for one tile: icon, texts, checked state, title color and an id of any
 * type. The no-argument constructor gives the same defaults as the primary one, and the nested
 * enums turn an integer into a constant.
 */
package com.intuit.mint.designsystem.tilelayout

class MintTileData {

    constructor(
        icon: Int? = null,
        title: String? = null,
        description: String? = null,
        checked: Boolean = false,
        titleColor: Int? = null,
        tileId: Any = -1
    ) {
        this.icon = icon
        this.title = title
        this.description = description
        this.checked = checked
        this.titleColor = titleColor
        this.tileId = tileId
    }

    constructor() : this(null, null, null, false, null, -1)

    var icon: Int? = null
    var title: String? = null
    var description: String? = null
    var checked = false
    var titleColor: Int? = null
    var tileId: Any = -1

    enum class IconSize {
        SMALL,
        LARGE,
        PARTNER;

        companion object {

            /**
             * Matches by ordinal, so 1 gives LARGE, and any index outside 0..2, such as -1 or 3,
             * falls back to SMALL.
             */
            fun fromInt(index: Int) =
                    values().find {
                            it.ordinal == index
                    } ?: SMALL
        }
    }

    enum class SelectionType {
        CHECKBOX,
        RADIO;

        companion object {

            fun fromInt(index: Int) =
                    values().find {
                        it.ordinal == index
                    } ?: CHECKBOX
        }
    }
}
