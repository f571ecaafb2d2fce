package com.intuit.uicomponents.interfaces;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

/**
 * IDS Modal Dialog Interface
 * Each part of a modal dialog (header, content, call-to-action buttons) is applied to the dialog
 * that shows it.
 */
public interface IDSModalDialogInterface {

    /**
     * The call-to-action buttons of a modal dialog.
     */
    enum CTAButtonType {
        PRIMARY,
        SECONDARY,
        DISMISSIVE
    }

    /**
     * How the call-to-action buttons are laid out; the CTA view maps these by ordinal.
     */
    enum CTAButtonOrientation {
        HORIZONTAL,
        VERTICAL
    }

    /**
     * Where the call-to-action row takes its themed padding: NONE keeps the current top padding,
     * TOP sets it.
     */
    enum CTALayoutPaddingType {
        NONE,
        TOP
    }

    /**
     * The size of the header image: its width and height, square.
     */
    enum HeaderImageSize {
        SMALL,
        MEDIUM,
        LARGE
    }

    /**
     * How the header's image, title and subtitle line up.
     */
    enum HeaderAlignment {
        LEFT,
        CENTER
    }

    /**
     * How the content text lines up.
     */
    enum ContentTextAlignment {
        LEFT,
        CENTER
    }

    /**
     * Invoked when a call-to-action button of the dialog is pressed.
     */
    interface OnClickListener {
        void onClick(@NonNull AppCompatDialog dialog, @NonNull CTAButtonType which);
    }

    /**
     * Binds this part to the dialog before the dialog is first shown.
     *
     * @param dialog the dialog that shows this part
     */
    void apply(@NonNull AppCompatDialog dialog);
}
