/*
 * Lets a data-entry screen report whether Next is enabled and handle the Next click.
 */
package com.nordeLio;

import android.view.View;

public interface EnterDataFragment {
    boolean isNextEnabled();

    void onNextClicked(View view);
}
