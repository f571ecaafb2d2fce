package com.intuit.uicomponents.interfaces

import android.net.Uri

/**
 * IDS Button Interface
 * Type, size, icon and processing state of an IDS button.
 */
interface IDSButtonInterface {

    /**
     * The kinds of IDS button. The XML attribute `type` indexes [ButtonType.values], so the order
     * here is the order of its enum values; the first is the default.
     */
    enum class ButtonType {
        primaryButton,
        secondaryButtonSolid,
        secondaryButtonGhost,
        secondaryButtonBranded,
        tertiaryButton,
        specialUseButton,
        destructiveButtonSolid,
        destructiveButtonTransparent,
        persistentButton,
        primaryFloatingActionButton,
        secondaryFloatingActionButton,
        iconButton,
        iconControlButton
    }

    /**
     * The button sizes. The XML attribute `size` indexes [ButtonSize.values].
     */
    enum class ButtonSize {
        Standard,
        Mini
    }

    /**
     * The side of the label the icon sits on.
     */
    enum class IconPosition {
        left,
        right
    }

    var type: ButtonType

    var size: ButtonSize

    var iconPosition: IconPosition

    /**
     * While true the button shows a loading indicator in place of its label.
     */
    var processing: Boolean

    /**
     * The icon shown on the button, or null for none.
     */
    var iconUri: Uri?
}
