// Stand-in for com.omniture.android.AppMeasurement (Omniture / Adobe SiteCatalyst measurement library for
// Android, not served by any registry): the same measurement as com.omniture.AppMeasurement.
package com.omniture.android;

import android.content.Context;

public class AppMeasurement extends com.omniture.AppMeasurement {
    public AppMeasurement(Context context) {
        super(context);
    }
}
