/*
 * Dialog base that removes the window title bar and gives the window a transparent background, for
 * either the default theme or a given one.
 */
package com.nordeLio.Dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

public abstract class NoTitleDialog extends AbstractDialog
{
    public NoTitleDialog(Context context)
    {
        super(context);
        // The no-title feature must be requested before any content view is set, which is why it
        // sits here, ahead of the subclasses' setContentView calls.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    }

    public NoTitleDialog(Context context, int theme)
    {
        super(context, theme);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    }
}
