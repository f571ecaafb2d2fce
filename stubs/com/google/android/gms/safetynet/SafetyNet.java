// Stand-in for com.google.android.gms.safetynet.SafetyNet (play-services-safetynet, not served at a
// fitting version): hands out the client below; this machine has no Play services to attest with.
package com.google.android.gms.safetynet;

import android.content.Context;

public final class SafetyNet {
    private SafetyNet() {
    }

    public static SafetyNetClient getClient(Context context) {
        return new SafetyNetClient(context.getApplicationContext());
    }
}
