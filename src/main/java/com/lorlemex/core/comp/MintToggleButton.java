/*
 * Plain CompoundButton subclass with no added behavior; its constructors hand the context,
 * attributes and style to the platform button so it can be inflated from layouts.
 */
package com.lorlemex.core.comp;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public class MintToggleButton extends CompoundButton {

    public MintToggleButton(Context context) {
        super(context, null);
    }

    public MintToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public MintToggleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
