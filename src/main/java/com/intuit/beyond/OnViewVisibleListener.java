/*
 * Callback for a child view that stayed visible long enough to count.
 */
package com.intuit.beyond;

import android.view.View;

public interface OnViewVisibleListener {
    void onViewVisible(View view);
}
